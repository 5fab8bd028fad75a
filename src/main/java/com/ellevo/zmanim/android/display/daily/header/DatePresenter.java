/*
 * Declares the two actions the date header view reports: a picked Gregorian date and a request to
 * pick one.
 */
package com.ellevo.zmanim.android.display.daily.header;

import com.ellevo.mvp.Presenter;

public interface DatePresenter<V extends DateView> extends Presenter<V> {
    void userChangedDate(int year, int month, int day);
    void userWantsToChangeDate();
}
