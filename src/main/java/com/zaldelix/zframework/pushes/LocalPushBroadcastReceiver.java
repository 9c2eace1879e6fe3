package com.zaldelix.zframework.pushes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.zaldelix.zframework.utils.ZLog;

/**
 * Turns a scheduled local push broadcast into a shown notification using the extras set by the
 * scheduler.
 */
public class LocalPushBroadcastReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ZLog.i("LocalPushBroadcastReceiver", "Received LocalPush intent");
        Bundle extras = intent.getExtras();
        // Extras may be null here; ZPushes then shows the notification with its defaults.
        ZPushes.sendNotification(context, extras);
    }

}
