/*
 * Configures the shared fast logic for day 14 of Hebrew month 1, allowed on Friday. A Friday 14th
 * is the yom with Thursday the 13th as erev. A Saturday 14th becomes erev for a yom on Sunday the
 * 15th.
 */
package com.ellevo.zmanim.calendar.holiday.taaniyot;

import com.ellevo.zmanim.calendar.HebrewDate;
import com.ellevo.zmanim.calendar.holiday.Details;

public class TaanitBechorot extends Taanit {
    private static final String BECHOROT = "Ta'anit Bechorot";

    public TaanitBechorot() {
        super(1, 14);
    }

    @Override
    public String getName() {
        return BECHOROT;
    }

    @Override
    protected boolean canFallOnFriday() {
        return true;
    }

    @Override
    protected Details createErevDetails(HebrewDate date) {
        return new ErevTaanitDetails(date, BECHOROT);
    }

    @Override
    protected Details createYomDetails(HebrewDate date) {
        return new TaanitDetails(date, BECHOROT);
    }
}
