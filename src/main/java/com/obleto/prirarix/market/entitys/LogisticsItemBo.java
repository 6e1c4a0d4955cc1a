/*
 * Holds one top-level logistics entry for an expandable multi-type list, wrapping a LogisticsBo.
 * Its level is 0, and its layout type depends on the wrapped data.
 */
package com.obleto.prirarix.market.entitys;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LogisticsItemBo extends AbstractExpandableItem<MultiItemEntity>  implements LogisticsListItem {
    public static final int TYPE = 2;

    private LogisticsBo data;

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    public int getLevel() {
        // Level 0 places this entry at the top of the expandable tree.
        return 0;
    }

    @Override
    public int getItemType() {
        // data must be set first, because a null data throws here. It returns 3 when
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
