/*
 * Gives Rosh Hashana details for month 7 days 1 and 2, with day 1 flagged as the first day, and
 * erev details for month 6 day 29; every other date yields null.
 */
package com.ellevo.zmanlib.calendar.holiday.yomtov;

import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.calendar.holiday.Details;
import com.ellevo.zmanlib.calendar.holiday.Observance;

/**
 * The observance for the holiday of Rosh Hashana.
 *
 * @see com.ellevo.zmanlib.calendar.holiday.Observance
 */
public class RoshHashana extends Observance {
	private static final String ROSH_HASHANA = "Rosh Hashana";

	@Override
	public String getName() {
		return ROSH_HASHANA;
	}

	@Override
	public Details getDetailsFor(HebrewDate date) {
		int month = date.getHebrewMonth();
		int day = date.getHebrewDayOfMonth();
		// The erev is an anonymous Erev subclass whose only change is that Tachanun is not said.
		if( 6==month && 29==day)
			return new Details.Erev(date, ROSH_HASHANA) {
				@Override
				public boolean sayTachanun() {
					return false;
				}
			};
		if( 7 == month) {
			if( 1 == day)
				return new RoshHashanaYomDetails(date, true);
			if( 2 == day)
				return new RoshHashanaYomDetails(date, false);
		}
		return null;
	}

	/**
	 * Details for each day of Rosh Hashana.
	 */
	private static final class RoshHashanaYomDetails extends Details.YomTovDetails {
		/**
		 * Only the first-day flag tells the two days apart; isRoshHashana is true for both.
		 */
		private RoshHashanaYomDetails(HebrewDate date, boolean firstDay) {
			super(date, ROSH_HASHANA, firstDay);
		}

		@Override
		public boolean isRoshHashana() {
			return true;
		}
	}
}
