/*
 * Defines the alternative opinions for the latest time of the morning prayer as a list of named
 * Zman entries backed by a ZmanimCalculator. buildZmanimList adds one anonymous Zman per opinion,
 * each with Type.SofZmanTefila. Its calculate() forwards a single calculator getter through
 * toCalendar. getDefault picks the entry whose label equals a fixed constant through getByName,
 * and the calculator is only consulted when an entry's calculate() runs.
 */
package com.ellevo.zmanlib.zman;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class SofZmanTefila extends Zmanim {
    /**
     * Matches exactly the label of the entry built as "GR'A" below, which getDefault resolves
     * through getByName; keep both strings in step.
     */
    private static final String DEFAULT_ZMAN_NAME = "GR'A";

    /**
     * Passes Type.SofZmanTefila and the calculator on to Zmanim; the entries below are tagged with
     * the same type.
     */
    SofZmanTefila(ZmanimCalculator zmanimCalculator) {
        super(Type.SofZmanTefila, zmanimCalculator);
    }

    @Override
    public Zman getDefault() {
        return getByName(DEFAULT_ZMAN_NAME);
    }

    @Override
    protected List<Zman> buildZmanimList(final ZmanimCalculator zmanimCalculator) {
        // A new list per call, in the order of the add calls below.
        List<Zman> result = new ArrayList<Zman>();

        // The constructor is written on one line here but has the same three-argument form as the
        // multi-line entries that follow.
        result.add(new Zman("2 Hours before Chatzot", "2 hours before chatzot.", Type.SofZmanTefila) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanTfila2HoursBeforeChatzos());
            }
        });
        // The default entry; it and "MG'A 16.1 deg" are the only two here built with a fourth
        // argument, false.
        result.add(new Zman("GR'A",
                "Based on the day as calculated from sunrise to sunset.",
                Type.SofZmanTefila, false) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanTfilaGRA());
            }
        });
        result.add(new Zman("Chacham Yosef Harari-Raful",
                "Based on the day starting at 1/10th of the day before sunrise and " +
                        "is usually calculated as ending " +
                        "40 minutes after sunset.",
                Type.SofZmanTefila) {
            @Override
            protected Calendar calculate() {
                // Unlike the other getters in this list, this one is spelled with "Tfilah", so a
                // search for "Tfila" alone finds it, but a search for the exact prefix of the
                // others does not.
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanTfilahAteretTorah());
            }
        });
        result.add(new Zman("MG'A",
                "Based on alot being 72 minutes before sunrise.",
                Type.SofZmanTefila) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanTfilaMGA());
            }
        });
        result.add(new Zman("MG'A 120 Minutes",
                "Based on alot being 120 minutes before sunrise.",
                Type.SofZmanTefila) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanTfilaMGA120Minutes());
            }
        });
        // Second of the two entries in this list that pass false to the four-argument constructor.
        result.add(new Zman("MG'A 16.1 deg",
                "Based on alot being 16.1 degrees before sunrise.",
                Type.SofZmanTefila, false) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanTfilaMGA16Point1Degrees());
            }
        });
        result.add(new Zman("MG'A 19.8 deg",
                "Based on alot being 19.8 degrees before sunrise.",
                Type.SofZmanTefila) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanTfilaMGA19Point8Degrees());
            }
        });
        result.add(new Zman("MG'A 72 Minutes Zmaniyot",
                "Based on alot being 72 minutes zmaniyot before sunrise.",
                Type.SofZmanTefila) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanTfilaMGA72MinutesZmanis());
            }
        });
        result.add(new Zman("MG'A 90 Minutes",
                "Based on alot being 90 minutes before sunrise.",
                Type.SofZmanTefila) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanTfilaMGA90Minutes());
            }
        });
        result.add(new Zman("MG'A 90 Minutes Zmaniyot",
                "Based on alot being 90 minutes zmaniyot before sunrise.",
                Type.SofZmanTefila) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanTfilaMGA90MinutesZmanis());
            }
        });
        result.add(new Zman("MG'A 96 Minutes",
                "Based on alot being 96 minutes before sunrise.",
                Type.SofZmanTefila) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanTfilaMGA96Minutes());
            }
        });
        result.add(new Zman("MG'A 96 Minutes Zmaniyot",
                "Based on alot being 96 minutes zmaniyot before sunrise.",
                Type.SofZmanTefila) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanTfilaMGA96MinutesZmanis());
            }
        });
        result.add(new Zman("Baal HaTanya",
                "Based on Baal HaTanya's sunrise and sunset calculations.",
                Type.SofZmanTefila) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanTfilaBaalHatanya());
            }
        });
        // The label starts with a space, which name lookups must include.
        result.add(new Zman(" Rav Moshe Feinstein - GR'A half day",
                "Calculated from dawn to nightfall, but calculated using the first half of the day only, " +
                        "which starts at alot defined sunrise and ends at fixed local chatzot.",
                Type.SofZmanTefila) {
            @Override
            protected Calendar calculate() {
                // The only half-day entry in this list, ending at fixed local chatzot and starting
                // at sunrise.
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanTfilaGRASunriseToFixedLocalChatzos());
            }
        });
        // Returns thirteen non-null entries, all tagged Type.SofZmanTefila.
        return result;
    }
}
