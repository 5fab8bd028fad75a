/*
 * Builds the daily header's date presenter. create makes a short-style Hebrew formatter and a
 * default-style secular formatter, and a DateViewImpl bound to the activity's views. It then hands
 * all of them, with the event bus, to DatePresenterImpl.
 */
package com.ellevo.zmanim.android.display.daily.header;

import androidx.fragment.app.FragmentActivity;

import com.ellevo.eventBus.EventBus;
import com.ellevo.mvp.AbstractMvpModule;
import com.ellevo.zmanlib.calendar.formatters.HebrewDateFormatter;
import com.ellevo.zmanlib.calendar.formatters.SecularDateFormatter;

public class DateDisplayModule extends AbstractMvpModule<DatePresenter<DateView>> {

    public DateDisplayModule(FragmentActivity activity, EventBus eventBus) {
        super(activity, eventBus);
    }

    @Override
    public DatePresenter<DateView> create() {
        HebrewDateFormatter hebrewDateFormatter = HebrewDateFormatter.getInstance(HebrewDateFormatter.Style.SHORT);
        SecularDateFormatter secularDateFormatter = SecularDateFormatter.getInstance(SecularDateFormatter.Style.DEFAULT);
        // The view looks up its TextViews in the activity, so the activity's layout must already
        // be set when create runs.
        DateViewImpl<DatePresenter<DateView>> view = new DateViewImpl<>(activity);
        return new DatePresenterImpl<>(view, eventBus, hebrewDateFormatter, secularDateFormatter);
    }
}
