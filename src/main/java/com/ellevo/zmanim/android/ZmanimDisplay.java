/*
 * Fills the activity's list with one zman per zman type for the current date and location, and
 * rebuilds the list when either changes. Date and location arrive through listeners registered on
 * the activity in the constructor, and are stored in fields that every rebuild reads; no list is
 * shown until both have arrived. Tapping a row opens a ZmanimSelector for that row's type, and the
 * chosen alternative is saved by type name in preferences before the list is rebuilt with it.
 * onDestroy must be called to unregister both listeners.
 */
package com.ellevo.zmanim.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.ellevo.util.LogUtils;
import com.ellevo.util.Pair;
import com.ellevo.zmanim.android.location.LocationChangedEvent;
import com.ellevo.zmanim.android.location.LocationNameUpdatedEvent;
import com.ellevo.zmanim.android.prefs.PersonalPreferences;
import com.ellevo.zmanim.android.prefs.ZmanimPrefs;
import com.ellevo.zmanim.android.zmanList.ZmanRowWrapper;
import com.ellevo.zmanim.android.zmanList.ZmanimListAdapter;
import com.ellevo.zmanim.calendar.HebrewDate;
import com.ellevo.zmanim.location.ZmanimLocation;
import com.ellevo.zmanim.zman.Zman;
import com.ellevo.zmanim.zman.ZmanFormatter;
import com.ellevo.zmanim.zman.Zmanim;

import java.util.Arrays;
import java.util.List;

class ZmanimDisplay
{
    /**
     * Both null until the first date and location events; getListAdapter returns null while either
     * is missing.
     */
    private HebrewDate currentDate;
    private ZmanimLocation currentLocation;
    /**
     * Maps each zman type name to the name of the alternative the user picked.
     */
    private final SharedPreferences zmanimSelectionPrefs;
    private final ZmanFormatter zmanFormatter;
    private final DateChangedEvent.Listener dateChangeListener;
    private final LocationChangedEvent.Listener locationChangeListener;
    /**
     * Created on the first row tap and reused for later taps.
     */
    private ZmanimSelector selector;
    private final ZmanimActivity zmanimActivity;

    ZmanimDisplay(final ZmanimActivity zmanimActivity, ZmanFormatter zmanFormatter)
    {
        this.zmanimActivity = zmanimActivity;
        this.zmanFormatter = zmanFormatter;
        this.zmanimSelectionPrefs = zmanimActivity.getSharedPreferences(ZmanimPrefs.ZMANIM_SELECTION.name(), Context.MODE_PRIVATE);

        // The row click listener is set once on the activity's list view and stays in place for
        // every adapter later set on it.
        listenToRows();

        this.dateChangeListener = new DateChangedEvent.Listener()
        {
            public void onDateChanged(DateChangedEvent event)
            {
                // The new date is kept even when no adapter can be built yet, so a later location
                // event can use it.
                currentDate = event.getEventInfo();
                ListAdapter listAdapter = getListAdapter(currentDate, currentLocation);
                if(listAdapter != null)
                {
                    zmanimActivity.setAdapter(listAdapter);
                }
            }
        };
        zmanimActivity.addDateChangeListener(dateChangeListener);
        this.locationChangeListener = new LocationChangedEvent.Listener()
        {
            public void onLocationChanged(LocationChangedEvent event)
            {
                ZmanimDisplay.this.handleLocationChanged(event, zmanimActivity);
            }

            public void onProgress(String message)
            {
            }

            public void onLocationNameUpdated(LocationNameUpdatedEvent event)
            {
            }
        };
        zmanimActivity.addLocationChangeListener(locationChangeListener);
    }

    /**
     * Unregisters both listeners so the activity stops calling into this display.
     */
    void onDestroy()
    {
        zmanimActivity.removeDateChangeListener(dateChangeListener);
        zmanimActivity.removeLocationChangeListener(locationChangeListener);
    }

    private void handleLocationChanged(LocationChangedEvent event, final ZmanimActivity zmanimActivity)
    {
        // Kept so the distance moved can be measured against the previous location.
        ZmanimLocation lastLocation = currentLocation;
        currentLocation = event.getEventInfo();
        SharedPreferences personalPrefs = zmanimActivity.getSharedPreferences(ZmanimPrefs.PERSONAL.name(), Context.MODE_PRIVATE);
        boolean useElevation = personalPrefs.getBoolean(PersonalPreferences.Prefs.USE_ELEVATION.name(), false);
        // Elevation is zeroed on the shared location object when the preference is off; the
        // default is off. This is done before the distance check, since a location kept after a
        // small move is used by later date changes and selections too.
        if(!useElevation && currentLocation != null)
        {
            currentLocation.setElevation(0);
        }

        // refresh only when the location moved at least 1 km
        if(lastLocation == null || currentLocation == null || !(currentLocation.getGeodesicDistance(lastLocation) < 1000))
        {
            ListAdapter listAdapter = getListAdapter(currentDate, currentLocation);
            if(listAdapter != null)
            {
                zmanimActivity.setAdapter(listAdapter);
            }
        }
    }

    /**
     * Builds one row per Zmanim group returned for the date and location, in that order, each
     * showing the saved or default alternative.
     */
    private ListAdapter getListAdapter(HebrewDate date, ZmanimLocation location)
    {
        ListAdapter adapter;
        if(date == null || location == null)
        {
            // need both date and location
            adapter = null;
        }
        else
        {
            List<Zmanim> daysZmanim = date.getZmanim(location);
            int numZmanim = daysZmanim.size();
            Zman[] zmanimToDisplay = new Zman[numZmanim];
            for(int i = 0; i < numZmanim; i++)
            {
                Zmanim current = daysZmanim.get(i);
                zmanimToDisplay[i] = getZman(current);
            }
            adapter = new ListAdapter(zmanimActivity, Arrays.asList(zmanimToDisplay));
        }
        return adapter;
    }

    private void listenToRows()
    {
        final ZmanimSelector.SelectionCallback selectionCallback =  new ZmanimSelector.SelectionCallback()
        {
            public void selected(Zmanim.Type type, Zman selection)
            {
                // The chosen zman's name is stored under the type's name, replacing any earlier
                // choice, and committed before the list is rebuilt so that getZman reads it.
                SharedPreferences.Editor editor = zmanimSelectionPrefs.edit();
                editor.putString(type.name, selection.name);
                editor.commit();
                // Logs the change as a single pair of type name and zman name.
                LogUtils.logEvent("Zman Change", Arrays.asList(new  Pair<String>(type.name, selection.name)));
                zmanimActivity.setAdapter(getListAdapter(currentDate, currentLocation));
            }
        };

        zmanimActivity.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener()
                                                                    {

                                                                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
                                                                        {
                                                                            if(selector == null)
                                                                            {
                                                                                selector = new ZmanimSelector(zmanimActivity, zmanFormatter);
                                                                            }
                                                                            // Reads the adapter currently set on the list; the
                                                                            // tapped position gives the Zman shown in that row,
                                                                            // whose type the selector then offers alternatives
                                                                            // for.
                                                                            ListAdapter adapter = (ListAdapter) zmanimActivity.getListView().getAdapter();
                                                                            Zman zman = adapter.getItem(position);
                                                                            selector.selectFrom(currentDate, currentLocation, zman.type, selectionCallback);
                                                                        }
                                                                    });
    }


    /**
     * Looks up the stored name for this type and falls back to the group's default when getByName
     * finds nothing for it.
     */
    private Zman getZman(Zmanim zmanim)
    {
        String zmanName = zmanimSelectionPrefs.getString(zmanim.type.name, null);
        Zman zman = zmanim.getByName(zmanName);
        if(zman == null)
        {
            zman = zmanim.getDefault();
        }
        return zman;
    }

    /**
     * Main-list row: the type name as the title, with the chosen alternative's name beneath it.
     */
    private static class RowWrapper extends ZmanRowWrapper
    {
        private RowWrapper(View zmanRowView, ZmanFormatter zmanFormatter)
        {
            super(zmanRowView, zmanFormatter);
        }

        protected  void updateTextFields(Zman data)
        {
            nameField.setText(data.type.name);
            descriptionField.setText(data.name);
        }
    }

    /**
     * Non-static so its rows can use this display's zmanFormatter.
     */
    private class ListAdapter extends ZmanimListAdapter
    {

        private ListAdapter(Context context, List<Zman> zmanim)
        {
            super(context, zmanim);
        }

        protected ZmanRowWrapper createRowWrapper(final View rowView)
        {
            return new RowWrapper(rowView, zmanFormatter);
        }

    }

}
