/*
 * Passes each message and its tag straight to Android's Log, at debug, info, warning or error
 * level.
 */
package com.zaldelix.zframework.utils;

import android.util.Log;

/**
 * The game shell's log.
 */
public class ZLog {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
