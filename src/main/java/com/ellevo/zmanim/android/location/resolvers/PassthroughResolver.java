/*
 * Resolves both coordinate and name lookups by handing back the given location unchanged, so no
 * lookup happens.
 */
package com.ellevo.zmanim.android.location.resolvers;

import com.ellevo.zmanlib.location.ZmanimLocation;

class PassthroughResolver extends LocationResolver {
    @Override
    protected ZmanimLocation resolveFromCoordinates(ZmanimLocation inLocation) {
        return inLocation;
    }

    @Override
    protected ZmanimLocation resolveFromName(ZmanimLocation inLocation) {
        return inLocation;
    }
}
