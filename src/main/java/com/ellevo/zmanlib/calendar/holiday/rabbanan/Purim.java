/*
 * Finds Purim in the last month of the year, month 13 in a leap year and month 12 otherwise. Day
 * 13 of that month returns a plain eve entry. Day 14 returns a Details.Yom with isPurim true and
 * sayTachanun false, and every other date gets null.
 */
package com.ellevo.zmanlib.calendar.holiday.rabbanan;

import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.calendar.holiday.Details;
import com.ellevo.zmanlib.calendar.holiday.Observance;

public class Purim extends Observance
{
		private final static String PURIM = "Purim";

		@Override
		public String getName()
		{
			return PURIM;
		}

		@Override
		public Details getDetailsFor(final HebrewDate date)
		{
			final int day = date.getHebrewDayOfMonth();

			// Because && binds tighter than ||, this reads as (leap and month 13) or (non-leap and
			// month 12).
			if (date.isHebrewLeapYear() && 13==date.getHebrewMonth() ||
				!date.isHebrewLeapYear() && 12==date.getHebrewMonth())
			{
				if (13==day)
				{
					return new Details.Erev(date, PURIM, false);
				}
				else if (14==day)
				{
					return new PurimDetails(date);
				}
			}


			// Day 15, Shushan Purim, is handled by its own observance and falls through to null
			// here.
			return null;
		}

		private static class PurimDetails extends Details.Yom
		{
			public PurimDetails(final HebrewDate aDate)
			{
				super(aDate, PURIM);
			}

			@Override
			public boolean isPurim()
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
