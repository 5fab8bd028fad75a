/*
 * Lists five opinions for the earliest time for talit, each a named Zman whose calculate()
 * forwards one degree-based Misheyakir getter of ZmanimCalculator through toCalendar. getDefault
 * returns the "10.2 deg" entry by passing that fixed label to getByName.
 */
package com.ellevo.zmanlib.zman;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class Talit extends Zmanim {
    /**
     * Equals, character for character, the label of the entry built as "10.2 deg" below.
     */
    private static final String DEFAULT_ZMAN_NAME = "10.2 deg";

    Talit(ZmanimCalculator zmanimCalculator) {
        super(Type.Talit, zmanimCalculator);
    }

    @Override
    public Zman getDefault() {
        return getByName(DEFAULT_ZMAN_NAME);
    }

    @Override
    protected List<Zman> buildZmanimList(final ZmanimCalculator zmanimCalculator) {
        List<Zman> result = new ArrayList<Zman>();

        // Entries are added in ascending order of degrees, 7.65 up to 11.5, and the list keeps
        // that order.
        result.add(new Zman("7.65 deg",
                "Based on the position of the sun when it is 7.65 degrees below geometric zenith.",
                Type.Talit) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getMisheyakir7Point65Degrees());
            }
        });
        result.add(new Zman("9.5 deg",
                "Based on the position of the sun when it is 9.5 degrees below geometric zenith.",
                Type.Talit) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getMisheyakir9Point5Degrees());
            }
        });
        result.add(new Zman("10.2 deg",
                "Based on the position of the sun when it is 10.2 degrees below geometric zenith.",
                Type.Talit, false) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getMisheyakir10Point2Degrees());
            }
        });
        // Along with the 10.2 entry, one of the two entries here passing false as a fourth
        // constructor argument.
        result.add(new Zman("11 deg",
                "Based on the position of the sun when it is 11 degrees below geometric zenith.",
                Type.Talit, false) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getMisheyakir11Degrees());
            }
        });
        result.add(new Zman("11.5 deg",
                "Based on the position of the sun when it is 11.5 degrees below geometric zenith.",
                Type.Talit) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getMisheyakir11Point5Degrees());
            }
        });
        // Returns five non-null entries, all tagged Type.Talit.
        return result;
    }
}
