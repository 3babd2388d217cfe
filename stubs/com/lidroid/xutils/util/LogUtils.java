// Stands in for xUtils 2 com.lidroid.xutils.util.LogUtils: debug logging under one tag.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

	public static void d(String content) {
		// A fixed tag, unlike xUtils, which tags each line with the calling class, method and
		// line.
		Log.d("xUtils", content);
	}
}
