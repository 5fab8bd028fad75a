/*
 * Base for managers that each own one SharedPreferences file, opened privately under the enum name
 * of prefName. editPrefs launches the subclass's preference activity for a result. onHandleUpgrade
 * is left to subclasses.
 */
package com.ellevo.zmanim.android.prefs;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ellevo.zmanim.android.Activities;
import com.ellevo.zmanim.android.ZmanimActivity;

public abstract class AbstractPrefsManager<PREF_ACTIVITY_CLASS extends Class<? extends Activity>> {
    protected final ZmanimActivity activity;
    protected final SharedPreferences prefs;

    private final PREF_ACTIVITY_CLASS prefActivityClass;

    protected AbstractPrefsManager(ZmanimActivity activity,
                                   ZmanimPrefs prefName,
                                   PREF_ACTIVITY_CLASS prefActivityClass) {
        this.activity = activity;
        this.prefActivityClass = prefActivityClass;
        this.prefs = activity.getSharedPreferences(prefName.name(), Activity.MODE_PRIVATE);
    }

    protected abstract Activities getPrefActivity();
    public abstract int onHandleUpgrade(int oldVer, int newVer);

    public void editPrefs() {
        Activities requestCode = getPrefActivity();

        Intent intent = new Intent(activity, prefActivityClass);
        // The request code is the enum ordinal, so reordering the Activities constants changes the
        // code that results are matched against.
        activity.startActivityForResult(intent, requestCode.ordinal());
    }

    public boolean getBoolean(String pref, boolean dflt) {
        return prefs.getBoolean(pref, dflt);
    }
}
