package com.ellevo.zmanlib.calendar;

import com.kosherjava.zmanim.hebrewcalendar.JewishDate;

import java.time.LocalDate;
import java.util.Calendar;

/**
 * Builds {@link HebrewDate}s and answers questions about Hebrew years and months. Hebrew months
 * count from Nissan = 1 as in {@link HebrewMonth}; Gregorian months are 0-based and days of the
 * week run from Calendar.SUNDAY, as in java.util.Calendar. The day arithmetic is kosherjava's
 * {@link JewishDate}.
 */
public class HebrewCalendar {
  private static final int CHALAKIM_PER_HOUR = 1080;
  private static final int CHALAKIM_PER_DAY = 24 * CHALAKIM_PER_HOUR;
  /**
   * 29 days, 12 hours and 793 chalakim: 29 * 25920 + 12 * 1080 + 793 = 765433.
   */
  private static final long CHALAKIM_PER_MONTH = 29 * CHALAKIM_PER_DAY + 12 * CHALAKIM_PER_HOUR + 793;
  /**
   * The molad of Tishrei of year 1 (BaHaRaD: day 2, 5 hours, 204 chalakim).
   */
  private static final int CHALAKIM_MOLAD_TOHU = CHALAKIM_PER_DAY + 5 * CHALAKIM_PER_HOUR + 204;

  private HebrewCalendar() {
    // utility class
  }

  /**
   * @return Today, by the default time zone's civil date.
   */
  public static HebrewDate today() {
    return getForDate(Calendar.getInstance());
  }

  /**
   * Uses the civil date the Calendar shows in its own time zone; the time of day is ignored.
   */
  public static HebrewDate getForDate(Calendar calendar) {
    // Calendar.MONTH is already 0-based, as the next overload expects.
    return getForDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
  }

  /**
   * @param gregorianMonth 0-based, as Calendar.JANUARY
   */
  public static HebrewDate getForDate(int gregorianYear, @CalendarMonth int gregorianMonth, int dayOfMonth) {
    JewishDate jewishDate = new JewishDate();
    jewishDate.setGregorianDate(gregorianYear, gregorianMonth, dayOfMonth);
    return toHebrewDate(jewishDate);
  }

  /**
   * The date on which the given molad falls, carrying the molad's time as hours from 6 pm of the
   * previous evening, minutes and chalakim (see {@link HebrewDate#getMolad()}).
   */
  public static HebrewDate getForMolad(long chalakimSinceMoladTohu) {
    return toHebrewDate(new JewishDate(chalakimSinceMoladTohu));
  }

  public static HebrewDate forward(HebrewDate date) {
    return forward(date, 1);
  }

  /**
   * Keeps the molad time carried by the date, so a molad moved to the next day keeps its time.
   */
  public static HebrewDate forward(HebrewDate date, int days) {
    // getGregorianMonth is 0-based while LocalDate months are 1-based, hence the + 1.
    LocalDate moved = LocalDate.of(date.getGregorianYear(), date.getGregorianMonth() + 1, date.getGregorianDayOfMonth())
        .plusDays(days);
    JewishDate jewishDate = new JewishDate(moved);
    // The molad fields are set from the old date; the new JewishDate is built from the day alone.
    jewishDate.setMoladHours(date.getMoladHours());
    jewishDate.setMoladMinutes(date.getMoladMinutes());
    jewishDate.setMoladChalakim(date.getMoladChalakim());
    return toHebrewDate(jewishDate);
  }

  public static HebrewDate back(HebrewDate date) {
    return forward(date, -1);
  }

  public static HebrewDate back(HebrewDate date, int days) {
    return forward(date, -days);
  }

  /**
   * Years 3, 6, 8, 11, 14, 17 and 19 of the 19-year cycle are leap years.
   */
  public static boolean isHebrewLeapYear(int hebrewYear) {
    // For example, year 3: (21 + 1) % 19 = 3, a leap year; year 4: 29 % 19 = 10, a common year.
    return ((7 * hebrewYear) + 1) % 19 < 7;
  }

  /**
   * @return The days from the calendar's epoch to Rosh Hashana of the given year.
   */
  public static int getElapsedDays(int hebrewYear) {
    return JewishDate.getJewishCalendarElapsedDays(hebrewYear);
  }

  /**
   * Cheshvan has 30 days in a full (shalem) year: 355 or 385 days.
   */
  public static boolean isCheshvanLong(int hebrewYear) {
    // Every year is 353-355 or 383-385 days long, so the last digit tells 3 deficient, 4 regular,
    // 5 full.
    return JewishDate.getDaysInJewishYear(hebrewYear) % 10 == 5;
  }

  /**
   * Kislev has 29 days in a deficient (haser) year: 353 or 383 days.
   */
  public static boolean isKislevShort(int hebrewYear) {
    return JewishDate.getDaysInJewishYear(hebrewYear) % 10 == 3;
  }

  public static HebrewYearType getYearType(int hebrewYear) {
    if (isCheshvanLong(hebrewYear)) return HebrewYearType.SHALEM;
    if (isKislevShort(hebrewYear)) return HebrewYearType.HASER;
    return HebrewYearType.QESIDRAH;
  }

  public static int getDaysInHebrewMonth(int hebrewMonth, int hebrewYear) {
    switch (hebrewMonth) {
      case HebrewMonth.IYAR:
      case HebrewMonth.TAMMUZ:
      case HebrewMonth.ELUL:
      case HebrewMonth.TEVET:
      case HebrewMonth.ADAR_II:
        return HebrewMonth.SHORT_MONTH_LENGTH;
      case HebrewMonth.CHESHVAN:
        return isCheshvanLong(hebrewYear) ? HebrewMonth.LONG_MONTH_LENGTH : HebrewMonth.SHORT_MONTH_LENGTH;
      case HebrewMonth.KISLEV:
        return isKislevShort(hebrewYear) ? HebrewMonth.SHORT_MONTH_LENGTH : HebrewMonth.LONG_MONTH_LENGTH;
      case HebrewMonth.ADAR:
        return isHebrewLeapYear(hebrewYear) ? HebrewMonth.LONG_MONTH_LENGTH : HebrewMonth.SHORT_MONTH_LENGTH;
      default:
        return HebrewMonth.LONG_MONTH_LENGTH;
    }
  }

  /**
   * @return The chalakim from the molad tohu to the molad of the given month.
   */
  public static long getChalakimSinceMoladTohu(int hebrewYear, int hebrewMonth) {
    int yearsElapsed = hebrewYear - 1;
    // For year 4 the first three terms give 0 + 36 + 22 / 19 = 37 months, one added for leap year
    // 3.
    long monthsElapsed = (235L * (yearsElapsed / 19)) // months in complete 19-year cycles
        + (12L * (yearsElapsed % 19)) // regular months in this cycle
        + ((7L * (yearsElapsed % 19) + 1) / 19) // leap months in this cycle
        + (getMonthOfYear(hebrewYear, hebrewMonth) - 1); // months of this year before the given one
    // CHALAKIM_PER_MONTH is long, so the product does not overflow int.
    return CHALAKIM_MOLAD_TOHU + (CHALAKIM_PER_MONTH * monthsElapsed);
  }

  /**
   * @return The month's place counted from Tishrei = 1, e.g. Nissan is 7 in a common year and 8
   * in a leap year.
   */
  private static int getMonthOfYear(int hebrewYear, int hebrewMonth) {
    // For Tishrei (7) both branches give 1; Adar II (13) in a leap year gives (19 % 13) + 1 = 7.
    return isHebrewLeapYear(hebrewYear) ? ((hebrewMonth + 6) % 13) + 1 : ((hebrewMonth + 5) % 12) + 1;
  }

  private static HebrewDate toHebrewDate(JewishDate jewishDate) {
    return new HebrewDate(jewishDate.getJewishYear(), jewishDate.getJewishMonth(), jewishDate.getJewishDayOfMonth(),
        jewishDate.getGregorianYear(), jewishDate.getGregorianMonth(), jewishDate.getGregorianDayOfMonth(),
        jewishDate.getDayOfWeek(), jewishDate.getAbsDate(), jewishDate.getMoladHours(), jewishDate.getMoladMinutes(),
        jewishDate.getMoladChalakim());
  }
}
