/*
 * Returns an Erev for day 26 and a Yom for day 27 of Hebrew month 1, and null for every other
 * date.
 */
package com.ellevo.zmanim.calendar.holiday.modern;

import com.ellevo.zmanim.calendar.HebrewDate;
import com.ellevo.zmanim.calendar.holiday.Details;
import com.ellevo.zmanim.calendar.holiday.Observance;

public class YomHaShoah extends Observance {
    private static final String NAME = "Yom HaShoah";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Details getDetailsFor(final HebrewDate date) {
        Details details = null;
        // Only the month number and day are tested, so the pair lands on the same dates every year
        // whatever the weekday.
        if (1 == date.getHebrewMonth()) {
            final int jewishDayOfMonth = date.getHebrewDayOfMonth();
            if (26 == jewishDayOfMonth) {
                details = new Details.Erev(date, NAME, false);
            }
            else if (27 == jewishDayOfMonth) {
                details = new Details.Yom(date, NAME);
            }
        }
        return details;
    }
}
