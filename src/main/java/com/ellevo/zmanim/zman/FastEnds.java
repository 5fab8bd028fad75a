/*
 * Builds the end-of-fast choices by merging the standard nightfall entries, created under
 * Type.FastEnd, with one extra entry built here. The extra entry calls the calculator's
 * getEndOfFast with 30. All three helpers run inside the super(...) argument, so they must be
 * static.
 */
package com.ellevo.zmanim.zman;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Various Zmanim for End of Fast
 */
class FastEnds extends TzaitHacochavim {
    FastEnds(final ZmanimCalculator zmanimCalculator) {
        super(
            Type.FastEnd,
            mergeZmanimLists(
                buildStandardTzaitZmanim(Type.FastEnd, zmanimCalculator),
                buildFastEndsZmanim(zmanimCalculator)
            )
        );
    }

    private static List<Zman> buildFastEndsZmanim(final ZmanimCalculator zmanimCalculator) {
        List<Zman> zmanim = new ArrayList<>();
        zmanim.add(new Zman(
            "Seattle Sephardic",
            "Based on the Seattle Sephardic community's tradition.",
            Type.FastEnd
        ) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getEndOfFast(30);
            }
        });

        return zmanim;
    }
}
