/*
 * Tests the notification side against Jerusalem in December 2026. A TestCallback holds the user's
 * alert settings and records each alert that ZmanNotificationScheduler.run hands to it. One test
 * checks which alerts are scheduled, one checks that NotifiedZmanim records can be read back from
 * their directory, and one checks when shouldActuallyNotify allows alerts around Shabbat.
 */
package com.ellevo.zmanlib.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ellevo.zmanlib.ZmanCallback;
import com.ellevo.zmanlib.calendar.HebrewCalendar;
import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.location.ZmanimLocation;
import com.ellevo.zmanlib.zman.Shkia;
import com.ellevo.zmanlib.zman.Zman;
import com.ellevo.zmanlib.zman.Zmanim;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NotificationTest {
    private static final TimeZone JERUSALEM_TZ = TimeZone.getTimeZone("Asia/Jerusalem");
    private final ZmanimLocation jerusalem = new ZmanimLocation.Builder()
            .atLatitude(31.778).atLongitude(35.2354).atElevation(754)
            .inTimeZone(JERUSALEM_TZ).locationName("Jerusalem").build();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Alerts as the user set them; records what the scheduler hands over.
     */
    private static class TestCallback extends ZmanCallback {
        /**
         * Minutes before each type; a missing type reads as -1, the same value the test puts in to
         * mean no alert.
         */
        final Map<Zmanim.Type, Integer> minutesBefore = new EnumMap<>(Zmanim.Type.class);
        final List<Zman> scheduledZmanim = new ArrayList<>();
        final List<Calendar> scheduledTimes = new ArrayList<>();
        /**
         * notifiedType and notifiedDay together stand for the one zman already shown;
         * hasBeenNotified compares only the type and the day of the month.
         */
        Zmanim.Type notifiedType;
        int notifiedDay;
        /**
         * Starts false, so shouldActuallyNotify keeps Shabbat silent unless a test turns it on.
         */
        boolean notifyOnShabbat;

        @Override public boolean shouldShowAnyNotifications() { return true; }
        @Override public boolean shouldNotifyOnShabbat() { return notifyOnShabbat; }
        @Override public int howManyMinutesToAlertBefore(Zmanim.Type type) {
            // Types with no entry answer -1, so only the types a test puts in the map get alerts.
            return minutesBefore.containsKey(type) ? minutesBefore.get(type) : -1;
        }
        @Override public String getNotificationTone() { return null; }
        @Override public void scheduleAlert(Zman zman, ZmanimLocation location, Calendar time) {
            scheduledZmanim.add(zman);
            scheduledTimes.add(time);
        }
        @Override public boolean formatTimeWithSeconds() { return false; }
        @Override public String getPreferredZman(Zmanim.Type type) {
            // Only Shkia asks for an opinion by name; null leaves every other type to its default
            // opinion.
            return type == Zmanim.Type.Shkia ? Shkia.ZMAN_WITH_ELEVATION : null;
        }
        @Override public void completed(Calendar time, Zmanim.Type type) { }
        @Override public boolean hasBeenNotified(Calendar time, Zmanim.Type type) {
            return type == notifiedType && time.get(Calendar.DAY_OF_MONTH) == notifiedDay;
        }
    }

    private static Calendar at(int day, int hour, int minute) {
        Calendar c = Calendar.getInstance(JERUSALEM_TZ);
        // clear() zeroes the seconds and milliseconds, so the minute differences the tests compute
        // come out exact.
        c.clear();
        c.set(2026, Calendar.DECEMBER, day, hour, minute);
        return c;
    }

    /**
     * The time of the day's default opinion for a type, worked out from the Hebrew date of a
     * December 2026 day.
     */
    private Calendar zmanTime(int day, Zmanim.Type type) {
        return HebrewCalendar.getForDate(2026, Calendar.DECEMBER, day).getZmanim(jerusalem).findType(type)
                .getDefault().getTime();
    }

    @Test
    public void schedulesTheAlertsDue() {
        TestCallback callback = new TestCallback();
        callback.minutesBefore.put(Zmanim.Type.Alot, 30);           // today's is already past at 7:00
        callback.minutesBefore.put(Zmanim.Type.SofZmanShema, 15);
        callback.minutesBefore.put(Zmanim.Type.Shkia, 10);          // the user's opinion: with elevation
        callback.minutesBefore.put(Zmanim.Type.TzaitHacochavim, 0); // today's already shown
        callback.minutesBefore.put(Zmanim.Type.CandleLighting, -1); // none, though Friday has it
        // Tzait of the 10th counts as already shown, so only the 11th's Tzait is expected.
        callback.notifiedType = Zmanim.Type.TzaitHacochavim;
        callback.notifiedDay = 10;

        // Thursday 10 December 2026, 7:00 in Jerusalem; the scheduler looks at today and tomorrow
        Calendar from = at(10, 7, 0);
        new ZmanNotificationScheduler(callback).run(jerusalem, from);

        // Each scheduled zman is recorded with its alert time at the same index, and is turned
        // into a "type day" string so the order can be compared.
        List<String> scheduled = new ArrayList<>();
        for (int i = 0; i < callback.scheduledZmanim.size(); i++) {
            Zman zman = callback.scheduledZmanim.get(i);
            Calendar alert = callback.scheduledTimes.get(i);
            scheduled.add(zman.type + " " + alert.get(Calendar.DAY_OF_MONTH));
            // Whole minutes between the zman and its alert, with integer division. Shkia's 10
            // minutes before gives a difference of 600000 ms, which is 10, matching the map entry.
            long minutes = (zman.getTime().getTimeInMillis() - alert.getTimeInMillis()) / 60000;
            assertEquals((long) callback.minutesBefore.get(zman.type), minutes);
            // Even an alert that is set 0 minutes before its zman must fall after the 7:00 start.
            assertTrue(alert.after(from));
        }
        // The expected list leaves out the 10th's Alot and Tzait, and every CandleLighting alert.
        assertEquals(Arrays.asList("SofZmanShema 10", "Shkia 10",
                "Alot 11", "SofZmanShema 11", "Shkia 11", "TzaitHacochavim 11"), scheduled);
        // Index 1 is Shkia of the 10th, which must use the opinion that getPreferredZman names.
        assertEquals(Shkia.ZMAN_WITH_ELEVATION, callback.scheduledZmanim.get(1).name);
    }

    @Test
    public void notifiedZmanimSurviveInTheirFiles() throws Exception {
        File dir = folder.newFolder();
        Calendar day = at(10, 9, 0);
        // NotifiedZmanim.manager is static state shared by all callers, and init chooses the
        // directory it works in.
        NotifiedZmanim.manager.init(dir);
        NotifiedZmanim record = NotifiedZmanim.manager.get(day);
        record.notified(Zmanim.Type.SofZmanShema);
        // Another time on the same day gives back the same record object.
        assertSame(record, NotifiedZmanim.manager.get(at(10, 20, 0)));
        NotifiedZmanim.manager.save(record);

        // another directory knows nothing of it; back in the first, it is read from the file
        NotifiedZmanim.manager.init(folder.newFolder());
        // A directory with no saved file gives a record that is empty.
        assertFalse(NotifiedZmanim.manager.get(day).contains(Zmanim.Type.SofZmanShema));
        NotifiedZmanim.manager.init(dir);
        // Going back to the first directory rereads the record that save wrote there, with only
        // SofZmanShema marked.
        NotifiedZmanim reread = NotifiedZmanim.manager.get(day);
        assertTrue(reread.contains(Zmanim.Type.SofZmanShema));
        assertFalse(reread.contains(Zmanim.Type.Shkia));
        // Records are kept per day, so the 11th does not see the 10th's entry.
        assertFalse(NotifiedZmanim.manager.get(at(11, 9, 0)).contains(Zmanim.Type.SofZmanShema));
    }

    @Test
    public void noAlertsFromCandleLightingToHavdalah() {
        TestCallback callback = new TestCallback();
        // weekday
        assertTrue(callback.shouldActuallyNotify(jerusalem, at(10, 12, 0)));

        // Friday: before and after candle lighting
        Calendar candleLighting = zmanTime(11, Zmanim.Type.CandleLighting);
        // Each time is cloned before it is moved by a minute, so the original candle-lighting time
        // stays unchanged.
        Calendar before = (Calendar) candleLighting.clone();
        before.add(Calendar.MINUTE, -1);
        Calendar after = (Calendar) candleLighting.clone();
        after.add(Calendar.MINUTE, 1);
        assertTrue(callback.shouldActuallyNotify(jerusalem, before));
        assertFalse(callback.shouldActuallyNotify(jerusalem, after));

        // Shabbat: during it, and after havdalah
        assertFalse(callback.shouldActuallyNotify(jerusalem, at(12, 12, 0)));
        // One minute after ShabbatEnd, alerts are allowed again.
        Calendar afterHavdalah = (Calendar) zmanTime(12, Zmanim.Type.ShabbatEnd).clone();
        afterHavdalah.add(Calendar.MINUTE, 1);
        assertTrue(callback.shouldActuallyNotify(jerusalem, afterHavdalah));

        // With the setting on, the same Shabbat noon gets alerts.
        callback.notifyOnShabbat = true;
        assertTrue(callback.shouldActuallyNotify(jerusalem, at(12, 12, 0)));
    }
}
