package com.ellevo.zmanim.calendar.holiday.minor;

import com.ellevo.zmanim.calendar.HebrewDate;
import com.ellevo.zmanim.calendar.holiday.Details;
import com.ellevo.zmanim.calendar.holiday.Observance;

public class PurimKatan extends Observance
{
    private static final String PURIM_KATAN = "Purim Katan";

    @Override
    public String getName()
    {
        return PURIM_KATAN;
    }

    @Override
    public Details getDetailsFor( HebrewDate date )
    {
        // The leap-year check comes first, so in an ordinary year days 13 and 14 of month 12
        // return null.
        if ( date.isHebrewLeapYear() && 12 == date.getHebrewMonth() )
        {
            if ( 13 == date.getHebrewDayOfMonth() )
                return new Details.Erev( date, PURIM_KATAN, false );

            if ( 14 == date.getHebrewDayOfMonth() )
                return new Details.Yom( date, PURIM_KATAN );
        }

        return null;
    }
}
