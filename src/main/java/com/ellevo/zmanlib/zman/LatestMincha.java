/*
 * Lists three rulings on the latest time for mincha. Each is an anonymous Zman that calls one
 * ZmanimCalculator method when calculate() runs and converts the result with toCalendar.
 * getDefault returns the Hacham Ovadia Yosef entry by name.
 */
package com.ellevo.zmanlib.zman;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class LatestMincha extends Zmanim {
    /**
     * Must equal the second entry's name exactly, spelling included, or getDefault's lookup finds
     * no entry with this name.
     */
    private static final String DEFAULT_ZMAN_NAME = "Hacham Ovadia Yosef";

    LatestMincha(ZmanimCalculator zmanimCalculator) {
        super(Type.LatestMincha, zmanimCalculator);
    }

    @Override
    public Zman getDefault() {
        return getByName(DEFAULT_ZMAN_NAME);
    }

    @Override
    protected List<Zman> buildZmanimList(ZmanimCalculator zmanimCalculator) {
        List<Zman> zmanim = new ArrayList<>();
        // Only this entry uses the three-argument constructor; the other two pass false.
        zmanim.add(new Zman("Mishna Berura", "Daily Halacha's representation of the Mishna Berura's ruling, that mincha must be FINISHED by sunset.", Type.LatestMincha) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getLatestMinchaMishnaBerura());
            }
        });
        // The description's 13.5 shaot zmaniot minutes scale with the day. With a 60-minute shaah
        // the offset is 13.5 minutes, and with a 72-minute shaah it is 13.5 × 72/60 = 16.2
        // minutes.
        zmanim.add(new Zman("Hacham Ovadia Yosef", "Daily Halacha's representation of Chacham Ovadia Yosef's ruling that mincha can be prayed so long as you are beginning NO LATER THAN 13.5 shaot zmaniot minutes after sunset.", Type.LatestMincha, false) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getLatestMinchaOvadiaYosef());
            }
        });
        zmanim.add(new Zman("Hacham Ben Sion", "Daily Halacha's representation of Chacham Ben Sion Abba Shaul's ruling, that mincha can be prayed so long as you FINISH NO LATER THAN 26 minutes after sunset.", Type.LatestMincha, false) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getLatestMinchaBenSion());
            }
        });
        return zmanim;
    }
}
