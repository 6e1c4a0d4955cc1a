/*
 * Holds a buy-again result: a list of DataBean rows attached to the BaseYJBo base type through the
 * data field. Each DataBean is a mutable record of one item's identifiers, name, image, pricing,
 * purchase limits, stock and status codes. Every member is a plain getter or setter, with no
 * validation and no derived values.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class BuyAgainBo extends BaseYJBo
{
    /**
     * Null until setData runs. getData and setData pass the same List reference through without
     * copying, so a change made through either reference shows up in the other.
     */
    private List<DataBean> data;

    public List<DataBean> getData()
    {
        return data;
    }

    public void setData(List<DataBean> data)
    {
        this.data = data;
    }

    /**
     * Static nested, so rows can be built without a BuyAgainBo instance. Unset int and double
     * fields read as 0 and unset Strings as null, and callers cannot tell these defaults apart
     * from a real 0 or a missing value.
     */
    public static class DataBean
    {
        /**
         * The status-like fields here and below (activityItemStatus, cartItemStatus, disabled,
         * itemType, packageType) are raw ints. The class defines no named values for them and
         * accepts any number.
         */
        private int activityItemStatus;
        private String barCode;
        private int cartItemStatus;
        /**
         * Commission and price are doubles, so arithmetic on them carries binary rounding; for
         * example, 0.1 + 0.2 evaluates to 0.30000000000000004.
         */
        private double commission;
        private int dimensionPurchase;
        private int disabled;
        private int itemCategory;
        private int itemCategoryLevel1;
        private int itemChannel;
        /**
         * itemId and shopId are primitive ints rather than objects, so an identifier that was
         * never set reads as 0.
         */
        private int itemId;
        private String itemImg;
        private String itemName;
        /**
         * The two purchase bounds are stored independently. Nothing enforces itemPurchaseMin <=
         * itemPurchaseMax or compares either bound against stock.
         */
        private int itemPurchaseMax;
        private int itemPurchaseMin;
        private int itemType;
        private int likeCount;
        private int packageType;
        private double price;
        private int shopId;
        /**
         * A free-form String kept exactly as given; nothing here parses or splits it.
         */
        private String specLevelVal;
        /**
         * No lower bound applies, so a zero or negative stock is stored and returned unchanged.
         */
        private int stock;

        public int getActivityItemStatus()
        {
            return activityItemStatus;
        }

        public String getBarCode()
        {
            return barCode;
        }

        public int getCartItemStatus()
        {
            return cartItemStatus;
        }

        public double getCommission()
        {
            return commission;
        }

        public int getDimensionPurchase()
        {
            return dimensionPurchase;
        }

        public int getDisabled()
        {
            return disabled;
        }

        public int getItemCategory()
        {
            return itemCategory;
        }

        public int getItemCategoryLevel1()
        {
            return itemCategoryLevel1;
        }

        public int getItemChannel()
        {
            return itemChannel;
        }

        public int getItemId()
        {
            return itemId;
        }

        public String getItemImg()
        {
            return itemImg;
        }

        public String getItemName()
        {
            return itemName;
        }

        public int getItemPurchaseMax()
        {
            return itemPurchaseMax;
        }

        public int getItemPurchaseMin()
        {
            return itemPurchaseMin;
        }

        public int getItemType()
        {
            return itemType;
        }

        public int getLikeCount()
        {
            return likeCount;
        }

        public int getPackageType()
        {
            return packageType;
        }

        public double getPrice()
        {
            return price;
        }

        public int getShopId()
        {
            return shopId;
        }

        public String getSpecLevelVal()
        {
            return specLevelVal;
        }

        public int getStock()
        {
            return stock;
        }

        public void setActivityItemStatus(int activityItemStatus)
        {
            this.activityItemStatus = activityItemStatus;
        }

        public void setBarCode(String barCode)
        {
            this.barCode = barCode;
        }

        public void setCartItemStatus(int cartItemStatus)
        {
            this.cartItemStatus = cartItemStatus;
        }

        public void setCommission(double commission)
        {
            this.commission = commission;
        }

        public void setDimensionPurchase(int dimensionPurchase)
        {
            this.dimensionPurchase = dimensionPurchase;
        }

        /**
         * Takes an int rather than a boolean, so any non-zero value is kept as it is; the setter
         * does not normalise it to 0 or 1.
         */
        public void setDisabled(int disabled)
        {
            this.disabled = disabled;
        }

        public void setItemCategory(int itemCategory)
        {
            this.itemCategory = itemCategory;
        }

        public void setItemCategoryLevel1(int itemCategoryLevel1)
        {
            this.itemCategoryLevel1 = itemCategoryLevel1;
        }

        public void setItemChannel(int itemChannel)
        {
            this.itemChannel = itemChannel;
        }

        public void setItemId(int itemId)
        {
            this.itemId = itemId;
        }

        public void setItemImg(String itemImg)
        {
            this.itemImg = itemImg;
        }

        public void setItemName(String itemName)
        {
            this.itemName = itemName;
        }

        /**
         * Accepts any value, including one below the current itemPurchaseMin.
         */
        public void setItemPurchaseMax(int itemPurchaseMax)
        {
            this.itemPurchaseMax = itemPurchaseMax;
        }

        public void setItemPurchaseMin(int itemPurchaseMin)
        {
            this.itemPurchaseMin = itemPurchaseMin;
        }

        public void setItemType(int itemType)
        {
            this.itemType = itemType;
        }

        public void setLikeCount(int likeCount)
        {
            this.likeCount = likeCount;
        }

        public void setPackageType(int packageType)
        {
            this.packageType = packageType;
        }

        public void setPrice(double price)
        {
            this.price = price;
        }

        public void setShopId(int shopId)
        {
            this.shopId = shopId;
        }

        public void setSpecLevelVal(String specLevelVal)
        {
            this.specLevelVal = specLevelVal;
        }

        public void setStock(int stock)
        {
            this.stock = stock;
        }
    }
}
