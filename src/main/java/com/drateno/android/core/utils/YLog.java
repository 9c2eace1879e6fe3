package com.drateno.android.core.utils;

import android.util.Log;

/**
 * The SDK's log, written under one tag.
 */
public class YLog {
	/**
	 * Every SDK message goes out under this tag, so filtering logcat by it shows them all.
	 */
	private static final String TAG = "Drateno";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void w(String msg) {
		Log.w(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
