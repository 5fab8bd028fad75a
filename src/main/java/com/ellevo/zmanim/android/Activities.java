package com.ellevo.zmanim.android;

/**
 * Activities started for a result. The ordinal is the request code, so the order must not change.
 */
public enum Activities {
    /**
     * New entries go at the end; inserting one shifts the request codes that follow.
     */
    EDIT_LOCATION_PREFERENCES,
    PLAY_SERVICES_NOT_AVAILABLE,
    REQUEST_CHECK_SETTINGS,
    PERSONAL_PREFERENCS,
}
