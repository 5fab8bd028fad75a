/*
 * Counts the Omer from month 1 day 16 through month 3 day 5, returning a day entry labelled with
 * the day number and null on all other dates. No eve entry is produced.
 */
package com.ellevo.zmanim.calendar.holiday.minor;

import com.ellevo.zmanim.calendar.HebrewDate;
import com.ellevo.zmanim.calendar.holiday.Details;
import com.ellevo.zmanim.calendar.holiday.Observance;

public class Omer extends Observance
{
    private static final String OMER = "Omer";

    @Override
    public String getName()
    {
        return OMER;
    }

    @Override
    public Details getDetailsFor( HebrewDate date )
    {
        final int hebrewMonth = date.getHebrewMonth();
        final int hebrewDayOfMonth = date.getHebrewDayOfMonth();

        // Month 2 counts every day, so its 29th gives 44, and month 3 days 1 to 5 give 45 to 49,
        // the last count.
        if ( 1 == hebrewMonth )
        {
            // Days 16 to 30 of month 1 give days 1 to 15 of the count.
            if ( hebrewDayOfMonth >= 16 )
                return new OmerDetails( date, hebrewDayOfMonth - 15 );    // Nissan 16 === 1st day of Omer
        }
        else if ( 2 == hebrewMonth )
            return new OmerDetails( date, hebrewDayOfMonth + 15 );    // Iyar 1 === 16th day of Omer
        else if ( ( 3 == hebrewMonth ) && ( hebrewDayOfMonth < 6 ) )    // up to and not including Sivan 6
            return new OmerDetails( date, hebrewDayOfMonth + 44 );    // Sivan 1 === 45th day of Omer

        return null;
    }

    /**
     * Label is "Omer " plus the count, for example "Omer 33"; isOmer is overridden to true so the
     * entry reports itself as an Omer day.
     */
    private static final class OmerDetails extends Details.Yom
    {
        private OmerDetails( HebrewDate date, int dayOfOmer )
        {
            super( date, OMER + " " + dayOfOmer );
        }

        @Override
        protected boolean isOmer()
        {
            return true;
        }
    }
}
