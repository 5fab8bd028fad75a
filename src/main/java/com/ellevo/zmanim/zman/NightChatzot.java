/*
 * Wraps the single night chatzot time from ZmanimCalculator as the only Zman under
 * Type.NightChatzot; no getDefault override is declared here, so the inherited one applies.
 */
package com.ellevo.zmanim.zman;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class NightChatzot extends Zmanim {

  public NightChatzot(final ZmanimCalculator zmanimCalculator) {
    super(Type.NightChatzot, buildZmanim(zmanimCalculator));
  }

  private static List<Zman> buildZmanim(ZmanimCalculator zmanimCalculator) {
    List<Zman> zmanim = new ArrayList<>();

    zmanim.add(new Zman("Mid-night", "GR'A, based on the day for Jewish halachic times starts " +
        "at sunrise and ends at sunset.", Type.NightChatzot, false) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getNightChatzos();
      }
    });

    return zmanim;
  }
}
