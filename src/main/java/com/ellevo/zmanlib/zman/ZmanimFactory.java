/*
 * Caches zmanim per location, date and type: one factory per location-date pair, each owning a
 * ZmanimCalculator and a per-type result map. The static get finds or creates the factory, syncs
 * it to the global elevation flag, then returns a cached or newly computed result. Changing the
 * flag reaches every factory and discards their cached results.
 */
package com.ellevo.zmanlib.zman;

import com.ellevo.util.Pair;
import com.ellevo.zmanlib.calendar.HebrewDate;
import com.kosherjava.zmanim.util.GeoLocation;

import java.util.HashMap;
import java.util.Map;

public class ZmanimFactory {
    /**
     * Entries are added but never removed here.
     */
    private static final Map<Pair<GeoLocation, HebrewDate>, ZmanimFactory> locationToFactory = new HashMap<>();
    private static boolean useElevation = false;

    public static synchronized Zmanim get(GeoLocation location, HebrewDate date, Zmanim.Type type) {
        Pair<GeoLocation, HebrewDate> locationDatePair = new Pair<>(location, date);
        ZmanimFactory factory = locationToFactory.get(locationDatePair);
        if (factory == null) {
            factory = new ZmanimFactory(location, date);
            locationToFactory.put(locationDatePair, factory);
        }
        // A new factory starts with usingElevation false, so this pushes a true global setting
        // into its calculator.
        factory.usingElevation(useElevation);
        return factory.get(type);
    }

    public static synchronized void useElevation(boolean useElevation) {
        ZmanimFactory.useElevation = useElevation;
        for (ZmanimFactory factory : locationToFactory.values())
            factory.usingElevation(useElevation);
    }

    private final Map<Zmanim.Type, Zmanim> typeToZmanimMap = new HashMap<>();
    private final ZmanimCalculator zmanimCalculator;
    private boolean usingElevation;

    private ZmanimFactory(GeoLocation location, HebrewDate date) {
        zmanimCalculator = new ZmanimCalculator(location, date);
    }

    void usingElevation(boolean b) {
        // Setting the same value again keeps the cached results.
        if (usingElevation != b) {
            usingElevation = b;
            zmanimCalculator.setUseElevation(usingElevation);
            // Cached zmanim were computed with the old elevation setting
            typeToZmanimMap.clear();
        }
    }

    private Zmanim get(Zmanim.Type type) {
        synchronized(typeToZmanimMap) {
            Zmanim zmanim = typeToZmanimMap.get(type);
            if (zmanim != null)
                return zmanim;
            // Computed once per type, then reused until the elevation setting changes.
            zmanim = type.get(zmanimCalculator);
            typeToZmanimMap.put(type, zmanim);
            return zmanim;
        }
    }
}
