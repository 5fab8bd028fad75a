/*
 * Groups the alternative Zman entries of one kind under a Type and lets callers fetch one entry by
 * name, a default entry, or the whole list. Each Type constant carries a display name and a
 * description, and overrides get to build its own Zmanim subclass from a ZmanimCalculator, so the
 * enum also acts as the factory for every kind. The list given to the constructor is kept behind a
 * read-only wrapper. Both lookups walk that list in order, so its order decides which entry wins.
 */
package com.ellevo.zmanim.zman;

import java.util.Collections;
import java.util.List;

public abstract class Zmanim {
    public final Type type;

    /**
     * Read-only view of the entries in the order the subclass supplied them; both lookups and
     * asList depend on that order.
     */
    private final List<Zman> allZmanim;

    /**
     * Collections.unmodifiableList wraps the list rather than copying it, so later changes to the
     * caller's list still show through here. A null list makes the wrap throw
     * NullPointerException.
     */
    protected Zmanim(Type type, List<Zman> zmanim) {
        this.type = type;
        allZmanim = Collections.unmodifiableList(zmanim);
    }

    /**
     * Compares each entry's name with case-sensitive equals, in list order, so with duplicate
     * names the first entry is returned. A null name or no match returns null.
     */
    public Zman getByName(String zmanName) {
        if (zmanName != null) {
            for (Zman zman : allZmanim) {
                if (zmanName.equals(zman.name)) {
                    return zman;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first entry whose advanced flag is false; for entries [advanced, basic, basic]
     * it returns the second. An empty list, or one with only advanced entries, gives null, so
     * callers must check.
     */
    public Zman getDefault() {
        for (Zman zman : allZmanim) {
            if (!zman.advanced) {
                return zman;
            }
        }
        return null;
    }

    /**
     * The returned list rejects add, remove and set with UnsupportedOperationException.
     */
    public List<Zman> asList() {
        return allZmanim;
    }

    /**
     * The constant name and the name field differ: Alot.name() is "Alot" while Alot.name is "Alot
     * Hashachar". Display names are not unique, since Chatzot and NightChatzot both show
     * "Chatzot", so use the constant itself when a key is needed.
     */
    public enum Type {
        Alot("Alot Hashachar","Dawn") {
            @Override
            public Zmanim get(ZmanimCalculator zmanimCalculator) {
                return new AlotHashachar(zmanimCalculator);
            }
        },
        Talit("Talit/Tefilin","Earliest Time to don Talit and Tefilin") {
            @Override
            public Zmanim get(ZmanimCalculator zmanimCalculator) {
                return new Talit(zmanimCalculator);
            }
        },
        Hanetz("Hanetz", "Sunrise") {
            @Override
            public Zmanim get(ZmanimCalculator zmanimCalculator) {
                return new Hanetz(zmanimCalculator);
            }
        },
        SofZmanShema("Sof Zman Shema", "Latest time to finish Shema") {
            @Override
            public Zmanim get(ZmanimCalculator zmanimCalculator) {
                return new SofZmanShema(zmanimCalculator);
            }
        },
        SofZmanTefila("Sof Zman Tefila", "Latest time to finish Shacharit") {
            @Override
            public Zmanim get(ZmanimCalculator zmanimCalculator) {
                return new SofZmanTefila(zmanimCalculator);
            }
        },
        SofZmanAchilatChametz("Achilat Chametz","Latest time to each Chametz") {
            @Override
            public Zmanim get(ZmanimCalculator zmanimCalculator) {
                return new SofZmanAchilatChametz(zmanimCalculator);
            }
        },
        SofZmanBiurChametz("Biur Chametz","Latest time to dispose Chametz") {
            @Override
            public Zmanim get(ZmanimCalculator zmanimCalculator) {
                return new SofZmanBiurChametz(zmanimCalculator);
            }
        },
        Chatzot("Chatzot", "Mid-day") {
            @Override
            public Zmanim get(ZmanimCalculator zmanimCalculator) {
                return new Chatzot(zmanimCalculator);
            }
        },
        MinchaGedola("Mincha Gedola", "Earliest time to start Mincha") {
            @Override
            public Zmanim get(ZmanimCalculator zmanimCalculator) {
                return new MinchaGedola(zmanimCalculator);
            }
        },
        MinchaKetana("Mincha Ketana", "Earliest time to start Mincha (Rambam)") {
            @Override
            public Zmanim get(ZmanimCalculator zmanimCalculator) {
                return new MinchaKetana(zmanimCalculator);
            }
        },
        PlagHaMincha("Plag HaMincha", "Earliest time to start Arvit") {
            @Override
            public Zmanim get(ZmanimCalculator zmanimCalculator) {
                return new PlagHaMincha(zmanimCalculator);
            }
        },
        CandleLighting("Candle Lighting", "When candles should be lit") {
            @Override
            public Zmanim get(ZmanimCalculator zmanimCalculator) {
                return new CandleLighting(zmanimCalculator);
            }
        },
        Shkia("Shkia", "Sunset") {
            @Override
            public Zmanim get(ZmanimCalculator zmanimCalculator) {
                return new Shkia(zmanimCalculator);
            }
        },
        BeinHashmashot("Bein Hashmashot", "Twilight") {
            @Override
            public Zmanim get(ZmanimCalculator zmanimCalculator) {
                return new BeinHashmashot(zmanimCalculator);
            }
        },
        LatestMincha("Latest Mincha", "Latest time to finish Mincha") {
            @Override
            public Zmanim get(ZmanimCalculator zmanimCalculator) {
                return new LatestMincha(zmanimCalculator);
            }
        },
        /**
         * The constant FastEnd builds class FastEnds, and ShabbatEnd builds ShabbatEnds, so
         * constant names do not always match class names.
         */
        FastEnd("Fast Ends", "Earliest end of fast days") {
            @Override
            public Zmanim get(ZmanimCalculator zmanimCalculator) {
                return new FastEnds(zmanimCalculator);
            }
        },
        TzaitHacochavim("Tzait Hacochavim", "Nightfall") {
            @Override
            public Zmanim get(ZmanimCalculator zmanimCalculator) {
                return new TzaitHacochavim(zmanimCalculator);
            }
        },
        ShabbatEnd("Havdalah", "Earliest Havdalah") {
            @Override
            public Zmanim get(ZmanimCalculator zmanimCalculator) {
                return new ShabbatEnds(zmanimCalculator);
            }
        },
        NightChatzot("Chatzot","Halachic Midnight") {
            @Override
            public Zmanim get(ZmanimCalculator zmanimCalculator) {
                return new NightChatzot(zmanimCalculator);
            }
        };

        public final String name;
        public final String description;

        Type(String name, String description) {
            this.name = name;
            this.description = description;
        }

        /**
         * Each call builds a new instance. ZmanimFactory caches one instance per location, date
         * and type, so go through it to share results.
         */
        public abstract Zmanim get(ZmanimCalculator zmanimCalculator);
    }
}
