/*
 * Declares the two actions the location header reports: editing the location preferences and
 * viewing the location details.
 */
package com.ellevo.zmanim.android.display.daily.header;

import com.ellevo.mvp.Presenter;

public interface LocationPresenter<V extends LocationView> extends Presenter<V> {
    void userWantsToEditLocationPrefs();
    void userWantsToSeeLocationDetails();
}
