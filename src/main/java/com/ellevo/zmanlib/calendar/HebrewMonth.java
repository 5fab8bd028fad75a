/*
 * Months count from Nissan = 1 to Adar II = 13; HebrewDateFormatter indexes its name table with
 * month - 1.
 */
package com.ellevo.zmanlib.calendar;

public interface HebrewMonth {
  @interface Constant {}

  int NISSAN = 1;
  int IYAR = 2;
  int SIVAN = 3;
  int TAMMUZ = 4;
  int AV = 5;
  int ELUL= 6;
  int TISHREI = 7;
  int CHESHVAN = 8;
  int KISLEV = 9;
  int TEVET = 10;
  int SHEVAT = 11;
  int ADAR = 12;
  int ADAR_II = 13;
  int SHORT_MONTH_LENGTH = 29;
  int LONG_MONTH_LENGTH = SHORT_MONTH_LENGTH+1;
}
