/*
 * Offers three rulings for the latest time to pray mincha as Zman entries under Type.LatestMincha,
 * and each entry computes its time by calling one method of the shared ZmanimCalculator when
 * calculate() runs. The constructor builds the list once and hands it to Zmanim, and getDefault
 * picks the entry named by DEFAULT_ZMAN_NAME.
 */
package com.ellevo.zmanim.zman;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class LatestMincha extends Zmanim{
  /**
   * Serves as both the second entry's name and the getDefault lookup key, so the two stay matched
   * only while both use this constant.
   */
  private static final String DEFAULT_ZMAN_NAME = "Hacham Ovadia Yosef";

  LatestMincha(final ZmanimCalculator zmanimCalculator) {
    super(Type.LatestMincha, buildZmanim(zmanimCalculator));
  }

  @Override
  public Zman getDefault() {
    return getByName(DEFAULT_ZMAN_NAME);
  }

  private static List<Zman> buildZmanim(final ZmanimCalculator zmanimCalculator) {
    final List<Zman> zmanim = new ArrayList<>();

    zmanim.add(new Zman("Mishna Berura",
        "Daily Halacha's representation of the Mishna Berura's ruling, that mincha must be FINISHED by" +
            " sunset.", Type.LatestMincha) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getLatestMinchaMishnaBerura();
      }
    });

    zmanim.add(new Zman(DEFAULT_ZMAN_NAME,
        "Daily Halacha's representation of Chacham Ovadia Yosef's ruling that " +
            "mincha can be prayed so long as you are beginning NO LATER THAN 13.5 shaot zmaniot minutes " +
            "after sunset.", Type.LatestMincha, false) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getLatestMinchaOvadiaYosef();
      }
    });

    zmanim.add(new Zman("Hacham Ben Sion",
        "Daily Halacha's representation of Chacham Ben Sion Abba Shaul's ruling, that mincha can be" +
            " prayed so long as you FINISH NO LATER THAN 26 minutes after sunset.",
        Type.LatestMincha, false) {
      @Override
      protected Date calculate() {
        return zmanimCalculator.getLatestMinchaBenSion();
      }
    });

    return zmanim;
  }
}
