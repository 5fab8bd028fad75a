/*
 * Turns the Gregorian fields of a HebrewDate into text in one of three layouts: a weekday and
 * month-name form, a numeric month/day/year form, and that numeric form followed by a one-letter
 * weekday code. getInstance builds each formatter on its first request and returns that same one
 * afterwards, with LONG and DEFAULT sharing the weekday form. The medium form builds on the
 * numeric one through super.format and only appends to it. Months are read as 0-based Calendar
 * values, so January is 0.
 */
package com.ellevo.zmanlib.calendar.formatters;

import com.ellevo.zmanlib.calendar.HebrewDate;

import java.util.Calendar;

public abstract class SecularDateFormatter {

  public enum Style {
    DEFAULT,
    SHORT,
    MEDIUM,
    LONG
  }

  private static SecularDateFormatter FORMATTER;
  private static SecularDateFormatter MEDIUM_FORMATTER;
  private static SecularDateFormatter SHORT_FORMATTER;

  public static SecularDateFormatter getInstance(Style style) {
    switch (style) {
      case SHORT:
        if (SHORT_FORMATTER == null) {
          SHORT_FORMATTER = new ShortFormatter();
        }
        return SHORT_FORMATTER;

      case MEDIUM:
        if (MEDIUM_FORMATTER == null) {
          MEDIUM_FORMATTER = new MediumFormatter();
        }
        return MEDIUM_FORMATTER;

      case LONG:
      case DEFAULT:
        if (FORMATTER == null) {
          FORMATTER = new DefaultFormatter();
        }
        return FORMATTER;
    }
    return getInstance(Style.DEFAULT);
  }

  public abstract String format(HebrewDate date);

  /**
   * Output takes the shape 'Thur, Jan 5, ' followed by the year; Saturday is written out as
   * 'Shabbat' rather than abbreviated.
   */
  private static class DefaultFormatter extends SecularDateFormatter {

    @Override
    public String format(HebrewDate date) {
      StringBuilder sb = new StringBuilder();
      // Day of week is matched against the Calendar constants SUNDAY through SATURDAY; a value
      // outside them adds nothing, so the text then begins with ', '.
      switch (date.getDayOfWeek()) {
        case Calendar.SUNDAY:
          sb.append("Sun");
          break;
        case Calendar.MONDAY:
          sb.append("Mon");
          break;
        case Calendar.TUESDAY:
          sb.append("Tue");
          break;
        case Calendar.WEDNESDAY:
          sb.append("Wed");
          break;
        case Calendar.THURSDAY:
          sb.append("Thur");
          break;
        case Calendar.FRIDAY:
          sb.append("Fri");
          break;
        case Calendar.SATURDAY:
          sb.append("Shabbat");
          break;
      }
      sb.append(", ");
      // Month is the 0-based Calendar value; with month 0 and day 5 this middle part reads 'Jan
      // 5'.
      switch (date.getGregorianMonth()) {
        case Calendar.JANUARY:
          sb.append("Jan ");
          break;
        case Calendar.FEBRUARY:
          sb.append("Feb ");
          break;
        case Calendar.MARCH:
          sb.append("Mar ");
          break;
        case Calendar.APRIL:
          sb.append("Apr ");
          break;
        case Calendar.MAY:
          sb.append("May ");
          break;
        case Calendar.JUNE:
          sb.append("Jun ");
          break;
        case Calendar.JULY:
          sb.append("Jul ");
          break;
        case Calendar.AUGUST:
          sb.append("Aug ");
          break;
        case Calendar.SEPTEMBER:
          sb.append("Sep ");
          break;
        case Calendar.OCTOBER:
          sb.append("Oct ");
          break;
        case Calendar.NOVEMBER:
          sb.append("Nov ");
          break;
        case Calendar.DECEMBER:
          sb.append("Dec ");
          break;
      }
      sb.append(date.getGregorianDayOfMonth());

      return sb.append(", ").append(date.getGregorianYear()).toString();
    }
  }

  // Formats a date as 8/28/2011
  private static class ShortFormatter extends SecularDateFormatter {
    @Override
    public String format(HebrewDate date) {
      // Adding 1 turns the 0-based month into 1 to 12; %2s pads single digits with a leading
      // space, so month 7 and day 28 give ' 8/28/', while a four-digit year is printed in full.
      return String.format("%2s/%2s/%2s", date.getGregorianMonth()+1, date.getGregorianDayOfMonth(),
          date.getGregorianYear());
    }
  }

  // Formats a date as 8/28/2011 M
  private static class MediumFormatter extends ShortFormatter {
    @Override
    public String format(HebrewDate date) {
      StringBuilder sb = new StringBuilder(super.format(date));
      // Thursday is coded R and Saturday B, so each of the seven days gets a distinct letter; a
      // value outside the constants appends nothing.
      switch (date.getDayOfWeek()) {
        case Calendar.SUNDAY:
          sb.append(" S");
          break;
        case Calendar.MONDAY:
          sb.append(" M");
          break;
        case Calendar.TUESDAY:
          sb.append(" T");
          break;
        case Calendar.WEDNESDAY:
          sb.append(" W");
          break;
        case Calendar.THURSDAY:
          sb.append(" R");
          break;
        case Calendar.FRIDAY:
          sb.append(" F");
          break;
        case Calendar.SATURDAY:
          sb.append(" B");
          break;
      }

      return sb.toString();
    }
  }
}
