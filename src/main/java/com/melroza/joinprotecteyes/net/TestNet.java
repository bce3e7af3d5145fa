/*
 * Reports whether an active network exists and is connected; having no active network gives false
 * instead of a null dereference.
 */
package com.melroza.joinprotecteyes.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class TestNet {

	// 判断是否有网络连接
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
