/*
 * Places Yom HaZikaron in Iyar. A weekday switch returns early for shifted dates and returns null
 * for the days they vacate. Any date it lets through falls to the default of Erev on the 3rd and
 * Yom on the 4th. The Yom helper's entry answers sayTachanun false.
 */
package com.ellevo.zmanlib.calendar.holiday.modern;

import java.util.Calendar;

import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.calendar.holiday.Details;
import com.ellevo.zmanlib.calendar.holiday.Observance;

public class YomHaZikaron extends Observance {

    private static final String NAME = "Yom HaZikaron";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Details getDetailsFor(HebrewDate date) {
        // Iyar
        if (2 != date.getHebrewMonth()) {
            return null;
        }

        final int day = date.getHebrewDayOfMonth();

        // Traced shifts: a Thursday 4th gives Erev on Tuesday the 2nd, Yom on Wednesday the 3rd,
        // and null on Thursday. A Friday 4th gives Erev on Tuesday the 1st, Yom on Wednesday the
        // 2nd, and null on Thursday the 3rd and Friday the 4th. A Sunday 4th gives null on
        // Saturday the 3rd, Erev on Sunday the 4th, and Yom on Monday the 5th.
        switch (date.getDayOfWeek()) {
        case Calendar.SUNDAY:
            if (4 == day) {
                return createErevDetails(date);
            }
            break;

        case Calendar.MONDAY:
            if (5 == day) {
                return createYomDetails(date);
            }
            break;

        case Calendar.TUESDAY:
            if (1 == day || 2 == day) {
                return createErevDetails(date);
            }
            break;

        case Calendar.WEDNESDAY:
            if (2 == day || 3 == day) {
                return createYomDetails(date);
            }
            break;

        case Calendar.THURSDAY:
            if (3 == day || 4 == day) {
                return null;
            }
            break;
        case Calendar.FRIDAY:
            if (4 == day) {
                return null;
            }
            // $FALL-THROUGH$
        case Calendar.SATURDAY:
            if (3 == day) {
                return null;
            }
            break;
        }

        if (3 == day) {
            return createErevDetails(date);
        } else if (4 == day) {
            return createYomDetails(date);
        }

        return null;
    }

    private Details createErevDetails(HebrewDate date) {
        return new Details.Erev(date, NAME, false);
    }

    private Details createYomDetails(HebrewDate date) {
        return new Details.Yom(date, NAME) {
            @Override
            public boolean sayTachanun() {
                return false;
            }
        };
    }
}
