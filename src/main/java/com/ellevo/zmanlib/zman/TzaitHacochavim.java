/*
 * Builds the set of nightfall (tzait) opinions offered for one day. Each entry is a Zman whose
 * calculate() asks the shared ZmanimCalculator for one Date and turns it into a Calendar with
 * toCalendar. The Zmanim base calls buildZmanimList once, when the list is first needed, and it
 * joins the standard entries with the extra ones. Subclasses reuse the static builders with their
 * own Type. Every entry captures the same calculator, so all times are for its location and date.
 * The default is found by its name string, so that string must match an entry's name exactly.
 */
package com.ellevo.zmanlib.zman;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Tzait Hacochavim calculation options
 *
 */
class TzaitHacochavim extends Zmanim {
  /**
   * Must equal, character for character, the name given to the 8.5 degree entry in
   * buildStandardTzaitZmanim, because getDefault finds it by string comparison in getByName.
   */
  private static final String DEFAULT_ZMAN_NAME = "8.5 deg";

  /**
   * Uses the TzaitHacochavim type. Subclasses call the two-argument form instead, so their Zmanim
   * carries their own Type.
   */
  TzaitHacochavim(final ZmanimCalculator zmanimCalculator) {
    this(Type.TzaitHacochavim, zmanimCalculator);
  }

  TzaitHacochavim(final Type type, final ZmanimCalculator zmanimCalculator) {
    super(type, zmanimCalculator);
  }

  /**
   * Replaces the base rule (first non-advanced entry) with a lookup by name, so the 8.5 degree
   * entry is chosen wherever it sits in the list.
   */
  @Override
  public Zman getDefault() {
    return getByName(DEFAULT_ZMAN_NAME);
  }

  @Override
  protected List<Zman> buildZmanimList(final ZmanimCalculator zmanimCalculator) {
    // Standard entries come first, with Baal HaTanya included, and the extras follow; asList
    // returns them in this order.
    final List<Zman> zmanim = mergeZmanimLists(
        buildStandardTzaitZmanim(Type.TzaitHacochavim, zmanimCalculator, true),
        buildExtraTzaitZmanim(Type.TzaitHacochavim, zmanimCalculator));
    return zmanim;
  }

  /**
   * Appends list2 to list1 in place and returns list1, so list1 must be mutable. A null list2
   * leaves list1 as it was. Duplicate names are kept, because addAll does not check them.
   */
  protected static List<Zman> mergeZmanimLists(
      final List<Zman> list1, final List<Zman> list2) {
    if (list2 != null) {
      list1.addAll(list2);
    }
    return list1;
  }

  /**
   * Makes a new ArrayList on each call, and every entry is tagged with the given type. Nothing is
   * calculated here: each anonymous Zman runs its calculator call only when getTime is first asked
   * for. With withBaalHatanya false the Baal HaTanya entry is left out, as the Yom Tov Sheni list
   * does; every other entry is added in the fixed order below.
   */
  protected static List<Zman> buildStandardTzaitZmanim(final Type type,
      final ZmanimCalculator zmanimCalculator, final boolean withBaalHatanya) {
    final List<Zman> zmanim = new ArrayList<Zman>();
    zmanim.add(new Zman("MG'A 120 Minutes",
        "Based on the time to walk a Mil in 24 minutes, for a total of "
        + "120 minutes based on the opinion of Ula who calculated tzait as "
        + "5 Mil after sea level shkiah.", type) {
      @Override protected Calendar calculate() {
        // toCalendar turns a null Date from the calculator into a null Calendar, and getTime
        // passes that on for a day on which the time does not occur.
        return toCalendar(zmanimCalculator, zmanimCalculator.getTzais120());
      }
    });
    zmanim.add(new Zman("GR'A 120 Minutes Zmaniyot",
        "120 minutes zmaniyot after sea level sunset.", type) {
      @Override protected Calendar calculate() {
        return toCalendar(zmanimCalculator, zmanimCalculator.getTzais120Zmanis());
      }
    });
    zmanim.add(new Zman("3.5 deg", "When the sun is 3.5 degrees below the "
            + "western geometric horizon after sunset.", type) {
      @Override protected Calendar calculate() {
        // The argument is a zenith angle, where 90 degrees is the geometric horizon. So 90+3.5 =
        // 93.5 asks for the moment the sun is 3.5 degrees below it.
        return toCalendar(zmanimCalculator,
            zmanimCalculator.getSunsetOffsetByDegrees(90+3.5));
      }
    });
    if (withBaalHatanya) {
      zmanim.add(new Zman("Baal HaTanya",
          "Based on the sun's position at 6 degrees below the western horizon.",
          type) {
        @Override protected Calendar calculate() {
          return toCalendar(zmanimCalculator, zmanimCalculator.getTzaisBaalHatanya());
        }
      });
    }
    zmanim.add(new Zman("6.5 deg", "When the sun is 6.5 degrees below the "
            + "western geometric horizon after sunset.", type) {
      @Override protected Calendar calculate() {
        return toCalendar(zmanimCalculator,
            zmanimCalculator.getSunsetOffsetByDegrees(90+6.5));
      }
    });
    // This is the only standard entry built with advanced false, which makes it the one the base
    // getDefault rule would pick. Its time comes from getTzais rather than from a degree offset.
    zmanim.add(new Zman("8.5 deg", "When the sun is 8.5 degrees below the "
        + "western geometric horizon after sunset.", type, false) {
      @Override protected Calendar calculate() {
        return toCalendar(zmanimCalculator, zmanimCalculator.getTzais());
      }
    });
    zmanim.add(new Zman("16.1 deg", "When the sun is 16.1 degrees below the "
        + "western geometric horizon after sunset.", type) {
      @Override protected Calendar calculate() {
        return toCalendar(zmanimCalculator, zmanimCalculator.getTzais16Point1Degrees());
      }
    });
    zmanim.add(new Zman("18 deg", "When the sun is 18 degrees below the "
        + "western geometric horizon after sunset.", type) {
      @Override protected Calendar calculate() {
        return toCalendar(zmanimCalculator, zmanimCalculator.getTzais18Degrees());
      }
    });
    zmanim.add(new Zman("19.8 deg", "When the sun is 19.8 degrees below the "
        + "western geometric horizon after sunset.", type) {
      @Override protected Calendar calculate() {
        return toCalendar(zmanimCalculator, zmanimCalculator.getTzais19Point8Degrees());
      }
    });
    zmanim.add(new Zman("26 deg", "When the sun is 26 degrees below the "
        + "western geometric horizon after sunset.", type) {
      @Override protected Calendar calculate() {
        return toCalendar(zmanimCalculator, zmanimCalculator.getTzais26Degrees());
      }
    });
    zmanim.add(new Zman("Chavas Yair and Divray Malkiel",
        "Based on the time to walk 4 Mil at 15 minutes/Mil.", type) {
      @Override protected Calendar calculate() {
        return toCalendar(zmanimCalculator, zmanimCalculator.getTzais60());
      }
    });
    zmanim.add(new Zman("Rambam / Rabainu Tam",
        "Based on the time to walk 4 Mil at 18 minutes/Mil.", type) {
      @Override protected Calendar calculate() {
        return toCalendar(zmanimCalculator, zmanimCalculator.getTzais72());
      }
    });
    zmanim.add(new Zman("72 Minutes Zmaniyot",
        "Calculated as 72 minutes zmaniyot, or 1/10th of the day after sea "
        + "level sunset.", type) {
      @Override protected Calendar calculate() {
        return toCalendar(zmanimCalculator, zmanimCalculator.getTzais72Zmanis());
      }
    });
    zmanim.add(new Zman("MG'A 90 Minutes",
        "Based on the time to walk 5 Mil at 18 minutes/Mil.", type) {
      @Override protected Calendar calculate() {
        return toCalendar(zmanimCalculator, zmanimCalculator.getTzais90());
      }
    });
    zmanim.add(new Zman("GR'A 90 Minutes Zmaniyot",
        "90 minutes zmaniyot after sea level sunset.", type) {
      @Override protected Calendar calculate() {
        return toCalendar(zmanimCalculator, zmanimCalculator.getTzais90Zmanis());
      }
    });
    zmanim.add(new Zman("96 Minutes", "96 minutes after sea level sunset.", type) {
      @Override protected Calendar calculate() {
        return toCalendar(zmanimCalculator, zmanimCalculator.getTzais96());
      }
    });
    zmanim.add(new Zman("GR'A 96 Minutes Zmaniyot",
        "96 minutes zmaniyot after sea level sunset.", type) {
      @Override protected Calendar calculate() {
        return toCalendar(zmanimCalculator, zmanimCalculator.getTzais96Zmanis());
      }
    });
    zmanim.add(new Zman("Chacham Yosef Harari-Raful",
        "Usually calculated as 40 minutes after sunset.", type) {
      @Override protected Calendar calculate() {
        return toCalendar(zmanimCalculator, zmanimCalculator.getTzaisAteretTorah());
      }
    });
    zmanim.add(new Zman("Geonim 3.65 deg",
        "Based on the sun's position at 3.65 degrees below the western horizon.", type) {
      @Override protected Calendar calculate() {
        return toCalendar(zmanimCalculator, zmanimCalculator.getTzaisGeonim3Point65Degrees());
      }
    });
    zmanim.add(new Zman("Geonim 4.37 deg",
        "Based on the sun's position at 4.37 degrees below the western horizon.", type) {
      @Override protected Calendar calculate() {
        return toCalendar(zmanimCalculator, zmanimCalculator.getTzaisGeonim4Point37Degrees());
      }
    });
    zmanim.add(new Zman("Geonim 4.61 deg",
        "Based on the sun's position at 4.61 degrees below the western horizon.", type) {
      @Override protected Calendar calculate() {
        return toCalendar(zmanimCalculator, zmanimCalculator.getTzaisGeonim4Point61Degrees());
      }
    });
    zmanim.add(new Zman("Geonim 4.8 deg",
        "Based on the sun's position at 4.8 degrees below the western horizon.", type) {
      @Override protected Calendar calculate() {
        return toCalendar(zmanimCalculator, zmanimCalculator.getTzaisGeonim4Point8Degrees());
      }
    });
    zmanim.add(new Zman("Geonim 5.88 deg",
        "Based on the sun's position at 5.88 degrees below the western horizon.", type) {
      @Override protected Calendar calculate() {
        return toCalendar(zmanimCalculator, zmanimCalculator.getTzaisGeonim5Point88Degrees());
      }
    });
    zmanim.add(new Zman("Geonim 5.95 deg",
        "Based on the sun's position at 5.95 degrees below the western horizon.", type) {
      @Override protected Calendar calculate() {
        return toCalendar(zmanimCalculator, zmanimCalculator.getTzaisGeonim5Point95Degrees());
      }
    });
    zmanim.add(new Zman("Geonim 7.083 deg",
        "Based on the sun's position at 7.083 degrees below the western horizon.", type) {
      @Override protected Calendar calculate() {
        return toCalendar(zmanimCalculator, zmanimCalculator.getTzaisGeonim7Point083Degrees());
      }
    });
    zmanim.add(new Zman("Geonim 8.5 deg",
        "Based on the sun's position at 8.5 degrees below the western horizon.", type) {
      @Override protected Calendar calculate() {
        return toCalendar(zmanimCalculator, zmanimCalculator.getTzaisGeonim8Point5Degrees());
      }
    });
    zmanim.add(new Zman("Rabbi Moshe Feinstein",
        "For use in the New York area: Fixed 50 minutes after sunset.", type) {
      @Override protected Calendar calculate() {
        return toCalendar(zmanimCalculator, zmanimCalculator.getTzaitRavMoshe());
      }
    });
    return zmanim;
  }

  /**
   * Returns entries that only TzaitHacochavim itself appends; the list is new on each call.
   */
  protected static List<Zman> buildExtraTzaitZmanim(final Type type,
      final ZmanimCalculator zmanimCalculator) {
    final List<Zman> extraZmanim = new ArrayList<Zman>();
    // Kept out of the standard list, so YomTovSheniCandleLighting, which calls only
    // buildStandardTzaitZmanim, does not show this entry.
    extraZmanim.add(new Zman("Seattle Sephardic",
        "Based on the Seattle Sephardic community's tradition (45 minutes).", type) {
      @Override protected Calendar calculate() {
        return toCalendar(zmanimCalculator, zmanimCalculator.getTzaitSeattleSephardic());
      }
    });
    return extraZmanim;
  }

}
