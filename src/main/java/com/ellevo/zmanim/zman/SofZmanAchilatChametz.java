/*
 * Lists eleven deadlines for eating chametz under Type.SofZmanAchilatChametz. Each is an anonymous
 * Zman whose calculate() calls a ZmanimCalculator method named for sof zman tfila, so these times
 * are whatever those methods return. The constructor hands the list to Zmanim, and getDefault
 * finds the GR'A entry by name. The class is public but its constructor is package-private, so
 * only code in this package can create one.
 */
package com.ellevo.zmanim.zman;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SofZmanAchilatChametz extends Zmanim {
  /**
   * Lookup key for getDefault; the GR'A entry is second in the list, so the default is found by
   * this name, not by position.
   */
  private static final String DEFAULT_ZMAN_NAME = "GR'A";

  SofZmanAchilatChametz(final ZmanimCalculator zmanimCalculator) {
    super(Type.SofZmanAchilatChametz, buildZmanim(zmanimCalculator));
  }

  @Override
  public Zman getDefault() {
    return getByName(DEFAULT_ZMAN_NAME);
  }

  /**
   * Static since it runs inside the super call; the order below is insertion order and starts with
   * the fixed two-hours-before-chatzot entry, ahead of the default.
   */
  private static List<Zman> buildZmanim(final ZmanimCalculator zmanimCalculator) {
    final List<Zman> zmanim = new ArrayList<>();

    // Example per its description: with chatzot at 12:45, this entry gives 10:45.
    zmanim.add(new Zman("2 Hours before Chatzot", "2 hours before chatzot.",
        Type.SofZmanAchilatChametz) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getSofZmanTfila2HoursBeforeChatzos();
      }
    });

    // With MG'A 16.1 deg, one of only two entries here that pass false as the fourth Zman
    // argument.
    zmanim.add(new Zman(DEFAULT_ZMAN_NAME, "Based on the day as calculated from " +
        "sunrise to sunset.", Type.SofZmanAchilatChametz, false) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getSofZmanTfilaGRA();
      }
    });

    zmanim.add(new Zman("Chacham Yosef Harari-Raful",
        "Based on the day starting at 1/10th of the day before sunrise and is usually " +
            "calculated as ending 40 minutes after sunset.", Type.SofZmanAchilatChametz) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getSofZmanTfilahAteretTorah();
      }
    });

    // The plain MG'A entry uses a 72-minute alot; there is no separate MG'A 72 Minutes entry in
    // this list.
    zmanim.add(new Zman("MG'A", "Based on alot being 72 minutes before sunrise.",
        Type.SofZmanAchilatChametz) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getSofZmanTfilaMGA();
      }
    });

    zmanim.add(new Zman("MG'A 120 Minutes",
        "Based on alot being 120 minutes before sunrise.",
        Type.SofZmanAchilatChametz) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getSofZmanTfilaMGA120Minutes();
      }
    });

    zmanim.add(new Zman("MG'A 16.1 deg",
        "Based on alot being 16.1 degrees before sunrise.",
        Type.SofZmanAchilatChametz, false) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getSofZmanTfilaMGA16Point1Degrees();
      }
    });

    zmanim.add(new Zman("MG'A 19.8 deg",
        "Based on alot being 19.8 degrees before sunrise.",
        Type.SofZmanAchilatChametz) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getSofZmanTfilaMGA19Point8Degrees();
      }
    });

    // From here the minute-based entries come in fixed and zmaniyot pairs for 90 and 96; 72
    // appears in fixed form only as plain MG'A above and here as zmaniyot.
    zmanim.add(new Zman("MG'A 72 Minutes Zmaniyot",
        "Based on alot being 72 minutes zmaniyot before sunrise.",
        Type.SofZmanAchilatChametz) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getSofZmanTfilaMGA72MinutesZmanis();
      }
    });

    zmanim.add(new Zman("MG'A 90 Minutes",
        "Based on alot being 90 minutes before sunrise.",
        Type.SofZmanAchilatChametz) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getSofZmanTfilaMGA90Minutes();
      }
    });

    zmanim.add(new Zman("MG'A 90 Minutes Zmaniyot",
        "Based on alot being 90 minutes zmaniyot before sunrise.",
        Type.SofZmanAchilatChametz) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getSofZmanTfilaMGA90MinutesZmanis();
      }
    });

    zmanim.add(new Zman("MG'A 96 Minutes",
        "Based on alot being 96 minutes before sunrise.",
        Type.SofZmanAchilatChametz) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getSofZmanTfilaMGA96Minutes();
      }
    });

    zmanim.add(new Zman("MG'A 96 Minutes Zmaniyot",
        "Based on alot being 96 minutes zmaniyot before sunrise.",
        Type.SofZmanAchilatChametz) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getSofZmanTfilaMGA96MinutesZmanis();
      }
    });

    return zmanim;
  }
}
