/*
 * Shows the day's zmanim in the activity's list and lets the user replace one by tapping its row.
 * displayZmanim swaps the adapter's list and clears old times. displayTimeForZman then fills in
 * times as the presenter's task produces them. The adapter maps each zman type both to the row
 * holder showing it and to its formatted time. A late time can then go straight into a visible
 * row, and rows created or recycled afterwards still get it. Taps go to the presenter, which asks
 * this view to open the selector, and the pick returns to the presenter.
 */
package com.ellevo.zmanim.android.display.daily.main;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.ellevo.mvp.AbstractView;
import com.ellevo.zmanim.android.zmanList.ZmanRowHolder;
import com.ellevo.zmanim.android.zmanList.ZmanimListAdapter;
import com.ellevo.zmanim.android.zmanList.ZmanimSelector;
import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.location.ZmanimLocation;
import com.ellevo.zmanlib.zman.Zman;
import com.ellevo.zmanlib.zman.Zmanim;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ZmanimViewImpl<P extends ZmanimPresenter> extends AbstractView<P> implements ZmanimView<P> {

    private final ListView listView;
    private ZmanimSelector selector;

    public ZmanimViewImpl(FragmentActivity owner, ZmanimSelector selector) {
        super(owner);
        this.selector = selector;
        // The activity's layout must contain a ListView with this id; otherwise listView is null
        // and setAdapter throws.
        this.listView = owner.findViewById(android.R.id.list);
        listView.setAdapter(new ZmanimViewListAdapter(owner, new ArrayList<>()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Zman zman = ((ZmanimViewListAdapter) parent.getAdapter()).getItem(position);
                getPresenter().userWantsToSeeZmanOptions(zman);
            }
        });
    }

    @Override
    public void displayZmanim(Zman[] zmanimForTheDay) {
        // Posted to the UI thread because this can be reached from event-bus or preference
        // callbacks, while the adapter and list may only be changed on the UI thread.
        owner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZmanimViewListAdapter adapter = (ZmanimViewListAdapter) listView.getAdapter();
                // Times of the previous list are dropped, so rows stay blank until theirs arrive.
                adapter.formattedZmanTimes.clear();
                adapter.updateZmanim(Arrays.asList(zmanimForTheDay));
            }
        });
    }

    @Override
    public void displayTimeForZman(Zman zman, String timeFormatted) {
        // Not posted, because the presenter calls this from onProgressUpdate, which already runs
        // on the UI thread.
        ZmanimViewListAdapter adapter = (ZmanimViewListAdapter) listView.getAdapter();
        adapter.updateTimeForZman(zman, timeFormatted);
    }

    @Override
    public void showZmanOptions(Zman selectedZman, ZmanimLocation currentLocation, HebrewDate currentDate) {
        ZmanimSelector.SelectionCallback callback = new ZmanimSelector.SelectionCallback() {
            @Override
            public void selected(Zman selection) {
                ZmanimViewImpl.this.getPresenter().userChangedZman(selection);
            }
        };
        // The callback sends the user's pick back to the presenter, which saves it and rebuilds
        // the list.
        selector.selectFrom(currentDate, currentLocation, selectedZman.type, callback);
    }

    private static class ZmanimViewListAdapter extends ZmanimListAdapter {
        /**
         * Both maps are keyed by zman type, so at most one row holder and one time are tracked per
         * type.
         */
        private final Map<Zmanim.Type, ZmanViewRowHolder> zmanZmanRowHolderMap = new HashMap<>();
        private final Map<Zmanim.Type, String> formattedZmanTimes = new HashMap<>();

        ZmanimViewListAdapter(Context context, List<Zman> zmanimList) {
            super(context, zmanimList);
        }

        void updateTimeForZman(Zman zman, String formattedTime) {
            // The time is stored even when no row shows this type yet, so a row created or
            // recycled for it later picks it up.
            formattedZmanTimes.put(zman.type, formattedTime);
            ZmanViewRowHolder zmanViewRow = zmanZmanRowHolderMap.get(zman.type);
            if (zmanViewRow != null) {
                zmanViewRow.updateTime(formattedTime);
            }
        }

        @Override
        protected void onNewViewCreated(View rowView, Zman zman) {
            super.onNewViewCreated(rowView, zman);
            ZmanViewRowHolder rowHolder = (ZmanViewRowHolder) rowView.getTag();
            zmanZmanRowHolderMap.put(zman.type, rowHolder);
            updateTime(zman, rowHolder);
        }

        @Override
        protected void onViewRecycled(View rowView, Zman zman) {
            super.onViewRecycled(rowView, zman);
            ZmanViewRowHolder rowHolder = (ZmanViewRowHolder) rowView.getTag();
            // The recycled holder may still be mapped to the type it showed before. That entry is
            // removed so a late time for the old type cannot overwrite this row. The loop stops
            // right after the removal because the map was changed during iteration.
            for (Map.Entry<Zmanim.Type, ZmanViewRowHolder> toRemove : zmanZmanRowHolderMap.entrySet()) {
                if (rowHolder.equals(toRemove.getValue())) {
                    zmanZmanRowHolderMap.remove(toRemove.getKey());
                    break;
                }
            }
            // Update the reference to view's row holder to the one recycled:
            zmanZmanRowHolderMap.put(zman.type, rowHolder);

            updateTime(zman, rowHolder);
        }

        @Override
        protected ZmanRowHolder createRowHolder(View rowView) {
            return new ZmanViewRowHolder(rowView);
        }

        private void updateTime(Zman zman, ZmanViewRowHolder rowHolder) {
            String time = formattedZmanTimes.get(zman.type);
            // A row with no time yet shows empty text, so it never keeps a time from whatever it
            // displayed before.
            rowHolder.updateTime(time == null ? "" : time);
        }
    }

    private static class ZmanViewRowHolder extends ZmanRowHolder {
        ZmanViewRowHolder(View rowView) {
            super(rowView);
        }

        @Override
        protected void updateTextFields(Zman zman) {
            // The name field shows the zman's type, and the description field shows which variant
            // of that type is chosen.
            nameField.setText(zman.type.name);
            descriptionField.setText(zman.name);
        }

        void updateTime(String timeFormatted) {
            timeField.setText(timeFormatted);
        }
    }
}
