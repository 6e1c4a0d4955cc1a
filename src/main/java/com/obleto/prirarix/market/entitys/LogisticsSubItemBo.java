/*
 * Holds a child logistics entry that wraps a LogisticsBo. Its layout type is 3 or 2 and is chosen
 * the same way LogisticsItemBo chooses its own.
 */
package com.obleto.prirarix.market.entitys;

public class LogisticsSubItemBo implements LogisticsListItem {
    public static final int TYPE = 3;

    private LogisticsBo data;

    @Override
    public int getType() {
        // getType returns 3 even when getItemType returns 2.
        return TYPE;
    }

    @Override
    public int getItemType() {
        // setData must come first, because a null data throws. It returns 3 when
        // isMultipleGoodsPics is true and 2 otherwise.
        if (data.isMultipleGoodsPics()) {
            return 3;
        } else {
            return LogisticsItemBo.TYPE;
        }
    }

    public LogisticsBo getData() {
        return data;
    }

    public void setData(LogisticsBo data) {
        this.data = data;
    }

}
