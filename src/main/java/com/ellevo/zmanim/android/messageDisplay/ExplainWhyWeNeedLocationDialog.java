/*
 * Reuses the shared message dialog and adds two buttons, turn on location and no thanks. Each
 * button dismisses the dialog and then forwards BUTTON_POSITIVE or BUTTON_NEGATIVE to the caller's
 * listener, passing the dialog itself.
 */
package com.ellevo.zmanim.android.messageDisplay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ellevo.zmanim.android.R;

public class ExplainWhyWeNeedLocationDialog extends MessageDisplayer {
    private final Context context;
    private final DialogInterface.OnClickListener clickListener;

    public ExplainWhyWeNeedLocationDialog(Context context, DialogInterface.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    public void show (int titleId, String fileName) {
        // getInstance has to come first, because update writes into the dialog and web view that
        // getInstance creates.
        Dialog dialog = getInstance(context);

        update(titleId, fileName);
        dialog.show();
    }

    @Override
    protected void customize(AlertDialog.Builder builder) {
        // The base hook is kept so any setup it adds still applies before the buttons go on.
        super.customize(builder);
        builder.setPositiveButton(context.getString(R.string.turn_on_location), (dialog, which) -> {
            messageDialog.dismiss();
            clickListener.onClick(messageDialog, DialogInterface.BUTTON_POSITIVE);
        }).setNegativeButton(context.getString(R.string.no_thanks), (dialog, which) -> {
            messageDialog.dismiss();
            clickListener.onClick(messageDialog, DialogInterface.BUTTON_NEGATIVE);
        });
    }
}
