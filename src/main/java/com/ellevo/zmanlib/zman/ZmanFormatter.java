package com.ellevo.zmanlib.zman;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Formats zman times according to preferences
 */
public class ZmanFormatter {
  private final Options options;

  /**
   * Creates a zman formatter using the given options
   *
   * @param options to use
   */
  public ZmanFormatter(final Options options) {
    this.options = options;
  }

  /**
   * Formats a zman's time according to the given options
   *
   * @param zman to format
   * @return formatted time
   */
  public String formatZmanTime(final Zman zman) {
    return formatZmanTime(zman.type, zman.getTime());
  }

  /**
   * Helper method to format zman times consistently.
   * When seconds are not shown, earliest-allowed times are rounded up to the
   * next minute and deadlines are rounded down to the minute.
   *
   * @param zmanType The zman type
   * @param zman The Zman time
   * @return The formatted zman
   */
  public String formatZmanTime(final Zmanim.Type zmanType, final Calendar zman) {
    // The time format and the rounding mode are chosen on every call from the current value of
    // options.showSeconds().
    final DateFormat format;
    final ZmanRounder rounder;
    if (options.showSeconds()) {
      format = DateFormat.getTimeInstance(DateFormat.MEDIUM);
      rounder = null;
    } else {
      format = DateFormat.getTimeInstance(DateFormat.SHORT);
      rounder = new ZmanRounder();
    }
    // A missing zman is shown as "N/A" whether or not seconds are shown.
    if (zman == null) {
      return "N/A";
    }

    final Calendar formattedZman;
    if (rounder != null) {
      switch (zmanType) {
        case Alot:
        case Talit:
        case Hanetz:
        case FastEnd:
        case TzaitHacochavim:
        case ShabbatEnd:
        case YomTovSheniCandleLighting:
        case MinchaGedola:
        case MinchaKetana:
        case PlagHaMincha:
          // Despite the method name, this moves the time one minute ahead and then drops the
          // seconds. For example, 19:42:10 becomes 19:43, and 19:42:00 also becomes 19:43.
          formattedZman = rounder.roundToLatestMinute(zman);
          break;

        case SofZmanShema:
        case SofZmanTefila:
        case CandleLighting:
        case LatestMincha:
          // Drops the seconds, so 19:42:59 is shown as 19:42.
          formattedZman = rounder.roundToEarliestMinute(zman);
          break;

        // Any other type, such as Shkia or Chatzot, is shown truncated by the SHORT format without
        // being rounded.
        default:
          formattedZman = zman;
      }
    } else {
      formattedZman = zman;
    }
    // Serializes the time-zone change and the formatting on this formatter, so that concurrent
    // calls do not race when the format instance is shared.
    synchronized (this) {
      format.setTimeZone(formattedZman.getTimeZone());
      return format.format(formattedZman.getTime());
    }
  }

  /**
   * Options for zman formatting
   */
  public interface Options {

    /**
     * Returns whether the zman formatter should display seconds
     * when formatting zman times
     *
     * @return Whether to use seconds
     */
    boolean showSeconds();
  }

  private static class ZmanRounder {
    /**
     * Returns a new Calendar in the same time zone, so the input Calendar is never modified.
     */
    private Calendar roundToEarliestMinute(final Calendar calendar) {
      Calendar roundedCalendar = Calendar.getInstance();
      roundedCalendar.setTimeZone(calendar.getTimeZone());
      roundedCalendar.setTime(calendar.getTime());
      roundedCalendar.set(Calendar.SECOND, 0);
      roundedCalendar.set(Calendar.MILLISECOND, 0);
      return roundedCalendar;
    }

    private Calendar roundToLatestMinute(final Calendar calendar) {
      Calendar roundedCalendar = Calendar.getInstance();
      roundedCalendar.setTimeZone(calendar.getTimeZone());
      roundedCalendar.setTime(calendar.getTime());
      roundedCalendar.add(Calendar.MINUTE, 1);
      roundedCalendar.set(Calendar.SECOND, 0);
      roundedCalendar.set(Calendar.MILLISECOND, 0);
      return roundedCalendar;
    }
  }

}
