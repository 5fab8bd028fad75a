/*
 * Decides whether a date is the erev or the yom of a fast kept on a fixed day of one Hebrew month,
 * moved by weekday. Subclasses pass the month and normal day, answer canFallOnFriday and
 * canPushToSunday, and build results through the two create methods. getDetailsFor tries the
 * Wednesday and Thursday hooks, then the Friday and Saturday rules. It then defaults to yom on the
 * normal day and erev the day before.
 */
package com.ellevo.zmanim.calendar.holiday.taaniyot;

import com.ellevo.zmanim.calendar.HebrewDate;
import com.ellevo.zmanim.calendar.HebrewMonth;
import com.ellevo.zmanim.calendar.holiday.Details;
import com.ellevo.zmanim.calendar.holiday.Observance;

import java.util.Calendar;

public abstract class Taanit extends Observance {
    protected static final String TAANIT = "Ta'anit ";

    @HebrewMonth.Constant
    private final int monthOfFast;

    protected final int normalDayOfFast;

    protected Taanit(@HebrewMonth.Constant final int monthOfFast, final int normalDayOfFast) {
        this.monthOfFast = monthOfFast;
        this.normalDayOfFast = normalDayOfFast;
    }

    protected abstract boolean canFallOnFriday();

    protected boolean canPushToSunday() {
        return true;
    }

    /**
     * This hook lets a subclass pick the month per date. The local in getDetailsFor shadows the
     * field, so this hook's result is what gets compared.
     */
    @HebrewMonth.Constant
    protected int getAdjustedMonthOfFast(final HebrewDate date) {
        return monthOfFast;
    }

    @Override
    public final Details getDetailsFor(final HebrewDate date) {
        Details details;
        final int monthOfFast = getAdjustedMonthOfFast(date);
        if (monthOfFast != date.getHebrewMonth()) {
            details = null;
        }
        else {
            final int dayOfWeek = date.getDayOfWeek();
            final int jewishDayOfMonth = date.getHebrewDayOfMonth();

            // A null from a hook lets the default tests below still run for that Wednesday or
            // Thursday.
            if (Calendar.WEDNESDAY == dayOfWeek) {
                details = checkWednesday(date);
                if (null != details) {
                    return details;
                }
            }

            if (Calendar.THURSDAY == dayOfWeek) {
                details = checkThursday(date);
                if (null != details) {
                    return details;
                }
            }

            if (Calendar.FRIDAY == dayOfWeek) {
                // A fast barred from Friday gives Friday nothing, not even an erev. Its Friday
                // normal day moves to Thursday through checkThursday.
                if (!canFallOnFriday()) {
                    return null;
                }
                else if (normalDayOfFast == jewishDayOfMonth) {
                    return createYomDetails(date);
                }
            }

            if (Calendar.SATURDAY == dayOfWeek) {
                // Without Sunday pushing, every Saturday is empty. With it, a normal day on
                // Shabbat becomes the erev: normal day 17 on Saturday gives erev Saturday 17, and
                // the next test gives yom Sunday 18.
                if (!canPushToSunday()) {
                    return null;
                }
                else if (normalDayOfFast == jewishDayOfMonth) {
                    return createErevDetails(date);
                }
            }

            if (Calendar.SUNDAY == dayOfWeek && normalDayOfFast + 1 == jewishDayOfMonth && canPushToSunday()) {
                details = createYomDetails(date);
            }
            else if (normalDayOfFast == jewishDayOfMonth) {
                details = createYomDetails(date);
            }
            else if (normalDayOfFast - 1 == jewishDayOfMonth) {
                details = createErevDetails(date);
            }
            else {
                details = null;
            }
        }
        return details;
    }

    protected Details checkWednesday(final HebrewDate date) {
        final int jewishDayOfMonth = date.getHebrewDayOfMonth();
        if (canFallOnFriday()) {
            // A fast allowed on Friday never moves back, so Wednesday is erev only for a Thursday
            // fast. One barred from Friday is erev two days early, since its Friday fast shifts to
            // Thursday.
            if (normalDayOfFast - 1 == jewishDayOfMonth) {
                return createErevDetails(date);
            }
        }
        else if (normalDayOfFast - 2 == jewishDayOfMonth) {
            return createErevDetails(date);
        }
        return null;
    }

    protected Details checkThursday(final HebrewDate date) {
        final int jewishDayOfMonth = date.getHebrewDayOfMonth();
        // For example, normal day 9 on Friday with no Friday fast makes Thursday the 8th the yom
        // and Wednesday the 7th the erev.
        if (canFallOnFriday()) {
            if (normalDayOfFast - 1 == jewishDayOfMonth) {
                return createErevDetails(date);
            }
        }
        else if (normalDayOfFast - 1 == jewishDayOfMonth) {
            return createYomDetails(date);
        }
        return null;
    }

    protected abstract Details createErevDetails(final HebrewDate date);

    protected abstract Details createYomDetails(final HebrewDate date);

    /**
     * The havdalah flag follows isShabbat(), so it is set only for an erev on Shabbat, as when the
     * fast is pushed to Sunday.
     */
    protected static class ErevTaanitDetails extends Details.Erev {
        ErevTaanitDetails(final HebrewDate date, final String name) {
            super(date, name, false);
        }

        @Override
        public boolean sayHavdalah() {
            return isShabbat();
        }
    }

    /**
     * Yom entry for a fast day, flagged as a taanit. Candle lighting follows isErevShabbat(), and
     * havdalah is never reported.
     */
    protected static class TaanitDetails extends Details.Yom {
        public TaanitDetails(final HebrewDate date, final String name) {
            super(date, name);
        }

        @Override
        public boolean lightCandles() {
            return isErevShabbat();
        }

        @Override
        public boolean sayHavdalah() {
            return false;
        }

        @Override
        public boolean isTaanit() {
            return true;
        }
    }
}
