/*
 * Tests how ZmanimLocation survives storage and how place text becomes degrees. Three fixtures
 * cover a fully set fix, an unnamed device fix and a named place without coordinates. Together
 * with an invalid location, they are saved into one data stream, loaded back, and compared field
 * by field; the fixtures also go through JSON and back. The rest checks the states the resolver
 * chain reads, and both latitude/longitude parsers on marked, bare and malformed text.
 */
package com.ellevo.zmanlib.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;

public class ZmanimLocationTest {
    private static final TimeZone JERUSALEM_TZ = TimeZone.getTimeZone("Asia/Jerusalem");

    /**
     * Every builder field is set, so each round trip has a value to lose in each field.
     */
    private final ZmanimLocation jerusalem = new ZmanimLocation.Builder()
            .atLatitude(31.778).atLongitude(35.2354).atElevation(754).withAccuracy(12.5f)
            .fromProvider("gps").at(1_700_000_000_000L).inTimeZone(JERUSALEM_TZ)
            .locationName("Jerusalem, Israel").userName("jerusalem").build();
    // a device fix not yet named, and a typed place not yet found
    private final ZmanimLocation fix = new ZmanimLocation.Builder()
            .atLatitude(-33.8688).atLongitude(151.2093).inTimeZone(TimeZone.getTimeZone("Australia/Sydney")).build();
    /**
     * Only the names are set, with no coordinates or time zone.
     */
    private final ZmanimLocation place = new ZmanimLocation.Builder().locationName("Tzfat").userName("Tzfat").build();

    @Test
    public void severalLocationsSavedInOneStreamLoadBack() throws Exception {
        // The invalid location comes from the builder's own factory, so its marker must also
        // survive save and load.
        List<ZmanimLocation> locations = Arrays.asList(jerusalem, fix, place, new ZmanimLocation.Builder().invalidLocation());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The count is written by the caller, not by save; each later load call reads exactly one
        // location.
        out.writeInt(locations.size());
        for (ZmanimLocation location : locations) {
            location.save(out);
        }
        out.close();

        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        int count = in.readInt();
        assertEquals(locations.size(), count);
        for (ZmanimLocation expected : locations) {
            ZmanimLocation loaded = ZmanimLocation.load(in);
            assertEquals(expected, loaded);
            // Hash codes are compared too, since loaded copies that are equal must also hash alike
            // to work as keys in hash sets and maps.
            assertEquals(expected.hashCode(), loaded.hashCode());
            // Fields are checked one by one, so the round trip is proven for each field and not
            // only for what equals compares.
            assertEquals(expected.providerName, loaded.providerName);
            assertEquals(expected.locationTime, loaded.locationTime);
            assertEquals(expected.accuracy, loaded.accuracy, 0);
            assertEquals(expected.isResolved(), loaded.isResolved());
            assertEquals(expected.isInvalid, loaded.isInvalid);
        }
        // Reaching end of stream here proves that each load consumed exactly the bytes its save
        // wrote.
        assertEquals(-1, in.read());

        // what the resolver chain goes by
        assertTrue(jerusalem.isResolved());
        assertFalse(fix.hasName());
        assertFalse(fix.isResolved());
        // With no name, getLocationName falls back to the coordinate text built by
        // toLatLongString.
        assertEquals(ZmanimLocation.toLatLongString(-33.8688, 151.2093), fix.getLocationName());
        assertFalse(place.hasCoordinates());
        assertFalse(place.isInvalid);
        assertTrue(new ZmanimLocation.Builder().invalidLocation().isInvalid);
        // The copy of the fix gets a name and a latitude 0.0012 degrees off (-33.8688 to -33.87).
        // Naming it resolves it, and the small shift is not a significant change.
        ZmanimLocation named = new ZmanimLocation.Builder().from(fix).locationName("Sydney").atLatitude(-33.87).build();
        assertTrue(named.isResolved());
        assertFalse(named.isSignificantChangeFrom(fix));
        assertTrue(jerusalem.isSignificantChangeFrom(fix));
        // A place without coordinates, set against Jerusalem, counts as a significant change.
        assertTrue(place.isSignificantChangeFrom(jerusalem));
    }

    @Test
    public void jsonRoundTrip() {
        ZmanimLocation back = ZmanLocationJSON.fromJSON(ZmanLocationJSON.toJSON(jerusalem));
        assertEquals(jerusalem, back);
        assertEquals("gps", back.providerName);
        assertEquals(12.5f, back.accuracy, 0);

        ZmanimLocation unnamed = ZmanLocationJSON.fromJSON(ZmanLocationJSON.toJSON(fix));
        // The fallback coordinate name is not written as a real name, since the copy still reports
        // none.
        assertFalse(unnamed.hasName());
        assertEquals(fix.getLatitude(), unnamed.getLatitude(), 0);
        assertEquals(fix.getTimeZone(), unnamed.getTimeZone());
    }

    @Test
    public void latitudeLongitudeText() {
        // 31 + 46/60 + 40/3600 = 31.7778, with the direction letter leading.
        assertEquals(31.7778, LatitudeLongitudeParser.latitudeValue("N 31 46 40"), 0.0001);
        // A trailing S makes the value negative: -(33 + 52/60) = -33.8667.
        assertEquals(-33.8667, LatitudeLongitudeParser.latitudeValue("33 52 S"), 0.0001);
        // Apostrophes and a double quote separate the parts as spaces do, and W gives -(74 +
        // 21/3600) = -74.0058.
        assertEquals(-74.0058, LatitudeLongitudeParser.longitudeValue("W 74'0'21\""), 0.0001);
        // A bare number with no letter stays positive.
        assertEquals(35.0, LatitudeLongitudeParser.longitudeValue("35"), 0);
        // The parser's own marked form, seconds included, reads back
        assertEquals(40.7583, LatitudeLongitudeParser.latitudeValue(LatitudeLongitudeParser.latitude(
                LatitudeLongitudeParser.Direction.NORTH, 40, 45, 30).toFullString(true)), 0.0001);
        // The older parser (LatitudeLongitudeLocationProvider): its documented example, and a
        // longitude with no letter
        assertEquals(40.7583, com.ellevo.util.location.LatitudeLongitudeParser.LATITUDE_PARSER
                .parseAsDouble("N 40 45' 30\""), 0.0001);
        // A negative number with no letter comes out as W with the magnitude.
        assertEquals("W 74", com.ellevo.util.location.LatitudeLongitudeParser.LONGITUDE_PARSER
                .parse("-74").toFullString(false));

        // As the app keeps coordinates in its preferences: decimal degrees to text and back
        for (double longitude : new double[] {35.2354, -74.006, -0.1276}) {
            String text = LatitudeLongitudeParser.longitude(LatitudeLongitudeParser.Direction.EAST,
                    Double.toString(longitude), "", "").toFullString(false);
            // The tolerance is one arc second, and the negative inputs show that a signed value
            // given with EAST keeps its sign when read back.
            assertEquals(text, longitude, LatitudeLongitudeParser.longitudeValue(text), 1.0 / 3600);
        }

        // Letters alone, a doubled decimal point and a direction with no number must each throw
        // some RuntimeException.
        for (String bad : new String[] {"abc", "31..5", "N"}) {
            try {
                LatitudeLongitudeParser.latitudeValue(bad);
                fail("accepted " + bad);
            } catch (RuntimeException expected) {
                // the acquirer reports it as bad input
            }
        }
    }
}
