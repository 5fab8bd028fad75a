/*
 * Keeps the header's date and description in step with date and location events on the bus. The
 * constructor registers both handlers, and destroy must be called to unregister them. Each handler
 * stores its value and redraws. A date the user picks is fired as a HebrewDateChangedEvent, so the
 * redraw reaches this presenter through its own handler.
 */
package com.ellevo.zmanim.android.display.daily.header;

import com.ellevo.eventBus.EventBus;
import com.ellevo.mvp.AbstractPresenter;
import com.ellevo.util.LogUtils;
import com.ellevo.zmanim.android.datePicker.HebrewDateChangedEvent;
import com.ellevo.zmanim.android.location.LocationAcquiredEvent;
import com.ellevo.zmanim.android.location.LocationError;
import com.ellevo.zmanlib.calendar.HebrewCalendar;
import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.calendar.formatters.HebrewDateFormatter;
import com.ellevo.zmanlib.calendar.formatters.SecularDateFormatter;
import com.ellevo.zmanlib.location.ZmanimLocation;

class DatePresenterImpl<V extends DateView>
        extends AbstractPresenter<V>
        implements DatePresenter<V> {
    private final SecularDateFormatter secularDateFormatter;
    private final HebrewDateFormatter hebrewDateFormatter;
    private final HebrewDateChangedEvent.Handler dateChangeHandler;
    private final LocationAcquiredEvent.Handler locationAcquiredHandler;
    private HebrewDate currentDate;
    private ZmanimLocation currentLocation;

    DatePresenterImpl(V view, EventBus eventBus, HebrewDateFormatter hebrewDateFormatter,
                      SecularDateFormatter secularDateFormatter) {
        super(view, eventBus);
        this.hebrewDateFormatter = hebrewDateFormatter;
        this.secularDateFormatter = secularDateFormatter;
        this.dateChangeHandler = new HebrewDateChangedEvent.Handler() {
            @Override
            public void onHebrewDateChanged(HebrewDate newDate) {
                handleDateChanged(newDate);
            }
        };
        eventBus.addHandler(dateChangeHandler, true);
        this.locationAcquiredHandler = new LocationAcquiredEvent.Handler() {
            @Override
            public void onLocationAcquired(ZmanimLocation location) {
                handleLocationChanged(location);
            }

            @Override
            public void onError(LocationError error, ZmanimLocation lastKnownLocation) {

            }
        };
        eventBus.addHandler(locationAcquiredHandler, true);
    }

   @Override
    public void destroy() {
        getEventBus().removeHandler(dateChangeHandler);
        getEventBus().removeHandler(locationAcquiredHandler);
    }

    @Override
    public void userWantsToChangeDate() {
        // Opening the picker needs a date to seed it, so before any date has arrived the request
        // is only logged with a stack trace.
        if (currentDate == null) {
            LogUtils.logError("DatePresnterImpl::userWantsToChangeDate", "currentDate is null", new Throwable());
        } else {
            getView().allowUserToChangeDate(currentDate);
        }
    }

    @Override
    public void userChangedDate(int gYear, int gMonth, int dayOfMonth) {
        // Only a date that differs in year, month or day builds a new HebrewDate and fires an
        // event; picking the same day again does nothing.
        if (currentDate.getGregorianYear() != gYear
                || currentDate.getGregorianMonth() != gMonth
                || currentDate.getGregorianDayOfMonth() != dayOfMonth) {
            currentDate = HebrewCalendar.getForDate(gYear, gMonth, dayOfMonth);
            // Nothing is redrawn here, because dateChangeHandler receives this event from the bus
            // like any other subscriber.
            getEventBus().fire(new HebrewDateChangedEvent(currentDate));
        }
    }

    private void handleLocationChanged(ZmanimLocation location) {
        currentLocation = location;
        displayDate();
        displayDateDescription();
    }

    private void handleDateChanged(HebrewDate date) {
        currentDate = date;
        displayDate();
        displayDateDescription();
    }

    private void displayDate() {
        // The Hebrew formatter needs both the date and the location, so nothing is shown until
        // both have arrived, in either order.
        if (currentLocation == null || currentDate == null) return;
        getView().displayDate(
                hebrewDateFormatter.format(currentDate, currentLocation),
                secularDateFormatter.format(currentDate));
    }

    private void displayDateDescription() {
        // Today after sunset, tomorrow's description is used, since the Hebrew day has already
        // turned. Any other date, or today before sunset, uses its own description. A null date
        // yields null, which the view treats as nothing to show.
        String description = currentDate == null ? null :
                (currentDate.isToday() && currentDate.isAfterSunset(currentLocation)
                        ? currentDate.tomorrow().getDescription()
                        : currentDate.getDescription());
        getView().displayDescriptionOfTheDay(description);
    }
}
