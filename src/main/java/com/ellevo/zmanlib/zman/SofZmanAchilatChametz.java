/*
 * Lists the opinions for the last time to eat chametz as anonymous Zman entries. Each wraps one
 * ZmanimCalculator getter with toCalendar and is computed only when calculate() runs. Three
 * entries (GR'A, MG'A 16.1°, Baal HaTanya) call dedicated achilat-chametz getters. The other ten
 * call sof-zman-tfila getters, so their times are whatever the calculator yields for the end of
 * tefila under the same opinion. getDefault selects the GR'A entry by name, which matters because
 * it is second in the list, not first.
 */
package com.ellevo.zmanlib.zman;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SofZmanAchilatChametz extends Zmanim
{
    /**
     * Names the GR'A entry and is the key getDefault searches for, so the entry and the lookup
     * must keep sharing this constant.
     */
    private static final String DEFAULT_ZMAN_NAME = "GR'A";

    SofZmanAchilatChametz(ZmanimCalculator zmanimCalculator)
    {
        super(Type.SofZmanAchilatChametz, zmanimCalculator);
    }

    @Override
    public Zman getDefault()
    {
        return getByName(DEFAULT_ZMAN_NAME);
    }

    @Override
    protected List<Zman> buildZmanimList(final ZmanimCalculator zmanimCalculator)
    {
        List<Zman> zmanimList = new ArrayList<Zman>();

        // First in insertion order but not the default. It takes the tfila getter fixed two hours
        // before chatzot, so chatzot at 12:40 gives 10:40.
        zmanimList.add(new Zman("2 Hours before Chatzot", "2 hours before chatzot.", Type.SofZmanAchilatChametz)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanTfila2HoursBeforeChatzos());
            }
        });

        // Passes false for the trailing flag, as does the 16.1° entry; the other eleven entries
        // use the three-argument constructor.
        zmanimList.add(new Zman(DEFAULT_ZMAN_NAME, "Based on the day as calculated from sunrise to sunset.",
                Type.SofZmanAchilatChametz, false)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanAchilasChametzGRA());
            }
        });

        // Per the description, the day runs from a tenth of the day before sunrise to about 40
        // minutes after sunset. Sunrise at 06:00 and sunset at 18:00 give a day from 04:48 to
        // 18:40.
        zmanimList.add(new Zman("Chacham Yosef Harari-Raful",
                "Based on the day starting at 1/10th of the day before sunrise and is usually calculated as ending " +
                        "40 minutes after sunset.",
                Type.SofZmanAchilatChametz)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanTfilahAteretTorah());
            }
        });

        // Plain MG'A here means a dawn 72 minutes before sunrise, matching the description, and it
        // is read from the general MG'A tfila getter.
        zmanimList.add(new Zman("MG'A", "Based on alot being 72 minutes before sunrise.", Type.SofZmanAchilatChametz)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanTfilaMGA());
            }
        });

        zmanimList.add(new Zman("MG'A 120 Minutes", "Based on alot being 120 minutes before sunrise.",
                Type.SofZmanAchilatChametz)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanTfilaMGA120Minutes());
            }
        });

        // One of the three entries backed by a dedicated achilat-chametz getter rather than a
        // tfila one.
        zmanimList.add(new Zman("MG'A 16.1 deg", "Based on alot being 16.1 degrees before sunrise.",
                Type.SofZmanAchilatChametz, false)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanAchilasChametzMGA16Point1Degrees());
            }
        });

        zmanimList.add(new Zman("MG'A 19.8 deg", "Based on alot being 19.8 degrees before sunrise.",
                Type.SofZmanAchilatChametz)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanTfilaMGA19Point8Degrees());
            }
        });

        // Seasonal minutes scale with the length of the day: 72 of them equal 72 clock minutes on
        // a 12-hour sunrise-to-sunset day, but 90 clock minutes on a 15-hour day.
        zmanimList.add(new Zman("MG'A 72 Minutes Zmaniyot", "Based on alot being 72 minutes zmaniyot before sunrise.",
                Type.SofZmanAchilatChametz)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanTfilaMGA72MinutesZmanis());
            }
        });

        zmanimList.add(new Zman("MG'A 90 Minutes", "Based on alot being 90 minutes before sunrise.",
                Type.SofZmanAchilatChametz)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanTfilaMGA90Minutes());
            }
        });

        zmanimList.add(new Zman("MG'A 90 Minutes Zmaniyot", "Based on alot being 90 minutes zmaniyot before sunrise.",
                Type.SofZmanAchilatChametz)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanTfilaMGA90MinutesZmanis());
            }
        });

        zmanimList.add(new Zman("MG'A 96 Minutes", "Based on alot being 96 minutes before sunrise.",
                Type.SofZmanAchilatChametz)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanTfilaMGA96Minutes());
            }
        });

        zmanimList.add(new Zman("MG'A 96 Minutes Zmaniyot", "Based on alot being 96 minutes zmaniyot before sunrise.",
                Type.SofZmanAchilatChametz)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanTfilaMGA96MinutesZmanis());
            }
        });

        // Uses the calculator's dedicated Baal HaTanya achilat-chametz getter, which per the
        // description rests on Baal HaTanya's sunrise and sunset.
        zmanimList.add(new Zman("Baal HaTanya",
                "Based on Baal HaTanya's sunrise and sunset calculations.",
                Type.SofZmanAchilatChametz)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanAchilasChametzBaalHatanya());
            }
        });

        // Returns a new list of 13 entries on every call, in the order they were added.
        return zmanimList;
    }
}
