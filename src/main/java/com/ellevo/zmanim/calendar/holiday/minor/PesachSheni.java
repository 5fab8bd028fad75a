/*
 * Reports Pesach Sheni on day 14 of month 2 with its eve on day 13; any other date yields null,
 * and the day of month is read only inside month 2.
 */
package com.ellevo.zmanim.calendar.holiday.minor;

import com.ellevo.zmanim.calendar.HebrewDate;
import com.ellevo.zmanim.calendar.holiday.Details;
import com.ellevo.zmanim.calendar.holiday.Observance;

public class PesachSheni extends Observance
{
    private static final String PESACH_SHENI = "Pesach Sheni";

    @Override
    public String getName()
    {
        return PESACH_SHENI;
    }

    @Override
    public Details getDetailsFor( HebrewDate date )
    {
        if ( 2 == date.getHebrewMonth() )
        {
            final int hebrewDayOfMonth = date.getHebrewDayOfMonth();
            // Both entries use the plain name as their label, with false as the eve's third
            // argument.
            if ( 13 == hebrewDayOfMonth )
                return new Details.Erev( date, PESACH_SHENI, false );

            if ( 14 == hebrewDayOfMonth )
                return new Details.Yom( date, PESACH_SHENI );
        }

        return null;
    }
}
