/*
 * Offers candle-lighting times under several local customs. Each is an anonymous Zman whose
 * calculate() asks the ZmanimCalculator for candle lighting, either through the no-argument method
 * or with an explicit minute count, and converts the answer with toCalendar. getDefault returns
 * the "18 Minutes" entry by name. Each entry's description holds the places that follow that
 * custom.
 */
package com.ellevo.zmanlib.zman;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class CandleLighting extends Zmanim {
    /**
     * Must stay identical to the first entry's name, because getDefault looks that entry up by
     * this string.
     */
    private static final String DEFAULT_ZMAN_NAME = "18 Minutes";

    CandleLighting(ZmanimCalculator zmanimCalculator) {
        super(Type.CandleLighting, zmanimCalculator);
    }

    @Override
    public Zman getDefault() {
        return getByName(DEFAULT_ZMAN_NAME);
    }

    @Override
    protected List<Zman> buildZmanimList(ZmanimCalculator zmanimCalculator) {
        List<Zman> zmanim = new ArrayList<>();
        // Unlike the other entries, this one calls the no-argument getCandleLighting, so the 18 in
        // its name is not passed to the calculator here. Every entry in this list passes false as
        // the fourth constructor argument.
        zmanim.add(new Zman("18 Minutes", "Standard Candle lighting", Type.CandleLighting, false) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getCandleLighting());
            }
        });
        // From this entry on, the argument matches the number in the entry's name; for example,
        // "40 Minutes" passes 40. Keep the two in step when adding or changing a custom, or the
        // label and the time it asks for will differ.
        zmanim.add(new Zman("15 Minutes", "London", Type.CandleLighting, false) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getCandleLighting(15));
            }
        });
        zmanim.add(new Zman("20 Minutes", "Raanana", Type.CandleLighting, false) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getCandleLighting(20));
            }
        });
        zmanim.add(new Zman("21 Minutes", "Tel Aviv", Type.CandleLighting, false) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getCandleLighting(21));
            }
        });
        zmanim.add(new Zman("22 Minutes", "Ashdod", Type.CandleLighting, false) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getCandleLighting(22));
            }
        });
        zmanim.add(new Zman("30 Minutes", "Tzefat, Teveria, Haifa", Type.CandleLighting, false) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getCandleLighting(30));
            }
        });
        zmanim.add(new Zman("40 Minutes", "Jerusalem, Petach Tikvah", Type.CandleLighting, false) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getCandleLighting(40));
            }
        });
        return zmanim;
    }
}
