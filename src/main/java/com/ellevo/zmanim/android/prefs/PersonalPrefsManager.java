package com.ellevo.zmanim.android.prefs;

import android.content.SharedPreferences;

import com.ellevo.zmanim.android.Activities;
import com.ellevo.zmanim.android.R;
import com.ellevo.zmanim.android.ZmanimActivity;
import com.ellevo.zmanlib.notification.NotificationDefaults;
import com.ellevo.zmanlib.zman.Zmanim;

public class PersonalPrefsManager extends AbstractPrefsManager<Class<PersonalPreferences>> {

	public PersonalPrefsManager(ZmanimActivity a) {
		super(a, ZmanimPrefs.PERSONAL, PersonalPreferences.class);
	}

	/**
	 * Each block runs when upgrading from an oldVersion at or below its threshold, so a low
	 * oldVersion applies all later steps in order; the returned id is the notification info string,
	 * or -1 when there is nothing to show.
	 */
	@Override
	public int onHandleUpgrade(int oldVersion, int newVersion) {

		int retv = -1;

		if (oldVersion <= 66) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(PersonalPreferences.Prefs.USE_ELEVATION.name(), false);
			editor.apply();
		}

		if (oldVersion <= 229) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(PersonalPreferences.Prefs.SHOW_NOTIFICATIONS.name(), true);
			editor.apply();
			retv = R.string.notification_info;
		}

		if (oldVersion <= 285) {
			SharedPreferences.Editor editor = prefs.edit();

			NotificationDefaults nd = new NotificationDefaults();

			// Every zman type has its alert time reset to the default, which overwrites any value
			// the user chose earlier.
			for (Zmanim.Type t : Zmanim.Type.values()) {
				editor.remove(t.name());
				editor.putInt(t.name(), nd.getDefaultZmanAlertTime(t));
			}
			
			editor.apply();
		}

		return retv;
	}

	@Override
	protected Activities getPrefActivity() {
		return Activities.PERSONAL_PREFERENCS;
	}
}
