/*
 * Places Yom HaShoah in Nissan. A weekday switch returns early for shifted dates, and remaining
 * dates use the default of Erev on the 26th and Yom on the 27th, with a Friday 27th excluded. Its
 * Yom entries are plain Details.Yom and do not override sayTachanun.
 */
package com.ellevo.zmanlib.calendar.holiday.modern;

import java.util.Calendar;

import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.calendar.holiday.Details;
import com.ellevo.zmanlib.calendar.holiday.Observance;

public class YomHaShoah extends Observance {

    private static final String NAME = "Yom HaShoah";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Details getDetailsFor(HebrewDate date) {
        // Nissan
        if (1 != date.getHebrewMonth()) {
            return null;
        }

        final int day = date.getHebrewDayOfMonth();

        // Traced shifts: a Friday 27th gives Erev on Wednesday the 25th, Yom on Thursday the 26th,
        // and null on Friday. A Sunday 27th gives null on Saturday the 26th, Erev on Sunday the
        // 27th, and Yom on Monday the 28th.
        switch (date.getDayOfWeek()) {
        case Calendar.SUNDAY:
            if (27 == day) {
                return new Details.Erev(date, NAME, false);
            }
            break;

        case Calendar.MONDAY:
            if (28 == day) {
                return new Details.Yom(date, NAME);
            }
            break;

        case Calendar.WEDNESDAY:
            if (25 == day) {
                return new Details.Erev(date, NAME, false);
            }
            break;

        case Calendar.THURSDAY:
            if (26 == day) {
                return new Details.Yom(date, NAME);
            }
            //$FALL-THROUGH$
        case Calendar.FRIDAY:
        case Calendar.SATURDAY:
            if (26 == day) {
                return null;
            }
            break;
        }

        // Only Sunday to Wednesday can reach this fallback for the 26th. A Friday 27th was moved
        // to Thursday the 26th.
        if (26 == day) {
            return new Details.Erev(date, NAME, false);
        } else if (27 == day && Calendar.FRIDAY != date.getDayOfWeek()) {
            return new Details.Yom(date, NAME);
        }

        return null;
    }

}
