package com.ellevo.zmanim.calendar;

/**
 * Various symbolic constants for Java Calendar flags
 */
public interface Constants {

	/**
	 * Marks ints holding java.util.Calendar day-of-week values.
	 */
	public @interface CalendarDay{}

	/**
	 * Marks ints holding java.util.Calendar month values, which are zero-based.
	 */
	public @interface CalendarMonth {}
}
