// Stand-in for Google Play services' Status: the real one comes from a program on the device that
// cannot run here; this one keeps a code, a message and an optional resolution Intent.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

/** The outcome of a call; a Parcelable, so it can travel in a Bundle. */
public class Status implements Parcelable {
    final int statusCode;
    final String statusMessage;
    private final Intent resolution;

    /** @param resolution the activity that lets the user fix the problem, or null */
    public Status(int statusCode, String statusMessage, Intent resolution) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.resolution = resolution;
    }

    /** Starts the resolution activity, if there is one; its result comes back with requestCode. */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (resolution != null) {
            // Play services starts the resolution as a PendingIntent's IntentSender; this stub
            // starts a plain Intent instead.
            activity.startActivityForResult(resolution, requestCode);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        dest.writeString(statusMessage);
        dest.writeTypedObject(resolution, flags);
    }

    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            return new Status(in.readInt(), in.readString(), in.readTypedObject(Intent.CREATOR));
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };
}
