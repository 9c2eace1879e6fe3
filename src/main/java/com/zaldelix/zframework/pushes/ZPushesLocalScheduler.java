/*
 * Schedules and cancels one-shot local notifications through AlarmManager. When an alarm fires, it
 * broadcasts to LocalPushBroadcastReceiver, which hands the extras to ZPushes. Each alarm is keyed
 * by lnid, used as the PendingIntent request code. Scheduling the same id again therefore replaces
 * the earlier alarm and its extras, and cancel finds an alarm by id alone.
 */
package com.zaldelix.zframework.pushes;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Scheduler for local notifications
 */
public class ZPushesLocalScheduler {
    private Context context;

    public ZPushesLocalScheduler(Context context) {
        this.context = context;
    }

    public void schedule(int lnid, String message, int timeInSeconds,
                         boolean playSounds) {
        Calendar cal = Calendar.getInstance();
        // The trigger is relative to now; for example 60 fires one minute later.
        cal.add(Calendar.SECOND, timeInSeconds);
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
                createSender(lnid, message, playSounds));
    }

    public void cancel(int lnid) {
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // The PendingIntent match ignores extras, so a null message and false sound still find the
        // alarm scheduled with real values.
        am.cancel(createSender(lnid, null, false));
    }

    private PendingIntent createSender(int lnid, String message,
                                       boolean playSounds) {
        Intent intent = new Intent(context, LocalPushBroadcastReceiver.class);
        if (message != null) {
            intent.putExtra("message", message);
        }
        intent.putExtra("requestCode", lnid);
        intent.putExtra(ZPushes.SOUNDS_KEY, playSounds);
        // FLAG_UPDATE_CURRENT swaps in the new extras when a PendingIntent with this lnid already
        // exists.
        return PendingIntent.getBroadcast(context, lnid, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
