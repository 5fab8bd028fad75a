/*
 * From the 11th of Hebrew month 7 to the end of that month, getDetailsFor returns an unnamed
 * Details.Yom with sayTachanun false. Earlier days and other months get null.
 */
package com.ellevo.zmanlib.calendar.holiday.other;

import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.calendar.holiday.Details;
import com.ellevo.zmanlib.calendar.holiday.Observance;

public class Tishri extends Observance
{
		@Override
		public String getName()
		{
			return "Tishri";
		}

		@Override
		public Details getDetailsFor(final HebrewDate theDate)
		{
			// Only a lower bound is tested, so the range runs through the month's last day.
			if (7==theDate.getHebrewMonth() && theDate.getHebrewDayOfMonth()>=11)
				return new TishriDetails(theDate);
			return null;
		}


		private final static class TishriDetails extends Details.Yom
		{
			TishriDetails(final HebrewDate aDate)
			{
				super(aDate, "");
			}

			@Override
			public boolean sayTachanun()
			{
				return false;
			}
		}
}
