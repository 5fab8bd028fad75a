/*
 * Supplies the alternative opinions for the latest time to say Shema as a list of anonymous Zman
 * entries, each of whose calculate methods calls one method of the shared ZmanimCalculator. The
 * constructor builds the whole list and passes it, with the Shema type, to the Zmanim base, and
 * getDefault later picks one entry by its exact name. No time is worked out while the list is
 * built. Each entry asks the calculator only on its first getTime, so the calculator must already
 * be set for the wanted day and place before any time is read.
 */
package com.ellevo.zmanim.zman;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class SofZmanShema extends Zmanim {

    /**
     * Must match, character for character, the name given to the 16.1 degree MG'A entry below,
     * because the default lookup goes by this exact string.
     */
    private static final String DEFAULT_ZMAN_NAME = "MG'A 16.1 deg";

    SofZmanShema(final ZmanimCalculator zmanimCalculator) {
        // The list comes from a static method because arguments to super are evaluated before the
        // object exists and cannot call instance methods.
        super(Type.SofZmanShema, buildZmanim(zmanimCalculator));
    }

    @Override
    public Zman getDefault() {
        return getByName(DEFAULT_ZMAN_NAME);
    }

    /**
     * Creates a new ArrayList and new Zman objects on every call, so two SofZmanShema objects
     * never share entries or their cached times. Every anonymous entry captures the calculator
     * parameter, which is declared final for that reason.
     */
    private static List<Zman> buildZmanim(final ZmanimCalculator zmanimCalculator) {
        List<Zman> zmanim = new ArrayList<Zman>();

        //
        // SofZman Shema in the order they are shown
        //

        zmanim.add(new Zman("3 Hours before Chatzot",
                "Shach in the Nekudas Hakesef (Yora Deah 184), Shevus Yaakov, Chasan Sofer and others.",
                Type.SofZmanShema) {
            @Override
            protected Date calculate() {
                // Whatever the calculator returns is passed on, null included; Zman.getTime does
                // not cache a null, and ZmanFormatter prints it as N/A.
                return zmanimCalculator.getSofZmanShma3HoursBeforeChatzos();
            }
        });

        zmanim.add(new Zman("16.1 deg to Sunset", "Based on the day starting at at alot 16.1 degrees and ending at sunset.",
                Type.SofZmanShema) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getSofZmanShmaAlos16Point1ToSunset();
            }
        });

        zmanim.add(new Zman("16.1 deg to tzait 7.083 deg", "Based on the day starting " +
                "at at alot 16.1 degrees and ending at tzait 7.083 degrees.", Type.SofZmanShema) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getSofZmanShmaAlos16Point1ToTzaisGeonim7Point083Degrees();
            }
        });

        zmanim.add(new Zman("Chacham Yosef Harari-Raful", "Based on the day starting 1/10th of the day " +
                "before sunrise and is usually calculated as ending 40 minutes after sunset.", Type.SofZmanShema) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getSofZmanShmaAteretTorah();
            }
        });

        // The four-argument constructor with false clears the advanced flag. Every other entry
        // here uses the three-argument form, which sets it to true, so only this entry and the
        // 16.1 degree MG'A entry are built with false.
        zmanim.add(new Zman("GR'A", "Based on the day as calculated from sunrise to sunset.",
                Type.SofZmanShema, false) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getSofZmanShmaGRA();
            }
        });

        zmanim.add(new Zman("GR'A Kol Eliyahu", "Based on Kol Eliyahu on Berachos #173 " +
                "(zman kriat shema is half the time from sunrise to fixed local chatzot).",
                Type.SofZmanShema) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getSofZmanShmaKolEliyahu();
            }
        });

        zmanim.add(new Zman("MG'A", "Based on alot being 72 minutes before sunrise.",
                Type.SofZmanShema) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getSofZmanShmaMGA();
            }
        });

        zmanim.add(new Zman("MG'A 120 Minutes", "Based on alot being 120 minutes or " +
                "1/6th of the day before sunrise.", Type.SofZmanShema) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getSofZmanShmaMGA120Minutes();
            }
        });

        // This is the entry DEFAULT_ZMAN_NAME points at, so its name string and that constant have
        // to change together.
        zmanim.add(new Zman("MG'A 16.1 deg", "Based on alot being 16.1 degrees " +
                "before sunrise.", Type.SofZmanShema, false) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getSofZmanShmaMGA16Point1Degrees();
            }
        });

        zmanim.add(new Zman("MG'A 19.8 deg", "Based on alot being 19.8 degrees " +
                "before sunrise.",
                Type.SofZmanShema) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getSofZmanShmaMGA19Point8Degrees();
            }
        });

        zmanim.add(new Zman("MG'A 72 Minutes Zmaniyot", "Based on alot being 72 " +
                "minutes zmaniyot, or 1/10th of the day before sunrise.",
                Type.SofZmanShema) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getSofZmanShmaMGA72MinutesZmanis();
            }
        });

        zmanim.add(new Zman("MG'A 90 Minutes", "Based on alot being 90 minutes before sunrise.",
                Type.SofZmanShema) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getSofZmanShmaMGA90Minutes();
            }
        });

        zmanim.add(new Zman("MG'A 90 Minutes Zmaniyot", "Based on alot being 90 " +
                "minutes zmaniyot before sunrise.",
                Type.SofZmanShema) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getSofZmanShmaMGA90MinutesZmanis();
            }
        });

        zmanim.add(new Zman("96 Minutes", "Based on alot being 96 minutes " +
                "before sunrise.",
                Type.SofZmanShema) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getSofZmanShmaMGA96Minutes();
            }
        });

        zmanim.add(new Zman("96 Minutes Zmaniyot", "Based on alot being 96 minutes zmaniyot before " +
                "sunrise.",
                Type.SofZmanShema) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getSofZmanShmaMGA96MinutesZmanis();
            }
        });

        // The base class gets this list as built, with entries in the order they were added.
        return zmanim;
    }
}
