/*
 * Describes what one observance means on one date: its description text, and flags for fasting,
 * Erev, candle lighting and Havdalah. Concrete subclasses cover plain days, Erev days, Yom Tov and
 * Chol HaMoed. Shabbat checks look up Holidays.SHABBAT for the same stored date. composeWith
 * merges the details of several observances that fall on one date into a composite, which ORs
 * their flags and joins their descriptions in a fixed order.
 */
package com.ellevo.zmanim.calendar.holiday;

import com.ellevo.zmanim.calendar.HebrewDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressWarnings("UnusedDeclaration")
public abstract class Details {
	private static final String CHOL_HA_MOED = "Chol HaMoed ";
	@SuppressWarnings({"JavaDoc"})
	protected static final String EREV = "Erev ";
	private final HebrewDate date;

	public Details(HebrewDate date) {
		this.date = date;
	}

	public abstract String getDescription();

	public boolean isTaanit() {return false;}

	public boolean isPesach() {
		return false;
	}

	public boolean isAnything() {return true;}

	public abstract boolean isErev();

	public abstract boolean lightCandles();

	public abstract boolean sayHavdalah();

	/**
	 * Returns a new composite holding this object and the argument. Calling composeWith on that
	 * composite adds to it in place, so a.composeWith(b).composeWith(c) yields one composite with
	 * three children.
	 */
	public Details composeWith(Details otherDetails) {
		return new Details.CompositeDetails(date, this, otherDetails);
	}

	protected final boolean isErevShabbat() {
		final Details shabbatDetails = Holidays.SHABBAT.getDetailsFor(date);
		return shabbatDetails != null && shabbatDetails.isErev();
	}

	/**
	 * True only when Shabbat details exist for this date and are not the Erev kind. A null lookup
	 * means the date is neither Shabbat nor its Erev.
	 */
	public boolean isShabbat() {
		boolean result;
		Details shabbatDetails = Holidays.SHABBAT.getDetailsFor(date);
		//noinspection SimplifiableIfStatement
		if (shabbatDetails == null || shabbatDetails.isErev())
			result = false;
		else
			result = true;

		return result;
	}

	protected boolean isOmer() { return false; }

	private static class CompositeDetails extends Details {
		/**
		 * Orders children for getDescription: those whose isAnything is true come first, then
		 * non-Omer before Omer, then non-Erev before Erev. Any other pair compares as 0, and
		 * Collections.sort is stable, so tied children keep the order they were added in. For
		 * example, an Erev child added before a Yom child sorts after it.
		 */
		private static final Comparator<Details> COMPARATOR = new Comparator<Details>() {
			@Override
			public int compare(Details lhs, Details rhs) {
				int result = 0;
				if (!lhs.isAnything() && !rhs.isAnything())
					result = 0;
				else if (lhs.isAnything() && !rhs.isAnything())
					result = -1;
				else if (!lhs.isAnything() && rhs.isAnything())
					result = 1;
				else if (lhs.isOmer() && !rhs.isOmer())
					result = 1;
				else if (rhs.isOmer() && !lhs.isOmer())
					result = -1;
				else if (lhs.isErev() && rhs.isErev())
					result = 0;
				else if (lhs.isErev() && !rhs.isErev())
					result = 1;
				else if (!lhs.isErev() && rhs.isErev())
					result = -1;
				return result;
			}
		};

		private final List<Details> composedDates = new ArrayList<Details>();

		/**
		 * The composedDates field initializer runs after super(date) and before these calls, so
		 * the overriding composeWith can already add to the list.
		 */
		CompositeDetails(HebrewDate date, Details details, Details details2) {
			super(date);
			composeWith(details);
			composeWith(details2);
		}

		@Override
		public boolean isErev() {
			boolean result = false;

			for (Details composedDate : composedDates) {
				if (composedDate.isErev()) {
					result = true;
					break;
				}
			}

			return result;
		}

		@Override
		public boolean lightCandles() {
			boolean result = false;
			for (Details composedDate : composedDates) {
				if (composedDate.lightCandles()) {
					result = true;
					break;
				}
			}
			return result;
		}

		@Override
		public boolean sayHavdalah() {
			boolean result = false;

			for (Details composedDate : composedDates) {
				if (composedDate.sayHavdalah()) {
					result = true;
					break;
				}
			}

			return result;
		}

		@Override
		public boolean isShabbat() {
			boolean result = false;
			for (Details composedDate : composedDates) {
				if (composedDate.isShabbat()) {
					result = true;
					break;
				}
			}
			return result;
		}

		@Override
		public boolean isTaanit() {
			boolean result = false;
			for (Details composedDate : composedDates) {
				if (composedDate.isTaanit()) {
					result = true;
					break;
				}
			}

			return result;
		}

		@Override
		public boolean isPesach() {
			boolean result = false;
			for (Details composedDate : composedDates)
				if (composedDate.isPesach()) {
					result = true;
					break;
				}
			return result;
		}

		@Override
		public String getDescription() {
			StringBuilder sb = new StringBuilder();
			// Sorts the children in place, so their stored order is changed by each call.
			Collections.sort(composedDates, COMPARATOR);
			for (Details composedDate : composedDates) {
				String composedDateDescription = composedDate.getDescription();

				// The separator goes only between two non-empty parts, so the descriptions "A", ""
				// and "B" give "A / B".
				if (sb.length() > 0 && composedDateDescription.length() > 0)
					sb.append(" / ");
				sb.append(composedDateDescription);
			}

			return sb.toString();
		}

		@Override
		public Details composeWith(Details otherDetails) {
			composedDates.add(otherDetails);
			return this;
		}

		@Override
		public boolean isAnything() {
			boolean result = false;

			for (Details composedDate : composedDates)
				if (composedDate.isAnything()) {
					result = true;
					break;
				}

			return result;
		}
	}

	public static class CholHaMoedDetails extends Details {
		private int dayOfChag;
		private String name;
		private boolean lightCandles;

		public CholHaMoedDetails(HebrewDate date, int dayOfChag, String name, boolean lightCandles) {
			super(date);
			this.dayOfChag = dayOfChag;
			this.name = name;
			this.lightCandles = lightCandles;
		}

		@Override
		public boolean isErev() {
			return false;
		}

		@Override
		public boolean lightCandles() {
			// Candles are lit when the constructor flag is set or when this date is Erev Shabbat.
			return lightCandles || isErevShabbat();
		}

		@Override
		public boolean sayHavdalah() {
			return isShabbat();
		}

		/**
		 * With name "Pesach" and dayOfChag 3, this gives "Chol HaMoed Pesach 3".
		 */
		public String getDescription() {
			return CHOL_HA_MOED + name + " " + dayOfChag;
		}
	}

	public static class YomTovDetails extends Details {
		protected final String name;
		private final boolean lightCandles;

		public YomTovDetails(HebrewDate date, String name, boolean lightCandles) {
			super(date);

			this.name = name;
			this.lightCandles = lightCandles;
		}

		public boolean isErev() {
			return false;
		}

		public boolean lightCandles() {
			return lightCandles || isErevShabbat();
		}

		@Override
		public boolean sayHavdalah() {
			// Returns true only when neither the flag is set nor the date is Erev Shabbat, which
			// is exactly when lightCandles() returns false.
			return !lightCandles && !isErevShabbat();
		}

		public String getDescription() {
			return name;
		}
	}

	public static class Yom extends Details {
		protected final String name;

		public Yom(HebrewDate date, String name) {
			super(date);
			this.name = name;
		}

		@Override
		public boolean isErev() {
			return false;
		}

		@Override
		public boolean lightCandles() {
			return isErevShabbat();
		}

		@Override
		public boolean sayHavdalah() {
			return isShabbat();
		}

		@Override
		public String getDescription() {
			return name;
		}
	}
	public static class Erev extends Details {
		private final String name;
		private boolean candles;

		public Erev(HebrewDate date, String name) {
			// The two-argument form sets candle lighting to true.
			this(date, name, true);
		}
		public Erev(HebrewDate date, String name, boolean candles) {
			super(date);

			this.name = name;
			this.candles = candles;
		}

		public boolean isErev() {
			return true;
		}

		public boolean lightCandles() {
			return candles;
		}

		public boolean sayHavdalah() {
			return isShabbat();
		}

		public String getDescription() {
			return EREV + name;
		}
	}
}
