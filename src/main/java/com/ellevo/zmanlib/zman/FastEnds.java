/*
 * Reuses the standard tzait list from the TzaitHacochavim parent, built under Type.FastEnd with
 * the extra flag true, and appends one further fast-end custom.
 */
package com.ellevo.zmanlib.zman;

import java.util.Calendar;
import java.util.List;

class FastEnds extends TzaitHacochavim {

    FastEnds(ZmanimCalculator zmanimCalculator) {
        super(Type.FastEnd, zmanimCalculator);
    }

    @Override
    protected List<Zman> buildZmanimList(ZmanimCalculator zmanimCalculator) {
        // The new entry is appended to the list the helper returns, so Seattle Sephardic comes
        // after every standard entry.
        List<Zman> zmanim = buildStandardTzaitZmanim(Type.FastEnd, zmanimCalculator, true);
        zmanim.add(new Zman("Seattle Sephardic", "Based on the Seattle Sephardic community's tradition.", Type.FastEnd) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getEndOfFast(30));
            }
        });
        return zmanim;
    }
}
