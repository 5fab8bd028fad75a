/*
 * Groups the alternative dawn (alot hashachar) times into one list of named entries. Each entry is
 * an anonymous Zman whose calculate() asks the shared ZmanimCalculator for one dawn time and
 * converts it with toCalendar. buildZmanimList builds the list from the calculator it receives,
 * and getDefault looks up the entry whose name matches the default constant. The entries capture
 * that calculator, so a time is worked out only when its calculate() runs, not while the list is
 * built.
 */
package com.ellevo.zmanlib.zman;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class AlotHashachar extends Zmanim {

    /**
     * Must equal the name of one entry built below, character for character, since getDefault
     * finds the default by this string; renaming that entry without changing this constant leaves
     * the lookup with no match.
     */
    private static final String DEFAULT_ZMAN_NAME = "16.1 deg";

    AlotHashachar(ZmanimCalculator zmanimCalculator) {
        super(Type.Alot, zmanimCalculator);
    }

    @Override
    public Zman getDefault() {
        return getByName(DEFAULT_ZMAN_NAME);
    }

    /**
     * Builds a new ArrayList on every call, holding fourteen entries in the order they are added:
     * fixed-minute and zmaniyot variants, with the degree-based variants between them.
     */
    @Override
    protected List<Zman> buildZmanimList(ZmanimCalculator zmanimCalculator) {
        List<Zman> zmanim = new ArrayList<>();
                // The fixed-minute labels follow from the walking rate in each description: 5 Mil
                // at 24 minutes is 5 × 24 = 120. The same arithmetic gives 4 × 15 = 60, 4 × 18 =
                // 72, 4 × 22.5 = 90 and 4 × 24 = 96 below.
                zmanim.add(new Zman("120 Minutes", "Before sea level sunrise, based on the time to walk the distance of 5 Mil at 24 minutes a Mil.", Type.Alot) {
                    @Override
                    protected Calendar calculate() {
                        return toCalendar(zmanimCalculator, zmanimCalculator.getAlos120());
                    }
                });
                // A zmaniyot variant scales with the length of the day instead of staying fixed.
                // By the description's 1/6th of the day, a 12-hour day gives 120 minutes and a
                // 15-hour day gives 150.
                zmanim.add(new Zman("120 Minutes Zmaniyot", "GR'A, based on 1/6th of the day before sunrise.", Type.Alot) {
                    @Override
                    protected Calendar calculate() {
                        return toCalendar(zmanimCalculator, zmanimCalculator.getAlos120Zmanis());
                    }
                });
                // This entry, 16.1 deg and 72 Minutes pass false as the fourth constructor
                // argument, while every other entry in this list uses the three-argument
                // constructor.
                zmanim.add(new Zman("Baal HaTanya", "When the sun is 16.9 degrees below the eastern geometric horizon before sunrise.", Type.Alot, false) {
                    @Override
                    protected Calendar calculate() {
                        return toCalendar(zmanimCalculator, zmanimCalculator.getAlosBaalHatanya());
                    }
                });
                // This is the entry that getDefault returns, through the matching name constant.
                zmanim.add(new Zman("16.1 deg", "When the sun is 16.1 degrees below the eastern geometric horizon before sunrise.", Type.Alot, false) {
                    @Override
                    protected Calendar calculate() {
                        return toCalendar(zmanimCalculator, zmanimCalculator.getAlos16Point1Degrees());
                    }
                });
                // The degree variants differ only in solar depression. A larger angle puts the sun
                // further below the horizon before sunrise, so on a day when the sun reaches every
                // angle, 26 deg comes earliest and 16.1 deg latest.
                zmanim.add(new Zman("18 deg", "When the sun is 18 degrees below the eastern geometric horizon before sunrise.", Type.Alot) {
                    @Override
                    protected Calendar calculate() {
                        return toCalendar(zmanimCalculator, zmanimCalculator.getAlos18Degrees());
                    }
                });
                zmanim.add(new Zman("19.8 deg", "When the sun is 19.8 degrees below the eastern geometric horizon before sunrise.", Type.Alot) {
                    @Override
                    protected Calendar calculate() {
                        return toCalendar(zmanimCalculator, zmanimCalculator.getAlos19Point8Degrees());
                    }
                });
                zmanim.add(new Zman("26 deg", "When the sun is 26 degrees below the eastern geometric horizon before sunrise.", Type.Alot) {
                    @Override
                    protected Calendar calculate() {
                        return toCalendar(zmanimCalculator, zmanimCalculator.getAlos26Degrees());
                    }
                });
                zmanim.add(new Zman("60 Minutes", "Based on the time to walk 4 Mil at 15 minutes/Mil.", Type.Alot) {
                    @Override
                    protected Calendar calculate() {
                        return toCalendar(zmanimCalculator, zmanimCalculator.getAlos60());
                    }
                });
                zmanim.add(new Zman("72 Minutes", "Based on the time to walk 4 Mil at 18 minutes/Mil.", Type.Alot, false) {
                    @Override
                    protected Calendar calculate() {
                        return toCalendar(zmanimCalculator, zmanimCalculator.getAlos72());
                    }
                });
                // By the description's 1/10th of the day, a 12-hour day gives 72 minutes before
                // sunrise, while a 14-hour day moves this entry to 84 minutes before.
                zmanim.add(new Zman("GR'A 72 Minutes Zmaniyot", "Based on 1/10th of the day before sea level sunrise.", Type.Alot) {
                    @Override
                    protected Calendar calculate() {
                        return toCalendar(zmanimCalculator, zmanimCalculator.getAlos72Zmanis());
                    }
                });
                zmanim.add(new Zman("90 Minutes", "Based on the time to walk 4 Mil at 22.5 minutes a Mil.", Type.Alot) {
                    @Override
                    protected Calendar calculate() {
                        return toCalendar(zmanimCalculator, zmanimCalculator.getAlos90());
                    }
                });
                zmanim.add(new Zman("GR'A 90 Minutes Zmaniyot", "Based on 1/8th of the day before sea level sunrise.", Type.Alot) {
                    @Override
                    protected Calendar calculate() {
                        return toCalendar(zmanimCalculator, zmanimCalculator.getAlos90Zmanis());
                    }
                });
                zmanim.add(new Zman("96 Minutes", "Based on the time to walk the distance of 4 Mil at 24 minutes/Mil.", Type.Alot) {
                    @Override
                    protected Calendar calculate() {
                        return toCalendar(zmanimCalculator, zmanimCalculator.getAlos96());
                    }
                });
                zmanim.add(new Zman("GR'A 96 Minutes Zmaniyot", "Based on 1/8th of the day before sea level sunrise.", Type.Alot) {
                    @Override
                    protected Calendar calculate() {
                        return toCalendar(zmanimCalculator, zmanimCalculator.getAlos96Zmanis());
                    }
                });
        return zmanim;
    }
}
