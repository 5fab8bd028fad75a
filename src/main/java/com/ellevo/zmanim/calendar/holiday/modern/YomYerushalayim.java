/*
 * Returns an Erev for day 27 and a Yom for day 28 of Hebrew month 2 under NAME, with no weekday
 * check, so the pair lands on the same dates every year. Every other date yields null.
 */
package com.ellevo.zmanim.calendar.holiday.modern;

import com.ellevo.zmanim.calendar.HebrewDate;
import com.ellevo.zmanim.calendar.holiday.Details;
import com.ellevo.zmanim.calendar.holiday.Observance;

public class YomYerushalayim extends Observance {
    private static final String NAME = "Yom Yerushalyim";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Details getDetailsFor(final HebrewDate date) {
        Details details = null;
        if (2 == date.getHebrewMonth()) {
            if (27 == date.getHebrewDayOfMonth()) {
                details = new Details.Erev(date, NAME, false);
            }
            else if (28 == date.getHebrewDayOfMonth()) {
                details = new Details.Yom(date, NAME);
            }
        }

        return details;
    }
}
