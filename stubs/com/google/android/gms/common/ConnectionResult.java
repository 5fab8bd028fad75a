// Stand-in for Google Play services' ConnectionResult: the real one belongs to a program on the
// device that cannot run here; only the result code the app reads is kept.
package com.google.android.gms.common;

public class ConnectionResult {
    /** The connection (here: the platform location service) can be used. */
    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
