/*
 * Shows the current location's name in the daily header and handles requests to edit or inspect
 * it. Locations arrive as LocationAcquiredEvent on the bus. Edit requests come either from the
 * view or as an EditLocationPrefsEvent, and both start the location preferences activity. destroy
 * unregisters both handlers.
 */
package com.ellevo.zmanim.android.display.daily.header;

import android.content.Intent;
import android.content.res.Resources;

import androidx.fragment.app.FragmentActivity;

import com.ellevo.eventBus.EventBus;
import com.ellevo.mvp.AbstractPresenter;
import com.ellevo.zmanim.android.Activities;
import com.ellevo.zmanim.android.R;
import com.ellevo.zmanim.android.location.LocationAcquiredEvent;
import com.ellevo.zmanim.android.location.LocationError;
import com.ellevo.zmanim.android.prefs.LocationProviderPreferences;
import com.ellevo.zmanlib.location.ZmanimLocation;

class LocationPresenterImpl<V extends LocationView>
        extends AbstractPresenter<V>
        implements LocationPresenter<V> {

    private final FragmentActivity owner;
    private final LocationAcquiredEvent.Handler locationAcquiredHandler;
    private final EditLocationPrefsEvent.Handler editLocationPrefsHandler;
    private final Resources resources;
    private ZmanimLocation currentLocation;

    LocationPresenterImpl(V view, EventBus eventBus, FragmentActivity owner, Resources resources) {
        super(view, eventBus);
        this.owner = owner;
        this.resources = resources;
        locationAcquiredHandler = new LocationAcquiredEvent.Handler() {
            @Override
            public void onLocationAcquired(ZmanimLocation location) {
                handleLocationChanged(location);
            }

            @Override
            public void onError(LocationError error, ZmanimLocation lastKnowLocation) {

            }
        };
        eventBus.addHandler(locationAcquiredHandler, true);
        editLocationPrefsHandler = new EditLocationPrefsEvent.Handler() {
            @Override
            public void onEditLocationPrefs() {
                userWantsToEditLocationPrefs();
            }
        };
        eventBus.addHandler(editLocationPrefsHandler);
    }

    

    @Override
    public void destroy() {
        getEventBus().removeHandler(locationAcquiredHandler);
        getEventBus().removeHandler(editLocationPrefsHandler);
    }

    @Override
    public void userWantsToSeeLocationDetails() {
        // Before any location has been accepted, the dialog shows the unable-to-determine-location
        // message instead.
        String locationString = currentLocation != null
                ? currentLocation.toString()
                : resources.getString(R.string.unable_to_determine_location_error);
        getView().showLocationDetails(locationString);
    }

    @Override
    public void userWantsToEditLocationPrefs() {
        // The enum ordinal serves as the request code, so the activity's result handling can tell
        // which screen returned.
        owner.startActivityForResult(new Intent(owner, LocationProviderPreferences.class), Activities.EDIT_LOCATION_PREFERENCES.ordinal());
    }

    private void handleLocationChanged(ZmanimLocation location) {
       // The first location is always accepted, and after that only one with a name replaces it.
       // For example, a named location followed by one whose hasName is false keeps the first name
       // on screen and in currentLocation.
       if (currentLocation == null || location.hasName()) {
            currentLocation = location;
            String locationName =
                    (location.isInvalid)
                            ? resources.getString(R.string.unknown_location)
                            : location.getLocationName();
            getView().displayLocation(locationName);
        }
    }

}
