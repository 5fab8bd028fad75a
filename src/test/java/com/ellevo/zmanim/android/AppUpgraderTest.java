/*
 * Checks that starting ZmanimActivity on an install with no stored version upgrades the stored
 * preferences once. The upgrade turns notifications on and moves the older file's opinion into
 * ZMANIM_SELECTION under a longer name. It empties the older file, stores the current code version
 * and shows the notification message. A second start at the same version changes no preference and
 * opens no new dialog.
 */
package com.ellevo.zmanim.android;

import static android.content.Context.MODE_PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.ellevo.util.Version;
import com.ellevo.zmanim.android.prefs.PersonalPreferences;
import com.ellevo.zmanim.android.prefs.ZmanimPrefs;
import com.ellevo.zmanlib.zman.Zmanim;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppUpgraderTest {

    @Test
    public void upgradesStoredPrefsOncePerVersionAndShowsTheMessage() {
        Context app = RuntimeEnvironment.getApplication();
        // Each preference file is opened by its ZmanimPrefs enum name, the same files the activity
        // writes during its upgrade.
        SharedPreferences version = app.getSharedPreferences(ZmanimPrefs.VERSION.name(), MODE_PRIVATE);
        SharedPreferences personal = app.getSharedPreferences(ZmanimPrefs.PERSONAL.name(), MODE_PRIVATE);
        SharedPreferences selection = app.getSharedPreferences(ZmanimPrefs.ZMANIM_SELECTION.name(), MODE_PRIVATE);
        String showNotifications = PersonalPreferences.Prefs.SHOW_NOTIFICATIONS.name();
        String tzait = Zmanim.Type.TzaitHacochavim.name;
        // An install from before versions were stored: no version, its choice in the older file.
        SharedPreferences older = app.getSharedPreferences("ZmanimSelection", MODE_PRIVATE);
        personal.edit().putBoolean(showNotifications, false).commit();
        older.edit().putString(tzait, "Seattle").commit();

        Robolectric.buildActivity(ZmanimActivity.class).create();

        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.notification_info), shadowOf(shown).getMessage().toString());
        assertTrue(personal.getBoolean(showNotifications, false));
        assertEquals("Seattle Sephardic", selection.getString(tzait, null));
        assertTrue(older.getAll().isEmpty());
        // The -1 default makes an absent version key fail this check unless the stored value
        // really matches.
        assertEquals(Version.androidCodeVersion, version.getInt(AppUpgrader.VERSION_KEY, -1));

        // The same version again: no upgrade step and no message.
        personal.edit().putBoolean(showNotifications, false).commit();
        Robolectric.buildActivity(ZmanimActivity.class).create();
        // assertSame on the dialog object: the latest dialog is still the first start's, so the
        // second start opened none.
        assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(personal.getBoolean(showNotifications, true));
    }
}
