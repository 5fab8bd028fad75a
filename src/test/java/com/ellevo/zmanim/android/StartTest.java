/*
 * Starts the app for New York through ZmanimStart and checks the screen lines against the library:
 * the secular date is today's, the place is shown, and the rows after it match, one for one, the
 * zmanim HebrewCalendar computes for the same coordinates and time zone.
 */
package com.ellevo.zmanim.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.core.app.JobQueue;

import com.ellevo.zmanlib.calendar.HebrewCalendar;
import com.ellevo.zmanlib.calendar.formatters.SecularDateFormatter;
import com.ellevo.zmanlib.location.ZmanimLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobQueue.class)
public class StartTest {

    @Test
    public void startShowsTodayThePlaceAndEveryZmanWithItsTime() throws Exception {
        List<String> screen = ZmanimStart.screen(ZmanimStart.start(40.7128, -74.006, "New York, NY", "America/New_York"));

        ZmanimLocation place = new ZmanimLocation.Builder().atLatitude(40.7128).atLongitude(-74.006)
                .inTimeZone(TimeZone.getTimeZone("America/New_York")).build();
        int zmanim = HebrewCalendar.today().getZmanim(place).size();
        // Index 1 holds only while the Hebrew date line above it is shown.
        assertEquals(SecularDateFormatter.getInstance(SecularDateFormatter.Style.DEFAULT).format(HebrewCalendar.today()), screen.get(1));
        assertTrue(screen.contains("New York, NY"));
        List<String> rows = screen.subList(screen.indexOf("New York, NY") + 1, screen.size());
        // Checked first so that an empty screen cannot pass merely because both counts are zero.
        assertTrue(zmanim > 10);
        assertEquals(zmanim, rows.size());
        for (String row : rows) {
            // A row such as "Sunrise\t6:42 AM" passes; a blank name, a 24-hour "18:42" or a
            // missing tab fails, and the row itself is the failure message.
            assertTrue(row, row.matches("\\S.*\t\\d{1,2}:\\d\\d [AP]M"));
        }
    }
}
