/*
 * Turns a HebrewDate into text giving the day, month name and year, optionally followed by the
 * day's observance description. getInstance creates each formatter on its first request and
 * returns that same one afterwards. LONG and DEFAULT share the long formatter, and any style the
 * switch does not list, such as MEDIUM, reaches the final recursive call and gets the long
 * formatter too.
 */
package com.ellevo.zmanlib.calendar.formatters;

import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.location.ZmanimLocation;

public abstract class HebrewDateFormatter {
  public enum Style {
    DEFAULT,
    SHORT,
    MEDIUM,
    LONG
  }

  private static HebrewDateFormatter LONG_FORMATTER;
  private static HebrewDateFormatter SHORT_FORMATTER;

  /**
   * Indexed by month - 1, so month 1 gives Nissan and month 13 gives Adar II.
   */
  private static final String[] HEBREW_MONTH_NAMES = { "Nissan", "Iyar", "Sivan", "Tammuz", "Av", "Elul", "Tishrei",
      "Cheshvan", "Kislev", "Tevet", "Shevat", "Adar", "Adar II"};

  public static HebrewDateFormatter getInstance(Style style) {
    switch (style) {
      case LONG:
      case DEFAULT:
        if (LONG_FORMATTER == null) {
          LONG_FORMATTER = new LongFormatter();
        }
        return LONG_FORMATTER;

      case SHORT:
        if (SHORT_FORMATTER == null) {
          SHORT_FORMATTER = new ShortFormatter();
        }
        return SHORT_FORMATTER;
    }
    return getInstance(Style.LONG);
  }

  public abstract String format(HebrewDate date, ZmanimLocation location);

  // Formats Hebrew dates such as 8 Adar 5775
  static class ShortFormatter extends HebrewDateFormatter {

    @Override
    public String format(HebrewDate date, ZmanimLocation location) {
      StringBuilder sb = new StringBuilder();
      // With a location, a date that is today and past sunset is shown as the next day with an 'Or
      // le ' prefix; without a location the date is always shown as given.
      if (location != null && date.isToday() && date.isAfterSunset(location)) {
        sb.append("Or le ");
        date = date.tomorrow();
      }
      // Day, month name and year are joined by single spaces, e.g. day 8 of month 12 prints '8
      // Adar' followed by the year.
      return sb.append(date.getHebrewDayOfMonth()).append(" ").append(HEBREW_MONTH_NAMES[date.getHebrewMonth() - 1]).append(" ")
          .append(date.getHebrewYear()).toString();
    }
  }

  // Includes the events for the day.
  static class LongFormatter extends ShortFormatter {

    @Override
    public String format(HebrewDate date, ZmanimLocation location) {
      // The description is appended directly with no separator, and empty for days without
      // observances. After sunset it is the description of the date shown.
      String formatted = super.format(date, location);
      return formatted + (formatted.startsWith("Or le ") ? date.tomorrow() : date).getDescription();
    }
  }

}
