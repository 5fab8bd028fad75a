/*
 * Lazily builds one AlertDialog per instance whose body is a WebView, then shows HTML files from
 * the app's assets in it. getInstance must run before update, which uses the dialog and view
 * created there. Subclasses add buttons through customize, which runs before the dialog is
 * created.
 */
package com.ellevo.zmanim.android.messageDisplay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.ellevo.zmanim.android.R;

public class MessageDisplayer {
    protected AlertDialog messageDialog;
    private WebView helpTextView;

    public Dialog getInstance(Context ctx) {
        // Later calls return the same dialog, even with a different Context.
        if (messageDialog != null) {
            return messageDialog;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        // placeholder title; the real one is set in update()
        builder.setTitle("  ");

        View view = ((LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.message_display, null);

        helpTextView = view.findViewById(R.id.message_display);
        customize(builder);


        builder.setView(view);

        messageDialog = builder.create();
        return messageDialog;
    }

    public void update(int titleId, String fileName) {
        messageDialog.setTitle(titleId);

        helpTextView.loadUrl("file:///android_asset/" + fileName);
    }

    protected void customize(AlertDialog.Builder builder) {
    }
}
