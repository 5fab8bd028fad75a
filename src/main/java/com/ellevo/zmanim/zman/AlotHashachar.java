/*
 * Builds the list of dawn (alot) times offered as choices. Each entry is an anonymous Zman whose
 * calculate() delegates to one getter of the shared ZmanimCalculator. The constructor hands the
 * list and Type.Alot to the Zmanim base. getDefault finds the entry whose name equals
 * DEFAULT_ZMAN_NAME. calculate reads the calculator each time it runs, not when the list is built,
 * so results follow the calculator's state at that moment.
 */
package com.ellevo.zmanim.zman;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Various Zmanim for Alot Hashachar
 */
class AlotHashachar extends Zmanim {
    /**
     * Must equal the name of exactly one entry below, because getDefault looks the default up by
     * this string.
     */
    private static final String DEFAULT_ZMAN_NAME = "16.1 deg";

    /**
     * buildZmanim is static because it runs inside the super(...) argument, where Java forbids
     * calls to instance methods.
     */
    AlotHashachar(final ZmanimCalculator zmanimCalculator) {
        super(Type.Alot, buildZmanim(zmanimCalculator));
    }

    @Override
    public Zman getDefault() {
        return getByName(DEFAULT_ZMAN_NAME);
    }

    private static List<Zman> buildZmanim(final ZmanimCalculator zmanimCalculator) {
        // ArrayList keeps insertion order, so the entries stay in the order they are added below.
        List<Zman> zmanim = new ArrayList<>();

        // 5 Mil at 24 minutes each gives 5 × 24 = 120 minutes.
        zmanim.add(new Zman("120 Minutes", "Before sea level sunrise, based on the time to walk the distance of 5 Mil at 24 minutes a Mil.", Type.Alot) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getAlos120();
            }
        });
        // For a 720-minute day, 1/6 of the day is 120 minutes, matching the entry's name; shorter
        // days give less.
        zmanim.add(new Zman("120 Minutes Zmaniyot", "GR'A and the Baal Hatanya, based on 1/6th of the day before sea level sunrise.", Type.Alot) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getAlos120Zmanis();
            }
        });
        zmanim.add(new Zman(DEFAULT_ZMAN_NAME, "When the sun is 16.1 degrees below the eastern geometric horizon before sunrise.", Type.Alot, false) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getAlos16Point1Degrees();
            }
        });
        zmanim.add(new Zman("18 deg", "When the sun is 18 degrees below the eastern geometric horizon before sunrise.", Type.Alot) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getAlos18Degrees();
            }
        });
        zmanim.add(new Zman("19.8 deg", "When the sun is 19.8 degrees below the eastern geometric horizon before sunrise.", Type.Alot) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getAlos19Point8Degrees();
            }
        });
        zmanim.add(new Zman("26 deg", "When the sun is 26 degrees below the eastern geometric horizon before sunrise.", Type.Alot) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getAlos26Degrees();
            }
        });
        // 4 Mil at 15 minutes each gives 60 minutes.
        zmanim.add(new Zman("60 Minutes", "Based on the time to walk 4 Mil at 15 minutes/Mil.", Type.Alot) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getAlos60();
            }
        });
        // 4 Mil at 18 minutes each gives 72 minutes.
        zmanim.add(new Zman("72 Minutes", "Based on the time to walk 4 Mil at 18 minutes/Mil.", Type.Alot, false) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getAlos72();
            }
        });
        // For a 720-minute day, 1/10 of the day is 72 minutes; the length scales with the day.
        zmanim.add(new Zman("GR'A 72 Minutes Zmaniyot", "Based on 1/10th of the day before sea level sunrise.", Type.Alot) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getAlos72Zmanis();
            }
        });
        // 4 Mil at 22.5 minutes each gives 90 minutes.
        zmanim.add(new Zman("90 Minutes", "Based on the time to walk 4 Mil at 22.5 minutes a Mil.", Type.Alot) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getAlos90();
            }
        });
        // For a 720-minute day, 1/8 of the day is 90 minutes.
        zmanim.add(new Zman("GR'A 90 Minutes Zmaniyot", "Based on 1/8th of the day before sea level sunrise.", Type.Alot) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getAlos90Zmanis();
            }
        });
        // 4 Mil at 24 minutes each gives 96 minutes.
        zmanim.add(new Zman("96 Minutes", "Based on the time to walk the distance of 4 Mil at 24 minutes/Mil.", Type.Alot) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getAlos96();
            }
        });
        zmanim.add(new Zman("GR'A 96 Minutes Zmaniyot", "Based on 1/8th of the day before sea level sunrise.", Type.Alot) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getAlos96Zmanis();
            }
        });

        return zmanim;
    }
}
