// Stand-in for Google Play services' Priority: the real one belongs to a program on the device
// that cannot run here; only the constant the app uses is kept.
package com.google.android.gms.location;

public class Priority {
    /** The most accurate fix; here every enabled platform provider is asked. */
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private Priority() {
    }
}
