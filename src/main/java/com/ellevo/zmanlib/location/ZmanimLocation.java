package com.ellevo.zmanlib.location;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import com.kosherjava.zmanim.util.GeoLocation;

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
     * The place name the user typed, from which this location was found, or null
     */
    public final String originalUserName;

    /**
     * True for a location with neither coordinates nor a name, which stands for "no location"
     */
    public final boolean isInvalid;

    /**
     * Distance in meters under which two locations count as the same place
     */
    private static final double SIGNIFICANT_DISTANCE = 1000;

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
        originalUserName = null;
        isInvalid = false;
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
     * @param originalUserName
     *            The place name the user typed, or null.
     */
    public ZmanimLocation(String providerName, String locationName, long locationTime, TimeZone locationTimeZone, double latitude,
            double longitude, double altitude, float accuracy, String originalUserName) {
        this.providerName = providerName;
        this.locationTime = locationTime;
        this.originalUserName = originalUserName;

        setLocationName(locationName);
        setLatitude(latitude);
        setLongitude(longitude);
        // Without a name, a location with coordinates is called by them (hasName stays false).
        if (locationName == null && hasCoordinates()) {
            setLocationName(toLatLongString(latitude, longitude));
        }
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
        isInvalid = !hasCoordinates() && !hasName();
    }

    /**
     * Copy constructor. Name, coordinates, elevation and zone go through the GeoLocation setters,
     * while the final fields are copied directly.
     */
    public ZmanimLocation(final ZmanimLocation rhs) {
        providerName = rhs.providerName;
        locationTime = rhs.locationTime;
        this.accuracy = rhs.accuracy;
        originalUserName = rhs.originalUserName;
        isInvalid = rhs.isInvalid;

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

    /**
     * @return True if the location has a name of its own, not just the text of its coordinates
     */
    public boolean hasName() {
        String name = getLocationName();
        return name != null && !name.isEmpty() && !name.equals(toLatLongString(getLatitude(), getLongitude()));
    }

    /**
     * @return True if latitude and longitude are known (a place typed by name has none until it
     *         is found)
     */
    public boolean hasCoordinates() {
        return !Double.isNaN(getLatitude()) && !Double.isNaN(getLongitude());
    }

    /**
     * @return True once both the coordinates and the name of the location are known
     */
    public boolean isResolved() {
        return hasCoordinates() && hasName();
    }

    /**
     * @return True unless both locations have coordinates less than {@link #SIGNIFICANT_DISTANCE}
     *         meters apart
     */
    public boolean isSignificantChangeFrom(ZmanimLocation other) {
        if (!hasCoordinates() || !other.hasCoordinates()) {
            return true;
        }
        return !(getGeodesicDistance(other) < SIGNIFICANT_DISTANCE);
    }

    /**
     * @return The coordinates as text, e.g. "31.7683, 35.2137"
     */
    public static String toLatLongString(double latitude, double longitude) {
        return String.format(Locale.US, "%.4f, %.4f", latitude, longitude);
    }

    /**
     * Writes the location to the stream without closing it, so several can follow one another;
     * {@link #load(InputStream)} reads one back.
     */
    public void save(OutputStream out) throws IOException {
        DataOutputStream data = out instanceof DataOutputStream ? (DataOutputStream) out : new DataOutputStream(out);
        writeNullableString(data, providerName);
        writeNullableString(data, getLocationName());
        writeNullableString(data, originalUserName);
        data.writeLong(locationTime);
        data.writeUTF(getTimeZone().getID());
        data.writeDouble(getLatitude());
        data.writeDouble(getLongitude());
        data.writeDouble(getElevation());
        data.writeFloat(accuracy);
        data.flush();
    }

    /**
     * Reads one location written by {@link #save(OutputStream)}, leaving the stream at the next.
     */
    public static ZmanimLocation load(InputStream in) throws IOException {
        DataInputStream data = in instanceof DataInputStream ? (DataInputStream) in : new DataInputStream(in);
        String providerName = readNullableString(data);
        String locationName = readNullableString(data);
        String userName = readNullableString(data);
        long locationTime = data.readLong();
        TimeZone timeZone = TimeZone.getTimeZone(data.readUTF());
        double latitude = data.readDouble();
        double longitude = data.readDouble();
        double elevation = data.readDouble();
        float accuracy = data.readFloat();
        return new ZmanimLocation(providerName, locationName, locationTime, timeZone, latitude, longitude, elevation, accuracy,
                userName);
    }

    private static void writeNullableString(DataOutputStream data, String value) throws IOException {
        data.writeBoolean(value != null);
        if (value != null) {
            data.writeUTF(value);
        }
    }

    private static String readNullableString(DataInputStream data) throws IOException {
        return data.readBoolean() ? data.readUTF() : null;
    }

    /**
     * The place (name, coordinates, elevation, time zone) and the user's name for it decide
     * equality; provider, accuracy and time of the fix do not.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ZmanimLocation) || !super.equals(o)) return false;
        String otherUserName = ((ZmanimLocation) o).originalUserName;
        return originalUserName == null ? otherUserName == null : originalUserName.equals(otherUserName);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + (originalUserName == null ? 0 : originalUserName.hashCode());
    }

    /**
     * Collects the parts of a location; anything not given keeps its default: no coordinates
     * (NaN), no name, elevation 0, unknown accuracy (-1), the current time and the default time
     * zone.
     */
    public static class Builder {
        private String providerName = "Zmanim";
        private String locationName;
        private String userName;
        private long locationTime = System.currentTimeMillis();
        private TimeZone timeZone;
        private double latitude = Double.NaN;
        private double longitude = Double.NaN;
        private double elevation;
        private float accuracy = -1;

        /**
         * Starts from all parts of the given location; a name that only spells out its
         * coordinates is not copied, so new coordinates get their own.
         */
        public Builder from(ZmanimLocation location) {
            providerName = location.providerName;
            locationName = location.hasName() ? location.getLocationName() : null;
            userName = location.originalUserName;
            locationTime = location.locationTime;
            timeZone = location.getTimeZone();
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            elevation = location.getElevation();
            accuracy = location.accuracy;
            return this;
        }

        public Builder atLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder atLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder atElevation(double elevation) {
            this.elevation = elevation;
            return this;
        }

        public Builder withAccuracy(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder fromProvider(String providerName) {
            this.providerName = providerName;
            return this;
        }

        /**
         * @param locationTime Time of the fix, in milliseconds since the epoch
         */
        public Builder at(long locationTime) {
            this.locationTime = locationTime;
            return this;
        }

        public Builder inTimeZone(TimeZone timeZone) {
            this.timeZone = timeZone;
            return this;
        }

        public Builder locationName(String locationName) {
            this.locationName = locationName;
            return this;
        }

        public Builder userName(String userName) {
            this.userName = userName;
            return this;
        }

        public ZmanimLocation build() {
            return new ZmanimLocation(providerName, locationName, locationTime, timeZone, latitude, longitude, elevation,
                    accuracy, userName);
        }

        /**
         * @return A location with neither coordinates nor a name, whose isInvalid is true
         */
        public ZmanimLocation invalidLocation() {
            return new ZmanimLocation(providerName, null, locationTime, timeZone, Double.NaN, Double.NaN, 0, -1, null);
        }
    }

}
