/*
 * Hands out Zmanim with two levels of lazy caching. A static map keeps one factory, and so one
 * ZmanimCalculator, per location and date pair, and each factory keeps one Zmanim per Type.
 * Repeated requests for the same pair and type return the same object.
 */
package com.ellevo.zmanim.zman;

import com.ellevo.util.Pair;
import com.ellevo.zmanim.calendar.HebrewDate;

import java.util.HashMap;
import java.util.Map;

import net.sourceforge.zmanim.util.GeoLocation;

public class ZmanimFactory {
    private static final Map<Pair<GeoLocation, HebrewDate>, ZmanimFactory> locationToFactory
            = new HashMap<Pair<GeoLocation, HebrewDate>, ZmanimFactory>();

    private final ZmanimCalculator zmanimCalculator;

    private final Map<Zmanim.Type, Zmanim> typeToZmanimMap = new HashMap<Zmanim.Type, Zmanim>();

    private ZmanimFactory(GeoLocation location, HebrewDate date) {
        this.zmanimCalculator = new ZmanimCalculator(location, date);
    }

    public static Zmanim get(GeoLocation location, HebrewDate date, Zmanim.Type type) {
        // Checked only when assertions are enabled; otherwise a null location goes on into the key
        // and the calculator.
        assert location != null;

        Pair<GeoLocation, HebrewDate> key = new Pair<GeoLocation, HebrewDate>(location, date);
        ZmanimFactory factory = locationToFactory.get(key);
        if (factory == null) {
            factory = new ZmanimFactory(location, date);
            locationToFactory.put(key, factory);
        }
        return factory.get(type);
    }

    /**
     * The first request for a type builds it from this factory's calculator and stores it; later
     * requests return the stored object. Locking on the map stops two threads from building the
     * same type twice within one factory.
     */
    private Zmanim get(Zmanim.Type type) {
        synchronized (typeToZmanimMap) {
            Zmanim zmanim = typeToZmanimMap.get(type);

            if (zmanim == null) {
                zmanim = type.get(zmanimCalculator);
                typeToZmanimMap.put(type, zmanim);
            }
            return zmanim;
        }
    }
}
