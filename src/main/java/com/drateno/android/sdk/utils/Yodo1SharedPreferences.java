/*
 * Static helpers over one private preferences file of the SDK.
 */
package com.drateno.android.sdk.utils;

import android.content.Context;

/**
 * SDK自己的SharedPreferences
 *
 */
public class Yodo1SharedPreferences {

	private static final String NAME = "drateno_sdk_preferences";

	public static void put(Context context, String key, String value) {
		// commit writes to disk before returning, so this blocks the calling thread until the
		// write is done.
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/**
	 * 没有该key时返回null
	 */
	public static String getString(Context context, String key) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
	}
}
