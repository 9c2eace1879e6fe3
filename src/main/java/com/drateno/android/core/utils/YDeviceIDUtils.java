/*
 * Derives device ids from ANDROID_ID and keeps a generated one in private SharedPreferences, so
 * the same id comes back across launches until app data is cleared.
 */
package com.drateno.android.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备号工具类
 *
 */
public class YDeviceIDUtils {

	private static final String PREFS = "drateno_device";
	private static final String KEY_DEVICE_ID = "device_id";

	/**
	 * 旧的设备号: ANDROID_ID的MD5
	 */
	@Deprecated
	public static String getDeviceID(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A null ANDROID_ID is hashed as an empty string, so the result is still a 32-digit hex
		// string.
		return MD5EncodeUtil.MD5Encode(androidId == null ? "" : androidId);
	}

	/**
	 * 新的设备号: 第一次生成后保存, 以后每次返回同一个
	 */
	public static String getDeviceIdNew(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = sp.getString(KEY_DEVICE_ID, null);
		if (TextUtils.isEmpty(id)) {
			// The random UUID makes the id differ after the stored value is lost, even on the same
			// device. commit writes synchronously, so the id is saved before it is returned.
			id = MD5EncodeUtil.MD5Encode(getDeviceID(context) + UUID.randomUUID());
			sp.edit().putString(KEY_DEVICE_ID, id).commit();
		}
		return id;
	}
}
