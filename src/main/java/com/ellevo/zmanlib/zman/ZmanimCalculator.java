package com.ellevo.zmanlib.zman;

import com.ellevo.zmanlib.calendar.HebrewDate;
import com.kosherjava.zmanim.ComplexZmanimCalendar;
import com.kosherjava.zmanim.util.GeoLocation;
import com.kosherjava.zmanim.util.NOAACalculator;

import java.util.Date;

public class ZmanimCalculator extends ComplexZmanimCalendar {
  /**
   * The getTimeOffset calls below take their offset in milliseconds, so minute counts are
   * multiplied by this value.
   */
  private static final long MINUTE_MILLIS = 60 * 1000;
  private static final int MINUTES_PER_HOUR = 60;
  private static final int MINUTES_AFTER_SUNSET_FOR_SEATTLE_SEPHARDIC_TZAIT = 45;
  private static final int MINUTES_AFTER_SUNSET_FOR_MINCHA_BEN_SION_ABBA_SHAUL = 26;
  private static final int MINUTES_AFTER_SUNSET_FOR_MINCHA_OVADIA_YOSEF = 13;
  private static final int MINUTES_AFTER_SUNSET_RAV_MOSHE = 50;

  /**
   * Constructs a ComplexZmanimCalendar with a GeoLocation
   *
   * @param geoLocation The location to set
   * @param date The date to calculate for
   */
  public ZmanimCalculator(final GeoLocation geoLocation, final HebrewDate date) {
    // The calendar must be synced to the Hebrew date after the super call, because getCalendar
    // exists only once the parent is constructed.
    super(geoLocation);

    // Sync calendar with HebrewDate
    date.syncCalendar(getCalendar());
    setAstronomicalCalculator(new NOAACalculator());
  }

  public Date getSofZmanShmaAlos16Point01ToTzaisGeonim3Point8Degrees() {
    // 106.01 degrees from the zenith is 16.01 degrees below the horizon, and 90 + 3.8 is 3.8
    // degrees below it. Together they mark the ends of the day used for the Shema calculation.
    return getSofZmanShma(getSunriseOffsetByDegrees(106.01), getSunsetOffsetByDegrees(90+3.8));
  }

  /**
   * Latest Mincha per Mishna Berura, calculated as sea level sunset.
   *
   * @return The time for Mincha with the requirement to finish by sea level sunset.
   */
  public Date getLatestMinchaMishnaBerura() {
    return getSeaLevelSunset();
  }

  /**
   * Latest Mincha per Rav Ovadia Yosef, calculated as 13.5 minutes zmaniyot after sea level sunset.
   *
   * @return The time for Mincha with the requirement to finish by the time calculated above.
   */
  public Date getLatestMinchaOvadiaYosef() {
    // This divides the temporal hour by 60 using whole-number arithmetic. If the temporal hour is
    // in milliseconds, the result is one zmaniyot minute. For example, a 4,200,000 ms hour gives
    // 70,000 ms, and the offset is 13 × 70,000 + 35,000 = 945,000 ms. A negative temporal hour
    // yields a negative offset.
    final long shaotZmaniotMinute = getTemporalHour() / MINUTES_PER_HOUR;
    return getTimeOffset(getSeaLevelSunset(), MINUTES_AFTER_SUNSET_FOR_MINCHA_OVADIA_YOSEF * shaotZmaniotMinute + shaotZmaniotMinute / 2);
  }

  /**
   * Latest Mincha per Ben Sion Abba Shaul, calculated as 26 minutes after sea level sunset.
   *
   * @return The time for Mincha with the requirement to finish by sunset + 26 minutes
   */
  public Date getLatestMinchaBenSion() {
    return getTimeOffset(getSeaLevelSunset(), MINUTES_AFTER_SUNSET_FOR_MINCHA_BEN_SION_ABBA_SHAUL * MINUTE_MILLIS);
  }

  public Date getTzaitSeattleSephardic() {
    return getTimeOffset(getSeaLevelSunset(), MINUTES_AFTER_SUNSET_FOR_SEATTLE_SEPHARDIC_TZAIT * MINUTE_MILLIS);
  }

  public Date getTzaitRavMoshe() {
    return getTimeOffset(getSeaLevelSunset(), MINUTES_AFTER_SUNSET_RAV_MOSHE * MINUTE_MILLIS);
  }

  /**
   * Plag HaMincha for a day running from alot at 16.1 degrees to tzait at 8.5 degrees.
   *
   * @return The Plag HaMincha time.
   */
  public Date getPlagAlot16Point1ToTzait8Point5() {
    return getPlagHamincha(getAlos16Point1Degrees(), getTzais());
  }

  /**
   * The offset is measured from sea-level sunset. A negative argument gives a time before sunset.
   */
  public Date getEndOfFast(final int numberOfMinutesToEndDay) {
    return getTimeOffset(getSeaLevelSunset(), numberOfMinutesToEndDay * MINUTE_MILLIS);

  }

  public Date getCandleLighting(final int numberOfMinutesBeforehand) {
    // Negated so that the result comes before sunset. For example, 18 gives sunset minus 1,080,000
    // ms.
    return getTimeOffset(getSeaLevelSunset(), -numberOfMinutesBeforehand * MINUTE_MILLIS);
  }

  public Date getFixedLocalNightChatzos() {
    // The call below has no null guard, so this method throws if getFixedLocalChatzos returns
    // null.
    long millis = getFixedLocalChatzos().getTime();
    // The value is 43,200,000 ms. The long suffix keeps the multiplication from overflowing an
    // int.
    millis += 12 * 60 * 60 * 1000L;
    return new Date(millis);
  }

  /**
   * This method always returns null, and Zman.toCalendar maps that null result to a missing time.
   */
  public Date getNightChatzos6HoursAfterTzait() {
    return null;
  }


}
