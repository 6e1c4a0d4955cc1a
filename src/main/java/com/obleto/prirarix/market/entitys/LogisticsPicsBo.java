/*
 * Holds a row of goods pictures in the logistics list. getType is always 4, while getItemType
 * depends on how many pictures the row has. getGoodsPics turns the items into a list of image
 * strings.
 */
package com.obleto.prirarix.market.entitys;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prirarix.yunjicore.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class LogisticsPicsBo implements MultiItemEntity , LogisticsListItem {
    public static final int TYPE = 4;

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    public int getItemType() {
        // Chooses the layout by count: 0 or 1 picture gives 2, the same as LogisticsItemBo.TYPE,
        // and 2 or more gives 3.
        int size = getPicsSize();
        if (size > 1) {
            return 3;
        }
        return LogisticsItemBo.TYPE;
    }

    public int getPicsSize() {
        // Returns 0 when CollectionUtils.isEmpty reports data as empty, so a null list counts as
        // no pictures.
        if (CollectionUtils.isEmpty(data)) {
            return 0;
        }
        return data.size();
    }

    private List<LogisticsListMoreResp.LogisticsListGoodsItem> data;

    public List<LogisticsListMoreResp.LogisticsListGoodsItem> getData() {
        return data;
    }

    public void setData(List<LogisticsListMoreResp.LogisticsListGoodsItem> data) {
        this.data = data;
    }

    public List<String> getGoodsPics() {
        if (CollectionUtils.isEmpty(data)) {
            // Returns null rather than an empty list, so callers must check for null.
            return null;
        }
        // Sized to the item count, and items keep their order; a null itemImg is added as null.
        List<String> list = new ArrayList<>(data.size());
        for (LogisticsListMoreResp.LogisticsListGoodsItem logisticsListMoreResp : data) {
            list.add(logisticsListMoreResp.getItemImg());
        }
        return list;
    }
}
