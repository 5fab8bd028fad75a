/*
 * Reports this observance only in Iyar, month 2. Day 27 gives an Erev entry with the false flag,
 * day 28 a Yom entry whose sayTachanun returns false, and every other date null.
 */
package com.ellevo.zmanlib.calendar.holiday.modern;

import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.calendar.holiday.Details;
import com.ellevo.zmanlib.calendar.holiday.Observance;

public class YomYerushalayim extends Observance {

    private static final String NAME = "Yom Yerushalyim";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Details getDetailsFor(HebrewDate date) {
        // Iyar
        if (2 == date.getHebrewMonth()) {
            if (27 == date.getHebrewDayOfMonth()) {
                return new Details.Erev(date, NAME, false);
            } else if (28 == date.getHebrewDayOfMonth()) {
                // A new anonymous Details.Yom is built on each matching call and overrides only
                // sayTachanun.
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
