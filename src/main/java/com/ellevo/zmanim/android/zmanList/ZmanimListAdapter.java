/*
 * Adapts a list of zmanim for a ListView, inflating zman_list_row and keeping a ZmanRowHolder in
 * each row's tag so recycled rows reuse their holder. Subclasses choose the holder type and may
 * hook new or recycled rows.
 */
package com.ellevo.zmanim.android.zmanList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ellevo.zmanim.android.R;
import com.ellevo.zmanlib.zman.Zman;

import java.util.List;

public abstract class ZmanimListAdapter extends ArrayAdapter<Zman> {
    private final Context context;

    public ZmanimListAdapter(Context context, List<Zman> zmanim) {
        super(context, R.layout.zman_list_row, zmanim);
        this.context = context;
    }

    public void updateZmanim(List<Zman> zmanim) {
        // Turning notifications off stops clear and each add from refreshing the list separately.
        // notifyDataSetChanged then sends one update and turns automatic notification back on.
        setNotifyOnChange(false);
        clear();
        for (Zman zman : zmanim) {
            add(zman);
        }
        notifyDataSetChanged();
    }

    public View getView(int position, View recycleView, ViewGroup parentViewGroup) {
        final Zman zman = getItem(position);
        ZmanRowHolder rowHolder;
        View rowView;
        if (recycleView == null) {
            final LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.zman_list_row, parentViewGroup, false);
            rowHolder = createRowHolder(rowView);
            // The holder is stored in the view tag, and the recycle branch below relies on it
            // being there.
            rowView.setTag(rowHolder);
            onNewViewCreated(rowView, zman);
        } else {
            rowView = recycleView;
            rowHolder = (ZmanRowHolder) rowView.getTag();
            onViewRecycled(rowView, zman);
        }

        // This runs for both new and recycled rows, so the holder always shows the zman at this
        // position.
        rowHolder.setZman(zman);

        return rowView;
    }

    protected abstract ZmanRowHolder createRowHolder(View row);

    protected void onViewRecycled(View recycledView, Zman zman) {}

    protected void onNewViewCreated(View newView, Zman zman) {}

    public boolean areAllItemsEnabled() {
        return true;
    }

    /**
     * The id is the position, so ids follow positions and are not tied to a particular zman after
     * updateZmanim.
     */
    public long getItemId(int position) {
        return position;
    }

    public boolean hasStableIds() {
        return true;
    }
}
