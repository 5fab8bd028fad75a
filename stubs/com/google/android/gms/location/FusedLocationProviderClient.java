// Stand-in for Google Play services' fused location provider: the real one is a program on the
// device that cannot run here; this one does the work through the platform LocationManager.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {
    /** The requests in progress, by the PendingIntent their updates go to (one each, device-wide). */
    private static final Map<PendingIntent, Updates> REQUESTS = new HashMap<>();

    private final Context context;
    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last-known fix of the enabled providers; the result is null when there is none. */
    public Task<Location> getLastLocation() {
        Task<Location> task = new Task<>();
        task.setResult(newestLastKnownLocation());
        return task;
    }

    /**
     * Sends up to request's maxUpdates fixes of the enabled providers to pendingIntent, each as a
     * LocationResult extra. A last-known fix no older than the request's maxUpdateAgeMillis is sent
     * at once as the first update. An earlier request for the same pendingIntent is replaced.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent pendingIntent) {
        removeLocationUpdates(pendingIntent);
        Updates updates = new Updates(pendingIntent, request.maxUpdates);
        synchronized (REQUESTS) {
            REQUESTS.put(pendingIntent, updates);
        }
        Location last = newestLastKnownLocation();
        if (last != null && System.currentTimeMillis() - last.getTime() <= request.maxUpdateAgeMillis) {
            updates.onLocationChanged(last);
        }
        if (!updates.stopped) {
            for (String provider : enabledProviders(locationManager)) {
                // Each provider reports separately, so fixes from several providers count toward
                // maxUpdates together, unlike one fused stream.
                locationManager.requestLocationUpdates(provider, request.intervalMillis, 0, updates, Looper.getMainLooper());
            }
        }
        return completed();
    }

    /** Stops the updates sent to pendingIntent. */
    public Task<Void> removeLocationUpdates(PendingIntent pendingIntent) {
        Updates updates;
        synchronized (REQUESTS) {
            updates = REQUESTS.get(pendingIntent);
        }
        if (updates != null) {
            updates.stop();
        }
        return completed();
    }

    /** The enabled providers that make fixes of their own (the passive one only relays others'). */
    static List<String> enabledProviders(LocationManager locationManager) {
        List<String> providers = new ArrayList<>(locationManager.getProviders(true));
        providers.remove(LocationManager.PASSIVE_PROVIDER);
        return providers;
    }

    private Location newestLastKnownLocation() {
        Location newest = null;
        for (String provider : enabledProviders(locationManager)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    /**
     * This task and getLastLocation's are done before the call returns, so listeners run at once
     * on the caller's thread, unlike Play services.
     */
    private static Task<Void> completed() {
        Task<Void> task = new Task<>();
        task.setResult(null);
        return task;
    }

    /** One request: listens to the providers and forwards each fix until maxUpdates were sent. */
    private class Updates implements LocationListener {
        private final PendingIntent pendingIntent;
        private int remaining;
        private boolean stopped;

        Updates(PendingIntent pendingIntent, int maxUpdates) {
            this.pendingIntent = pendingIntent;
            this.remaining = maxUpdates;
        }

        @Override
        public void onLocationChanged(Location location) {
            if (stopped) {
                return;
            }
            remaining--;
            if (remaining <= 0) {
                stop();
            }
            Intent intent = new Intent();
            intent.putExtra(LocationResult.EXTRA_LOCATION_RESULT,
                    new LocationResult(Collections.singletonList(location)));
            try {
                pendingIntent.send(context, 0, intent);
            } catch (PendingIntent.CanceledException e) {
                // Nobody receives the updates any more.
                stop();
            }
        }

        void stop() {
            stopped = true;
            locationManager.removeUpdates(this);
            synchronized (REQUESTS) {
                REQUESTS.remove(pendingIntent, this);
            }
        }
    }
}
