package com.ellevo.zmanlib;

import com.ellevo.util.Pair;
import com.ellevo.zmanlib.calendar.HebrewCalendar;
import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.calendar.holiday.Details;
import com.ellevo.zmanlib.location.ZmanimLocation;
import com.ellevo.zmanlib.zman.Zman;
import com.ellevo.zmanlib.zman.Zmanim;

import java.util.Calendar;

abstract public class ZmanCallback
{
	
	/**
	 * Determine if the notification should actually be executed, based on the date and preferences.
	 * @param location The location used for the time zone and the zmanim.
	 * @param calendar The time of the notification; its time zone is set to the location's.
	 * @return True if the notification should be shown.
	 */
	final public boolean shouldActuallyNotify(ZmanimLocation location, Calendar calendar)
	{
		if (!shouldShowAnyNotifications()) {
			return false;
		}
				
		// Checked before any date work, so when notifying on Shabbat is allowed no Hebrew date or
		// zman is computed at all.
		if (shouldNotifyOnShabbat()) return true;
		
		// Mutates the caller's Calendar: its time zone stays set to the location's after return,
		// and the Hebrew date and the zman comparisons below depend on it.
		calendar.setTimeZone(location.getTimeZone());
		HebrewDate now = HebrewCalendar.getForDate(calendar);
		Details summaryDetails = now.getDetails();
		Details tomorrowDetails = now.tomorrow().getDetails();
		// The candle lighting test runs first, so the eve of a day that is both after Shabbat and
		// before Yom Tov is blocked here and never reaches the "after Shabbat" cases.
		boolean afterCandleLighting = now.isAfter(calendar, Zmanim.Type.CandleLighting, location);
		if (tomorrowDetails.isShabbat() && afterCandleLighting) {
			//it is erev Shabbat and its after candle lighting
			return false;
		}
		if (tomorrowDetails.isYomTov() && afterCandleLighting) {
			//it is erev Yom Tov and its after candle lighting
			return false;
		}
		
		// Past the end of today's Shabbat or Yom Tov only allows a notification when tomorrow is
		// not Yom Tov; with Yom Tov tomorrow it falls through to the final false.
		boolean afterYomTov = now.isAfter(calendar, Zmanim.Type.ShabbatEnd, location);
		if (summaryDetails.isShabbat() && afterYomTov && !tomorrowDetails.isYomTov()) {
			//it is after Shabbat and no Yom Tov
			return true;
		}
		if (summaryDetails.isYomTov() && afterYomTov && !tomorrowDetails.isYomTov()) {
			//it is after Yom Tov and no Yom Tov tomorrow
			return true;
		}
		
		// Reached on a plain weekday, including the day before Shabbat or Yom Tov while candle
		// lighting has not yet passed.
		if (!summaryDetails.isShabbat() && !summaryDetails.isYomTov()) {
			//is is neither Shabbat nor Yom Tov
			return true;
		}
		//we're probably not already past the Yom Tov or Shabbat
		return false;
	}
	
	/**
	 * Explains why, or why not, the message should "actually" be sent. Does the same calculations as {@link #shouldActuallyNotify(ZmanimLocation, Calendar)}, but returns the reason as text.
	 */
	final public String actuallyNotifyReasoning(ZmanimLocation location, Calendar calendar)
	{
		if (!shouldShowAnyNotifications()) {
			//should NOT notify
			return "NO: Notifications are disabled";
		}
				
		if (shouldNotifyOnShabbat()) {
			return "YES: Notifying even Shabbat";
		}
		
		// Same steps and order as shouldActuallyNotify, and it changes the Calendar's time zone
		// the same way; any change there must be mirrored here or the text will disagree with the
		// decision.
		calendar.setTimeZone(location.getTimeZone());
		HebrewDate now = HebrewCalendar.getForDate(calendar);
		Details summaryDetails = now.getDetails();
		Details tomorrowDetails = now.tomorrow().getDetails();
		boolean afterCandleLighting = now.isAfter(calendar, Zmanim.Type.CandleLighting, location);
		if (tomorrowDetails.isShabbat() && afterCandleLighting) {
			//it is erev Shabbat and its after candle lighting
			return "NO: It's erev Shabbat and after candle lighting.";
		}
		if (tomorrowDetails.isYomTov() && afterCandleLighting) {
			//it is erev Yom Tov and its after candle lighting
			return "NO: It's erev Yom Tov and after candle lighting.";
		}
		
		boolean afterYomTov = now.isAfter(calendar, Zmanim.Type.ShabbatEnd, location);
		if (summaryDetails.isShabbat() && afterYomTov && !tomorrowDetails.isYomTov()) {
			return "YES: Shabbat is over, and there's nothing tomorrow.";
		}
		if (summaryDetails.isYomTov() && afterYomTov && !tomorrowDetails.isYomTov()) {
			return "YES: Yom Tov is over, and there's nothing tomorrow.";
		}
		
		if (!summaryDetails.isShabbat() && !summaryDetails.isYomTov()) {
			return "YES: There's nothing today.";
		}
		
		return "NO: It must be Shabbat or a Yom Tov";
	}
	
	/**
	 * Does nothing unless overridden, so calls from this class are silent by default.
	 */
	public void log(String tag, String message, Throwable error, Pair<String, String>... extraDetails) {}

	public abstract boolean shouldShowAnyNotifications();
	
	public abstract boolean shouldNotifyOnShabbat();
	
	public abstract int howManyMinutesToAlertBefore(Zmanim.Type zmanNotifyType);
	
	public abstract String getNotificationTone();
	
	/**
	 * Schedule an alert for the given zman.
	 * 
	 * @param zman
	 *            The zman to alert for.
	 * @param location
	 *            The location of the zman.
	 * @param time
	 *            The time of the alert.
	 */
	public abstract void scheduleAlert(Zman zman, ZmanimLocation location, final Calendar time);
	
	/**
	 * @return True if notifications should occur with seconds - false otherwise.
	 */
	public abstract boolean formatTimeWithSeconds();
	
	/**
	 * @return The preferred zman type.
	 */
	public abstract String getPreferredZman(Zmanim.Type zmanType);
	
	public abstract void completed(Calendar time, Zmanim.Type execType);
	
	public abstract boolean hasBeenNotified(Calendar time, Zmanim.Type execType);

	// Default implementation
	static class Adapter extends ZmanCallback
	{
		@Override
		public String getPreferredZman(final Zmanim.Type zmanType) {
			return null;
		}
	
		@Override
		public boolean hasBeenNotified(final Calendar time, final Zmanim.Type execType) {
			return false;
		}
	
		@Override
		public void completed(final Calendar time, final Zmanim.Type execType) {}
	
		@Override
		public void scheduleAlert(final Zman zman, ZmanimLocation location, final Calendar time) {}
		
		@Override
		public boolean formatTimeWithSeconds() {
			return false;
		}
	
		@Override
		public boolean shouldShowAnyNotifications() {
			return true;
		}

		@Override
		public boolean shouldNotifyOnShabbat() {
			return true;
		}

		@Override
		public int howManyMinutesToAlertBefore(final Zmanim.Type zmanNotifyType) {
			// Returns -1 rather than a count of minutes; callers must handle a negative value.
			return -1;
		}

		@Override
		public String getNotificationTone() {
			return null;
		}
	}

}
