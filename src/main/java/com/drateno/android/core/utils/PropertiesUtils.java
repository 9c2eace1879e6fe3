/*
 * Loads a raw resource as a Properties table and returns null instead of throwing when the
 * resource cannot be opened or parsed.
 */
package com.drateno.android.core.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * properties 文件读取
 *
 */
public class PropertiesUtils {

	/**
	 * 从raw文件中读取Properties, 资源ID无效或读取失败时返回null
	 */
	public static Properties getPropertiesFromRaw(Context context, int rawId) {
		InputStream in = null;
		try {
			in = context.getResources().openRawResource(rawId);
			Properties properties = new Properties();
			properties.load(in);
			return properties;
		} catch (Exception e) {
			YLog.e("getPropertiesFromRaw error : " + e);
			return null;
		} finally {
			// in stays null when openRawResource threw, so close runs only on a stream that was
			// opened.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
