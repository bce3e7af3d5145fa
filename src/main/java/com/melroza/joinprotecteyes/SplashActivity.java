/*
 * Shows the splash layout for two seconds. A Runnable posted on the main looper then starts
 * MainActivity and finishes the splash, so the splash leaves the back stack.
 */
package com.melroza.joinprotecteyes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.melroza.joinprotectioneyes.R;

/**
 * 第一次启动时的欢迎界面：显示程序名，稍后进入主界面。
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(SplashActivity.this, MainActivity.class));
				finish();
			}
		}, 2000);
	}
}
