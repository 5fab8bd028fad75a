/*
 * Holds the name, time and description views of one zman row, looked up once so recycled rows skip
 * findViewById, and leaves filling them in to the subclass through setZman.
 */
package com.ellevo.zmanim.android.zmanList;

import android.view.View;
import android.widget.TextView;

import com.ellevo.zmanim.android.R;
import com.ellevo.zmanlib.zman.Zman;

public abstract class ZmanRowHolder {
    protected final TextView nameField;
    protected final TextView timeField;
    protected final TextView descriptionField;

    public ZmanRowHolder(View row) {
        this.nameField = (TextView) row.findViewById(R.id.zman_name);
        // Subclasses such as CalculatingZmanRowHolder write into timeField themselves and may
        // leave it out of updateTextFields.
        this.timeField = (TextView) row.findViewById(R.id.zman_time);
        this.descriptionField = (TextView) row.findViewById(R.id.zman_description);
    }
    protected abstract void updateTextFields(Zman zman);

    public void setZman(Zman zman) {
        updateTextFields(zman);
    }
}
