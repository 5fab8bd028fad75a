/*
 * Checks Jerusalem zmanim against the KosherJava ComplexZmanimCalendar and between the library's
 * own parts. It covers which types appear on a Friday, how the global elevation switch in
 * ZmanimFactory moves sunrise-based times, which opinion the chametz deadline uses, how times are
 * rounded when seconds are not shown, and that every opinion carries its own type. The elevation
 * switch is static, so it is turned off again after each test.
 */
package com.ellevo.zmanlib.zman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ellevo.zmanlib.calendar.HebrewCalendar;
import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.location.ZmanimLocation;
import com.kosherjava.zmanim.ComplexZmanimCalendar;
import com.kosherjava.zmanim.util.GeoLocation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

public class ZmanimTest {
    private static final TimeZone JERUSALEM_TZ = TimeZone.getTimeZone("Asia/Jerusalem");
    private final ZmanimLocation jerusalem = new ZmanimLocation.Builder()
            .atLatitude(31.778).atLongitude(35.2354).atElevation(754)
            .inTimeZone(JERUSALEM_TZ).locationName("Jerusalem").build();

    @After
    public void elevationOff() {
        // Without this reset, a test that turns elevation on would change the results of the tests
        // that run after it.
        ZmanimFactory.useElevation(false);
    }

    @Test
    public void aDaysZmanimForJerusalem() {
        // Friday 11 December 2026: erev Shabbat, so candle lighting is among the day's zmanim
        HebrewDate friday = HebrewCalendar.getForDate(2026, Calendar.DECEMBER, 11);
        ZmanimList zmanim = friday.getZmanim(jerusalem);

        List<Zmanim.Type> types = new ArrayList<>();
        for (Zmanim z : zmanim) {
            types.add(z.type);
        }
        // The zmanim come out in the same order as the types that the day's details list.
        assertEquals(friday.getDetails().getZmanim(), types);
        assertTrue(types.contains(Zmanim.Type.CandleLighting));

        ComplexZmanimCalendar reference = new ComplexZmanimCalendar(
                new GeoLocation("Jerusalem", 31.778, 35.2354, 754, JERUSALEM_TZ));
        // Only the date is set; the reference keeps its own time zone from the GeoLocation.
        reference.getCalendar().set(2026, Calendar.DECEMBER, 11);
        // The default Hanetz is sea-level sunrise. The opinion named ZMAN_WITH_ELEVATION below
        // must match KosherJava's getSunrise, which takes the 754 m elevation into account.
        assertEquals(reference.getSeaLevelSunrise(), zmanim.findType(Zmanim.Type.Hanetz).getDefault().getTime().getTime());
        assertEquals(reference.getCandleLighting(), zmanim.findType(Zmanim.Type.CandleLighting).getDefault().getTime().getTime());
        assertEquals(reference.getSofZmanShmaMGA16Point1Degrees(),
                zmanim.findType(Zmanim.Type.SofZmanShema).getDefault().getTime().getTime());
        assertEquals(reference.getSunrise(),
                zmanim.findType(Zmanim.Type.Hanetz).getByName(Hanetz.ZMAN_WITH_ELEVATION).getTime().getTime());
    }

    @Test
    public void elevationSettingChangesSunriseBasedZmanim() {
        HebrewDate day = HebrewCalendar.getForDate(2026, Calendar.DECEMBER, 10);
        Zman shemaGra = day.getZmanim(jerusalem).findType(Zmanim.Type.SofZmanShema).getByName("GR'A");
        // The sea-level value is kept so the test can check that turning elevation off gives it
        // back exactly.
        long seaLevel = shemaGra.getTime().getTimeInMillis();

        ZmanimFactory.useElevation(true);
        Zman shemaGraElevated = day.getZmanim(jerusalem).findType(Zmanim.Type.SofZmanShema).getByName("GR'A");
        // Sunrise seen from 754 m comes earlier, and so does the GR'A's day
        assertTrue(shemaGraElevated.getTime().getTimeInMillis() < seaLevel);

        ZmanimFactory.useElevation(false);
        assertEquals(seaLevel, day.getZmanim(jerusalem).findType(Zmanim.Type.SofZmanShema).getByName("GR'A")
                .getTime().getTimeInMillis());
    }

    @Test
    public void zmaniyotOpinionAndRoundingWithoutSeconds() {
        // 10 December 2026 is far from a 12-hour day
        ZmanimCalculator calculator = new ZmanimCalculator(jerusalem,
                HebrewCalendar.getForDate(2026, Calendar.DECEMBER, 10));
        // The chametz deadline's "MG'A 72 Minutes Zmaniyot" opinion must equal the calculator's
        // sof zman tefila MGA 72 zmaniyot.
        assertEquals(calculator.getSofZmanTfilaMGA72MinutesZmanis(), Zmanim.Type.SofZmanAchilatChametz.get(calculator)
                .getByName("MG'A 72 Minutes Zmaniyot").getTime().getTime());

        // Earliest times are shown at the next minute, deadlines at the minute before
        ZmanFormatter formatter = new ZmanFormatter(() -> false);
        Calendar time = Calendar.getInstance(JERUSALEM_TZ);
        // Thirty seconds past the minute, so rounding up and rounding down give different minutes.
        time.set(2026, Calendar.DECEMBER, 10, 16, 20, 30);
        String later = formatter.formatZmanTime(Zmanim.Type.TzaitHacochavim, time);
        assertNotEquals(later, formatter.formatZmanTime(Zmanim.Type.SofZmanShema, time));
        // Each of these types is an earliest time, so each must round up the same way Tzait does;
        // the message names the type that fails.
        for (Zmanim.Type start : new Zmanim.Type[] {Zmanim.Type.YomTovSheniCandleLighting,
                Zmanim.Type.MinchaGedola, Zmanim.Type.MinchaKetana, Zmanim.Type.PlagHaMincha}) {
            assertEquals(start.name(), later, formatter.formatZmanTime(start, time));
        }
    }

    @Test
    public void everyOpinionCarriesItsZmansType() {
        ZmanimCalculator calculator = new ZmanimCalculator(jerusalem,
                HebrewCalendar.getForDate(2026, Calendar.DECEMBER, 10));
        for (Zmanim.Type type : Zmanim.Type.values()) {
            for (Zman opinion : type.get(calculator).asList()) {
                // The opinion's name is the failure message, so a failure shows which opinion
                // carries the wrong type.
                assertEquals(opinion.name, type, opinion.type);
            }
        }
    }
}
