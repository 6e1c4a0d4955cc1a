/*
 * Holds order data: the outer class keeps a total count and a list of OrderBo behind accessors,
 * while OrderListBean and its nested ItemListBean describe an order and its item lines as private
 * fields with getter and setter pairs. No accessor converts, checks or derives anything, so pairs
 * such as orderStatus and orderStatusVal, itemList and itemJson, or item and order totals agree
 * only if whoever fills them makes them agree. Unset fields read as Java defaults: null for
 * strings and lists, 0 for numbers and false for the boolean.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * The outer object keeps no link between its count and its list, so totalCount need not equal
 * orderList.size(); a count of 40 stored with a list of 10 orders is kept exactly as given.
 */
public class OrderChangeAddressBo extends BaseYJBo {

    /**
     * Defaults to 0 when never set, which reads the same as an explicit zero, so callers cannot
     * tell the two apart from this field alone.
     */
    private int totalCount;
    /**
     * Null until setOrderList is called; no empty list is supplied in its place, so code that
     * iterates it must check for null first.
     */
    private List<OrderBo> orderList;

    /**
     * Returns the stored reference itself, so changes made through the returned list are seen by
     * every later reader of this object.
     */
    public List<OrderBo> getOrderList() {
        return orderList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Stores the caller's list without copying, so the caller and this object share one list and
     * later edits on either side show up in both; null is accepted and replaces any earlier list.
     */
    public void setOrderList(List<OrderBo> orderList) {
        this.orderList = orderList;
    }

    /**
     * Accepts any int, negatives included, and does not compare it with the size of orderList.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Describes one order as private fields, each behind a getter and a setter that read or write
     * the field directly; instances are static nested, so they can be created without an outer
     * OrderChangeAddressBo.
     */
    public static class OrderListBean {

        private int consumerId;
        private int recruitId;
        private String orderId;
        private int orderStatus;
        /**
         * Price and amount fields here are int, so they hold whole numbers only, up to
         * 2,147,483,647; a caller multiplying them, say 50,000,000 times 50, gets 2,500,000,000,
         * which wraps to -1,794,967,296 unless the math is done in long.
         */
        private int totalPrice;
        private int payMoney;
        private int otherMoney;
        private int balanceMoney;
        /**
         * Flag-like fields such as isBalance, isSinceLift, defaultAddress and cancel are plain
         * ints, so any int, not only 0 or 1, can be stored and read back.
         */
        private int isBalance;
        private int payType;
        private String buyerId;
        private String buyerName;
        private String buyerNick;
        private String buyerPhone;
        private String buyerProvince;
        private String buyerCity;
        private String buyerArea;
        private String buyerStreet;
        private String buyerAddress;
        private String identityCardNo;
        private int itemNum;
        /**
         * This order-level itemPrice is separate from each ItemListBean's own itemPrice; changing
         * one never touches the other.
         */
        private int itemPrice;
        private int isSinceLift;
        private int defaultAddress;
        private int orderPayMoney;
        private int wuliuFee;
        private int userId;
        /**
         * The three time fields are long, so values beyond int's 2,147,483,647 fit without
         * wrapping; each reads as 0 when never set.
         */
        private long payTime;
        private long orderTime;
        private long modifyTime;
        private int totalMinusValue;
        private int retries;
        private int reminderStatus;
        private int fullMinusRetries;
        /**
         * A boolean kept apart from the int reminderStatus; setting one never changes the other.
         */
        private boolean reminder;
        private String buyerComment;
        private int couponPay;
        private int seqId;
        /**
         * The only double field in OrderListBean, so unlike the int fields it can hold a fraction
         * such as 12.5; sums of doubles can carry binary rounding, e.g. 0.1 + 0.2 gives
         * 0.30000000000000004.
         */
        private double bossIncome;
        private int mask;
        /**
         * Text kept apart from the int orderStatus; nothing here keeps the two in step, so
         * changing one leaves the other as it was.
         */
        private String orderStatusVal;
        private String orderTypeVal;
        /**
         * Near-identical names: payTypeValue is a String while payTypeVal further down is an int,
         * and both are independent of payType, each with its own accessor pair.
         */
        private String payTypeValue;
        /**
         * Holds the item lines as ItemListBean objects; itemJson beside it is a separate String,
         * so updating the list does not rewrite the JSON text and setting the text does not
         * rebuild the list.
         */
        private List<ItemListBean> itemList;
        private String itemJson;
        private int rateMoney;
        private int appCont;
        private int itemChannel;
        private int cancel;
        private int shopId;
        private int itemBuyTotal;
        private int totalMergePrice;
        /**
         * These amount fields are independent ints; nothing in this class sums payableMoney,
         * userPayMoney, voucherValue or totalMergePrice into another field or checks them against
         * each other.
         */
        private int payableMoney;
        private int userPayMoney;
        private int payTypeVal;
        private int voucherValue;

        /**
         * Handled like the other fields despite its separate placement: a plain int with a getter
         * and a setter, reading 0 when unset.
         */
        private int needSync;

        /**
         * The getters below return fields exactly as stored; primitive ones give 0 or false when
         * their field was never set, and reference ones give null.
         */
        public int getAppCont() {
            return appCont;
        }

        public int getBalanceMoney() {
            return balanceMoney;
        }

        public double getBossIncome() {
            return bossIncome;
        }

        public String getBuyerAddress() {
            return buyerAddress;
        }

        public String getBuyerArea() {
            return buyerArea;
        }

        public String getBuyerCity() {
            return buyerCity;
        }

        public String getBuyerComment() {
            return buyerComment;
        }

        public String getBuyerId() {
            return buyerId;
        }

        public String getBuyerName() {
            return buyerName;
        }

        public String getBuyerNick() {
            return buyerNick;
        }

        public String getBuyerPhone() {
            return buyerPhone;
        }

        public String getBuyerProvince() {
            return buyerProvince;
        }

        public String getBuyerStreet() {
            return buyerStreet;
        }

        public int getCancel() {
            return cancel;
        }

        public int getConsumerId() {
            return consumerId;
        }

        public int getCouponPay() {
            return couponPay;
        }

        public int getDefaultAddress() {
            return defaultAddress;
        }

        public int getFullMinusRetries() {
            return fullMinusRetries;
        }

        public String getIdentityCardNo() {
            return identityCardNo;
        }

        public int getIsBalance() {
            return isBalance;
        }

        public int getIsSinceLift() {
            return isSinceLift;
        }

        public int getItemBuyTotal() {
            return itemBuyTotal;
        }

        public int getItemChannel() {
            return itemChannel;
        }

        public String getItemJson() {
            return itemJson;
        }

        /**
         * Returns the stored list reference, not a copy, and null when no list was set.
         */
        public List<ItemListBean> getItemList() {
            return itemList;
        }

        public int getItemNum() {
            return itemNum;
        }

        public int getItemPrice() {
            return itemPrice;
        }

        /**
         * Returns the int as stored; this class applies no bit tests to it, and ItemListBean keeps
         * a separate mask field of its own.
         */
        public int getMask() {
            return mask;
        }

        public long getModifyTime() {
            return modifyTime;
        }

        public int getNeedSync() {
            return needSync;
        }

        public String getOrderId() {
            return orderId;
        }

        public int getOrderPayMoney() {
            return orderPayMoney;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getOrderStatusVal() {
            return orderStatusVal;
        }

        public long getOrderTime() {
            return orderTime;
        }

        public String getOrderTypeVal() {
            return orderTypeVal;
        }

        public int getOtherMoney() {
            return otherMoney;
        }

        public int getPayMoney() {
            return payMoney;
        }

        public long getPayTime() {
            return payTime;
        }

        public int getPayType() {
            return payType;
        }

        public int getPayTypeVal() {
            return payTypeVal;
        }

        public String getPayTypeValue() {
            return payTypeValue;
        }

        public int getPayableMoney() {
            return payableMoney;
        }

        public int getRateMoney() {
            return rateMoney;
        }

        public int getRecruitId() {
            return recruitId;
        }

        public int getReminderStatus() {
            return reminderStatus;
        }

        public int getRetries() {
            return retries;
        }

        public int getSeqId() {
            return seqId;
        }

        public int getShopId() {
            return shopId;
        }

        public int getTotalMergePrice() {
            return totalMergePrice;
        }

        public int getTotalMinusValue() {
            return totalMinusValue;
        }

        public int getTotalPrice() {
            return totalPrice;
        }

        public int getUserId() {
            return userId;
        }

        public int getUserPayMoney() {
            return userPayMoney;
        }

        public int getVoucherValue() {
            return voucherValue;
        }

        public int getWuliuFee() {
            return wuliuFee;
        }

        /**
         * Uses the is prefix for the boolean field, which the JavaBeans convention pairs with
         * setReminder as the property reminder.
         */
        public boolean isReminder() {
            return reminder;
        }

        /**
         * The setters below replace their field with no range or null checks, so the last call
         * wins; setPayMoney(100) followed by setPayMoney(-5) leaves -5.
         */
        public void setAppCont(int appCont) {
            this.appCont = appCont;
        }

        public void setBalanceMoney(int balanceMoney) {
            this.balanceMoney = balanceMoney;
        }

        public void setBossIncome(double bossIncome) {
            this.bossIncome = bossIncome;
        }

        public void setBuyerAddress(String buyerAddress) {
            this.buyerAddress = buyerAddress;
        }

        public void setBuyerArea(String buyerArea) {
            this.buyerArea = buyerArea;
        }

        public void setBuyerCity(String buyerCity) {
            this.buyerCity = buyerCity;
        }

        public void setBuyerComment(String buyerComment) {
            this.buyerComment = buyerComment;
        }

        public void setBuyerId(String buyerId) {
            this.buyerId = buyerId;
        }

        public void setBuyerName(String buyerName) {
            this.buyerName = buyerName;
        }

        public void setBuyerNick(String buyerNick) {
            this.buyerNick = buyerNick;
        }

        public void setBuyerPhone(String buyerPhone) {
            this.buyerPhone = buyerPhone;
        }

        public void setBuyerProvince(String buyerProvince) {
            this.buyerProvince = buyerProvince;
        }

        public void setBuyerStreet(String buyerStreet) {
            this.buyerStreet = buyerStreet;
        }

        public void setCancel(int cancel) {
            this.cancel = cancel;
        }

        public void setConsumerId(int consumerId) {
            this.consumerId = consumerId;
        }

        public void setCouponPay(int couponPay) {
            this.couponPay = couponPay;
        }

        public void setDefaultAddress(int defaultAddress) {
            this.defaultAddress = defaultAddress;
        }

        public void setFullMinusRetries(int fullMinusRetries) {
            this.fullMinusRetries = fullMinusRetries;
        }

        public void setIdentityCardNo(String identityCardNo) {
            this.identityCardNo = identityCardNo;
        }

        public void setIsBalance(int isBalance) {
            this.isBalance = isBalance;
        }

        public void setIsSinceLift(int isSinceLift) {
            this.isSinceLift = isSinceLift;
        }

        public void setItemBuyTotal(int itemBuyTotal) {
            this.itemBuyTotal = itemBuyTotal;
        }

        public void setItemChannel(int itemChannel) {
            this.itemChannel = itemChannel;
        }

        /**
         * Stores the text as given; it is not parsed, so itemList is left unchanged.
         */
        public void setItemJson(String itemJson) {
            this.itemJson = itemJson;
        }

        /**
         * Keeps the caller's list without copying, so items added to it afterwards also appear
         * through getItemList.
         */
        public void setItemList(List<ItemListBean> itemList) {
            this.itemList = itemList;
        }

        public void setItemNum(int itemNum) {
            this.itemNum = itemNum;
        }

        public void setItemPrice(int itemPrice) {
            this.itemPrice = itemPrice;
        }

        public void setMask(int mask) {
            this.mask = mask;
        }

        public void setModifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
        }

        public void setNeedSync(int needSync) {
            this.needSync = needSync;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderPayMoney(int orderPayMoney) {
            this.orderPayMoney = orderPayMoney;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setOrderStatusVal(String orderStatusVal) {
            this.orderStatusVal = orderStatusVal;
        }

        public void setOrderTime(long orderTime) {
            this.orderTime = orderTime;
        }

        public void setOrderTypeVal(String orderTypeVal) {
            this.orderTypeVal = orderTypeVal;
        }

        public void setOtherMoney(int otherMoney) {
            this.otherMoney = otherMoney;
        }

        public void setPayMoney(int payMoney) {
            this.payMoney = payMoney;
        }

        public void setPayTime(long payTime) {
            this.payTime = payTime;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        /**
         * Writes only the int payTypeVal; payTypeValue and payType keep whatever values they had.
         */
        public void setPayTypeVal(int payTypeVal) {
            this.payTypeVal = payTypeVal;
        }

        public void setPayTypeValue(String payTypeValue) {
            this.payTypeValue = payTypeValue;
        }

        public void setPayableMoney(int payableMoney) {
            this.payableMoney = payableMoney;
        }

        public void setRateMoney(int rateMoney) {
            this.rateMoney = rateMoney;
        }

        public void setRecruitId(int recruitId) {
            this.recruitId = recruitId;
        }

        public void setReminder(boolean reminder) {
            this.reminder = reminder;
        }

        public void setReminderStatus(int reminderStatus) {
            this.reminderStatus = reminderStatus;
        }

        public void setRetries(int retries) {
            this.retries = retries;
        }

        public void setSeqId(int seqId) {
            this.seqId = seqId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public void setTotalMergePrice(int totalMergePrice) {
            this.totalMergePrice = totalMergePrice;
        }

        public void setTotalMinusValue(int totalMinusValue) {
            this.totalMinusValue = totalMinusValue;
        }

        public void setTotalPrice(int totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserPayMoney(int userPayMoney) {
            this.userPayMoney = userPayMoney;
        }

        public void setVoucherValue(int voucherValue) {
            this.voucherValue = voucherValue;
        }

        public void setWuliuFee(int wuliuFee) {
            this.wuliuFee = wuliuFee;
        }

        /**
         * Describes one item line with the same direct accessor pattern; being static, it can be
         * created as OrderChangeAddressBo.OrderListBean.ItemListBean without any enclosing order
         * object.
         */
        public static class ItemListBean {

            private int itemId;
            private String itemName;
            private int itemCategory;
            private String itemImg;
            private int itemVersion;
            /**
             * buyCount, itemPrice and totalPrice are stored separately; nothing here recomputes
             * totalPrice from price times count, so 3 items at 100 with a stored total of 250 is
             * kept as is.
             */
            private int buyCount;
            private int itemPrice;
            private int itemChannel;
            private int fullminusId;
            private int buyAttachId;
            private int commissionPoint;
            /**
             * Its accessors are getSCommission and setSCommission; by the JavaBeans rule that
             * leaves a name unchanged when its first two letters are capitals, the derived
             * property is SCommission, not the field name sCommission.
             */
            private int sCommission;
            private int limitActivityId;
            private int limitActivityBatchId;
            private int accessories;
            private int mask;
            private int presellDay;
            private int itemType;
            private int subType;
            private int busType;
            /**
             * An item-level orderId held apart from the enclosing OrderListBean's own orderId, so
             * the two can differ.
             */
            private String orderId;
            private int totalPrice;
            private String barcode;
            private int barcodeVersion;
            private int profitType;
            private int comboId;
            private String subOrderId;
            private int subOrderStatus;
            private int packageType;
            private int packageId;
            private int manageType;
            private int taxrate;
            private String itemModel;
            /**
             * Held as a String beside the int commissionPoint; reading it as a number needs
             * parsing, and Integer.parseInt throws NumberFormatException for text such as 1.5, so
             * fractional text needs Double.parseDouble or BigDecimal.
             */
            private String commissionValue;
            private int specialVoucher;
            /**
             * Same naming case as sCommission: the accessor-derived property is SItemVersion while
             * the field is sItemVersion, which matters to tools that match by one name or the
             * other.
             */
            private int sItemVersion;
            private int minusValue;
            private int dailyPurchase;
            private int itemPurchaseMax;
            /**
             * Typed List<?>, so elements come out as Object and nothing but null can be added
             * through this reference.
             */
            private List<?> tags;

            /**
             * Accessors here read and write fields directly, as in OrderListBean; the two
             * S-prefixed pairs are the only ones whose derived property names differ from their
             * field names.
             */
            public int getAccessories() {
                return accessories;
            }

            public String getBarcode() {
                return barcode;
            }

            public int getBarcodeVersion() {
                return barcodeVersion;
            }

            public int getBusType() {
                return busType;
            }

            public int getBuyAttachId() {
                return buyAttachId;
            }

            public int getBuyCount() {
                return buyCount;
            }

            public int getComboId() {
                return comboId;
            }

            public int getCommissionPoint() {
                return commissionPoint;
            }

            public String getCommissionValue() {
                return commissionValue;
            }

            public int getDailyPurchase() {
                return dailyPurchase;
            }

            public int getFullminusId() {
                return fullminusId;
            }

            public int getItemCategory() {
                return itemCategory;
            }

            public int getItemChannel() {
                return itemChannel;
            }

            public int getItemId() {
                return itemId;
            }

            public String getItemImg() {
                return itemImg;
            }

            public String getItemModel() {
                return itemModel;
            }

            public String getItemName() {
                return itemName;
            }

            public int getItemPrice() {
                // Returns this item's own price, separate from OrderListBean.getItemPrice.
                return itemPrice;
            }

            public int getItemPurchaseMax() {
                return itemPurchaseMax;
            }

            public int getItemType() {
                return itemType;
            }

            public int getItemVersion() {
                return itemVersion;
            }

            public int getLimitActivityBatchId() {
                return limitActivityBatchId;
            }

            public int getLimitActivityId() {
                return limitActivityId;
            }

            public int getManageType() {
                return manageType;
            }

            public int getMask() {
                return mask;
            }

            public int getMinusValue() {
                return minusValue;
            }

            public String getOrderId() {
                return orderId;
            }

            public int getPackageId() {
                return packageId;
            }

            public int getPackageType() {
                return packageType;
            }

            public int getPresellDay() {
                return presellDay;
            }

            public int getProfitType() {
                return profitType;
            }

            public int getSCommission() {
                return sCommission;
            }

            public int getSItemVersion() {
                return sItemVersion;
            }

            public int getSpecialVoucher() {
                return specialVoucher;
            }

            public String getSubOrderId() {
                return subOrderId;
            }

            public int getSubOrderStatus() {
                return subOrderStatus;
            }

            public int getSubType() {
                return subType;
            }

            /**
             * Returns the stored list itself; callers must cast its elements to use them as
             * anything beyond Object.
             */
            public List<?> getTags() {
                return tags;
            }

            public int getTaxrate() {
                return taxrate;
            }

            public int getTotalPrice() {
                return totalPrice;
            }

            public void setAccessories(int accessories) {
                this.accessories = accessories;
            }

            public void setBarcode(String barcode) {
                this.barcode = barcode;
            }

            public void setBarcodeVersion(int barcodeVersion) {
                this.barcodeVersion = barcodeVersion;
            }

            public void setBusType(int busType) {
                this.busType = busType;
            }

            public void setBuyAttachId(int buyAttachId) {
                this.buyAttachId = buyAttachId;
            }

            public void setBuyCount(int buyCount) {
                this.buyCount = buyCount;
            }

            public void setComboId(int comboId) {
                this.comboId = comboId;
            }

            public void setCommissionPoint(int commissionPoint) {
                this.commissionPoint = commissionPoint;
            }

            public void setCommissionValue(String commissionValue) {
                this.commissionValue = commissionValue;
            }

            public void setDailyPurchase(int dailyPurchase) {
                this.dailyPurchase = dailyPurchase;
            }

            public void setFullminusId(int fullminusId) {
                this.fullminusId = fullminusId;
            }

            public void setItemCategory(int itemCategory) {
                this.itemCategory = itemCategory;
            }

            public void setItemChannel(int itemChannel) {
                this.itemChannel = itemChannel;
            }

            public void setItemId(int itemId) {
                this.itemId = itemId;
            }

            public void setItemImg(String itemImg) {
                this.itemImg = itemImg;
            }

            public void setItemModel(String itemModel) {
                this.itemModel = itemModel;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public void setItemPrice(int itemPrice) {
                this.itemPrice = itemPrice;
            }

            public void setItemPurchaseMax(int itemPurchaseMax) {
                this.itemPurchaseMax = itemPurchaseMax;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public void setItemVersion(int itemVersion) {
                this.itemVersion = itemVersion;
            }

            public void setLimitActivityBatchId(int limitActivityBatchId) {
                this.limitActivityBatchId = limitActivityBatchId;
            }

            public void setLimitActivityId(int limitActivityId) {
                this.limitActivityId = limitActivityId;
            }

            public void setManageType(int manageType) {
                this.manageType = manageType;
            }

            public void setMask(int mask) {
                this.mask = mask;
            }

            public void setMinusValue(int minusValue) {
                this.minusValue = minusValue;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public void setPackageId(int packageId) {
                this.packageId = packageId;
            }

            public void setPackageType(int packageType) {
                this.packageType = packageType;
            }

            public void setPresellDay(int presellDay) {
                this.presellDay = presellDay;
            }

            public void setProfitType(int profitType) {
                this.profitType = profitType;
            }

            public void setSCommission(int sCommission) {
                this.sCommission = sCommission;
            }

            public void setSItemVersion(int sItemVersion) {
                this.sItemVersion = sItemVersion;
            }

            public void setSpecialVoucher(int specialVoucher) {
                this.specialVoucher = specialVoucher;
            }

            public void setSubOrderId(String subOrderId) {
                this.subOrderId = subOrderId;
            }

            public void setSubOrderStatus(int subOrderStatus) {
                this.subOrderStatus = subOrderStatus;
            }

            public void setSubType(int subType) {
                this.subType = subType;
            }

            /**
             * Accepts a list of any element type, e.g. a List<String> or a List<Integer>, and
             * keeps that same reference.
             */
            public void setTags(List<?> tags) {
                this.tags = tags;
            }

            public void setTaxrate(int taxrate) {
                this.taxrate = taxrate;
            }

            /**
             * Overwrites only this item's total; the enclosing order's totalPrice in OrderListBean
             * is not adjusted.
             */
            public void setTotalPrice(int totalPrice) {
                this.totalPrice = totalPrice;
            }
        }
    }

}
