package com.ellevo.zmanim.android.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellevo.zmanim.android.Activities;
import com.ellevo.zmanim.android.ZmanimActivity;
import com.ellevo.zmanlib.zman.Zmanim;

import java.util.Map;

public class ZmanimSelectionPrefsManager extends AbstractPrefsManager<Class<ZmanimSelectionPreferences>> {

	public ZmanimSelectionPrefsManager(ZmanimActivity a) {
		super(a, ZmanimPrefs.ZMANIM_SELECTION, ZmanimSelectionPreferences.class);
	}

	@Override
	public int onHandleUpgrade(int oldVersion, int newVersion) {
		
		// With an oldVersion of -1 (none stored yet), selections are moved from the older
		// "ZmanimSelection" file to the current one and the old file is cleared; because -1 is also
		// at or below every later threshold, the steps below run too.
		if (-1 == oldVersion) {
			SharedPreferences oldZmanimSelection = activity.getSharedPreferences("ZmanimSelection", Context.MODE_PRIVATE);

			Map<String, ?> previousSelection = oldZmanimSelection.getAll();

			if (null != previousSelection) {
				SharedPreferences newZmanimSelection = activity.getSharedPreferences(ZmanimPrefs.ZMANIM_SELECTION.name(), Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = newZmanimSelection.edit();
				// The cast assumes every entry in the old file is a String; a value of any other
				// type throws ClassCastException.
				for (Map.Entry<String,?> entry : previousSelection.entrySet()) editor.putString(entry.getKey(), (String)entry.getValue());
				editor.apply();

				SharedPreferences.Editor oldEditor = oldZmanimSelection.edit();
				oldEditor.clear();
				oldEditor.apply();
			}
		}

		if (oldVersion <= 92) {	// Shabbat end takes over the tzait hacochavim choice
			// A missing choice is copied as "", which creates an empty ShabbatEnd entry.
			String tzaitHacochavimPref = prefs.getString(Zmanim.Type.TzaitHacochavim.name, "");
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(Zmanim.Type.ShabbatEnd.name, tzaitHacochavimPref);
			editor.apply();
		}

		if (oldVersion <= 229) {
			SharedPreferences.Editor editor = null;

			String tzaitHacochavimPref = prefs.getString(Zmanim.Type.TzaitHacochavim.name, "");

			// Any choice starting with "Seattle" becomes "Seattle Sephardic"; one editor is shared
			// by both keys, and it is applied only if something changed.
			if (tzaitHacochavimPref.startsWith("Seattle")) {
				editor = prefs.edit();
				editor.putString(Zmanim.Type.TzaitHacochavim.name, "Seattle Sephardic");
			}

			tzaitHacochavimPref = prefs.getString(Zmanim.Type.ShabbatEnd.name, "");

			if (tzaitHacochavimPref.startsWith("Seattle")) {
				if (null == editor) editor = prefs.edit();
					editor.putString(Zmanim.Type.ShabbatEnd.name, "Seattle Sephardic");
			}

			if (null != editor) editor.apply();
		}

		return -1;
	}

	@Override
	protected Activities getPrefActivity() {
		// A null return means this manager has no preference screen to open.
		return null;
	}
}
