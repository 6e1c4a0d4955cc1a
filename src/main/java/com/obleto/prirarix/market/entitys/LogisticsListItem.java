/*
 * Adds a getType value to multi-type list items in the logistics list.
 */
package com.obleto.prirarix.market.entitys;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public interface LogisticsListItem extends MultiItemEntity {
    /**
     * Each implementation returns a fixed value, which is separate from getItemType.
     */
    int getType();
}
