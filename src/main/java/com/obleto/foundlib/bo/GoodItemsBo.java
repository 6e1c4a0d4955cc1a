/*
 * Holds a list of item entries plus an update time; each entry wraps an item record and two int
 * fields. Both nested classes are inner, not static, so every itemBo or ItemListBo is created
 * through, and keeps a reference to, an enclosing GoodItemsBo. All three implement Serializable,
 * and because of that outer reference, serializing an entry also serializes its GoodItemsBo.
 */
package com.obleto.foundlib.bo;

import java.io.Serializable;
import java.util.List;

public class GoodItemsBo implements Serializable{
    public List<itemBo> goodItemDtoList;

    public List<itemBo> getGoodItemDtoList() {
        return goodItemDtoList;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * updateTime is public as well as having accessors, so it can be written directly; the code
     * gives the long no unit.
     */
    public long updateTime;
    public void setGoodItemDtoList(List<itemBo> goodItemDtoList) {
        this.goodItemDtoList = goodItemDtoList;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public class itemBo implements Serializable{

        /**
         * itemListBo is public and can be read or replaced without the accessors; pageType and
         * hasHeartList are private ints.
         */
        public ItemListBo itemListBo;
        private int pageType;
        private int hasHeartList;

        public int getHasHeartList() {
            return hasHeartList;
        }

        public ItemListBo getItemListBo() {
            return itemListBo;
        }

        public int getPageType() {
            return pageType;
        }

        public void setHasHeartList(int hasHeartList) {
            this.hasHeartList = hasHeartList;
        }

        public void setItemListBo(ItemListBo itemListBo) {
            this.itemListBo = itemListBo;
        }

        public void setPageType(int pageType) {
            this.pageType = pageType;
        }
    }

    public class ItemListBo implements Serializable{

        private int itemId;
        private String itemImgSmall;
        private String itemName;
        private double itemPrice;
        private double itemVipPrice;

        public int getItemId() {
            return itemId;
        }

        public String getItemImgSmall() {
            return itemImgSmall;
        }

        public String getItemName() {
            return itemName;
        }

        public double getItemPrice() {
            return itemPrice;
        }

        public double getItemVipPrice() {
            return itemVipPrice;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public void setItemImgSmall(String itemImgSmall) {
            this.itemImgSmall = itemImgSmall;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        /**
         * Takes a long, which Java widens to the double field. For example, setItemPrice(20)
         * stores 20.0, so a fractional price has to be rounded by the caller first, while
         * setItemVipPrice takes a double directly.
         */
        public void setItemPrice(long itemPrice) {
            this.itemPrice = itemPrice;
        }

        public void setItemVipPrice(double itemVipPrice) {
            this.itemVipPrice = itemVipPrice;
        }

    }
}
