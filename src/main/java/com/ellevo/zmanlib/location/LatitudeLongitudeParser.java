/*
 * Holds one latitude or longitude as degrees, minutes, seconds and a compass direction, built from
 * ints, from separate strings, or from one string such as "S 33 52" or "40 30 N". Every path ends
 * in the constructor, which moves a negative sign into the direction and drops degrees past the
 * limit to 0. The latitude and longitude factories differ only in that limit, in the default
 * direction and in the fallback for out-of-range decimals. parseAsDouble turns a parsed value back
 * into signed decimal degrees.
 */
package com.ellevo.zmanlib.location;

import com.ellevo.util.Pair;

public class LatitudeLongitudeParser {
	private static final int MAX_LATITUDE = 90;
	private static final int MAX_LONGITUDE = 180;
	private static final int MINUTES_PER_DEGREE = 60;
	private static final int SECONDS_PER_MINUTE = 60;
	public final int degrees;
	public final int minutes;
	public final double seconds;
	public final Direction direction;

	protected LatitudeLongitudeParser(Direction direction, int degrees, int minutes, double seconds, int maxDegreeValue) {
		// A negative degree count turns NORTH into SOUTH and EAST into WEST; a SOUTH or WEST value
		// keeps its direction and only loses the sign, so -10 with SOUTH stays 10 south.
		if( degrees < 0) {
			if( Direction.NORTH == direction) {
				direction = Direction.SOUTH;
			} else if( Direction.EAST == direction) {
				direction = Direction.WEST;
			}
			degrees *= -1;
		}
		this.direction = direction;
		this.minutes = minutes;
		this.seconds = seconds;
		// Degrees over the limit become 0, for example 95 for a latitude; minutes and seconds are
		// stored unchecked.
		this.degrees = degrees > maxDegreeValue ? 0 : degrees;
	}

	public String toFullString(boolean includeSymbols) {
		return direction.abbreviation + ' ' + formattedDMS(includeSymbols);
	}

	public String toSimpleString(boolean includeSymbols) {
		// Only SOUTH and WEST get a prefix, so 40 north prints as "40" and 40 south as "S 40".
		return (Direction.SOUTH == direction || Direction.WEST == direction ? direction.abbreviation + ' ' : "") + formattedDMS(includeSymbols);
	}

	private String formattedDMS(boolean includeSymbols) {
		StringBuilder builder = new StringBuilder();
		builder.append(degrees);
		// Minutes are shown whenever seconds are, even at zero: 40, 0 and 15.0 with symbols give
		// 40 0' 15.0".
		if( 0 != minutes || 0 != seconds) {
			builder.append(" ");
			builder.append(minutes);
			if( includeSymbols) {
				builder.append('\'');
			}
		}
		if( 0 != seconds) {
			builder.append(" ");
			builder.append(seconds);
			if( includeSymbols) {
				builder.append('"');
			}
		}
		return builder.toString();
	}

	public static enum Direction {
		NORTH("N"),
		SOUTH("S"),
		EAST("E"),
		WEST("W");

		private final String abbreviation;
		Direction( String abbreviation) {
			this.abbreviation = abbreviation;
		}
	}

	public static LatitudeLongitudeParser latitude(Direction direction, int degrees, int minutes, int seconds) {
		return new LatitudeLongitudeParser(direction, degrees, minutes, seconds, MAX_LATITUDE);
	}

	public static LatitudeLongitudeParser latitude(Direction direction, String degrees, String minutes, String seconds) {
		return parse(direction, degrees, minutes, seconds, MAX_LATITUDE);
	}

	public static LatitudeLongitudeParser latitude(String string) {
		return parse(string, Direction.NORTH, MAX_LATITUDE);
	}

	public static double latitudeValue(String string) {
		// The constructor has already zeroed degrees above 90, but minutes can still push the sum
		// past the limit: 90 30 gives 90.5, which is returned as 0.
		double val = parseAsDouble(string, Direction.NORTH, MAX_LATITUDE);
		if( val < -1 * MAX_LATITUDE || val > MAX_LATITUDE)
			return 0;
		return val;
	}

	public static LatitudeLongitudeParser longitude(Direction direction, int degrees, int minutes, int seconds) {
		return new LatitudeLongitudeParser(direction, degrees, minutes, seconds, MAX_LONGITUDE);
	}

	public static LatitudeLongitudeParser longitude(Direction direction, String degrees, String minutes, String seconds) {
		return parse(direction, degrees, minutes, seconds, MAX_LONGITUDE);
	}

	public static LatitudeLongitudeParser longitude(String string) {
		return parse(string, Direction.EAST, MAX_LONGITUDE);
	}

	public static double longitudeValue(String string) {
		double val = parseAsDouble(string, Direction.EAST, MAX_LONGITUDE);
		// An out-of-range longitude is returned as 180, not as 0 as for latitude.
		if( val < -1 * MAX_LONGITUDE || val > MAX_LONGITUDE)
			return MAX_LONGITUDE;
		return val;
	}

	/**
	 * A whole-number degree string is read together with the minutes and seconds strings.
	 * Otherwise the degree string is read as decimal degrees, its fraction supplies minutes and
	 * seconds, and the other two strings are ignored.
	 */
	private static LatitudeLongitudeParser parse(Direction direction, String degrees, String minutes, String seconds, int maxDegreeValue) {
		boolean foundDMS = true;
		int deg = 0;
		int min = 0;
		double sec = 0;
		try {
			deg = Integer.parseInt(degrees);
		} catch( NumberFormatException ex) {
			try {
				// Decimal degrees: split the fraction into minutes and seconds.
				double d = Double.parseDouble(degrees);
				deg = (int) d;
				// Between -1 and 0 the degrees are 0 and cannot carry the sign: flip it here.
				if( 0 == deg && d < 0) direction = Direction.NORTH == direction ? Direction.SOUTH : Direction.EAST == direction ? Direction.WEST : direction;
				// Example: 40.25 gives deg 40, then 0.25 times 60 is 15 minutes and 0 seconds. For
				// -40.25 the fraction is negative, and abs keeps minutes and seconds positive
				// while deg carries the sign.
				d -= deg;
				d *= MINUTES_PER_DEGREE;
				d = Math.abs(d);
				min = (int) d;
				d -= min;
				d *= SECONDS_PER_MINUTE;
				sec = d;
				foundDMS = false;
			} catch( NumberFormatException e) {
				// If neither parse works, foundDMS stays true, so the minutes and seconds strings
				// are still read below with degrees at 0.
				deg = 0;
				min = 0;
				sec = 0;
			}
		}
		if( foundDMS) {
			try {
				min = Integer.parseInt(minutes);
			} catch( NumberFormatException e) {
				min = 0;
			}
			try {
				sec = Double.parseDouble(seconds);
			} catch( NumberFormatException e) {
				sec = 0;
			}
		}
		return new LatitudeLongitudeParser(direction, deg, min, sec, maxDegreeValue);
	}

	private static double parseAsDouble(String string, Direction defaultDirection, int maxDegreeValue) {
		LatitudeLongitudeParser val = parse(string, defaultDirection, maxDegreeValue);
		// Sums degrees, minutes over 60 and seconds over 3600, then negates for SOUTH or WEST: "40
		// 30 S" gives -40.5.
		double result = val.degrees;
		result += val.minutes / (double) MINUTES_PER_DEGREE;
		result += val.seconds / (double) (MINUTES_PER_DEGREE * SECONDS_PER_MINUTE);
		if( Direction.SOUTH == val.direction || Direction.WEST == val.direction) {
			result *= -1;
		}
		return result;
	}

	/**
	 * Both dots and quote marks become separators, so "40.5" reads as 40 degrees 5 minutes, not
	 * 40.5 degrees. A quote mark takes the space after it along, so "40 45' 30\"" reads as 40 45
	 * 30; other runs of separators leave empty tokens, which makes parseInt throw
	 * NumberFormatException. An empty string throws in extractDirection.
	 */
	private static LatitudeLongitudeParser parse(String string, Direction defaultDirection, int maxDegreeValue) {
		string = string.trim();
		Pair<Direction, String> dp = extractDirection(string, defaultDirection);
		string = dp.second;
		string = string.replace('.', ' ');
		string = string.replaceAll("' ?", " ");
		string = string.replaceAll("\" ?", " ");
		string = string.trim();
		String[] numbers = string.split(" ");
		if( 0 == numbers.length)
			throw new IllegalArgumentException("Can't parse value: "+string);
		// A token that is not an integer throws NumberFormatException out through the public
		// factories. Seconds are whole numbers here, and tokens after the third are ignored.
		int deg = Integer.parseInt(numbers[0].trim());
		int min = numbers.length > 1 ? Integer.parseInt(numbers[1].trim()) : 0;
		int sec = numbers.length > 2 ? Integer.parseInt(numbers[2].trim()) : 0;
		return new LatitudeLongitudeParser(dp.first, deg, min, sec, maxDegreeValue);
	}

	private static Pair<Direction, String> extractDirection(String string, Direction defaultDirection) {
		// A letter at the start wins over one at the end. Only that one letter is removed, and the
		// spaces left behind are trimmed by the caller.
		char dirChar = string.charAt(0);
		if( 'S' != dirChar && 's' != dirChar) {
			if( 'W' != dirChar && 'w' != dirChar) {
				if( 'N' != dirChar && 'n' != dirChar) {
					if( 'E' != dirChar && 'e' != dirChar) {
						dirChar = string.charAt(string.length() - 1);
						if( 'S' != dirChar && 's' != dirChar) {
							if( 'W' != dirChar && 'w' != dirChar) {
								if( 'N' != dirChar && 'n' != dirChar) {
									if( 'E' != dirChar && 'e' != dirChar) {
										return new Pair<>(defaultDirection, string);
									}
									return new Pair<>(Direction.EAST, string.substring(0, string.length() - 1));
								}
								return new Pair<>(Direction.NORTH, string.substring(0, string.length() - 1));
							}
							return new Pair<>(Direction.WEST, string.substring(0, string.length() - 1));
						}
						return new Pair<>(Direction.SOUTH, string.substring(0, string.length() - 1));
					}
					return new Pair<>(Direction.EAST, string.substring(1));
				}
				return new Pair<>(Direction.NORTH, string.substring(1));
			}
			return new Pair<>(Direction.WEST, string.substring(1));
		}
		return new Pair<>(Direction.SOUTH, string.substring(1));
	}
}
