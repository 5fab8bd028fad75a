/*
 * Assembles the list of opinions for nightfall from two sources. These are a standard set of 25
 * entries and a short set of community entries, which are appended after it. Both builder methods
 * take the Type to stamp on every entry, and the public constructor passes TzaitHacochavim. The
 * protected constructor lets a subclass build the same entries under another type, or supply a
 * list of its own. Each entry calls one calculator method only when its time is first read.
 * getDefault looks up the entry named by DEFAULT_ZMAN_NAME.
 */
package com.ellevo.zmanim.zman;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class TzaitHacochavim extends Zmanim {

    /**
     * This matches the entry named exactly 8.5 deg, not the separate Geonim 8.5 deg entry, which
     * calls a different calculator method.
     */
    private static final String DEFAULT_ZMAN_NAME = "8.5 deg";

    TzaitHacochavim(final ZmanimCalculator zmanimCalculator) {
        // Standard entries are built first and the extra ones are appended, so the community
        // entries end up at the end of the list.
        super(Type.TzaitHacochavim, mergeZmanimLists(buildStandardTzaitZmanim(Type.TzaitHacochavim, zmanimCalculator),
                buildExtraTzaitZmanim(Type.TzaitHacochavim, zmanimCalculator))
        );
    }

    /**
     * For subclasses that pass their own type and list, skipping the assembly above. Such a
     * subclass still inherits getDefault, so it looks up 8.5 deg unless it overrides getDefault or
     * its list holds an entry with that name.
     */
    protected TzaitHacochavim(final Type type, final List<Zman> zmanim) {
        super(type, zmanim);
    }

    @Override
    public Zman getDefault() {
        return getByName(DEFAULT_ZMAN_NAME);
    }

    /**
     * Appends to the first list in place and returns that same list, so the caller gets back its
     * own standard list with the extras added. A null second list is skipped. The first list must
     * not be null whenever the second one is not.
     */
    protected static List<Zman> mergeZmanimLists(final List<Zman> standardTzaitZmanim, final List<Zman> extraTzaitZmamim) {
        if (extraTzaitZmamim != null) {
            standardTzaitZmanim.addAll(extraTzaitZmamim);
        }
        return standardTzaitZmanim;
    }

    /**
     * The zmanType argument becomes the type of every entry. That type also decides how
     * ZmanFormatter rounds the entry's time when seconds are hidden. Each call builds new entries,
     * so nothing cached is shared between lists.
     */
    protected static List<Zman> buildStandardTzaitZmanim(final Type zmanType, final ZmanimCalculator zmanimCalculator) {
        List<Zman> zmanim = new ArrayList<Zman>();

        zmanim.add(new Zman("MG'A 120 Minutes", "Based on the time to walk a Mil in " +
                "24 minutes, for a total of 120 minutes based on the opinion of Ula who " +
                "calculated tzait as 5 Mil after sea level shkiah.", zmanType) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getTzais120();
            }
        });

        zmanim.add(new Zman("GR'A 120 Minutes Zmaniyot", "120 minutes zmaniyot after sea level sunset.",
                zmanType) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getTzais120Zmanis();
            }
        });

        // Unlike the other degree entries, which each have a dedicated calculator method, this one
        // and the next use the generic sunset offset. That method takes an angle measured from the
        // zenith.
        zmanim.add(new Zman("3.5 deg", "When the sun is 3.5 degrees below the western geometric horizon after sunset.",
                zmanType) {
            @Override
            protected Date calculate() {
                // 90 degrees (geometric zenith) + 3.5 degrees below the horizon
                return zmanimCalculator.getSunsetOffsetByDegrees(93.5);
            }
        });

        zmanim.add(new Zman("6.5 deg", "When the sun is 6.5 degrees below the western geometric horizon after sunset.",
                zmanType) {
            @Override
            protected Date calculate() {
                // 90 degrees (geometric zenith) + 6.5 degrees below the horizon
                return zmanimCalculator.getSunsetOffsetByDegrees(96.5);
            }
        });

        // The only entry in either builder constructed with advanced false, and the one
        // DEFAULT_ZMAN_NAME selects. It calls the calculator's plain getTzais, not the method used
        // by Geonim 8.5 deg.
        zmanim.add(new Zman("8.5 deg", "When the sun is 8.5 degrees below the western geometric horizon after sunset.",
                zmanType, false) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getTzais();
            }
        });

        zmanim.add(new Zman("16.1 deg", "When the sun is 16.1 degrees below the western geometric horizon after sunset.",
                zmanType) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getTzais16Point1Degrees();
            }
        });

        zmanim.add(new Zman("18 deg", "When the sun is 18 degrees below the western geometric horizon after sunset.",
                zmanType) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getTzais18Degrees();
            }
        });

        zmanim.add(new Zman("19.8 deg", "When the sun is 19.8 degrees below the western geometric horizon after sunset.",
                zmanType) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getTzais19Point8Degrees();
            }
        });

        zmanim.add(new Zman("26 deg", "When the sun is 26 degrees below the western geometric horizon after sunset.",
                zmanType) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getTzais26Degrees();
            }
        });

        zmanim.add(new Zman("Chavas Yair and Divray Malkiel", "Based on the time to walk 4 Mil at 15 minutes/Mil.",
                zmanType) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getTzais60();
            }
        });

        zmanim.add(new Zman("Rambam / Rabainu Tam", "Based on the time to walk 4 Mil at 18 minutes/Mil.",
                zmanType) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getTzais72();
            }
        });

        zmanim.add(new Zman("72 Minutes Zmaniyot", "Calculated as 72 minutes zmaniyot, or 1/10th of the day after sea level sunset.",
                zmanType) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getTzais72Zmanis();
            }
        });

        zmanim.add(new Zman("MG'A 90 Minutes", "Based on the time to walk 5 Mil at 18 minutes/Mil.",
                zmanType) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getTzais90();
            }
        });

        zmanim.add(new Zman("GR'A 90 Minutes Zmaniyot", "90 minutes zmaniyot after sea level sunset.",
                zmanType) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getTzais90Zmanis();
            }
        });

        zmanim.add(new Zman("96 Minutes", "96 minutes after sea level sunset.",
                zmanType) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getTzais96();
            }
        });

        zmanim.add(new Zman("GR'A 96 Minutes Zmaniyot", "96 minutes zmaniyot after sea level sunset.",
                zmanType) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getTzais96Zmanis();
            }
        });

        zmanim.add(new Zman("Chacham Yosef Harari-Raful", "Usually calculated as 40 minutes after sunset.",
                zmanType) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getTzaisAteretTorah();
            }
        });

        zmanim.add(new Zman("Geonim 3.65 deg", "Based on the sun's position at 3.65 degrees below the western horizon.",
                zmanType) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getTzaisGeonim3Point65Degrees();
            }
        });

        zmanim.add(new Zman("Geonim 4.37 deg", "Based on the sun's position at 4.37 degrees below the western horizon.",
                zmanType) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getTzaisGeonim4Point37Degrees();
            }
        });

        zmanim.add(new Zman("Geonim 4.61 deg", "Based on the sun's position at 4.61 degrees below the western horizon.",
                zmanType) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getTzaisGeonim4Point61Degrees();
            }
        });

        zmanim.add(new Zman("Geonim 4.8 deg", "Based on the sun's position at 4.8 degrees below the western horizon.",
                zmanType) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getTzaisGeonim4Point8Degrees();
            }
        });

        zmanim.add(new Zman("Geonim 5.88 deg", "Based on the sun's position at 5.88 degrees below the western horizon.",
                zmanType) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getTzaisGeonim5Point88Degrees();
            }
        });

        zmanim.add(new Zman("Geonim 5.95 deg", "Based on the sun's position at 5.95 degrees below the western horizon.",
                zmanType) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getTzaisGeonim5Point95Degrees();
            }
        });

        zmanim.add(new Zman("Geonim 7.083 deg", "Based on the sun's position at 7.083 degrees below the western horizon.",
                zmanType) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getTzaisGeonim7Point083Degrees();
            }
        });

        zmanim.add(new Zman("Geonim 8.5 deg", "Based on the sun's position at 8.5 degrees below the western horizon.",
                zmanType) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getTzaisGeonim8Point5Degrees();
            }
        });

        // Holds 25 entries in the order they were added.
        return zmanim;
    }

    /**
     * Kept apart from the standard set so that the merge can append these after it. They use the
     * same zmanType and calculator as the standard entries.
     */
    protected static List<Zman> buildExtraTzaitZmanim(final Type zmanType, final ZmanimCalculator zmanimCalculator) {
        List<Zman> zmanim = new ArrayList<Zman>();

        zmanim.add(new Zman("Seattle - SBH", "Based on the Turkish Seattle Sephardic community's tradition (42 minutes).",
                zmanType) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getTzaitSephardicBikurHolim();
            }
        });

        zmanim.add(new Zman("Seattle - EB", "Based on the Rhodesli Seattle Sephardic community's tradition (45 minutes).",
                zmanType) {
            @Override
            protected Date calculate() {
                return zmanimCalculator.getTzaitEzraBessaroth();
            }
        });

        // Two entries, in the order shown. They are appended after the standard ones.
        return zmanim;
    }
}
