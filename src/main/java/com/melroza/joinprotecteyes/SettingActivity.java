/*
 * Lets the user pick a daily time window and a screen brightness, saves them in the private "user"
 * preferences, and while the switch is on checks the clock once a second to apply them. The slider
 * writes the system brightness directly and turns the switch off. The two time fields change only
 * through 24-hour pickers that write "HH:MM" text, and the save button slices that text by
 * position. Turning the switch on loads the saved or default window into int fields, builds a
 * Handler and starts a thread on run(), which posts a message every second until the stored
 * "stopThread2" flag is true. At the window's start minute the saved brightness is forced with
 * auto brightness off, and at the end minute auto brightness is turned back on.
 */
package com.melroza.joinprotecteyes;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TimePicker;
import android.widget.Toast;

import com.melroza.joinprotecteyes.screen.BrightnessUtil;
import com.melroza.joinprotectioneyes.R;

import java.util.Calendar;

/**
 * Implements Runnable so that new Thread(this) runs run() as the once-a-second ticker; the worker
 * thread and the UI-thread handler share this object's fields.
 */
public class SettingActivity extends Activity implements Runnable {
    private ImageButton back_btn = null;// 返回按钮
    private SeekBar seekBar3 = null;// 滑动条
    private int brightness2 = 0;
    /**
     * Last brightness set from the slider: raised to at least 10, then read back from the system
     * setting.
     */
    private int curProgress2 = 0;// 滑动条当前进度值
    private EditText startTime = null;// 开始时间
    private EditText endTime = null;// 结束时间
    /**
     * Filled by the pickers, then parsed again from the field text on save, so the field text is
     * what gets stored.
     */
    private int start_timeHour = 0;// 开始小时
    private int start_timeMinute = 0;// 开始分钟
    private int end_timeHour = 0;// 结束小时
    private int end_timeMinute = 0;// 结束分钟
    private String str_hour = null;// 开始的小时，转换成字符串类型
    private String str_minute = null;// 开始的分钟，转换成字符串类型
    private String str_hour2 = null;// 结束的小时，转换成字符串类型
    private String str_minute2 = null;// 结束的分钟，转换成字符串类型
    /**
     * Separator between hour and minute; it is saved on its own and put back between the parts
     * when the fields are rebuilt from preferences.
     */
    private String time_style = ":";// 输入时间的样式，默认为“：”
    private boolean check = false;// 开关的状态
    private String curProgress3 = null;// 滑动条当前进度值，转换成字符串类型
    private SharedPreferences sharedPreferences = null;// 首选项
    private SharedPreferences.Editor editor = null;// 首选项编辑器
    private Switch set_true_false = null;// 开关
    /**
     * Window bounds the handler compares against; they are parsed from preferences each time the
     * switch is turned on.
     */
    private int startHour = 0;// 开始时
    private int startMinute = 0;// 开始分
    private int endHour = 0;// 结束时
    private int endMinute = 0;// 结束分
    /**
     * Brightness applied at the window start, parsed from the saved "process" string and raised to
     * 10 if lower.
     */
    private int process = 0;// 亮度值
    /**
     * Set by the handler from the shared calendar; second is set by run() and is only printed.
     */
    private int hour = 0; // 系统小时
    private int minute = 0;// 系统分
    private int second = 0;// 系统秒
    private Handler handler = null;// 处理函数
    /**
     * run() replaces this with a fresh instance every second on the worker thread, and the handler
     * reads it on the UI thread, so the handler sees the time of the latest tick.
     */
    private Calendar calendar = null;// 日期对象
    private boolean stopThread = false;// 线程状态
    /**
     * This field is written to preferences, and run() polls the preference, not the field, so the
     * loop ends only after the off branch commits true.
     */
    private boolean stopThread2 = false;// 辅助线程状态
    private Thread thread = null;// 线程
    private Button save_btn = null;// 保存按钮
    /**
     * Also the fallback when the "save" preference is read, so until something is saved the
     * default window is used.
     */
    private boolean save = false;// 保存的状态
    private boolean chackOn = false;
    private String line = null;
    private Thread thread2 = null;
    /**
     * Never changed in this class, so it stays 0; it is written on one save path and printed in
     * onStart.
     */
    private int count2 = 0;
    /**
     * Marks that auto brightness was already restored in the current end minute, so that branch,
     * which repeats on every tick of that minute, does it only once.
     */
    private boolean phonelight = false;// 手机是否自适应亮度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        seekBar3 = (SeekBar) findViewById(R.id.seekBar3);
        startTime = (EditText) findViewById(R.id.startTime);
        endTime = (EditText) findViewById(R.id.endTime);
        sharedPreferences = getSharedPreferences("user",
                Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Each creation resets "phonelight" to false, so the next end-of-window tick turns auto
        // brightness on again even if it had already done so.
        editor.putBoolean("phonelight", phonelight);
        editor.commit();
        // 点击返回按钮 ，返回到主界面
        back_btn = (ImageButton) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {// 返回主页面

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(SettingActivity.this,
                                MainActivity.class);
                        startActivity(intent);
                        // The settings screen is finished after the main screen starts, so it
                        // leaves the back stack.
                        finish();
                    }
                });

        // 获取屏幕原始的亮度
        int normal = Settings.System.getInt(getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 255);

        // Uses 255 if the system value is missing; the SeekBar clamps the value to the max from
        // its layout.
        seekBar3.setProgress(normal);// 设置seekbar3的进度为当前亮度
        // seekbar3监听移动动作
        seekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Turns the switch off first, so moving the slider cancels a running schedule, and
            // turns auto brightness off so the written value is not left to automatic mode.
            // Example: progress 4 is raised to 10, written to SCREEN_BRIGHTNESS, read back, and
            // passed to BrightnessUtil.setBrightness.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                    boolean fromUser) {
                set_true_false.setChecked(false);// 开关设置为关闭
                if (BrightnessUtil.isAutoBrightness(SettingActivity.this))
                    BrightnessUtil.stopAutoBrightness(SettingActivity.this); // 设置为可以手动调节亮度
                curProgress2 = seekBar.getProgress();// 获取手动调节滑动条的当前进度值
                if (curProgress2 < 10)// 如果进度小于10，则进度为最低值10
                    curProgress2 = 10;
                Settings.System.putInt(getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS, curProgress2);// 将手动调节的最后进度值作为屏幕的亮度值，并保存到系统数据中
                curProgress2 = Settings.System.getInt(getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS, -1);// 获取当前的屏幕亮度值
                BrightnessUtil.setBrightness(SettingActivity.this, curProgress2);// 将获取的进度設置为当前屏幕的亮度
            }
        });

        // TYPE_NULL keeps the keyboard away, so the text changes only through the picker and keeps
        // the fixed "HH:MM" layout that the save handler slices.
        startTime.setInputType(InputType.TYPE_NULL);// 设置开始时间Edittext输入属性为不可输入
        // 开始时间处设置监听事件
        startTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Changing the window turns the switch off, which stops a running schedule, so the
                // old times are not applied while new ones are picked.
                set_true_false.setChecked(false);// 开关设置为关闭
                // 开始时间
                TimePickerDialog startTimeDialog = new TimePickerDialog(
                        SettingActivity.this, new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view,
                                    int hourOfDay, int minute) {
                                // Pads both parts to two digits. For example, 7 and 5 become
                                // "07:05", so substring(0,2) and substring(3,5) in the save
                                // handler find the hour and the minute.
                                start_timeHour = hourOfDay;
                                start_timeMinute = minute;
                                // 小于10的时间，要设置格式，前面加0
                                if (start_timeHour < 10) {
                                    str_hour = String.valueOf(start_timeHour);
                                    str_hour = "0" + str_hour;
                                } else {
                                    str_hour = String.valueOf(start_timeHour);
                                }
                                if (start_timeMinute < 10) {
                                    str_minute = String.valueOf(start_timeMinute);
                                    str_minute = "0" + str_minute;
                                } else {
                                    str_minute = String
                                            .valueOf(start_timeMinute);
                                }
                                startTime.setText(str_hour + ":" + str_minute);// 显示开始时间
                            }
                        }, 0, 0, true);
                // The picker opens at 00:00 in 24-hour mode, whatever the field currently shows.
                startTimeDialog.show();
            }
        });

        endTime.setInputType(InputType.TYPE_NULL);// 设置结束时间Edittext输入属性为不可输入
        // 设置结束时间Edittext的监听事件
        endTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Picking a new end time turns the switch off too, for the same reason as the start
                // time.
                set_true_false.setChecked(false);// 开关设置为关闭
                // 结束时间
                TimePickerDialog endTimeDialog = new TimePickerDialog(
                        SettingActivity.this, new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view,
                                    int hourOfDay, int minute) {
                                // Same padding as for the start time; for example, 22 and 0 give
                                // "22:00".
                                end_timeHour = hourOfDay;
                                end_timeMinute = minute;
                                // 小于10的时间，要设置格式，前面加0
                                if (end_timeHour < 10) {
                                    str_hour2 = String.valueOf(end_timeHour);
                                    str_hour2 = "0" + str_hour2;
                                } else {
                                    str_hour2 = String.valueOf(end_timeHour);

                                }
                                if (end_timeMinute < 10) {
                                    str_minute2 = String.valueOf(end_timeMinute);
                                    str_minute2 = "0" + str_minute2;
                                } else {
                                    str_minute2 = String.valueOf(end_timeMinute);
                                }
                                endTime.setText(str_hour2 + ":" + str_minute2);// 显示结束时间
                            }

                        }, 0, 0, true);
                endTimeDialog.show();
            }
        });
        // 获取保存btn
        save_btn = (Button) findViewById(R.id.save_btn);
        // 设置save_btn的监听事件
        save_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Parses the displayed text by fixed positions. Example: "09:30" gives hour 9 from
                // substring(0,2) and minute 30 from substring(3,5).
                start_timeHour = Integer.parseInt(startTime.getText()
                        .toString().substring(0, 2));// 获取开始时间的小时
                end_timeHour = Integer.parseInt(endTime.getText().toString()
                        .substring(0, 2));// 获取结束时间的小时
                start_timeMinute = Integer.parseInt(startTime.getText()
                        .toString().substring(3, 5));// 获取开始时间的分钟
                end_timeMinute = Integer.parseInt(endTime.getText().toString()
                        .substring(3, 5)); // 获取 结束时间的分钟
                // 开始时间和结束时间的小时相同
                if (start_timeHour == end_timeHour) {
                    // 提示结束时间要大于开始时间
                    if (start_timeMinute > end_timeMinute) {
                        // Only a window within a single hour is checked: equal times and an
                        // earlier end minute are rejected. When the hours differ, any order is
                        // saved, so 22:00 to 06:00 passes.
                        Toast.makeText(SettingActivity.this,
                                "您输入的开始时间大于结束时间，请重新输入！", Toast.LENGTH_SHORT)
                                .show();
                    }// 提示时间无效,请重新输入
                    else if (start_timeMinute == end_timeMinute) {
                        // Fresh fields both show "00:00", so saving without picking any times ends
                        // here.
                        Toast.makeText(SettingActivity.this,
                                "您输入的时间无效，请重新输入！", Toast.LENGTH_SHORT).show();
                    } else {
                        time_style = ":";// 输入时间的格式
                        curProgress3 = String.valueOf(curProgress2);// 手动调节的进度值
                        // 将保存的状态记录
                        save = true;
                        editor.putString("str_hour", startTime.getText()
                                .toString().substring(0, 2));// 记录开始时间小时
                        editor.putString("str_minute", startTime.getText()
                                .toString().substring(3, 5));// 记录开始时间分钟
                        editor.putString("str_hour2",
                                endTime.getText().toString().substring(0, 2));// 记录结束时间小时
                        editor.putString("str_minute2", endTime.getText()
                                .toString().substring(3, 5));// 记录结束时间分钟
                        // Stores the current system brightness as a string, not the slider field;
                        // the switch's on branch parses it back into process.
                        editor.putString(
                                "process",
                                String.valueOf(Settings.System.getInt(
                                        getContentResolver(),
                                        Settings.System.SCREEN_BRIGHTNESS, 255)));
                        // Character 2 of "HH:MM" is the separator, which is stored as time_style.
                        editor.putString("time_style", startTime.getText()
                                .toString().substring(2, 3));// 输入时间的格式
                        // Marks that user data exists, so turning the switch on uses these times
                        // instead of the defaults.
                        editor.putBoolean("save", save);// 记录是否保存
                        editor.putInt("count2", count2);
                        System.out.println("******************************"
                                + String.valueOf(Settings.System.getInt(
                                        getContentResolver(),
                                        Settings.System.SCREEN_BRIGHTNESS, 255)));
                        // commit() writes synchronously, so the switch branch that reads these
                        // keys later sees the new values.
                        editor.commit();
                        Toast.makeText(SettingActivity.this, "数据已经保存",
                                Toast.LENGTH_SHORT).show();// 提示数据保存成功
                    }

                } else {// 如果开始时间和结束时间小时不相同
                    // Same saving steps as the single-hour branch, except that count2 is not
                    // written.
                    time_style = ":";// 输入时间的格式
                    curProgress3 = String.valueOf(curProgress2);// 手动调节的进度值
                    // 将保存的状态记录
                    save = true;
                    editor.putString("str_hour", startTime.getText().toString()
                            .substring(0, 2));// 记录开始时间的小时
                    editor.putString("str_minute", startTime.getText()
                            .toString().substring(3, 5));// 记录开始时间的分钟
                    editor.putString("str_hour2", endTime.getText().toString()
                            .substring(0, 2));// 记录结束时间的小时
                    editor.putString("str_minute2", endTime.getText()
                            .toString().substring(3, 5));// 记录结束时间的分钟
                    editor.putString(
                            "process",
                            String.valueOf(Settings.System.getInt(
                                    getContentResolver(),
                                    Settings.System.SCREEN_BRIGHTNESS, 255)));// 记录当前屏幕亮度值
                    editor.putString("time_style", startTime.getText()
                            .toString().substring(2, 3));// 输入时间的样式
                    editor.putBoolean("save", save);// 将保存的状态记录
                    editor.commit();
                    System.out.println("####################################"
                            + startTime.getText().toString().substring(0, 2));
                    System.out.println("******************************"
                            + String.valueOf(Settings.System.getInt(
                                    getContentResolver(),
                                    Settings.System.SCREEN_BRIGHTNESS, 255)));
                    Toast.makeText(SettingActivity.this, "数据已经保存",
                            Toast.LENGTH_SHORT).show();// 提示数据已经保存
                }
            }
        });

        // Its listener fires whenever setChecked changes the state, including the calls in the
        // slider and picker listeners and the restore in onResume.
        set_true_false = (Switch) findViewById(R.id.set_true_false);// 获取开关
        // 设置开关的监听事件
        set_true_false.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                // 如果开关打开
                if (isChecked) {
                    // Commits false before the thread starts; run() reads this key on every tick,
                    // so a leftover true would end the loop at its first check.
                    check = true;// 将开关状态变成true
                    stopThread2 = false;// 将辅助线程状态变成false
                    editor.putBoolean("stopThread2", stopThread2);
                    editor.putBoolean("check", check);// 将开关状态保存
                    editor.commit();
                    // 如果没有保存用户定义数据，则线程通过默认的时间来执行
                    if (!sharedPreferences.getBoolean("save", save)) {
                        // Without saved data, writes the 14:25 to 22:50 default window with
                        // brightness 255 and shows it in both fields, so the parsing below has
                        // stored strings to read.
                        Toast.makeText(
                                SettingActivity.this,
                                "您没有保存您输入的数据！！！请先保存数据，如果您不保存您输入的时间，将会运行系统默认时间：14:25——22:50！",
                                Toast.LENGTH_SHORT).show();// 提示如果不保存数据会运行系统默认的时间
                        str_hour = String.valueOf(14);// 开始时间的小时14
                        time_style = ":";// 输入时间的风格
                        str_minute = String.valueOf(25);// 开始时间的分钟25
                        str_hour2 = String.valueOf(22);// 结束时间的小时22
                        str_minute2 = String.valueOf(50);// 結束时间的分钟50
                        String defaultProcess = String.valueOf(255);// 默认的屏幕亮度
                        editor.putString("str_hour", str_hour);// 记录开始时间的小时
                        editor.putString("str_minute", str_minute);// 记录开始时间的分钟
                        editor.putString("str_hour2", str_hour2);// 记录结束时间的小时
                        editor.putString("str_minute2", str_minute2);// 结束时间的分钟
                        editor.putString("time_style", time_style);// 输入时间的样式
                        editor.putString("process", defaultProcess);
                        editor.commit();// 保存数据
                        // 更新显示时間
                        startTime.setText(sharedPreferences.getString(
                                "str_hour", null)
                                + sharedPreferences.getString("time_style",
                                        null)
                                + sharedPreferences.getString("str_minute",
                                        null));
                        endTime.setText(sharedPreferences.getString("str_hour2",
                                null)
                                + sharedPreferences
                                        .getString("time_style", null)
                                + sharedPreferences
                                        .getString("str_minute2", null));
                    }

                    // 获取开始时分，结束时分，亮度值
                    startHour = Integer.parseInt(sharedPreferences.getString(
                            "str_hour", null));
                    // The stored strings are two-digit text, so "07" parses to 7 and "25" to 25.
                    startMinute = Integer.parseInt(sharedPreferences.getString(
                            "str_minute", null));
                    endHour = Integer.parseInt(sharedPreferences.getString(
                            "str_hour2", null));
                    endMinute = Integer.parseInt(sharedPreferences.getString(
                            "str_minute2", null));
                    process = Integer.parseInt(sharedPreferences.getString(
                            "process", null));
                    stopThread = sharedPreferences.getBoolean("stopThread2",
                            false);// 辅助线程终止状态
                    System.out.println("获取开始时间startHour" + startHour);
                    // 当前日期
                    calendar = Calendar.getInstance();
                    // 处理函数
                    handler = new Handler() {
                        // Runs on the UI thread once per tick. The message code is not used, and
                        // the time comes from the calendar that run() just refreshed. Because only
                        // the hour and minute are matched, each branch repeats on every tick of
                        // the matching minute, about 60 times.
                        @Override
                        public void handleMessage(Message msg) {// 重写handleMessage方法
                            hour = calendar.get(Calendar.HOUR_OF_DAY);// 初始化系统时
                            minute = calendar.get(Calendar.MINUTE);// 初始化系统时的分钟
                            System.out.println("系统当前时间" + second);
                            // 当前时间到开始时间时
                            if (hour == startHour && minute == startMinute) {
                                // Example: a saved brightness of 6 is raised to 10 before it is
                                // written.
                                if (process < 10) {
                                    process = 10;// 如果过暗，则设置为最低值
                                }
                                if (BrightnessUtil
                                        .isAutoBrightness(SettingActivity.this))
                                    BrightnessUtil
                                            .stopAutoBrightness(SettingActivity.this);// 停止自动调节亮度
                                // 设置屏幕亮度
                                Settings.System.putInt(getContentResolver(),
                                        Settings.System.SCREEN_BRIGHTNESS,
                                        process);
                                phonelight = false;// 新的时段开始，到结束时间时再次开启自动亮度
                                editor.putBoolean("phonelight", phonelight);
                                editor.commit();
                            }
                            // 当前时间到结束时间
                            if (hour == endHour && minute == endMinute) {
                                // 如果手机自适应亮度没有打开，则提示并开启
                                if (!sharedPreferences.getBoolean("phonelight",
                                        false)) {
                                    // The phonelight flag limits the toast and the switch to
                                    // automatic mode to the first tick of the end minute; the
                                    // brightness read-back below still runs on every tick.
                                    Toast.makeText(SettingActivity.this,
                                            "高级屏幕亮度设置时间结束!", Toast.LENGTH_SHORT)
                                            .show(); // 提示高级屏幕亮度设置时间结束
                                    BrightnessUtil
                                            .startAutoBrightness(SettingActivity.this);// 开启自动调节屏幕亮度
                                    phonelight = true;
                                    editor.putBoolean("phonelight", phonelight);
                                    editor.commit();
                                }
                                int light;// 初始化亮度
                                new BrightnessUtil();// 实例调节屏幕亮度工具类

                                // Writes the value BrightnessUtil reports back into
                                // SCREEN_BRIGHTNESS, on every tick of the end minute.
                                light = BrightnessUtil
                                        .getScreenBrightness(SettingActivity.this);// 获取系统当前自适应的亮度值
                                Settings.System.putInt(getContentResolver(),
                                        Settings.System.SCREEN_BRIGHTNESS,
                                        light);// 设置当前亮度
                            }

                        }
                    };
                    // 创建线程
                    thread = new Thread(SettingActivity.this);

                    // A new thread is created and started each time the switch goes on; a thread
                    // started earlier stops only when it sees the stored flag set to true or is
                    // interrupted.
                    thread.start();// 启动线程
                } else {// 关闭开关
                    check = false;// 将开关状态改为false
                    editor.putBoolean("check", check);// 记录用户关闭了开关
                    editor.commit();
                    // The flag is committed before interrupt(). The interrupt ends a sleep at once
                    // through InterruptedException, and if the thread is not sleeping, the loop
                    // sees the committed true at its next check.
                    stopThread2 = true;// 将辅助线程状态变为true
                    editor.putBoolean("stopThread2", stopThread2);// 记录线程终止状态
                    editor.commit();
                    stopThread = sharedPreferences
                            .getBoolean("stopThread2", false);// 读取线程的终止状态
                    System.out.println("线程运行状态stopThread" + stopThread);
                    thread.interrupt();// 关闭线程

                    Toast.makeText(SettingActivity.this, "你关闭了屏幕亮度高级设置！",
                            Toast.LENGTH_SHORT).show();// 提示关闭了屏幕高级亮度设置
                }
            }
        });
    }

    // 设置线程体
    @Override
    public void run() {
        try {// 执行线程
            // The loop condition reads the preference, so the stop signal is the committed
            // "stopThread2" value written by the switch's off branch.
            while (!sharedPreferences.getBoolean("stopThread2", false)) {
                calendar = Calendar.getInstance();// 获取当前日期
                second = calendar.get(Calendar.SECOND);// 初始化秒，返回给秒
                // The second is sent as the message code, but the handler does not use it; the
                // message only makes the UI thread check the window.
                handler.sendEmptyMessage(second);// 发送消息
                // An interrupt during this sleep throws, which leaves the loop and ends the
                // thread.
                Thread.sleep(1000);// 延时1秒
            }
        } catch (InterruptedException e) {
            // Interruption is how the switch's off branch stops the ticker, so reaching this point
            // just ends run().
            e.printStackTrace();
        }

    }

    @Override
    protected void onStart() {// 开始进入状态，显示第几次进入
        // count2 is never increased, so this prints 0 on every start.
        System.out.println("第几次进入高级设置界面ingoooo：" + count2);
        super.onStart();
    }

    @Override
    protected void onResume() {// 重新进入状态，读取保存的开关状态和时间

        // Reads the stored display values first; time_style here is a local variable that hides
        // the field of the same name.
        String star_hour = sharedPreferences.getString("str_hour", null);// 获取存储的开始小时
        String star_minute = sharedPreferences.getString("str_minute", null);// 获取存储的开始分钟
        String end_hour = sharedPreferences.getString("str_hour2", null);// 获取存储的结束时
        String end_minute = sharedPreferences.getString("str_minute2", null);// 获取存储的结束分
        String time_style = sharedPreferences.getString("time_style", null);// 存储的输入的样式
        // Restoring a stored true with setChecked fires the switch listener when the state
        // changes, which parses the window again and starts a new ticker thread.
        boolean check = sharedPreferences.getBoolean("check", false);// 获取开关状态
        sharedPreferences.getBoolean("save", false);
        sharedPreferences.getBoolean("stopThread2", false);
        sharedPreferences.getBoolean("phonelight", false);
        // 设置开关Switch的状态
        set_true_false.setChecked(check);

        // 如果没有保存开始时间，则为默认的
        if (sharedPreferences.getString("str_hour", null) == null) {
            // With no stored start hour, nothing has been saved or defaulted yet, so both fields
            // show 00:00; saving them unchanged is rejected as an invalid time.
            startTime.setText("00:00");// 显示开始时间
            endTime.setText("00:00");// 显示结束时间
        }// 否则显示用户自己设置的时间
        else {
            // 显示用户定义的开始小时和分钟
            startTime.setText(star_hour + time_style + star_minute);
            // 显示用户定义的结束小时和分钟
            endTime.setText(end_hour + time_style + end_minute);
        }
        super.onResume();
    }

    // 按返回键，返回主页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event navigates; repeats from a held key do nothing here but are
        // still consumed by the return below.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            Intent intent2 = new Intent();// 实例跳转页面类
            intent2.setClass(SettingActivity.this, MainActivity.class);// 跳转到主界面
            startActivity(intent2);
            // Finishing after the main screen starts matches the back button, so this screen does
            // not stay in the back stack.
            finish();
        }
        // Back-key events are consumed here; other keys, such as volume, go on to the default
        // handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
