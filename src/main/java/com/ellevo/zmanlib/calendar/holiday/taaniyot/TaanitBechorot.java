/*
 * Fast of the 14th of month 1 that never moves to Sunday. It replaces both weekday hooks, so a
 * Saturday 14th is handled by the Thursday 12th and not by a later day. Friday is allowed only for
 * the 14th itself.
 */
package com.ellevo.zmanlib.calendar.holiday.taaniyot;

import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.calendar.holiday.Details;

public class TaanitBechorot extends Taanit
{
	private final static String BECHOROT = "Ta'anit Bechorot";

	public TaanitBechorot()
	{
		super(1, 14);
	}

	@Override
	public String getName()
	{
		return BECHOROT;
	}

	@Override
	protected boolean canFallOnFriday(final HebrewDate date)
	{
		// Friday dates other than the 14th return null before any later test.
		return date.getHebrewDayOfMonth()==14;
	}

	@Override
	protected Details checkWednesday(final HebrewDate theDate)
	{
		// Wednesday 11th is the eve of a Thursday 12th fast; other Wednesdays fall through to the
		// general N and N-1 tests.
		if (theDate.getHebrewDayOfMonth()==11)
			return createErevDetails(theDate);
		return null;
	}

	@Override
	protected Details checkThursday(final HebrewDate theDate)
	{
		// Thursday 12th is the fast and Thursday 13th is the eve of a Friday 14th fast.
		if (theDate.getHebrewDayOfMonth()==12)
			return createYomDetails(theDate);
		else if (theDate.getHebrewDayOfMonth()==13)
			return createErevDetails(theDate);
		return null;
	}

	@Override
	protected Details createErevDetails(final HebrewDate date)
	{
		return new Taanit.ErevTaanitDetails(date, BECHOROT);
	}

	@Override
	protected Details createYomDetails(final HebrewDate date)
	{
		return new Taanit.TaanitDetails(date, BECHOROT);
	}

	@Override
	protected boolean canPushToSunday()
	{
		// False makes every Saturday return null, so the Thursday 12th is the only place a
		// Saturday 14th moves to.
		return false;
	}
}
