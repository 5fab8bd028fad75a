/*
 * Sets up the fast of the 17th of month 4 through the shared Taanit rules. It builds the standard
 * fast and eve details under one name and never lets the fast stay on a Friday.
 */
package com.ellevo.zmanlib.calendar.holiday.taaniyot;

import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.calendar.holiday.Details;

public class Taanit17Tamuz extends Taanit
{
	private final static String TAANIT_17_TAMUZ = "Ta'anit 17 Tamuz";

		public Taanit17Tamuz()
		{
			super(4, 17);
		}

		@Override
		public String getName()
		{
			return TAANIT_17_TAMUZ;
		}


		@Override
		protected Details createErevDetails(final HebrewDate date)
		{
			return new ErevTaanitDetails(date, TAANIT_17_TAMUZ);
		}

		@Override
		protected Details createYomDetails(final HebrewDate date)
		{
			return new TaanitDetails(date, TAANIT_17_TAMUZ);
		}

		/**
		 * With false, a Friday 17th yields null and the fast is returned for Thursday the 16th,
		 * with Wednesday the 15th as its eve.
		 */
		@Override
		protected boolean canFallOnFriday(final HebrewDate date)
		{
			return false;
		}
}
