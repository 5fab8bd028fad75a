/*
 * Supplies four mincha ketana variants under Type.MinchaKetana, mirroring MinchaGedola with the
 * same names, the same order, the same extra false arguments and the same GR'A default; only the
 * calculator methods and some descriptions differ.
 */
package com.ellevo.zmanim.zman;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class MinchaKetana extends Zmanim {
  /**
   * Must equal the first entry's name, since getDefault finds the default by this string rather
   * than by its position in the list.
   */
  private static final String DEFAULT_ZMAN_NAME = "GR'A";

  MinchaKetana(final ZmanimCalculator zmanimCalculator) {
    super(Type.MinchaKetana, buildZmanim(zmanimCalculator));
  }

  @Override
  public Zman getDefault() {
    return getByName(DEFAULT_ZMAN_NAME);
  }

  private static List<Zman> buildZmanim(final ZmanimCalculator zmanimCalculator) {
    final List<Zman> zmanim = new ArrayList<>();

    zmanim.add(new Zman(DEFAULT_ZMAN_NAME,
        "GR'A and the Baal Hatanya, based on the day as calculated from sunrise to sunset.",
        Type.MinchaKetana, false) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getMinchaKetana();
      }
    });

    zmanim.add(new Zman("MG'A 16.1 deg",
        "Based on the day starting and ending 16.1 degrees below the horizon.",
        Type.MinchaKetana, false) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getMinchaKetana16Point1Degrees();
      }
    });

    // Uses the three-argument Zman constructor, unlike the two entries above, which pass false as
    // a fourth argument.
    zmanim.add(new Zman("MG'A 72 Minutes",
        "Based on the day starting 72 minutes before sunrise and ending 72 minutes after sunset.",
        Type.MinchaKetana) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getMinchaKetana72Minutes();
      }
    });

    zmanim.add(new Zman("Chacham Yosef Harari-Raful",
        "Based on the day starting 1/10th of the day before sunrise and and is usually " +
            "calculated as ending 40 minutes after sunset.", Type.MinchaKetana) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getMinchaKetanaAteretTorah();
      }
    });

    return zmanim;
  }
}
