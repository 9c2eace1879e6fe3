package com.zaldelix.zframework;

import android.app.Activity;
import android.content.SharedPreferences;

/**
 * Access to the game's activity for the services that need it.
 */
public class ZActivities {
	private final Activity activity;

	public ZActivities(Activity activity) {
		this.activity = activity;
	}

	public SharedPreferences getSharedPreferences(String name, int mode) {
		// Goes through the static form, so both ways of asking open the file alike and one change
		// there covers both.
		return getSharedPreferences(activity, name, mode);
	}

	/**
	 * The same file for the same name, whether it is asked through an instance or an activity.
	 */
	public static SharedPreferences getSharedPreferences(Activity activity, String name, int mode) {
		return activity.getSharedPreferences(name, mode);
	}
}
