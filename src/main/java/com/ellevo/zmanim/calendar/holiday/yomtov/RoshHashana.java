/*
 * Reports Rosh Hashana for three dates and returns null for every other date. Month 6 day 29 is
 * the eve, month 7 day 1 is yom tov with candle lighting, and month 7 day 2 is yom tov without it.
 * Each date test is its own static predicate, and getDetailsFor tries them in turn.
 */
package com.ellevo.zmanim.calendar.holiday.yomtov;

import com.ellevo.zmanim.calendar.HebrewDate;
import com.ellevo.zmanim.calendar.holiday.Details;
import com.ellevo.zmanim.calendar.holiday.Observance;

public class RoshHashana extends Observance {
    private static final String ROSH_HASHANA = "Rosh Hashana";

    @Override
    public String getName() {
        return ROSH_HASHANA;
    }

    @Override
    public Details getDetailsFor(HebrewDate date) {
        Details day = null;
        int monthOfYear = date.getHebrewMonth();
        int dayOfMonth = date.getHebrewDayOfMonth();

        // The three predicates never match the same date, so the order of the checks does not
        // change the result.
        if (elulCheck(monthOfYear, dayOfMonth)) {
            day = new Details.Erev(date, ROSH_HASHANA);
        } else if (tishreiCheck(monthOfYear, dayOfMonth)) {
            day = new RoshHashanaYomDetails(date, true);
        } else if (secondDayTishreiCheck(monthOfYear, dayOfMonth)) {
            day = new RoshHashanaYomDetails(date, false);
        }
        return day;
    }

    private static boolean elulCheck(int monthOfYear, int dayOfMonth) {
        return 6 == monthOfYear && 29 == dayOfMonth;
    }

    private static boolean tishreiCheck(int monthOfYear, int dayOfMonth) {
        return 7 == monthOfYear && 1 == dayOfMonth;
    }

    private static boolean secondDayTishreiCheck(int monthOfYear, int dayOfMonth) {
        return 7 == monthOfYear && 2 == dayOfMonth;
    }

    /**
     * Only fixes the name passed to YomTovDetails; all of its behaviour comes from that base
     * class.
     */
    private static final class RoshHashanaYomDetails extends Details.YomTovDetails {
        private RoshHashanaYomDetails(HebrewDate date, boolean lightCandles) {
            super(date, ROSH_HASHANA, lightCandles);
        }
    }
}
