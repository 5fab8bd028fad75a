/*
 * Marks day 13 as the erev and day 14 as the yom of Purim. The month is 13 in a Hebrew leap year
 * and 12 otherwise, and every other date yields null.
 */
package com.ellevo.zmanim.calendar.holiday.rabbanan;

import com.ellevo.zmanim.calendar.HebrewDate;
import com.ellevo.zmanim.calendar.holiday.Details;
import com.ellevo.zmanim.calendar.holiday.Observance;

public class Purim extends Observance {
    private static final String PURIM = "Purim";

    @Override
    public String getName() {
        return PURIM;
    }

    @Override
    public Details getDetailsFor(final HebrewDate date) {
        // && binds tighter than ||, so each month test is paired with its own leap-year test.
        if (date.isHebrewLeapYear() && 13 == date.getHebrewMonth()
                || !date.isHebrewLeapYear() && 12 == date.getHebrewMonth()) {
            if (13 == date.getHebrewDayOfMonth()) {
                return new Details.Erev(date, PURIM, false);
            }
            if (14 == date.getHebrewDayOfMonth()) {
                return new Details.Yom(date, PURIM);
            }
        }

        return null;
    }
}
