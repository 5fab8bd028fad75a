/*
 * Renders a HebrewDate as "day month year" text, and the long form adds the date's description.
 * getInstance returns one shared, lazily created instance per formatter class: SHORT gets the
 * short formatter and every other style gets the long one. If the date passed in is today and the
 * current time is already past that day's sunset at the given location, the short formatter moves
 * to the next day and prefixes "Or le ". The long formatter reads that prefix so that it describes
 * the same day.
 */
package com.ellevo.zmanim.calendar.formatters;

import com.ellevo.zmanim.calendar.HebrewCalendar;
import com.ellevo.zmanim.calendar.HebrewDate;
import com.ellevo.zmanim.location.ZmanimLocation;
import com.ellevo.zmanim.zman.Zmanim;

import java.util.Date;

public abstract class HebrewDateFormatter {
	public enum Style {DEFAULT, SHORT, MEDIUM, LONG}

	private static HebrewDateFormatter SHORT_FORMATTER;
	private static HebrewDateFormatter LONG_FORMATTER;

	/**
	 * The formatters keep no per-call state, so the cached instance is returned to every later
	 * caller that asks for the same style.
	 */
	public static HebrewDateFormatter getInstance(Style formatterStyle) {
		HebrewDateFormatter formatter;

		switch (formatterStyle){
			case SHORT:
				if (SHORT_FORMATTER == null)
					SHORT_FORMATTER = new ShortFormatter();
				formatter = SHORT_FORMATTER;
				break;
			case DEFAULT:
			case MEDIUM:
			case LONG:
				if (LONG_FORMATTER == null)
					LONG_FORMATTER = new LongFormatter();
				formatter = LONG_FORMATTER;
				break;
			default:
				formatter = null;
				break;
		}

		return formatter;
	}

	/**
	 * Indexed by month minus one: month 7 reads index 6, "Tishrei", and month 13 reads "Adar II".
	 */
	private final static String[] HEBREW_MONTH_NAMES = new String[]{
		"Nissan", "Iyar", "Sivan", "Tammuz", "Av", "Elul", "Tishrei", "Cheshvan", "Kislev", "Tevet", "Shevat", "Adar",
		"Adar II"};

	public abstract String format(HebrewDate date, ZmanimLocation location);

	static class LongFormatter extends ShortFormatter {
		public String format(HebrewDate date, ZmanimLocation location) {
			// super.format advances only its own copy of the date parameter, so the date here is
			// never moved forward. The "Or le " prefix is the only sign that the text shows the
			// next day.
			String buf = super.format(date, location);

			// The description is appended with no separator, so it must carry its own leading
			// space if one is wanted. After sunset it is the description of the date shown.
			return buf + (buf.startsWith("Or le ") ? date.tomorrow() : date).getDescription();
		}
	}

	static class ShortFormatter extends HebrewDateFormatter {
		@Override
		public String format(HebrewDate date, ZmanimLocation location) {
			final StringBuilder buf = new StringBuilder();
			if (isAfterSunset(date, location)) {
				date = date.tomorrow();
				buf.append("Or le ");
			}

			buf.append(date.getHebrewDayOfMonth()).append(" ").append(HEBREW_MONTH_NAMES[
				date.getHebrewMonth() - 1]).append(" ").append(date.getHebrewYear());

			return buf.toString();
		}

		/**
		 * A date that is not today always returns false, and no zman is computed for it. For
		 * today, the sunset time at the location is compared with today's getTime().
		 */
		private boolean isAfterSunset(HebrewDate date, ZmanimLocation location) {
			final HebrewDate today = HebrewCalendar.today();

			boolean result;
			if (today.compareTo(date) != 0)
				result = false;
			else {
				final Date sunset = date.getZman(location, Zmanim.Type.Shkia).getTime();
				result = today.getTime().after(sunset);
			}

			return result;
		}
	}
}
