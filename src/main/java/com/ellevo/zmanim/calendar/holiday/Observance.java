package com.ellevo.zmanim.calendar.holiday;

import com.ellevo.zmanim.calendar.HebrewDate;

/**
 * An observance, typically a holiday, such as Purim, etc.
 */
public abstract class Observance {
	/**
	 * May return null when the observance does not fall on the date, as the Shabbat checks in
	 * Details assume.
	 */
	public abstract Details getDetailsFor(HebrewDate date);

	public abstract String getName();
}
