package com.ellevo.zmanlib.notification;

import com.ellevo.zmanlib.ZmanCallback;
import com.ellevo.zmanlib.calendar.HebrewCalendar;
import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.location.ZmanimLocation;
import com.ellevo.zmanlib.zman.Zman;
import com.ellevo.zmanlib.zman.Zmanim;

import java.util.Calendar;

/**
 * Finds the zman alerts the user asked for and hands each one to the callback to schedule.
 */
public class ZmanNotificationScheduler {
    /**
     * Today and tomorrow, so an alert just after midnight is scheduled before the day starts.
     */
    private static final int DAYS_AHEAD = 2;

    private final ZmanCallback callback;

    public ZmanNotificationScheduler(ZmanCallback callback) {
        this.callback = callback;
    }

    /**
     * For each zman of the day of {@code from} (by its time zone) and of the next day that the user
     * wants an alert for, computes the user's chosen opinion (or the default one), moves it back by
     * the chosen minutes and schedules the alert, unless that time is not after {@code from} or the
     * alert was already shown.
     */
    public void run(ZmanimLocation location, Calendar from) {
        HebrewDate day = HebrewCalendar.getForDate(from);
        // i only counts the days. day steps by tomorrow(), so two consecutive Hebrew dates are
        // covered, starting with the date of from.
        for (int i = 0; i < DAYS_AHEAD; i++, day = day.tomorrow()) {
            for (Zmanim zmanim : day.getZmanim(location)) {
                int minutesBefore = callback.howManyMinutesToAlertBefore(zmanim.type);
                // A negative answer means no alert for this type, as with NotificationDefaults'
                // -1.
                if (minutesBefore < 0) {
                    continue;
                }
                // getByName falls back to the default opinion for no or an unknown choice.
                Zman zman = zmanim.getByName(callback.getPreferredZman(zmanim.type));
                Calendar zmanTime = zman == null ? null : zman.getTime();
                if (zmanTime == null) {
                    continue;
                }
                // A clone is shifted, so the calendar returned by getTime is never changed.
                Calendar alertTime = (Calendar) zmanTime.clone();
                // For a zman at 09:40 with 15 minutes before, the alert is at 09:25.
                alertTime.add(Calendar.MINUTE, -minutesBefore);
                // An alert at or before from is skipped, so a later run never schedules one in the
                // past. hasBeenNotified keeps an alert already shown from coming again.
                if (alertTime.after(from) && !callback.hasBeenNotified(alertTime, zmanim.type)) {
                    callback.scheduleAlert(zman, location, alertTime);
                }
            }
        }
    }
}
