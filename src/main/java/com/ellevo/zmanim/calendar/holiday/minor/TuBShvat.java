/*
 * Reports Tu B'Shvat on day 15 of month 11 with its eve on day 14; all other dates yield null.
 */
package com.ellevo.zmanim.calendar.holiday.minor;

import com.ellevo.zmanim.calendar.HebrewDate;
import com.ellevo.zmanim.calendar.holiday.Details;
import com.ellevo.zmanim.calendar.holiday.Observance;

public class TuBShvat extends Observance
{
    private static final String TU_B_SHVAT = "Tu B'Shvat";

    @Override
    public String getName()
    {
        return TU_B_SHVAT;
    }

    @Override
    public Details getDetailsFor( HebrewDate date )
    {
        if ( 11 == date.getHebrewMonth() )
        {
            final int hebrewDayOfMonth = date.getHebrewDayOfMonth();
            // The eve passes false as the third Details.Erev argument, as the other minor
            // observances do.
            if ( 14 == hebrewDayOfMonth )
                return new Details.Erev( date, TU_B_SHVAT, false );

            if ( 15 == hebrewDayOfMonth )
                return new Details.Yom( date, TU_B_SHVAT );
        }

        return null;
    }
}
