/*
 * Kinds of year by length, each comment giving the ordinary and leap-year day counts.
 */
package com.ellevo.zmanlib.calendar;

public enum HebrewYearType {
  HASER,      // 353 / 383
  QESIDRAH,   // 354 / 384
  SHALEM      // 355 / 385
}
