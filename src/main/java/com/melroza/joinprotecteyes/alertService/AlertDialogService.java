/*
 * Runs a repeating eye-rest reminder. Each start command reads the interval in minutes from an
 * int[] extra, cancels any pending reminder and schedules the first dialog after that interval.
 * Each dialog then schedules the next one, until onDestroy cancels it. Because removeCallbacks
 * always runs before postDelayed, at most one reminder is pending.
 */
package com.melroza.joinprotecteyes.alertService;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.WindowManager;

/**
 * 疲劳提醒服务：每过readTime分钟弹出一个系统对话框，提醒用户休息眼睛。
 */
public class AlertDialogService extends Service {

	private int readTime = 1;
	private Handler handler = new Handler(Looper.getMainLooper());
	private Runnable alert = new Runnable() {
		@Override
		public void run() {
			AlertDialog dialog = new AlertDialog.Builder(AlertDialogService.this)
					.setMessage("您已经连续用眼" + readTime + "分钟了，请休息一下眼睛！")
					.setPositiveButton("知道了", null).create();
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			dialog.show();
			// With readTime 2 the delay is 120000 ms; the L suffix makes the product a long.
			handler.postDelayed(this, readTime * 60 * 1000L);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		readTime = ((int[]) intent.getSerializableExtra("readTime"))[0];
		handler.removeCallbacks(alert);
		handler.postDelayed(alert, readTime * 60 * 1000L);
		return START_REDELIVER_INTENT;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(alert);
		super.onDestroy();
	}
}
