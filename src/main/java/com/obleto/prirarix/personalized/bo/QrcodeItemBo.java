/*
 * Wraps one DataBean, an AppletCardBo subclass that adds prices, deposit, tax, presale, time
 * range, channel and image-list fields. Besides plain accessors it derives two values.
 * getItemChannelValue turns the channel code into an optional bracketed label. getItemImages falls
 * back to the single inherited item image when no list is present.
 */
package com.obleto.prirarix.personalized.bo;

import android.text.TextUtils;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

public class QrcodeItemBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Inherits getItemCategory and getItemImage, which the derived getters below read.
     */
    public static class DataBean extends AppletCardBo {

        private double actualPrice;
        private double discountPrice;
        private double depositPrice;
        private String depositText;
        private int itemPurchaseMin;
        private boolean newItem;
        private int itemChannel;
        private double taxPrice;
        private long startTime;
        private long endTime;
        private String presellInfo;
        private String brandAuthImg;
        private ItemGroupBuyBo itemBizWordsBo;
        private List<String> itemImages;

        public double getActualPrice() {
            return actualPrice;
        }

        public String getBrandAuthImg() {
            return brandAuthImg;
        }

        public double getDepositPrice() {
            return depositPrice;
        }

        public String getDepositText() {
            return depositText;
        }

        public double getDiscountPrice() {
            return discountPrice;
        }

        public long getEndTime() {
            return endTime;
        }

        public ItemGroupBuyBo getItemBizWordsBo() {
            return itemBizWordsBo;
        }

        public int getItemChannel() {
            return itemChannel;
        }

        /**
         * Channels 5, 6, 9, 10 and 13 give the "包税" label. Channels 3, 8 and 12 give "需加税:￥"
         * followed by the tax price, unless the inherited item category is 3. Every other channel
         * gives an empty string.
         */
        public String getItemChannelValue() {
            String itemChannelStr = "";
            switch (itemChannel) {
                case 5:
                case 6:
                case 9:
                case 10:
                case 13:
                    itemChannelStr = "包税";
                    break;
                case 3:
                case 8:
                case 12:
                    // Example: channel 8, category 1 and taxPrice 12 give "需加税:￥12.0", because the
                    // double is concatenated; with category 3 the label stays empty.
                    if (getItemCategory() != 3)
                        itemChannelStr = "需加税" + ":￥" + getTaxPrice();
                    break;
            }
            // Only a non-empty label gets the leading space and parentheses, so an empty result
            // adds nothing when appended to other text.
            return TextUtils.isEmpty(itemChannelStr) ? itemChannelStr : " (" + itemChannelStr + ")";
        }

        public List<String> getItemImages() {
            // A null or empty list is replaced by a new one-element list holding getItemImage(),
            // so the result is never empty, though its element may be null.
            if (itemImages == null || itemImages.isEmpty()) {
                List<String> list = new ArrayList<>();
                list.add(getItemImage());
                return list;
            } else {
                // A non-empty list comes back as the same reference, so changes to it reach this
                // object.
                return itemImages;
            }
        }

        public int getItemPurchaseMin() {
            return itemPurchaseMin;
        }

        public String getPresellInfo() {
            return presellInfo;
        }

        public long getStartTime() {
            return startTime;
        }

        public double getTaxPrice() {
            return taxPrice;
        }

        public boolean isNewItem() {
            return newItem;
        }

        public void setActualPrice(double actualPrice) {
            this.actualPrice = actualPrice;
        }

        public void setBrandAuthImg(String brandAuthImg) {
            this.brandAuthImg = brandAuthImg;
        }

        public void setDepositPrice(double depositPrice) {
            this.depositPrice = depositPrice;
        }

        public void setDepositText(String depositText) {
            this.depositText = depositText;
        }

        public void setDiscountPrice(double discountPrice) {
            this.discountPrice = discountPrice;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setItemChannel(int itemChannel) {
            this.itemChannel = itemChannel;
        }

        public void setItemImages(List<String> itemImages) {
            this.itemImages = itemImages;
        }

        public void setItemPurchaseMin(int itemPurchaseMin) {
            this.itemPurchaseMin = itemPurchaseMin;
        }

        public void setNewItem(boolean newItem) {
            this.newItem = newItem;
        }

        public void setPresellInfo(String presellInfo) {
            this.presellInfo = presellInfo;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setTaxPrice(double taxPrice) {
            this.taxPrice = taxPrice;
        }

        /**
         * The int overload is widened to double; both setters write the same field.
         */
        public void setTaxPrice(int taxPrice) {
            this.taxPrice = taxPrice;
        }
    }
}
