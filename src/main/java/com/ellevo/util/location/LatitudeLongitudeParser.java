/*
 * Parses a latitude or longitude written as degrees, minutes and seconds, with an optional N, S, E
 * or W at the front or back or a leading minus sign, into a Holder or into signed decimal degrees.
 * The two shared instances differ only in their maximum degree value, 90 or 180, and in their
 * starting direction, NORTH for latitude and EAST for longitude. Holder keeps the parsed parts and
 * can be written back out as text; its setters are package-private, so only code in this package
 * changes it.
 */
package com.ellevo.util.location;

public abstract class LatitudeLongitudeParser
{
    public static final LatitudeLongitudeParser LATITUDE_PARSER = new LatitudeParser();
    public static final LatitudeLongitudeParser LONGITUDE_PARSER = new LongitudeParser();

    /**
     * Steps run in order: the direction letter is stripped first, then separators become spaces,
     * then up to three integer fields are read; anything after the third field is ignored.
     */
    public Holder parse(String value)
    {
        Holder holder = new Holder(this instanceof LongitudeParser ? Direction.EAST : Direction.NORTH, 0, 0);

        // Dots, quotes and apostrophes become spaces so each number splits out, e.g. "40.45'30"
        // gives "40 45 30". A dot is therefore never a decimal point. A quote or apostrophe takes
        // the space after it along, so "40 45' 30\"" gives "40 45 30".
        value = extractDirection(value.trim(), holder).replace('.', ' ')
                .replaceAll("' ?", " ")
                .replaceAll("\" ?", " ")
                .trim();
        String[] latitudeComponents = value.split(" ");
        if(latitudeComponents.length == 0)
        {
            throw new IllegalArgumentException("Can't parse value: " + value);
        }
        // Degrees must be an integer; a non-numeric field makes Integer.parseInt throw
        // NumberFormatException.
        holder.setDegrees(Integer.parseInt(latitudeComponents[0].trim()));
        // A negative degree flips N to S and E to W and then stores the absolute value. With no
        // letter, a latitude starts NORTH and a longitude EAST.
        if(holder.getDegrees() < 0)
        {
            if(Direction.NORTH == holder.getDirection())
            {
                holder.setDirection(Direction.SOUTH);
            }
            else if(Direction.EAST == holder.getDirection())
            {
                holder.setDirection(Direction.WEST);
            }

            holder.setDegrees(holder.getDegrees() * -1);
        }

        // Minutes and seconds stay 0 when absent, e.g. "S40" gives SOUTH 40 0 0.
        if(latitudeComponents.length > 1)
        {
            holder.setMinutes(Integer.parseInt(latitudeComponents[1].trim()));
        }

        if(latitudeComponents.length > 2)
        {
            holder.setSeconds(Integer.parseInt(latitudeComponents[2].trim()));
        }

        // A degree value above the maximum, e.g. 95 for latitude, is reset to 0 while minutes,
        // seconds and direction are kept.
        if(holder.getDegrees() > getMax())
        {
            holder.setDegrees(0);
        }

        return holder;
    }


    /**
     * Combines the parts as degrees + (minutes + seconds / 60) / 60 and negates for SOUTH or WEST,
     * e.g. "S 40 30 36" gives 40 + 30.6 / 60 = 40.51, returned as -40.51.
     */
    public double parseAsDouble(String value) throws IllegalArgumentException
    {
        Holder holder = parse(value);
        double convertedDegrees = holder.getDegrees() + ((holder.getMinutes() + (holder.getSeconds() / 60.0)) / 60.0);
        if(Direction.SOUTH == holder.getDirection() || Direction.WEST == holder.getDirection())
        {
            convertedDegrees *= -1;
        }
        return convertedDegrees;
    }

    /**
     * Checks the first character, then the last character of what remains, removing each direction
     * letter found regardless of case; when both ends have one, the trailing letter decides, e.g.
     * "N40 30S" ends as SOUTH.
     */
    private String extractDirection(final String value, Holder holder)
    {
        String str = value;
        char test = str.charAt(0);
        if('S' == test || 's' == test)
        {
            str = str.substring(1);
            holder.setDirection(Direction.SOUTH);
        }
        else if('W' == test || 'w' == test)
        {
            str = str.substring(1);
            holder.setDirection(Direction.WEST);
        }
        else if('N' == test || 'n' == test)
        {
            str = str.substring(1);
            holder.setDirection(Direction.NORTH);
        }
        else if('E' == test || 'e' == test)
        {
            str = str.substring(1);
            holder.setDirection(Direction.EAST);
        }

        // now check at back
        test = str.charAt(str.length()-1);
        if('S' == test || 's' == test)
        {
            str = str.substring(0, str.length()-1);
            holder.setDirection(Direction.SOUTH);
        }
        else if('W' == test || 'w' == test)
        {
            str = str.substring(0, str.length()-1);
            holder.setDirection(Direction.WEST);
        }
        else if('N' == test || 'n' == test)
        {
            str = str.substring(0, str.length()-1);
            holder.setDirection(Direction.NORTH);
            
        }
        else if('E' == test || 'e' == test)
        {
            str = str.substring(0, str.length()-1);
            holder.setDirection(Direction.EAST);
        }
        return str.trim();
    }

    /**
     * Largest accepted degree value; parse resets anything above it to 0.
     */
    protected abstract double getMax();

    static class LongitudeParser extends LatitudeLongitudeParser
    {

        @Override
        protected double getMax()
        {
            return 180;
        }
    }
    static class LatitudeParser extends LatitudeLongitudeParser
    {

        @Override
        protected double getMax()
        {
            return 90;
        }
    }

    /**
     * Compass direction, with the one-letter abbreviation that Holder prints.
     */
    public enum Direction
    {
        NORTH("N"),
        SOUTH("S"),
        EAST("E"),
        WEST("W");
        private final String abbreviation;

        private Direction(String abbreviation)
        {
            this.abbreviation = abbreviation;
        }
    }

    /**
     * After parse, degrees is non-negative and the sign of the whole value is carried by
     * direction.
     */
    public static class Holder
    {
        private int degrees;
        private int minutes;
        private int seconds = 0;

        private Direction direction;

        /**
         * Seconds are not a constructor argument and start at 0.
         */
        public Holder(Direction direction, int degrees, int minutes)
        {
            setDirection(direction);
            setDegrees(degrees);
            setMinutes(minutes);
        }

        public Holder()
        {
            this(Direction.NORTH, 0, 0);
        }

        public Direction getDirection()
        {
            return direction;
        }

        void setDirection(Direction direction)
        {
            this.direction = direction;
        }

        public int getDegrees()
        {
            return degrees;
        }

        void setDegrees(int degrees)
        {
            this.degrees = degrees;
        }

        public int getMinutes()
        {
            return minutes;
        }

        void setMinutes(int minutes)
        {
            this.minutes = minutes;
        }

        public int getSeconds()
        {
            return seconds;
        }

        void setSeconds(int seconds)
        {
            this.seconds = seconds;
        }

        public String toFullString(boolean withMarkers)
        {
            return direction.abbreviation + " " + formattedDMS(withMarkers);
        }

        /**
         * Writes the letter only for SOUTH or WEST, e.g. "S 40 30'" but "40 30'" for NORTH;
         * toFullString always writes it.
         */
        public String toSimpleString(boolean withMarkers)
        {
            String str;
            if(Direction.SOUTH == direction || Direction.WEST == direction)
            {
                str = direction.abbreviation + " ";
            }
            else
            {
                str = "";
            }
            return str + formattedDMS(withMarkers);
        }

        /**
         * Minutes appear whenever minutes or seconds is non-zero, and seconds only when non-zero,
         * e.g. 40 0 30 with markers gives "40 0' 30\"" and 40 0 0 gives "40".
         */
        private String formattedDMS(boolean withMarkers)
        {
            StringBuilder str = new StringBuilder();
            str.append(degrees);
            if(minutes != 0 || seconds != 0)
            {
                str.append(" ").append(minutes);
                if(withMarkers)
                {
                    str.append("'");
                }   
            }
            if(seconds != 0)
            {
                str.append(" ").append(seconds);
                if(withMarkers)
                {
                    str.append("\"");
                }
            }
            return str.toString();
        }
    }
}
