/*
 * Lists seven mincha ketana variants, each tied to a different way of bounding the day. Each is an
 * anonymous Zman that calls one ZmanimCalculator method when calculate() runs and converts the
 * result with toCalendar. getDefault returns the GR'A entry by name.
 */
package com.ellevo.zmanlib.zman;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class MinchaKetana extends Zmanim {
    /**
     * Must match the first entry's name exactly; the same string is also MinchaGedola's default,
     * matched there against that class's own list.
     */
    private static final String DEFAULT_ZMAN_NAME = "GR'A";

    MinchaKetana(ZmanimCalculator zmanimCalculator) {
        super(Type.MinchaKetana, zmanimCalculator);
    }

    @Override
    public Zman getDefault() {
        return getByName(DEFAULT_ZMAN_NAME);
    }

    @Override
    protected List<Zman> buildZmanimList(ZmanimCalculator zmanimCalculator) {
        List<Zman> zmanim = new ArrayList<>();
        // Only the GR'A and MG'A 16.1 deg entries pass false as the fourth constructor argument;
        // the other five use the three-argument form.
        zmanim.add(new Zman("GR'A", "GR'A and the Baal Hatanya, based on the day as calculated from sunrise to sunset.", Type.MinchaKetana, false) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getMinchaKetana());
            }
        });
        zmanim.add(new Zman("MG'A 16.1 deg", "Based on the day starting and ending 16.1 degrees below the horizon.", Type.MinchaKetana, false) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getMinchaKetana16Point1Degrees());
            }
        });
        // Stretching a 12-hour sunrise-to-sunset day by 72 minutes at each end gives 864 minutes,
        // so a shaah zmanit here is 864 / 12 = 72 minutes.
        zmanim.add(new Zman("MG'A 72 Minutes", "Based on the day starting 72 minutes before sunrise and ending 72 minutes after sunset.", Type.MinchaKetana) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getMinchaKetana72Minutes());
            }
        });
        zmanim.add(new Zman("Chacham Yosef Harari-Raful", "Based on the day starting 1/10th of the day before sunrise and and is usually calculated as ending 40 minutes after sunset.", Type.MinchaKetana) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getMinchaKetanaAteretTorah());
            }
        });
        zmanim.add(new Zman("Baal HaTanya", "Based on Baal HaTanya's sunrise and sunset calculations.", Type.MinchaKetana) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getMinchaKetanaBaalHatanya());
            }
        });
        // At 2.5 shaot zmaniyot before tzait, with 75-minute shaot for example, this time falls
        // 2.5 × 75 = 187.5 minutes before tzait 3.8 deg.
        zmanim.add(new Zman("Rabbi Yaakov Moshe Hillel", "Calculated as 2.5 shaot zmaniyot before tzait 3.8 deg with shaot zmaniyot calculated based on a day starting at alot 16.1 deg and ending at tzait 3.8 deg.", Type.MinchaKetana) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getMinchaKetanaAhavatShalom());
            }

        });
        // Counts from fixed local chatzot rather than from the midpoint of the day. With 60-minute
        // shaot zmaniyot, it lands 3.5 × 60 = 210 minutes after that fixed noon.
        zmanim.add(new Zman(" Rav Moshe Feinstein - GR'A half day", "Calculated according to the GR'A as 3.5 shaot zmaniyot (solar hours) after fixed local chatzot.", Type.MinchaKetana) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getMinchaKetanaGRAFixedLocalChatzosToSunset());
            }
        });
        return zmanim;
    }
}
