/*
 * Maps month 7, days 14 to 23, to Details for Sukkot and the days that close it, and returns null
 * for any other date. Day 14 is the eve. Days 15 and 16 are yom tov, with candles on the first
 * only. Days 17 to 20 are Chol HaMoed. Day 21 uses the custom HoshanaRabbaDetails, and days 22 and
 * 23 are yom tov under their own names.
 */
package com.ellevo.zmanim.calendar.holiday.yomtov;

import com.ellevo.zmanim.calendar.HebrewDate;
import com.ellevo.zmanim.calendar.holiday.Details;
import com.ellevo.zmanim.calendar.holiday.Observance;

public class Sukkot extends Observance {
    private static final String SUKKOT = "Sukkot";
    private static final String HOSHANA_RABBA = "Hoshana Rabba";
    private static final String SHMINI_ATZERET = "Shmini Atzeret";
    private static final String SIMCHAT_TORAH = "Simchat Torah";

    @Override
    public String getName() {
        return SUKKOT;
    }

    @Override
    public Details getDetailsFor(HebrewDate date) {
        if (7 == date.getHebrewMonth()) {
            int dayOfMonth = date.getHebrewDayOfMonth();
            switch (dayOfMonth) {
                case 14: // Erev
                    return new Details.Erev(date, SUKKOT);
                case 15:
                    return new Details.YomTovDetails(date, SUKKOT, true);
                case 16:
                    return new Details.YomTovDetails(date, SUKKOT, false);
                case 17:
                case 18:
                case 19:
                case 20:
                    // dayOfChag counts from day 15, giving 3 for day 17 through 6 for day 20; all
                    // four pass false for candles.
                    return new Details.CholHaMoedDetails(date, dayOfMonth - 14, SUKKOT, false);
                case 21:
                    return new HoshanaRabbaDetails(date);
                case 22:
                    return new Details.YomTovDetails(date, SHMINI_ATZERET, true);
                case 23:
                    return new Details.YomTovDetails(date, SIMCHAT_TORAH, false);
            }
        }
        return null;
    }

    /**
     * Hoshana Rabba is the day before day 22, which is yom tov here, so it reports itself as an
     * eve with candle lighting.
     */
    private static final class HoshanaRabbaDetails extends Details {
        private HoshanaRabbaDetails(HebrewDate date) {
            super(date);
        }

        @Override
        public boolean isErev() {
            return true;
        }

        @Override
        public boolean lightCandles() {
            return true;
        }

        @Override
        public boolean sayHavdalah() {
            // Says havdalah only when the date is itself Shabbat, as the base class's isShabbat
            // reports.
            return isShabbat();
        }

        @Override
        public String getDescription() {
            // Produces "Sukkot 7 (Hoshana Rabba)", numbering the day within the festival.
            return SUKKOT + " 7 (" + HOSHANA_RABBA + ")";
        }
    }
}
