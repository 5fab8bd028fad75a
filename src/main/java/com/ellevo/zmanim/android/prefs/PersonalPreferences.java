package com.ellevo.zmanim.android.prefs;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.ellevo.zmanim.android.R;

/**
 * Edits the personal settings, stored in the PERSONAL prefs file. Readers watch the file itself
 * (e.g. the zmanim list for SHOW_SECONDS), so no result is returned.
 */
public class PersonalPreferences extends PreferenceActivity {

    /**
     * The constant names are SharedPreferences keys, so renaming one loses stored values.
     */
    public enum Prefs {
        SHOW_SECONDS,
        USE_ELEVATION,
        SHOW_NOTIFICATIONS,
        ENABLE_NOTIFICATIONS_ON_SHABBAT,
        NOTIFICATION_TONE,
        USE_ALARM_CLOCK,
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to be set before addPreferencesFromResource, or the preferences would bind to
        // the default file instead of this one.
        getPreferenceManager().setSharedPreferencesName(ZmanimPrefs.PERSONAL.name());
        // The keys in this XML have to match the Prefs names, since readers look values up by
        // those names.
        addPreferencesFromResource(R.xml.personal_preferences);
    }
}
