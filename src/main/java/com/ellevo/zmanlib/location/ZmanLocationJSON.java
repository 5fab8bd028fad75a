/*
 * Converts a ZmanimLocation to an indented JSON object with short keys and reads such text back
 * through ZmanimLocation.Builder. A location without a name is written with the NO_NAME marker,
 * which fromJSON turns back into null. Every key except userName must be present on read.
 * JSONException in either direction is rethrown unchecked through sneakyThrow.
 */
package com.ellevo.zmanlib.location;

import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Works with ZmanimLocation and JSON (not <code>android.location.Location</code>).
 */
public class ZmanLocationJSON {

	private static final String LATITUDE = "lat";
	private static final String LONGITUDE = "lon";
	private static final String ELEVATION = "el";
	private static final String PROVIDER = "pv";
	private static final String ACCURACY = "ac";
	private static final String TIME_ZONE = "tz";
	private static final String NAME = "name";
	private static final String USER_NAME = "userName";
	/**
	 * A location whose real name equals this marker is also read back with a null name.
	 */
	private static final String NO_NAME = " - - ";

	public static String toJSON(ZmanimLocation loc) {
		try {
			JSONObject json = new JSONObject();
			json.put(LATITUDE, loc.getLatitude());
			json.put(LONGITUDE, loc.getLongitude());
			json.put(ELEVATION, loc.getElevation());
			json.put(TIME_ZONE, loc.getTimeZone().getID());
			json.put(PROVIDER, loc.providerName);
			json.put(ACCURACY, loc.accuracy);
			if (loc.hasName()) {
				json.put(NAME, loc.getLocationName());
			} else {
				json.put(NAME, NO_NAME);
			}
			json.put(USER_NAME, loc.originalUserName);
			// toString(2) indents nested values by two spaces.
			return json.toString(2);
		} catch (JSONException e) {
			throw sneakyThrow(e);
		}
	}

	public static ZmanimLocation fromJSON(String json) {
		try {
			JSONTokener tokener = new JSONTokener(json);
			// The top-level value must be an object; any other JSON value fails this cast with
			// ClassCastException.
			JSONObject jsonObject = (JSONObject) tokener.nextValue();
			double lat = jsonObject.getDouble(LATITUDE);
			double lon = jsonObject.getDouble(LONGITUDE);
			double el = jsonObject.getDouble(ELEVATION);
			float ac = (float) jsonObject.getDouble(ACCURACY);
			String pv = jsonObject.getString(PROVIDER);
			// TimeZone.getTimeZone falls back to GMT for an ID it does not know, so a bad zone is
			// not reported.
			TimeZone tz = TimeZone.getTimeZone(jsonObject.getString(TIME_ZONE));
			String name = jsonObject.getString(NAME);
			if (NO_NAME.equals(name)) {
				name = null;
			}
			// optString gives an empty string when userName is absent.
			String userName = jsonObject.optString(USER_NAME);
			return new ZmanimLocation.Builder().atLatitude(lat)
			                                   .atLongitude(lon)
			                                   .atElevation(el)
			                                   .withAccuracy(ac)
			                                   .fromProvider(pv)
			                                   .inTimeZone(tz)
			                                   .locationName(name)
			                                   .userName(userName)
			                                   .build();
		} catch (JSONException e) {
			// Writing throw in front lets the compiler see that the method ends here; sneakyThrow
			// itself never returns.
			throw sneakyThrow(e);
		}
	}

	/** Rethrows a checked exception unchanged, without declaring it. */
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
		// The cast to E is erased at runtime, so the original JSONException is thrown as it is,
		// without wrapping.
		throw (E) thrown;
	}
}
