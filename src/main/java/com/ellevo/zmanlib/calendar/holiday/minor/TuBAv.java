/*
 * Reports Tu B'Av only in Av, month 5. Day 14 gives an Erev entry with the false flag, day 15 a
 * TuBAvDetails entry, and every other date null.
 */
package com.ellevo.zmanlib.calendar.holiday.minor;

import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.calendar.holiday.Details;
import com.ellevo.zmanlib.calendar.holiday.Observance;

public class TuBAv extends Observance {

    private static final String TU_BAV = "Tu B'Av";

    @Override
    public String getName() {
        return TU_BAV;
    }

    @Override
    public Details getDetailsFor(HebrewDate date) {
        // Av
        if (5 == date.getHebrewMonth()) {
            final int day = date.getHebrewDayOfMonth();

            if (14 == day) {
                return new Details.Erev(date, TU_BAV, false);
            } else if (15 == day) {
                return new TuBAvDetails(date);
            }
        }
        return null;
    }

    /**
     * A named Yom subclass whose only change is sayTachanun returning false; the other minor days
     * here use anonymous subclasses for the same effect.
     */
    private static class TuBAvDetails extends Details.Yom {

        public TuBAvDetails(HebrewDate date) {
            super(date, TU_BAV);
        }

        @Override
        public boolean sayTachanun() {
            return false;
        }
    }
}
