/*
 * Shows a dialog that lists the zmanim of one type for a given date and place, and passes the one
 * the user taps to a callback. The dialog and views are built once in the constructor. Each
 * selectFrom call sets the callback, gives the list a new adapter and shows the dialog.
 */
package com.ellevo.zmanim.android.zmanList;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevo.zmanim.android.R;
import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.location.ZmanimLocation;
import com.ellevo.zmanlib.zman.Zman;
import com.ellevo.zmanlib.zman.ZmanFormatter;
import com.ellevo.zmanlib.zman.Zmanim;

public class ZmanimSelector {
    private final Context context;
    private final Dialog dialog;
    private final TextView name;
    private final TextView description;
    private final ListView listView;
    private final ZmanFormatter zmanFormatter;
    private SelectionCallback typeSelectionCallback;

    public ZmanimSelector(Context context,
                          ZmanFormatter zmanFormatter) {
        this.context = context;
        this.zmanFormatter = zmanFormatter;
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = layoutInflater.inflate(R.layout.zmanim_selection, null);
        builder.setView(dialogView);
        this.dialog = builder.create();
        this.dialog.setTitle(context.getString(R.string.zmanim_selector));
        this.name = (TextView) dialogView.findViewById(R.id.zman_name);
        this.description = (TextView) dialogView.findViewById(R.id.zman_description);
        this.listView = (ListView) dialogView.findViewById(android.R.id.list);
        // The click listener reads whatever adapter selectFrom set last, so it must not fire
        // before selectFrom has run.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Zman selectedZman = ((ZmanimListAdapter) listView.getAdapter()).getItem(position);
                // The dialog is dismissed before the callback runs, so the callback may open
                // another dialog or call selectFrom again.
                dialog.dismiss();
                typeSelectionCallback.selected(selectedZman);
            }
        });
    }

    public void selectFrom(HebrewDate date,
                           ZmanimLocation address,
                           Zmanim.Type type,
                           SelectionCallback callback) {
        // The callback is stored before the null check, so it is replaced even when no dialog is
        // shown.
        typeSelectionCallback = callback;
        Zmanim zmanimForType = date.getZmanim(address).findType(type);
        // If the date has no zmanim of this type, the method returns without showing anything and
        // without calling the callback.
        if (zmanimForType == null) {
            return;
        }
        ZmanimListAdapter adapter = new ZmanimListAdapter(context, zmanimForType.asList()) {
            @Override
            protected ZmanRowHolder createRowHolder(View row) {
                return new SelectorRowHolder(row, zmanFormatter);
            }
        };
        this.name.setText(type.name);
        this.description.setText(type.description);
        listView.setAdapter(adapter);
        dialog.show();
    }

    public interface SelectionCallback {
        void selected(Zman zman);
    }

    /**
     * Fills in only the name and description, and the inherited CalculatingZmanRowHolder logic
     * computes each time in the background.
     */
    private static class SelectorRowHolder extends CalculatingZmanRowHolder {

        private SelectorRowHolder(View row, ZmanFormatter zmanFormatter) {
            super(row, zmanFormatter);
        }

        @Override
        protected void updateTextFields(Zman zman) {
            nameField.setText(zman.name);
            descriptionField.setText(zman.description);
        }
    }
}
