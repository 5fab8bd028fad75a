/*
 * Maps a Hebrew date to Rosh Chodesh details. Day 1 of a month, and day 30 where a month has one,
 * give a Yom entry for the month that begins, and day 29 gives an Erev entry for the next month.
 * Months are numbered from Nissan as 1 through Adar II as 13. The labels "(1)" and "(2)" mark the
 * two days when the old month has a 30th day. Any date matching no rule gives null.
 */
package com.ellevo.zmanlib.calendar.holiday;

import com.ellevo.zmanlib.calendar.HebrewDate;
import com.ellevo.zmanlib.calendar.HebrewYearType;

public class RoshChodesh extends Observance {

    private static final String ROSH_CHODESH = "Rosh Chodesh";

    @Override
    public String getName() {
        return ROSH_CHODESH;
    }

    /**
     * Reads month and day once and switches on the month, so each case only compares day numbers
     * and the year flags it needs.
     */
    @Override
    public Details getDetailsFor(HebrewDate date) {
        final int month = date.getHebrewMonth();
        final int day = date.getHebrewDayOfMonth();

        switch (month) {
        // Day 30 here opens a two-day Rosh Chodesh: Nissan 30 gives "Rosh Chodesh Iyar (1)" and
        // Iyar 1 below gives "Iyar (2)".
        case 1: // Nissan
            if (1 == day) {
                return new RoshChodeshDetails(date, "Nissan");
            } else if (29 == day) {
                return new ErevRoshChodeshDetails(date, "Iyar");
            } else if (30 == day) {
                return new RoshChodeshDetails(date, "Iyar (1)");
            }
            break;
        case 2: // Iyar
            if (1 == day) {
                return new RoshChodeshDetails(date, "Iyar (2)");
            } else if (29 == day) {
                return new ErevRoshChodeshDetails(date, "Sivan");
            }
            break;
        case 3: // Sivan
            if (1 == day) {
                return new RoshChodeshDetails(date, "Sivan");
            } else if (29 == day) {
                return new ErevRoshChodeshDetails(date, "Tammuz");
            } else if (30 == day) {
                return new RoshChodeshDetails(date, "Tammuz (1)");
            }
            break;
        case 4: // Tammuz
            if (1 == day) {
                return new RoshChodeshDetails(date, "Tammuz (2)");
            } else if (29 == day) {
                return new ErevRoshChodeshDetails(date, "Av");
            }
            break;
        case 5: // Av
            if (1 == day) {
                return new RoshChodeshDetails(date, "Av");
            } else if (29 == day) {
                return new ErevRoshChodeshDetails(date, "Elul");
            } else if (30 == day) {
                return new RoshChodeshDetails(date, "Elul (1)");
            }
            break;
        case 6: // Elul
            if (1 == day) {
                return new RoshChodeshDetails(date, "Elul (2)");
            }
            break;
        // Tishrei has no day-1 entry, and Elul above has no day-29 Erev entry, so nothing is
        // reported for the start of Tishrei.
        case 7: // Tishrei
            if (29 == day) {
                return new ErevRoshChodeshDetails(date, "Heshvan");
            } else if (30 == day) {
                return new RoshChodeshDetails(date, "Heshvan (1)");
            }
            break;
        case 8: // Heshvan
            if (1 == day) {
                return new RoshChodeshDetails(date, "Heshvan (2)");
            } else if (29 == day) {
                return new ErevRoshChodeshDetails(date, "Kislev");
            } else if (30 == day) {
                return new RoshChodeshDetails(date, "Kislev (1)");
            }
            break;
        case 9: // Kislev
            if (1 == day) {
                // Heshvan only has a 30th day in a full year
                String month2 = "Kislev";
                // Any year type other than SHALEM keeps the plain "Kislev" label.
                if (HebrewYearType.SHALEM == date.getYearType())
                    month2 = month2 + " (2)";
                return new RoshChodeshDetails(date, month2);
            } else if (29 == day) {
                return new ErevRoshChodeshDetails(date, "Tevet");
            } else if (30 == day) {
                date.getYearType();

                return new RoshChodeshDetails(date, "Tevet (1)");
            }
            break;
        case 10: // Tevet
            if (1 == day) {
                // Kislev has a 30th day in full and regular years
                String month2 = "Tevet";
                final HebrewYearType yearType = date.getYearType();

                // In a QESIDRAH year, for example, Tevet 1 becomes "Tevet (2)", pairing with
                // Kislev 30's "Tevet (1)". Any other type except SHALEM gives plain "Tevet".
                if (HebrewYearType.SHALEM == yearType || HebrewYearType.QESIDRAH == yearType)
                    month2 = month2 + " (2)";

                return new RoshChodeshDetails(date, month2);
            } else if (29 == day) {
                return new ErevRoshChodeshDetails(date, "Shevat");
            }
            break;
        case 11: // Shevat
            if (1 == day) {
                return new RoshChodeshDetails(date, "Shevat");
            } else if (29 == day) {
                return new ErevRoshChodeshDetails(date, date.isHebrewLeapYear() ? "Adar I" : "Adar");
            } else if (30 == day) {
                return new RoshChodeshDetails(date, date.isHebrewLeapYear() ? "Adar I (1)" : "Adar (1)");
            }
            break;
        case 12: // Adar / Adar I
            if (1 == day) {
                return new RoshChodeshDetails(date, date.isHebrewLeapYear() ? "Adar I (2)" : "Adar (2)");
            } else if (29 == day) {
                return new ErevRoshChodeshDetails(date, date.isHebrewLeapYear() ? "Adar II" : "Nissan");
            } else if (30 == day) {
                // No leap-year test here: day 30 is labelled "Adar II (1)".
                return new RoshChodeshDetails(date, "Adar II (1)");
            }
            break;
        case 13: // Adar II
            if (1 == day) {
                String month2 = "Adar II";
                // The "(2)" suffix depends only on the leap-year flag.
                if (date.isHebrewLeapYear()) {
                    month2 = month2 + " (2)";
                }
                return new RoshChodeshDetails(date, month2);
            } else if (29 == day) {
                // No break follows this if-chain, so an unmatched day falls into default and
                // reaches the same null.
                return new ErevRoshChodeshDetails(date, "Nissan");
            }
        default:
            break;
        }

        // Reached for every unmatched date, including month values outside 1 to 13, so callers
        // must handle null.
        return null;
    }

    /**
     * The name is "Rosh Chodesh " plus the month label, for example "Rosh Chodesh Tevet (2)". It
     * answers isRoshChodesh true and sayTachanun false.
     */
    private static final class RoshChodeshDetails extends Details.Yom {

        RoshChodeshDetails(HebrewDate date, String month) {
            super(date, ROSH_CHODESH + " " + month);
        }

        @Override
        public boolean isRoshChodesh() {
            return true;
        }

        @Override
        public boolean sayTachanun() {
            return false;
        }
    }

    /**
     * Uses the same naming scheme with the false Erev flag and overrides nothing else.
     */
    private static final class ErevRoshChodeshDetails extends Details.Erev {

        ErevRoshChodeshDetails(HebrewDate date, String month) {
            super(date, ROSH_CHODESH + " " + month, false);
        }
    }

}
