/*
 * Sets up the fast of the 3rd of month 7 through the shared Taanit rules. It builds the standard
 * fast and eve details under one name and never lets the fast stay on a Friday.
 */
package com.ellevo.zmanlib.calendar.holiday.taaniyot;

import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.calendar.holiday.Details;

public class TzomGedaliah extends Taanit
{
	private final static String TZOM_GEDALIAH = "Tzom Gedaliah";

		public TzomGedaliah()
		{
			super(7, 3);
		}

		@Override
		public String getName()
		{
			return TZOM_GEDALIAH;
		}

		@Override
		protected Details createErevDetails(final HebrewDate date)
		{
			return new ErevTaanitDetails(date, TZOM_GEDALIAH);
		}

		@Override
		protected Details createYomDetails(final HebrewDate date)
		{
			return new TaanitDetails(date, TZOM_GEDALIAH);
		}

		/**
		 * With false, a Friday 3rd yields null, Thursday the 2nd is the fast and Wednesday the 1st
		 * its eve; a Saturday 3rd moves the fast to Sunday the 4th.
		 */
		@Override
		protected boolean canFallOnFriday(final HebrewDate date)
		{
			return false;
		}
}
