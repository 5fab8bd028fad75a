/*
 * Returns Shavuot details for month 3 and null otherwise: day 5 is the eve, and days 6 and 7 are
 * yom tov.
 */
package com.ellevo.zmanim.calendar.holiday.yomtov;

import com.ellevo.zmanim.calendar.HebrewDate;
import com.ellevo.zmanim.calendar.holiday.Details;
import com.ellevo.zmanim.calendar.holiday.Observance;

public class Shavuot extends Observance {
    private static final String SHAVUOT = "Shavuot";

    @Override
    public String getName() {
        return SHAVUOT;
    }

    @Override
    public Details getDetailsFor(HebrewDate date) {
        if (3 == date.getHebrewMonth()) {
            int dayOfMonth = date.getHebrewDayOfMonth();
            if (5 == dayOfMonth) {
                return new Details.Erev(date, SHAVUOT);
            }
            if (6 == dayOfMonth || 7 == dayOfMonth) {
                // The candle flag is the comparison itself, so it is true on day 6 and false on
                // day 7.
                return new Details.YomTovDetails(date, SHAVUOT, 6 == dayOfMonth);
            }
        }
        return null;
    }
}
