/*
 * Places Yom HaAtzmaut in Iyar by day of month and weekday. A switch on the weekday catches the
 * shifted cases and returns early. Any date it lets through falls to the default of Erev on the
 * 4th and Yom on the 5th. The two helpers build the entries, and the Yom one answers sayTachanun
 * false.
 */
package com.ellevo.zmanlib.calendar.holiday.modern;

import java.util.Calendar;

import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.calendar.holiday.Details;
import com.ellevo.zmanlib.calendar.holiday.Observance;

public class YomHaAtzmaut extends Observance {

    private static final String NAME = "Yom HaAtzmaut";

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

        // Traced shifts: a Friday 5th gives Erev on Wednesday the 3rd, Yom on Thursday the 4th,
        // and null on Friday. A Saturday 5th gives Erev on Wednesday the 2nd, Yom on Thursday the
        // 3rd, and null on Friday the 4th and Saturday the 5th. A Monday 5th gives null on Sunday
        // the 4th, Erev on Monday the 5th, and Yom on Tuesday the 6th.
        switch (date.getDayOfWeek()) {
        case Calendar.SUNDAY:
            if (4 == day) {
                return null;
            }
            //$FALL-THROUGH$
        case Calendar.MONDAY:
            if (5 == day) {
                return createErevDetails(date);
            }
            break;

        case Calendar.TUESDAY:
            if (6 == day) {
                return createYomDetails(date);
            }
            break;

        case Calendar.WEDNESDAY:
            if (2 == day || 3 == day) {
                return createErevDetails(date);
            }
            break;

        case Calendar.THURSDAY:
            if (3 == day || 4 == day) {
                return createYomDetails(date);
            }
            break;

        case Calendar.FRIDAY:
            if (5 == day || 4 == day) {
                return null;
            }
            break;

        case Calendar.SATURDAY:
            if (5 == day) {
                return null;
            }
            break;
        }

        if (4 == day) {
            return createErevDetails(date);
        } else if (5 == day) {
            return createYomDetails(date);
        } else {
            return null;
        }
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
