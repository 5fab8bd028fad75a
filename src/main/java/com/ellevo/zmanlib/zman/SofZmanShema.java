/*
 * Defines the set of alternative opinions for the latest time of the morning Shema, each as a
 * named Zman whose value comes from a ZmanimCalculator. buildZmanimList creates one anonymous Zman
 * per opinion. Each has a label, a description and Type.SofZmanShema, and its calculate() calls
 * one calculator getter and passes the result through toCalendar. getDefault does not keep a
 * reference; it picks an entry by handing its fixed label to getByName. The calculator is captured
 * by the anonymous classes, so every value is computed from the calculator's state when
 * calculate() runs, not when the list is built.
 */
package com.ellevo.zmanlib.zman;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class SofZmanShema extends Zmanim {
    /**
     * getDefault hands this string to getByName, and it matches, character for character, the
     * label of the entry built as "MG'A 16.1 deg" below; renaming either one without the other
     * separates the default from that entry.
     */
    private static final String DEFAULT_ZMAN_NAME = "MG'A 16.1 deg";

    /**
     * Tags this collection with Type.SofZmanShema and passes the calculator on to Zmanim; every
     * entry below also carries that same type, so the two should stay in agreement.
     */
    SofZmanShema(ZmanimCalculator calculator) {
        super(Type.SofZmanShema, calculator);
    }

    @Override
    public Zman getDefault() {
        // The lookup is redone on every call, so the result is whatever entry getByName finds for
        // the constant at that moment.
        return getByName(DEFAULT_ZMAN_NAME);
    }

    @Override
    protected List<Zman> buildZmanimList(final ZmanimCalculator zmanimCalculator) {
        // A fresh list is built on each call, and its order is the order of the add calls below,
        // with no sorting applied.
        List<Zman> result = new ArrayList<Zman>();

        // Every entry follows the same shape: label, description, type, and a calculate() that
        // forwards one calculator getter into toCalendar together with the calculator itself;
        // adding an opinion means copying this block with a new getter.
        result.add(new Zman("3 Hours before Chatzot",
                "Shach in the Nekudas Hakesef (Yora Deah 184), Shevus Yaakov, Chasan Sofer and others.",
                Type.SofZmanShema) {
            @Override
            protected Calendar calculate() {
                // No work happens at list-building time; the getter is only invoked here, when
                // calculate() is called on this entry.
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanShma3HoursBeforeChatzos());
            }
        });
        result.add(new Zman("16.1 deg to Sunset",
                "Based on the day starting at at alot 16.1° and ending at sunset.",
                Type.SofZmanShema) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanShmaAlos16Point1ToSunset());
            }
        });
        result.add(new Zman("16.1 deg to tzait 7.083 deg",
                "Based on the day starting at at alot 16.1° and ending at tzait 7.083°.",
                Type.SofZmanShema) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanShmaAlos16Point1ToTzaisGeonim7Point083Degrees());
            }
        });
        result.add(new Zman("Chacham Yosef Harari-Raful",
                "Based on the day starting 1/10th of the day before sunrise and " +
                        "is usually calculated as ending 40 minutes after sunset.",
                Type.SofZmanShema) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanShmaAteretTorah());
            }
        });
        // This entry and the "MG'A 16.1 deg" entry are the only two in this list built with the
        // four-argument constructor, passing false; all others use the three-argument form.
        result.add(new Zman("GR'A",
                "Based on the day as calculated from sunrise to sunset.",
                Type.SofZmanShema, false) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanShmaGRA());
            }
        });
        result.add(new Zman("GR'A Kol Eliyahu",
                "Based on Kol Eliyahu on Berachos #173 (zman kriat shema is half the time from sunrise " +
                        "to fixed local chatzot).",
                Type.SofZmanShema) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanShmaKolEliyahu());
            }
        });
        result.add(new Zman("MG'A",
                "Based on alot being 72 minutes before sunrise.",
                Type.SofZmanShema) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanShmaMGA());
            }
        });
        result.add(new Zman("MG'A 120 Minutes",
                "Based on alot being 120 minutes or 1/6th of the day before sunrise.",
                Type.SofZmanShema) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanShmaMGA120Minutes());
            }
        });
        // The default entry named by the constant above, and the second of the two entries here
        // that pass false as a fourth argument.
        result.add(new Zman("MG'A 16.1 deg",
                "Based on alot being 16.1° before sunrise.",
                Type.SofZmanShema, false) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanShmaMGA16Point1Degrees());
            }
        });
        result.add(new Zman("MG'A 19.8 deg",
                "Based on alot being 19.8° before sunrise.",
                Type.SofZmanShema) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanShmaMGA19Point8Degrees());
            }
        });
        result.add(new Zman("MG'A 72 Minutes Zmaniyot",
                "Based on alot being 72 minutes zmaniyot, or 1/10th of the day before sunrise.",
                Type.SofZmanShema) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanShmaMGA72MinutesZmanis());
            }
        });
        result.add(new Zman("MG'A 90 Minutes",
                "Based on alot being 90 minutes before sunrise.",
                Type.SofZmanShema) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanShmaMGA90Minutes());
            }
        });
        result.add(new Zman("MG'A 90 Minutes Zmaniyot",
                "Based on alot being 90 minutes zmaniyot before sunrise.",
                Type.SofZmanShema) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanShmaMGA90MinutesZmanis());
            }
        });
        result.add(new Zman("96 Minutes",
                "Based on alot being 96 minutes before sunrise.",
                Type.SofZmanShema) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanShmaMGA96Minutes());
            }
        });
        result.add(new Zman("96 Minutes Zmaniyot",
                "Based on alot being 96 minutes zmaniyot before sunrise.",
                Type.SofZmanShema) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanShmaMGA96MinutesZmanis());
            }
        });
        // The description cites 16.01° while the label carries no number; the value comes solely
        // from the getter called in calculate().
        result.add(new Zman("R. Yaakov Moshe Hillel of Bet Horaah",
                "Based on alot being 72 minutes (16.01°) before sunrise, and tzait being when the sun's position" +
                        " at 3.8° below the western horizon.",
                Type.SofZmanShema) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanShmaAlos16Point01ToTzaisGeonim3Point8Degrees());
            }
        });
        result.add(new Zman("Baal HaTanya",
                "Based on the Baal HaTanya's sunrise and sunset calculations.",
                Type.SofZmanShema) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanShmaBaalHatanya());
            }
        });
        // This label and the next four Rav Moshe Feinstein labels all begin with a space, so any
        // name lookup for them has to include that leading space to match.
        result.add(new Zman(" Rav Moshe Feinstein - MG'A 18° half day",
                "Calculated from dawn to nightfall, but calculated using the first half of the day only, " +
                        "which starts at alot defined as 18° and ends at fixed local chatzot.",
                Type.SofZmanShema) {
            @Override
            protected Calendar calculate() {
                // These five half-day entries each call a getter that ends at fixed local chatzot,
                // differing only in where the day is taken to start: 18°, 16.1°, 90 minutes, 72
                // minutes, or sunrise.
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanShmaMGA18DegreesToFixedLocalChatzos());
            }
        });
        result.add(new Zman(" Rav Moshe Feinstein - MG'A 16.1° half day",
                "Calculated from dawn to nightfall, but calculated using the first half of the day only, " +
                        "which starts at alot defined as 16.1° and ends at fixed local chatzot.",
                Type.SofZmanShema) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanShmaMGA16Point1DegreesToFixedLocalChatzos());
            }
        });
        result.add(new Zman(" Rav Moshe Feinstein - MG'A 90 minutes half day",
                "Calculated from dawn to nightfall, but calculated using the first half of the day only, " +
                        "which starts at alot defined as 90 minutes before sunrise and ends at fixed local chatzot.",
                Type.SofZmanShema) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanShmaMGA90MinutesToFixedLocalChatzos());
            }
        });
        result.add(new Zman(" Rav Moshe Feinstein - MG'A 72 minutes half day",
                "Calculated from dawn to nightfall, but calculated using the first half of the day only, " +
                        "which starts at alot defined as 72 minutes before sunrise and ends at fixed local chatzot.",
                Type.SofZmanShema) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanShmaMGA72MinutesToFixedLocalChatzos());
            }
        });
        result.add(new Zman(" Rav Moshe Feinstein - GR'A half day",
                "Calculated from dawn to nightfall, but calculated using the first half of the day only, " +
                        "which starts at sunrise and ends at fixed local chatzot.",
                Type.SofZmanShema) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanShmaGRASunriseToFixedLocalChatzos());
            }
        });
        // The returned list holds twenty-one entries, each non-null and each tagged
        // Type.SofZmanShema.
        return result;
    }
}
