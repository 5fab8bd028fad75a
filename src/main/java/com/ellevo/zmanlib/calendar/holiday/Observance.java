/*
 * A named observance that yields the Details it contributes for a given Hebrew date.
 */
package com.ellevo.zmanlib.calendar.holiday;

import com.ellevo.zmanlib.calendar.HebrewDate;

public abstract class Observance {
    public abstract String getName();

    public abstract Details getDetailsFor(HebrewDate date);
}
