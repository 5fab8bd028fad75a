/*
 * Lists two midday variants: the halfway point of the sunrise-to-sunset day and a fixed local
 * chatzot. Each is computed by the ZmanimCalculator when calculate() runs and is converted with
 * toCalendar.
 */
package com.ellevo.zmanlib.zman;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class Chatzot extends Zmanim {

    Chatzot(ZmanimCalculator zmanimCalculator) {
        super(Type.Chatzot, zmanimCalculator);
    }

    @Override
    protected List<Zman> buildZmanimList(ZmanimCalculator zmanimCalculator) {
        List<Zman> zmanim = new ArrayList<>();
        // The first entry passes false and the second passes true as the fourth constructor
        // argument; the second is the only entry in these files that passes true.
        zmanim.add(new Zman("Mid-Day", "GR'A, based on the day for Jewish halachic times starts at sunrise and ends at sunset.", Type.Chatzot, false) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getChatzos());
            }
        });
        // Per its description, this variant is fixed at solar noon rather than taken from the
        // day's sunrise and sunset, which sets it apart from Mid-Day.
        zmanim.add(new Zman("Fixed Local Mid-Day", "R. Moshe Feinstein and Aruch Ha-Shulchan, based on chatzot being fixed at solar noon.", Type.Chatzot, true) {
            @Override
            protected Calendar calculate() {
                return toCalendar(zmanimCalculator, zmanimCalculator.getFixedLocalChatzos());
            }
        });
        return zmanim;
    }
}
