/*
 * Offers three deadlines for removing chametz under Type.SofZmanBiurChametz, calling the
 * calculator's biur chametz methods for GR'A, MG'A 72 minutes and MG'A 16.1 degrees; getDefault
 * finds the GR'A entry by name.
 */
package com.ellevo.zmanim.zman;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SofZmanBiurChametz extends Zmanim {
  private static final String DEFAULT_ZMAN_NAME = "GR'A";

  SofZmanBiurChametz(ZmanimCalculator zmanimCalculator) {
    super(Type.SofZmanBiurChametz, buildZmanim(zmanimCalculator));
  }

  @Override
  public Zman getDefault() {
    return getByName(DEFAULT_ZMAN_NAME);
  }

  private static List<Zman> buildZmanim(final ZmanimCalculator zmanimCalculator) {
    final List<Zman> zmanim = new ArrayList<>();

    // Default entry, first in the list; unlike the GR'A entries in the other classes, it uses the
    // three-argument Zman constructor, as do the other two entries here.
    zmanim.add(new Zman(DEFAULT_ZMAN_NAME, "Based on the day as calculated from " +
        "sunrise to sunset.", Type.SofZmanBiurChametz) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getSofZmanBiurChametzGRA();
      }
    });

    zmanim.add(new Zman("MG'A 72 Minutes",
        "Based on alot being 72 minutes before sunrise.",
        Type.SofZmanBiurChametz) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getSofZmanBiurChametzMGA72Minutes();
      }
    });

    zmanim.add(new Zman("MG'A 16.1 deg",
        "Based on alot being 16.1 degrees before sunrise.",
        Type.SofZmanBiurChametz) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getSofZmanBiurChametzMGA16Point1Degrees();
      }
    });


    return zmanim;
  }
}
