/*
 * Fast of the 13th of the month before Purim, which is month 13 in a leap year and month 12
 * otherwise. It neither stays on Friday nor moves to Sunday. Its weekday hooks first call the base
 * rules and then add a test two days earlier, for a fast moved back to Thursday.
 */
package com.ellevo.zmanlib.calendar.holiday.taaniyot;

import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.calendar.holiday.Details;

public class TaanitEsther extends Taanit
{
	private final static String ESTHER = "Ta'anit Esther";

		public TaanitEsther()
		{
			super(12, 13);
		}

		@Override
		public String getName()
		{
			return ESTHER;
		}

		@Override
		protected int getAdjustedMonthOfFast(final HebrewDate date)
		{
			// The 12 passed to the constructor is not read here; this override decides the month
			// for each year.
			return date.isHebrewLeapYear() ? 13 : 12;
		}

		@Override
		protected Details checkWednesday(final HebrewDate theDate)
		{
			if (null==super.checkWednesday(theDate))
			{
				final int dayOfMonth = theDate.getHebrewDayOfMonth();
				// N-3 is the 10th: the eve of a fast moved to Thursday the 11th.
				if (normalDayOfFast-3==dayOfMonth)
					return createErevDetails(theDate);
			}
			return null;
		}

		@Override
		protected Details checkThursday(final HebrewDate theDate)
		{
			if (null==super.checkThursday(theDate))
			{
				final int dayOfMonth = theDate.getHebrewDayOfMonth();
				// N-2 is the 11th, which makes Thursday the 11th the fast day.
				if (normalDayOfFast-2==dayOfMonth)
					return createYomDetails(theDate);
			}
			return null;
		}

		@Override
		protected Details createErevDetails(final HebrewDate date)
		{
			return new Taanit.ErevTaanitDetails(date, ESTHER);
		}

		@Override
		protected Details createYomDetails(final HebrewDate date)
		{
			return new Taanit.TaanitDetails(date, ESTHER);
		}

		/**
		 * With both rules false, Friday and Saturday dates always return null.
		 */
		@Override
		protected boolean canFallOnFriday(final HebrewDate date)
		{
			return false;
		}

		@Override
		protected boolean canPushToSunday()
		{
			return false;
		}
}
