/*
 * Has the same shape as GetShopItemResponse, but both lists hold ShopItemBo. getItemList returns
 * the stored field as is, so it can be null where the other class gives an empty list.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class GetShopItemResponseTwo extends BaseYJBo {

    private int totalCount;
    private List<ShopItemBo> data;

    public List<ShopItemBo> getItemList() {
        return itemList;
    }

    public void setItemList(List<ShopItemBo> itemList) {
        this.itemList = itemList;
    }

    private List<ShopItemBo> itemList;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ShopItemBo> getData() {
        return data;
    }

    public void setData(List<ShopItemBo> data) {
        this.data = data;
    }

}
