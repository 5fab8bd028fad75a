/*
 * Lists four opinions for the deadline to burn chametz. Each is an anonymous Zman that asks a
 * dedicated biur-chametz getter on the shared ZmanimCalculator for a Date and converts it with
 * toCalendar. All four use the three-argument constructor. getDefault returns the GR'A entry by
 * looking up DEFAULT_ZMAN_NAME, and that entry is also the first one added.
 */
package com.ellevo.zmanlib.zman;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SofZmanBiurChametz extends Zmanim
{
    /**
     * Shared by the GR'A entry's name and the lookup in getDefault, so any rename must go through
     * this constant.
     */
    private static final String DEFAULT_ZMAN_NAME = "GR'A";

    SofZmanBiurChametz(ZmanimCalculator zmanimCalculator)
    {
        super(Type.SofZmanBiurChametz, zmanimCalculator);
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

        zmanimList.add(new Zman(DEFAULT_ZMAN_NAME, "Based on the day as calculated from sunrise to sunset.",
                Type.SofZmanBiurChametz)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanBiurChametzGRA());
            }
        });

        zmanimList.add(new Zman("MG'A 72 Minutes", "Based on alot being 72 minutes before sunrise.",
                Type.SofZmanBiurChametz)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanBiurChametzMGA72Minutes());
            }
        });

        // The day starts at a 16.1° dawn, so its length, and with it this deadline, shifts with
        // season and latitude rather than by a fixed offset.
        zmanimList.add(new Zman("MG'A 16.1 deg", "Based on alot being 16.1 degrees before sunrise.",
                Type.SofZmanBiurChametz)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanBiurChametzMGA16Point1Degrees());
            }
        });

        zmanimList.add(new Zman("Baal HaTanya",
                "Based on Baal HaTanya's sunrise and sunset calculations.",
                Type.SofZmanBiurChametz)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSofZmanBiurChametzBaalHatanya());
            }
        });

        return zmanimList;
    }
}
