/*
 * Creates one shared instance of each observance and groups them by category into public lists, so
 * callers can check a date against a whole category. SHABBAT and ROSH_CHODESH are public on their
 * own and belong to no list; Details reads SHABBAT on every Shabbat check. Each instance appears
 * in at most one list.
 */
package com.ellevo.zmanlib.calendar.holiday;

import com.ellevo.zmanlib.calendar.holiday.minor.LagBOmer;
import com.ellevo.zmanlib.calendar.holiday.minor.PesachSheni;
import com.ellevo.zmanlib.calendar.holiday.minor.TuBAv;
import com.ellevo.zmanlib.calendar.holiday.minor.TuBShvat;
import com.ellevo.zmanlib.calendar.holiday.modern.YomHaAtzmaut;
import com.ellevo.zmanlib.calendar.holiday.modern.YomHaShoah;
import com.ellevo.zmanlib.calendar.holiday.modern.YomHaZikaron;
import com.ellevo.zmanlib.calendar.holiday.modern.YomYerushalayim;
import com.ellevo.zmanlib.calendar.holiday.other.Nissan;
import com.ellevo.zmanlib.calendar.holiday.other.Omer;
import com.ellevo.zmanlib.calendar.holiday.other.Sivan;
import com.ellevo.zmanlib.calendar.holiday.other.Tishri;
import com.ellevo.zmanlib.calendar.holiday.rabbanan.Chanukah;
import com.ellevo.zmanlib.calendar.holiday.rabbanan.Purim;
import com.ellevo.zmanlib.calendar.holiday.rabbanan.PurimKatan;
import com.ellevo.zmanlib.calendar.holiday.rabbanan.ShushanPurim;
import com.ellevo.zmanlib.calendar.holiday.taaniyot.AsaraBTevet;
import com.ellevo.zmanlib.calendar.holiday.taaniyot.Taanit;
import com.ellevo.zmanlib.calendar.holiday.taaniyot.Taanit17Tamuz;
import com.ellevo.zmanlib.calendar.holiday.taaniyot.TaanitBechorot;
import com.ellevo.zmanlib.calendar.holiday.taaniyot.TaanitEsther;
import com.ellevo.zmanlib.calendar.holiday.taaniyot.TishaBAv;
import com.ellevo.zmanlib.calendar.holiday.taaniyot.TzomGedaliah;
import com.ellevo.zmanlib.calendar.holiday.yomtov.Pesach;
import com.ellevo.zmanlib.calendar.holiday.yomtov.RoshHashana;
import com.ellevo.zmanlib.calendar.holiday.yomtov.Shavuot;
import com.ellevo.zmanlib.calendar.holiday.yomtov.Sukkot;
import com.ellevo.zmanlib.calendar.holiday.yomtov.YomKippur;

import java.util.Arrays;
import java.util.List;

public class Holidays {
    /**
     * Declared before the lists, because static fields initialize top to bottom; moving a list
     * above the instances it names would fill it with nulls.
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
    private static final Omer OMER = new Omer();
    private static final Sivan SIVAN = new Sivan();
    private static final Nissan NISSAN = new Nissan();
    private static final Tishri TISHRI = new Tishri();

    /**
     * Arrays.asList gives fixed-size lists: entries may be replaced, but adding or removing throws
     * UnsupportedOperationException.
     */
    public static final List<Observance> MAJOR_HOLIDAYS = Arrays.asList(ROSH_HASHANA, YOM_KIPPUR, SUKKOT, CHANUKAH, PURIM, PESACH, SHAVUOT);
    public static final List<Observance> MINOR_HOLIDAYS = Arrays.asList(TU_B_SHVAT, PURIM_KATAN, SHUSHAN_PURIM, PESACH_SHENI, LAG_B_OMER, TU_B_AV);
    /**
     * Typed by Taanit rather than Observance, so callers get fast-day types without casting.
     */
    public static final List<Taanit> FAST_DAYS = Arrays.asList(TZOM_GEDALIAH, ASARA_B_TEVET, TAANIT_ESTHER, TAANIT_BECHOROT, TAANIT_17_TAMUZ, TISHA_B_AV);
    public static final List<Observance> MODERN_HOLIDAYS = Arrays.asList(YOM_HA_SHOAH, YOM_HA_ZIKARON, YOM_HA_ATZMAUT, YOM_YERUSHALAYIM);
    public static final List<Observance> OTHER = Arrays.asList(OMER, SIVAN, NISSAN, TISHRI);

    /**
     * The private constructor blocks instances; everything is reached through the static fields.
     */
    private Holidays() {
        // utility class
    }
}
