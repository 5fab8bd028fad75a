package com.ellevo.zmanlib.notification;

import com.ellevo.zmanlib.zman.Zmanim;

/**
 * The alert each zman type gets until the user chooses otherwise: a few minutes before the
 * deadlines of the day, nothing for the others.
 */
public class NotificationDefaults {
    /**
     * Minutes before a deadline that its alert comes by default.
     */
    private static final int DEADLINE_ALERT_MINUTES = 15;
    /**
     * Stands for "no alert", as howManyMinutesToAlertBefore reports it.
     */
    private static final int NO_ALERT = -1;

    /**
     * @return The minutes before the zman that its alert comes, or -1 for no alert.
     */
    public int getDefaultZmanAlertTime(Zmanim.Type type) {
        // Only the six types listed below get the default lead time. Any other Zmanim.Type, a
        // newly added constant too, falls to default and starts with no alert.
        switch (type) {
            case SofZmanShema:
            case SofZmanTefila:
            case SofZmanAchilatChametz:
            case SofZmanBiurChametz:
            case CandleLighting:
            case LatestMincha:
                return DEADLINE_ALERT_MINUTES;
            default:
                return NO_ALERT;
        }
    }
}
