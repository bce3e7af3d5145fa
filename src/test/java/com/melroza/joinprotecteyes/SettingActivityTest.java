/*
 * Robolectric tests of the timed-brightness screen. They cover times picked through
 * TimePickerDialog, checked and saved with the bar's level in the user preferences file, and the
 * switch that applies the saved level inside the window and automatic mode after it. They also
 * cover the ways back to the main screen. JUnit creates a new instance for each test, so every
 * test gets a fresh SettingActivity from the field initialisers.
 */
package com.melroza.joinprotecteyes;

import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;

import com.melroza.joinprotectioneyes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
	private final SharedPreferences user =
			RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
	private final SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
	private final EditText startTime = setting.findViewById(R.id.startTime);
	private final EditText endTime = setting.findViewById(R.id.endTime);
	private final Switch timed = setting.findViewById(R.id.set_true_false);

	/**
	 * Clicking a time field opens a TimePickerDialog; setting it and pressing OK writes the time
	 * into the field.
	 */
	private void pick(EditText field, int hour, int minute) {
		field.performClick();
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateTime(hour, minute);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private void save() {
		setting.findViewById(R.id.save_btn).performClick();
	}

	private int brightness() {
		return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1);
	}

	// 让后台线程跑两秒，再处理它发给主线程的消息
	private void tick() throws InterruptedException {
		// Sleeping 2.2 s lets the background thread finish at least one two-second pass; idle then
		// applies what it posted to the main thread.
		Thread.sleep(2200);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void saveChecksTheTimesAndStoresThem() {
		save();
		assertEquals("您输入的时间无效，请重新输入！", ShadowToast.getTextOfLatestToast());
		assertFalse(user.contains("str_hour"));
		pick(startTime, 8, 30);
		pick(endTime, 8, 10);
		save();
		// The range 8:30 to 8:10 is refused, so minutes are compared when the hours match.
		assertEquals("您输入的开始时间大于结束时间，请重新输入！", ShadowToast.getTextOfLatestToast());
		assertFalse(user.contains("str_hour"));

		pick(startTime, 8, 10);
		pick(endTime, 21, 30);
		((SeekBar) setting.findViewById(R.id.seekBar3)).setProgress(80);
		assertEquals(80, brightness());
		save();
		assertEquals("数据已经保存", ShadowToast.getTextOfLatestToast());
		// Times are stored as two-digit strings, so 8 becomes 08, and the level is stored as a
		// decimal string.
		assertEquals("08", user.getString("str_hour", null));
		assertEquals("10", user.getString("str_minute", null));
		assertEquals("21", user.getString("str_hour2", null));
		assertEquals("30", user.getString("str_minute2", null));
		assertEquals("80", user.getString("process", null));
	}

	@Test
	public void switchAppliesTheBrightnessAtStartAndAutomaticAtEnd() throws InterruptedException {
		timed.setChecked(true);
		assertEquals("14:25", startTime.getText().toString());
		assertEquals("22:50", endTime.getText().toString());
		timed.setChecked(false);
		assertEquals("你关闭了屏幕亮度高级设置！", ShadowToast.getTextOfLatestToast());

		Calendar now = Calendar.getInstance();
		// Late in a minute the test waits into the next one so the picked minute stays current.
		// For example, at second 45 it sleeps 16 s and lands on second 1.
		if (now.get(Calendar.SECOND) > 40) {
			Thread.sleep((61 - now.get(Calendar.SECOND)) * 1000L);
			now = Calendar.getInstance();
		}
		int hour = now.get(Calendar.HOUR_OF_DAY);
		int minute = now.get(Calendar.MINUTE);
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 60);
		pick(startTime, hour, minute);
		// The window runs from now to an hour later and wraps at midnight, so 23:05 gives an end
		// of 00:05.
		pick(endTime, (hour + 1) % 24, minute);
		save();
		// Raising the level to 200 after saving lets the check see the saved 60 reapplied inside
		// the window.
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 200);
		timed.setChecked(true);
		tick();
		assertEquals(60, brightness());
		// Changing a time turns the switch off, and after that the level of 200 set by hand stays.
		pick(endTime, (hour + 2) % 24, minute);
		assertFalse(timed.isChecked());
		tick();
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 200);
		tick();
		assertEquals(200, brightness());

		pick(startTime, (hour + 1) % 24, minute);
		// With the start an hour ahead and the end at the current minute, switching on restores
		// automatic mode and shows the end-of-window toast.
		pick(endTime, hour, minute);
		save();
		timed.setChecked(true);
		tick();
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
				Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
		assertEquals("高级屏幕亮度设置时间结束!", ShadowToast.getTextOfLatestToast());
		timed.setChecked(false);
	}

	@Test
	public void backButtonAndBackKeyReturnToTheMainScreen() {
		setting.findViewById(R.id.back_btn).performClick();
		// Both the back button and the back key finish the screen and start MainActivity
		// explicitly.
		assertTrue(setting.isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		SettingActivity other = Robolectric.buildActivity(SettingActivity.class).setup().get();
		other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(other.isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(other).getNextStartedActivity().getComponent().getClassName());
	}
}
