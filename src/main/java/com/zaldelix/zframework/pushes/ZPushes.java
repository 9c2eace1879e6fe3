/*
 * Builds and posts a system notification from a Bundle of push extras; LocalPushBroadcastReceiver
 * calls it with the broadcast's extras. Title, text, tracking code and sound flag are each read
 * from the extras, with a fallback when the Bundle or the key is missing, and the title falls back
 * to the application label. Tapping the notification opens the app's launch intent, which carries
 * the code under "p" and the request code. The current time, truncated to int, serves as both the
 * PendingIntent request code and the notification id.
 */
package com.zaldelix.zframework.pushes;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.tencent.tmgp.ctr2.R;
import com.zaldelix.zframework.utils.ZLog;

import java.util.Date;

/**
 * Helper class that displays notifications
 */
public class ZPushes {

    private static final String TAG = "ZPushes";
    public static final String SOUNDS_KEY = "playSounds";
    /**
     * getCode keeps a value only if it is longer than this, so a code needs at least 6 characters.
     */
    private static final Integer pCodeLength = Integer.valueOf(5);

    public static void sendNotification(final Context context,
                                        final Bundle extras) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        long when = System.currentTimeMillis();
        CharSequence contentTitle = getMessageTitle(extras);
        // getMessageTitle returns an empty string rather than null when no title is found, so the
        // empty case is the one that usually triggers the app-name fallback.
        if (contentTitle == null || contentTitle.length() == 0) {
            contentTitle = getApplicationName(context);
        }
        CharSequence contentText = getMessageText(extras);

        Intent notificationIntent = getLaunchIntent(context);
        notificationIntent.putExtra("p", getCode(extras));
        // Both a null Bundle and a missing key give -1; ZPushesLocalScheduler stores its lnid
        // here.
        notificationIntent.putExtra("requestCode", extras != null ? extras.getInt("requestCode", -1) : -1);
        // Keeps the low 32 bits of the millisecond clock, so the value may be negative.
        // Notifications posted in different milliseconds get distinct ids and do not replace one
        // another.
        int uniqueID = (int) new Date().getTime();
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                uniqueID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context.getApplicationContext());

        builder.setSmallIcon(R.drawable.icon);
        builder.setContentIntent(contentIntent);
        builder.setTicker(contentText);
        builder.setContentText(contentText);
        builder.setContentTitle(contentTitle);
        builder.setWhen(when);
        builder.setAutoCancel(true);
        // Lights are always on; sound is added unless the extras explicitly turn it off.
        int defaults = Notification.DEFAULT_LIGHTS;
        if (shouldPlaySounds(extras)) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        builder.setDefaults(defaults);

        Notification notification = builder.build();
        notificationManager.notify(
                uniqueID, notification);

    }

    /**
     * Scans every key, matching "p" case-insensitively, and keeps a value only when it is longer
     * than pCodeLength. For example "abc" gives "" and "abcdef" is kept. If several keys match,
     * the last qualifying one reached wins. A null Bundle, or a non-string value that makes
     * getString return null, throws NullPointerException and yields "", even if an earlier key had
     * already qualified.
     */
    private static CharSequence getCode(Bundle extras) {
        try {
            String pCode = "";
            for (String key : extras.keySet()) {
                if (key.compareToIgnoreCase("p") == 0) {
                    if (extras.getString(key).length() > pCodeLength) {
                        pCode = extras.getString(key);
                    }
                }
            }
            return pCode;
        } catch (NullPointerException e) {
            return "";
        }
    }

    /**
     * Defaults to true, including when extras is null, because the NullPointerException is
     * swallowed. Unlike the other readers, the key must match SOUNDS_KEY exactly. A value that is
     * not a boolean reads as false.
     */
    private static boolean shouldPlaySounds(Bundle extras) {
        boolean doPlaySounds = true;
        try {
            if (extras.keySet().contains(SOUNDS_KEY)) {
                doPlaySounds = extras.getBoolean(SOUNDS_KEY);
            }
        } catch (Exception e) {

        }
        return doPlaySounds;
    }

    /**
     * Stops at the first key, in iteration order, that is "payload" with a non-empty value, or
     * "message" or "content" with any non-null value. Which of these wins when several are present
     * therefore depends on the Bundle's key order. A null Bundle gives "".
     */
    private static CharSequence getMessageText(Bundle extras) {
        String msg = "";
        try {
            for (String key : extras.keySet()) {
                if (key.compareToIgnoreCase("payload") == 0) {
                    String s = extras.getString(key);
                    if (s != null && s.length() > 0) {
                        ZLog.d(TAG, String.format("onMessage: %s = %s", key, s));
                        msg = s;
                        break;
                    }
                }
                if (key.compareToIgnoreCase("message") == 0) {
                    String s = extras.getString(key);
                    if (s != null) {
                        msg = s;
                        break;
                    }
                }
                if (key.compareToIgnoreCase("content") == 0) {
                    String s = extras.getString(key);
                    if (s != null) {
                        msg = s;
                        break;
                    }
                }
            }
        } catch (NullPointerException e) {
        }
        return msg;
    }

    /**
     * Returns the first non-empty value under a key equal to "title" ignoring case, or "" when
     * there is none or the Bundle is null.
     */
    private static CharSequence getMessageTitle(Bundle extras) {
        String msg = "";
        try {
            for (String key : extras.keySet()) {
                if (key.compareToIgnoreCase("title") == 0) {
                    String s = extras.getString(key);
                    if (s != null && s.length() > 0) {
                        msg = s;
                        break;
                    }
                }
            }
        } catch (NullPointerException e) {
        }
        return msg;
    }

    /**
     * Uses the package's label from PackageManager, or "(unknown)" when the package lookup throws
     * NameNotFoundException.
     */
    private static String getApplicationName(Context ctx) {
        final PackageManager pm = ctx.getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(ctx.getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
            ai = null;
        }
        return (String) (ai != null ? pm
                .getApplicationLabel(ai) : "(unknown)");
    }

    private static Intent getLaunchIntent(Context ctx) {
        final PackageManager pm = ctx.getPackageManager();
        return pm.getLaunchIntentForPackage(ctx.getPackageName());
    }

}
