/*
 * Holds shop item results in two lists, data of ItemBo and itemList of ShopItemBo, with totalCount
 * and the BaseYJBo fields.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

public class GetShopItemResponse extends BaseYJBo {

    private int totalCount;
    private List<ItemBo> data;
    private List<ShopItemBo> itemList;

    /**
     * A null itemList yields a fresh empty list that is not stored. Items added to it are lost,
     * and the next call returns another new list.
     */
    public List<ShopItemBo> getItemList() {
        return itemList == null ? new ArrayList<>() : itemList;
    }

    public void setItemList(List<ShopItemBo> itemList) {
        this.itemList = itemList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ItemBo> getData() {
        return data;
    }

    public void setData(List<ItemBo> data) {
        this.data = data;
    }
}
