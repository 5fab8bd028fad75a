/*
 * Returns an eve entry on the 24th of month 9 and numbered Chanukah days from the 25th. The count
 * carries into month 10 so that it ends at 8. Counted days report isChanukah true and sayTachanun
 * false.
 */
package com.ellevo.zmanlib.calendar.holiday.rabbanan;

import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.calendar.holiday.Details;
import com.ellevo.zmanlib.calendar.holiday.Observance;

public class Chanukah extends Observance
{
	private final static String CHANUKAH = "Chanukah";

	@Override
	public String getName()
	{
		return CHANUKAH;
	}

	@Override
	public Details getDetailsFor(final HebrewDate date)
	{
		final int day = date.getHebrewDayOfMonth();

		if (9==date.getHebrewMonth() && 24==day)
			return new Details.Erev(date, CHANUKAH, false);
		// The 25th gives count 1; the 29th gives 5, and the 30th, if present, gives 6.
		if (day>=25 && 9==date.getHebrewMonth())
			return new ChanukahDetails(date, day-24);


		if (10==date.getHebrewMonth())
		{
			// A short month 9 ends at count 5, so days 1 to 3 of month 10 give 6 to 8; otherwise
			// the 30th was count 6, and days 1 and 2 give 7 and 8.
			if (date.isKislevShort() && day<=3)
				return new ChanukahDetails(date, day+5);
			if (!date.isKislevShort() && day<=2)
				return new ChanukahDetails(date, day+6);
		}

		return null;
	}


	private static class ChanukahDetails extends Details.Yom
	{
		private ChanukahDetails(final HebrewDate aDate, final int count)
		{
			super(aDate, CHANUKAH+" "+count);
		}

		@Override
		public boolean isChanukah()
		{
			return true;
		}
		@Override
		public boolean sayTachanun()
		{
			return false;
		}
	}
}
