/*
 * Builds MapQuest geocoding requests for JsonQueryingResolver and maps the JSON reply to an
 * Address. Coordinates go to the reverse endpoint as lat and lng. A name goes to the address
 * endpoint as a URL-encoded location parameter. Every request also asks for JSON, no thumbnail
 * maps and one result. addressFromJSON reads the first location of the first result.
 */
package com.ellevo.zmanim.android.location.resolvers;

import android.location.Address;

import com.ellevo.util.Pair;
import com.ellevo.zmanlib.location.ZmanimLocation;

import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

class MapQuestResolver extends JsonQueryingResolver {

    // URL heap for Location Resolution                                                                    //
    // ----------------------------------------------------------------------------------------------//

    @Override
    protected void fillInLatitudeAndLongitude(String latitude, String longitude, List<Pair<String, String>> urlParams) {
        urlParams.add(new Pair<>("lat", latitude));
        urlParams.add(new Pair<>("lng", longitude));
    }

    @Override
    protected void fillInSearch(ZmanimLocation location, List<Pair<String, String>> urlParams) {
        // URLEncoder.encode without a charset uses the platform default encoding and turns spaces
        // into +, so New York becomes New+York.
        urlParams.add(new Pair<>("location", URLEncoder.encode(location.getLocationName())));
    }

    @Override
    protected void addAdditionalParams(Operation op,
                                       ZmanimLocation location, List<Pair<String, String>> urlParams) {
        // *requires* API Key parameter
        urlParams.add(new Pair<>("key", "YOUR_MAPQUEST_API_KEY"));
        urlParams.add(new Pair<>("outFormat", "json"));
        urlParams.add(new Pair<>("thumbMaps", "false"));
        urlParams.add(new Pair<>("maxResults" /* no point in getting more than 1 */, "1"));
    }

    @Override
    protected String getRequestUrl(Operation op) {
        return op == Operation.ReverseGeocode
               ? "https://www.mapquestapi.com/geocoding/v1/reverse"
               : "https://www.mapquestapi.com/geocoding/v1/address";
    }

    // LocationResolver                                                                                      //
    // ----------------------------------------------------------------------------------------------//

    @Override
    protected Address addressFromJSON(JSONObject jsonResult) {
        try {
            // The expected shape is results[0].locations[0], holding adminArea fields and a latLng
            // object. A missing key or a value that is not a number throws, and the catch below
            // turns it into null, so no exception from here reaches the retry loop.
            JSONArray results = jsonResult.getJSONArray("results");
            if (results.length() == 0)
                return null;
            JSONArray locations = results.optJSONObject(0).getJSONArray("locations");
            if (locations.length() == 0)
                return null;
            JSONObject address = locations.getJSONObject(0);

            Address newAddress = new Address(Locale.getDefault());
            String country = address.optString("adminArea1");
            // For IL the country becomes Israel and no admin area is set, so addressToLocationName
            // builds locality plus country. Other codes keep the raw adminArea1 text and take
            // adminArea3 as the admin area. optString returns an empty string for a missing key,
            // so each of these fields is non-null even when the key is missing.
            if ("IL".equals(country)) {
                newAddress.setCountryName("Israel");
            } else {
                newAddress.setCountryName(country);
                newAddress.setAdminArea(address.optString("adminArea3"));
            }
            newAddress.setSubAdminArea(address.optString("adminArea4"));
            newAddress.setLocality(address.optString("adminArea5"));
            newAddress.setSubLocality(address.optString("adminArea6"));
            newAddress.setPostalCode(address.optString("postalCode"));

            // A missing latLng or lat/lng throws here, which makes this method return null.
            JSONObject latLng = address.getJSONObject("latLng");
            newAddress.setLatitude(latLng.getDouble("lat"));
            newAddress.setLongitude(latLng.getDouble("lng"));

            return newAddress;
        } catch (Exception addressError) {
            return null;
        }
    }
}
