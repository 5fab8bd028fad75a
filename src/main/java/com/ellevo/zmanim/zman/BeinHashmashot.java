/*
 * Builds the bein hashmashot choices, each an anonymous Zman that calls one calculator getter when
 * calculate() runs. The list goes to the Zmanim base under Type.BeinHashmashot. getDefault selects
 * the entry named DEFAULT_ZMAN_NAME, which is the last one added.
 */
package com.ellevo.zmanim.zman;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class BeinHashmashot extends Zmanim {
    private static final String DEFAULT_ZMAN_NAME = "2 Stars";

    public BeinHashmashot(final ZmanimCalculator zmanimCalculator) {
        // The list is built by a static helper because it is created inside the super(...) call.
        super(Type.BeinHashmashot, buildZmanim(zmanimCalculator));
    }

    @Override
    public Zman getDefault() {
        return getByName(DEFAULT_ZMAN_NAME);
    }

    private static List<Zman> buildZmanim(final ZmanimCalculator zmanimCalculator) {
        List<Zman> zmanim = new ArrayList<>();

        zmanim.add(new Zman("13 Degrees", "Based on Rabainu Tam's calculation as the time the sun is 13° below geometric zenith (90°).", Type.BeinHashmashot) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getBainHasmashosRT13Point24Degrees();
            }
        });
        zmanim.add(new Zman("58.5 Minutes", "Based on Rabainu Tam's calculation as a 58.5 minute offset after sunset.", Type.BeinHashmashot) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getBainHasmashosRT58Point5Minutes();
            }
        });
        // Three quarters of an 18-minute mil is 0.75 × 18 = 13.5 minutes.
        zmanim.add(new Zman("13.5 Minutes", "Based on 13.5 minutes (3/4 of an 18 minute mil before shkiah calculated as 7.083°.", Type.BeinHashmashot) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getBainHasmashosRT13Point5MinutesBefore7Point083Degrees();
            }
        });
        // For example, if alot at 19.8° falls 90 minutes before sunrise, 5/18 of that span is 25
        // minutes.
        zmanim.add(new Zman(DEFAULT_ZMAN_NAME, "Based on Rabainu Tam's calculation in the opinion of the Divray Yosef (see Yisrael Vehazmanim) of 5/18th (27.77%) of the time between alot (calculated as 19.8° before sunrise) and sunrise.", Type.BeinHashmashot) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getBainHasmashosRT2Stars();
            }
        });
        return zmanim;
    }
}
