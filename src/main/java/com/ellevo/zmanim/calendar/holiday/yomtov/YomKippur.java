/*
 * Returns eve details for month 7 day 9 and YomKippurDetails for day 10, and null for any other
 * date. YomKippurDetails is neither an eve nor a candle-lighting day, but it always says havdalah.
 */
package com.ellevo.zmanim.calendar.holiday.yomtov;

import com.ellevo.zmanim.calendar.HebrewDate;
import com.ellevo.zmanim.calendar.holiday.Details;
import com.ellevo.zmanim.calendar.holiday.Observance;

public class YomKippur extends Observance {
    private static final String NAME = "Yom Kippur";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public Details getDetailsFor(HebrewDate date) {
        if (7 == date.getHebrewMonth()) {
            // Each branch reads the day of the month from the date again; the two values cannot
            // differ, so only one branch can match.
            if (9 == date.getHebrewDayOfMonth()) {
                return new Details.Erev(date, NAME);
            } else if (10 == date.getHebrewDayOfMonth()) {
                return new YomKippurDetails(date);
            }
        }
        return null;
    }

    /**
     * Overrides all four answers directly on Details instead of reusing YomTovDetails, because
     * this day lights no candles and ends with havdalah.
     */
    private static class YomKippurDetails extends Details {
        private YomKippurDetails(final HebrewDate date) {
            super(date);
        }

        @Override
        public boolean isErev() {
            return false;
        }

        @Override
        public boolean lightCandles() {
            return false;
        }

        @Override
        public boolean sayHavdalah() {
            return true;
        }

        @Override
        public String getDescription() {
            return NAME;
        }
    }
}
