/*
 * Preference screen for where the location comes from and which time zone applies, stored in the
 * LOCATION_MANAGEMENT preferences. onCreate binds the widgets, wires one shared change listener,
 * starts loading time zones in the background, and then applies whichever of three providers is
 * checked. The listener makes the provider checkboxes behave like radio buttons and keeps
 * summaries and enabled states in step. On back, RESULT_OK is returned only if the stored values
 * differ from a snapshot taken at the end of onCreate.
 */
package com.ellevo.zmanim.android.prefs;

import android.Manifest;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import androidx.core.app.ActivityCompat;

import com.ellevo.zmanim.android.R;
import com.ellevo.zmanim.android.prefs.LocationProviders.LatitudeLongitudeProviderOptions;
import com.ellevo.zmanim.android.prefs.LocationProviders.StaticProviderOptions;
import com.ellevo.zmanim.android.prefs.LocationProviders.TimeZoneOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;

public class LocationProviderPreferences extends PreferenceActivity {
    private SharedPreferences prefs;
    private CheckBoxPreference useElevation;
    private CheckBoxPreference useDynamicPos;
    private CheckBoxPreference useStaticLocation;
    private CheckBoxPreference useLatLong;
    private EditTextPreference place;
    private EditTextPreference placeElevation;
    private LongitudeLatitudePreference latitude;
    private LongitudeLatitudePreference longitude;
    private EditTextPreference latLongElevation;
    private ListPreference timeZoneAreas;
    private ListPreference timeZoneLocales;
    private CheckBoxPreference overrideSystemTimeZone;

    /**
     * Snapshot of every stored value, compared against the current values when the user backs out.
     */
    private Map<String,?> prefsBeforeEditing;
    /**
     * Set while the listener is working, so a listener call that arrives during that time returns
     * true and does nothing else.
     */
    private boolean handlingPrefChange = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before addPreferencesFromResource so the inflated preferences read and
        // write the same file that prefs opens below.
        getPreferenceManager().setSharedPreferencesName(ZmanimPrefs.LOCATION_MANAGEMENT.name());
        addPreferencesFromResource(R.xml.location_provider_prefs);
        prefs = getSharedPreferences(ZmanimPrefs.LOCATION_MANAGEMENT.name(), MODE_PRIVATE);

        // Keys are enum constant names and must match the keys in the XML resource; otherwise
        // findPreference returns null and the first use of the field fails.
        useElevation = ((CheckBoxPreference)findPreference(
                LocationProviders.USE_ELEVATION.name()));

        useDynamicPos =
                ((CheckBoxPreference)findPreference(LocationProviders.DYNAMIC_POSITION.name()));
        useStaticLocation =
                ((CheckBoxPreference)findPreference(LocationProviders.STATIC_POSITION.name()));
        useLatLong =
                ((CheckBoxPreference)findPreference(
                        LocationProviders.LATITUDE_LONGITUDE_POSITION.name()));

        place =
                ((EditTextPreference)findPreference(StaticProviderOptions.PLACE.name()));
        placeElevation =
                ((EditTextPreference)findPreference(StaticProviderOptions.PLACE_ELEVATION.name()));

        latitude =
                ((LongitudeLatitudePreference)findPreference(
                        LatitudeLongitudeProviderOptions.LATITUDE.name()));
        longitude =
                ((LongitudeLatitudePreference)findPreference(
                        LatitudeLongitudeProviderOptions.LONGITUDE.name()));
        latLongElevation =
                ((EditTextPreference)findPreference(
                        LatitudeLongitudeProviderOptions.LATITUDE_LONGITUDE_ELEVATION.name()));

        overrideSystemTimeZone =
                ((CheckBoxPreference)findPreference(TimeZoneOptions.OVERRIDE_SYSTEM_TIME_ZONE.name()));
        timeZoneAreas =
                ((ListPreference)findPreference(TimeZoneOptions.TIME_ZONE_AREA.name()));
        timeZoneLocales =
                ((ListPreference)findPreference(TimeZoneOptions.TIME_ZONE_LOCALE.name()));

        // configureTimeZones leaves a one-entry placeholder list, so the overridingSystemTimeZone
        // call below cannot yet enable the area selector; onPostExecute does that once loading is
        // done.
        configureDependencies();
        configureTimeZones();

        // If several providers are stored as checked, dynamic wins over static, and static over
        // latitude/longitude; each select method then unchecks the others.
        if (useDynamicPos.isChecked()) {
            dynamicProviderSelected();
        } else if (useStaticLocation.isChecked()) {
            staticProviderSelected();
        } else if (useLatLong.isChecked()) {
            latLongProviderSelected();
        } else {
            // set dynamic position if nothing's selected
            useDynamicPos.setChecked(true);
            dynamicProviderSelected();
        }

        overridingSystemTimeZone(overrideSystemTimeZone.isChecked());

        // Taken last, so changes onCreate makes itself, such as defaulting to dynamic position,
        // don't count as user edits.
        prefsBeforeEditing = prefs.getAll();
    }

    @Override
    public void onBackPressed() {
        // Map.equals compares every key and value; a change that is later reverted counts as no
        // change.
        setResult(prefs.getAll().equals(prefsBeforeEditing) ? RESULT_CANCELED : RESULT_OK);
        finish();
        super.onBackPressed();
    }

    private void configureDependencies() {
        // Returning true lets the new value be stored, and returning false rejects it.
        Preference.OnPreferenceChangeListener listener = (preference, newValue) -> {
            if (handlingPrefChange) {
                return true;
            }
            handlingPrefChange = true;

            try {
                // Elevation is checked on its own because it is not one of the exclusive cases
                // below.
                if (useElevation == preference) {
                    boolean enabled = ((boolean)newValue);
                    latLongElevation.setEnabled(enabled);
                    placeElevation.setEnabled(enabled);

                    // Turning elevation off clears both elevation texts, so stale heights are not
                    // kept.
                    if (!enabled) {
                        latLongElevation.setText("");
                        placeElevation.setText("");
                    }
                }

                // Unchecking the active provider is refused and true is written back. The only way
                // to switch providers is to check a different one, and its select method then
                // clears the others.
                if (useDynamicPos == preference) {
                    if ((Boolean)newValue) {
                        dynamicProviderSelected();
                    } else {
                        // can't unset dynamic
                        prefs.edit()
                                .putBoolean(LocationProviders.DYNAMIC_POSITION.name(), true)
                                .apply();
                        return false;
                    }
                } else if (useStaticLocation == preference) {
                    if ((Boolean)newValue) {
                        staticProviderSelected();
                    } else {
                        // can't unset static
                        prefs.edit()
                                .putBoolean(LocationProviders.STATIC_POSITION.name(), true)
                                .apply();
                        return false;
                    }
                } else if (useLatLong == preference) {
                    if ((Boolean)newValue) {
                        latLongProviderSelected();
                    } else {
                        // can't unset latitude/longitude
                        prefs.edit()
                                .putBoolean(LocationProviders.LATITUDE_LONGITUDE_POSITION.name(), true)
                                .apply();
                        return false;
                    }
                } else if (place == preference) {
                    updateSummary(place, newValue.toString(), "");
                } else if (latitude == preference) {
                    // The latitude summary reads as the new value followed by the explanatory
                    // text, with a space between them.
                    updateSummary(latitude,
                            newValue.toString(),
                            getString(R.string.use_latitude_pref_summary));

                } else if (longitude == preference) {
                    updateSummary(longitude,
                            newValue.toString(),
                            getString(R.string.use_longitude_pref_summary));
                } else if (latLongElevation == preference || placeElevation == preference) {
                    String elevation = newValue.toString();
                    // Empty or "0" shows sea level. Any other value, such as 250, shows as "250"
                    // plus the meters text.
                    if (elevation.isEmpty() || "0".equals(elevation)) {
                        updateSummary(preference, getString(R.string.sea_level), "");
                    } else {
                        updateSummary(preference, elevation, getString(R.string.meters));
                    }
                } else if (overrideSystemTimeZone == preference) {
                    overridingSystemTimeZone((Boolean)newValue);
                } else if (timeZoneAreas == preference) {
                    // Picking an area refills the locale list from the loaded map; the summary
                    // shows the area name.
                    updateSummary(timeZoneAreas, "", newValue.toString());
                    updateLocaleSelector(newValue.toString());
                } else if (timeZoneLocales == preference) {
                    updateSummary(timeZoneLocales, "", newValue.toString());
                }
            } finally {
                handlingPrefChange = false;
            }
            return true;
        };

        // All twelve preferences share one listener, which tells them apart by object identity.
        useElevation.setOnPreferenceChangeListener(listener);
        useDynamicPos.setOnPreferenceChangeListener(listener);
        useStaticLocation.setOnPreferenceChangeListener(listener);
        useLatLong.setOnPreferenceChangeListener(listener);
        place.setOnPreferenceChangeListener(listener);
        placeElevation.setOnPreferenceChangeListener(listener);
        latitude.setOnPreferenceChangeListener(listener);
        longitude.setOnPreferenceChangeListener(listener);
        latLongElevation.setOnPreferenceChangeListener(listener);
        overrideSystemTimeZone.setOnPreferenceChangeListener(listener);
        timeZoneAreas.setOnPreferenceChangeListener(listener);
        timeZoneLocales.setOnPreferenceChangeListener(listener);
    }

    /**
     * Static and filled once per process. Later screens reuse it, and TreeMap keeps the areas in
     * sorted order.
     */
    private static final Map<String,List<String>> timeZoneAreasToLocales = new TreeMap<>();
    private void configureTimeZones() {
        // set an initial state while we're loading values.
        timeZoneAreas.setEntries(new CharSequence[] {"N/A"});
        timeZoneAreas.setEntryValues(new CharSequence[] {"-- Loading --"});
        timeZoneAreas.setEnabled(false);

        new AsyncTask<Void,Void,Map<String, List<String>>>() {
            @Override
            protected Map<String, List<String>> doInBackground(Void... voids) {
                // Already filled by an earlier screen, so the rebuild is skipped.
                if (!timeZoneAreasToLocales.isEmpty()) {
                    return timeZoneAreasToLocales;
                }

                String[] allIds = TimeZone.getAvailableIDs();
                for (String id : allIds) {
                    // IDs are split at the first slash: America/Argentina/Buenos_Aires gives area
                    // America and locale Argentina/Buenos_Aires. IDs without a slash, such as UTC,
                    // are left out.
                    int areaBreak = id.indexOf("/");
                    if (-1 != areaBreak) {
                        String area = id.substring(0, areaBreak);
                        String locale = id.substring(areaBreak + 1);

                        List<String> locales = timeZoneAreasToLocales.get(area);
                        if (locales == null) {
                            locales = new ArrayList<>();
                            timeZoneAreasToLocales.put(area, locales);
                        }
                        locales.add(locale);
                    }
                }

                for (Map.Entry<String, List<String>> mapEntry : timeZoneAreasToLocales.entrySet()) {
                    List<String> locales = mapEntry.getValue();
                    // Each area's locales are sorted so the list shows in alphabetical order.
                    Collections.sort(locales);
                }

                return timeZoneAreasToLocales;
            }

            @Override
            protected void onPostExecute(Map<String, List<String>> areasToLocales) {
                super.onPostExecute(areasToLocales);
                // The area selector is enabled if override is on, the locale selector only if an
                // area is already stored as well.
                boolean localesEnabled = overrideSystemTimeZone.isChecked();

                Set<String> topLevels = areasToLocales.keySet();
                // Entries and values are the same strings, so the stored area value is the area
                // name itself.
                String[] array = topLevels.toArray(new String[topLevels.size()]);
                timeZoneAreas.setEntries(array);
                timeZoneAreas.setEntryValues(array);

                String area = prefs.getString(TimeZoneOptions.TIME_ZONE_AREA.name(), null);
                if (area == null) {
                    // hard-disable the locales if there's no area
                    localesEnabled = false;
                } else {
                    // updateLocaleSelector also enables the locale list; the setEnabled call below
                    // then applies the final decision, which is on only if override is checked and
                    // an area is stored.
                    updateLocaleSelector(area);
                }
                // Now that real areas are present, the area selector simply follows the override
                // checkbox.
                timeZoneAreas.setEnabled(overrideSystemTimeZone.isChecked());
                timeZoneLocales.setEnabled(localesEnabled);
            }
        }.execute((Void)null);
    }

    private void dynamicProviderSelected() {
        // The permission check only shows an explanation; it requests nothing, and dynamic
        // position stays selected either way.
        boolean hasFineLocation = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean hasCoarseLocation = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        if(!hasFineLocation && !hasCoarseLocation) {
            // If none of the permission requirements are met, show a dialog explaining
            // what is needed.
            new AlertDialog.Builder(LocationProviderPreferences.this)
                    .setTitle(R.string.dynamic_position_pref_title)
                    .setMessage(R.string.dynamic_position__requirements)
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }

        // Unchecking the other providers also stores false for them, and their summaries go back
        // to the generic prompts.
        useStaticLocation.setChecked(false);
        useLatLong.setChecked(false);
        updateSummary(place, "", getString(R.string.static_location_pref_summary));
        updateSummary(latitude, "", getString(R.string.use_latitude_pref_summary));
        updateSummary(longitude, "", getString(R.string.use_longitude_pref_summary));
    }

    private void staticProviderSelected() {
        useDynamicPos.setChecked(false);
        useLatLong.setChecked(false);
        updateSummary(latitude, "", getString(R.string.use_latitude_pref_summary));
        updateSummary(longitude, "", getString(R.string.use_longitude_pref_summary));

        String placeText = prefs.getString(StaticProviderOptions.PLACE.name(), "");
        updateSummary(place, placeText, "");

        // A missing elevation defaults to "0" and shows as sea level; setText also pushes the
        // stored value into the field.
        String elevation = prefs.getString(StaticProviderOptions.PLACE_ELEVATION.name(), "0");
        placeElevation.setText(elevation);
        if ("0".equals(elevation)) {
            updateSummary(placeElevation, getString(R.string.sea_level), "");
        } else {
            updateSummary(placeElevation, elevation, getString(R.string.meters));
        }
        // The elevation field can only be edited while the elevation option is on.
        placeElevation.setEnabled(useElevation.isChecked());
    }

    private void latLongProviderSelected() {
        useDynamicPos.setChecked(false);
        useStaticLocation.setChecked(false);
        updateSummary(place, "", getString(R.string.static_location_pref_summary));

        // "-1" is the default for no stored coordinate; then the summary keeps the generic prompt
        // set when the provider was cleared.
        String lat = prefs.getString(LatitudeLongitudeProviderOptions.LATITUDE.name(), "-1");
        if (!"-1".equals(lat)) {
            updateSummary(latitude, lat, getString(R.string.use_latitude_pref_summary));
        }
        latitude.init(lat, true);

        String lon = prefs.getString(LatitudeLongitudeProviderOptions.LONGITUDE.name(), "-1");
        if (!"-1".equals(lon)) {
            updateSummary(longitude, lon, getString(R.string.use_longitude_pref_summary));
        }
        longitude.init(lon, false);

        String elevation =
                prefs.getString(LatitudeLongitudeProviderOptions.LATITUDE_LONGITUDE_ELEVATION.name(), "0");
        latLongElevation.setText(elevation);
        if ("0".equals(elevation)) {
            updateSummary(latLongElevation, getString(R.string.sea_level), "");
        } else {
            updateSummary(latLongElevation, elevation, getString(R.string.meters));
        }
        latLongElevation.setEnabled(useElevation.isChecked());
    }

    /**
     * When enabled, this reads the stored area and locale. The selectors are turned on only after
     * the real areas have loaded, and only if an area is stored. When no area is stored, or
     * override is off, both summaries show the generic prompts; for example, turning override off
     * shows the area and locale prompts.
     */
    private void overridingSystemTimeZone(boolean isEnabled) {
        String defaultArea = null;
        String defaultLocale = null;
        if (isEnabled) {
            defaultArea = prefs.getString(TimeZoneOptions.TIME_ZONE_AREA.name(), null);
            defaultLocale = prefs.getString(TimeZoneOptions.TIME_ZONE_LOCALE.name(), getString(R.string.time_zone_locale_summary));

            CharSequence[] areas = timeZoneAreas.getEntries();
            // More than one entry means the background load has replaced the single placeholder.
            if (areas != null && areas.length > 1) {
                // only enable the area/locale selectors once the time zone areas have been loaded
                timeZoneAreas.setEnabled(true);
                // A null area here disables the locale list and gives it a placeholder entry.
                updateLocaleSelector(defaultArea);
            }
        } else {
            timeZoneAreas.setEnabled(false);
            timeZoneLocales.setEnabled(false);
        }

        if (defaultArea == null) {
            defaultArea = getString(R.string.time_zone_area_summary);
            defaultLocale = getString(R.string.time_zone_locale_summary);
        }

        updateSummary(timeZoneAreas, "", defaultArea);
        updateSummary(timeZoneLocales, "", defaultLocale);
    }

    private void updateLocaleSelector(String area) {
        String[] locales;
        // A non-null area must be a key of the loaded map, because its locale list is read
        // straight from it.
        if (area != null) {
            List<String> localeList = timeZoneAreasToLocales.get(area);
            locales = localeList.toArray(new String[localeList.size()]);
            timeZoneLocales.setEnabled(true);

            // If the current locale is not in the new area's list, only the summary is reset to
            // the prompt; the stored value stays as it is.
            if (!localeList.contains(timeZoneLocales.getValue())) {
                updateSummary(timeZoneLocales, "", getString(R.string.time_zone_locale_summary));
            }
        } else {
            locales = new String[] {"--No Area Selected--"};
            timeZoneLocales.setEnabled(false);
        }

        timeZoneLocales.setEntries(locales);
        timeZoneLocales.setEntryValues(locales);
    }

    /**
     * Joined with one space, so an empty part leaves a leading or trailing space: ("", "Asia")
     * gives " Asia".
     */
    private void updateSummary(Preference pref, String start, String end) {
        pref.setSummary(start + " " + end);
    }
}
