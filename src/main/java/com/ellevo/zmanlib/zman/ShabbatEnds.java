/*
 * Reuses the tzait opinions for the end of Shabbat. It builds the standard tzait list, tagged
 * Type.ShabbatEnd with a false flag, and the extra tzait list, then combines them through
 * mergeZmanimLists, passing the standard list first.
 */
package com.ellevo.zmanlib.zman;

import java.util.List;

class ShabbatEnds extends TzaitHacochavim
{
    ShabbatEnds(ZmanimCalculator zmanimCalculator)
    {
        super(Type.ShabbatEnd, zmanimCalculator);
    }

    @Override
    protected List<Zman> buildZmanimList(final ZmanimCalculator zmanimCalculator)
    {
        List<Zman> standardList = buildStandardTzaitZmanim(Type.ShabbatEnd, zmanimCalculator, false);
        List<Zman> extraList = buildExtraTzaitZmanim(Type.ShabbatEnd, zmanimCalculator);

        return mergeZmanimLists(standardList, extraList);
    }
}
