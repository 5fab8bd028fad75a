/*
 * What the date presenter needs from its screen: showing both formatted dates, opening a picker at
 * the current date, and showing the day's description.
 */
package com.ellevo.zmanim.android.display.daily.header;

import com.ellevo.mvp.View;
import com.ellevo.zmanlib.calendar.HebrewDate;

public interface DateView<P extends DatePresenter> extends View<P> {
    void displayDate(String hebrewFormattedDate, String gregorianFormattedDate);
    void allowUserToChangeDate(HebrewDate currentDate);
    void displayDescriptionOfTheDay(String dateDescription);
}
