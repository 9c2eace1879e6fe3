/*
 * Looks up resource ids at run time by name and type in the app's own package. Each typed method
 * forwards to one private lookup.
 */
package com.drateno.android.core.utils;

import android.content.Context;

/**
 * 按名称和类型获取应用包中的资源ID, 找不到时为0
 *
 */
public class RR {

	private static int get(Context context, String name, String type) {
		// getIdentifier gives 0 when the name and type match nothing.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int raw(Context context, String name) {
		return get(context, name, "raw");
	}

	public static int drawable(Context context, String name) {
		return get(context, name, "drawable");
	}

	public static int layout(Context context, String name) {
		return get(context, name, "layout");
	}

	public static int id(Context context, String name) {
		return get(context, name, "id");
	}

	public static int string(Context context, String name) {
		return get(context, name, "string");
	}

	/**
	 * 返回字符串资源的文本, 找不到时为空字符串
	 */
	public static String stringTo(Context context, String name) {
		int id = string(context, name);
		// Real resource ids are positive, so id > 0 tells a found string from the 0 the lookup
		// returns.
		return id > 0 ? context.getString(id) : "";
	}
}
