/*
 * Decides whether a date is the erev or the yom of Yom HaZikaron among the first days of Hebrew
 * month 2; other dates get null. Moved days are returned straight from a weekday switch. The
 * Thursday, Saturday and Friday cases chain by fall-through to return null for days that must stay
 * empty. Dates the switch leaves alone fall back to erev on the 3rd and yom on the 4th.
 */
package com.ellevo.zmanim.calendar.holiday.modern;

import com.ellevo.zmanim.calendar.HebrewDate;
import com.ellevo.zmanim.calendar.holiday.Details;
import com.ellevo.zmanim.calendar.holiday.Observance;

import java.util.Calendar;

public class YomHaZikaron extends Observance {
    private static final String NAME = "Yom HaZikaron";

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
                    if (4 == jewishDayOfMonth) {
                        // With the 4th on Sunday the pair moves later: Sunday the 4th is erev and
                        // Monday the 5th is the yom.
                        return createErevDetails(date);
                    }
                    break;

                case Calendar.MONDAY:
                    if (5 == jewishDayOfMonth) {
                        return createYomDetails(date);
                    }
                    break;

                case Calendar.TUESDAY:
                    // With the 4th on Friday, Tuesday the 1st is erev and Wednesday the 2nd is the
                    // yom. With the 4th on Thursday, Tuesday the 2nd is erev and Wednesday the 3rd
                    // is the yom.
                    if (1 == jewishDayOfMonth || 2 == jewishDayOfMonth) {
                        return createErevDetails(date);
                    }
                    break;

                case Calendar.WEDNESDAY:
                    if (2 == jewishDayOfMonth || 3 == jewishDayOfMonth) {
                        return createYomDetails(date);
                    }
                    break;

                case Calendar.THURSDAY:
                    if (3 == jewishDayOfMonth || 4 == jewishDayOfMonth) {
                        // Thursday the 3rd or 4th is empty because the yom moved to Wednesday.
                        // Other Thursdays fall through the Saturday and Friday tests to the
                        // fallback.
                        return null;
                    }

                    // fall-through
                case Calendar.SATURDAY:
                    // Saturday the 3rd is empty because a Sunday 4th makes Sunday the erev.
                    // Saturday the 4th falls through and is emptied by the Friday test.
                    if (3 == jewishDayOfMonth) {
                        return null;
                    }

                    // fall-through
                case Calendar.FRIDAY:
                    // Friday the 4th gets nothing: with the 5th on Shabbat the day moved to
                    // Wednesday the 2nd.
                    if (4 == jewishDayOfMonth) {
                        return null;
                    }
                default:
                    break;
            }

            if (3 == jewishDayOfMonth) {
                details = createErevDetails(date);
            }
            else if (4 == jewishDayOfMonth) {
                details = createYomDetails(date);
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
