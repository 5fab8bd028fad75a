/*
 * Offers three sun-angle opinions for the earliest time for talit, each computed lazily through
 * the shared calculator. The entry named 10.2 deg is the default.
 */
package com.ellevo.zmanim.zman;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class Talit extends Zmanim {

    /**
     * Looked up by exact name, so it must match the first entry's name string.
     */
    private static final String DEFAULT_ZMAN_NAME = "10.2 deg";

    Talit(final ZmanimCalculator zmanimCalculator) {
        super(Type.Talit, buildZmanim(zmanimCalculator));
    }

    @Override
    public Zman getDefault() {
        return getByName(DEFAULT_ZMAN_NAME);
    }

    private static List<Zman> buildZmanim(final ZmanimCalculator zmanimCalculator) {
        List<Zman> zmanim = new ArrayList<Zman>();

        //
        // Misheyakir
        //

        zmanim.add(new Zman("10.2 deg", "Based on the position of the sun when it is 10.2 " +
                "degrees below geometric zenith.", Type.Talit, false) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getMisheyakir10Point2Degrees();
            }
        });

        zmanim.add(new Zman("11 deg", "Based on the position of the sun when it is 11 " +
                "degrees below geometric zenith.", Type.Talit, false) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getMisheyakir11Degrees();
            }
        });

        zmanim.add(new Zman("11.5 deg", "Based on the position of the sun when it is 11.5 " +
                "degrees below geometric zenith.", Type.Talit) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getMisheyakir11Point5Degrees();
            }
        });

        return zmanim;
    }
}
