/*
 * Builds the candle-lighting choices, each an anonymous Zman that asks the calculator for candle
 * lighting. The default entry uses the calculator's no-argument getter. The other entries pass a
 * minute count equal to the number in their name, and each is described by the places that use it.
 * All entries use the four-argument Zman constructor with false. getDefault looks up
 * DEFAULT_ZMAN_NAME in the list passed to the Zmanim base.
 */
package com.ellevo.zmanim.zman;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class CandleLighting extends Zmanim {

    /**
     * Names the entry that uses the calculator's own default offset, so this label must stay equal
     * to that entry's name.
     */
    private static final String DEFAULT_ZMAN_NAME = "18 Minutes";

    CandleLighting(final ZmanimCalculator zmanimCalculator) {
        super(Type.CandleLighting, buildZmanim(zmanimCalculator));
    }

    @Override
    public Zman getDefault() {
        return getByName(DEFAULT_ZMAN_NAME);
    }

    private static List<Zman> buildZmanim(final ZmanimCalculator zmanimCalculator) {
        List<Zman> zmanim = new ArrayList<>();
        // This entry uses the calculator's no-argument getter, so its offset is whatever the
        // calculator uses by default.
        zmanim.add(new Zman(DEFAULT_ZMAN_NAME, "Standard Candle lighting", Type.CandleLighting, false) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getCandleLighting();
            }
        });
        // The argument is the same number as in the entry's name; the remaining entries follow
        // this pattern with 20, 21, 22, 30 and 40.
        zmanim.add(new Zman("15 Minutes", "London", Type.CandleLighting, false) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getCandleLighting(15);
            }
        });
        zmanim.add(new Zman("20 Minutes", "Raanana", Type.CandleLighting, false) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getCandleLighting(20);
            }
        });
        zmanim.add(new Zman("21 Minutes", "Tel Aviv", Type.CandleLighting, false) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getCandleLighting(21);
            }
        });
        zmanim.add(new Zman("22 Minutes", "Ashdod", Type.CandleLighting, false) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getCandleLighting(22);
            }
        });
        zmanim.add(new Zman("30 Minutes", "Tzefat, Teveria, Haifa", Type.CandleLighting, false) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getCandleLighting(30);
            }
        });
        zmanim.add(new Zman("40 Minutes", "Jerusalem, Petach Tikvah", Type.CandleLighting, false) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getCandleLighting(40);
            }
        });

        return zmanim;
    }
}
