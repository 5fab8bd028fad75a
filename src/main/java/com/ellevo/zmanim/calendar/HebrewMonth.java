package com.ellevo.zmanim.calendar;

/**
 * Enumeration for the month of the Hebrew year
 */
public interface HebrewMonth {	
	/**
	 * Every Hebrew month has one of these two lengths.
	 */
	public static final int SHORT_MONTH_LENGTH = 29;
	public static final int LONG_MONTH_LENGTH = 30;

	/**
	 * Numbering begins at Nissan, so Tishrei, where the year number changes, is 7.
	 */
	public static final int NISSAN=1;
	public static final int IYAR=2;
	public static final int SIVAN=3;
	public static final int TAMMUZ=4;
	public static final int AV=5;
	public static final int ELUL=6;
	public static final int TISHREI=7;
    public static final int CHESHVAN=8;
    public static final int KISLEV=9;
	public static final int TEVET=10;
	public static final int SHEVAT=11;
	/**
	 * This is the last month of the year in non leap years
	 */
	public static final int ADAR=12;
	/**
	 * This month should be added after Adar to make the year a leap year.
	 */
	public static final int ADAR_II=13;

	public @interface Constant {}
}
