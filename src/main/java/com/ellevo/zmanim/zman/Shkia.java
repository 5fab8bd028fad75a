/*
 * Exposes plain sunset as the sole Zman under Type.Shkia, computed by ZmanimCalculator.getSunset
 * when calculate() runs; no getDefault override is declared, so the inherited one applies.
 */
package com.ellevo.zmanim.zman;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class Shkia extends Zmanim {
  Shkia(final ZmanimCalculator zmanimCalculator) {
    super(Type.Shkia, buildZmanim(zmanimCalculator));
  }

  private static List<Zman> buildZmanim(ZmanimCalculator zmanimCalculator) {
    List<Zman> zmanim = new ArrayList<>();

    zmanim.add(new Zman("Sunset", "The exact sunset time.", Type.Shkia, false) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getSunset();
      }
    });

    return zmanim;
  }
}
