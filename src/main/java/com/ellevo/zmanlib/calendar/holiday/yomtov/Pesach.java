/*
 * Maps a Hebrew date to the Pesach Details for that day, or returns null when the date is not in
 * month 1 or falls outside days 14 to 22. Day 14 gets erev details with their own list of zmanim,
 * days 15, 16, 21 and 22 get yom tov details flagged as first or second day, and days 17 to 20 get
 * chol hamoed details. Each nested class answers isPesach with true, so callers can test for the
 * holiday without comparing names.
 */
package com.ellevo.zmanlib.calendar.holiday.yomtov;

import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.calendar.holiday.Details;
import com.ellevo.zmanlib.calendar.holiday.Observance;
import com.ellevo.zmanlib.zman.Zmanim;

import java.util.ArrayList;
import java.util.List;

/**
 * The observance for the holiday of Pesach.
 *
 * @see com.ellevo.zmanlib.calendar.holiday.Observance
 */
public class Pesach extends Observance {
	private static final String PESACH = "Pesach";

	@Override
	public String getName() {
		return PESACH;
	}

	@Override
	public Details getDetailsFor(HebrewDate date) {
		if( 1 != date.getHebrewMonth()) {
			return null;
		}
		int day = date.getHebrewDayOfMonth();
		switch( day) {
			case 14:
				return new ErevPesachDetails(date);
			case 15:
				return new PesachYomTovDetails(date, true);
			case 16:
				return new PesachYomTovDetails(date, false);
			case 17:
			case 18:
			case 19:
			case 20:
				// The day number counts from day 14, so day 17 becomes 3 and day 20 becomes 6.
				return new PesachCholHaMoedDetails(date, day-14);
			// The closing pair repeats the opening pattern: day 21 is flagged as a first day and
			// day 22 as a second day.
			case 21:
				return new PesachYomTovDetails(date, true);
			case 22:
				return new PesachYomTovDetails(date, false);
		}
		return null;
	}

	protected static class ErevPesachDetails extends Details.ErevYomTov {
		ErevPesachDetails(HebrewDate date) {
			super(date, PESACH);
		}

		@Override
		public List<Zmanim.Type> getZmanim() {
			// A new list is built on each call, so callers may change it. The two chametz
			// deadlines sit between the morning prayer limits and midday.
			List<Zmanim.Type> list = new ArrayList<>();
			list.add(Zmanim.Type.Alot);
			list.add(Zmanim.Type.Talit);
			list.add(Zmanim.Type.Hanetz);
			list.add(Zmanim.Type.SofZmanShema);
			list.add(Zmanim.Type.SofZmanTefila);
			list.add(Zmanim.Type.SofZmanAchilatChametz);
			list.add(Zmanim.Type.SofZmanBiurChametz);
			list.add(Zmanim.Type.Chatzot);
			list.add(Zmanim.Type.MinchaGedola);
			list.add(Zmanim.Type.MinchaKetana);
			list.add(Zmanim.Type.PlagHaMincha);
			// Candle lighting is listed only when the inherited lightCandles() says so for this
			// date.
			if (lightCandles()) {
				list.add(Zmanim.Type.CandleLighting);
			}
			list.add(Zmanim.Type.Shkia);
			list.add(Zmanim.Type.LatestMincha);
			list.add(Zmanim.Type.BeinHashmashot);
			list.add(Zmanim.Type.FastEnd);
			list.add(Zmanim.Type.TzaitHacochavim);
			list.add(Zmanim.Type.NightChatzot);
			return list;
		}

		@Override
		public boolean isPesach() {
			return true;
		}
	}

	protected static class PesachYomTovDetails extends Details.YomTovDetails {
		PesachYomTovDetails(HebrewDate date, boolean firstDay) {
			super(date, PESACH, firstDay);
		}

		@Override
		public boolean isPesach() {
			return true;
		}
	}

	protected static class PesachCholHaMoedDetails extends Details.CholHaMoedDetails {
		PesachCholHaMoedDetails(HebrewDate date, int dayNumber) {
			// The last flag is true only for day number 6, that is day 20, the chol hamoed day
			// right before day 21.
			super(date, dayNumber, PESACH, 6==dayNumber);
		}

		@Override
		public boolean isPesach() {
			return true;
		}
	}
}
