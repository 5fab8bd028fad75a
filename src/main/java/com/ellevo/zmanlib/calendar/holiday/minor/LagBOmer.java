/*
 * Reports Lag B'Omer only in Iyar, month 2. Day 17 gives an Erev entry with the false flag, day 18
 * a Yom entry whose sayTachanun returns false, and every other date null.
 */
package com.ellevo.zmanlib.calendar.holiday.minor;

import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.calendar.holiday.Details;
import com.ellevo.zmanlib.calendar.holiday.Observance;

public class LagBOmer extends Observance {

    private static final String NAME = "Lag B'Omer";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Details getDetailsFor(HebrewDate date) {
        // Iyar
        if (2 == date.getHebrewMonth()) {
            final int day = date.getHebrewDayOfMonth();

            if (17 == day) {
                return new Details.Erev(date, NAME, false);
            } else if (18 == day) {
                // An anonymous subclass overrides only sayTachanun, so each matching call builds a
                // new instance.
                return new Details.Yom(date, NAME) {
                    @Override
                    public boolean sayTachanun() {
                        return false;
                    }
                };
            }
        }
        return null;
    }

}
