/*
 * Lists nine mincha gedola variants. They differ in how the day is bounded (sunrise and sunset,
 * 16.1° or 72 minutes around them, or other rulings) and in whether a fixed 30 minutes or half a
 * shaah zmanit after chatzot is used. Each entry is an anonymous Zman whose calculate() calls one
 * ZmanimCalculator method and converts the result with toCalendar. getDefault returns the GR'A
 * entry by name.
 */
package com.ellevo.zmanlib.zman;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class MinchaGedola extends Zmanim {
    /**
     * The same string is also MinchaKetana's default; in each class it must match a name in the
     * list that class builds.
     */
    private static final String DEFAULT_ZMAN_NAME = "GR'A";

    MinchaGedola(ZmanimCalculator zmanimCalculator) {
        super(Type.MinchaGedola, zmanimCalculator);
    }

    @Override
    public Zman getDefault() {
        return getByName(DEFAULT_ZMAN_NAME);
    }

    @Override
    protected List<Zman> buildZmanimList(ZmanimCalculator zmanimCalculator) {
        List<Zman> zmanim = new ArrayList<>();
        // The GR'A and MG'A 16.1 deg entries pass false as the fourth constructor argument; the
        // rest use the three-argument form.
        zmanim.add(new Zman("GR'A", "GR'A and the Baal Hatanya, based on the day as calculated from sunrise to sunset.", Type.MinchaGedola, false) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getMinchaGedola());
            }
        });
        zmanim.add(new Zman("MG'A 16.1 deg", "Magen Avraham, based on the day starting and ending 16.1 degrees below the horizon.", Type.MinchaGedola, false) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getMinchaGedola16Point1Degrees());
            }
        });
        // A shaah zmanit is 1/12 of the day being used, so on a 10-hour day half of one is 25
        // minutes, not the fixed 30 that this entry adds to chatzot.
        zmanim.add(new Zman("30 Minutes", "Calculated as 30 minutes after chatzot (and not 1/2 of a shaah zmanit after chatzot).", Type.MinchaGedola) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getMinchaGedola30Minutes());
            }
        });
        // Per its description, this is the 30-minute rule with a winter exception. On a 10-hour
        // day, half a shaah zmanit is 25 minutes, which falls below 30, the case the description
        // singles out.
        zmanim.add(new Zman("Lechumra 30 Minutes", "Calculated as 30 minutes after chatzot (and not 1/2 of a shaah zmanit after chatzot), except in the winter when 1/2 shaah zmanit is less than 30 minutes.", Type.MinchaGedola) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getMinchaGedolaGreaterThan30());
            }
        });
        // Stretching the day by 72 minutes at each end turns a 12-hour sunrise-to-sunset day into
        // 14.4 hours, so a shaah zmanit is 72 minutes and half of one is 36.
        zmanim.add(new Zman("MG'A 72 Minutes", "Magen Avraham, based onthe day starting 72 minutes before sunrise and ending 72 minutes after sunset.", Type.MinchaGedola) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getMinchaGedola72Minutes());
            }
        });
        zmanim.add(new Zman("Chacham Yosef Harari-Raful", "Based on the day starting 1/10th of the day before sunrise and and is usually calculated as ending 40 minutes after sunset.", Type.MinchaGedola) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getMinchaGedolaAteretTorah());
            }
        });
        zmanim.add(new Zman("Baal HaTanya", "Based on Baal HaTanya's sunrise and sunset calculations.", Type.MinchaGedola) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getMinchaGedolaBaalHatanya());
            }
        });
        zmanim.add(new Zman("Baal HaTanya Lechumra 30 Minutes", "Based on Baal HaTanya's sunrise and sunset calculations, except in the winter when 1/2 shaah zmanit is less than 30 minutes.", Type.MinchaGedola) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getMinchaGedolaBaalHatanyaGreaterThan30());
            }
        });
        // With a day running from 72 minutes before sunrise to 13.5 minutes after sunset, a
        // 12-hour day becomes 720 + 85.5 = 805.5 minutes. That gives a shaah of about 67.1
        // minutes, and half of one is about 33.6.
        zmanim.add(new Zman("Rabbi Yaakov Moshe Hillel", "Calculated as half a shaah zmanit after chatzot with shaot zmaniyot calculated based on a day starting 72 minutes befoe sunriseand ending 13.5 minutes after sunset", Type.MinchaGedola) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getMinchaGedolaAhavatShalom());
            }
        });
        return zmanim;
    }
}
