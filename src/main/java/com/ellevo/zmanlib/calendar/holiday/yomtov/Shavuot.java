/*
 * Returns erev details for month 3 day 5, yom tov details for days 6 and 7 with day 6 flagged as
 * the first day, and null for any other date.
 */
package com.ellevo.zmanlib.calendar.holiday.yomtov;

import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.calendar.holiday.Details;
import com.ellevo.zmanlib.calendar.holiday.Observance;

/**
 * The observance for the holiday of Shavuot.
 *
 * @see com.ellevo.zmanlib.calendar.holiday.Observance
 */
public class Shavuot extends Observance {
	private static final String SHAVUOT = "Shavuot";

	@Override
	public String getName() {
		return SHAVUOT;
	}

	@Override
	public Details getDetailsFor(HebrewDate date) {
		if (3 != date.getHebrewMonth()) {
			return null;
		}
		int day = date.getHebrewDayOfMonth();
		if (5 == day) {
			// The erev uses the base ErevYomTov directly, so its isShavuot keeps whatever
			// Details.ErevYomTov returns.
			return new Details.ErevYomTov(date, SHAVUOT);
		}
		if (6 == day) {
			return new ShavuotDetails(date, true);
		}
		if (7 == day) {
			return new ShavuotDetails(date, false);
		}
		return null;
	}

	private static class ShavuotDetails extends Details.YomTovDetails {

		public ShavuotDetails(HebrewDate date, boolean firstDay) {
			super(date, SHAVUOT, firstDay);
		}

		@Override
		public boolean isShavuot() {
			return true;
		}
	}
}
