/*
 * Keeps the day's zmanim list in step with the current Hebrew date, the location, and the user's
 * chosen variant for each zman type. Date and location events from the event bus fill two fields,
 * and the list is built only once both are set. Each build pushes the list to the view, then
 * starts a background task that formats each time and sends it to the view row by row. Changing a
 * zman choice or the show-seconds preference rebuilds the list the same way. destroy unregisters
 * the listener and both handlers and cancels any running task.
 */
package com.ellevo.zmanim.android.display.daily.main;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.ellevo.eventBus.EventBus;
import com.ellevo.mvp.AbstractPresenter;
import com.ellevo.util.LogUtils;
import com.ellevo.util.Pair;
import com.ellevo.zmanim.android.datePicker.HebrewDateChangedEvent;
import com.ellevo.zmanim.android.location.LocationAcquiredEvent;
import com.ellevo.zmanim.android.location.LocationError;
import com.ellevo.zmanim.android.prefs.PersonalPreferences;
import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.location.ZmanimLocation;
import com.ellevo.zmanlib.zman.Zman;
import com.ellevo.zmanlib.zman.ZmanFormatter;
import com.ellevo.zmanlib.zman.Zmanim;

import java.util.Collections;
import java.util.List;

class ZmanimPresenterImpl<V extends ZmanimView> extends AbstractPresenter<V> implements ZmanimPresenter<V> {

    private final ZmanFormatter zmanFormatter;
    /**
     * Kept in a field because SharedPreferences holds listeners only weakly, and destroy needs the
     * same instance to unregister it.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener;
    private final HebrewDateChangedEvent.Handler dateChangeHandler;
    private final LocationAcquiredEvent.Handler locationAcquiredHandler;
    private final SharedPreferences personalPrefs;
    private final SharedPreferences zmanimSelectionPrefs;
    private ZmanimLocation currentLocation;
    /**
     * The task formatting the current list's times; it is cancelled and replaced on every rebuild
     * so results for a stale list stop being published.
     */
    private ZmanimCalculator zmanimCalculator;

    private HebrewDate currentDate;

    ZmanimPresenterImpl(V view, EventBus eventBus,
                        SharedPreferences personalPrefs,
                        SharedPreferences zmanimSelectionPrefs,
                        ZmanFormatter zmanFormatter) {
        super(view, eventBus);
        this.personalPrefs = personalPrefs;
        this.zmanimSelectionPrefs = zmanimSelectionPrefs;
        this.zmanFormatter = zmanFormatter;
        this.preferenceChangeListener = (sharedPreferences, key) -> {
            // Only the show-seconds key causes a rebuild, since it changes how every time is
            // formatted; other personal keys are ignored.
            if (PersonalPreferences.Prefs.SHOW_SECONDS.name().equals(key)) {
                notifyViewOfZmanim();
            }
        };
        this.personalPrefs.registerOnSharedPreferenceChangeListener(preferenceChangeListener);
        this.dateChangeHandler = new HebrewDateChangedEvent.Handler() {
            @Override
            public void onHebrewDateChanged(HebrewDate hebrewDate) {
                handleDateChanged(hebrewDate);
            }
        };
        eventBus.addHandler(dateChangeHandler, true);
        this.locationAcquiredHandler = new LocationAcquiredEvent.Handler() {

            @Override
            public void onLocationAcquired(ZmanimLocation location) {
                handleLocationChanged(location);
            }

            @Override
            public void onError(LocationError locationError, ZmanimLocation mayBeLocation) {
                // Location errors are not handled here.
            }
        };
        eventBus.addHandler(locationAcquiredHandler, true);
    }


    @Override
    public void destroy() {
        personalPrefs.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);
        getEventBus().removeHandler(dateChangeHandler);
        getEventBus().removeHandler(locationAcquiredHandler);
        if (zmanimCalculator != null) {
            // Cancelling with interruption lets a task that is still formatting stop early;
            // doInBackground also checks isCancelled between zmanim.
            zmanimCalculator.cancel(true);
        }
    }

    @Override
    public void userWantsToSeeZmanOptions(Zman zman) {
        getView().showZmanOptions(zman, currentLocation, currentDate);
    }

    @Override
    public void userChangedZman(Zman zman) {
        Zmanim.Type zmanType = zman.type;
        SharedPreferences.Editor edit = zmanimSelectionPrefs.edit();
        // The key is the type's name and the value the chosen zman's name, the same pair getZman
        // reads back. apply updates the in-memory values at once, so the rebuild below already
        // sees the new choice.
        edit.putString(zmanType.name, zman.name);
        edit.apply();

        LogUtils.logEvent("Zman Change", Collections.singletonList(new Pair<>(zmanType.name, zman.name)));

        notifyViewOfZmanim();
    }

    /**
     * The date is stored even without a location, so the first location event can build the list;
     * handleLocationChanged mirrors this for the date.
     */
    private void handleDateChanged(HebrewDate currentDate) {
        this.currentDate = currentDate;
        if (currentLocation == null) {
            return;
        }
        notifyViewOfZmanim();
    }

    private void handleLocationChanged(ZmanimLocation currentLocation) {
        this.currentLocation = currentLocation;
        if (currentDate == null) {
            return;
        }
        notifyViewOfZmanim();
    }

    private void notifyViewOfZmanim() {
        if (currentDate == null || currentLocation == null) {
            // When both are null the message names only the date.
            LogUtils.logError("ZmanPresenterImpl::notifyViewOfZmanim", "Null " + (currentDate == null ? "date" : "location"), null);
            return;
        }
        List<Zmanim> zmanimForDay = currentDate.getZmanim(currentLocation);
        Zman[] zmanimList = new Zman[zmanimForDay.size()];
        // Example: if getZmanim returns three Zmanim groups, the array has three entries, each the
        // variant saved for its group's type.
        for (int i = 0, size = zmanimForDay.size(); i < size; i++) {
            zmanimList[i] = getZman(zmanimForDay.get(i));
        }
        getView().displayZmanim(zmanimList);
        calculateZmanim(zmanimList);
    }

    private Zman getZman(Zmanim zmanim) {
        // With no saved choice for the type, null is passed to getByName.
        return zmanim.getByName(zmanimSelectionPrefs.getString(zmanim.type.name, null));
    }

    private void calculateZmanim(Zman... zmanimList) {
        // A previous task may still be publishing times for the old list, so it is cancelled
        // before the new one starts.
        if (zmanimCalculator != null) {
            zmanimCalculator.cancel(true);
        }

        zmanimCalculator = new ZmanimCalculator();
        zmanimCalculator.execute(zmanimList);
    }

    /**
     * Formats times on a worker thread in doInBackground and hands each result to onProgressUpdate
     * on the UI thread.
     */
    private class ZmanimCalculator extends AsyncTask<Zman, Pair<Zman, String>, Void> {
        @Override
        protected Void doInBackground(Zman... zmanims) {
            for (Zman zman : zmanims) {
                if (isCancelled()) {
                    break;
                }
                String formattedTime = zmanFormatter.formatZmanTime(zman);
                // Each time is published as soon as it is formatted, so rows fill in one at a time
                // instead of all at the end.
                publishProgress(new Pair<>(zman, formattedTime));
            }
            return null;
        }

        @SafeVarargs
        @Override
        protected final void onProgressUpdate(Pair<Zman, String>... results) {
            super.onProgressUpdate(results);
            for (Pair<Zman, String> progress : results) {
                getView().displayTimeForZman(progress.first, progress.second);
            }
        }
    }
}
