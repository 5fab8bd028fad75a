/*
 * Returns a Shushan Purim entry on day 15 of the Purim month, which is month 13 in a leap year and
 * month 12 otherwise, and null for every other date.
 */
package com.ellevo.zmanlib.calendar.holiday.rabbanan;

import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.calendar.holiday.Details;
import com.ellevo.zmanlib.calendar.holiday.Observance;

public class ShushanPurim extends Observance
{
	private final static String SHUSHAN_PURIM = "Shushan Purim";
		@Override
		public String getName()
		{
			return SHUSHAN_PURIM;
		}

		@Override
		public Details getDetailsFor(final HebrewDate date)
		{
			final int day = date.getHebrewDayOfMonth();
			if ((date.isHebrewLeapYear() && 13==date.getHebrewMonth() ||
				!date.isHebrewLeapYear() && 12==date.getHebrewMonth()) &&
				15==day)
			{
				// An anonymous Details.Yom is enough here because the only change is sayTachanun
				// returning false; no eve entry is created for this day.
				return new Details.Yom(date, SHUSHAN_PURIM)
				{
					@Override
					public boolean sayTachanun()
					{
						return false;
					}
				};
			}
			return null;
		}
}
