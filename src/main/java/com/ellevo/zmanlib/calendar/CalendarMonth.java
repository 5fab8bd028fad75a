package com.ellevo.zmanlib.calendar;

import androidx.annotation.IntDef;

import java.util.Calendar;

//TODO: Can we use EnumSet instead?
@IntDef({Calendar.JANUARY, Calendar.FEBRUARY, Calendar.MARCH, Calendar.APRIL, Calendar.MAY, Calendar.JUNE, Calendar.JULY, Calendar.AUGUST, Calendar.SEPTEMBER, Calendar.OCTOBER, Calendar.NOVEMBER, Calendar.DECEMBER})
public @interface CalendarMonth {
}
