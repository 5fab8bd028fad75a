/*
 * Shared rule set for fixed-date fasts. Each subclass gives a month, a normal day N, the detail
 * objects to build, and whether the fast may fall on Friday or move to Sunday. getDetailsFor maps
 * a date to the fast day, its eve, or null. Weekday branches run first, through checkWednesday and
 * checkThursday hooks that subclasses may replace, before the plain tests for day N and day N-1.
 */
package com.ellevo.zmanlib.calendar.holiday.taaniyot;

import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.calendar.holiday.Details;
import com.ellevo.zmanlib.calendar.holiday.Observance;
import com.ellevo.zmanlib.zman.Zmanim;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public abstract class Taanit extends Observance
{
		/**
		 * Read only through getAdjustedMonthOfFast, so a subclass can make the month depend on the
		 * year.
		 */
		private final int monthOfFast;
		/**
		 * Day N; the other dates tested are derived from it as N-2, N-1 and N+1.
		 */
		protected final int normalDayOfFast;
		protected final static String TAANIT = "Ta'anit ";


		protected Taanit(final int aMonthOfFast, final int aNormalDayOfFast)
		{
			monthOfFast = aMonthOfFast;
			normalDayOfFast = aNormalDayOfFast;
		}



		@SuppressWarnings({"BooleanMethodIsAlwaysInverted"})
		protected abstract boolean canFallOnFriday(HebrewDate date);

		/**
		 * When true, a fast whose day N falls on Saturday is returned for Sunday N+1, with
		 * Saturday N as its eve; when false, every Saturday yields null.
		 */
		protected boolean canPushToSunday()
		{
			return true;
		}

		protected int getAdjustedMonthOfFast(final HebrewDate date)
		{
			return monthOfFast;
		}



		protected abstract Details createErevDetails(HebrewDate date);
		protected abstract Details createYomDetails(HebrewDate date);



		@Override
		public final Details getDetailsFor(final HebrewDate theDate)
		{


			if (getAdjustedMonthOfFast(theDate)!=theDate.getHebrewMonth())
				return null;

			final int dayOfWeek = theDate.getDayOfWeek();
			final int dayOfMonth = theDate.getHebrewDayOfMonth();


			// A weekday hook only decides the result when it returns non-null; otherwise the
			// general tests at the end still run.
			if (Calendar.WEDNESDAY==dayOfWeek)
			{
				final Details details = checkWednesday(theDate);
				if (details!=null)
					return details;
			}

			if (Calendar.THURSDAY==dayOfWeek)
			{
				final Details details = checkThursday(theDate);
				if (details!=null)
					return details;
			}
			if (Calendar.FRIDAY ==dayOfWeek)
			{
				// When Friday is disallowed, a Friday never reaches the general tests, so a Friday
				// N yields null.
				if (!canFallOnFriday(theDate))
					return null;
				if (normalDayOfFast==dayOfMonth)
					return createYomDetails(theDate);
			}

			if (Calendar.SATURDAY == dayOfWeek)
			{
				if (!canPushToSunday())
					return null;
				// Saturday N becomes the eve of the Sunday fast; Saturday N-1 falls through to the
				// general eve test.
				if (normalDayOfFast == dayOfMonth)
					return createErevDetails(theDate);
			}

			if (Calendar.SUNDAY == dayOfWeek)
			{
				if (canPushToSunday() && normalDayOfFast+1 == dayOfMonth)
					return createYomDetails(theDate);
			}

			// Reached by any weekday whose branch above gave nothing; for example, Monday N is the
			// fast and Sunday N-1 its eve.
			if (normalDayOfFast==dayOfMonth)
				return createYomDetails(theDate);
			if (normalDayOfFast-1 == dayOfMonth)
				return createErevDetails(theDate);

			return null;
		}

		/**
		 * With Friday allowed, Thursday N-1 is only the eve; without it, Thursday N-1 means N is a
		 * Friday, so the fast itself moves to Thursday, e.g. Thursday 16th for N=17.
		 */
		protected Details checkThursday(final HebrewDate theDate)
		{
			final int dayOfMonth = theDate.getHebrewDayOfMonth();

			if (canFallOnFriday(theDate))
			{
				if (normalDayOfFast-1 == dayOfMonth)
					return createErevDetails(theDate);
			}
			else
				if (normalDayOfFast-1 == dayOfMonth)
					return createYomDetails(theDate);

			return null;
		}

		/**
		 * With Friday disallowed, Wednesday N-2 is the eve of that moved Thursday fast; Wednesday
		 * N-1 is left to the general eve test.
		 */
		protected Details checkWednesday(final HebrewDate theDate)
		{
			// Wednesday may be the eve of a fast observed on Thursday
			final int dayOfMonth = theDate.getHebrewDayOfMonth();

			if (canFallOnFriday(theDate))
			{
				if (normalDayOfFast-1 == dayOfMonth)
					return createErevDetails(theDate);
			}
			else
			{
				if (normalDayOfFast-2 == dayOfMonth)
					return createErevDetails(theDate);
			}
			return null;
		}



		protected static class TaanitDetails extends Details.Yom
		{
			TaanitDetails(final HebrewDate aDate, final String name)
			{
				super(aDate, name);
			}

			@Override
			public boolean isTaanit()
			{
				return true;
			}

			@Override
			public boolean lightCandles()
			{
				// Only a fast that falls on Erev Shabbat lights candles, and getZmanim then adds
				// CandleLighting before Shkia.
				return isErevShabbat();
			}

			@Override
			public boolean sayHavdalah()
			{
				return false;
			}



			/**
			 * Builds a new ordered list on each call and returns it unmodifiable; FastEnd sits
			 * between BeinHashmashot and TzaitHacochavim.
			 */
			@Override
			public List<Zmanim.Type> getZmanim()
			{
				final java.util.List<Zmanim.Type> list = new ArrayList<Zmanim.Type>();
				list.add(Zmanim.Type.Alot);
				list.add(Zmanim.Type.Talit);
				list.add(Zmanim.Type.Hanetz);
				list.add(Zmanim.Type.SofZmanShema);
				list.add(Zmanim.Type.SofZmanTefila);
				list.add(Zmanim.Type.Chatzot);
				list.add(Zmanim.Type.MinchaGedola);
				list.add(Zmanim.Type.MinchaKetana);
				list.add(Zmanim.Type.PlagHaMincha);
				if (lightCandles())
					list.add(Zmanim.Type.CandleLighting);
				list.add(Zmanim.Type.Shkia);
				list.add(Zmanim.Type.LatestMincha);
				list.add(Zmanim.Type.BeinHashmashot);
				list.add(Zmanim.Type.FastEnd);
				list.add(Zmanim.Type.TzaitHacochavim);
				list.add(Zmanim.Type.NightChatzot);
				return Collections.unmodifiableList(list);
			}
		}

		protected static class ErevTaanitDetails extends Details.Erev
		{
			ErevTaanitDetails(final HebrewDate aDate, final String name)
			{
				super(aDate, name, false);
			}

			@Override
			public boolean sayHavdalah()
			{
				// Havdalah follows isShabbat, the case of a Saturday eve before a Sunday fast.
				return isShabbat();
			}
		}
}
