/*
 * Supplies the alternative opinions for the latest time for the morning prayer as a list of
 * anonymous Zman entries, each of which defers to one ZmanimCalculator method when it is first
 * read. The constructor builds the list and passes it, with the Tefila type, to the Zmanim base.
 * getDefault selects the GR'A entry by name. Nothing is calculated until an entry's getTime is
 * called, so the calculator must be prepared before then.
 */
package com.ellevo.zmanim.zman;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class SofZmanTefila extends Zmanim {

    /**
     * Has to equal the name of the GR'A entry below exactly, because getByName is handed this
     * string as is.
     */
    private static final String DEFAULT_ZMAN_NAME = "GR'A";

    SofZmanTefila(final ZmanimCalculator zmanimCalculator) {
        // The list is built by a static method because nothing on the instance can be used inside
        // the arguments to super.
        super(Type.SofZmanTefila, buildZmanim(zmanimCalculator));
    }

    @Override
    public Zman getDefault() {
        return getByName(DEFAULT_ZMAN_NAME);
    }

    /**
     * Returns a new list with new entries on each call, so cached times are never shared between
     * SofZmanTefila objects. The final calculator parameter is captured by every entry.
     */
    private static List<Zman> buildZmanim(final ZmanimCalculator zmanimCalculator) {
        List<Zman> zmanim = new ArrayList<Zman>();

        zmanim.add(new Zman("2 Hours before Chatzot", "2 hours before chatzot.",
                Type.SofZmanTefila) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getSofZmanTfila2HoursBeforeChatzos();
            }
        });

        // Built with advanced set to false, like the 16.1 degree MG'A entry. All other entries use
        // the three-argument constructor, which sets advanced to true.
        zmanim.add(new Zman("GR'A", "Based on the day as calculated from sunrise to sunset.",
                Type.SofZmanTefila, false) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getSofZmanTfilaGRA();
            }
        });

        zmanim.add(new Zman("Chacham Yosef Harari-Raful", "Based on the day starting at " +
                "1/10th of the day before sunrise and is usually calculated " +
                "as ending 40 minutes after sunset.", Type.SofZmanTefila) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getSofZmanTfilahAteretTorah();
            }
        });

        zmanim.add(new Zman("MG'A", "Based on alot being 72 minutes before sunrise.",
                Type.SofZmanTefila) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getSofZmanTfilaMGA();
            }
        });

        zmanim.add(new Zman("MG'A 120 Minutes", "Based on alot being 120 minutes before sunrise.",
                Type.SofZmanTefila) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getSofZmanTfilaMGA120Minutes();
            }
        });

        // The second of the two entries here built with advanced false. It pairs with the GR'A
        // default.
        zmanim.add(new Zman("MG'A 16.1 deg", "Based on alot being 16.1 degrees before sunrise.",
                Type.SofZmanTefila, false) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getSofZmanTfilaMGA16Point1Degrees();
            }
        });

        zmanim.add(new Zman("MG'A 19.8 deg", "Based on alot being 19.8 degrees before sunrise.",
                Type.SofZmanTefila) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getSofZmanTfilaMGA19Point8Degrees();
            }
        });

        zmanim.add(new Zman("MG'A 72 Minutes Zmaniyot", "Based on alot being 72 " +
                "minutes zmaniyot before sunrise.",
                Type.SofZmanTefila) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getSofZmanTfilaMGA72MinutesZmanis();
            }
        });

        zmanim.add(new Zman("MG'A 90 Minutes", "Based on alot being 90 minutes before sunrise.",
                Type.SofZmanTefila) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getSofZmanTfilaMGA90Minutes();
            }
        });

        zmanim.add(new Zman("MG'A 90 Minutes Zmaniyot", "Based on alot being 90 " +
                "minutes zmaniyot before sunrise.",
                Type.SofZmanTefila) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getSofZmanTfilaMGA90MinutesZmanis();
            }
        });

        zmanim.add(new Zman("MG'A 96 Minutes", "Based on alot being 96 minutes before sunrise.",
                Type.SofZmanTefila) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getSofZmanTfilaMGA96Minutes();
            }
        });

        zmanim.add(new Zman("MG'A 96 Minutes Zmaniyot", "Based on alot being 96 " +
                "minutes zmaniyot before sunrise.",
                Type.SofZmanTefila) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getSofZmanTfilaMGA96MinutesZmanis();
            }
        });

        // Entries stay in the order they were added above, and the base class receives the list
        // unchanged.
        return zmanim;
    }
}
