/*
 * Maps dates to Chanukah: an erev on the 24th of Hebrew month 9, then numbered yom entries from
 * the 25th into the start of month 10. Other dates yield null.
 */
package com.ellevo.zmanim.calendar.holiday.rabbanan;

import com.ellevo.zmanim.calendar.HebrewDate;
import com.ellevo.zmanim.calendar.holiday.Details;
import com.ellevo.zmanim.calendar.holiday.Observance;

public class Chanukah extends Observance {
    private static final String CHANUKAH = "Chanukah";

    @Override
    public String getName() {
        return CHANUKAH;
    }

    @Override
    public Details getDetailsFor(final HebrewDate date) {
        final int dayOfMonth = date.getHebrewDayOfMonth();
        if (9 == date.getHebrewMonth()) {
            if (24 == dayOfMonth) {
                return new Details.Erev(date, CHANUKAH, false);
            }
            if (dayOfMonth >= 25) {
                // The count starts at 1, so the 25th gives day 1 and the 30th gives day 6.
                return new ChanukahDetails(date, dayOfMonth + 1 - 25);
            }
        }
        else if (10 == date.getHebrewMonth()) {
            // When isKislevShort holds, the 1st to 3rd of month 10 count as days 6 to 8. Otherwise
            // only the 1st and 2nd count, as days 7 and 8, so the last number is 8 either way.
            if (date.isKislevShort()) {
                if (dayOfMonth <= 3) {
                    return new ChanukahDetails(date, dayOfMonth + 5);
                }
            }
            else if (dayOfMonth <= 2) {
                return new ChanukahDetails(date, dayOfMonth + 6);
            }
        }

        return null;
    }

    private static class ChanukahDetails extends Details.Yom {

        private ChanukahDetails(final HebrewDate date, final int number) {
            // The number goes into the name, e.g. "Chanukah 3", while getName stays plain.
            super(date, CHANUKAH + ' ' + number);
        }
    }
}
