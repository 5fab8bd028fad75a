package com.ellevo.zmanim.calendar;

/**
 * Enumeration for three possible lengths of the Hebrew year
 */
public enum HebrewYearType {
	/**
	 * Year kinds by length of Cheshvan and Kislev, from shortest to longest.
	 */
	HASER, QESIDRAH, SHALEM;
}
