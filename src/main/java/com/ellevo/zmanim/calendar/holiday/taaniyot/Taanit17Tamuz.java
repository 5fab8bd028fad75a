/*
 * Configures the shared fast logic for day 17 of Hebrew month 4 with no Friday fast. A Saturday
 * 17th makes Saturday the erev and Sunday the 18th the yom. A Friday 17th would move the yom to
 * Thursday the 16th.
 */
package com.ellevo.zmanim.calendar.holiday.taaniyot;

import com.ellevo.zmanim.calendar.HebrewDate;
import com.ellevo.zmanim.calendar.holiday.Details;

public class Taanit17Tamuz extends Taanit {
    private static final String TAANIT_17_TAMUZ = "Ta'anit 17 Tamuz";

    public Taanit17Tamuz() {
        super(4, 17);
    }

    @Override
    public String getName() {
        return TAANIT_17_TAMUZ;
    }

    @Override
    protected boolean canFallOnFriday() {
        return false;
    }

    @Override
    protected Details createErevDetails(final HebrewDate date) {
        return new ErevTaanitDetails(date, TAANIT_17_TAMUZ);
    }

    @Override
    protected Details createYomDetails(final HebrewDate date) {
        return new TaanitDetails(date, TAANIT_17_TAMUZ);
    }
}
