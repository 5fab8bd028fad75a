/*
 * Decides what a single Hebrew date observes: its description, holiday flags, whether candles are
 * lit, whether havdalah or tachanun is said, and which zmanim to show. Each concrete subclass
 * (Erev, Yom, YomTovDetails, CholHaMoedDetails, ErevYomTov) models one kind of day and supplies
 * getDescription, isErev, lightCandles and sayHavdalah. When a date carries several observances,
 * composeWith folds them into one CompositeDetails that merges their answers. Shabbat status is
 * never stored; it is read on demand from the details Holidays.SHABBAT gives for the same date.
 * getZmanim turns lightCandles and sayHavdalah into the list of times to display.
 */
package com.ellevo.zmanlib.calendar.holiday;

import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.zman.Zmanim;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class Details {

    /**
     * Merges two or more details for one date: most flags are true if any child's is true,
     * sayTachanun is true only if every child's is, descriptions are joined with " / " and zmanim
     * are unioned.
     */
    static private class CompositeDetails extends Details {
        /**
         * Orders children for getDescription: children whose isAnything is true come first, then
         * Omer details go after non-Omer ones, then Erev details go after the rest; for example, a
         * Yom "X" composed with an Erev "Y" reads "X / Erev Y".
         */
        private static final Comparator<Details> COMPARATOR = new Comparator<Details>() {
            @Override
            public int compare(Details details, Details details2) {
                if (!details.isAnything() && !details2.isAnything()) {
                    return 0;
                }

                if (details.isAnything() && !details2.isAnything()) {
                    return -1;
                } else if (!details.isAnything() && details2.isAnything()) {
                    return 1;
                }

                if (details.isOmer() && !details2.isOmer()) {
                    return 1;
                } else if (details2.isOmer() && !details.isOmer()) {
                    return -1;
                }

                if (details.isErev() && details2.isErev()) {
                    return 0;
                } else if (details.isErev() && !details2.isErev()) {
                    return 1;
                } else if (!details.isErev() && details2.isErev()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        };

        /**
         * Each constructor call adds exactly two children, and later composeWith calls append to
         * this same list instead of nesting composites.
         */
        private final List<Details> composedDates = new ArrayList<>();
        /**
         * Caches the next day's details on the first sayHavdalah call so later calls skip the
         * lookup.
         */
        private Details tomorrowsDetails;

        CompositeDetails(HebrewDate date, Details details, Details details2) {
            super(date);
            composeWith(details);
            composeWith(details2);
        }

        @Override
        public boolean isErev() {
            for (Details details : composedDates) {
                if (details.isErev()) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean isYomTov() {
            for (Details details : composedDates) {
                if (details.isYomTov()) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean isCholHaMoed() {
            for (Details details : composedDates) {
                if (details.isCholHaMoed()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * If any child lights candles, the result is still false on Shabbat itself, overriding a
         * child that would light.
         */
        @Override
        public boolean lightCandles() {
            for (Details details : composedDates) {
                if (details.lightCandles()) {
                    return !isShabbat();
                }
            }
            return false;
        }

        /**
         * Havdalah is said only when some child says it, the date is not Erev Shabbat, and
         * tomorrow is not Yom Tov.
         */
        @Override
        public boolean sayHavdalah() {
            boolean othersSayHavdalah = false;
            for (Details details : composedDates) {
                if (details.sayHavdalah()) {
                    othersSayHavdalah = true;
                    break;
                }
            }
            if (tomorrowsDetails == null) {
                tomorrowsDetails = getTodaysDate().tomorrow().getDetails();
            }
            return othersSayHavdalah && !isErevShabbat() && !tomorrowsDetails.isYomTov();
        }

        @Override
        public boolean isRoshChodesh() {
            for (Details details : composedDates) {
                if (details.isRoshChodesh()) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean isShabbat() {
            for (Details details : composedDates) {
                if (details.isShabbat()) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean isTaanit() {
            for (Details details : composedDates) {
                if (details.isTaanit()) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean isPesach() {
            for (Details details : composedDates) {
                if (details.isPesach()) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean isSukkot() {
            for (Details details : composedDates) {
                if (details.isSukkot()) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean isShminiAtzeret() {
            for (Details details : composedDates) {
                if (details.isShminiAtzeret()) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean isSimchatTorah() {
            for (Details details : composedDates) {
                if (details.isSimchatTorah()) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean isShavuot() {
            for (Details details : composedDates) {
                if (details.isShavuot()) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean isPurim() {
            for (Details details : composedDates) {
                if (details.isPurim()) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean isChanukah() {
            for (Details details : composedDates) {
                if (details.isChanukah()) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean isRoshHashana() {
            for (Details details : composedDates) {
                if (details.isRoshHashana()) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean isYomKippur() {
            for (Details details : composedDates) {
                if (details.isYomKippur()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Tachanun is skipped for the whole day as soon as one child skips it.
         */
        @Override
        public boolean sayTachanun() {
            for (Details details : composedDates) {
                if (!details.sayTachanun()) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public String getDescription() {
            StringBuilder builder = new StringBuilder();
            // Sorts the shared list in place, so every call also reorders composedDates for the
            // other methods.
            Collections.sort(composedDates, COMPARATOR);
            for (Details details : composedDates) {
                String desc = details.getDescription();
                // Skips the separator around empty descriptions; children "" and "X" give "X", not
                // " / X".
                if (builder.length() > 0 && desc.length() > 0) {
                    builder.append(" / ");
                }
                builder.append(desc);
            }
            return builder.toString();
        }

        /**
         * Returns this, so chained composition keeps growing one flat list.
         */
        @Override
        public Details composeWith(Details details) {
            composedDates.add(details);
            return this;
        }

        @Override
        public boolean isAnything() {
            for (Details details : composedDates) {
                if (details.isAnything()) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public List<Zmanim.Type> getZmanim() {
            // A set drops duplicates, since every child's list contains the same base times such
            // as Alot.
            Set<Zmanim.Type> zmanimSet = new HashSet<>();
            for (Details d : composedDates) {
                zmanimSet.addAll(d.getZmanim());
            }
            // A child may add ShabbatEnd on its own, so it is removed when the merged havdalah
            // rule says no.
            if (!sayHavdalah()) {
                zmanimSet.remove(Zmanim.Type.ShabbatEnd);
            }
            List<Zmanim.Type> zmanim = new ArrayList<>();
            zmanim.addAll(zmanimSet);
            // HashSet has no order, so the list is re-sorted by the enum's declaration order;
            // unlike the base method, this list is modifiable.
            Collections.sort(zmanim, new Comparator<Zmanim.Type>() {
                @Override
                public int compare(Zmanim.Type lhs, Zmanim.Type rhs) {
                    return lhs.ordinal() - rhs.ordinal();
                }
            });
            return zmanim;
        }
    }

    /**
     * A day before an observance; getDescription prefixes the name with "Erev ".
     */
    public static class Erev extends Details {
        private final String name;
        private boolean candles;

        public Erev(HebrewDate date, String name) {
            this(date, name, true);
        }

        /**
         * When candles is false, candles are lit only on Erev Shabbat.
         */
        public Erev(HebrewDate date, String name, boolean candles) {
            super(date);
            this.name = name;
            this.candles = candles;
        }

        @Override
        public boolean lightCandles() {
            // Lights candles when the flag is set and the date is not Shabbat, or on any Erev
            // Shabbat.
            return (candles && !isShabbat()) || isErevShabbat();
        }

        @Override
        public boolean sayHavdalah() {
            return isShabbat();
        }

        @Override
        public String getDescription() {
            return EREV + name;
        }

        @Override
        public boolean isErev() {
            return true;
        }
    }

    /**
     * A plain named day that lights candles only on Erev Shabbat and says havdalah only on
     * Shabbat.
     */
    public static class Yom extends Details {
        protected final String name;

        public Yom(HebrewDate date, String name) {
            super(date);
            this.name = name;
        }

        @Override
        public boolean lightCandles() {
            return isErevShabbat();
        }

        @Override
        public boolean sayHavdalah() {
            return isShabbat();
        }

        @Override
        public String getDescription() {
            return name;
        }

        @Override
        public boolean isErev() {
            return false;
        }
    }

    /**
     * A Yom Tov day; it is marked as Yom Tov and always skips tachanun.
     */
    public static class YomTovDetails extends Details {
        protected final String name;
        private final boolean lightCandles;

        public YomTovDetails(HebrewDate today, String name, boolean lightCandles) {
            super(today);
            this.name = name;
            this.lightCandles = lightCandles;
        }

        @Override
        public boolean lightCandles() {
            // Candles are lit when the flag is set, or on any Erev Shabbat.
            return lightCandles || isErevShabbat();
        }

        @Override
        public boolean sayHavdalah() {
            // The two conditions are the reverse of lightCandles: havdalah is said only when no
            // candles are lit that evening.
            return !lightCandles && !isErevShabbat();
        }

        @Override
        public String getDescription() {
            return name;
        }

        @Override
        public boolean isErev() {
            return false;
        }

        @Override
        public boolean isYomTov() {
            return true;
        }

        @Override
        public boolean sayTachanun() {
            return false;
        }
    }

    /**
     * An intermediate holiday day; lightCandles is set from the shabbat argument, and tachanun is
     * always skipped.
     */
    public static class CholHaMoedDetails extends Details {
        private int dayOfChag;
        private String name;
        private boolean lightCandles;

        public CholHaMoedDetails(HebrewDate date, int dayOfHoliday, String holidayName,
                                 boolean shabbat) {
            super(date);
            dayOfChag = dayOfHoliday;
            name = holidayName;
            lightCandles = shabbat;
        }

        @Override
        public boolean lightCandles() {
            return lightCandles || isErevShabbat();
        }

        @Override
        public boolean sayHavdalah() {
            return isShabbat();
        }

        @Override
        public String getDescription() {
            // The char adds a space after the name; name "Pesach" and day 2 give "Chol HaMoed
            // Pesach 2".
            return CHOL_HA_MOED + name + ' ' + dayOfChag;
        }

        @Override
        public boolean isErev() {
            return false;
        }

        @Override
        public boolean isCholHaMoed() {
            return true;
        }

        @Override
        public boolean sayTachanun() {
            return false;
        }
    }

    /**
     * Same candle rules as Erev, but havdalah is never said, even on Shabbat.
     */
    public static class ErevYomTov extends Erev {
        public ErevYomTov(HebrewDate date, String name) {
            super(date, name);
        }

        public ErevYomTov(HebrewDate date, String name, boolean candles) {
            super(date, name, candles);
        }

        @Override
        public boolean sayHavdalah() {
            return false;
        }
    }

    private static final String CHOL_HA_MOED = "Chol HaMoed ";
    /**
     * The date every Shabbat check and the next-day lookup are based on.
     */
    private final HebrewDate date;
    protected static final String EREV = "Erev ";

    public Details(HebrewDate date) {
        this.date = date;
    }

    /**
     * Builds the default list of times in display order; candle lighting is listed before sunset
     * (CandleLighting) or after nightfall (YomTovSheniCandleLighting), never both.
     */
    public List<Zmanim.Type> getZmanim() {
        boolean lightCandles = lightCandles();
        boolean candleLighting = false;
        boolean yomTovSheniCandleLighting = false;
        if (lightCandles) {
            // On Shabbat or the first day of Yom Tov, candles are lit after nightfall instead of before sunset.
            yomTovSheniCandleLighting = isShabbat() || isErevYomTovSheni() && !isErevShabbat();
            candleLighting = !yomTovSheniCandleLighting;
        }
        List<Zmanim.Type> zmanim = new ArrayList<>();
        zmanim.add(Zmanim.Type.Alot);
        zmanim.add(Zmanim.Type.Talit);
        zmanim.add(Zmanim.Type.Hanetz);
        zmanim.add(Zmanim.Type.SofZmanShema);
        zmanim.add(Zmanim.Type.SofZmanTefila);
        zmanim.add(Zmanim.Type.Chatzot);
        zmanim.add(Zmanim.Type.MinchaGedola);
        zmanim.add(Zmanim.Type.MinchaKetana);
        zmanim.add(Zmanim.Type.PlagHaMincha);
        if (candleLighting) {
            zmanim.add(Zmanim.Type.CandleLighting);
        }
        zmanim.add(Zmanim.Type.Shkia);
        zmanim.add(Zmanim.Type.LatestMincha);
        zmanim.add(Zmanim.Type.BeinHashmashot);
        zmanim.add(Zmanim.Type.TzaitHacochavim);
        // ShabbatEnd comes after nightfall and only when the subclass says havdalah.
        if (sayHavdalah()) {
            zmanim.add(Zmanim.Type.ShabbatEnd);
        }
        if (yomTovSheniCandleLighting) {
            zmanim.add(Zmanim.Type.YomTovSheniCandleLighting);
        }
        zmanim.add(Zmanim.Type.NightChatzot);

        // Read-only result; CompositeDetails copies it into its own set instead of changing it.
        return Collections.unmodifiableList(zmanim);
    }

    public abstract String getDescription();

    public abstract boolean isErev();

    public abstract boolean lightCandles();

    public abstract boolean sayHavdalah();

    /**
     * Lets a composite and its comparator tell whether a child marks anything at all; every class
     * here returns true.
     */
    public boolean isAnything() {
        return true;
    }

    public boolean isChanukah() {
        return false;
    }

    public boolean isCholHaMoed() {
        return false;
    }

    /**
     * True for the first day of Pesach, Shavuot, Rosh Hashana, Sukkot or Shmini Atzeret that
     * lights candles for the next evening. Since the base flags are all false, only classes that
     * override those flags, or composites of them, can return true.
     */
    public boolean isErevYomTovSheni() {
        return (isPesach() || isShavuot() || isRoshHashana() || isSukkot() || isShminiAtzeret()) &&
                lightCandles() && !isErev() && !isCholHaMoed();
    }

    /**
     * Read only by the composite's comparator to place Omer details last.
     */
    protected boolean isOmer() {
        return false;
    }

    public boolean isPesach() {
        return false;
    }

    public boolean isPurim() {
        return false;
    }

    public boolean isRoshChodesh() {
        return false;
    }

    public boolean isRoshHashana() {
        return false;
    }

    public boolean isShavuot() {
        return false;
    }

    public boolean isShminiAtzeret() {
        return false;
    }

    public boolean isSimchatTorah() {
        return false;
    }

    public boolean isSukkot() {
        return false;
    }

    public boolean isTaanit() {
        return false;
    }

    public boolean isYomKippur() {
        return false;
    }

    public boolean isYomTov() {
        return false;
    }

    /**
     * Defaults to saying tachanun on every day except Shabbat.
     */
    public boolean sayTachanun() {
        return !isShabbat();
    }

    /**
     * Leaves both operands unchanged and wraps them in a new composite for the same date.
     */
    public Details composeWith(Details other) {
        return new CompositeDetails(date, this, other);
    }

    /**
     * Non-null Erev details from the Shabbat observance mark the day before Shabbat; null means
     * the date has no Shabbat role.
     */
    protected final boolean isErevShabbat() {
        Details erevShabbat = Holidays.SHABBAT.getDetailsFor(date);
        return erevShabbat != null && erevShabbat.isErev();
    }

    /**
     * Non-null details that are not Erev mark Shabbat itself.
     */
    public boolean isShabbat() {
        Details shabbat = Holidays.SHABBAT.getDetailsFor(date);
        return shabbat != null && !shabbat.isErev();
    }

    protected final HebrewDate getTodaysDate() {
        return date;
    }
}
