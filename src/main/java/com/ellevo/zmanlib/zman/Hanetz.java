/*
 * Lists two sunrise variants, sea-level sunrise and sunrise that takes elevation into account,
 * each computed by the ZmanimCalculator when calculate() runs. The class and the elevation name
 * are public, so code outside the package can name that entry directly, while getDefault picks the
 * sea-level one.
 */
package com.ellevo.zmanlib.zman;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Hanetz extends Zmanim {

    private static final String DEFAULT_ZMAN_NAME = "Sunrise";
    /**
     * Public so callers can look up the elevation entry by name without repeating the string. The
     * entry below uses this same constant as its name, so the two cannot drift apart.
     */
    public static final String ZMAN_WITH_ELEVATION = "Sunrise (with elevation)";

    Hanetz(ZmanimCalculator zmanimCalculator) {
        super(Type.Hanetz, zmanimCalculator);
    }

    @Override
    protected List<Zman> buildZmanimList(ZmanimCalculator zmanimCalculator) {
        List<Zman> zmanim = new ArrayList<>();
        // Uses the default constant as its name, which keeps the lookup in getDefault matched to
        // this entry.
        zmanim.add(new Zman(DEFAULT_ZMAN_NAME, "The exact sunrise time.", Type.Hanetz, false) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSeaLevelSunrise());
            }
        });
        zmanim.add(new Zman(ZMAN_WITH_ELEVATION, "The exact sunrise time, taking elevation into account.", Type.Hanetz, false) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSunrise());
            }
        });
        return zmanim;
    }

    @Override
    public Zman getDefault() {
        return getByName(DEFAULT_ZMAN_NAME);
    }
}
