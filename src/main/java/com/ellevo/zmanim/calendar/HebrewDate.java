/*
 * Holds one day in both Hebrew and Gregorian form, plus optional molad time parts, built through
 * package-private constructors. Day stepping, year and month lengths and molad lookup are
 * delegated to HebrewCalendar static methods, which return new HebrewDate objects. getDetails
 * lazily composes the day's observance Details from Holidays. getZmanim uses those Details to
 * choose which ZmanimFactory entries to list for a location. Ordering goes by the Gregorian
 * fields, while equality and hashing go by the Hebrew fields.
 */
package com.ellevo.zmanim.calendar;

import com.ellevo.zmanim.calendar.holiday.Details;
import com.ellevo.zmanim.calendar.holiday.Holidays;
import com.ellevo.zmanim.calendar.holiday.Observance;
import com.ellevo.zmanim.location.ZmanimLocation;
import com.ellevo.zmanim.zman.Zman;
import com.ellevo.zmanim.zman.Zmanim;
import com.ellevo.zmanim.zman.ZmanimFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Represents a specific date
 * on the Hebrew and Gregorian calendars
 */
public class HebrewDate implements Comparable<HebrewDate>{
	/**
	 * One of the HebrewMonth numbers, 1 for Nissan through 13 for Adar II, so Tishrei (7) is not
	 * numerically first.
	 */
	@HebrewMonth.Constant
	private int hebrewMonth;
	/**
	 * Must follow java.util.Calendar month numbering, because syncCalendar passes it straight to
	 * Calendar.set.
	 */
	@Constants.CalendarMonth
	private int gregorianMonth;

	private int hebrewYear;
	private int hebrewDay;

	private int gregorianYear;
	private int gregorianDayOfMonth;
	@Constants.CalendarDay
	private int dayOfWeek;
	private int gregorianAbsDate;

	/**
	 * Molad time parts. They are zero unless the eleven-argument constructor set them, and
	 * getMolad rewrites the hours on the date it returns.
	 */
	private int moladHours;
	private int moladMinutes;
	private int moladChalakim;

	/**
	 * Built on the first getDetails call and returned as-is on every later call.
	 */
	private Details dateDetails;
	private Map<ZmanimLocation, List<Zmanim>> locationToZmanim;

	HebrewDate(int hebrewYear, @HebrewMonth.Constant int hebrewMonth, int hebrewDay,
			   int gregorianYear, @Constants.CalendarMonth int gregorianMonth, int gregorianDayOfMonth, @Constants.CalendarDay int dayOfWeek, int gregorianAbsDate) {
		// Plain dates get all three molad parts as zero.
		this(hebrewYear, hebrewMonth, hebrewDay, gregorianYear, gregorianMonth, gregorianDayOfMonth, dayOfWeek, gregorianAbsDate, 0, 0,0);
	}
	
	HebrewDate(int hebrewYear, @HebrewMonth.Constant int hebrewMonth, int hebrewDay, int gregorianYear, @Constants.CalendarMonth int gregorianMonth, int gregorianDayOfMonth,
			   @Constants.CalendarDay int dayOfWeek, int gregorianAbsDate, int moladHours, int moladMinutes, int moladChalakim) {
		this.hebrewYear = hebrewYear;
		this.hebrewMonth = hebrewMonth;
		this.hebrewDay = hebrewDay;
		this.gregorianYear = gregorianYear;
		this.gregorianMonth = gregorianMonth;
		this.gregorianDayOfMonth = gregorianDayOfMonth;
		this.dayOfWeek = dayOfWeek;
		this.gregorianAbsDate = gregorianAbsDate;
		this.moladHours = moladHours;
		this.moladMinutes = moladMinutes;
		this.moladChalakim = moladChalakim;
	}

	public String getDescription() {
        return getDetails().getDescription();
	}

	/**
	 * Starts from a NullDetails base that reports nothing, then composes in each observance found
	 * for this date in a fixed order: Shabbat, Rosh Chodesh, major, minor, fast, modern, Omer. A
	 * null from getDetailsFor means that observance does not fall on this date, and it is skipped.
	 */
	public Details getDetails() {
        if (dateDetails!=null)
        	return dateDetails;

		dateDetails = new NullDetails(this);

        final Details shabbatDetails = Holidays.SHABBAT.getDetailsFor(HebrewDate.this);
        if (shabbatDetails!=null)
            dateDetails = dateDetails.composeWith(shabbatDetails);

        final Details roshChodeshDetails = Holidays.ROSH_CHODESH.getDetailsFor(HebrewDate.this);
        if (roshChodeshDetails!=null)
            dateDetails = dateDetails.composeWith(roshChodeshDetails);

		//Check if it's a Major Holiday Day
		for (Observance holiday : Holidays.MAJOR_HOLIDAYS) {
			final Details holidayDetails = holiday.getDetailsFor(HebrewDate.this);
			if (holidayDetails != null)
				dateDetails = dateDetails.composeWith(holidayDetails);
		}

		//Check if it's a Minor Holiday Day
		for (Observance holiday : Holidays.MINOR_HOLIDAYS) {
			final Details holidayDetails = holiday.getDetailsFor(HebrewDate.this);
			if (holidayDetails != null)
				dateDetails = dateDetails.composeWith(holidayDetails);
		}

		//Check if it's a fast day
        for (Observance fastDay : Holidays.FAST_DAYS) {
			final Details holidayDetails = fastDay.getDetailsFor(HebrewDate.this);
			if (holidayDetails != null)
				dateDetails = dateDetails.composeWith(holidayDetails);
		}

		//Check if it's a modern holiday
		for (Observance modernHoliday : Holidays.MODERN_HOLIDAYS) {
            final Details holidayDetails = modernHoliday.getDetailsFor(HebrewDate.this);
            if (holidayDetails != null)
                dateDetails = dateDetails.composeWith(holidayDetails);
        }

        final Details omerDetails = Holidays.OMER.getDetailsFor(HebrewDate.this);
        if (omerDetails!=null) {
            if (dateDetails==null) dateDetails = omerDetails;
            else dateDetails = dateDetails.composeWith(omerDetails);
        }


		return dateDetails;
	}

	public Zmanim getZmanim(ZmanimLocation location, Zmanim.Type type) {
		return ZmanimFactory.get(location, this, type);
	}

    /**
     * Adds the fixed entries in the order written below. Pesach, candle-lighting, fast-end and
     * Shabbat-end entries are inserted only where getDetails says they apply. For example, an erev
     * Pesach that falls on Shabbat gets SofZmanAchilatChametz but not SofZmanBiurChametz.
     */
    public List<Zmanim> getZmanim(ZmanimLocation location) {
	    if (locationToZmanim==null)
            locationToZmanim = new HashMap<>();

        List<Zmanim> zmanim = locationToZmanim.get(location);
        if (zmanim!=null)
            return zmanim;

        final Details details = getDetails();
	    zmanim = new ArrayList<>();
	    zmanim.add(getZmanim(location, Zmanim.Type.Alot));
        zmanim.add(getZmanim(location, Zmanim.Type.Talit));
        zmanim.add(getZmanim(location, Zmanim.Type.Hanetz));
        zmanim.add(getZmanim(location, Zmanim.Type.SofZmanShema));
        zmanim.add(getZmanim(location, Zmanim.Type.SofZmanTefila));

        //Specialized Pesach zmanim
        if (details.isErev() && details.isPesach()) {
            zmanim.add(getZmanim(location, Zmanim.Type.SofZmanAchilatChametz));
            if (!details.isShabbat()) //if erev Pesach is on Shabbat there is no burning of the Chametz that day
                zmanim.add(getZmanim(location, Zmanim.Type.SofZmanBiurChametz));
        }

        zmanim.add(getZmanim(location, Zmanim.Type.Chatzot));
        zmanim.add(getZmanim(location, Zmanim.Type.MinchaGedola));
        zmanim.add(getZmanim(location, Zmanim.Type.MinchaKetana));
        zmanim.add(getZmanim(location, Zmanim.Type.PlagHaMincha));

        // Placed between PlagHaMincha and Shkia, so the list keeps the position it is added at.
        if (details.lightCandles())
            zmanim.add(getZmanim(location, Zmanim.Type.CandleLighting));

        zmanim.add(getZmanim(location, Zmanim.Type.Shkia));
        zmanim.add(getZmanim(location, Zmanim.Type.LatestMincha));
        zmanim.add(getZmanim(location, Zmanim.Type.BeinHashmashot));

        if (details.isTaanit())
            zmanim.add(getZmanim(location, Zmanim.Type.FastEnd));

        zmanim.add(getZmanim(location, Zmanim.Type.TzaitHacochavim));

        if (details.sayHavdalah())
            zmanim.add(getZmanim(location, Zmanim.Type.ShabbatEnd));

        zmanim.add(getZmanim(location, Zmanim.Type.NightChatzot));
        return zmanim;
    }

    /**
     * Returns the default variant of the one requested type, fetched from ZmanimFactory without
     * building the whole day's list.
     */
    public Zman getZman(ZmanimLocation location, Zmanim.Type type) {
        Zmanim zmanim = getZmanim(location, type);
        return zmanim.getDefault();
    }

	public int getHebrewYear() {
		return hebrewYear;
	}

	@HebrewMonth.Constant public int getHebrewMonth() {
		return hebrewMonth;
	}

	public int getHebrewDayOfMonth() {
		return hebrewDay;
	}
	
	@Constants.CalendarDay public int getDayOfWeek() {
		return dayOfWeek;
	}

    public int getGregorianYear() {
        return gregorianYear;
    }

    @Constants.CalendarMonth public int getGregorianMonth() {
        return gregorianMonth;
    }

    public int getGregorianDayOfMonth() {
        return gregorianDayOfMonth;
    }

    int getGregorianAbsDate() {
        return gregorianAbsDate;
    }

    /**
     * The Date carries this Gregorian day but the current time of day, because syncCalendar starts
     * from the current clock.
     */
    public Date getTime() {
        Calendar cal = Calendar.getInstance();
        syncCalendar(cal);
        return cal.getTime();
    }

    public void syncCalendar(Calendar calendar) {
        calendar.setTimeInMillis(System.currentTimeMillis()); //reset all fields (milis, days, time, etc.)
        // Only year, month and day are overwritten, so hour, minute, second and millisecond keep
        // the values from the current clock.
        calendar.set(gregorianYear, gregorianMonth, gregorianDayOfMonth);
    }

	public boolean isHebrewLeapYear() {		
		return HebrewCalendar.isHebrewLeapYear(getHebrewYear());
	}

	public int getDaysInHebrewYear() {		
		// Year length is the difference between the elapsed-day counts at the starts of this year
		// and the next, giving values such as 353 to 355, or 383 to 385 in a leap year.
		return HebrewCalendar.getElapsedDays(getHebrewYear()+1) - HebrewCalendar.getElapsedDays(getHebrewYear());
	}

	public boolean isCheshvanLong() {
		return HebrewCalendar.isCheshvanLong(getHebrewYear());
	}

	public boolean isKislevShort() {
		return HebrewCalendar.isKislevShort(getHebrewYear());
	}

	/**		
	 * @return The yearType can be Haser, Qesidrah or Shalem depending on the length of Cheshvan and Kislev.
	 */
	public HebrewYearType getYearType() {
		return HebrewCalendar.getYearType(getHebrewYear());
	}

	/**		
	 * @return The number of days in the Hebrew Month. 29 or 30.
	 */
	public int getDaysInHebrewMonth() {		
		return HebrewCalendar.getDaysInHebrewMonth(hebrewMonth, hebrewYear);
	}
	
	public HebrewDate getMolad() {
		// Looks up the date and molad parts that match this month's molad, given as a chalakim
		// count.
		HebrewDate molad = HebrewCalendar.getForMolad(HebrewCalendar.getChalakimSinceMoladTohu(hebrewYear, hebrewMonth));
        // Hours of 6 or more move the result to the next day and come out as hours minus 6, while
        // lower hours gain 18 on the same day. For example, 8 becomes (8+18)%24 = 2 on the
        // following day, and 3 becomes 21 on the looked-up day.
        if (molad.getMoladHours() >= 6) {
            molad = molad.tomorrow();
        }
		molad.moladHours = (molad.getMoladHours() + 18) % 24;
		return molad;
	}
	
	public int getMoladHours() {
		return moladHours;
	}

	public int getMoladMinutes() {
		return moladMinutes;
	}
	
	public int getMoladChalakim() {
		return moladChalakim;
	}

	/**		
	 * @return Chalakim since Molad Tohu.
	 */
	public long getChalakimSinceMoladTohu() {		
		return HebrewCalendar.getChalakimSinceMoladTohu(hebrewYear, hebrewMonth);
	}

	/**
	 * 
	 * @return A HebrewDate object for the following day.
	 */
	public HebrewDate tomorrow() {
		return HebrewCalendar.forward(this);
	}

	public HebrewDate forward(int numDays){
		return HebrewCalendar.forward(this, numDays);
	}
	
	/**
	 * 
	 * @return A HebrewDate object for the previous day.
	 */
	public HebrewDate yesterday(){
		return HebrewCalendar.back(this);
	}


	public HebrewDate back(int numDays) {
		return HebrewCalendar.back(this, numDays);
	}

	@Override
	public int compareTo(HebrewDate another) {
		// Orders by Gregorian year, then month, then day, ignoring the Hebrew fields and molad
		// parts.
		if (this.gregorianYear < another.gregorianYear)
			return -1;
		if (this.gregorianYear > another.gregorianYear)
			return 1;
		if (this.gregorianMonth < another.gregorianMonth)
			return -1;
		if (this.gregorianMonth > another.gregorianMonth)
			return 1;
		if (this.gregorianDayOfMonth < another.gregorianDayOfMonth)
			return -1;
		if (this.gregorianDayOfMonth > another.gregorianDayOfMonth)
			return 1;
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof HebrewDate)) return false;

		HebrewDate that = (HebrewDate) o;

		// Equality uses only the Hebrew year, month and day. A molad result and a plain date for
		// the same Hebrew day are therefore equal.
		if (hebrewDay != that.hebrewDay) return false;
		if (hebrewMonth != that.hebrewMonth) return false;
		if (hebrewYear != that.hebrewYear) return false;

		return true;
	}

	@Override public int hashCode() {
		// Mixes the same three fields that equals compares with a multiply-by-31 scheme, so equal
		// dates share a hash.
		int result = hebrewMonth;
		result = 31 * result + hebrewYear;
		result = 31 * result + hebrewDay;
		return result;
	}

	/**
	 * Empty starting point for getDetails composition: no erev, candles or havdalah, an empty
	 * description and isAnything false. A date with no observances therefore yields empty text.
	 */
	private static class NullDetails extends Details {
        NullDetails(HebrewDate hebrewDate) {
            super(hebrewDate);
        }

        @Override public boolean isErev() {
            return false;
        }

        @Override public boolean lightCandles() {
            return false;
        }

        @Override public boolean sayHavdalah() {
            return false;
        }

        @Override public String getDescription() {
            return "";
        }

        @Override public boolean isAnything() {
            return false;
        }
    }
}
