/*
 * Holds the build's version code and name; isDevelopment is true only when the name ends in
 * "-DEV".
 */
package com.ellevo.util;

public class Version
{
    public static final int androidCodeVersion = 229;
        public static final String androidVersionName = "3.5.229.32cc0dc90e5e";

    public static boolean isDevelopment()
    {
        return androidVersionName.endsWith("-DEV");
    }

    private Version()
    {
    }
}
