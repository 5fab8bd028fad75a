/*
 * Numbers the days from the 16th of month 1 to the 5th of month 3 as a running count from 1 to 49.
 * Each such date gets a Details.Yom named "Omer N" with isOmer true, and every other date gets
 * null.
 */
package com.ellevo.zmanlib.calendar.holiday.other;

import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.calendar.holiday.Details;
import com.ellevo.zmanlib.calendar.holiday.Observance;

public class Omer extends Observance
{
	private final static String OMER = "Omer";

	@Override
	public String getName()
	{
		return OMER;
	}

	@Override
	public Details getDetailsFor(final HebrewDate theDate)
	{
		final int month = theDate.getHebrewMonth();
		final int day = theDate.getHebrewDayOfMonth();

		if (1==month)
		{
			// The 16th gives count 1 and the 30th gives count 15, so month 2 starts at 16.
			if (day>=16)
				return new OmerDetails(theDate, day-15);
		}
		else if (2==month)
			return new OmerDetails(theDate, day+15);
		else if (3==month)
		{
			// Day 1 of month 3 gives 1+40+4 = 45 and day 5 gives 49; from the 6th on, the result
			// is null.
			if (day<6)
				return new OmerDetails(theDate, day+40+4);
		}

		return null;
	}


	private final static class OmerDetails extends Details.Yom
	{
		private OmerDetails(final HebrewDate aDate, final int anOmerDay)
		{
			super(aDate, OMER+" "+anOmerDay);
		}

		@Override
		protected boolean isOmer()
		{
			return true;
		}
	}
}
