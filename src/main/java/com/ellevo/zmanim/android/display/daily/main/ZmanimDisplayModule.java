/*
 * Builds the presenter for the daily zmanim screen. One formatter is shared by the selector dialog
 * and the presenter. The presenter also gets the two private preference files it reads and writes.
 */
package com.ellevo.zmanim.android.display.daily.main;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.ellevo.eventBus.EventBus;
import com.ellevo.mvp.AbstractMvpModule;
import com.ellevo.zmanim.android.prefs.PersonalPreferences;
import com.ellevo.zmanim.android.prefs.PersonalPrefsManager;
import com.ellevo.zmanim.android.prefs.ZmanimPrefs;
import com.ellevo.zmanim.android.zmanList.ZmanimSelector;
import com.ellevo.zmanlib.zman.ZmanFormatter;

public class ZmanimDisplayModule extends AbstractMvpModule<ZmanimPresenter<ZmanimView>> {

    private final PersonalPrefsManager personalPrefsManager;

    public ZmanimDisplayModule(FragmentActivity activity, EventBus eventBus, PersonalPrefsManager personalPrefsManager) {
        super(activity, eventBus);
        this.personalPrefsManager = personalPrefsManager;
    }

    @Override
    public ZmanimPresenter<ZmanimView> create() {
        // The seconds flag is passed as a lambda rather than a value, so it is read whenever the
        // formatter calls it, not once here.
        ZmanFormatter zmanFormatter = new ZmanFormatter(() -> personalPrefsManager.getBoolean(PersonalPreferences.Prefs.SHOW_SECONDS.name(), false));
        ZmanimViewImpl view = new ZmanimViewImpl<>(activity, new ZmanimSelector(activity, zmanFormatter));
        // The presenter stores each chosen zman in the selection file under its type's name, and
        // watches the personal file for the show-seconds key.
        SharedPreferences zmanimPrefs = activity.getSharedPreferences(ZmanimPrefs.ZMANIM_SELECTION.name(), Context.MODE_PRIVATE);
        SharedPreferences personalPrefs = activity.getSharedPreferences(ZmanimPrefs.PERSONAL.name(), Context.MODE_PRIVATE);
        return new ZmanimPresenterImpl<>(view, eventBus, personalPrefs, zmanimPrefs, zmanFormatter);
    }

}
