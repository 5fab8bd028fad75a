/*
 * Reports Lag B'Omer on day 18 of month 2 with its eve on day 17; every other date yields null.
 */
package com.ellevo.zmanim.calendar.holiday.minor;

import com.ellevo.zmanim.calendar.HebrewDate;
import com.ellevo.zmanim.calendar.holiday.Details;
import com.ellevo.zmanim.calendar.holiday.Observance;

public class LagBOmer extends Observance
{
    private static final String NAME = "Lag B'Omer";

    @Override
    public String getName()
    {
        return NAME;
    }

    @Override
    public Details getDetailsFor( HebrewDate date )
    {
        if ( 2 == date.getHebrewMonth() )
        {
            final int hebrewDayOfMonth = date.getHebrewDayOfMonth();
            if ( 17 == hebrewDayOfMonth )
                return new Details.Erev( date, NAME, false );

            // By the Omer count's formula for month 2, day 18 is day 18 + 15 = 33.
            if ( 18 == hebrewDayOfMonth )
                return new Details.Yom( date, NAME );
        }

        return null;
    }
}
