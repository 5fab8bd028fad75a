/*
 * Names the preference groups. PrefsBasedZmanCallback uses these names as SharedPreferences file
 * names.
 */
package com.ellevo.zmanim.android.prefs;

public enum ZmanimPrefs {

	VERSION, ZMANIM_SELECTION, LAST_LOCATION, LOCATION_MANAGEMENT, PERSONAL
}
