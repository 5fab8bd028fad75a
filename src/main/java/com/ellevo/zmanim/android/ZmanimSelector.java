/*
 * Shows a dialog listing every alternative of one zman type for a given date and location, and
 * reports the one the user taps. The dialog, its header views and its list are built once in the
 * constructor and reused. Each selectFrom call stores the type and callback, fills the header and
 * list, and shows the dialog. A tap on a row dismisses the dialog and passes the stored type and
 * the tapped Zman to the callback.
 */
package com.ellevo.zmanim.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevo.zmanim.android.zmanList.ZmanRowWrapper;
import com.ellevo.zmanim.android.zmanList.ZmanimListAdapter;
import com.ellevo.zmanim.calendar.HebrewDate;
import com.ellevo.zmanim.location.ZmanimLocation;
import com.ellevo.zmanim.zman.Zman;
import com.ellevo.zmanim.zman.ZmanFormatter;
import com.ellevo.zmanim.zman.Zmanim;

public class ZmanimSelector
{
    private final Context context;
    private final Dialog dialog;
    private final TextView name;
    private final TextView description;
    private final ListView listView;
    /**
     * Both set by selectFrom and read by the row click handler, so each call replaces the previous
     * type and callback.
     */
    private SelectionCallback typeSelectionCallback;
    private Zmanim.Type typeToSelectFrom;
    private final ZmanFormatter zmanFormatter;

    public ZmanimSelector(final Context context, ZmanFormatter zmanFormatter)
    {
        this.context = context;
        this.zmanFormatter = zmanFormatter;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.zmanim_selection, null);
        builder.setView(view);
        this.dialog = builder.create();
        this.dialog.setTitle(context.getString(R.string.zmanim_selector));

        this.name = (TextView) view.findViewById(R.id.zman_name);
        this.description = (TextView) view.findViewById(R.id.zman_description);
        this.listView = (ListView) view.findViewById(android.R.id.list);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                ZmanimListAdapter adapter = (ZmanimListAdapter) listView.getAdapter();
                Zman selection = adapter.getItem(i);
                // Dismissing first means a callback that calls selectFrom again shows the dialog
                // anew, rather than having it closed afterwards.
                dialog.dismiss();
                typeSelectionCallback.selected(typeToSelectFrom, selection);
            }
        });
    }


    void selectFrom(HebrewDate currentDate, ZmanimLocation currentLocation, Zmanim.Type type, SelectionCallback callback)
    {
        this.typeToSelectFrom = type;
        this.typeSelectionCallback = callback;

        // Only the group for the requested type is computed; its asList gives the rows.
        Zmanim zmanim = currentDate.getZmanim(currentLocation, type);

        ZmanimListAdapter listAdapter = new ZmanimListAdapter(context, zmanim.asList())
        {

            @Override
            protected ZmanRowWrapper createRowWrapper(View rowView)
            {
                return new SelectorRow(rowView, zmanFormatter);
            }
        };
        name.setText(type.name);
        description.setText(type.description);
        listView.setAdapter(listAdapter);
        dialog.show();
    }

                  
    /**
     * Selector row: each alternative's own name and description, unlike the main list row, which
     * shows the type name.
     */
    private static class SelectorRow extends ZmanRowWrapper
    {
        private SelectorRow(View zmanRowView, ZmanFormatter zmanFormatter)
        {
            super(zmanRowView, zmanFormatter);
        }

        protected  void updateTextFields(Zman data)
        {
            nameField.setText(data.name);
            descriptionField.setText(data.description);
        }
    }



    /**
     * Receives the type being chosen for and the Zman picked from the dialog.
     */
    public interface SelectionCallback
    {
        void selected(Zmanim.Type type, Zman selection);
    }

}
