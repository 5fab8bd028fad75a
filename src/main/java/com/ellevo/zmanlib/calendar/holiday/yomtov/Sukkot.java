/*
 * Maps dates in month 7, days 14 to 23, to the Details of Sukkot and the days that follow it, and
 * returns null for any other date. Day 14 is the erev, 15 and 16 are yom tov, 17 to 20 chol
 * hamoed, 21 Hoshana Rabba, 22 Shmini Atzeret and 23 Simchat Torah. Only the Sukkot yom tov, chol
 * hamoed and Hoshana Rabba classes answer isSukkot with true; the last two days answer their own
 * flags instead.
 */
package com.ellevo.zmanlib.calendar.holiday.yomtov;

import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.calendar.holiday.Details;
import com.ellevo.zmanlib.calendar.holiday.Observance;

/**
 * The observance for the holiday of Sukkot.
 *
 * @see com.ellevo.zmanlib.calendar.holiday.Observance
 */
public class Sukkot extends Observance {
	private static final String SUKKOT = "Sukkot";
	/**
	 * These names are passed to the superclass in place of SUKKOT for the three days after chol
	 * hamoed.
	 */
	private static final String HOSHANA_RABBA = "Hoshana Rabba";
	private static final String SHMINI_ATZERET = "Shmini Atzeret";
	private static final String SIMCHAT_TORAH = "Simchat Torah";

	@Override
	public String getName() {
		return SUKKOT;
	}

	@Override
	public Details getDetailsFor(HebrewDate date) {
		int month = date.getHebrewMonth();
		if( 7 != month)
			return null;
		int day = date.getHebrewDayOfMonth();
		switch( day) {
			case 14:
				return new Details.ErevYomTov(date, SUKKOT);
			case 15:
				return new SukkotYomTovDetails(date, true);
			case 16:
				return new SukkotYomTovDetails(date, false);
			case 17:
			case 18:
			case 19:
			case 20:
				// Day minus 14 numbers chol hamoed from 3, so day 17 gives 3 and day 20 gives 6.
				return new SukkotCholHaModeDetails(date, day-14);
			case 21:
				// Hoshana Rabba is built on ErevYomTov because it comes right before the yom tov
				// of day 22.
				return new HoshanaRabbaDetails(date);
			case 22:
				return new ShminiAtzeretDetails(date);
			case 23:
				return new SimchatTorahDetails(date);
			default:
				return null;
		}
	}

	private static class SukkotYomTovDetails extends Details.YomTovDetails {
		SukkotYomTovDetails(HebrewDate date, boolean firstDay) {
			super(date, SUKKOT, firstDay);
		}

		@Override
		public boolean isSukkot() { return true;}
	}

	private static class SukkotCholHaModeDetails extends Details.CholHaMoedDetails {
		SukkotCholHaModeDetails(HebrewDate date, int dayNumber) {
			// Unlike Pesach, the last flag is false for every chol hamoed day here.
			super(date, dayNumber, SUKKOT, false);
		}

		@Override
		public boolean isSukkot() {
			return true;
		}
	}

	private static class HoshanaRabbaDetails extends Details.ErevYomTov {
		HoshanaRabbaDetails(HebrewDate date) {
			super(date, HOSHANA_RABBA);
		}

		@Override
		public String getDescription() {
			// Returns a fixed description in place of the inherited one, marking the day as the
			// seventh of Sukkot.
			return "Sukkot 7 (Hoshana Rabba)";
		}

		@Override
		public boolean isSukkot() {
			return true;
		}
	}

	private static class ShminiAtzeretDetails extends Details.YomTovDetails {
		public ShminiAtzeretDetails(HebrewDate date) {
			super(date, SHMINI_ATZERET, true);
		}

		@Override
		public boolean isShminiAtzeret() {
			return true;
		}
	}

	private static class SimchatTorahDetails extends Details.YomTovDetails {
		SimchatTorahDetails(HebrewDate date) {
			super(date, SIMCHAT_TORAH, false);
		}

		@Override
		public boolean isSimchatTorah() {
			return true;
		}
	}
}
