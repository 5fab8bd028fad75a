package com.ellevo.zmanim.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.ellevo.util.Version;
import com.ellevo.zmanim.android.prefs.AbstractPrefsManager;
import com.ellevo.zmanim.android.prefs.ZmanimPrefs;

/**
 * Runs the prefs managers' upgrade steps once per app version. The version they last ran for is
 * kept in the VERSION prefs (-1 when none was stored yet); any message id a manager returns is
 * shown to the user.
 */
public class AppUpgrader {
    static final String VERSION_KEY = "androidCodeVersion";

    public static void handle(Activity activity, AbstractPrefsManager<?>... prefsManagers) {
        SharedPreferences versionPrefs = activity.getSharedPreferences(ZmanimPrefs.VERSION.name(), Context.MODE_PRIVATE);
        // -1 when nothing was stored yet; managers receive it as oldVersion.
        int oldVersion = versionPrefs.getInt(VERSION_KEY, -1);
        int newVersion = Version.androidCodeVersion;
        if (oldVersion == newVersion) {
            return;
        }

        for (AbstractPrefsManager<?> prefsManager : prefsManagers) {
            int messageId = prefsManager.onHandleUpgrade(oldVersion, newVersion);
            // -1 means the manager has nothing to show.
            if (messageId != -1) {
                new AlertDialog.Builder(activity)
                        .setMessage(messageId)
                        .setPositiveButton(R.string.ok, null)
                        .show();
            }
        }
        // Saved only after every manager ran, so if one throws, all steps run again next time.
        versionPrefs.edit().putInt(VERSION_KEY, newVersion).apply();
    }

    private AppUpgrader() {
    }
}
