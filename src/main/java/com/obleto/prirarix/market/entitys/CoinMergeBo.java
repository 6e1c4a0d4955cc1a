/*
 * List item for a multi-type adapter: getItemType returns the public itemType field, which selects
 * the row's view type.
 */
package com.obleto.prirarix.market.entitys;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CoinMergeBo implements MultiItemEntity {
    public String orderId;
    public int itemType ;
    public int index;
    public boolean isSlectOrder;

    @Override
    public int getItemType () {
        return itemType;
    }
}
