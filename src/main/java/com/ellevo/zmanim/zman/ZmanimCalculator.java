package com.ellevo.zmanim.zman;

import com.ellevo.zmanim.calendar.HebrewDate;

import java.util.Calendar;
import java.util.Date;

import net.sourceforge.zmanim.ComplexZmanimCalendar;
import net.sourceforge.zmanim.util.GeoLocation;

/**
 * Adds opinion-specific times on top of ComplexZmanimCalendar. All offsets are in milliseconds.
 */
public class ZmanimCalculator extends ComplexZmanimCalendar {
    private static final long MINUTE_MILLIS = 60_000;
    
    private static final int MINUTES_PER_HOUR = 60;
    private static final int MINUTES_AFTER_SUNSET_FOR_MINCHA_OVADIA_YOSEF = 13;
    private static final int MINUTES_AFTER_SUNSET_FOR_MINCHA_BEN_SION_ABBA_SHAUL = 26;
    private static final int MINUTES_AFTER_SUNSET_FOR_SBH_TZAIT = 42;
    private static final int MINUTES_AFTER_SUNSET_FOR_EB_TZAIT = 45;

    public ZmanimCalculator(GeoLocation location, HebrewDate date) {
        super(location);
        // Sets the inherited calendar to the given date, so every time here is for that day.
        date.syncCalendar(getCalendar());
    }

    /**
     * This method returns the Mishna Berura's calculation of latest mincha,
     * which is taken to be sunset.
     * @return latest mincha according to MB
     */
    public Date getLatestMinchaMishnaBerura() {
        return getSunset();
    }

    /**
     * This method returns Maran Ovadia Yosef's calculation of latest mincha.
     * The latest mincha time is 13.5 <em>proportional minutes</em> after sunset.
     *
     * @return latest mincha according to Maran
     */
    public Date getLatestMinchaOvadiaYosef() {
        // One proportional minute is a temporal hour divided by 60. For example, a 72-minute
        // temporal hour gives 72 s per minute, and 13.5 such minutes is 13*72 s + 36 s = 972 s.
        long shaotZmaniotMinute = getTemporalHour() / MINUTES_PER_HOUR;
        return getTimeOffset(getSunset(), MINUTES_AFTER_SUNSET_FOR_MINCHA_OVADIA_YOSEF * shaotZmaniotMinute + (shaotZmaniotMinute / 2));
    }

    /**
     * This method returns Maran Ben Sion Abba Shaul's calculation of latest mincha.
     * The latest mincha time is 26 <em>minutes</em> after sunset.
     *
     * @return latest mincha according to Maran
     */
    public Date getLatestMinchaBenSion() {
        return getTimeOffset(getSunset(), MINUTES_AFTER_SUNSET_FOR_MINCHA_BEN_SION_ABBA_SHAUL*MINUTE_MILLIS);
    }

    /** Ezra Bessarot's tzait, taken as 45 minutes after sea level sunset.
     * @return The physical time of Ezra Bessarot's tzait
     */
    public Date getTzaitEzraBessaroth() {
        return this.getTimeOffset(this.getSeaLevelSunset(), MINUTES_AFTER_SUNSET_FOR_EB_TZAIT * MINUTE_MILLIS);
    }

    /**
     * Bikur Holim's Shabbat tzait, which takes place <em>42 minutes</em> after sea level sunset.
     * @return Bikur Holim's Shabbat Tzait
     */
    public Date getTzaitSephardicBikurHolim() {
        return getTimeOffset(getSeaLevelSunset(), MINUTES_AFTER_SUNSET_FOR_SBH_TZAIT*MINUTE_MILLIS);
    }

    /**
     * Calculates the time after a fast when we can permissibly eat and drink.
     * @param minutesAfterShkia minutes after sunset in order to consider a fast over.
     * @return time when we can permissibly eat and drink after fast
     */
    public Date getEndOfFast(int minutesAfterShkia) {
        return getTimeOffset(getSeaLevelSunset(), minutesAfterShkia * MINUTE_MILLIS);
    }

    /**
     * Calculates the time for lighting shabbat candles.
     * @param minutesBeforeShkia minutes before sunset in order to light candles.
     * @return time for lighting shabbat candles.
     */
    public Date getCandleLighting(int minutesBeforeShkia) {
        // The offset is negated, so a positive argument gives a time before sunset. For example,
        // 18 gives sunset minus 1,080,000 ms.
        return getTimeOffset(getSunset(), -minutesBeforeShkia * MINUTE_MILLIS);
    }

    /**
     * Midnight is the midpoint between tonight's sunset and the next morning's sunrise. The clone
     * is advanced one day so this calculator's own date stays as it was.
     */
    public Date getNightChatzos() {
        ZmanimCalculator clonedCal = (ZmanimCalculator) this.clone();
        clonedCal.getCalendar().add(Calendar.DATE, 1);
        Date sunset = this.getSunset();
        Date sunrise = clonedCal.getSunrise();
        // Either event can be missing where the sun does not rise or set; then no midpoint exists.
        if (sunset == null || sunrise == null) return null;
        return getTimeOffset(sunset, (sunrise.getTime() - sunset.getTime()) / 2L);
    }
}
