/*
 * Renders a HebrewDate as secular text: a weekday label, a comma, a month label, the day of the
 * month, another comma and the Gregorian year, for example "Fri, Mar 5, " followed by the year.
 * Every style maps to the same lazily created DefaultFormatter, so the style argument never
 * changes the output.
 */
package com.ellevo.zmanim.calendar.formatters;

import com.ellevo.zmanim.calendar.HebrewDate;

import java.util.Calendar;

public abstract class SecularDateFormatter {
	public enum Style {DEFAULT, SHORT, MEDIUM, LONG};

	private static SecularDateFormatter FORMATTER;

	public static SecularDateFormatter getInstance(Style formatterStyle) {
		SecularDateFormatter formatter;

		switch (formatterStyle) {
			case SHORT:
			case DEFAULT:
			case MEDIUM:
			case LONG:
				if (FORMATTER == null)
					FORMATTER = new DefaultFormatter();
				formatter = FORMATTER;
				break;
			default: formatter = null;
		}

		return formatter;
	}

	public abstract String format(HebrewDate date);

	static class DefaultFormatter extends SecularDateFormatter {

		public String format(HebrewDate date) {
			final StringBuilder formattedDate = new StringBuilder();

			// Matches Calendar's day constants, so getDayOfWeek must use their Sunday-to-Saturday
			// numbering. A value that matches no case appends nothing, and the text then starts
			// with ", ".
			switch (date.getDayOfWeek()) {
				case Calendar.SUNDAY: formattedDate.append("Sun"); break;
				case Calendar.MONDAY: formattedDate.append("Mon"); break;
				case Calendar.TUESDAY: formattedDate.append("Tue"); break;
				case Calendar.WEDNESDAY: formattedDate.append("Wed"); break;
				case Calendar.THURSDAY: formattedDate.append("Thur"); break;
				case Calendar.FRIDAY: formattedDate.append("Fri"); break;
				case Calendar.SATURDAY: formattedDate.append("Shabbat"); break;
			}

			formattedDate.append(", ");
			// Matches Calendar's month constants, which run from 0 for January to 11 for December,
			// so getGregorianMonth must return that zero-based value; a value of 1 prints "Feb ".
			// Each label carries its own trailing space before the day number.
			switch (date.getGregorianMonth()) {
				case Calendar.JANUARY: formattedDate.append("Jan ");break;
				case Calendar.FEBRUARY: formattedDate.append("Feb ");break;
				case Calendar.MARCH: formattedDate.append("Mar ");break;
				case Calendar.APRIL: formattedDate.append("Apr ");break;
				case Calendar.MAY: formattedDate.append("May ");break;
				case Calendar.JUNE: formattedDate.append("Jun ");break;
				case Calendar.JULY: formattedDate.append("Jul ");break;
				case Calendar.AUGUST: formattedDate.append("Aug ");break;
				case Calendar.SEPTEMBER: formattedDate.append("Sep ");break;
				case Calendar.OCTOBER: formattedDate.append("Oct ");break;
				case Calendar.NOVEMBER: formattedDate.append("Nov ");break;
				case Calendar.DECEMBER: formattedDate.append("Dec ");break;
			}
			formattedDate.append(date.getGregorianDayOfMonth()).append(", ")
				.append(date.getGregorianYear());
			return formattedDate.toString();
		}
	}
}
