package com.ellevo.zmanim.location;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import net.sourceforge.zmanim.util.GeoLocation;

/**
 * An Object to hold location/time. Extends {@link GeoLocation}
 */
public class ZmanimLocation extends GeoLocation {
    /**
     * The provider from which The last known location was determined
     */
    public final String providerName;
    /**
     * Time and date of location
     */
    public final long locationTime;

    /**
     * The accuracy, or -1 if a negative accuracy was given
     */
    public final float accuracy;

    /**
     * Constructs a default ZmanimLocation at a fixed position, using the current time and the
     * default TimeZone.
     */
    public ZmanimLocation() {
        // The fixed default fix reports zero accuracy, which differs from the -1 used for a
        // negative input.
        accuracy = 0;
        locationTime = System.currentTimeMillis();
        providerName = "Zmanim";

        setLocationName("Unknown");
        // Degrees, minutes and seconds with a hemisphere letter; "W" makes the longitude negative
        // in GeoLocation.
        setLatitude(47, 37, 0, "N");
        setLongitude(122, 20, 0, "W");
        setElevation(0);
        setTimeZone(TimeZone.getDefault());
    }

    /**
     * Constructs a ZmanimLocation specifying the coordinates and TimeZone.
     * 
     * @param providerName
     *            The provider from which the location was determined.
     * @param locationName
     *            The location name for display purposes.
     * @param locationTime
     *            Time and date of location.
     * @param locationTimeZone
     *            The location's time zone. If null, TimeZone.getDefault() is used.
     * @param latitude
     *            The location's latitude.
     * @param longitude
     *            The location's longitude.
     * @param altitude
     *            The location's elevation. Negative values are set to 0.
     * @param accuracy
     *            The accuracy. Negative values are stored as -1.
     */
    public ZmanimLocation(String providerName, String locationName, long locationTime, TimeZone locationTimeZone, double latitude,
            double longitude, double altitude, float accuracy) {
        this.providerName = providerName;
        this.locationTime = locationTime;

        setLocationName(locationName);
        setLatitude(latitude);
        setLongitude(longitude);
        // Any negative accuracy collapses to -1, so callers can test for -1 to spot an unknown
        // accuracy. For example, -5 is stored as -1.
        if (accuracy >= 0) {
            this.accuracy = accuracy;
        } else {
            this.accuracy = -1.0F;
        }
        // Elevation is clamped at zero. For example, -12 is stored as 0.
        setElevation(altitude < 0 ? 0 : altitude);

        if(locationTimeZone == null) {
            setTimeZone(TimeZone.getDefault());
        } else {
            setTimeZone(locationTimeZone);
        }
    }

    /**
     * Copy constructor. Name, coordinates, elevation and zone go through the GeoLocation setters,
     * while the final fields are copied directly.
     */
    public ZmanimLocation(final ZmanimLocation rhs) {
        providerName = rhs.providerName;
        locationTime = rhs.locationTime;
        this.accuracy = rhs.accuracy;

        setLocationName(rhs.getLocationName());
        setLatitude(rhs.getLatitude());
        setLongitude(rhs.getLongitude());
        setElevation(rhs.getElevation());
        setTimeZone(rhs.getTimeZone());
    }

    /**
     * @return The latitude with 1 decimal place
     */
    public String getLatitudeString() {
        // String.format uses the default locale, so the decimal separator may be a comma.
        return String.format("%.1f", getLatitude());
    }

    /**
     * @return The longitude with 1 decimal place
     */
    public String getLongitudeString() {
        return String.format("%.1f", getLongitude());
    }

    /**
     * @return A detailed string version of the location, including all values
     */
    @Override
    public String toString() {
        final int MILLIS_IN_HOUR = 1000 * 60 * 60;
        StringBuilder sb = new StringBuilder();

        sb.append("Location Name:\t").append(getLocationName());
        sb.append("\nLatitude:\t").append(getLatitudeString()).append(" deg");
        sb.append("\nLongitude:\t").append(getLongitudeString()).append(" deg");
        sb.append("\nElevation:\t").append(getElevation()).append(" Meters");
        sb.append("\nTZ Name:\t").append(getTimeZone().getDisplayName(false, TimeZone.SHORT, Locale.getDefault()));
        // Integer division truncates, so a raw offset of -3.5 hours prints as -3.
        sb.append("\nTZ GMT Offset:\t").append(getTimeZone().getRawOffset() / MILLIS_IN_HOUR);
        sb.append("\nTZ DST Offset:\t").append(getTimeZone().getDSTSavings() / MILLIS_IN_HOUR);
        sb.append("\nProvider:\t").append(providerName);
        sb.append("\nAccuracy:\t").append(accuracy);

        // The time is formatted in the JVM default time zone, not this location's zone.
        DateFormat sdf = SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.SHORT, SimpleDateFormat.SHORT, Locale.getDefault());
        sb.append("\nFix:\t").append(sdf.format(new Date(locationTime)));

        return sb.toString();
    }

    /**
     * @return A shorter version of the string
     */
    public String toShortString() {
        StringBuilder sb = new StringBuilder();

        sb.append("Where: ").append(getLocationName());
        sb.append(";La: ").append(getLatitudeString()).append(" d");
        sb.append(";Lo: ").append(getLongitudeString()).append(" d");
        sb.append(";TZ: ").append(getTimeZone().getDisplayName(false, TimeZone.SHORT, Locale.getDefault()));

        DateFormat sdf = SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.SHORT, SimpleDateFormat.SHORT, Locale.getDefault());
        sb.append(";Fix: ").append(sdf.format(new Date(locationTime)));

        return sb.toString();
    }

}
