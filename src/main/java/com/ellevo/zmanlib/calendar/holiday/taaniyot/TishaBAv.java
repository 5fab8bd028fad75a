/*
 * Sets up the fast of the 9th of month 5 through the shared Taanit rules and never lets it stay on
 * a Friday. The fast day itself gets a detail that also turns off Tachanun.
 */
package com.ellevo.zmanlib.calendar.holiday.taaniyot;

import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.calendar.holiday.Details;

public class TishaBAv extends Taanit
{
	private final static String TISHA_B_AV = "Tisha B'Av";

		public TishaBAv()
		{
			super(5, 9);
		}

		@Override
		public String getName()
		{
			return TISHA_B_AV;
		}

		@Override
		protected Details createErevDetails(final HebrewDate date)
		{
			return new Taanit.ErevTaanitDetails(date, TISHA_B_AV);
		}

		@Override
		protected Details createYomDetails(final HebrewDate date)
		{
			// An anonymous subclass adds sayTachanun false to the usual fast details and keeps the
			// rest of the fast behavior, such as FastEnd in the zmanim.
			return new Taanit.TaanitDetails(date, TISHA_B_AV)
			{
				@Override
				public boolean sayTachanun()
				{
					return false;
				}
			};
		}

		@Override
		protected boolean canFallOnFriday(final HebrewDate date)
		{
			return false;
		}
}
