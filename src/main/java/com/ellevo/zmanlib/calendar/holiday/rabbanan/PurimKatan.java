/*
 * Only in a leap year, month 12 yields an eve entry on its 13th and a Purim Katan day on the 14th
 * and on the 15th. Neither day says Tachanun, and every other date returns null.
 */
package com.ellevo.zmanlib.calendar.holiday.rabbanan;

import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.calendar.holiday.Details;
import com.ellevo.zmanlib.calendar.holiday.Observance;

public class PurimKatan extends Observance
{
	private final static String PURIM_KATAN = "Purim Katan";

	@Override
	public String getName()
	{
		return PURIM_KATAN;
	}

	@Override
	public Details getDetailsFor(final HebrewDate date)
	{
		if (date.isHebrewLeapYear() && 12 == date.getHebrewMonth())
		{
			final int day = date.getHebrewDayOfMonth();

			if (13==day)
			{
				return new Details.Erev(date, PURIM_KATAN, false);
			}
			else if (14==day || 15==day)
			{
				return new PurimKatanDetails(date);
			}
		}

		return null;
	}


	private static class PurimKatanDetails extends Details.Yom
	{
		public PurimKatanDetails(final HebrewDate aDate)
		{
			super(aDate, PURIM_KATAN);
		}

		@Override
		public boolean sayTachanun()
		{
			return false;
		}
	}
}
