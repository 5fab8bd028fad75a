/*
 * Lists the bein hashmashot (twilight) variants. Each is an anonymous Zman that defers to one
 * ZmanimCalculator method and converts the result with toCalendar, and getDefault picks the "2
 * Stars" entry by name.
 */
package com.ellevo.zmanlib.zman;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class BeinHashmashot extends Zmanim {

    /**
     * Has to match the last entry's name exactly, because getDefault looks the entry up by this
     * string.
     */
    private static final String DEFAULT_ZMAN_NAME = "2 Stars";

    public BeinHashmashot(ZmanimCalculator zmanimCalculator) {
        super(Type.BeinHashmashot, zmanimCalculator);
    }

    @Override
    public Zman getDefault() {
        return getByName(DEFAULT_ZMAN_NAME);
    }

    @Override
    protected List<Zman> buildZmanimList(ZmanimCalculator zmanimCalculator) {
        List<Zman> zmanim = new ArrayList<>();
        zmanim.add(new Zman("13 Degrees", "Based on Rabainu Tam\'s calculation as the time the sun is 13\u00b0 below geometric zenith (90\u00b0).", Type.BeinHashmashot) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getBainHasmashosRT13Point24Degrees());
            }
        });
        zmanim.add(new Zman("58.5 Minutes", "Based on Rabainu Tam\'s calculation as a 58.5 minute offset after sunset.", Type.BeinHashmashot) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getBainHasmashosRT58Point5Minutes());
            }
        });
        // The label's 13.5 minutes is 3/4 of an 18-minute mil, 0.75 × 18 = 13.5, which the
        // description expresses as a 7.083° depression.
        zmanim.add(new Zman("13.5 Minutes", "Based on 13.5 minutes (3/4 of an 18 minute mil before shkiah calculated as 7.083\u00b0.", Type.BeinHashmashot) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getBainHasmashosRT13Point5MinutesBefore7Point083Degrees());
            }
        });
        // With the 5/18th share in the description, a 90-minute span from alot to sunrise gives 90
        // × 5/18 = 25 minutes.
        zmanim.add(new Zman("2 Stars", "Based on Rabainu Tam\'s calculation in the opinion of the Divray Yosef (see Yisrael Vehazmanim) of 5/18th (27.77%) of the time between alot (calculated as 19.8\u00b0 before sunrise) and sunrise.", Type.BeinHashmashot) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getBainHasmashosRT2Stars());
            }
        });
        return zmanim;
    }
}
