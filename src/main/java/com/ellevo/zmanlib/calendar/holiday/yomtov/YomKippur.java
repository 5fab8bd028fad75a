/*
 * Returns erev details for month 7 day 9, with Tachanun turned off, and Yom Kippur details for day
 * 10; any other date gives null.
 */
package com.ellevo.zmanlib.calendar.holiday.yomtov;

import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.calendar.holiday.Details;
import com.ellevo.zmanlib.calendar.holiday.Observance;

/**
 * The observance for the holiday of Yom Kippur.
 *
 * @see com.ellevo.zmanlib.calendar.holiday.Observance
 */
public class YomKippur extends Observance {
	private static final String NAME = "Yom Kippur";

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public Details getDetailsFor(HebrewDate date) {
		if( 7 != date.getHebrewMonth())
			return null;
		if( 9 == date.getHebrewDayOfMonth()) {
			return new Details.Erev(date, NAME) {
				@Override
				public boolean sayTachanun() {
					return false;
				}
			};
		}
		if( 10 == date.getHebrewDayOfMonth()) {
			return new YomKippurDetails(date);
		}
		return null;
	}

	/**
	 * Extends Details directly rather than YomTovDetails, so each flag it needs is set by its own
	 * override.
	 */
	private static class YomKippurDetails extends Details {
		private YomKippurDetails(HebrewDate date) {
			super(date);
		}

		@Override
		public String getDescription() {
			return NAME;
		}

		@Override
		public boolean isYomTov() {
			return true;
		}

		@Override
		public boolean isYomKippur() {
			return true;
		}

		/**
		 * Havdalah is said at its end, while no candles are lit on the day itself, and the day
		 * does not count as an erev.
		 */
		@Override
		public boolean sayHavdalah() {
			return true;
		}

		@Override
		public boolean lightCandles() {
			return false;
		}

		@Override
		public boolean isErev() {
			return false;
		}

		@Override
		public boolean sayTachanun() {
			return false;
		}
	}
}
