/*
 * Callback interface that reports the checked star-item children under a tag, with a second form
 * that also carries a map of extra string options.
 */
package com.obleto.prirarix.order.activity.orders.ordercomment.listener;

import com.obleto.prirarix.order.entity.OrderComStarItem;

import java.util.HashMap;
import java.util.List;

/**
 * 选中事件
 */
public interface OnComFlexItemCheckListener {
    /**
     * 选中事件
     */
    void onItemChecked(String tag, List<OrderComStarItem.StarItemChild> checkedColumns);

    void onItemCheckedWithExtras(String tag,HashMap<String, String> extraOptions, List<OrderComStarItem.StarItemChild> checkedColumns);
}
