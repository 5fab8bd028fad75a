/*
 * Marks only day 15 as the yom of Shushan Purim, with no erev. The month is 13 in a leap year and
 * 12 otherwise; all other dates yield null.
 */
package com.ellevo.zmanim.calendar.holiday.rabbanan;

import com.ellevo.zmanim.calendar.HebrewDate;
import com.ellevo.zmanim.calendar.holiday.Details;
import com.ellevo.zmanim.calendar.holiday.Observance;

public class ShushanPurim extends Observance {
    private static final String SHUSHAN_PURIM = "Shushan Purim";

    @Override
    public String getName() {
        return SHUSHAN_PURIM;
    }

    @Override
    public Details getDetailsFor(final HebrewDate date) {
        // The outer parentheses make the day-15 test apply to both leap-year branches.
        if ((date.isHebrewLeapYear() && 13 == date.getHebrewMonth()
                || !date.isHebrewLeapYear() && 12 == date.getHebrewMonth())
                && 15 == date.getHebrewDayOfMonth()) {
            return new Details.Yom(date, SHUSHAN_PURIM);
        }

        return null;
    }

}
