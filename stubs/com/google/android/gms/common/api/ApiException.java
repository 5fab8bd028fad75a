// Stand-in for Google Play services' ApiException: the real one is thrown by a program on the
// device that cannot run here; this one carries the Status of a failed stand-in call.
package com.google.android.gms.common.api;

/** A failed call; its Status is kept in the field mStatus. */
public class ApiException extends Exception {
    private final Status mStatus;

    public ApiException(Status status) {
        super(status.statusCode + ": " + (status.statusMessage != null ? status.statusMessage : ""));
        this.mStatus = status;
    }
}
