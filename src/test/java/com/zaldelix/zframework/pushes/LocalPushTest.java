/*
 * Follows a local push from scheduling to the engine. ZPushesLocalScheduler schedules push 7 as an
 * RTC_WAKEUP alarm whose pending intent targets LocalPushBroadcastReceiver. The test delivers that
 * intent to the receiver by hand and checks the posted notification. It then delivers an intent
 * without extras. Finally it hands the notification's launch intent to LocalPushIntentInterpreter,
 * which must ask the engine for the code of push 7.
 */
package com.zaldelix.zframework.pushes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import com.zaldelix.ctr2.LocalPushIntentInterpreter;

import stubs.server.LocalGame;

@RunWith(RobolectricTestRunner.class)
public class LocalPushTest {
	@Test
	public void scheduledPushIsShownAsNotification() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// With false as the last argument, the notification checked below must not use the default
		// sound.
		new ZPushesLocalScheduler(context).schedule(7, "Come back and play", 60, false);

		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		// The alarm's pending intent is read back as the broadcast that would be sent when the
		// alarm fires.
		Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(LocalPushBroadcastReceiver.class.getName(), broadcast.getComponent().getClassName());

		// Delivers the broadcast by calling the receiver directly.
		new LocalPushBroadcastReceiver().onReceive(context, broadcast);

		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("Come back and play", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("CTR2", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// Masking with DEFAULT_SOUND isolates that one flag; 0 means the default sound is not
		// used.
		assertEquals(0, n.defaults & Notification.DEFAULT_SOUND);
		Intent launch = shadowOf(n.contentIntent).getSavedIntent();
		// The launch intent carries the push id 7 as requestCode; -1 is returned only if that
		// extra is absent.
		assertEquals(7, launch.getIntExtra("requestCode", -1));

		// A push broadcast without extras is shown too, under the app's name.
		new LocalPushBroadcastReceiver().onReceive(context, new Intent(context, LocalPushBroadcastReceiver.class));
		// The count rises from 1 to 2, so the bare intent produced its own notification.
		assertEquals(2, shadowOf(nm).getAllNotifications().size());

		// Opened from the notification, the push's id goes to the engine for its code.
		long mark = LocalGame.engineMark();
		new LocalPushIntentInterpreter().processIntent(launch);
		// The closing parenthesis and newline make the match exact, so a longer id such as 70
		// would not satisfy it.
		assertTrue(LocalGame.engineSince(mark).contains("ctr2: LocalPushIntentInterpreter.getCodeForNotification(7)\n"));
	}
}
