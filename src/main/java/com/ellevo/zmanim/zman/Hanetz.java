/*
 * Offers one sunrise choice, taken from the calculator's getSunrise, to the Zmanim base under
 * Type.Hanetz. The class has no getDefault override, so the base class decides the default.
 */
package com.ellevo.zmanim.zman;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class Hanetz extends Zmanim {
    Hanetz(final ZmanimCalculator zmanimCalculator) {
        super(Type.Hanetz, buildZmanim(zmanimCalculator));
    }

    private static List<Zman> buildZmanim(final ZmanimCalculator zmanimCalculator) {
        List<Zman> zmanim = new ArrayList<>();

        zmanim.add(new Zman("Sunrise", "The exact sunrise time.", Type.Hanetz, false) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getSunrise();
            }
        });

        return zmanim;
    }
}
