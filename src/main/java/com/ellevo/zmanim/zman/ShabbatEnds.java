/*
 * Reuses TzaitHacochavim's standard and extra tzait lists, combined by mergeZmanimLists, as the
 * entries for Type.ShabbatEnd.
 */
package com.ellevo.zmanim.zman;

class ShabbatEnds extends TzaitHacochavim {
  ShabbatEnds(final ZmanimCalculator zmanimCalculator) {
    super(Type.ShabbatEnd, mergeZmanimLists(
        buildStandardTzaitZmanim(Type.ShabbatEnd, zmanimCalculator),
        buildExtraTzaitZmanim(Type.ShabbatEnd, zmanimCalculator)));
  }
}
