/*
 * Reports Tu B'Shvat only in Shevat, month 11. Day 14 gives an Erev entry with the false flag, day
 * 15 a Yom entry whose sayTachanun returns false, and every other date null.
 */
package com.ellevo.zmanlib.calendar.holiday.minor;

import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.calendar.holiday.Details;
import com.ellevo.zmanlib.calendar.holiday.Observance;

public class TuBShvat extends Observance {

    private static final String TU_B_SHVAT = "Tu B'Shvat";

    @Override
    public String getName() {
        return TU_B_SHVAT;
    }

    @Override
    public Details getDetailsFor(HebrewDate date) {
        // Shevat
        if (11 == date.getHebrewMonth()) {
            final int day = date.getHebrewDayOfMonth();
            if (14 == day) {
                return new Details.Erev(date, TU_B_SHVAT, false);
            } else if (15 == day) {
                // An anonymous subclass overrides only sayTachanun, so each matching call builds a
                // new instance.
                return new Details.Yom(date, TU_B_SHVAT) {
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
