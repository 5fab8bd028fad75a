/*
 * Configures the shared fast logic for day 13 of month 13 in a leap year, or month 12 otherwise.
 * It allows no Friday fast and no move to Sunday, so a fast falling on the weekend moves back to
 * Thursday. The Wednesday and Thursday hooks add one more day of offset on top of the base rules.
 */
package com.ellevo.zmanim.calendar.holiday.taaniyot;

import com.ellevo.zmanim.calendar.HebrewDate;
import com.ellevo.zmanim.calendar.holiday.Details;

public class TaanitEsther extends Taanit {
    private static final String ESTHER = "Ta'anit Esther";

    public TaanitEsther() {
        super(12, 13);
    }

    @Override
    public String getName() {
        return ESTHER;
    }

    @Override
    protected boolean canFallOnFriday() {
        return false;
    }

    @Override
    protected boolean canPushToSunday() {
        return false;
    }

    @Override
    protected int getAdjustedMonthOfFast(final HebrewDate date) {
        return date.isHebrewLeapYear() ? 13 : 12;
    }

    @Override
    protected Details checkWednesday(final HebrewDate date) {
        Details details = super.checkWednesday(date);
        if (null == details) {
            final int jewishDayOfMonth = date.getHebrewDayOfMonth();
            // With the 13th on Saturday, Wednesday the 10th is erev. With it on Friday, the base
            // rule already gives Wednesday the 11th.
            if (normalDayOfFast - 3 == jewishDayOfMonth) {
                return createErevDetails(date);
            }
        }
        return details;
    }

    @Override
    protected Details checkThursday(final HebrewDate date) {
        Details details = super.checkThursday(date);
        if (null == details) {
            final int jewishDayOfMonth = date.getHebrewDayOfMonth();
            // With the 13th on Saturday, Thursday the 11th is the yom. The base rule supplies
            // Thursday the 12th when the 13th is Friday.
            if (normalDayOfFast - 2 == jewishDayOfMonth) {
                return createYomDetails(date);
            }
        }
        return details;
    }

    @Override
    protected Details createErevDetails(HebrewDate date) {
        return new ErevTaanitDetails(date, ESTHER);
    }

    @Override
    protected Details createYomDetails(HebrewDate date) {
        return new TaanitDetails(date, ESTHER);
    }
}
