/*
 * Offers two ways to find the night's midpoint. Each is an anonymous Zman whose calculate() asks
 * the shared ZmanimCalculator for a Date and converts it with toCalendar, so no time is computed
 * until an entry is calculated. This class does not override getDefault, so the base class decides
 * which entry is the default.
 */
package com.ellevo.zmanlib.zman;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class NightChatzot extends Zmanim
{
    public NightChatzot(ZmanimCalculator zmanimCalculator)
    {
        super(Type.NightChatzot, zmanimCalculator);
    }

    @Override
    protected List<Zman> buildZmanimList(final ZmanimCalculator zmanimCalculator)
    {
        List<Zman> zmanimList = new ArrayList<Zman>();

        zmanimList.add(new Zman("Mid-night",
                "GR'A, based on the day for Jewish halachic times starts at sunrise and ends at sunset.",
                Type.NightChatzot, false)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getSolarMidnight());
            }
        });

        // Unlike the entry above, which reads the calculator's solar midnight, this one reads the
        // fixed-local night chatzot getter and passes true for the trailing flag.
        zmanimList.add(new Zman("Fixed Local Mid-Night",
                "R. Moshe Feinstein and Aruch Ha-Shulchan, based on chatzot being fixed at solar noon.",
                Type.NightChatzot, true)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getFixedLocalNightChatzos());
            }
        });

        return zmanimList;
    }
}
