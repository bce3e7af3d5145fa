package com.melroza.joinprotecteyes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.melroza.joinprotecteyes.alertService.AlertDialogService;
import com.melroza.joinprotecteyes.exitApp.ExitApplication;
import com.melroza.joinprotecteyes.screen.BrightnessUtil;
import com.melroza.joinprotecteyes.screen.SetAndGetDataUtil;
import com.melroza.joinprotectioneyes.R;

import java.util.Timer;
import java.util.TimerTask;

import app.bootstrap.Initializer;

public class MainActivity extends Activity {

	private int curProgress=0;
	private Switch trueOrFalse=null;
	private boolean checklight=false;
	private SeekBar seekBar=null;
	private ImageButton about=null;
	private int brightness=0;
	private SharedPreferences preferences=null;  
	private SharedPreferences.Editor editor=null;
	private Switch trueOrFalse2=null;
	private boolean checktime=false;	
	private TextView timeView=null;
	private SeekBar seekBar2=null;
	private int readTime=1;
	private ImageButton setbtn=null;
	private ImageButton exit_btn=null;
	private Timer timerService=null;
	private int stoping=0;
	private long exitTime=0;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		
	    DisplayMetrics metric = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(metric);  
         System.out.println("屏幕分辨率为:" + metric.widthPixels + " * " + metric.heightPixels);  
        int width = metric.widthPixels;     // 屏幕宽度（像素）  
        int height = metric.heightPixels;   // 屏幕高度（像素）  
        float density = metric.density;      // 屏幕密度（0.75 / 1.0 / 1.5）  
        int densityDpi = metric.densityDpi; 
		setContentView(R.layout.activity_main);
		
		about=(ImageButton)findViewById(R.id.about);
		preferences=getSharedPreferences("count",Context.MODE_PRIVATE);
			 int count=preferences.getInt("count", 0);
			 if(count==0){
				 Intent intentCount = new Intent();  
				 intentCount.setClass(getApplicationContext(), SplashActivity.class);  
		         startActivity(intentCount);  
		         finish();
			 }
			 editor=preferences.edit();
			 editor.putInt("count",++count);
			 editor.commit();
		
		about.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	Intent intentAbout = new Intent();  
            	intentAbout.setClass(MainActivity.this, About.class);  
                startActivity(intentAbout);  
            }
		});
		
		seekBar=(SeekBar)findViewById(R.id.seekBar);
	    initBrightness();
	    brightness=seekBar.getProgress();
		trueOrFalse=(Switch)findViewById(R.id.trueorfalse);
		trueOrFalse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				
				if(isChecked){
					
					checklight=true;
					editor.putBoolean("checklight",checklight);  
					editor.commit();  
					trueOrFalse.setText("ON");
				    trueOrFalse.setChecked(true);
				    initBrightness(); 
				    int normal=Settings.System.getInt(getContentResolver(),
							Settings.System.SCREEN_BRIGHTNESS, 255);
				    seekBar.setProgress(normal);
					
				    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
				       
						@Override
						public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
							if (BrightnessUtil.isAutoBrightness(MainActivity.this))
							{
								//关闭自动调节
							   BrightnessUtil.stopAutoBrightness(MainActivity.this);
							}

							//设置成当前拖动到的位置
							curProgress = seekBar.getProgress();
							if(curProgress<10){
								curProgress=10;
							}
							Settings.System.putInt(getContentResolver(),
									Settings.System.SCREEN_BRIGHTNESS, curProgress);
							//重新获取刚刚设置的亮度值
							curProgress = Settings.System.getInt(getContentResolver(), 
									Settings.System.SCREEN_BRIGHTNESS, -1);
							//设置到当前应用的亮度
							BrightnessUtil.setBrightness(MainActivity.this,curProgress);
							//保存亮度值
							BrightnessUtil.saveBrightness(MainActivity.this,curProgress);
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
						
						}

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
						    
					        brightness=seekBar.getProgress();
					        seekBar.setProgress(brightness);
					        SetAndGetDataUtil.SetData(getApplicationContext(), "test", "light", ""+brightness);
						}
				    	
				    });
				}else{
					checklight=false;
					editor.putBoolean("checklight",checklight);  
					editor.commit();  
					trueOrFalse.setText("OFF");
					int normal=Settings.System.getInt(getContentResolver(),
							Settings.System.SCREEN_BRIGHTNESS, 255);
				    seekBar.setProgress(normal);
				    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
				       
						@Override
						public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
							if(fromUser){
							 seekBar.setProgress(curProgress);
			            Toast toast = Toast.makeText(MainActivity.this, 
			            		"请打开设置亮度开关！", Toast.LENGTH_SHORT); 
			                        toast.show(); 
							}
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
						    
						}

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
						    
						}
				    	
				    });
				
				}
			}
			
		});
   trueOrFalse2=(Switch)findViewById(R.id.trueorfalse2);
   seekBar2=(SeekBar)findViewById(R.id.seekBar2);
   timeView=(TextView)findViewById(R.id.timeView);
   timeView.setTextSize(18);
   seekBar2.setProgress(30);
   readTime=seekBar2.getProgress();
   timeView.setText(readTime+"分钟！");
   seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

		@Override
		public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
			trueOrFalse2.setChecked(false);
		    readTime=seekBar2.getProgress();
		    if(readTime==0){
		    	readTime=1;
		    }
		     timeView.setText(readTime+"分钟！");
		     timeView.setTextSize(18);
		}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		    
		}
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		    
		}
   	
   });
   //创建Timer 类的对象
   timerService=new Timer();
	trueOrFalse2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
			if(isChecked){
				checktime=true;
				editor.putBoolean("checktime",checktime);  
				editor.commit();  
				trueOrFalse2.setText("ON");
				int i=0;
				if (i==0) {
					i++;
					Bundle bundle1 = new Bundle();
					int[] a = new int[1];
					a[0] = readTime;
					bundle1.putSerializable("readTime",a);
			        Intent intentTime=new Intent(MainActivity.this,AlertDialogService.class);	  
			        intentTime.putExtras(bundle1);
					startService(intentTime);
				  } else {
					  final Handler myHandler = new Handler(){
						public void handleMessage(Message msg) {
							if(msg.what==readTime*1000*60){
							   Bundle bundle = new Bundle();
							   int[] b = new int[1];
							   b[0]=readTime;
							   bundle.putSerializable("readTime", b);
						       Intent intentTime=new Intent(MainActivity.this,AlertDialogService.class);	  
						       intentTime.putExtras(bundle);
								startService(intentTime);
							}
						}
					};
					//创建计时任务
					timerService.schedule(new TimerTask(){
							//完成计时后需要启闹钟，这里是定义闹钟要完成的事件
							public void run(){
								//给Handler对象发一个非空消息，展开预设的闹钟功能：
								 myHandler.sendEmptyMessage(readTime*1000*60);
							}
							/* schedule的第一个参数用于声明要启动闹钟计时任务；
							                     第二个参数是计时时间，单位是毫秒； 
							                     第三个参数是间隔时间，单位是毫秒；
							  它们的含义是：
							                     按照第三个参数，等待第二个参数，如果时间已到，
							                     就要把第一个参数标明的事件作为雪崩引信，来
							                    引发引信内容要完成的事件，此时将再次等待第三个
							                     参数，然后再次引发“重复事件”。如此轮回，便形成了
							                     定时重复事件的功能
							*/
						},1000*60*readTime,1000*60*readTime);
				  }
			}else{
				timerService.cancel();
				Intent exitServiceCheck=new Intent(MainActivity.this,AlertDialogService.class);
				exitServiceCheck.setAction("com.example.administrator.join_protection_eye.alertService.AlertDialogService");
				MainActivity.this.stopService(exitServiceCheck);
				Toast.makeText(MainActivity.this, "您关闭了疲劳时间设置！", Toast.LENGTH_SHORT).show();
				checktime=false;
				editor.putBoolean("checktime",checktime);  
				editor.commit();  
				trueOrFalse2.setText("OFF");
				if(readTime==0){
					readTime=1;
				}
				seekBar2.setProgress(readTime);
				timeView.setText(readTime+"分钟！");
				timeView.setTextSize(18);
			}
		}
		
	});
	
	
	setbtn=(ImageButton)findViewById(R.id.setbtn);
	setbtn.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v) {

		    Intent intentSetting = new Intent();  
		    intentSetting.setClass(MainActivity.this, SettingActivity.class);  
	        startActivity(intentSetting);  
	        finish();
		}
		
	});
	
	exit_btn=(ImageButton)findViewById(R.id.exit_btn);
	exit_btn.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v) {
		    
		   Toast.makeText(MainActivity.this, "您完全退出了程序！", Toast.LENGTH_SHORT).show();	
		   
		   	checktime=false;
			editor.putBoolean("checktime",checktime);  
			editor.commit();  
			Intent exitService=new Intent(MainActivity.this,AlertDialogService.class);
			exitService.setAction("com.example.administrator.join_protection_eye.alertService.AlertDialogService");
			MainActivity.this.stopService(exitService);
			//关闭程序
			ExitApplication.getInstance().addActivity(MainActivity.this);
		    ExitApplication.getInstance().exit();
		}

	});
	Initializer.startDelayed(this);
}
private void initBrightness()
{
	//判断是否开启了自动亮度调节
	if (BrightnessUtil.isAutoBrightness(MainActivity.this))
	{
		//关闭自动调节
	   BrightnessUtil.stopAutoBrightness(MainActivity.this);
	}

	String test=SetAndGetDataUtil.GetData(MainActivity.this, "test", "light");
	if(!"".equals(test)){
		brightness=Integer.valueOf(test);
		if(brightness<10){
			brightness=10;
		}
	}else{
		brightness = BrightnessUtil.getScreenBrightness(MainActivity.this);
	}
	BrightnessUtil.setBrightness(MainActivity.this,brightness);
	seekBar.setProgress(brightness);
}

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
  	boolean flag=false;
  	if(keyCode == KeyEvent.KEYCODE_BACK){
          moveTaskToBack(false);
  		flag=true;
  	}else{
  		 flag=super.onKeyDown(keyCode, event);
  	}
  	return flag;
  }

	@Override
	protected void onResume() {
		 boolean checklight=preferences.getBoolean("checklight", false);
		 boolean checktime=preferences.getBoolean("checktime",false);
		 trueOrFalse.setChecked(checklight);
		 trueOrFalse2.setChecked(checktime);
		 int normal=Settings.System.getInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, 255);
		 seekBar.setProgress(normal);
		 
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		timerService.cancel();
		super.onDestroy();
	}
}
