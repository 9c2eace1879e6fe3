package com.zaldelix.zframework;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Locale;

/**
 * Facts about the device and the installed game.
 */
public class ZSystemInfo {
	private final Context context;

	public ZSystemInfo(Context context) {
		this.context = context;
	}

	public String getPackageName() {
		return context.getPackageName();
	}

	/**
	 * The version name from the manifest, or an empty string when the package can't be read.
	 */
	public String getAppVersion() {
		try {
			// versionName is null when the manifest declares none, so callers always get a string,
			// never null.
			String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return version != null ? version : "";
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * The game's language code for the device language: the two-letter ISO code, except that
	 * Portuguese is "br", the code the game's texts use for it.
	 */
	public static String getLocaleStatic() {
		// Read on every call rather than cached, so a change of the default locale shows in the
		// next result.
		String language = Locale.getDefault().getLanguage();
		if ("pt".equals(language)) {
			return "br";
		}
		return language;
	}
}
