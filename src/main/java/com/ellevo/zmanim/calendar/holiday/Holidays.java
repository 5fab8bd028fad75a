/*
 * Holds one shared instance of each observance class and groups them into fixed lists by kind.
 * SHABBAT, ROSH_CHODESH and OMER are public fields that appear in none of the lists, so callers
 * reach them directly; Details uses SHABBAT for its Shabbat checks. The class holds only constants
 * and cannot be instantiated.
 */
package com.ellevo.zmanim.calendar.holiday;

import com.ellevo.zmanim.calendar.holiday.minor.LagBOmer;
import com.ellevo.zmanim.calendar.holiday.minor.Omer;
import com.ellevo.zmanim.calendar.holiday.minor.PesachSheni;
import com.ellevo.zmanim.calendar.holiday.minor.PurimKatan;
import com.ellevo.zmanim.calendar.holiday.minor.TuBAv;
import com.ellevo.zmanim.calendar.holiday.minor.TuBShvat;
import com.ellevo.zmanim.calendar.holiday.modern.YomHaAtzmaut;
import com.ellevo.zmanim.calendar.holiday.modern.YomHaShoah;
import com.ellevo.zmanim.calendar.holiday.modern.YomHaZikaron;
import com.ellevo.zmanim.calendar.holiday.modern.YomYerushalayim;
import com.ellevo.zmanim.calendar.holiday.rabbanan.Chanukah;
import com.ellevo.zmanim.calendar.holiday.rabbanan.Purim;
import com.ellevo.zmanim.calendar.holiday.rabbanan.ShushanPurim;
import com.ellevo.zmanim.calendar.holiday.taaniyot.AsaraBTevet;
import com.ellevo.zmanim.calendar.holiday.taaniyot.Taanit;
import com.ellevo.zmanim.calendar.holiday.taaniyot.Taanit17Tamuz;
import com.ellevo.zmanim.calendar.holiday.taaniyot.TaanitBechorot;
import com.ellevo.zmanim.calendar.holiday.taaniyot.TaanitEsther;
import com.ellevo.zmanim.calendar.holiday.taaniyot.TishaBAv;
import com.ellevo.zmanim.calendar.holiday.taaniyot.TzomGedaliah;
import com.ellevo.zmanim.calendar.holiday.yomtov.Pesach;
import com.ellevo.zmanim.calendar.holiday.yomtov.RoshHashana;
import com.ellevo.zmanim.calendar.holiday.yomtov.Shavuot;
import com.ellevo.zmanim.calendar.holiday.yomtov.Sukkot;
import com.ellevo.zmanim.calendar.holiday.yomtov.YomKippur;

import java.util.Arrays;
import java.util.List;

public class Holidays {
	/**
	 * Static fields are initialized in textual order, so SHABBAT is assigned before any of the
	 * later instances are constructed.
	 */
	public static final Shabbat SHABBAT = new Shabbat();
	private static final Pesach PESACH = new Pesach();
	private static final RoshHashana ROSH_HASHANA = new RoshHashana();
	private static final Shavuot SHAVUOT = new Shavuot();
	private static final Sukkot SUKKOT = new Sukkot();
	private static final YomKippur YOM_KIPPUR = new YomKippur();
	private static final Chanukah CHANUKAH = new Chanukah();
	private static final Purim PURIM = new Purim();
	private static final ShushanPurim SHUSHAN_PURIM = new ShushanPurim();
	private static final LagBOmer LAG_B_OMER = new LagBOmer();
	private static final PesachSheni PESACH_SHENI = new PesachSheni();
	private static final TuBAv TU_B_AV = new TuBAv();
	private static final TuBShvat TU_B_SHVAT = new TuBShvat();
	private static final PurimKatan PURIM_KATAN = new PurimKatan();
	private static final AsaraBTevet ASARA_B_TEVET = new AsaraBTevet();
	private static final Taanit17Tamuz TAANIT_17_TAMUZ = new Taanit17Tamuz();
	private static final TaanitBechorot TAANIT_BECHOROT = new TaanitBechorot();
	private static final TaanitEsther TAANIT_ESTHER = new TaanitEsther();
	private static final TishaBAv TISHA_B_AV = new TishaBAv();
	private static final TzomGedaliah TZOM_GEDALIAH = new TzomGedaliah();
	private static final YomHaAtzmaut YOM_HA_ATZMAUT = new YomHaAtzmaut();
	private static final YomHaShoah YOM_HA_SHOAH = new YomHaShoah();
	private static final YomHaZikaron YOM_HA_ZIKARON = new YomHaZikaron();
	private static final YomYerushalayim YOM_YERUSHALAYIM = new YomYerushalayim();
	public static final RoshChodesh ROSH_CHODESH = new RoshChodesh();
	public static final Omer OMER = new Omer();

	/**
	 * Arrays.asList gives fixed-size lists: set can replace an element, but add or remove throws
	 * UnsupportedOperationException. Each list keeps the order written here, and its element type
	 * requires every member to be an Observance.
	 */
	public static final List<Observance> MAJOR_HOLIDAYS = Arrays.asList(ROSH_HASHANA, YOM_KIPPUR, SUKKOT, CHANUKAH,
																																		 PURIM, PESACH, SHAVUOT);

  /**
   * MAJOR_HOLIDAYS has seven entries, MINOR_HOLIDAYS six, FAST_DAYS six and MODERN_HOLIDAYS four,
   * and no instance appears in two lists.
   */
  public static final List<Observance> MINOR_HOLIDAYS = Arrays.asList(TU_B_SHVAT, PURIM_KATAN, SHUSHAN_PURIM,
	                                                                   PESACH_SHENI, LAG_B_OMER, TU_B_AV);

  /**
   * Typed as Taanit rather than Observance, so callers get the fast-day type without casting.
   */
  public static final List<Taanit> FAST_DAYS = Arrays.asList(TZOM_GEDALIAH, ASARA_B_TEVET, TAANIT_ESTHER,
                                                                        TAANIT_BECHOROT, TAANIT_17_TAMUZ, TISHA_B_AV);

  public static final List<Observance> MODERN_HOLIDAYS = Arrays.asList(YOM_HA_SHOAH, YOM_HA_ZIKARON, YOM_HA_ATZMAUT,
                                                                        YOM_YERUSHALAYIM);

	/**
	 * Private, because every member is static.
	 */
	private Holidays() { }

}
