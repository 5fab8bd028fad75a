/*
 * Reports Shabbat from the weekday alone, compared against java.util.Calendar constants: Friday
 * gives an Erev entry, Saturday a Yom entry, and any other day null.
 */
package com.ellevo.zmanlib.calendar.holiday;

import java.util.Calendar;

import com.ellevo.zmanlib.calendar.HebrewDate;

public class Shabbat extends Observance {

    private static final String SHABBAT = "Shabbat";

    @Override
    public String getName() {
        return SHABBAT;
    }

    @Override
    public Details getDetailsFor(HebrewDate date) {
        if (Calendar.FRIDAY == date.getDayOfWeek()) {
            return new ErevShabbatDetails(date);
        } else if (Calendar.SATURDAY == date.getDayOfWeek()) {
            return new ShabbatDetails(date);
        }
        return null;
    }

    /**
     * Passes true as the Erev flag, unlike every other observance in this package here, and
     * returns an empty description.
     */
    private static class ErevShabbatDetails extends Details.Erev {

        private ErevShabbatDetails(HebrewDate date) {
            super(date, SHABBAT, true);
        }

        @Override
        public String getDescription() {
            return "";
        }

    }

    /**
     * Overrides lightCandles to false and sayHavdalah to true; other answers come from
     * Details.Yom.
     */
    private static class ShabbatDetails extends Details.Yom {

        private ShabbatDetails(HebrewDate date) {
            super(date, Shabbat.SHABBAT);
        }

        @Override
        public boolean lightCandles() {
            return false;
        }

        @Override
        public boolean sayHavdalah() {
            return true;
        }
    }

}
