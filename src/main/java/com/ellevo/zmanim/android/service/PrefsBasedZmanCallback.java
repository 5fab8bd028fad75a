/*
 * Implements ZmanCallback by reading the zman choices from the ZMANIM_SELECTION preferences and
 * alert settings from the PERSONAL preferences. It tracks which zmanim were already notified each
 * day through NotifiedZmanim.manager. The constructor initialises that manager with the app's
 * files directory, so any instance readies it before hasBeenNotified or completed are used.
 * scheduleAlert is left for subclasses to supply.
 */
package com.ellevo.zmanim.android.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.ellevo.zmanim.android.prefs.PersonalPreferences;
import com.ellevo.zmanim.android.prefs.ZmanimPrefs;
import com.ellevo.zmanlib.ZmanCallback;
import com.ellevo.zmanlib.notification.NotifiedZmanim;
import com.ellevo.zmanlib.zman.Zmanim;

import java.io.File;
import java.util.Calendar;

public abstract class PrefsBasedZmanCallback extends ZmanCallback {
    /**
     * Writes the notified set off the calling thread, so completed returns before the save
     * finishes.
     */
    private static class SaveNotifiedZmanimTask extends AsyncTask<NotifiedZmanim, Void, Void> {

        @Override
        protected Void doInBackground(NotifiedZmanim... param) {
            NotifiedZmanim.manager.save(param[0]);
            return null;
        }
    }

    private final SharedPreferences zmanimSelectionPrefs, personalPrefs;

    public PrefsBasedZmanCallback(Context context) {
        zmanimSelectionPrefs = context.getSharedPreferences(ZmanimPrefs.ZMANIM_SELECTION.name(), Context.MODE_PRIVATE);
        personalPrefs = context.getSharedPreferences(ZmanimPrefs.PERSONAL.name(), Context.MODE_PRIVATE);
        File saveTo = context.getFilesDir();
        NotifiedZmanim.manager.init(saveTo);
    }

    @Override
    public String getPreferredZman(Zmanim.Type z) {
        // Keyed by the type's name field, whereas the alert minutes below are keyed by the enum
        // constant name.
        return zmanimSelectionPrefs.getString(z.name, null);
    }

    @Override
    public int howManyMinutesToAlertBefore(Zmanim.Type t) {
        // Returns -1 when no alert time is stored for the type.
        return personalPrefs.getInt(t.name(), -1);
    }

    @Override
    public boolean shouldShowAnyNotifications() {
        return personalPrefs.getBoolean(PersonalPreferences.Prefs.SHOW_NOTIFICATIONS.name(), true);
    }

    @Override
    public boolean shouldNotifyOnShabbat() {
        return personalPrefs.getBoolean(PersonalPreferences.Prefs.ENABLE_NOTIFICATIONS_ON_SHABBAT.name(), false);
    }

    @Override
    public String getNotificationTone() {
        return personalPrefs.getString(PersonalPreferences.Prefs.NOTIFICATION_TONE.name(), null);
    }

    @Override
    public boolean hasBeenNotified(Calendar day, Zmanim.Type z) {
        NotifiedZmanim nz = NotifiedZmanim.manager.get(day);
        return nz.contains(z);
    }

    @Override
    public void completed(Calendar day, Zmanim.Type z) {
        NotifiedZmanim nz = NotifiedZmanim.manager.get(day);
        nz.notified(z);

        // Updates the in-memory set at once and saves it asynchronously afterwards.
        new SaveNotifiedZmanimTask().execute(nz);
    }

    @Override
    public boolean formatTimeWithSeconds() {
        return personalPrefs.getBoolean(PersonalPreferences.Prefs.SHOW_SECONDS.name(), false);
    }
}
