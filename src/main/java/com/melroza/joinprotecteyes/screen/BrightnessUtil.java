/*
 * Static helpers for screen brightness. The mode and the stored 0-255 level go through
 * Settings.System, which requires the app to be allowed to write system settings. The per-window
 * level goes through the activity's LayoutParams and affects only that activity.
 */
package com.melroza.joinprotecteyes.screen;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 屏幕亮度工具类：系统的自动亮度模式、系统亮度值和当前窗口的亮度。
 */
public class BrightnessUtil {

	// 判断是否开启了自动亮度调节
	public static boolean isAutoBrightness(Activity activity) {
		// A mode setting that was never written defaults to manual, so it reads as not automatic.
		return Settings.System.getInt(activity.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
	}

	// 关闭自动亮度调节
	public static void stopAutoBrightness(Activity activity) {
		Settings.System.putInt(activity.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}

	// 开启自动亮度调节
	public static void startAutoBrightness(Activity activity) {
		Settings.System.putInt(activity.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
	}

	// 获取系统的屏幕亮度
	public static int getScreenBrightness(Activity activity) {
		return Settings.System.getInt(activity.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, 255);
	}

	// 设置当前窗口的亮度，brightness为0-255
	public static void setBrightness(Activity activity, int brightness) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Scales 0-255 to the 0.0-1.0 range the window expects; for example, 120 gives about 0.47.
		lp.screenBrightness = brightness / 255f;
		activity.getWindow().setAttributes(lp);
	}

	// 保存亮度为系统的屏幕亮度
	public static void saveBrightness(Activity activity, int brightness) {
		Settings.System.putInt(activity.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, brightness);
	}
}
