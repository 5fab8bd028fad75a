/*
 * Builds the daily header's location presenter from a LocationViewImpl over the activity's views
 * and the event bus. It also passes in the activity, which starts the preferences screen, and the
 * activity's resources, which supply the fallback strings.
 */
package com.ellevo.zmanim.android.display.daily.header;

import android.content.res.Resources;

import androidx.fragment.app.FragmentActivity;

import com.ellevo.eventBus.EventBus;
import com.ellevo.mvp.AbstractMvpModule;

public class LocationDisplayModule extends AbstractMvpModule<LocationPresenter<LocationView>> {

    public LocationDisplayModule(FragmentActivity activity, EventBus eventBus) {
        super(activity, eventBus);
    }

    @Override
    public LocationPresenter<LocationView> create() {
        Resources resources = activity.getResources();
        LocationViewImpl<LocationPresenter<LocationView>> view = new LocationViewImpl<>(activity);
        return new LocationPresenterImpl<>(view, eventBus, activity, resources);
    }
}
