/*
 * Decides whether a date is the erev or the yom of Yom HaAtzmaut. Only days of Hebrew month 2 are
 * considered, and they are shifted by weekday; any other date gets null. getDetailsFor first runs
 * a weekday switch for the moved cases. Only if that leaves no result does it fall back to erev on
 * the 4th and yom on the 5th.
 */
package com.ellevo.zmanim.calendar.holiday.modern;

import com.ellevo.zmanim.calendar.HebrewDate;
import com.ellevo.zmanim.calendar.holiday.Details;
import com.ellevo.zmanim.calendar.holiday.Observance;

import java.util.Calendar;

public class YomHaAtzmaut extends Observance {
    private static final String NAME = "Yom HaAtzmaut";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Details getDetailsFor(final HebrewDate date) {
        Details details = null;

        if (2 == date.getHebrewMonth()) {
            final int jewishDayOfMonth = date.getHebrewDayOfMonth();
            switch (date.getDayOfWeek()) {
                case Calendar.SUNDAY:
                    // Sunday the 4th must not reach the fallback, which would mark it erev. Sunday
                    // the 5th falls through to the Monday test and becomes erev.
                    if (4 == jewishDayOfMonth) {
                        return null;
                    }

                    // fall-through
                case Calendar.MONDAY:
                    // With the 5th on Monday, Sunday the 4th gets nothing, Monday the 5th is erev
                    // and Tuesday the 6th is the yom.
                    if (5 == jewishDayOfMonth) {
                        details = createErevDetails(date);
                    }
                    break;

                case Calendar.TUESDAY:
                    if (6 == jewishDayOfMonth) {
                        details = createYomDetails(date);
                    }
                    break;

                case Calendar.WEDNESDAY:
                    if (2 == jewishDayOfMonth || 3 == jewishDayOfMonth) {
                        details = createErevDetails(date);
                    }
                    break;

                case Calendar.THURSDAY:
                    // With the 5th on Friday, Thursday the 4th is the yom and Wednesday the 3rd is
                    // erev. With it on Saturday, Thursday the 3rd is the yom and Wednesday the 2nd
                    // is erev.
                    if (3 == jewishDayOfMonth || 4 == jewishDayOfMonth) {
                        details = createYomDetails(date);
                    }
                    break;

                // Friday the 4th or 5th and Saturday the 5th get nothing. Returning here keeps the
                // fallback from marking them erev or yom.
                case Calendar.FRIDAY:
                    if (4 == jewishDayOfMonth || 5 == jewishDayOfMonth) {
                        return null;
                    }

                    // fall-through
                case Calendar.SATURDAY:
                    if (5 == jewishDayOfMonth) {
                        return null;
                    }
                // No break is needed here; control leaves the switch either way and reaches the
                // fallback.
                default:
            }
            // The fallback covers weeks with no move, e.g. Tuesday the 4th is erev and Wednesday
            // the 5th is the yom.
            if (null == details) {
                if (4 == jewishDayOfMonth) {
                    details = createErevDetails(date);
                }
                else if (5 == jewishDayOfMonth) {
                    details = createYomDetails(date);
                }
            }
        }

        return details;
    }

    private Details createErevDetails(final HebrewDate date) {
        return new Details.Erev(date, NAME, false);
    }

    private Details createYomDetails(final HebrewDate date) {
        return new Details.Yom(date, NAME);
    }
}
