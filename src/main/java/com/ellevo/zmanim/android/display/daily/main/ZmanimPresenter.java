/*
 * Declares the two user actions the daily zmanim view reports: opening a zman's options and
 * choosing a different one.
 */
package com.ellevo.zmanim.android.display.daily.main;

import com.ellevo.mvp.Presenter;
import com.ellevo.zmanlib.zman.Zman;

public interface ZmanimPresenter<V extends ZmanimView> extends Presenter<V> {
    void userWantsToSeeZmanOptions(Zman zman);

    void userChangedZman(Zman selectedZman);
}
