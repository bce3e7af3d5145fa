/*
 * Walks the app's screens the way a launch would. It builds the activity named by the launch
 * intent, prints its class and, if it did not finish during setup, its leaf views. It then
 * advances the main looper ten seconds, which covers the splash delay, and follows the next
 * activity started. It stops when a screen starts none.
 */
package com.melroza.joinprotecteyes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: opens the app in its host, Robolectric, as Android would on a fresh
 * install. It starts the launcher activity that the manifest names, follows each screen it leads
 * to and prints what each screen shows. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		while (next != null) {
			Activity activity = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
			System.out.println("== " + activity.getClass().getSimpleName()
					+ (activity.isFinishing() ? " finished" : ""));
			if (!activity.isFinishing()) {
				// An activity that finished during setup, such as MainActivity on a first start,
				// has no screen worth printing.
				print(activity.findViewById(android.R.id.content));
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
			next = shadowOf(activity).getNextStartedActivity();
		}
	}

	private static void print(View view) {
		// Only leaves are printed; groups just recurse into their children in order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
			return;
		}
		// A view without an id prints as "-".
		String id = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
		String state = "";
		if (view instanceof SeekBar) {
			state = ((SeekBar) view).getProgress() + "/" + ((SeekBar) view).getMax();
		} else if (view instanceof CompoundButton) {
			state = ((TextView) view).getText() + (((CompoundButton) view).isChecked() ? " [on]" : " [off]");
		} else if (view instanceof TextView) {
			state = "\"" + ((TextView) view).getText() + "\"";
		} else if (view instanceof ImageButton) {
			state = "button " + view.getContentDescription();
		}
		System.out.println("  " + id + ": " + state);
	}
}
