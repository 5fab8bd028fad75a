/*
 * What the location presenter needs from its screen: showing the location name and showing its
 * details.
 */
package com.ellevo.zmanim.android.display.daily.header;

import com.ellevo.mvp.View;

public interface LocationView<P extends LocationPresenter> extends View<P> {
    void displayLocation(String locationName);
    void showLocationDetails(String location);
}
