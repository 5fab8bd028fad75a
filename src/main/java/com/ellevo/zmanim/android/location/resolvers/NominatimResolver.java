/*
 * Fills in the service-specific hooks of a JSON-querying geocoder. It picks the reverse or search
 * endpoint for each operation, adds coordinate or name parameters plus fixed options, and turns a
 * returned JSON object into an android Address. When these hooks run is decided by
 * JsonQueryingResolver.
 */
package com.ellevo.zmanim.android.location.resolvers;

import android.location.Address;

import com.ellevo.util.Pair;
import com.ellevo.zmanlib.location.ZmanimLocation;

import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

class NominatimResolver extends JsonQueryingResolver {
    private static final String NOMINATIM_URL = "http://open.mapquestapi.com/nominatim/v1/";
    private static final String REVERSE_LOOKUP_OPERATION = "reverse.php";
    private static final String SEARCH_OPERATION = "search.php";
    private static final String LATITUDE_PARAM = "lat";
    private static final String LONGITUDE_PARAM = "lon";

    @Override
    protected void fillInLatitudeAndLongitude(String latitude, String longitude,
            List<Pair<String, String>> urlParams) {
        urlParams.add(new Pair<>(LATITUDE_PARAM, latitude));
        urlParams.add(new Pair<>(LONGITUDE_PARAM, longitude));
    }

    @Override
    protected void fillInSearch(ZmanimLocation search, List<Pair<String, String>> urlParams) {
        // Only the location name is sent, URL-encoded so that spaces and punctuation stay inside
        // one query value.
        urlParams.add(new Pair<>("q", URLEncoder.encode(search.getLocationName())));
    }

    @Override
    protected void addAdditionalParams(Operation operation, ZmanimLocation location,
            List<Pair<String, String>> urlParams) {
        urlParams.add(new Pair<>("key", "YOUR_MAPQUEST_API_KEY"));
        // addressdetails requests the nested address object that addressFromJSON reads, limit
        // keeps the reply to one match, and format must stay json for the parser.
        urlParams.add(new Pair<>("addressdetails", "1"));
        urlParams.add(new Pair<>("limit", "1"));
        urlParams.add(new Pair<>("format", "json"));
        urlParams.add(new Pair<>("email","contact@mail.example"));
    }

    @Override
    protected String getRequestUrl(Operation operation) {
        // Every operation other than ReverseGeocode falls through to the search endpoint.
        if (operation == Operation.ReverseGeocode) {
            return NOMINATIM_URL + REVERSE_LOOKUP_OPERATION;
        } else {
            return NOMINATIM_URL + SEARCH_OPERATION;
        }
    }

    @Override
    protected Address addressFromJSON(JSONObject jsonObject) {
        // A missing address, country_code, country, lat or lon throws and is caught here, so the
        // caller gets null instead of a partial Address.
        try {
            JSONObject addressObj = jsonObject.getJSONObject("address");
            Address result = new Address(Locale.getDefault());

            result.setCountryCode(addressObj.getString("country_code"));
            result.setCountryName(addressObj.getString("country"));

            result.setLatitude(jsonObject.getDouble("lat"));
            result.setLongitude(jsonObject.getDouble("lon"));

            String postcode = addressObj.optString("postcode", null);
            String city = addressObj.optString("city", null);
            String suburb = addressObj.optString("suburb", null);

            // With city Springfield and postcode 12345, the city stays and the suburb becomes the
            // sublocality. If city is absent or equals the postcode text, the suburb becomes the
            // locality, which may then be null.
            if (city != null && !city.equals(postcode)) {
                result.setSubLocality(suburb);
            } else {
                city = suburb;
            }
            result.setLocality(city);
            result.setAdminArea(addressObj.optString("state", null));
            result.setPostalCode(postcode);

            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
