/*
 * Keeps up to 25 resolved locations in memory so a location resolved once needs no network query
 * again, and persists them to a file through the IOFactory. Lookups by coordinates and by name
 * both go through findCachedMatch. A match on the name the user typed wins; otherwise a nearby
 * entry that has a name is used. loadCache fills the map from the file; cache and wipeCache change
 * the map and then rewrite the whole file. Within this class, every read or write of the map holds
 * the lock on locationCache, and matching and saving iterate over a snapshot taken under that
 * lock.
 */
package com.ellevo.zmanim.android.location.resolvers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ellevo.util.LogUtils;
import com.ellevo.zmanlib.location.ZmanLocationJSON;
import com.ellevo.zmanlib.location.ZmanimLocation;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

class CachedLocationResolver extends LocationResolver {

    /**
     * IO-related functionality. (Needs working context to open files for IO).
     */
    interface IOFactory {
        /**
         * For reading a cached locations file.
         * @return InputStream for reading a cached locations file.
         * @throws IOException If the cached locations file can't be opened.
         */
        InputStream openInput() throws IOException;

        /**
         * For overwriting a cached locations file.
         * @return FileOutputStream for overwriting a cached locations file.
         * @throws IOException If unable to overwrite cached locations file.
         */
        FileOutputStream openOutput() throws IOException;

        /**
         * Runs a cached location processing {@link Runnable}.
         * @param processingRunnable Contains cached location processing logic.
         */
        void run(Runnable processingRunnable);
    }

    /**
     * Cache for {@link com.ellevo.zmanlib.location.ZmanimLocation} objects. (Reports them in LRU order)
     */
    static class LRULocationCache implements Iterable<ZmanimLocation> {
        /**
         * Upper bound on stored entries: as soon as an insert pushes the size past 25,
         * removeEldestEntry drops the least recently accessed entry, so the 26th distinct location
         * evicts one.
         */
        private static final int MAX_SIZE = 25;

        /**
         * Access order means a put of an existing key moves that entry to the most-recent end.
         * Each location is both key and value. A put with a key equal to one already stored keeps
         * the stored key object, and that object is what iteration sees.
         */
        private final Map<ZmanimLocation, ZmanimLocation> cache =
                new LinkedHashMap<ZmanimLocation, ZmanimLocation>(16 /* initial capacity */,
                                                                  0.75f /* load factor */,
                                                                  true /* access order, for LRU */) {
                    @Override
                    protected boolean removeEldestEntry(Map.Entry<ZmanimLocation, ZmanimLocation> eldest) {
                        return size() > MAX_SIZE;
                    }
                };

        /**
         * Always returns true, even when an equal location was already present and only its
         * recency changed.
         */
        public boolean add(ZmanimLocation location) {
            cache.put(location, location);
            return true;
        }

        void addAll(Collection<? extends ZmanimLocation> newLocations) {
            for (ZmanimLocation location : newLocations)
                add(location);
        }

        void clear() {
            cache.clear();
        }

        boolean contains(Object key) {
            return cache.containsKey(key);
        }

        public boolean isEmpty() {
            return cache.isEmpty();
        }

        @NonNull @Override
        public Iterator<ZmanimLocation> iterator() {
            return cache.keySet().iterator();
        }

        public boolean remove(Object key) {
            return cache.remove(key) != null;
        }

        public int size() {
            return cache.size();
        }

        /**
         * Returns an unordered HashSet, so callers see entries in hash order rather than LRU
         * order; taking it under the lock lets them iterate without holding the lock.
         */
        Set<ZmanimLocation> newCopy() {
            return new HashSet<>(cache.keySet());
        }
    }

    final LRULocationCache locationCache = new LRULocationCache();
    private final IOFactory ioFactory;

    CachedLocationResolver(IOFactory ioFactory) { this.ioFactory = ioFactory; }

    @Override
    protected ZmanimLocation resolveFromCoordinates(ZmanimLocation location) {
        return findCachedMatch(location);
    }

    @Override
    protected ZmanimLocation resolveFromName(ZmanimLocation location) {
        return findCachedMatch(location);
    }

    /**
     * Returns the first cached entry whose originalUserName equals the lookup's name, or else an
     * entry that has a name and for which isSignificantChangeFrom is false, or else null. When
     * several entries match only by coordinates, the last one in the snapshot's order is kept.
     */
    private ZmanimLocation findCachedMatch(ZmanimLocation lookup) {
        ZmanimLocation firstMatch = null;

        Set<ZmanimLocation> copyToIterate; // copy for thread-safety
        synchronized (locationCache) {
             copyToIterate = locationCache.newCopy();
        }

        for (ZmanimLocation cachedLocation : copyToIterate) {
            // if user-names match, that's good enough! otherwise check coordinates.
            if (lookup.getLocationName().equals(cachedLocation.originalUserName)) {
                firstMatch = cachedLocation;
                break;
            }
            if (!lookup.isSignificantChangeFrom(cachedLocation) && cachedLocation.hasName()) {
                firstMatch = cachedLocation;
            }
        }

        // The cached entry is changed in place so it reports the lookup's time zone and elevation.
        if (firstMatch != null && !lookup.getTimeZone().equals(firstMatch.getTimeZone())) {
            firstMatch.setTimeZone(lookup.getTimeZone());
        }
        if (firstMatch != null && lookup.getElevation() != firstMatch.getElevation()) {
            firstMatch.setElevation(lookup.getElevation());
        }

        return firstMatch;
    }

    // Primitives                                                                                      //
    // ----------------------------------------------------------------------------------------------//

    void loadCache() {
        DataInputStream input = null;
        try {
            synchronized (locationCache) {
                // Records are gathered here first, so a failure partway through the file adds none
                // of them to the live map.
                Set<ZmanimLocation> tempCache = new HashSet<>();
                input = new DataInputStream(new BufferedInputStream(ioFactory.openInput()));
                StringBuilder cachedLocSb = new StringBuilder();
                // The file holds an int count written by saveCache, followed by that many
                // ZmanimLocation records; a count of 0 leaves the map empty.
                for (int locId = 0, numCached = input.readInt(); locId < numCached; locId++) {
                    ZmanimLocation cachedLoc = ZmanimLocation.load(input);
                    tempCache.add(cachedLoc);

                    cachedLocSb.append(ZmanLocationJSON.toJSON(cachedLoc));
                }
                locationCache.addAll(tempCache);
                LogUtils.setContext("location-cache", cachedLocSb.toString());
            }
        } catch (FileNotFoundException noCacheFile) {
            // ignore. Don't use cached :(
        } catch (Exception e) {
            // unreadable cache file: start over with an empty cache
            if (e.getMessage() != null)
                LogUtils.logError("CLR::loadCache", e.getMessage(), e);
            // Clears the map and rewrites the file with a zero count, so the next load does not
            // read the same unreadable data again.
            wipeCache();
        } finally {
            if (input != null) try { input.close(); } catch (IOException ignored) {}
        }
    }

    /**
     * saveCache then writes a count of 0 and no records.
     */
    void wipeCache() {
        synchronized (locationCache) {
            locationCache.clear();
        }
        saveCache();
    }

    /**
     * Null or unresolved input returns without touching the map or the file; otherwise the
     * location is added unless an equivalent entry exists, and the whole cache is saved.
     */
    void cache(@Nullable ZmanimLocation resolvedLocation) {
        if (resolvedLocation == null || !resolvedLocation.isResolved())
            return;

        synchronized (locationCache) {
            // findCachedMatch locks locationCache again, which Java allows because monitors are
            // reentrant. Holding the lock across the check and the add keeps two callers from both
            // adding the same location. A found match also takes resolvedLocation's time zone and
            // elevation.
            if (findCachedMatch(resolvedLocation) != null)
                return;

            locationCache.add(resolvedLocation);
        }

        saveCache();
    }

    private void saveCache() {
        // IOFactory.run decides the thread the save runs on. The snapshot is taken inside the job,
        // so it reflects the cache when the job runs.
        ioFactory.run(() -> {
            Set<ZmanimLocation> copyToSave;
            synchronized (locationCache) {
                 copyToSave = locationCache.newCopy();
            }

            try (DataOutputStream output =
                         new DataOutputStream(new BufferedOutputStream(ioFactory.openOutput()))) {
                // The layout mirrors loadCache: the record count, then each record written by
                // save. Failures are only logged, not rethrown.
                output.writeInt(copyToSave.size());
                StringBuilder cachedLocSb = new StringBuilder();
                for (ZmanimLocation cachedLoc : copyToSave) {
                    cachedLoc.save(output);
                    cachedLocSb.append(ZmanLocationJSON.toJSON(cachedLoc));
                }
                LogUtils.setContext("location-cache", cachedLocSb.toString());
            } catch (Exception e) {
                LogUtils.logError("CLR::saveCache", e.getMessage(), e);
            }
        });
    }
}
