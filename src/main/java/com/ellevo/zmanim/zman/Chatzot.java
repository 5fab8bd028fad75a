/*
 * Supplies a single midday choice, taken from the calculator's getChatzos, to the Zmanim base
 * under Type.Chatzot. The class does not override getDefault, so the base class decides the
 * default.
 */
package com.ellevo.zmanim.zman;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Standard Chatzot zman
 */
class Chatzot extends Zmanim {

    Chatzot(final ZmanimCalculator zmanimCalculator) {
        super(Type.Chatzot, buildZmanim(zmanimCalculator));
    }

    private static List<Zman> buildZmanim(final ZmanimCalculator zmanimCalculator) {
        List<Zman> zmanim = new ArrayList<>();

        zmanim.add(new Zman("Mid-day", "GR'A, based on the day for Jewish halachic times starts at sunrise and ends at sunset.", Type.Chatzot, false) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getChatzos();
            }
        });

        return zmanim;
    }
}
