/*
 * Checks the launch flow. The launch intent names MainActivity, which on a first start finishes at
 * once and starts SplashActivity. The splash starts MainActivity only after two seconds. Any later
 * MainActivity, from the splash or from a new launch, stays open without redirecting. Robolectric
 * resets the application for each test, so preferences start empty.
 */
package com.melroza.joinprotecteyes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstStartShowsSplashThenMainScreenAndLaterStartsStay() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

		Activity first = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		assertTrue(first.isFinishing());
		Intent splashIntent = shadowOf(first).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());

		Activity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
		// At 500 ms the 2000 ms delay has not yet passed, so nothing is started; two more seconds
		// cover it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(splash.isFinishing());
		Intent mainIntent = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());

		// The first start must have been recorded, since the very next MainActivity no longer
		// redirects.
		Activity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
		assertFalse(main.isFinishing());
		Activity later = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		assertFalse(later.isFinishing());
		assertNull(shadowOf(later).getNextStartedActivity());
	}
}
