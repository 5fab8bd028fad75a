/*
 * Shows the location settings screen, where three check boxes choose how the position is found
 * (live position, a named place, or typed latitude and longitude), with their option fields and a
 * time zone override beneath them. onCreate binds the screen to a named preferences file, wires
 * one shared change listener to every field and starts a background lookup of time zone IDs. It
 * then applies whichever provider box is stored as ticked. The listener and the three provider
 * methods keep one provider box ticked and rewrite field summaries through updateSummary. The time
 * zone area list comes from a static map built on the first lookup and reused afterwards, and
 * choosing an area refills the locale list from that map.
 */
package com.ellevo.zmanim.android.prefs;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;

import com.ellevo.util.Version;
import com.ellevo.zmanim.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;

public class EditLocationProviderPreferences extends PreferenceActivity
{
   private LongitudeLatitudePreference latitude;
   private LongitudeLatitudePreference longitude;
   private CheckBoxPreference overrideSystemTimeZone;
   private ListPreference timeZoneAreas;
   private ListPreference timeZoneLocales;
   private CheckBoxPreference useDynamicPos;
   private CheckBoxPreference useStaticLocation;
   private CheckBoxPreference useLatLong;
   private EditTextPreference place;
   /**
    * Reads the same named file the screen's fields persist to, so values read here are the ones
    * the fields stored.
    */
   private SharedPreferences prefs;

   /**
    * Maps each area (the text before the first slash of a time zone ID) to its sorted locales.
    * Being static, it outlives this activity, so a later screen reuses it instead of scanning the
    * IDs again. The TreeMap keeps the areas in alphabetical order for the list.
    */
   private static final Map<String, List<String>> timeZoneAreasToLocales = new TreeMap<String, List<String>>();

   private boolean handlingPrefChange = false;

   // If this is true, we are already processing one pref change, so we do
   // not handle another.

   @SuppressWarnings("deprecation")
   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      // This must come before addPreferencesFromResource so that the fields read and write the
      // named file rather than the default one.
      getPreferenceManager().setSharedPreferencesName(ZmanimPrefs.LOCATION_MANAGEMENT.name());
      addPreferencesFromResource(R.xml.location_provider_prefs);

      prefs = getSharedPreferences(ZmanimPrefs.LOCATION_MANAGEMENT.name(), MODE_PRIVATE);

      useDynamicPos = (CheckBoxPreference) findPreference(LocationProviders.DYNAMIC_POSITION.name());
      useStaticLocation = (CheckBoxPreference) findPreference(LocationProviders.STATIC_POSITION.name());
      useLatLong = (CheckBoxPreference) findPreference(LocationProviders.LATITUDE_LONGITUDE_POSITION.name());

      place = (EditTextPreference) findPreference(LocationProviders.StaticProviderOptions.PLACE.name());

      latitude = (LongitudeLatitudePreference) findPreference(LocationProviders.LatitudeLongitudeProviderOptions.LATITUDE
            .name());
      longitude = (LongitudeLatitudePreference) findPreference(LocationProviders.LatitudeLongitudeProviderOptions.LONGITUDE
            .name());
      overrideSystemTimeZone = (CheckBoxPreference) findPreference(LocationProviders.TimeZoneOptions.OVERRIDE_SYSTEM_TIME_ZONE
            .name());

      timeZoneAreas = (ListPreference) findPreference(LocationProviders.TimeZoneOptions.TIME_ZONE_AREA.name());

      timeZoneLocales = (ListPreference) findPreference(LocationProviders.TimeZoneOptions.TIME_ZONE_LOCALE.name());

      configureDependencies();
      configureTimeZones();

      // Update UI to reflect current choices. Only one should be set.
      // Otherwise, set a good default.
      if (useDynamicPos.isChecked())
      {
         dynamicProviderSelected();
      }
      else if (useStaticLocation.isChecked())
      {
         staticProviderSelected();
      }
      else if (useLatLong.isChecked())
      {
         latLongProviderSelected();
      }
      else
      {
         // No provider is checked, so dynamic position becomes the default, stored and ticked.
         useDynamicPos.setChecked(true);
         dynamicProviderSelected();
      }

      // The area list still holds the one-entry placeholder here, because the lookup result is
      // delivered on this same thread only after onCreate returns. So this call sets the
      // summaries, and onPostExecute settles the enabled state.
      overridingSystemTimeZone(overrideSystemTimeZone.isChecked());
      // Outside development builds the prefer-cached-location box is removed from the dynamic
      // category, so it is not shown.
      if (!Version.isDevelopment())
      {
         PreferenceCategory category = (PreferenceCategory) findPreference(LocationProviders.DYNAMIC_LOCATION_CATEGORY
               .name());
         CheckBoxPreference preferCachedLocation = (CheckBoxPreference) findPreference(LocationProviders.DynamicProviderOptions.PREFER_CACHED_LOCATION
               .name());
         category.removePreference(preferCachedLocation);
      }

   }

   @SuppressWarnings("deprecation")
   private void configureDependencies()
   {
      Preference.OnPreferenceChangeListener prefChangeListener = new Preference.OnPreferenceChangeListener()
      {
         @Override
         public boolean onPreferenceChange(Preference preference, Object newValue)
         {
            // While one change is being handled, a nested change is not processed, but it is still
            // accepted by the return true at the end.
            if (!handlingPrefChange)
            {
               handlingPrefChange = true;
               try
               {
                  // Ticking a provider box unticks the other two through the selection methods.
                  // Unticking the ticked box is refused, so a provider stays chosen.
                  if (useDynamicPos == preference)
                  {
                     if ((Boolean) newValue)
                     {
                        dynamicProviderSelected();

                     }
                     else
                     {
                        // Revert. We do not want all options to be unchecked.
                        prefs.edit().putBoolean(LocationProviders.DYNAMIC_POSITION.name(), true).commit();
                        // Returning false rejects the untick, so the box keeps its stored true
                        // value.
                        return false;
                     }
                  }
                  else if (useStaticLocation == preference)
                  {
                     if ((Boolean) newValue)
                     {
                        staticProviderSelected();

                     }
                     else
                     {
                        // Revert. We do not want all options to be unchecked.
                        prefs.edit().putBoolean(LocationProviders.STATIC_POSITION.name(), true).commit();
                        return false;
                     }
                  }
                  else if (useLatLong == preference)
                  {
                     if ((Boolean) newValue)
                     {
                        latLongProviderSelected();

                     }
                     else
                     {
                        // Revert. We do not want all options to be unchecked.
                        prefs.edit().putBoolean(LocationProviders.LATITUDE_LONGITUDE_POSITION.name(), true).commit();
                        return false;
                     }
                  }
                  else
                  { // It is necessarily one of the children.
                     if (place == preference)
                     {
                        // Place has no hint text, so its summary becomes the new name followed by
                        // a space.
                        updateSummary(place, newValue.toString(), "");
                     }
                     else if (latitude == preference)
                     {
                        // Example: a new value 31.5 gives the summary "31.5 " followed by the
                        // latitude hint text.
                        updateSummary(latitude, newValue.toString(), getString(R.string.use_latitude_pref_summary));
                     }
                     else if (longitude == preference)
                     {
                        updateSummary(longitude, newValue.toString(), getString(R.string.use_longitude_pref_summary));
                     }
                     else if (overrideSystemTimeZone == preference)
                     {
                        overridingSystemTimeZone(((Boolean) newValue));
                     }
                     else if (timeZoneAreas == preference)
                     {
                        // The area summary shows the new area, and the locale list is rebuilt for
                        // it so that only that area's locales can be picked.
                        updateSummary(timeZoneAreas, "", newValue.toString());
                        updateLocaleSelector(newValue.toString());

                     }
                     else if (timeZoneLocales == preference)
                     {
                        updateSummary(timeZoneLocales, "", newValue.toString());

                     }
                  }
               }
               finally
               {
                  handlingPrefChange = false;
               }
            }
            // True for every change but the unticks forced back above, which are not stored.
            return true;
         }
      };
      useDynamicPos.setOnPreferenceChangeListener(prefChangeListener);
      useStaticLocation.setOnPreferenceChangeListener(prefChangeListener);
      useLatLong.setOnPreferenceChangeListener(prefChangeListener);

      place.setOnPreferenceChangeListener(prefChangeListener);
      latitude.setOnPreferenceChangeListener(prefChangeListener);
      longitude.setOnPreferenceChangeListener(prefChangeListener);
      overrideSystemTimeZone.setOnPreferenceChangeListener(prefChangeListener);
      timeZoneAreas.setOnPreferenceChangeListener(prefChangeListener);
      timeZoneLocales.setOnPreferenceChangeListener(prefChangeListener);
   }

   private void configureTimeZones()
   {
      // Until the lookup finishes, the area list holds a single placeholder entry and is disabled.
      // overridingSystemTimeZone relies on that one-entry length to tell that the list is not
      // loaded yet.
      timeZoneAreas.setEntries(new CharSequence[]
      { "N/A" });
      timeZoneAreas.setEntryValues(new CharSequence[]
      { "-- Loading --" });
      timeZoneAreas.setEnabled(false);

      AsyncTask<Void, Void, Map<String, List<String>>> lookupTimeZones =
         new AsyncTask<Void, Void, Map<String, List<String>>>()
         {

            @Override
            protected Map<String, List<String>> doInBackground(Void... params)
            {
               Map<String, List<String>> result;
               // The static map is filled only once; a later lookup returns it as it stands.
               if (!timeZoneAreasToLocales.isEmpty())
               {
                  result = timeZoneAreasToLocales;
               }
               else
               {
                  String[] ids = TimeZone.getAvailableIDs();
                  // Example: "America/Argentina/Buenos_Aires" splits at the first slash into area
                  // "America" and locale "Argentina/Buenos_Aires", while an ID with no slash, such
                  // as "UTC", is skipped.
                  for (String id : ids)
                  {
                     int slash = id.indexOf("/");
                     if (-1 != slash)
                     {
                        String area = id.substring(0, slash);
                        String locale = id.substring(slash + 1);
                        List<String> locales = timeZoneAreasToLocales.get(area);
                        if (locales == null)
                        {
                           locales = new ArrayList<String>();
                           timeZoneAreasToLocales.put(area, locales);
                        }
                        locales.add(locale);
                     }
                  }
                  // Each list is sorted once, after all IDs have been added.
                  for (Map.Entry<String, List<String>> entry : timeZoneAreasToLocales.entrySet())
                  {
                     Collections.sort(entry.getValue());
                  }
                  result = timeZoneAreasToLocales;
               }
               return result;
            }

            @Override
            protected void onPostExecute(Map<String, List<String>> timeZoneAreasToLocales)
            {
               super.onPostExecute(timeZoneAreasToLocales);
               // The area selector is enabled when the override box is ticked, the locale selector
               // only when an area was stored earlier as well.
               boolean shouldEnable = overrideSystemTimeZone.isChecked();
               // The keys come out in TreeMap order, so the areas are listed alphabetically.
               // Entries and values are the same strings, so the stored value is the area name
               // itself.
               Set<String> keys = timeZoneAreasToLocales.keySet();
               String[] areas = keys.toArray(new String[keys.size()]);
               timeZoneAreas.setEntries(areas);
               timeZoneAreas.setEntryValues(areas);

               // Update according to preference
               String storedAreaPref = prefs.getString(LocationProviders.TimeZoneOptions.TIME_ZONE_AREA.name(), null);
               if (storedAreaPref == null)
               {
                  shouldEnable = false;
               }
               else
               {
                  // This refills the locale list for the stored area and enables the locale
                  // selector, but the setEnabled call below runs afterwards and decides the final
                  // state.
                  updateLocaleSelector(storedAreaPref);
               }

               timeZoneAreas.setEnabled(overrideSystemTimeZone.isChecked());
               timeZoneLocales.setEnabled(shouldEnable);
            }
         };
      lookupTimeZones.execute((Void) null);
   }

   /**
    * Live position uses none of the option fields, so all three go back to their hint text with an
    * empty value in front.
    */
   private void dynamicProviderSelected()
   {
      useStaticLocation.setChecked(false);
      useLatLong.setChecked(false);

      updateSummary(place, "", getString(R.string.static_location_pref_summary));
      updateSummary(latitude, "", getString(R.string.use_latitude_pref_summary));
      updateSummary(longitude, "", getString(R.string.use_longitude_pref_summary));
   }

   private void staticProviderSelected()
   {
      useDynamicPos.setChecked(false);
      useLatLong.setChecked(false);

      updateSummary(latitude, "", getString(R.string.use_latitude_pref_summary));
      updateSummary(longitude, "", getString(R.string.use_longitude_pref_summary));

      // The stored place name, or an empty string if none is stored, becomes the whole summary.
      String placeName =
         prefs.getString(LocationProviders.StaticProviderOptions.PLACE.name(), "");
      updateSummary(place, placeName, "");
   }

   private void latLongProviderSelected()
   {
      useDynamicPos.setChecked(false);
      useStaticLocation.setChecked(false);

      updateSummary(place, "", getString(R.string.static_location_pref_summary));

      // "-1" is the default when no latitude is stored. For that value the summary is left
      // unchanged, while init still receives it.
      String preference =
         prefs.getString(LocationProviders.LatitudeLongitudeProviderOptions.LATITUDE.name(), "-1");
      if (!"-1".equals(preference))
         updateSummary(latitude, preference, getString(R.string.use_latitude_pref_summary));
      latitude.init(preference, true);

      preference =
         prefs.getString(LocationProviders.LatitudeLongitudeProviderOptions.LONGITUDE.name(),
            "-1");
      if (!"-1".equals(preference))
         updateSummary(longitude, preference, getString(R.string.use_longitude_pref_summary));
      // Longitude is handled the same way, except that init receives false here and true for
      // latitude.
      longitude.init(preference, false);
   }

   private void overridingSystemTimeZone(boolean useOverrideTimeZone)
   {
      // Both stay null when the override is off, so the summaries below fall back to the hint
      // strings.
      String timeZoneArea = null;
      String timeZoneLocale = null;
      if (useOverrideTimeZone)
      {
         timeZoneArea = prefs.getString(LocationProviders.TimeZoneOptions.TIME_ZONE_AREA.name(), null);
         timeZoneLocale = prefs.getString(LocationProviders.TimeZoneOptions.TIME_ZONE_LOCALE.name(), getString(R.string.time_zone_locale_summary));
         CharSequence[] storedEntries = timeZoneAreas.getEntries(); // check for just one entry
         // A length of one means the placeholder from configureTimeZones is still in place. In
         // that case the area selector is not enabled and the locales are not refilled until the
         // real areas have loaded.
         if (storedEntries != null && storedEntries.length > 1)
         {
            timeZoneAreas.setEnabled(true);
            updateLocaleSelector(timeZoneArea);
         }
      }
      else
      {
         timeZoneAreas.setEnabled(false);
         timeZoneLocales.setEnabled(false);
      }

      // Always update summary.
      if (timeZoneArea == null)
      {
         // With no stored area, the locale summary is reset as well, even if a locale value was
         // stored.
         timeZoneArea = getString(R.string.time_zone_area_summary);
         timeZoneLocale = getString(R.string.time_zone_locale_summary);
      }

      updateSummary(timeZoneAreas, "", timeZoneArea);
      updateSummary(timeZoneLocales, "", timeZoneLocale);
   }

   @SuppressWarnings("deprecation")
   private void updateLocaleSelector(String timeZoneArea)
   {
      String[] locales;
      // A null area leaves the locale list disabled, with a single placeholder entry.
      if (timeZoneArea != null)
      {
         List<String> localesList = timeZoneAreasToLocales.get(timeZoneArea);
         locales = localesList.toArray(new String[localesList.size()]);
         timeZoneLocales.setEnabled(true);

         // Reset the locale summary if the selected locale is not in the list.
         if (!localesList.contains(timeZoneLocales.getValue()))
         {
            updateSummary(timeZoneLocales, "", getString(R.string.time_zone_locale_summary));
         }
      }
      else
      {
         locales = new String[]
         { "--No Area Selected--" };
         timeZoneLocales.setEnabled(false);
      }

      // Entries and values are the same locale strings, so the stored locale is the text after the
      // area's slash, for example "New_York" for area "America".
      timeZoneLocales.setEntries(locales);
      timeZoneLocales.setEntryValues(locales);
   }

   private void updateSummary(Preference preference, String value, String originalSummary)
   {
      // Joins the value and the hint with a space. Example: value "" and hint "Area" give " Area",
      // and value "12.3" with hint "" gives "12.3 ".
      preference.setSummary(value + " " + originalSummary);
   }
}
