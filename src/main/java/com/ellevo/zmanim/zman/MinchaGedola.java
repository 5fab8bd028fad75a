/*
 * Builds four alternative mincha gedola times under Type.MinchaGedola, each an anonymous Zman
 * whose calculate() defers to a different ZmanimCalculator method. The list is created inside the
 * constructor's super call, and getDefault resolves the GR'A entry from it by name.
 */
package com.ellevo.zmanim.zman;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * MinchaGedola ("the greater mincha") is the earliest time for mincha in Jewish law.
 */
class MinchaGedola extends Zmanim {
  private static final String DEFAULT_ZMAN_NAME = "GR'A";

  MinchaGedola(final ZmanimCalculator zmanimCalculator) {
    super(Type.MinchaGedola, buildZmanim(zmanimCalculator));
  }

  @Override
  public Zman getDefault() {
    return getByName(DEFAULT_ZMAN_NAME);
  }

  /**
   * Must be static because it runs as an argument to super, before the instance exists. The
   * anonymous classes keep a reference to zmanimCalculator, so each time is computed from that
   * calculator when calculate() is called, not when the list is built.
   */
  private static List<Zman> buildZmanim(final ZmanimCalculator zmanimCalculator) {
    final List<Zman> zmanim = new ArrayList<>();

    zmanim.add(new Zman(DEFAULT_ZMAN_NAME,
        "GR'A and the Baal Hatanya, based on the day as calculated from sunrise to sunset.",
        Type.MinchaGedola, false) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getMinchaGedola();
      }
    });

    zmanim.add(new Zman("MG'A 16.1 deg",
        "Magen Avraham, based on the day starting and ending 16.1 degrees below the horizon.",
        Type.MinchaGedola, false) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getMinchaGedola16Point1Degrees();
      }
    });

    zmanim.add(new Zman("MG'A 72 Minutes",
        "Magen Avraham, based onthe day starting 72 minutes before sunrise and ending 72 minutes" +
            " after sunset.", Type.MinchaGedola) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getMinchaGedola72Minutes();
      }
    });

    zmanim.add(new Zman("Chacham Yosef Harari-Raful",
        "Based on the day starting 1/10th of the day before sunrise and and is usually " +
            "calculated as ending 40 minutes after sunset.", Type.MinchaGedola) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getMinchaGedolaAteretTorah();
      }
    });

    return zmanim;
  }
}
