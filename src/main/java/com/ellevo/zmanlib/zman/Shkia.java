/*
 * Provides two sunset entries, one from the calculator's sea-level sunset and one from its
 * elevation-adjusted sunset. Each Date is converted to a Calendar by toCalendar only when
 * calculate() runs. getDefault picks the sea-level entry by name, and both entries pass false for
 * the trailing flag.
 */
package com.ellevo.zmanlib.zman;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Shkia extends Zmanim
{
    private static final String DEFAULT_ZMAN_NAME = "Sunset";

    /**
     * Public so that code outside this class can select the elevation-adjusted entry by name; the
     * same constant names the entry, which keeps the name and any lookup in step.
     */
    public static final String ZMAN_WITH_ELEVATION = "Sunset (with elevation)";

    Shkia(ZmanimCalculator zmanimCalculator)
    {
        super(Type.Shkia, zmanimCalculator);
    }

    @Override
    protected List<Zman> buildZmanimList(final ZmanimCalculator zmanimCalculator)
    {
        List<Zman> zmanimList = new ArrayList<Zman>();

        zmanimList.add(new Zman(DEFAULT_ZMAN_NAME, "The exact sunset time.", Type.Shkia, false)
        {
            @Override
            protected Calendar calculate()
            {
                Date sunset = zmanimCalculator.getSeaLevelSunset();

                return toCalendar(zmanimCalculator, sunset);
            }
        });

        zmanimList.add(new Zman(ZMAN_WITH_ELEVATION, "The exact sunset time, taking elevation into account.", Type.Shkia, false)
        {
            @Override
            protected Calendar calculate()
            {
                Date sunset = zmanimCalculator.getSunset();

                return toCalendar(zmanimCalculator, sunset);
            }
        });

        return zmanimList;
    }

    @Override
    public Zman getDefault()
    {
        return getByName(DEFAULT_ZMAN_NAME);
    }
}
