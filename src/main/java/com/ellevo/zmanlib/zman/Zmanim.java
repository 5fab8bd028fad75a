/*
 * Holds every opinion for one zman kind on one day, as Zman objects built by the subclass's
 * buildZmanimList. The list is created on the first call to getByName, getDefault or asList. It is
 * then wrapped read-only and kept for the life of the object, so buildZmanimList runs once per
 * instance. The nested Type enum names each kind and acts as a factory: get(calculator) returns
 * the matching Zmanim subclass bound to that calculator.
 */
package com.ellevo.zmanlib.zman;

import java.util.Collections;
import java.util.List;

/**
 * All times for a given day, according to various halachic opinions.
 *
 * @see #getDefault()
 */
public abstract class Zmanim {
  /**
   * Set once by the constructor; subclasses choose it, as TzaitHacochavim and
   * YomTovSheniCandleLighting do.
   */
  public final Type type;

  private final ZmanimCalculator zmanimCalculator;
  /**
   * Null until ensureZmanim runs; after that it holds an unmodifiable view.
   */
  private List<Zman> allZmanim;

  protected Zmanim(Type type, ZmanimCalculator zmanimCalculator) {
    this.type = type;
    this.zmanimCalculator = zmanimCalculator;
  }

  /**
   * Returns the first entry whose name equals the given one exactly, case included. A null name,
   * an empty string or a name with no match falls back to getDefault().
   */
  public Zman getByName(final String name) {
    ensureZmanim();
    if (name == null || name.isEmpty()) {
      return getDefault();
    }

    for (Zman zman : allZmanim) {
      if (name.equals(zman.name)) {
        return zman;
      }
    }
    return getDefault(); // Default if not found;
  }

  /**
   * Gets the "default" zman (for the day), used as the primary zman to be displayed:
   * the first one not marked as advanced.
   *
   * @return The default zman, or null if every zman is advanced.
   */
  public Zman getDefault() {
    // Walks the list in build order, so the position of the entries decides which non-advanced one
    // is returned.
    ensureZmanim();
    for (Zman zman : allZmanim) {
      if (!zman.advanced) {
        return zman;
      }
    }
    return null;
  }

  /**
   * All zmanim for this zman as a list.
   *
   * @return All zmanim
   */
  public List<Zman> asList() {
    ensureZmanim();
    return allZmanim;
  }

  private void ensureZmanim() {
    if (allZmanim == null) {
      // Wraps the built list so that callers of asList cannot add or remove entries.
      this.allZmanim =
          Collections.unmodifiableList(buildZmanimList(zmanimCalculator));
    }
  }

  protected abstract List<Zman> buildZmanimList(final ZmanimCalculator zmanimCalculator);

  /**
   * All the different kinds of zmanim supported by this app
   */
  public enum Type {
    /**
     * Each constant overrides get to build its own Zmanim subclass. Because get is abstract, a new
     * constant needs its own override.
     */
    Alot("Alot Hashachar", "Dawn") {
      @Override public Zmanim get(final ZmanimCalculator zmanimCalculator) {
        return new AlotHashachar(zmanimCalculator);
      }
    },
    Talit("Talit/Tefilin", "Earliest Time to don Talit and Tefilin") {
      @Override public Zmanim get(final ZmanimCalculator zmanimCalculator) {
        return new Talit(zmanimCalculator);
      }
    },
    Hanetz("Hanetz", "Sunrise") {
      @Override public Zmanim get(final ZmanimCalculator zmanimCalculator) {
        return new Hanetz(zmanimCalculator);
      }
    },
    SofZmanShema("Sof Zman Shema", "Latest time to finish Shema") {
      @Override public Zmanim get(final ZmanimCalculator zmanimCalculator) {
        return new SofZmanShema(zmanimCalculator);
      }
    },
    SofZmanTefila("Sof Zman Tefila", "Latest time to finish Shacharit") {
      @Override public Zmanim get(final ZmanimCalculator zmanimCalculator) {
        return new SofZmanTefila(zmanimCalculator);
      }
    },
    SofZmanAchilatChametz("Achilat Chametz", "Latest time to eat Chametz") {
      @Override public Zmanim get(final ZmanimCalculator zmanimCalculator) {
        return new SofZmanAchilatChametz(zmanimCalculator);
      }
    },
    SofZmanBiurChametz("Biur Chametz", "Latest time to dispose Chametz") {
      @Override public Zmanim get(final ZmanimCalculator zmanimCalculator) {
        return new SofZmanBiurChametz(zmanimCalculator);
      }
    },
    Chatzot("Chatzot", "Mid-day") {
      @Override public Zmanim get(final ZmanimCalculator zmanimCalculator) {
        return new Chatzot(zmanimCalculator);
      }
    },
    MinchaGedola("Mincha Gedola", "Earliest time to start Mincha") {
      @Override public Zmanim get(final ZmanimCalculator zmanimCalculator) {
        return new MinchaGedola(zmanimCalculator);
      }
    },
    MinchaKetana("Mincha Ketana", "Earliest time to start Mincha (Rambam)") {
      @Override public Zmanim get(final ZmanimCalculator zmanimCalculator) {
        return new MinchaKetana(zmanimCalculator);
      }
    },
    PlagHaMincha("Plag HaMincha", "Earliest time to start Arvit") {
      @Override public Zmanim get(final ZmanimCalculator zmanimCalculator) {
        return new PlagHaMincha(zmanimCalculator);
      }
    },
    CandleLighting("Candle Lighting", "When candles should be lit") {
      @Override public Zmanim get(final ZmanimCalculator zmanimCalculator) {
        return new CandleLighting(zmanimCalculator);
      }
    },
    Shkia("Shkia", "Sunset") {
      @Override public Zmanim get(final ZmanimCalculator zmanimCalculator) {
        return new Shkia(zmanimCalculator);
      }
    },
    LatestMincha("Latest Mincha", "Latest time to finish Mincha") {
      @Override public Zmanim get(final ZmanimCalculator zmanimCalculator) {
        return new LatestMincha(zmanimCalculator);
      }
    },
    BeinHashmashot("Bein Hashmashot", "Twilight") {
      @Override public Zmanim get(final ZmanimCalculator zmanimCalculator) {
        return new BeinHashmashot(zmanimCalculator);
      }
    },
    FastEnd("Fast Ends", "Earliest end of fast days") {
      @Override public Zmanim get(final ZmanimCalculator zmanimCalculator) {
        return new FastEnds(zmanimCalculator);
      }
    },
    TzaitHacochavim("Tzait Hacochavim", "Nightfall") {
      @Override public Zmanim get(final ZmanimCalculator zmanimCalculator) {
        return new TzaitHacochavim(zmanimCalculator);
      }
    },
    ShabbatEnd("Havdalah", "Earliest Havdalah") {
      @Override public Zmanim get(final ZmanimCalculator zmanimCalculator) {
        return new ShabbatEnds(zmanimCalculator);
      }
    },
    /**
     * Shares its display name and description with CandleLighting, so the name field cannot tell
     * the two apart; compare the constants instead.
     */
    YomTovSheniCandleLighting("Candle Lighting", "When candles should be lit") {
      @Override public Zmanim get(final ZmanimCalculator zmanimCalculator) {
        return new YomTovSheniCandleLighting(zmanimCalculator);
      }
    },
    NightChatzot("Midnight", "Halachic Midnight") {
      @Override public Zmanim get(final ZmanimCalculator zmanimCalculator) {
        return new NightChatzot(zmanimCalculator);
      }
    };

    /**
     * Display text. It is separate from the enum's built-in name(), which gives the constant's
     * identifier, such as SofZmanShema.
     */
    public final String name;
    public final String description;

    Type(String name, String description) {
      this.name = name;
      this.description = description;
    }

    /**
     * Each constant's override shown here returns a new instance, with an empty cache, for the
     * given calculator's location and date.
     */
    public abstract Zmanim get(final ZmanimCalculator zmanimCalculator);
  }

}
