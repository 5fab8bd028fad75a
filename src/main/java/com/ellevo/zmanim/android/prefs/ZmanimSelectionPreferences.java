/*
 * Empty preference activity, given as the activity class when the zmanim selection manager is
 * built.
 */
package com.ellevo.zmanim.android.prefs;

import android.preference.PreferenceActivity;

@SuppressWarnings("deprecation")
public class ZmanimSelectionPreferences extends PreferenceActivity {
}
