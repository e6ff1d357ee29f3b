/*
 * Checks the weekly reminder that Start sets up when it opens. The test takes the next scheduled
 * alarm and checks its type, its first trigger about a week ahead, its weekly repeat and its
 * NotificationReceiver target. It then fires the alarm and checks the single notification's title,
 * text and tap target. Last, it checks that the opened NotificationActivity starts Start and
 * finishes.
 */
package jp.co.solradex.worldculturelab.e_himekata_sapo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

	/**
	 * One week in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
	 */
	private static final long WEEK = 7L * 24L * 60L * 60L * 1000L;

	@Test
	public void startSetsAWeeklyAlarmWhoseReminderOpensTheApp() {
		Context context = RuntimeEnvironment.getApplication();
		long now = System.currentTimeMillis();
		Robolectric.buildActivity(Start.class).setup();
		AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
		ScheduledAlarm alarm = shadowOf(alarmManager).peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		// A minute of slack covers the time between reading now and Start setting the alarm.
		assertTrue(Math.abs(alarm.triggerAtTime - (now + WEEK)) < 60000);
		assertEquals(WEEK, alarm.interval);
		assertEquals(NotificationReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		shadowOf(alarmManager).fireAlarm(alarm);
		// Idling the main looper lets the receiver's work run before the notification is looked
		// up.
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
		assertEquals(1, shadowOf(notificationManager).size());
		// The notification is fetched by the id R.string.app_name, so it must have been posted
		// under that id.
		Notification notification = shadowOf(notificationManager).getNotification(R.string.app_name);
		assertEquals(context.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(context.getString(R.string.hello_world), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());

		NotificationActivity opened = Robolectric.buildActivity(NotificationActivity.class, tap).setup().get();
		Screens.next(opened, Start.class, -1);
		assertTrue(opened.isFinishing());
	}
}
