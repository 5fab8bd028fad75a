/*
 * Base for resolvers that geocode through an HTTP service that answers in JSON. A subclass
 * supplies the query parameters for coordinates or a search name, the extra fixed parameters, the
 * endpoint URL and the mapping from JSON to an Address. resolveLocation makes up to three
 * attempts. Each attempt appends the extra parameters, fetches and parses the response, and builds
 * a ZmanimLocation from the original with the address's name, latitude and longitude. A null
 * result at any step makes the resolver return null, so LocationResolver.resolve moves on to the
 * next resolver.
 */
package com.ellevo.zmanim.android.location.resolvers;

import android.location.Address;
import android.os.Build;

import com.ellevo.util.LogUtils;
import com.ellevo.util.Pair;
import com.ellevo.zmanlib.location.ZmanimLocation;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

abstract class JsonQueryingResolver extends LocationResolver {
    static {
        // disable HTTP keep-alive on old Android versions (SDK < 8).
        if (Build.VERSION.SDK != null && Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO) {
            // The property is process-wide, so it also affects every other HttpURLConnection in
            // the app on those devices.
            System.setProperty("http.keepAlive", "false");
        }
    }

    /**
     * Selects both the endpoint and the extra parameters: ReverseGeocode when the location has
     * coordinates, Search otherwise.
     */
    protected enum Operation {
        ReverseGeocode,
        Search
    }

    // URL heap for Location Resolution                                                                    //
    // ----------------------------------------------------------------------------------------------//

    protected abstract void fillInLatitudeAndLongitude(String latitude, String longitude,
                                                       List<Pair<String, String>> urlParam);

    protected abstract void fillInSearch(ZmanimLocation location, List<Pair<String, String>> urlParams);

    /**
     * Appends to the list it is given; each attempt passes a fresh copy, so parameters do not pile
     * up across retries.
     */
    protected abstract void addAdditionalParams(Operation operation, ZmanimLocation location, List<Pair<String, String>> urlParams);

    protected abstract String getRequestUrl(Operation operation);

    /**
     * Returning null yields no location from this resolver, and no retry follows.
     */
    protected abstract Address addressFromJSON(JSONObject jsonResult);

    // LocationResolver                                                                                      //
    // ----------------------------------------------------------------------------------------------//

    @Override
    protected final ZmanimLocation resolveFromCoordinates(ZmanimLocation location) {
        List<Pair<String, String>> urlParams = new ArrayList<>();
        fillInLatitudeAndLongitude(Double.toString(location.getLatitude()),
                Double.toString(location.getLongitude()), urlParams);

        return resolveLocation(location, urlParams);
    }

    @Override
    protected final ZmanimLocation resolveFromName(ZmanimLocation location) {
        List<Pair<String, String>> urlParams = new ArrayList<>();
        fillInSearch(location, urlParams);

        return resolveLocation(location, urlParams);
    }

    private ZmanimLocation resolveLocation(ZmanimLocation originalLocation,
                                           List<Pair<String, String>> params) {
        ZmanimLocation resolvedLocation;

        // 3 tries - resolving a location is not critical, no need to wait forever to get it
        int retryCount = 0;
        // IOException, JSONException and NumberFormatException count as transient and lead to
        // another attempt; after the third the loop ends with null. Any other exception is logged
        // and ends resolution at once. A null result from an attempt is returned without a retry.
        while (retryCount < 3) {
            try {
                // Each attempt gets its own copy, as addAdditionalParams appends to the list.
                resolvedLocation = doLocationResolution(originalLocation, new ArrayList<>(params));
                return resolvedLocation;
            } catch (IOException | JSONException | NumberFormatException transientError) {
                retryCount++;
            } catch(Exception requestError) {
                LogUtils.logError("resolveFromCoords", requestError.getMessage(), requestError);
                return null;
            }
        }

        return null;
    }

    private ZmanimLocation doLocationResolution(ZmanimLocation originalLocation,
                                                List<Pair<String, String>> params) throws Exception {

        // Uses the same hasCoordinates test as LocationResolver.resolve, so the operation matches
        // the parameters that resolveFromCoordinates or resolveFromName filled in.
        Operation op = originalLocation.hasCoordinates() ? Operation.ReverseGeocode : Operation.Search;
        addAdditionalParams(op, originalLocation, params);
        JSONObject jsonResult = makeRequest(getRequestUrl(op), params);
        if (jsonResult == null)
            return null;

        Address firstAddress = addressFromJSON(jsonResult);
        if (firstAddress != null) {
            return new ZmanimLocation.Builder()
                    .from(originalLocation)
                    .locationName(addressToLocationName(firstAddress))
                    .atLatitude(firstAddress.getLatitude())
                    .atLongitude(firstAddress.getLongitude())
                    .build();
        }

        return null;
    }

    /**
     * @return A JSON response object, or null if the request returns no results.
     */
    private JSONObject makeRequest(String requestUrl, List<Pair<String, String>> params)
            throws Exception {

        // Keys and values are appended exactly as given, so any URL encoding must be done when
        // they are added. For example, [(lat,1.5),(lng,2.0)] gives ?lat=1.5&lng=2.0.
        StringBuilder paramsString = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            paramsString.append(i == 0 ? '?' : '&');
            Pair<String, String> nextParam = params.get(i);
            paramsString.append(nextParam.first);
            paramsString.append("=");
            paramsString.append(nextParam.second);
        }

        URL getRequestUrl = new URL(requestUrl + paramsString.toString());
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) getRequestUrl.openConnection();
            c.setDoInput(true);
            InputStream is = new BufferedInputStream(c.getInputStream());
            // The host is compared after the connection has followed any redirect. A different
            // host throws an IOException, which resolveLocation treats as transient.
            if (!getRequestUrl.getHost().equals(c.getURL().getHost()))
                throw new IOException("Unexpected redirection.");

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int bytesRead;
            while((bytesRead = is.read(buffer)) != -1)
                bytes.write(buffer, 0, bytesRead);

            JSONTokener jsonSource = new JSONTokener(bytes.toString("UTF-8"));
            Object jsonResult = jsonSource.nextValue();

            // A top-level array is cut down to its first element, and an empty array means no
            // result. If that first element is not an object, getJSONObject throws a
            // JSONException, which is retried. Any non-object value left at this point yields
            // null.
            if (jsonResult instanceof JSONArray) {
                if (((JSONArray) jsonResult).length() == 0)
                    return null;

                jsonResult = ((JSONArray) jsonResult).getJSONObject(0);
            }

            if (!(jsonResult instanceof JSONObject))
                return null;

            return (JSONObject) jsonResult;
        } finally {
            if (c != null)
                c.disconnect();
        }
    }
}
