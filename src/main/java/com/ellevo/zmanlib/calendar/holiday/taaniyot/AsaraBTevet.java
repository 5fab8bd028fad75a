/*
 * Sets up the fast of the 10th of month 10 through the shared Taanit rules. It supplies the
 * standard fast and eve details under one name, and it allows the fast to stay on a Friday.
 */
package com.ellevo.zmanlib.calendar.holiday.taaniyot;

import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.calendar.holiday.Details;

public class AsaraBTevet extends Taanit
{
	private final static String ASARA_BTEVET = "Asara B'Tevet";

	public AsaraBTevet()
	{
		super(10, 10);
	}

	@Override
	public String getName()
	{
		return ASARA_BTEVET;
	}

	@Override
	protected Details createErevDetails(final HebrewDate date)
	{
		return new ErevTaanitDetails(date, ASARA_BTEVET);
	}

	@Override
	protected Details createYomDetails(final HebrewDate date)
	{
		return new TaanitDetails(date, ASARA_BTEVET);
	}

	/**
	 * Because of true, a Friday 10th is the fast, a Thursday 9th is only its eve, and the
	 * Wednesday hook tests for the 9th.
	 */
	@Override
	protected boolean canFallOnFriday(final HebrewDate date)
	{
		return true;
	}
}
