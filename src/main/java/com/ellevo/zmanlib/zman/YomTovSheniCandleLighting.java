/*
 * Offers the same nightfall opinions for second-day Yom Tov candle lighting, tagged with their own
 * Type, without the Baal HaTanya entry or the Seattle extra.
 */
package com.ellevo.zmanlib.zman;

import java.util.List;

/**
 * Yom Tov Sheni Candle Lighting calculation options
 */
public class YomTovSheniCandleLighting extends TzaitHacochavim {

  YomTovSheniCandleLighting(final ZmanimCalculator zmanimCalculator) {
    super(Type.YomTovSheniCandleLighting, zmanimCalculator);
  }

  @Override
  protected List<Zman> buildZmanimList(final ZmanimCalculator zmanimCalculator) {
    return TzaitHacochavim.buildStandardTzaitZmanim(
        Type.YomTovSheniCandleLighting, zmanimCalculator, false);
  }

}
