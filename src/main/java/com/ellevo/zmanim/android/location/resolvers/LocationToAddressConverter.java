/*
 * Background job that resolves a queued location and reports the outcome to ZmanimService.
 * enqueueWork packs the location and the action into an intent. onCreate loads or wipes the
 * file-backed cache and builds the resolver chain: cache first, then the platform Geocoder when
 * present, then the HTTP resolvers and PassthroughResolver. onHandleWork runs the chain, then
 * either forwards and caches a resolved location or sends a CANNOT_DETERMINE_LOCATION error
 * together with the original location.
 */
package com.ellevo.zmanim.android.location.resolvers;

import android.content.Context;
import android.content.Intent;
import android.location.Geocoder;

import androidx.annotation.NonNull;
import androidx.core.app.SafeJobIntentService;

import com.ellevo.zmanim.android.location.LocationError;
import com.ellevo.zmanim.android.location.ZmanLocationUtil;
import com.ellevo.zmanim.android.service.ZmanimService;
import com.ellevo.zmanlib.location.ZmanimLocation;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LocationToAddressConverter extends SafeJobIntentService {
    /**
     * Checked and reset in onCreate, so it wipes the cache file on only the next service creation.
     */
    public static boolean wipeCacheOnStart = false;

    private static final int JOB_ID = 606;

    /** Populated intent extras. */
    private enum ActionParams { LOCATION }

    private List<LocationResolver> orderedResolvers;
    private CachedLocationResolver cachedLocationResolver;

    public enum Actions {
        /**
         * Will attempt to resolve as a name. This is useful for user prompted.
         */
        RESOLVE_PLACE,

        /**
         * Will attempt to resolve as a latitude/longitude. This is useful for non user prompted
         * resolution.
         */
        RESOLVE_LOCATION,

        /**
         * Default, "none" value.
         */
        NONE;

        /**
         * A null or unknown action name maps to NONE, which resolves nothing, so onHandleWork
         * reports an error.
         */
        static Actions value(String action) {
            if (action == null)
                return NONE;

            try {
                return Actions.valueOf(action);
            } catch (Exception ignored1) {
                return NONE;
            }
        }
    }

    public static void enqueueWork(final Context appContext, ZmanimLocation location, Actions action) {
        Intent intent = new Intent(appContext, LocationToAddressConverter.class);
        intent.setAction(action.name());
        // The location travels as a bundle under the LOCATION extra name, which onHandleWork reads
        // back.
        intent.putExtra(ActionParams.LOCATION.name(), ZmanLocationUtil.toBundle(location));
        enqueueWork(appContext, LocationToAddressConverter.class, JOB_ID, intent);
    }

    @Override public void onCreate() {
        super.onCreate();

        // Both streams use the same app-private file. run executes the save on the calling thread,
        // so each save finishes before cache or wipeCache returns.
        CachedLocationResolver.IOFactory ioFactory = new CachedLocationResolver.IOFactory() {
            public InputStream openInput() throws FileNotFoundException {
                return LocationToAddressConverter.this.openFileInput("CachedLocations");
            }

            public FileOutputStream openOutput() throws FileNotFoundException {
                return LocationToAddressConverter.this.openFileOutput("CachedLocations", MODE_PRIVATE);
            }

            public void run(Runnable processingRunnable) {
                processingRunnable.run();
            }
        };

        cachedLocationResolver = new CachedLocationResolver(ioFactory);
        if (wipeCacheOnStart) {
            wipeCacheOnStart = false;
            cachedLocationResolver.wipeCache();
        } else {
            cachedLocationResolver.loadCache();
        }

        // resolve tries these from front to back, so a cache hit skips every network query.
        orderedResolvers = new ArrayList<>();
        orderedResolvers.add(cachedLocationResolver);
        if (Geocoder.isPresent())
            orderedResolvers.add(new AndroidResolver(new Geocoder(LocationToAddressConverter.this)));
        orderedResolvers.add(new MapQuestResolver());
        orderedResolvers.add(new NominatimResolver());
        orderedResolvers.add(new PassthroughResolver());
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        ZmanimLocation location = ZmanLocationUtil.fromBundle(intent.getBundleExtra(ActionParams.LOCATION.name()));
        ZmanimLocation lastResolvedLoc = null;
        switch (Actions.value(intent.getAction())) {
            // A location that is already resolved is dropped without any notification. An invalid
            // one skips resolution and falls through to the error report.
            case RESOLVE_LOCATION: {
                if (location.isResolved())
                    // noop
                    return;

                if (!location.isInvalid)
                    lastResolvedLoc = resolve(location);

                break;
            }
            case RESOLVE_PLACE: {
                lastResolvedLoc = resolve(location);
                break;
            }
        }

        // Ensures lastResolvedLoc is non-null for the checks below.
        if (lastResolvedLoc == null)
            lastResolvedLoc = new ZmanimLocation.Builder().invalidLocation();

        if (!lastResolvedLoc.isInvalid && lastResolvedLoc.isResolved()) {
            // done! notify calculation service
            ZmanimService.enqueueWork(this, lastResolvedLoc);
            cachedLocationResolver.cache(lastResolvedLoc); // no-op if null (passed) or not resolved
        } else {
            // notify UI of location error
            LocationError locationError = new LocationError(LocationError.Code.CANNOT_DETERMINE_LOCATION);
            // The error carries the location from the intent, not the replacement built above.
            ZmanimService.enqueueWork(this, locationError, location);
        }
    }

    /**
     * onCreate always adds at least three resolvers, so get(0) has an element and the rest are
     * passed as a subList view.
     */
    private ZmanimLocation resolve(ZmanimLocation location) {
        LocationResolver nextResolver = orderedResolvers.get(0);
        List<LocationResolver> remainderAfterThat = orderedResolvers.subList(1, orderedResolvers.size());
        return nextResolver.resolve(location, remainderAfterThat);
    }
}
