/*
 * Checks HebrewCalendar and HebrewDate against known dates. It covers Gregorian-to-Hebrew
 * conversion and back, stepping by days across a year boundary, day descriptions for observances
 * that span two days or move, the length and type of four consecutive years, and the molad counted
 * in chalakim from the molad tohu.
 */
package com.ellevo.zmanlib.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

public class HebrewCalendarTest {

    @Test
    public void convertsBothWaysAndNamesTheDay() {
        // 12 December 2026 (0-based month as the date picker gives it)
        HebrewDate date = HebrewCalendar.getForDate(2026, Calendar.DECEMBER, 12);
        assertEquals(5787, date.getHebrewYear());
        assertEquals(HebrewMonth.TEVET, date.getHebrewMonth());
        assertEquals(2, date.getHebrewDayOfMonth());
        assertEquals(Calendar.SATURDAY, date.getDayOfWeek());
        // Kislev 5787 has 30 days: Rosh Chodesh Tevet was the two days before, Chanukah ends today.
        assertEquals("Shabbat / Chanukah 8", date.getDescription());
        // With 30 days in Kislev, Chanukah 1 is Kislev 25, so Chanukah 7 falls on Tevet 1, the
        // second day of Rosh Chodesh.
        assertEquals("Rosh Chodesh Tevet (2) / Chanukah 7", date.yesterday().getDescription());

        // Hebrew to Gregorian: Rosh Hashana 5787, 91 days earlier, is Saturday 12 September 2026.
        HebrewDate roshHashana = date.back(91);
        assertEquals(5787, roshHashana.getHebrewYear());
        assertEquals(HebrewMonth.TISHREI, roshHashana.getHebrewMonth());
        assertEquals(1, roshHashana.getHebrewDayOfMonth());
        Calendar c = roshHashana.getCalendar();
        assertEquals(2026, c.get(Calendar.YEAR));
        assertEquals(Calendar.SEPTEMBER, c.get(Calendar.MONTH));
        assertEquals(12, c.get(Calendar.DAY_OF_MONTH));

        // Across the year end and back again
        HebrewDate lastOfYear = roshHashana.yesterday();
        assertEquals(5786, lastOfYear.getHebrewYear());
        assertEquals(HebrewMonth.ELUL, lastOfYear.getHebrewMonth());
        assertEquals(29, lastOfYear.getHebrewDayOfMonth());
        assertEquals(roshHashana, lastOfYear.tomorrow());
        // 92 is the 91 days above plus the one day from Elul 29 to Tishrei 1.
        assertEquals(date, lastOfYear.forward(92));
    }

    @Test
    public void observancesThatMoveOrTakeTwoDays() {
        // 27 Nissan 5785 is a Friday: Yom HaShoah moves to Thursday the 26th
        assertEquals("Yom HaShoah / Omer 11", HebrewCalendar.getForDate(2025, Calendar.APRIL, 24).getDescription());
        // The Omer counts from 16 Nissan, so 26 Nissan is day 11 and 27 Nissan day 12; the 12th
        // shows no Yom HaShoah because it moved back to the 26th.
        assertEquals("Omer 12", HebrewCalendar.getForDate(2025, Calendar.APRIL, 25).getDescription());
        // Shevat 30 and Adar 1 of the common year 5786
        assertEquals("Rosh Chodesh Adar (1)", HebrewCalendar.getForDate(2026, Calendar.FEBRUARY, 17).getDescription());
        // Shevat 30 is the first day of Rosh Chodesh Adar and Adar 1 the second, numbered in
        // parentheses.
        assertEquals("Rosh Chodesh Adar (2)", HebrewCalendar.getForDate(2026, Calendar.FEBRUARY, 18).getDescription());
    }

    @Test
    public void yearsMonthsAndMolad() {
        // 5784 (383 days), 5785 (355), 5786 (354), 5787 (385)
        HebrewDate in5784 = HebrewCalendar.getForDate(2024, Calendar.JANUARY, 1);
        assertTrue(in5784.isHebrewLeapYear());
        assertEquals(383, in5784.getDaysInHebrewYear());
        // HASER is the 383-day leap year, and isKislevShort confirms that Kislev has 29 days in
        // it.
        assertEquals(HebrewYearType.HASER, in5784.getYearType());
        assertTrue(in5784.isKislevShort());

        HebrewDate in5786 = HebrewCalendar.getForDate(2026, Calendar.JANUARY, 1);
        assertFalse(in5786.isHebrewLeapYear());
        assertEquals(354, in5786.getDaysInHebrewYear());
        // 354 days is the regular common year.
        assertEquals(HebrewYearType.QESIDRAH, in5786.getYearType());

        HebrewDate in5787 = HebrewCalendar.getForDate(2026, Calendar.DECEMBER, 12);
        // At 385 days, 5787 is a full leap year, so Cheshvan and Kislev both have 30 days.
        assertEquals(HebrewYearType.SHALEM, in5787.getYearType());
        assertTrue(in5787.isCheshvanLong());
        assertEquals(30, HebrewCalendar.getDaysInHebrewMonth(HebrewMonth.KISLEV, 5787));
        // ADAR has 30 days in the leap year 5787 and 29 in the common year 5786.
        assertEquals(30, HebrewCalendar.getDaysInHebrewMonth(HebrewMonth.ADAR, 5787));
        assertEquals(29, HebrewCalendar.getDaysInHebrewMonth(HebrewMonth.ADAR, 5786));

        // BaHaRaD: the molad tohu is 1 day, 5 hours and 204 chalakim
        assertEquals(25920 + 5 * 1080 + 204, HebrewCalendar.getChalakimSinceMoladTohu(1, HebrewMonth.TISHREI));
        // Molad Tishrei 5787: Friday 11 September 2026, 20:59 and 1 chelek
        HebrewDate molad = HebrewCalendar.getForDate(2026, Calendar.OCTOBER, 1).getMolad();
        // An hour has 1080 chalakim, so the molad tohu above is 25920 + 5400 + 204 = 31524
        // chalakim. The molad here is found from 1 October (Tishrei 20) and falls the day before
        // Rosh Hashana.
        assertEquals(2026, molad.getGregorianYear());
        assertEquals(Calendar.SEPTEMBER, molad.getGregorianMonth());
        assertEquals(11, molad.getGregorianDayOfMonth());
        assertEquals(Calendar.FRIDAY, molad.getDayOfWeek());
        // 18 chalakim make a minute, so after 20:00 this molad is 59 × 18 + 1 = 1063 chalakim into
        // the hour.
        assertEquals(20, molad.getMoladHours());
        assertEquals(59, molad.getMoladMinutes());
        assertEquals(1, molad.getMoladChalakim());
    }
}
