/*
 * Configures the shared fast logic for day 9 of Hebrew month 5 with no Friday fast. A Saturday 9th
 * makes Saturday the erev and Sunday the 10th the yom, while Friday the 8th gets nothing.
 */
package com.ellevo.zmanim.calendar.holiday.taaniyot;

import com.ellevo.zmanim.calendar.HebrewDate;
import com.ellevo.zmanim.calendar.holiday.Details;

public class TishaBAv extends Taanit {
    private static final String TISHA_B_AV = "Tisha B'Av";

    public TishaBAv() {
        super(5, 9);
    }

    @Override
    public String getName() {
        return TISHA_B_AV;
    }

    @Override
    protected boolean canFallOnFriday() {
        return false;
    }

    @Override
    protected Details createErevDetails(final HebrewDate date) {
        return new ErevTaanitDetails(date, TISHA_B_AV);
    }

    @Override
    protected Details createYomDetails(final HebrewDate date) {
        return new TaanitDetails(date, TISHA_B_AV);
    }
}
