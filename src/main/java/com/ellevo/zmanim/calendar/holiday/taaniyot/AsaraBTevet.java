/*
 * Configures the shared fast logic for day 10 of Hebrew month 10 and allows it on Friday. A Friday
 * 10th is the yom with Thursday the 9th as erev, built from Taanit's erev and fast Details types.
 */
package com.ellevo.zmanim.calendar.holiday.taaniyot;

import com.ellevo.zmanim.calendar.HebrewDate;
import com.ellevo.zmanim.calendar.holiday.Details;

public class AsaraBTevet extends Taanit {
    private static final String ASARA_BTEVET = "Asara B'Tevet";

    public AsaraBTevet() {
        super(10, 10);
    }

    @Override
    public String getName() {
        return ASARA_BTEVET;
    }

    @Override
    protected boolean canFallOnFriday() {
        return true;
    }

    @Override
    protected Details createErevDetails(final HebrewDate date) {
        return new ErevTaanitDetails(date, ASARA_BTEVET);
    }

    @Override
    protected Details createYomDetails(final HebrewDate date) {
        return new TaanitDetails(date, ASARA_BTEVET);
    }
}
