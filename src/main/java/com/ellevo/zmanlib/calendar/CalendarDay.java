package com.ellevo.zmanlib.calendar;

import androidx.annotation.IntDef;

import java.util.Calendar;

//TODO: Can we use EnumSet instead?
@IntDef({Calendar.SUNDAY, Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY})
public @interface CalendarDay {
}
