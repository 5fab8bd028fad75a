/*
 * Lists the alternative opinions for plag hamincha as anonymous Zman objects. Each is bound to one
 * ZmanimCalculator getter, and its Date result is converted with toCalendar only when calculate()
 * runs. buildZmanimList fills an ArrayList in a fixed order, so callers see the entries in the
 * order they were added. getDefault picks the GR'A entry by name through DEFAULT_ZMAN_NAME rather
 * than by position. The entries differ in their trailing constructor argument: the GR'A entry
 * passes false, many pass true, and several use the three-argument constructor.
 */
package com.ellevo.zmanlib.zman;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class PlagHaMincha extends Zmanim
{
    /**
     * Serves both as the first entry's name and as the key getDefault looks up, so the two stay
     * matched; renaming that entry means changing only this constant.
     */
    private static final String DEFAULT_ZMAN_NAME = "GR'A";

    PlagHaMincha(ZmanimCalculator zmanimCalculator)
    {
        super(Type.PlagHaMincha, zmanimCalculator);
    }

    /**
     * The result depends on the built list still holding an entry whose name equals
     * DEFAULT_ZMAN_NAME.
     */
    @Override
    public Zman getDefault()
    {
        return getByName(DEFAULT_ZMAN_NAME);
    }

    /**
     * The calculator parameter is final so that every anonymous Zman below can capture it; each
     * calculate() then reads that same calculator, whatever state it holds at the moment of the
     * call.
     */
    @Override
    protected List<Zman> buildZmanimList(final ZmanimCalculator zmanimCalculator)
    {
        List<Zman> zmanimList = new ArrayList<Zman>();

        // The 16.1° entry's description puts plag 10.75 seasonal hours after the start of the day.
        // Here the day runs from sunrise to sunset, so a 06:00 to 18:00 day has 60-minute hours
        // and plag falls at 16:45.
        zmanimList.add(new Zman(DEFAULT_ZMAN_NAME,
                "GR'A and the Baal Hatanya, based on the day as calculated from sunrise to sunset.",
                Type.PlagHaMincha, false)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getPlagHamincha());
            }
        });

        // Uses fixed offsets in clock minutes. Sunrise at 06:00 and sunset at 18:00 stretch the
        // day to 04:00 to 20:00, which is 16 hours, so each seasonal hour is 80 minutes and 10.75
        // of them land at 18:20.
        zmanimList.add(new Zman("MG'A 120 Minutes",
                "MG'A where the day runs from dawn to dusk. Dawn for this calculation is 120 minutes before sunrise and dusk is 120 minutes after sunset.",
                Type.PlagHaMincha, true)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getPlagHamincha120Minutes());
            }
        });

        // Same as the entry above, except that the 120 minutes are seasonal minutes, so the offset
        // grows and shrinks with the length of the day.
        zmanimList.add(new Zman("MG'A 120 Minutes Zmaniyot",
                "MG'A where the day runs from dawn to dusk. Dawn for this calculation is 120 minutes zemaniyot before sunrise and dusk is 120 minutes zemaniyot after sunset.",
                Type.PlagHaMincha, true)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getPlagHamincha120MinutesZmanis());
            }
        });

        // A solar depression angle sets dawn and dusk here, so the day length, and with it plag,
        // changes with season and latitude rather than by a fixed offset.
        zmanimList.add(new Zman("MG'A 16.1 deg",
                "Based on the day starting at alot 16.1 degrees and ending at tzait 16.1 degrees. " +
                        "This is calculated as 10.75 hours zmaniyot after dawn",
                Type.PlagHaMincha, true)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getPlagHamincha16Point1Degrees());
            }
        });

        // Same shape as the 16.1° entry, with an 18° angle for both dawn and dusk.
        zmanimList.add(new Zman("MG'A 18 deg",
                "Based on the day starting at alot 18 degrees and ending at tzait 18 degrees.",
                Type.PlagHaMincha, true)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getPlagHamincha18Degrees());
            }
        });

        zmanimList.add(new Zman("MG'A 19.8 deg",
                "Based on the the day starting at alot 19.8 degrees and ending at tzait 19.8 degrees.",
                Type.PlagHaMincha, true)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getPlagHamincha19Point8Degrees());
            }
        });

        // Same shape again with a 26° angle. The getter's result goes straight to toCalendar with
        // no check here.
        zmanimList.add(new Zman("MG'A 26 deg",
                "Based on the day starting at alot 26 degrees and ending at tzait 26 degrees.",
                Type.PlagHaMincha, true)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getPlagHamincha26Degrees());
            }
        });

        // Built with the three-argument constructor, unlike the MG'A entries around it. Worked
        // example: sunrise 06:00 and sunset 18:00 give a 05:00 to 19:00 day of 14 hours, so each
        // hour is 70 minutes and plag falls 752.5 minutes after 05:00, at 17:32:30.
        zmanimList.add(new Zman("MG'A 60 Minutes",
                "MG'A, based on the day running from dawn to dusk. Dawn for this calculation is 60 " +
                        "minutes before sunrise and dusk is 60 minutes after sunset.",
                Type.PlagHaMincha)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getPlagHamincha60Minutes());
            }
        });

        // A 72-minute offset turns a 06:00 to 18:00 day into 04:48 to 19:12, which is 14.4 hours,
        // so each hour is 72 minutes and plag falls 774 minutes after 04:48, at 17:42.
        zmanimList.add(new Zman("MG'A 72 Minutes",
                "MG'A, based on the day running from dawn to dusk. Dawn for this calculation is 72 " +
                        "minutes before sunrise and dusk is 72 minutes after sunset.",
                Type.PlagHaMincha, true)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getPlagHamincha72Minutes());
            }
        });

        zmanimList.add(new Zman("MG'A 72 Minutes Zmaniyot",
                "MG'A, based on the day running from dawn to dusk. Dawn for this calculation is 72 minutes " +
                        "zemaniyot before sunrise and dusk is 72 zemaniyot minutes after sunset.",
                Type.PlagHaMincha, true)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getPlagHamincha72MinutesZmanis());
            }
        });

        // A 90-minute offset gives a 04:30 to 19:30 day of 15 hours for sunrise 06:00 and sunset
        // 18:00, so each hour is 75 minutes and plag falls at 17:56:15.
        zmanimList.add(new Zman("MG'A 90 Minutes",
                "MG'A, based on the day running from dawn to dusk. Dawn for this calculation is 90 minutes " +
                        "before sunrise and dusk is 90 minutes after sunset.",
                Type.PlagHaMincha, true)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getPlagHamincha90Minutes());
            }
        });

        zmanimList.add(new Zman("MG'A 90 Minutes Zmaniyot",
                "MG'A, based on the day running from dawn to dusk. Dawn for this calculation is 90 minutes " +
                        "zemaniyot before sunrise and dusk is 90 zemaniyot minutes after sunset.",
                Type.PlagHaMincha, true)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getPlagHamincha90MinutesZmanis());
            }
        });

        zmanimList.add(new Zman("MG'A 96 Minutes",
                "MG'A, based on the day running from dawn to dusk. Dawn for this calculation is 96 minutes " +
                        "before sunrise and dusk is 96 minutes after sunset.",
                Type.PlagHaMincha, true)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getPlagHamincha96Minutes());
            }
        });

        zmanimList.add(new Zman("MG'A 96 Minutes Zmaniyot",
                "MG'A, based on the day running from dawn to dusk. Dawn for this calculation is 96 minutes " +
                        "zemaniyot before sunrise and dusk is 96 zemaniyot minutes after sunset.",
                Type.PlagHaMincha, true)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getPlagHamincha96MinutesZmanis());
            }
        });

        // The day is asymmetric: it starts a tenth of the day before sunrise and, per the
        // description, usually ends 40 minutes after sunset. Sunrise 06:00 and sunset 18:00
        // therefore give a day from 04:48 to 18:40.
        zmanimList.add(new Zman("Chacham Yosef Harari-Raful",
                "Based on Chacham Yosef Harari-Raful of Yeshivat Ateret Torah, that the day starts 1/10th of " +
                        "the day before sunrise and and is usually calculated as ending 40 minutes after sunset.",
                Type.PlagHaMincha)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getPlagHaminchaAteretTorah());
            }
        });

        // The two ends of the day use different angles, 16.1° at dawn and 8.5° at nightfall, so
        // the seasonal hours come from an uneven span.
        zmanimList.add(new Zman("R. Moshe Feinstein's Rabbenu Tam",
                "Calculated based on the day running from alot 16.1 degrees to tzait 8.5 degrees.",
                Type.PlagHaMincha)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getPlagAlot16Point1ToTzait8Point5());
            }
        });

        // The stored name ends with a space, and any comparison against this name has to include
        // that space.
        zmanimList.add(new Zman("16.1 deg - 7.083 deg ",
                "Based on the day starting at alot 16.1 degrees and ending at tzait 7.083 degrees.",
                Type.PlagHaMincha)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getPlagAlos16Point1ToTzaisGeonim7Point083Degrees());
            }
        });

        // The day ends at plain sunset, so only its start depends on a twilight angle.
        zmanimList.add(new Zman("16.1 deg - Sunset",
                "Based on the day starting at alot 16.1 degrees and ending at sunset.",
                Type.PlagHaMincha, true)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getPlagAlosToSunset());
            }
        });

        zmanimList.add(new Zman("Baal HaTanya",
                "Based on Baal HaTanya's sunrise and sunset calculations.",
                Type.PlagHaMincha)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getPlagHaminchaBaalHatanya());
            }
        });

        // Counts back from the end of the day, not forward from its start: 1.25 seasonal hours
        // before 3.8° nightfall, with the hour length taken from the 16.1° to 3.8° day. A 14-hour
        // span gives 70-minute hours, so plag falls 87.5 minutes before that nightfall.
        zmanimList.add(new Zman("Rabbi Yaakov Moshe Hillel",
                "Calculated as 1.25 shaot zmaniyot before tzait 3.8 deg with shaot zmaniyot calculated based " +
                        "on a day starting at alos 16.1 deg and ending at tzait 3.8 deg.",
                Type.PlagHaMincha)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getPlagAhavatShalom());
            }
        });

        // The stored name begins with a space. Per the description, plag is 4.75 seasonal hours
        // after fixed local chatzot, with the hour measured over the span from chatzot to sunset.
        // Chatzot at 12:00 and sunset at 18:00 give six 60-minute hours, so plag falls at 16:45.
        zmanimList.add(new Zman(" Rav Moshe Feinstein - GR'A half day",
                "calculated according to the GR'A that the day ends at sunset and is 4.75 shaot zmaniyot " +
                        "(solar hours) after fixed local chatzot.",
                Type.PlagHaMincha)
        {
            @Override
            protected Calendar calculate()
            {
                return toCalendar(zmanimCalculator, zmanimCalculator.getPlagHaminchaGRAFixedLocalChatzosToSunset());
            }
        });

        // Returns a new ArrayList holding 21 entries each time this method runs.
        return zmanimList;
    }
}
