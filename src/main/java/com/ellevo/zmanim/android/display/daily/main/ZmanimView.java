/*
 * Operations the presenter calls on the daily zmanim screen: show the day's list, fill in one
 * zman's time, and open the selector for one zman.
 */
package com.ellevo.zmanim.android.display.daily.main;

import com.ellevo.mvp.View;
import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.location.ZmanimLocation;
import com.ellevo.zmanlib.zman.Zman;

public interface ZmanimView<P extends ZmanimPresenter> extends View<P> {
    void displayZmanim(Zman[] zmanimForTheDay);

    void displayTimeForZman(Zman selectedZman, String formatZmanTime);

    void showZmanOptions(Zman zman, ZmanimLocation currentLocation, HebrewDate currentDate);
}
