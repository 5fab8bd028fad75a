/*
 * Represents one named opinion for a zman kind. A subclass supplies its time through calculate(),
 * and getTime computes that time once and caches it. Equality uses the name, the type and the
 * runtime class.
 */
package com.ellevo.zmanlib.zman;

import com.ellevo.zmanlib.zman.Zmanim.Type;

import java.util.Calendar;
import java.util.Date;

/**
 * Base class for all zmanim
 *
 * @see #getTime()
 */
public abstract class Zman {
  public final String name;
  public final String description;
  public final Type type;
  final public boolean advanced;

  /**
   * Stays null until the first getTime. A null result from calculate is not remembered, so such a
   * zman is recalculated on every call.
   */
  private Calendar cachedTime;

  Zman(final String name, final String description, final Type type) {
    this(name, description, type, true);
  }

  Zman(final String name, final String description, 
      final Type type, final boolean advanced) {
    this.name = name;
    this.description = description;
    this.type = type;
    this.advanced = advanced;
  }

  /**
   * Gets the time (if calculated)
   *
   * @return The time of the zman, or null (if the zman doesn't exist on a specific day)
   */
  public final Calendar getTime() {
    synchronized(this) {
      if (cachedTime == null) {
        cachedTime = calculate();
      }
    }
    return cachedTime;
  }

  @Override public final boolean equals(final Object o) {
    if (this == o) return true;
    // Compares runtime classes, so two anonymous subclasses with the same name and type are still
    // unequal.
    if (o == null || getClass() != o.getClass()) return false;

    Zman zman = (Zman) o;

    if (!name.equals(zman.name)) return false;
    if (type != zman.type) return false;

    return true;
  }

  @Override public final int hashCode() {
    int result = name.hashCode();
    result = 31 * result + type.hashCode();
    return result;
  }

  protected final Calendar toCalendar(
      final ZmanimCalculator zmanimCalculator, final Date time) {
    if (time == null) {
      return null;
    }
    Calendar calendar = Calendar.getInstance();
    // The location's zone is set before the time, so fields such as the hour match the place being
    // calculated for rather than the device's default zone.
    calendar.setTimeZone(zmanimCalculator.getGeoLocation().getTimeZone());
    calendar.setTime(time);
    return calendar;
  }

  protected abstract Calendar calculate();

}
