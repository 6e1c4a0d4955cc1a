/*
 * Describes one change to what a live room's item list shows. The type field says what kind of
 * change it is, itemId names the item it concerns, and itemInfo optionally carries that item's
 * card data. The constructors set only type and itemId, so itemInfo stays null until setItemInfo
 * is called. ItemInfo is also carried by LiveImBo messages. Because the outer class is
 * Serializable, its nested ItemInfo must be Serializable too, or serializing an event that holds
 * one fails.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

/**
 * Posted when the live room's item list changes what it shows on screen: the kind of change, the
 * item it concerns, and for an item put up, the item's card data.
 */
public class ItemUpShowEventBo implements Serializable {
    /**
     * The code here does not check this value against any fixed set of kinds; whoever posts or
     * handles the event decides what each number means.
     */
    private int type;
    private int itemId;
    private ItemInfo itemInfo;

    /**
     * With this constructor itemId keeps its default of 0, so a handler should not read 0 as a
     * real item id.
     */
    public ItemUpShowEventBo(int type) {
        this.type = type;
    }

    public ItemUpShowEventBo(int type, int itemId) {
        this.type = type;
        this.itemId = itemId;
    }

    public int getType() {
        return type;
    }

    public int getItemId() {
        return itemId;
    }

    public ItemInfo getItemInfo() {
        return itemInfo;
    }

    /**
     * This setter is the only way itemInfo gets filled; an event that is never passed to it keeps
     * a null itemInfo.
     */
    public void setItemInfo(ItemInfo itemInfo) {
        this.itemInfo = itemInfo;
    }

    /**
     * The part of an item the live room's single-item card shows.
     */
    public static class ItemInfo implements Serializable {
        private int itemId;
        private String itemName;
        private String itemImgSmall;
        private double itemPrice;
        private double itemSalePrice;
        private double minCommission;
        private double minSaleCommission;
        private boolean flashSale;
        private long saleStartTime;
        private long saleEndTime;
        private int saleLimitActivityId;
        private int sort;

        /**
         * Reads each ItemBo getter once, so the card is a snapshot: primitive fields keep the
         * values from that moment even if the ItemBo changes later. A null item throws
         * NullPointerException on the first getter call.
         */
        public ItemInfo(ItemBo item) {
            itemId = item.getItemId();
            itemName = item.getItemName();
            itemImgSmall = item.getItemImgSmall();
            itemPrice = item.getItemPrice();
            itemSalePrice = item.getItemSalePrice();
            minCommission = item.getMinCommission();
            minSaleCommission = item.getMinSaleCommission();
            flashSale = item.isFlashSale();
            saleStartTime = item.getSaleStartTime();
            saleEndTime = item.getSaleEndTime();
            saleLimitActivityId = item.getSaleLimitActivityId();
            sort = item.getSort();
        }

        public int getItemId() {
            return itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public String getItemImgSmall() {
            return itemImgSmall;
        }

        public double getItemPrice() {
            return itemPrice;
        }

        public double getItemSalePrice() {
            return itemSalePrice;
        }

        public double getMinCommission() {
            return minCommission;
        }

        public double getMinSaleCommission() {
            return minSaleCommission;
        }

        public boolean isFlashSale() {
            return flashSale;
        }

        public long getSaleStartTime() {
            return saleStartTime;
        }

        public long getSaleEndTime() {
            return saleEndTime;
        }

        public int getSaleLimitActivityId() {
            return saleLimitActivityId;
        }

        public int getSort() {
            return sort;
        }
    }
}
