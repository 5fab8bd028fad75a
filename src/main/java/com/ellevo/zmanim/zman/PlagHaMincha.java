/*
 * Lists fifteen plag hamincha variants under Type.PlagHaMincha, each a Zman whose calculator call
 * happens inside calculate(), not while the list is built. The constructor passes the list to
 * Zmanim, and getDefault looks up the GR'A entry by name. The entries differ in how the halachic
 * day is bounded: sunrise to sunset, fixed or proportional minutes around sunrise and sunset,
 * solar depression angles, or the 1/10th-of-day rule.
 */
package com.ellevo.zmanim.zman;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class PlagHaMincha extends Zmanim {
  /**
   * Key for getDefault; it must stay equal to the first entry's name, which uses this same
   * constant.
   */
  private static final String DEFAULT_ZMAN_NAME = "GR'A";

  PlagHaMincha(final ZmanimCalculator zmanimCalculator) {
    super(Type.PlagHaMincha, buildZmanim(zmanimCalculator));
  }

  @Override
  public Zman getDefault() {
    return getByName(DEFAULT_ZMAN_NAME);
  }

  /**
   * Static because it is evaluated as a super argument. The list keeps the insertion order below
   * and is not sorted by time, so the 60-minute entry follows the degree-based ones.
   */
  private static List<Zman> buildZmanim(final ZmanimCalculator zmanimCalculator) {
    final List<Zman> zmanim = new ArrayList<>();

    // One of only two entries here, with MG'A 16.1 deg, that pass false as the fourth Zman
    // argument; the rest use the three-argument form.
    zmanim.add(new Zman(DEFAULT_ZMAN_NAME,
        "GR'A and the Baal Hatanya, based on the day as calculated from sunrise to sunset.",
        Type.PlagHaMincha, false) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getPlagHamincha();
      }
    });

    // Fixed-minute variant: by its description, with sunrise at 06:00 and sunset at 18:00 the day
    // runs from 04:00 to 20:00.
    zmanim.add(new Zman("MG'A 120 Minutes",
        "MG'A where the day runs from dawn to dusk. Dawn for this calculation is 120" +
            " minutes before sunrise and dusk is 120 minutes after sunset.",
        Type.PlagHaMincha) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getPlagHamincha120Minutes();
      }
    });

    // Zmaniyot counterpart of the entry above; its description scales the 120-minute offsets to
    // the day's length instead of fixing them.
    zmanim.add(new Zman("MG'A 120 Minutes Zmaniyot",
        "MG'A where the day runs from dawn to dusk. Dawn for this calculation is 120" +
            " minutes zemaniyot before sunrise and dusk is 120 minutes zemaniyot after sunset.",
        Type.PlagHaMincha) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getPlagHamincha120MinutesZmanis();
      }
    });

    // Per its description, with a 16.1-degree dawn at 04:30 and tzait at 19:30, the 15-hour day
    // gives 75-minute hours, and 10.75 of them after 04:30 land at 17:56:15.
    zmanim.add(new Zman("MG'A 16.1 deg",
        "Based on the day starting at alot 16.1 degrees and ending at tzait 16.1 degrees." +
            " This is calculated as 10.75 hours zmaniyot after dawn",
        Type.PlagHaMincha, false) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getPlagHamincha16Point1Degrees();
      }
    });

    zmanim.add(new Zman("MG'A 18 deg",
        "Based on the day starting at alot 18 degrees and ending at tzait 18 degrees.",
        Type.PlagHaMincha) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getPlagHamincha18Degrees();
      }
    });

    zmanim.add(new Zman("MG'A 19.8 deg",
        "Based on the the day starting at alot 19.8 degrees and ending at tzait 19.8 degrees.",
        Type.PlagHaMincha) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getPlagHamincha19Point8Degrees();
      }
    });

    zmanim.add(new Zman("MG'A 26 deg",
        "Based on the day starting at alot 26 degrees and ending at tzait 26 degrees.",
        Type.PlagHaMincha) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getPlagHamincha26Degrees();
      }
    });

    // From here on, the minute-based MG'A entries pair a fixed variant with a zmaniyot variant for
    // 72, 90 and 96 minutes; 60 minutes has only the fixed form.
    zmanim.add(new Zman("MG'A 60 Minutes",
        "MG'A, based on the day running from dawn to dusk. Dawn for this calculation is 60" +
            " minutes before sunrise and dusk is 60 minutes after sunset.",
        Type.PlagHaMincha) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getPlagHamincha60Minutes();
      }
    });

    zmanim.add(new Zman("MG'A 72 Minutes",
        "MG'A, based on the day running from dawn to dusk. Dawn for this calculation is 72" +
            " minutes before sunrise and dusk is 72 minutes after sunset.",
        Type.PlagHaMincha) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getPlagHamincha72Minutes();
      }
    });

    zmanim.add(new Zman("MG'A 72 Minutes Zmaniyot",
        "MG'A, based on the day running from dawn to dusk. Dawn for this calculation is 72" +
            " minutes zemaniyot before sunrise and dusk is 72 zemaniyot minutes after sunset.",
        Type.PlagHaMincha) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getPlagHamincha72MinutesZmanis();
      }
    });

    zmanim.add(new Zman("MG'A 90 Minutes",
        "MG'A, based on the day running from dawn to dusk. Dawn for this calculation is 90" +
            " minutes before sunrise and dusk is 90 minutes after sunset.",
        Type.PlagHaMincha) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getPlagHamincha90Minutes();
      }
    });

    zmanim.add(new Zman("MG'A 90 Minutes Zmaniyot",
        "MG'A, based on the day running from dawn to dusk. Dawn for this calculation is 90" +
            " minutes zemaniyot before sunrise and dusk is 90 zemaniyot minutes after sunset.",
        Type.PlagHaMincha) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getPlagHamincha90MinutesZmanis();
      }
    });

    zmanim.add(new Zman("MG'A 96 Minutes",
        "MG'A, based on the day running from dawn to dusk. Dawn for this calculation is 96" +
            " minutes before sunrise and dusk is 96 minutes after sunset.",
        Type.PlagHaMincha) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getPlagHamincha96Minutes();
      }
    });

    zmanim.add(new Zman("MG'A 96 Minutes Zmaniyot",
        "MG'A, based on the day running from dawn to dusk. Dawn for this calculation is 96" +
            " minutes zemaniyot before sunrise and dusk is 96 zemaniyot minutes after sunset.",
        Type.PlagHaMincha) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getPlagHamincha96MinutesZmanis();
      }
    });

    // Last in the list; it calls getPlagHaminchaAteretTorah, whose name differs from the entry
    // name, so search by the calculator method when tracing this entry.
    zmanim.add(new Zman("Chacham Yosef Harari-Raful",
        "Based on Chacham Yosef Harari-Raful of Yeshivat Ateret Torah, that the " +
            "day starts 1/10th of the day before sunrise and and is usually calculated " +
            "as ending 40 minutes after sunset.",
        Type.PlagHaMincha) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getPlagHaminchaAteretTorah();
      }
    });

    return zmanim;
  }
}
