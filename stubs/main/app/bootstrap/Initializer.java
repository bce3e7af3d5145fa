/*
 * Stand-in for the outside library's app.bootstrap.Initializer, which can't be had here.
 * It lets MainActivity's call run and does nothing.
 */
package app.bootstrap;

import android.content.Context;

public class Initializer {

	public static void startDelayed(Context context) {
	}
}
