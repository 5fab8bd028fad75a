/*
 * Constant names are used through name() as both preference keys and stored keys, so renaming one
 * moves its stored value to a new key. Nested enums group the keys for time zone, fixed place and
 * coordinate settings; the deprecated USE_ELEVATION has the same name, and therefore the same key,
 * as the top-level one.
 */
package com.ellevo.zmanim.android.prefs;

public enum LocationProviders {
    DYNAMIC_LOCATION_CATEGORY,
    DYNAMIC_POSITION,
    STATIC_POSITION,
    LATITUDE_LONGITUDE_POSITION,
    GENERAL_PREFS,
    USE_ELEVATION,
    ;

    public enum DynamicProviderOptions {
        @Deprecated PREFER_GPS,
        @Deprecated PREFER_CACHED_LOCATION,
        @Deprecated USE_ELEVATION,
    }

    public enum TimeZoneOptions {
        OVERRIDE_SYSTEM_TIME_ZONE,
        TIME_ZONE_AREA,
        TIME_ZONE_LOCALE,
    }

    public enum StaticProviderOptions {
        PLACE,
        PLACE_ELEVATION,
    }

    public enum LatitudeLongitudeProviderOptions {
        LATITUDE,
        LONGITUDE,
        LATITUDE_LONGITUDE_ELEVATION,
    }
}
