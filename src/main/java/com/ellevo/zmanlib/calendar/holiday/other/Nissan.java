/*
 * Marks every day of Hebrew month 1 as a day without Tachanun. getDetailsFor returns an unnamed
 * Details.Yom whose sayTachanun is false, or null for any other month.
 */
package com.ellevo.zmanlib.calendar.holiday.other;

import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.calendar.holiday.Details;
import com.ellevo.zmanlib.calendar.holiday.Observance;

public class Nissan extends Observance
{
	@Override
	public String getName()
	{
		return "Nissan";
	}

	@Override
	public Details getDetailsFor(final HebrewDate theDate)
	{
		// Only the month is tested, so each day of month 1 matches, the first day included.
		if (1==theDate.getHebrewMonth())
			return new NissanDetails(theDate);
		return null;
	}


	private final static class NissanDetails extends Details.Yom
	{
		NissanDetails(final HebrewDate aDate)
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
