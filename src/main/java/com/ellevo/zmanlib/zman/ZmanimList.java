package com.ellevo.zmanlib.zman;

import java.util.ArrayList;

/**
 * The zmanim of one day, one entry per type, in display order.
 */
public class ZmanimList extends ArrayList<Zmanim> {

  /**
   * @return The entry of the given type, or null when the day has none.
   */
  public Zmanim findType(Zmanim.Type type) {
    // This is a linear scan; with one entry per type, the first match is the only one.
    for (Zmanim zmanim : this) {
      if (zmanim.type == type) {
        return zmanim;
      }
    }
    return null;
  }
}
