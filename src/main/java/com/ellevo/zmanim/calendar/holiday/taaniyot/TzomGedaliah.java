/*
 * Configures the shared fast logic for day 3 of Hebrew month 7 with no Friday fast. A Saturday 3rd
 * gives erev that day and the yom on Sunday the 4th. A Friday 3rd moves the yom to Thursday the
 * 2nd, with Wednesday the 1st as erev.
 */
package com.ellevo.zmanim.calendar.holiday.taaniyot;

import com.ellevo.zmanim.calendar.HebrewDate;
import com.ellevo.zmanim.calendar.holiday.Details;

public class TzomGedaliah extends Taanit {
    private static final String TZOM_GEDALIAH = "Tzom Gedaliah";

    public TzomGedaliah() {
        super(7, 3);
    }

    @Override
    public String getName() {
        return TZOM_GEDALIAH;
    }

    @Override
    protected boolean canFallOnFriday() {
        return false;
    }

    @Override
    protected Details createErevDetails(final HebrewDate date) {
        return new ErevTaanitDetails(date, TZOM_GEDALIAH);
    }

    @Override
    protected Details createYomDetails(final HebrewDate date) {
        return new TaanitDetails(date, TZOM_GEDALIAH);
    }
}
