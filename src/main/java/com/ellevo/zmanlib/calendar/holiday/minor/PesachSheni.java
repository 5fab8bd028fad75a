/*
 * Reports Pesach Sheni only in Iyar, month 2. Day 13 gives an Erev entry with the false flag, day
 * 14 a Yom entry whose sayTachanun returns false, and every other date null.
 */
package com.ellevo.zmanlib.calendar.holiday.minor;

import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.calendar.holiday.Details;
import com.ellevo.zmanlib.calendar.holiday.Observance;

public class PesachSheni extends Observance {

    private static final String PESACH_SHENI = "Pesach Sheni";

    @Override
    public String getName() {
        return PESACH_SHENI;
    }

    @Override
    public Details getDetailsFor(HebrewDate date) {
        // Iyar
        if (2 == date.getHebrewMonth()) {
            final int day = date.getHebrewDayOfMonth();

            if (13 == day) {
                return new Details.Erev(date, PESACH_SHENI, false);
            } else if (14 == day) {
                // An anonymous subclass overrides only sayTachanun, so each matching call builds a
                // new instance.
                return new Details.Yom(date, PESACH_SHENI) {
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
