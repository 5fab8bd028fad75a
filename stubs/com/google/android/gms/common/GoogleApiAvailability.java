// Stand-in for Google Play services' GoogleApiAvailability: the real one asks a program on the
// device that cannot run here; this one answers for the platform LocationManager that serves the
// location calls instead.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    private GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * Always {@link ConnectionResult#SUCCESS}: the location part is served by the platform here,
     * which every device has.
     */
    public int isGooglePlayServicesAvailable(Context context) {
        // The real class can report services missing, outdated or disabled.
        return ConnectionResult.SUCCESS;
    }
}
