/*
 * Turns a Zman's time into display text. With seconds shown it uses the medium locale time style
 * unchanged. Otherwise it uses the short style, after rounding to a whole minute in a direction
 * chosen by the zman's type. A missing time becomes N/A.
 */
package com.ellevo.zmanim.zman;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class ZmanFormatter {
    private final DateFormat timeFormatter;
    private final ZmanRounder zmanRounder;

    /**
     * Choosing showSeconds decides both the style and whether a rounder exists. A null zmanRounder
     * later means no rounding is done.
     */
    public ZmanFormatter(final boolean showSeconds) {
        if (showSeconds) {
            timeFormatter = DateFormat.getTimeInstance(DateFormat.MEDIUM);
            zmanRounder = null;
        } else {
            timeFormatter = DateFormat.getTimeInstance(DateFormat.SHORT);
            zmanRounder = new ZmanRounder();
        }
    }

    public String formatZmanTime(final Zman zman) {
        String zmanTime;

        Date time = zman.getTime();
        if (time == null) {
            zmanTime = "N/A";
        } else {
            // Types not listed in the switch keep their seconds. The short style then drops the
            // seconds when the time is formatted.
            if (zmanRounder != null) {
                /*
                 * Round toward the stricter side: times that start something
                 * are rounded later, deadlines are rounded earlier.
                 */
                switch (zman.type) {
                    case Alot:
                    case Talit:
                    case Hanetz:
                    case FastEnd:
                    case MinchaGedola:
                    case MinchaKetana:
                    case PlagHaMincha:
                        time = zmanRounder.roundToLatestMinute(time);
                        break;
                    case SofZmanTefila:
                    case SofZmanShema:
                    case CandleLighting:
                    case LatestMincha:
                        time = zmanRounder.roundToEarliestMinute(time);
                        break;
                    case TzaitHacochavim:
                    case ShabbatEnd:
                        time = zmanRounder.roundToLatestMinute(time);
                        break;
                }
            }

            // DateFormat instances are not thread-safe, so calls on this formatter's shared
            // instance are serialized.
            synchronized (this) {
                zmanTime = timeFormatter.format(time);
            }
        }

        return zmanTime;
    }

    private static class ZmanRounder {

        /**
         * A single Calendar shared by all rounders in the default time zone. Every use locks on
         * it, because setTime and set change its state.
         */
        private static final Calendar scratchCalendar = Calendar.getInstance();

        @SuppressWarnings("SameParameterValue")
        public Date roundToEarliestMinute(final Date zman) {
            synchronized (scratchCalendar) {
                scratchCalendar.setTime(zman);
                scratchCalendar.set(Calendar.SECOND, 0);
                scratchCalendar.set(Calendar.MILLISECOND, 0);
                return scratchCalendar.getTime();
            }
        }

        /**
         * Adds a minute and then clears the seconds, so 18:42:10 becomes 18:43:00. A time already
         * on the minute, such as 18:42:00, also moves on to 18:43:00.
         */
        public Date roundToLatestMinute(final Date zman) {
            synchronized (scratchCalendar) {
                scratchCalendar.setTime(zman);
                scratchCalendar.add(Calendar.MINUTE, 1);
                scratchCalendar.set(Calendar.SECOND, 0);
                scratchCalendar.set(Calendar.MILLISECOND, 0);
                return scratchCalendar.getTime();
            }
        }
    }
}
