/*
 * Stores and reads strings in a private SharedPreferences file named on each call. SetData uses
 * commit, so the value is written before it returns.
 */
package com.melroza.joinprotecteyes.screen;

import android.content.Context;

/**
 * 在名为file的首选项文件里存取字符串。
 */
public class SetAndGetDataUtil {

	public static void SetData(Context context, String file, String key, String value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	// 没有保存过时返回""
	public static String GetData(Context context, String file, String key) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
	}
}
