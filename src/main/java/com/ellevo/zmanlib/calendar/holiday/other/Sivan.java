/*
 * Days 1 through 12 of Hebrew month 3 get an unnamed Details.Yom whose sayTachanun is false.
 * getDetailsFor returns null for day 13 onward and for every other month.
 */
package com.ellevo.zmanlib.calendar.holiday.other;

import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.calendar.holiday.Details;
import com.ellevo.zmanlib.calendar.holiday.Observance;

public class Sivan extends Observance
{
	@Override
	public String getName()
	{
		return "First 12 days of Sivan";
	}

	@Override
	public Details getDetailsFor(final HebrewDate theDate)
	{
		// Days 1 to 5 of this month are also Omer days, so one date can be matched by both
		// observances.
		if (3==theDate.getHebrewMonth() && theDate.getHebrewDayOfMonth()<=12)
			return new SivanDetails(theDate);
		return null;
	}


	private final static class SivanDetails extends Details.Yom
	{
		SivanDetails(final HebrewDate aDate)
		{
			super(aDate, "");
		}

		@Override
		@SuppressWarnings({"RedundantIfStatement"})
		public boolean sayTachanun()
		{
			return false;
		}
	}
}
