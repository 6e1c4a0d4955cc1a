/*
 * Wraps a single FirstOrderInfo record and answers ranking questions from its orderNum field. The
 * nested class holds plain item and order fields. The outer methods read orderNum through the
 * static orderNumOf helper and compare it against 1 or against a caller-chosen n.
 */
package com.prirarix.obleto.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class FirstOrderInfoBo extends BaseYJBo {
    private FirstOrderInfo data;

    public static class FirstOrderInfo {
        private int orderNum;

        private boolean show;

        private boolean after;

        private int itemNum;

        private String money;

        private String itemUrl;

        private String itemName;

        public String getItemName() {
            return itemName;
        }

        public int getItemNum() {
            return itemNum;
        }

        public String getItemUrl() {
            return itemUrl;
        }

        public String getMoney() {
            return money;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public boolean isAfter() {
            return after;
        }

        public boolean isShow() {
            return show;
        }

        /**
         * Reads the field directly from the given record. A null argument throws
         * NullPointerException, so callers check data for null before calling it.
         */
        public static int orderNumOf(FirstOrderInfo info) {
            return info.orderNum;
        }

        public void setAfter(boolean after) {
            this.after = after;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setItemNum(int itemNum) {
            this.itemNum = itemNum;
        }

        public void setItemUrl(String itemUrl) {
            this.itemUrl = itemUrl;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }

    public FirstOrderInfo getData() {
        return this.data;
    }

    /**
     * True only when data is present and orderNum is at most 1, so 0 and negative values also
     * count. With no data it returns false.
     */
    public boolean isFirstOrder() {
        if (this.data == null) {
            return false;
        } else {
            return FirstOrderInfo.orderNumOf(this.data) <= 1;
        }
    }

    public boolean isTopN(int n) {
        return this.isTopN(n, false);
    }

    /**
     * Without data this returns true, the opposite of what isFirstOrder does. With
     * excludeFirstOrder set, the accepted range is 2..n: for n = 3, orderNum 1 gives false, 3
     * gives true and 4 gives false. With it unset, orderNum 1 gives true as well.
     */
    public boolean isTopN(int n, boolean excludeFirstOrder) {
        if (this.data == null) {
            return true;
        } else if (excludeFirstOrder) {
            if (FirstOrderInfo.orderNumOf(this.data) > 1 && FirstOrderInfo.orderNumOf(this.data) <= n) {
                return true;
            } else {
                return false;
            }
        } else {
            return FirstOrderInfo.orderNumOf(this.data) <= n;
        }
    }

    public void setData(FirstOrderInfo data) {
        this.data = data;
    }
}
