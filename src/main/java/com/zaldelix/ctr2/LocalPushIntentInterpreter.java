/*
 * Converts a notification intent into a code: processIntent reads the int extra "requestCode" and
 * the native getCodeForNotification maps it; the string and id lookups return fixed values.
 */
package com.zaldelix.ctr2;

import android.content.Intent;

import com.zaldelix.zframework.AbstractIntentInterpreter;

public class LocalPushIntentInterpreter extends AbstractIntentInterpreter {
    private static final String TAG = "LocalPushIntentInterpreter";

    public native int getCodeForNotification(int notificationId);

	@Override
	public int processIntent(Intent intent) {
		// -1 is used when the intent has no such extra, and is forwarded unchanged.
		int notification_id = intent.getIntExtra("requestCode", -1);
		return getCodeForNotification(notification_id);
	}

	@Override
	public int getIdForString(String s) {
		return 0;
	}

	@Override
	public String getStringForId(int i) {
		return "";
	}
}
