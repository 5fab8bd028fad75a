/*
 * Holds one day as both Hebrew and Gregorian fields, fixed at construction, plus molad time fields
 * that getMolad rewrites on the instance it returns. Calendar arithmetic such as the molad, year
 * length and stepping forward or back is handed to HebrewCalendar. getDetails collects this day's
 * observances from the Holidays tables and caches them. getZmanim turns those cached details into
 * times for a location through ZmanimFactory, and isAfter uses the times to test whether a moment
 * has passed a given zman on this day. Ordering follows the Gregorian fields, while equality and
 * hashing follow the Hebrew ones.
 */
package com.ellevo.zmanlib.calendar;

import com.ellevo.zmanlib.calendar.holiday.Details;
import com.ellevo.zmanlib.calendar.holiday.Holidays;
import com.ellevo.zmanlib.calendar.holiday.Observance;
import com.ellevo.zmanlib.location.ZmanimLocation;
import com.ellevo.zmanlib.zman.Zmanim;
import com.ellevo.zmanlib.zman.ZmanimFactory;
import com.ellevo.zmanlib.zman.ZmanimList;

import java.util.Calendar;
import java.util.Date;

public class HebrewDate implements Comparable<HebrewDate> {
  private final int hebrewYear;
  private final int hebrewMonth;
  private final int hebrewDay;
  private final int gregorianYear;
  private final int gregorianMonth;
  private final int gregorianDayOfMonth;
  private final int dayOfWeek;

  // This is the absolute date since the Gregorian epoch.
  private final int gregorianAbsDate;

  /**
   * Built lazily by getDetails and null until its first call, so toString prints null before then.
   */
  private Details dateDetails;
  /**
   * Unlike the date fields these are not final, because getMolad adjusts the hour on the date it
   * returns; they are zero for dates built with the shorter constructor.
   */
  private int moladHours;
  private int moladMinutes;
  private int moladChalakim;

  HebrewDate(int hebrewYear,
             int hebrewMonth,
             int hebrewDay,
             int gregorianYear,
             int gregorianMonth,
             int gregorianDayOfMonth,
             int dayOfWeek,
             int absoluteDate) {
    this(hebrewYear, hebrewMonth, hebrewDay, gregorianYear, gregorianMonth, gregorianDayOfMonth, dayOfWeek, absoluteDate, 0, 0,
        0);
  }

  HebrewDate(int hebrewYear,
             int hebrewMonth,
             int hebrewDay,
             int gregorianYear,
             int gregorianMonth,
             int gregorianDayOfMonth,
             int dayOfWeek,
             int absoluteDate,
             int moladHours,
             int moladMinutes,
             int moladChalakim) {
    this.hebrewYear = hebrewYear;
    this.hebrewMonth = hebrewMonth;
    this.hebrewDay = hebrewDay;
    this.gregorianYear = gregorianYear;
    this.gregorianMonth = gregorianMonth;
    this.gregorianDayOfMonth = gregorianDayOfMonth;
    this.dayOfWeek = dayOfWeek;
    this.gregorianAbsDate = absoluteDate;
    this.moladHours = moladHours;
    this.moladMinutes = moladMinutes;
    this.moladChalakim = moladChalakim;
  }

  public String getDescription() {
    return getDetails().getDescription();
  }

  /**
   * Returns the observances of this day merged into one Details, built on the first call and
   * reused afterwards.
   */
  public Details getDetails() {
    // Later calls return the cached result, so the Holidays tables are scanned at most once per
    // instance.
    if (null != dateDetails) return dateDetails;
    // NullDetails is the empty starting point, so a day that matches no observance keeps an empty
    // description and all flags false.
    dateDetails = new NullDetails(this);
    Details details;
    // Observances are composed in a fixed order: Shabbat, Rosh Chodesh, then the major, minor,
    // fast-day, modern and other tables; a null from getDetailsFor means that observance does not
    // fall on this date.
    if (null != (details = Holidays.SHABBAT.getDetailsFor(this))) {
      dateDetails = dateDetails.composeWith(details);
    }
    if (null != (details = Holidays.ROSH_CHODESH.getDetailsFor(this))) {
      dateDetails = dateDetails.composeWith(details);
    }
    for (Observance o : Holidays.MAJOR_HOLIDAYS) {
      if(null != (details = o.getDetailsFor(this))) {
        dateDetails = dateDetails.composeWith(details);
      }
    }
    for (Observance o : Holidays.MINOR_HOLIDAYS) {
      if (null != (details = o.getDetailsFor(this))) {
        dateDetails = dateDetails.composeWith(details);
      }
    }
    for (Observance o : Holidays.FAST_DAYS) {
      if (null != (details = o.getDetailsFor(this))) {
        dateDetails = dateDetails.composeWith(details);
      }
    }
    for (Observance o : Holidays.MODERN_HOLIDAYS) {
      if (null != (details = o.getDetailsFor(this))) {
        dateDetails = dateDetails.composeWith(details);
      }
    }
    for (Observance o : Holidays.OTHER) {
      if (null != (details = o.getDetailsFor(this))) {
        dateDetails = dateDetails.composeWith(details);
      }
    }
    return dateDetails;
  }

  /**
   * Produces one entry per zman type listed by the day's details, in that order, each computed by
   * ZmanimFactory for the given location.
   */
  public ZmanimList getZmanim(ZmanimLocation location) {
    Details details = getDetails();
    ZmanimList zmanim = new ZmanimList();
    for (Zmanim.Type type : details.getZmanim()) {
      zmanim.add(ZmanimFactory.get(location, this, type));
    }
    return zmanim;
  }

  public int getHebrewYear() {
    return hebrewYear;
  }

  public int getHebrewMonth() {
    return hebrewMonth;
  }

  public int getHebrewDayOfMonth() {
    return hebrewDay;
  }

  public int getDayOfWeek() {
    return dayOfWeek;
  }

  public int getGregorianYear() {
    return gregorianYear;
  }

  public int getGregorianMonth() {
    return gregorianMonth;
  }

  public int getGregorianDayOfMonth() {
    return gregorianDayOfMonth;
  }

  int getGregorianAbsDate() {
    return gregorianAbsDate;
  }

  /**
   * Divisible by 4 but not by 100, or divisible by 400: 2024 gives true, 1900 fails the last test
   * and gives false, and 2000 returns true at the 400 check.
   */
  public boolean isGregorianLeapYear() {
    if (gregorianYear % 4 != 0) return false;
    if (gregorianYear % 400 == 0) return true;
    return gregorianYear % 100 != 0;
  }

  /**
   * getTime and getCalendar both start from a fresh Calendar and keep the current time of day,
   * because syncCalendar replaces only the date.
   */
  public Date getTime() {
    Calendar c = Calendar.getInstance();
    syncCalendar(c);
    return c.getTime();
  }

  public Calendar getCalendar() {
    Calendar c = Calendar.getInstance();
    syncCalendar(c);
    return c;
  }

  /**
   * Compares through equals, so only the Hebrew year, month and day have to match today's.
   */
  public boolean isToday() {
    return this.equals(HebrewCalendar.today());
  }

  /**
   * Returns false when there is no location, when the moment falls on another date, or when the
   * zman or its default time is missing.
   */
  public boolean isAfter(Calendar time, Zmanim.Type atTimeAfter, ZmanimLocation location) {
    // Used to determine if we are after some point in time.
    if (null == location) return false;

    HebrewDate today = HebrewCalendar.getForDate(time);
    // compareTo looks only at the Gregorian fields, so any moment on another civil day counts as
    // not after.
    if (today.compareTo(this) != 0) return false;

    Zmanim targetTime = getZmanim(location).findType(atTimeAfter);
    if (null == targetTime) return false;

    Calendar c = targetTime.getDefault().getTime();
    if (null == c) return false;

    // Strictly after: a moment equal to the zman yields false.
    return time.getTime().after(c.getTime());
  }

  /**
   * Because getCalendar keeps the current time of day on this date, this asks whether the present
   * clock time is past sunset on this date at the location.
   */
  public boolean isAfterSunset(ZmanimLocation location) {
    return isAfter(getCalendar(), Zmanim.Type.Shkia, location);
  }

  /**
   * The current time is set first so that the hour, minute and second fields come from now; set
   * then replaces only year, 0-based month and day.
   */
  public void syncCalendar(Calendar calendar) {
    calendar.setTimeInMillis(System.currentTimeMillis());
    calendar.set(gregorianYear, gregorianMonth, gregorianDayOfMonth);
  }

  public boolean isHebrewLeapYear() {
    return HebrewCalendar.isHebrewLeapYear(getHebrewYear());
  }

  /**
   * Year length is the gap between elapsed days at the start of this year and at the start of the
   * next, which by HebrewYearType is one of 353 to 355 or 383 to 385.
   */
  public int getDaysInHebrewYear() {
    return HebrewCalendar.getElapsedDays(getHebrewYear() + 1) - HebrewCalendar.getElapsedDays(getHebrewYear());
  }

  public boolean isCheshvanLong() {
    return HebrewCalendar.isCheshvanLong(getHebrewYear());
  }

  public boolean isKislevShort() {
    return HebrewCalendar.isKislevShort(getHebrewYear());
  }

  public HebrewYearType getYearType() {
    return HebrewCalendar.getYearType(getHebrewYear());
  }

  public int getDaysInHebrewMonth() {
    return HebrewCalendar.getDaysInHebrewMonth(hebrewMonth, hebrewYear);
  }

  /**
   * Hours of 6 or more move the date one day ahead, then (h + 18) % 24 maps the hour read from the
   * resulting date, so 3 becomes 21 and 8 becomes 2.
   */
  public HebrewDate getMolad() {
    long chalakimSinceMoladTohu = HebrewCalendar.getChalakimSinceMoladTohu(hebrewYear, hebrewMonth);
    HebrewDate dateOfMolad = HebrewCalendar.getForMolad(chalakimSinceMoladTohu);
    if (dateOfMolad.getMoladHours() >= 6) {
      dateOfMolad = dateOfMolad.tomorrow();
    }
    // This writes into the returned instance, so its hour differs from the value getForMolad
    // produced.
    dateOfMolad.moladHours = (dateOfMolad.getMoladHours() + 18) % 24;
    return dateOfMolad;
  }

  public int getMoladHours() {
    return moladHours;
  }

  public int getMoladMinutes() {
    return moladMinutes;
  }

  public int getMoladChalakim() {
    return moladChalakim;
  }

  /**
   * Keyed only by this date's year and month, so every day of one month gives the same count.
   */
  public long getChalakimSinceMoladTohu() {
    return HebrewCalendar.getChalakimSinceMoladTohu(hebrewYear, hebrewMonth);
  }

  /**
   * Stepping is done by HebrewCalendar, and this receiver is left unchanged.
   */
  public HebrewDate tomorrow() {
    return HebrewCalendar.forward(this);
  }

  public HebrewDate forward(int days) {
    return HebrewCalendar.forward(this, days);
  }

  public HebrewDate yesterday() {
    return HebrewCalendar.back(this);
  }

  public HebrewDate back(int days) {
    return HebrewCalendar.back(this, days);
  }

  /**
   * Orders by Gregorian year, then 0-based month, then day of month, without looking at the Hebrew
   * fields.
   */
  @Override
  public int compareTo(HebrewDate another) {
    if (gregorianYear < another.gregorianYear) return -1;
    if (gregorianYear > another.gregorianYear) return 1;

    if (gregorianMonth < another.gregorianMonth) return -1;
    if (gregorianMonth > another.gregorianMonth) return 1;

    if (gregorianDayOfMonth < another.gregorianDayOfMonth) return -1;
    if (gregorianDayOfMonth > another.gregorianDayOfMonth) return 1;
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof HebrewDate)) return false;

    final HebrewDate date = (HebrewDate) o;

    if (hebrewDay != date.hebrewDay) return false;
    if (hebrewMonth != date.hebrewMonth) return false;
    return hebrewYear == date.hebrewYear;
  }

  @Override
  public int hashCode() {
    // Mixes the same three fields that equals compares, so equal dates always hash alike.
    int result = hebrewMonth;
    result = 31 * result + hebrewYear;
    result = 31 * result + hebrewDay;
    return result;
  }

  @Override
  public String toString() {
    return "HebrewDate{" +
        "hebrewYear=" + hebrewYear +
        ", hebrewMonth=" + hebrewMonth +
        ", hebrewDay=" + hebrewDay +
        ", gregorianYear=" + gregorianYear +
        ", gregorianMonth=" + gregorianMonth +
        ", gregorianDayOfMonth=" + gregorianDayOfMonth +
        ", dateDetails=" + dateDetails +
        '}';
  }

  /**
   * All flags are false and the description is empty; getDetails composes real observances onto
   * it.
   */
  private static class NullDetails extends Details {
    NullDetails(HebrewDate date) {
      super(date);
    }

    @Override
    public boolean isAnything() {
      return false;
    }

    @Override
    public boolean isErev() {
      return false;
    }

    @Override
    public boolean lightCandles() {
      return false;
    }

    @Override
    public boolean sayHavdalah() {
      return false;
    }

    @Override
    public String getDescription() {
      return "";
    }
  }

}
