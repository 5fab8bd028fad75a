// Stand-in for Google Play services' GooglePlayServicesUtil: the real one offers to install or
// update a program on the device that cannot run here; this one only shows the error code.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    /**
     * A plain dialog telling the error code. There is nothing to install here, so no activity is
     * started and requestCode is not used.
     */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        // This never returns null, whereas the real method can return null for an error the user
        // cannot resolve.
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services are not available (error " + errorCode + ").")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
