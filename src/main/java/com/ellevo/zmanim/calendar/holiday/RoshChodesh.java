/*
 * Maps month and day to Rosh Chodesh details. The 1st of every month except month 7, and the 30th
 * of each month that has a 30th branch, yield a day entry. The 29th of every month except month 6
 * yields an eve entry naming the coming month. getDetailsFor switches on the month number, whose
 * labels tie 1 to Nissan through 13 to Adar II, and returns null for any other date. Where Rosh
 * Chodesh spans two days, the labels carry "(1)" on the 30th and "(2)" on the 1st.
 */
package com.ellevo.zmanim.calendar.holiday;

import com.ellevo.zmanim.calendar.HebrewDate;
import com.ellevo.zmanim.calendar.HebrewYearType;

public class RoshChodesh extends Observance
{
    /**
     * Shared by getName and both nested classes as the prefix of every label.
     */
    private static final String ROSH_CHODESH = "Rosh Chodesh";

    @Override
    public String getName()
    {
        return ROSH_CHODESH;
    }

    @Override
    public Details getDetailsFor( HebrewDate date )
    {
        final int hebrewMonth = date.getHebrewMonth();
        final int hebrewDayOfMonth = date.getHebrewDayOfMonth();

        // Each case returns at its first matching day; a case with no matching day breaks out to
        // the null return below.
        switch ( hebrewMonth )
        {
            // Month 1 has a 30th branch, so Iyar's Rosh Chodesh spans Nissan 30 "(1)" and Iyar 1
            // "(2)".
            case 1:
                if ( 1 == hebrewDayOfMonth )
                    return new RoshChodeshDetails( date, "Nissan" );

                if ( 29 == hebrewDayOfMonth )
                    return new ErevRoshChodeshDetails( date, "Iyar" );

                if ( 30 == hebrewDayOfMonth )
                    return new RoshChodeshDetails( date, "Iyar (1)" );

                break;
            // Month 2 has no 30th branch, so Sivan 1 in month 3 is labelled without a day number.
            case 2:
                if ( 1 == hebrewDayOfMonth )
                    return new RoshChodeshDetails( date, "Iyar (2)" );

                if ( 29 == hebrewDayOfMonth )
                    return new ErevRoshChodeshDetails( date, "Sivan" );

                break;
            case 3:
                if ( 1 == hebrewDayOfMonth )
                    return new RoshChodeshDetails( date, "Sivan" );

                if ( 29 == hebrewDayOfMonth )
                    return new ErevRoshChodeshDetails( date, "Tammuz" );

                if ( 30 == hebrewDayOfMonth )
                    return new RoshChodeshDetails( date, "Tammuz (1)" );

                break;
            case 4:
                if ( 1 == hebrewDayOfMonth )
                    return new RoshChodeshDetails( date, "Tammuz (2)" );

                if ( 29 == hebrewDayOfMonth )
                    return new ErevRoshChodeshDetails( date, "Av" );

                break;
            case 5:
                if ( 1 == hebrewDayOfMonth )
                    return new RoshChodeshDetails( date, "Av" );

                if ( 29 == hebrewDayOfMonth )
                    return new ErevRoshChodeshDetails( date, "Elul" );

                if ( 30 == hebrewDayOfMonth )
                    return new RoshChodeshDetails( date, "Elul (1)" );

                break;
            // Month 6 yields only its 1st; its 29th returns null, and month 7 has no branch for
            // day 1, so neither date gets an entry from this class.
            case 6:
                if ( 1 == hebrewDayOfMonth )
                    return new RoshChodeshDetails( date, "Elul (2)" );

                break;
            case 7:
                if ( 29 == hebrewDayOfMonth )
                    return new ErevRoshChodeshDetails( date, "Heshvan" );

                if ( 30 == hebrewDayOfMonth )
                    return new RoshChodeshDetails( date, "Heshvan (1)" );

                break;
            case 8:
                if ( 1 == hebrewDayOfMonth )
                    return new RoshChodeshDetails( date, "Heshvan (2)" );

                if ( 29 == hebrewDayOfMonth )
                    return new ErevRoshChodeshDetails( date, "Kislev" );

                // The asserts state the precondition that a 30th of month 8 occurs only when
                // Heshvan is long and the year type is SHALEM; Java checks them only when
                // assertions are enabled.
                if ( 30 == hebrewDayOfMonth )
                {
                    assert date.isCheshvanLong();
                    assert date.getYearType() == HebrewYearType.SHALEM;

                    return new RoshChodeshDetails( date, "Kislev (1)" );
                }
                break;
            case 9:
                // The suffix follows the year type: in a SHALEM year Kislev 1 is the second day
                // after Heshvan 30, while for example a QESIDRAH year gives plain "Rosh Chodesh
                // Kislev".
                if ( 1 == hebrewDayOfMonth )
                    return new RoshChodeshDetails( date,
                                                   "Kislev" + ( date.getYearType() == HebrewYearType.SHALEM ? " (2)" : "" ) );

                if ( 29 == hebrewDayOfMonth )
                    return new ErevRoshChodeshDetails( date, "Tevet" );

                // Kislev reaches a 30th only when it is not short, which the asserts tie to SHALEM
                // or QESIDRAH years.
                if ( 30 == hebrewDayOfMonth )
                {
                    assert !date.isKislevShort();
                    final HebrewYearType yearType = date.getYearType();
                    assert HebrewYearType.SHALEM == yearType || HebrewYearType.QESIDRAH == yearType;

                    return new RoshChodeshDetails( date, "Tevet (1)" );
                }
                break;
            case 10:
                if ( 1 == hebrewDayOfMonth )
                {
                    // Mirrors the Kislev 30 condition: in SHALEM or QESIDRAH years Tevet 1 is day
                    // "(2)", and in any other year type it has no suffix.
                    final HebrewYearType yearType = date.getYearType();
                    return new RoshChodeshDetails( date,
                                                   "Tevet" + ( HebrewYearType.SHALEM == yearType || HebrewYearType.QESIDRAH == yearType ? " (2)" : "" ) );

                }
                if ( 29 == hebrewDayOfMonth )
                    return new ErevRoshChodeshDetails( date, "Shevat" );

                break;
            case 11:
                if ( 1 == hebrewDayOfMonth )
                    return new RoshChodeshDetails( date, "Shevat" );

                // In a leap year the coming month is Adar I; otherwise it is plain Adar.
                if ( 29 == hebrewDayOfMonth )
                    return new ErevRoshChodeshDetails( date, date.isHebrewLeapYear() ? "Adar I" : "Adar" );

                if ( 30 == hebrewDayOfMonth )
                    return new RoshChodeshDetails( date, date.isHebrewLeapYear() ? "Adar I (1)" : "Adar (1)" );

                break;
            case 12:
                if ( 1 == hebrewDayOfMonth )
                    return new RoshChodeshDetails( date, date.isHebrewLeapYear() ? "Adar I (2)" : "Adar (2)" );

                // In a leap year month 12 is followed by Adar II; otherwise the eve is labelled
                // for Nissan, the next month.
                if ( 29 == hebrewDayOfMonth )
                    return new ErevRoshChodeshDetails( date, date.isHebrewLeapYear() ? "Adar II" : "Nissan" );

                // A 30th of month 12 is asserted to occur only in a leap year, where it is the
                // first day of Adar II.
                if ( 30 == hebrewDayOfMonth )
                {
                    assert date.isHebrewLeapYear();
                    return new RoshChodeshDetails( date, "Adar II (1)" );
                }

                break;
            case 13:
                // The " (2)" suffix is added only when the date reports a leap year.
                if ( 1 == hebrewDayOfMonth )
                    return new RoshChodeshDetails( date, "Adar II" + ( date.isHebrewLeapYear() ? " (2)" : "" ) );

                if ( 29 == hebrewDayOfMonth )
                    return new ErevRoshChodeshDetails( date, "Nissan" );

                break;
            default:
                break;
        }


        // Returned for every date that is neither an eve nor a day of Rosh Chodesh, so callers
        // must handle null.
        return null;
    }

    /**
     * Day entry whose label is "Rosh Chodesh " plus the month text, for example "Rosh Chodesh Iyar
     * (1)".
     */
    private static final class RoshChodeshDetails extends Details.Yom
    {
        RoshChodeshDetails( HebrewDate date, String month )
        {
            super( date, ROSH_CHODESH + " " + month );
        }
    }

    /**
     * Eve entry with the same label form; it passes false as the third Details.Erev argument, as
     * the minor observances do, whereas Shabbat passes true.
     */
    private static final class ErevRoshChodeshDetails extends Details.Erev
    {
        ErevRoshChodeshDetails( HebrewDate date, String month )
        {
            super( date, ROSH_CHODESH + " " + month, false );
        }
    }

}
