/*
 * A LocationChangedEvent without an error, used only so the event manager calls
 * onLocationNameUpdated instead of onLocationChanged.
 */
package com.ellevo.zmanim.android.location;

import com.ellevo.zmanlib.location.ZmanimLocation;

public class LocationNameUpdatedEvent extends LocationChangedEvent  {
    public LocationNameUpdatedEvent(ZmanimLocation newLocation) {
        super(newLocation);
    }
}
