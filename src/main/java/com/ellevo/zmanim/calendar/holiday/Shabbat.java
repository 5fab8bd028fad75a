/*
 * Reports Shabbat by day of week: day 6 yields an eve entry, day 7 the day itself, and any other
 * day null.
 */
package com.ellevo.zmanim.calendar.holiday;

import com.ellevo.zmanim.calendar.HebrewDate;

public class Shabbat extends Observance
{
    private static final String SHABBAT = "Shabbat";

    @Override
    public String getName()
    {
        return SHABBAT;
    }

    @Override
    public Details getDetailsFor( HebrewDate date )
    {
        return 6 == date.getDayOfWeek() ? new ErevShabbatDetails( date ) :
               7 == date.getDayOfWeek() ? new ShabbatDetails( date ) : null;
    }

    private static class ErevShabbatDetails extends Details.Erev
    {
        private ErevShabbatDetails( HebrewDate hebrewDate )
        {
            // Unlike the other observances here, passes true as the third Details.Erev argument.
            super( hebrewDate, SHABBAT, true );
        }

        @Override
        public String getDescription()
        {
            return "";
        }
    }

    private static class ShabbatDetails extends Details.Yom
    {
        private ShabbatDetails( HebrewDate date )
        {
            super( date, SHABBAT );
        }

        /**
         * The day entry reports no candle lighting but does report Havdalah, overriding whatever
         * Details.Yom returns by default.
         */
        @Override
        public boolean lightCandles()
        {
            return false;
        }

        @Override
        public boolean sayHavdalah()
        {
            return true;
        }

    }
}
