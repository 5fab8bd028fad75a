/*
 * Each call builds one log line in a StringBuilder and writes it to the Android log under a single
 * tag. Errors go at error level, with the throwable attached and the extras and context appended.
 * Events go at info level, with their attributes appended. The context map is the only shared
 * state, and every access to it locks on the map itself.
 */
package com.ellevo.util;

import android.util.Log;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Logging for errors and user events. setContext records the latest value of each named piece of
 * state (location, date, ...), which is written along with every error.
 */
public final class LogUtils
{
    private static final String TAG = "Zmanim";

    /**
     * A TreeMap, so the context prints with its keys in sorted order; setting a key again replaces
     * its earlier value rather than adding a second entry.
     */
    private static final Map<String, String> context = new TreeMap<>();

    public static void setContext(String key, String value)
    {
        synchronized(context)
        {
            context.put(key, value);
        }
    }

    @SafeVarargs
    public static void logError(String where, String message, Throwable error, Pair<String, String>... extras)
    {
        StringBuilder sb = new StringBuilder(where).append(": ").append(message);
        appendPairs(sb, Arrays.asList(extras));
        // The map's toString runs under the same lock as setContext, so a put from another thread
        // can't change the map while it is being printed.
        synchronized(context)
        {
            sb.append(" context=").append(context);
        }
        Log.e(TAG, sb.toString(), error);
    }

    public static void logEvent(String name, List<Pair<String, String>> attributes)
    {
        StringBuilder sb = new StringBuilder(name);
        appendPairs(sb, attributes);
        Log.i(TAG, sb.toString());
    }

    private static void appendPairs(StringBuilder sb, List<Pair<String, String>> pairs)
    {
        for(Pair<String, String> pair : pairs)
        {
            sb.append(' ').append(pair.first).append('=').append(pair.second);
        }
    }

    private LogUtils()
    {
    }
}
