/*
 * Runs the alert path under Robolectric, with JobQueue installed as a shadow. Results are read
 * back through the shadow alarm and notification managers. Alarms are told apart by what their
 * PendingIntents hold: the action for alerts, the target class and half-hour interval for the
 * receiver's check, and an extra for the zman type. Notifications are checked by their channel,
 * text and subtext.
 */
package com.ellevo.zmanim.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobQueue;

import com.ellevo.zmanim.android.prefs.PersonalPreferences.Prefs;
import com.ellevo.zmanim.android.prefs.ZmanimPrefs;
import com.ellevo.zmanim.android.service.DisplayNotificationService;
import com.ellevo.zmanim.android.service.ZmanimReceiver;
import com.ellevo.zmanlib.calendar.HebrewCalendar;
import com.ellevo.zmanlib.location.ZmanimLocation;
import com.ellevo.zmanlib.zman.Zman;
import com.ellevo.zmanlib.zman.Zmanim;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Zman alerts as the app runs them: the receiver's checks, ZmanimService with the typed place,
 * the scheduler's alarms, and DisplayNotificationService when an alarm fires.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobQueue.class)
public class AlertsTest {
    /**
     * The extra that names the zman type on each alert's intent; type() reads it, and the test
     * compares it with the Type constant's name().
     */
    private static final String ZMAN_TYPE = "com.ellevo.zmanim.android.service.extra.ZMAN_TYPE";

    private final Context context = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void clearLeftovers() throws Exception {
        JobQueue.runAll();
    }

    /**
     * commit, not apply, writes synchronously, so the value is stored before the code under test
     * reads it.
     */
    private void personal(Prefs pref, boolean value) {
        context.getSharedPreferences(ZmanimPrefs.PERSONAL.name(), Context.MODE_PRIVATE).edit().putBoolean(pref.name(), value).commit();
    }

    /** The alarms of zman alerts (those to DisplayNotificationService). */
    private List<ScheduledAlarm> alerts() {
        List<ScheduledAlarm> alerts = new ArrayList<>();
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            // Alerts are picked out from the other alarms, such as the half-hour check, by the
            // action of the intent saved in their PendingIntent.
            if (DisplayNotificationService.DISPLAY_NOTIFICATION.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                alerts.add(alarm);
            }
        }
        return alerts;
    }

    /** The receiver's half-hour check. */
    private ScheduledAlarm check() {
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            // The check is the repeating alarm with a half-hour interval whose intent targets
            // ZmanimReceiver; the method returns null when no such alarm is scheduled.
            if (alarm.interval == AlarmManager.INTERVAL_HALF_HOUR
                    && shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(ZmanimReceiver.class.getName())) {
                return alarm;
            }
        }
        return null;
    }

    private static String type(ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getSavedIntent().getStringExtra(ZMAN_TYPE);
    }

    @Test
    public void fromTheHalfHourCheckToTheNotification() throws Exception {
        personal(Prefs.USE_ALARM_CLOCK, true);
        personal(Prefs.ENABLE_NOTIFICATIONS_ON_SHABBAT, true);  // whatever day the run falls on
        // Exact alarms are allowed at first, so every alert scheduled below is expected to carry
        // AlarmClockInfo.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ZmanimStart.start(40.7128, -74.006, "New York, NY", "America/New_York");

        // the activity started the half-hour checks; on boot the receiver schedules the alerts
        assertNotNull(check());
        // Alerts already scheduled are cancelled first, so any alert found after the boot
        // broadcast can only have come from the receiver.
        for (ScheduledAlarm alert : alerts()) alarmManager.cancel(alert.operation);
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ZmanimStart.settle();
        List<ScheduledAlarm> alerts = alerts();
        assertFalse(alerts.isEmpty());
        for (ScheduledAlarm alert : alerts) {
            assertNotNull(alert.getAlarmClockInfo());
            // Every alert must lie in the future, since the scheduler drops an alert whose time is
            // not after its start time.
            assertTrue(alert.triggerAtTime > Calendar.getInstance().getTimeInMillis());
        }

        // the user picks the GR'A for Sof Zman Shema; the next check moves its alerts
        context.getSharedPreferences(ZmanimPrefs.ZMANIM_SELECTION.name(), Context.MODE_PRIVATE).edit()
                .putString(Zmanim.Type.SofZmanShema.name, "GR'A").commit();
        // The check alarm is fired by hand, and the alarms are read only after ZmanimStart.settle
        // returns.
        shadowOf(alarmManager).fireAlarm(check());
        ZmanimStart.settle();
        alerts = alerts();

        // the Sof Zman Shema alert fires: 15 minutes (the default) before the picked zman
        ScheduledAlarm shema = null;
        for (ScheduledAlarm alert : alerts) {
            // The extra is compared with the constant's name(), not with the Type's name field
            // used as the selection key above.
            if (type(alert).equals(Zmanim.Type.SofZmanShema.name())) shema = alert;
        }
        shadowOf(alarmManager).fireAlarm(shema);
        ShadowLooper.idleMainLooper();
        // The notification is looked up with the zman type's ordinal as its id.
        Notification notification = shadowOf(notificationManager).getNotification(Zmanim.Type.SofZmanShema.ordinal());
        assertEquals(DisplayNotificationService.NOTIFICATION_CHANNEL_ID, notification.getChannelId());
        assertNotNull(notificationManager.getNotificationChannel(notification.getChannelId()));
        DateFormat format = DateFormat.getTimeInstance(DateFormat.SHORT);
        format.setTimeZone(TimeZone.getTimeZone("America/New_York"));
        // The trigger is 15 minutes before the zman, so adding 15 * 60 * 1000 ms gives back the
        // zman time; for example, a trigger at 9:01 gives 9:16. It is formatted in New York's zone
        // to match the text.
        String time = format.format(shema.triggerAtTime + 15 * 60 * 1000L);
        assertEquals("Sof Zman Shema at " + time, notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("New York, NY", notification.extras.getString(Notification.EXTRA_SUB_TEXT));

        // the next check, with exact alarms no longer allowed: plain alarms, and not the one shown
        for (ScheduledAlarm alert : alerts()) alarmManager.cancel(alert.operation);
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        shadowOf(alarmManager).fireAlarm(check());
        ZmanimStart.settle();
        List<ScheduledAlarm> again = alerts();
        // One alarm fewer than before, because the scheduler asks hasBeenNotified before
        // scheduling, and the alert already shown is expected to be skipped.
        assertEquals(alerts.size() - 1, again.size());
        for (ScheduledAlarm alert : again) {
            assertNull(alert.getAlarmClockInfo());
            assertFalse(alert.triggerAtTime == shema.triggerAtTime);
        }
    }

    @Test
    public void noAlertShownOnShabbatUnlessAllowed() throws Exception {
        TimeZone jerusalemTz = TimeZone.getTimeZone("Asia/Jerusalem");
        ZmanimLocation jerusalem = new ZmanimLocation.Builder().atLatitude(31.778).atLongitude(35.2354)
                .inTimeZone(jerusalemTz).locationName("Jerusalem").build();
        // Shabbat 12 December 2026: at noon, and a minute after havdalah
        Zman havdalah = HebrewCalendar.getForDate(2026, Calendar.DECEMBER, 12).getZmanim(jerusalem)
                .findType(Zmanim.Type.ShabbatEnd).getDefault();
        // clear() zeroes the seconds and milliseconds that set leaves alone, so noon is exactly
        // 12:00:00.000 in Jerusalem.
        Calendar noon = Calendar.getInstance(jerusalemTz);
        noon.clear();
        noon.set(2026, Calendar.DECEMBER, 12, 12, 0);
        // Cloned so that adding a minute does not move the zman's own time.
        Calendar afterHavdalah = (Calendar) havdalah.getTime().clone();
        afterHavdalah.add(Calendar.MINUTE, 1);

        // With notifications off, nothing shows even after havdalah. Once they are on, an alert at
        // noon on Shabbat is held back while one after havdalah shows. Once Shabbat alerts are
        // allowed, the noon alert shows too.
        personal(Prefs.SHOW_NOTIFICATIONS, false);
        assertEquals(0, shown(havdalah, jerusalem, afterHavdalah));
        personal(Prefs.SHOW_NOTIFICATIONS, true);
        assertEquals(0, shown(havdalah, jerusalem, noon));
        assertEquals(1, shown(havdalah, jerusalem, afterHavdalah));
        personal(Prefs.ENABLE_NOTIFICATIONS_ON_SHABBAT, true);
        assertEquals(1, shown(havdalah, jerusalem, noon));
    }

    /** The alarm's broadcast for the zman, alerting at the given time; how many notifications show. */
    private int shown(Zman zman, ZmanimLocation location, Calendar alertAt) {
        // Cleared first so that the count covers only this broadcast.
        notificationManager.cancelAll();
        context.sendBroadcast(DisplayNotificationService.createIntentForService(context, zman, location, alertAt));
        // Idling the main looper runs the work queued by the broadcast before the notifications
        // are counted.
        ShadowLooper.idleMainLooper();
        return shadowOf(notificationManager).getAllNotifications().size();
    }
}
