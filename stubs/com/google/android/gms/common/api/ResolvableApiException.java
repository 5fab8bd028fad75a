// Stand-in for Google Play services' ResolvableApiException: the real one is thrown by a program
// on the device that cannot run here; this one marks a failure whose Status has a resolution.
package com.google.android.gms.common.api;

/** A failed call that the user can fix through the resolution of its Status. */
public class ResolvableApiException extends ApiException {
    public ResolvableApiException(Status status) {
        super(status);
    }
}
