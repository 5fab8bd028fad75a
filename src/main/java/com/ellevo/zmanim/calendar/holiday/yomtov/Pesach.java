/*
 * Maps a Hebrew date to the Details object for that day of Pesach, or to null when the date falls
 * outside month 1, days 14 to 22. getDetailsFor checks the month first, then switches on the day
 * of the month. Day 14 is the eve. Days 15 and 21 are yom tov with the candle flag set, and days
 * 16 and 22 are yom tov without it. Days 17 to 20 are Chol HaMoed. Each nested class keeps its
 * base class's behaviour and only reports isPesach() as true.
 */
package com.ellevo.zmanim.calendar.holiday.yomtov;

import com.ellevo.zmanim.calendar.HebrewDate;
import com.ellevo.zmanim.calendar.holiday.Details;
import com.ellevo.zmanim.calendar.holiday.Observance;

public class Pesach extends Observance {
    private static final String PESACH = "Pesach";

    @Override
    public String getName() {
        return PESACH;
    }

    @Override
    public Details getDetailsFor(HebrewDate date) {
        // Stays null for any other month and for days outside 14 to 22, since the switch has no
        // default; callers must handle null.
        Details day = null;
        if (1 == date.getHebrewMonth()) {  // Nisan
            int dayOfMonth = date.getHebrewDayOfMonth();
            switch (dayOfMonth) {
                case 14:   // Erev Pesach
                    day = new ErevPesachDetails(date);
                    break;
                case 15:   // Pesach I
                    day = new PesachYomTovDetails(date, true);
                    break;
                case 21:   // last day of Pesach
                    day = new PesachYomTovDetails(date, true);
                    break;
                case 16:   // 2nd day of Pesach (Diaspora)
                    day = new PesachYomTovDetails(date, false);
                    break;
                case 22:   // End of Pesach (Diaspora)
                    day = new PesachYomTovDetails(date, false);
                    break;
                case 17:   // Chol Hamoed
                case 18:   // Chol Hamoed
                case 19:   // Chol Hamoed
                    // dayOfChag counts day 15 as 1, so day 17 gives 3 and day 19 gives 5.
                    day = new PesachCholHaMoedDetails(date, dayOfMonth - 14, false);
                    break;
                case 20:   // Chol Hamoed, erev the last days of Pesach
                    // The same formula gives 6 for day 20; only this Chol HaMoed day passes true
                    // for candle lighting.
                    day = new PesachCholHaMoedDetails(date, dayOfMonth - 14, true);
                    break;
            }
        }

        return day;
    }

    protected static class ErevPesachDetails extends Details.Erev {
        ErevPesachDetails(HebrewDate date) {
            super(date, PESACH);
        }

        @Override
        public boolean isPesach() {
            return true;
        }
    }

    protected static class PesachYomTovDetails extends Details.YomTovDetails {
        PesachYomTovDetails(HebrewDate date, boolean lightCandles) {
            super(date, PESACH, lightCandles);
        }

        @Override
        public boolean isPesach() {
            return true;
        }
    }

    protected static class PesachCholHaMoedDetails extends Details.CholHaMoedDetails {
        PesachCholHaMoedDetails(HebrewDate date, int dayOfChag, boolean lightCandles) {
            super(date, dayOfChag, PESACH, lightCandles);
        }

        @Override
        public boolean isPesach() {
            return true;
        }
    }
}
