/*
 * Robolectric tests of the main screen: the brightness switch and bar, the fatigue reminder and
 * the AlertDialogService it starts, the About page reporting the device id, exit, and the back
 * key. Each test builds MainActivity after marking the app as already started, so the screen stays
 * instead of redirecting to the splash. Time is driven with the main ShadowLooper, and system
 * settings are read back through the application's ContentResolver.
 */
package com.melroza.joinprotecteyes;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.melroza.joinprotecteyes.alertService.AlertDialogService;
import com.melroza.joinprotectioneyes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import example.service.StatisticsServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final ContentResolver resolver = app.getContentResolver();

	// 主界面，已经不是第一次启动
	private ActivityController<MainActivity> mainScreen() {
		// A count of 1, committed before the activity is built, skips the first-start redirect to
		// SplashActivity that StartTest checks.
		app.getSharedPreferences("count", Context.MODE_PRIVATE).edit().putInt("count", 1).commit();
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	private int system(String name) {
		return Settings.System.getInt(resolver, name, -1);
	}

	@Test
	public void brightnessSwitchSetsKeepsAndRestoresTheLevel() {
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		MainActivity main = mainScreen().get();
		Switch light = main.findViewById(R.id.trueorfalse);
		SeekBar seekBar = main.findViewById(R.id.seekBar);

		light.setChecked(true);
		assertEquals("ON", light.getText());
		seekBar.setProgress(120);
		assertEquals(120, system(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, system(Settings.System.SCREEN_BRIGHTNESS_MODE));
		// Progress 120 on the bar becomes the system level, and this window gets 120/255, about
		// 0.47.
		assertEquals(120 / 255f, main.getWindow().getAttributes().screenBrightness, 0.001f);
		seekBar.setProgress(3);
		// A progress of 3 is saved as 10, not 3.
		assertEquals(10, system(Settings.System.SCREEN_BRIGHTNESS));
		seekBar.setProgress(120);
		// Firing the end-of-drag callback at 120 records that level. The last check shows that a
		// new main screen reapplies it even after the system level is set to 200.
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);

		light.setChecked(false);
		assertEquals("OFF", light.getText());
		// With the switch off, a key press on the bar only brings a toast; neither the progress
		// nor the system level moves.
		seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertEquals("请打开设置亮度开关！", ShadowToast.getTextOfLatestToast());
		assertEquals(120, seekBar.getProgress());
		assertEquals(120, system(Settings.System.SCREEN_BRIGHTNESS));

		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 200);
		MainActivity next = mainScreen().get();
		assertEquals(120 / 255f, next.getWindow().getAttributes().screenBrightness, 0.001f);
	}

	@Test
	public void reminderShowsADialogEachTimeTheMinutesPassUntilSwitchedOff() {
		MainActivity main = mainScreen().get();
		SeekBar minutes = main.findViewById(R.id.seekBar2);
		Switch reminder = main.findViewById(R.id.trueorfalse2);
		minutes.setProgress(2);
		assertEquals("2分钟！", ((TextView) main.findViewById(R.id.timeView)).getText().toString());

		reminder.setChecked(true);
		assertEquals("ON", reminder.getText());
		// Switching on starts AlertDialogService with the two-minute interval as a one-element int
		// array under readTime.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(AlertDialogService.class.getName(), started.getComponent().getClassName());
		assertArrayEquals(new int[] {2}, (int[]) started.getSerializableExtra("readTime"));
		// Robolectric only records the start, so the service is built and given its command from
		// the captured intent.
		ServiceController<AlertDialogService> service =
				Robolectric.buildService(AlertDialogService.class, started).create().startCommand(0, 1);

		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// After one of the two minutes no dialog exists yet; the second minute brings the first
		// reminder.
		looper.idleFor(Duration.ofMinutes(1));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		looper.idleFor(Duration.ofMinutes(1));
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(first.isShowing());
		assertTrue(shadowOf(first).getMessage().toString().contains("2分钟"));
		first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		looper.idle();
		assertFalse(first.isShowing());
		// The service reposts its Runnable every interval, so two more minutes bring a new dialog
		// instance.
		looper.idleFor(Duration.ofMinutes(2));
		AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(first, second);
		assertTrue(second.isShowing());

		reminder.setChecked(false);
		assertEquals("OFF", reminder.getText());
		assertEquals("您关闭了疲劳时间设置！", ShadowToast.getTextOfLatestToast());
		assertEquals(AlertDialogService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// Stopping the service is only recorded, so destroy is called by hand. It removes the
		// pending Runnable, and after ten idle minutes the second dialog is still the latest.
		service.destroy();
		looper.idleFor(Duration.ofMinutes(10));
		assertSame(second, ShadowAlertDialog.getLatestAlertDialog());
	}

	// 等后台线程收到服务器的应答，再处理它发给主线程的消息
	private String replyAfter(TextView message, String before) throws InterruptedException {
		// Runs up to 100 rounds of 50 ms, about five seconds in all. Each round idles the main
		// looper so the reply posted from the background thread is applied. It returns the text
		// whether or not it changed.
		for (int i = 0; i < 100 && message.getText().toString().equals(before); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return message.getText().toString();
	}

	@Test
	public void aboutPostsTheDeviceIdAndShowsTheServersReply() throws Exception {
		// Starts a local HTTP server that counts posts per device id and type. It also sets this
		// JVM's HTTP proxy properties so requests are routed to it.
		StatisticsServer stats = StatisticsServer.start();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// About posts this fixed device id, which it can read because READ_PHONE_STATE was
		// granted.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("861234567890123");
		MainActivity main = mainScreen().get();
		main.findViewById(R.id.about).performClick();
		Intent aboutIntent = shadowOf(main).getNextStartedActivity();
		About about = Robolectric.buildActivity(About.class, aboutIntent).setup().get();
		TextView url = about.findViewById(R.id.aboutUrl);
		TextView message = about.findViewById(R.id.returnMessage);

		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// System.out is captured during the click and restored in finally, to check that the id is
		// not printed.
		System.setOut(new PrintStream(log, true));
		try {
			url.performClick();
		} finally {
			System.setOut(out);
		}
		assertFalse(log.toString().contains("861234567890123"));
		assertEquals("", message.getText().toString());
		String reply = replyAfter(message, "");
		assertTrue(reply, reply.contains("861234567890123 第 1 次"));
		Intent view = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.vendor.example", view.getDataString());
		assertEquals(Color.GRAY, ((ColorDrawable) url.getBackground()).getColor());
		url.performClick();
		reply = replyAfter(message, reply);
		assertTrue(reply.contains("861234567890123 第 2 次"));

		stats.stop();
		// With the server stopped the post fails, the message ends up empty and About stays open.
		url.performClick();
		assertEquals("", replyAfter(message, reply));
		assertFalse(about.isFinishing());
	}

	@Test
	public void exitStopsTheReminderAndClosesTheApp() {
		MainActivity main = mainScreen().get();
		((Switch) main.findViewById(R.id.trueorfalse2)).setChecked(true);
		// Exit stops the reminder service, stores checktime as false in the count file and
		// finishes the main screen.
		main.findViewById(R.id.exit_btn).performClick();
		assertEquals("您完全退出了程序！", ShadowToast.getTextOfLatestToast());
		assertEquals(AlertDialogService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertFalse(app.getSharedPreferences("count", Context.MODE_PRIVATE).getBoolean("checktime", true));
		assertTrue(main.isFinishing());
	}

	@Test
	public void backKeySendsTheAppBackAndResumeRestoresTheSwitches() {
		ActivityController<MainActivity> controller = mainScreen();
		MainActivity main = controller.get();
		// Back is consumed and moves the task to the back instead of finishing the activity.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(shadowOf(main).isTaskMovedToBack());
		assertFalse(main.isFinishing());

		controller.pause().stop();
		// Written while the activity is stopped, checklight and checktime in the count file show
		// up as both switches on after restart and resume.
		app.getSharedPreferences("count", Context.MODE_PRIVATE).edit()
				.putBoolean("checklight", true).putBoolean("checktime", true).commit();
		controller.restart().resume();
		assertTrue(((Switch) main.findViewById(R.id.trueorfalse)).isChecked());
		assertTrue(((Switch) main.findViewById(R.id.trueorfalse2)).isChecked());
	}
}
