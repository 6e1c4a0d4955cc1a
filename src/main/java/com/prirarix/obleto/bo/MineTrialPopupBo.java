/*
 * Carries trial item details for a popup through plain getters and setters: barcode, item id,
 * name, price, order ids and a text. The only logic splits the stored image string into a list of
 * URLs.
 */
package com.prirarix.obleto.bo;

import com.prirarix.utils.EmptyUtils;
import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 试用弹窗BO
 */
public class MineTrialPopupBo extends BaseYJBo {

    private TrialPopupBean data;

    public TrialPopupBean getData() {
        return data;
    }

    public void setData(TrialPopupBean data) {
        this.data = data;
    }

    public static class TrialPopupBean {
        private String barcode;
        private int itemId;
        private String itemImgUrl;
        private String itemName;
        private double itemPrice;
        private String orderId;
        private String splicingTxt;
        private String subOrderId;

        public String getBarcode() {
            return barcode;
        }

        public int getItemId() {
            return itemId;
        }

        /**
         * Splits itemImgUrl on commas into a new list that the caller may change freely, and never
         * returns an empty list. When the string fails EmptyUtils.isNotEmpty, or splitting yields
         * nothing, one empty string is added. For "a.jpg,b.jpg" the result is [a.jpg, b.jpg]. For
         * "," the split returns no items, so the result is [""]. String.split drops trailing empty
         * strings, so "a.jpg," gives [a.jpg], but ",a.jpg" keeps a leading "".
         */
        public List<String> getItemImgUrls() {
            List<String> inUrls = new ArrayList<>();
            if (EmptyUtils.isNotEmpty(itemImgUrl)) {
                inUrls.addAll(Arrays.asList(itemImgUrl.split(","))) ;
            }
            if (inUrls.isEmpty()) {
                inUrls.add("");
            }
            return inUrls;
        }

        public String getItemName() {
            return itemName;
        }

        public double getItemPrice() {
            return itemPrice;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getSplicingTxt() {
            return splicingTxt;
        }

        public String getSubOrderId() {
            return subOrderId;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public void setItemImgUrl(String itemImgUrl) {
            this.itemImgUrl = itemImgUrl;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setItemPrice(double itemPrice) {
            this.itemPrice = itemPrice;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setSplicingTxt(String splicingTxt) {
            this.splicingTxt = splicingTxt;
        }

        public void setSubOrderId(String subOrderId) {
            this.subOrderId = subOrderId;
        }
    }
}
