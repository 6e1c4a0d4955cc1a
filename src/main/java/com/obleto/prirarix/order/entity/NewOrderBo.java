/*
 * Plain data holder for one order: buyer contact and address parts, delivery, payment and coupon
 * details, status codes, totals and item lists. Each member is a field with a getter and setter
 * that store or return the value unchanged, so no method here validates, converts or derives
 * anything. Items arrive in two separate shapes: itemGroupList nests NewOrderItemBo entries under
 * a store code, and itemList holds flat ItemListBeanX rows. Nothing in the class keeps the two
 * lists, or the totals and the items, consistent with each other; that is the caller's job.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.AppOrderQueryVoBo;

import java.util.List;

/**
 * No constructor is declared, so a new instance starts with Java defaults: 0 for numbers, false
 * for booleans and null for every String, Object and List field until a setter is called.
 */
public class NewOrderBo extends BaseYJBo {

    /**
     * Money-like values use mixed types: this field, otherMoney and wuliuFee are int, while
     * itemPrice, totalPrice and userPayMoney are double, and the class never converts between
     * them.
     */
    private int afterSaleDiscountPrice;
    private int appCont;
    private int brandCounterId;
    /**
     * The full address string and its province, city, area and street parts are stored
     * independently; setting the parts does not rebuild buyerAddress, and the reverse is also
     * true.
     */
    private String buyerAddress;
    /**
     * Kept as a String, not a boolean, and never parsed here, so callers must compare its text
     * themselves.
     */
    private String buyerAddressFlag;
    private String buyerArea;
    private String buyerCity;
    private String buyerComment;
    private String buyerName;
    private String buyerPhone;
    private String buyerProvince;
    private String buyerStreet;
    /**
     * A primitive boolean, so it defaults to false and is read through isCouponTag rather than a
     * get-prefixed accessor.
     */
    private boolean couponTag;
    private String couponTitle;
    private String couponUrl;
    private String customizedUrl;
    private String deliverCompany;
    private String deliverNo;
    /**
     * Stored as an int, while expectedDeliveryTime is free text; the class does not relate or
     * convert the two.
     */
    private int deliverTime;
    private String expectedDeliveryTime;
    /**
     * Declared with the concrete AppOrderQueryVoBo type, although its getter exposes it only as
     * Object.
     */
    private AppOrderQueryVoBo groupbuyInfoResponse;
    private String headUrl;
    private int isBs;
    /**
     * These is-prefixed flags are ints, not booleans; any int value is accepted, and each one
     * defaults to 0.
     */
    private int isExChangePackage;
    private int isHwg;
    private int isRandomFree;
    private int isTrace;
    private int isVrZM;
    private double itemPrice;
    /**
     * A plain int; this class applies no bit operations to it.
     */
    private int mask;
    private String mobileCardTip;
    private String mobileCardUrl;
    private int needSync;
    private String nickName;
    private int orderCancelTime;
    private String orderId;
    private int orderStatus;
    private String orderStatusVal;
    /**
     * The only long field in the class, so it can hold values beyond the int range that fields
     * such as orderCancelTime cannot.
     */
    private long orderTime;
    private String orderType;
    private String orderTypeVal;
    private int otherMoney;
    /**
     * Typed as Object, so it may hold any value or null, and readers must check its runtime type
     * before using it.
     */
    private Object payTime;
    private int payType;
    private String payTypeValue;
    private String popShopCode;
    /**
     * Also typed as Object, with the same need for a type check before use.
     */
    private Object preSaleInfo;
    private String riskStatusDesc;
    private String saleMoneyTitle;
    private int secondKillId;
    private int shopId;
    private String storeLogo;
    private String storeName;
    private String thirdOrderId;
    /**
     * Not computed from itemList or itemGroupList; it holds only whatever value was last set.
     */
    private double totalPrice;
    private String tourTitle;
    private String tourUrl;
    private String unicomPickRemind;
    private String unicomPickUrl;
    private double userPayMoney;
    private int wuliuFee;
    /**
     * All three lists are null until set, and each setter stores the caller's list reference
     * rather than a copy.
     */
    private List<ItemGroupListBean> itemGroupList;
    private List<ItemListBeanX> itemList;
    private List<Integer> showButtonTags;


    public int getAfterSaleDiscountPrice() {
        return afterSaleDiscountPrice;
    }

    public void setAfterSaleDiscountPrice(int afterSaleDiscountPrice) {
        this.afterSaleDiscountPrice = afterSaleDiscountPrice;
    }

    public int getAppCont() {
        return appCont;
    }

    public void setAppCont(int appCont) {
        this.appCont = appCont;
    }

    public int getBrandCounterId() {
        return brandCounterId;
    }

    public void setBrandCounterId(int brandCounterId) {
        this.brandCounterId = brandCounterId;
    }

    public String getBuyerAddress() {
        return buyerAddress;
    }

    public void setBuyerAddress(String buyerAddress) {
        this.buyerAddress = buyerAddress;
    }

    public String getBuyerAddressFlag() {
        return buyerAddressFlag;
    }

    public void setBuyerAddressFlag(String buyerAddressFlag) {
        this.buyerAddressFlag = buyerAddressFlag;
    }

    public String getBuyerArea() {
        return buyerArea;
    }

    public void setBuyerArea(String buyerArea) {
        this.buyerArea = buyerArea;
    }

    public String getBuyerCity() {
        return buyerCity;
    }

    public void setBuyerCity(String buyerCity) {
        this.buyerCity = buyerCity;
    }

    public String getBuyerComment() {
        return buyerComment;
    }

    public void setBuyerComment(String buyerComment) {
        this.buyerComment = buyerComment;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public void setBuyerPhone(String buyerPhone) {
        this.buyerPhone = buyerPhone;
    }

    public String getBuyerProvince() {
        return buyerProvince;
    }

    public void setBuyerProvince(String buyerProvince) {
        this.buyerProvince = buyerProvince;
    }

    public String getBuyerStreet() {
        return buyerStreet;
    }

    public void setBuyerStreet(String buyerStreet) {
        this.buyerStreet = buyerStreet;
    }

    public boolean isCouponTag() {
        return couponTag;
    }

    public void setCouponTag(boolean couponTag) {
        this.couponTag = couponTag;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public String getCouponUrl() {
        return couponUrl;
    }

    public void setCouponUrl(String couponUrl) {
        this.couponUrl = couponUrl;
    }

    public String getCustomizedUrl() {
        return customizedUrl;
    }

    public void setCustomizedUrl(String customizedUrl) {
        this.customizedUrl = customizedUrl;
    }

    public String getDeliverCompany() {
        return deliverCompany;
    }

    public void setDeliverCompany(String deliverCompany) {
        this.deliverCompany = deliverCompany;
    }

    public String getDeliverNo() {
        return deliverNo;
    }

    public void setDeliverNo(String deliverNo) {
        this.deliverNo = deliverNo;
    }

    public int getDeliverTime() {
        return deliverTime;
    }

    public void setDeliverTime(int deliverTime) {
        this.deliverTime = deliverTime;
    }

    public String getExpectedDeliveryTime() {
        return expectedDeliveryTime;
    }

    public void setExpectedDeliveryTime(String expectedDeliveryTime) {
        this.expectedDeliveryTime = expectedDeliveryTime;
    }

    /**
     * Returns the stored AppOrderQueryVoBo widened to Object, so a caller needs a cast to reach
     * its members; the result is null if the setter was never called.
     */
    public Object getGroupbuyInfoResponse() {
        return groupbuyInfoResponse;
    }

    /**
     * Accepts only AppOrderQueryVoBo (or a subtype, or null), which is narrower than the getter's
     * return type.
     */
    public void setGroupbuyInfoResponse(AppOrderQueryVoBo groupbuyInfoResponse) {
        this.groupbuyInfoResponse = groupbuyInfoResponse;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getIsBs() {
        return isBs;
    }

    public void setIsBs(int isBs) {
        this.isBs = isBs;
    }

    public int getIsExChangePackage() {
        return isExChangePackage;
    }

    public void setIsExChangePackage(int isExChangePackage) {
        this.isExChangePackage = isExChangePackage;
    }

    public int getIsHwg() {
        return isHwg;
    }

    public void setIsHwg(int isHwg) {
        this.isHwg = isHwg;
    }

    public int getIsRandomFree() {
        return isRandomFree;
    }

    public void setIsRandomFree(int isRandomFree) {
        this.isRandomFree = isRandomFree;
    }

    public int getIsTrace() {
        return isTrace;
    }

    public void setIsTrace(int isTrace) {
        this.isTrace = isTrace;
    }

    public int getIsVrZM() {
        return isVrZM;
    }

    public void setIsVrZM(int isVrZM) {
        this.isVrZM = isVrZM;
    }


    public double getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public int getMask() {
        return mask;
    }

    public void setMask(int mask) {
        this.mask = mask;
    }

    public String getMobileCardTip() {
        return mobileCardTip;
    }

    public void setMobileCardTip(String mobileCardTip) {
        this.mobileCardTip = mobileCardTip;
    }

    public String getMobileCardUrl() {
        return mobileCardUrl;
    }

    public void setMobileCardUrl(String mobileCardUrl) {
        this.mobileCardUrl = mobileCardUrl;
    }

    public int getNeedSync() {
        return needSync;
    }

    public void setNeedSync(int needSync) {
        this.needSync = needSync;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getOrderCancelTime() {
        return orderCancelTime;
    }

    public void setOrderCancelTime(int orderCancelTime) {
        this.orderCancelTime = orderCancelTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusVal() {
        return orderStatusVal;
    }

    public void setOrderStatusVal(String orderStatusVal) {
        this.orderStatusVal = orderStatusVal;
    }

    /**
     * Returns the raw long unchanged; no unit or time-zone handling happens here.
     */
    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderTypeVal() {
        return orderTypeVal;
    }

    public void setOrderTypeVal(String orderTypeVal) {
        this.orderTypeVal = orderTypeVal;
    }

    public int getOtherMoney() {
        return otherMoney;
    }

    public void setOtherMoney(int otherMoney) {
        this.otherMoney = otherMoney;
    }

    /**
     * May return any object or null; callers decide how to interpret it.
     */
    public Object getPayTime() {
        return payTime;
    }

    public void setPayTime(Object payTime) {
        this.payTime = payTime;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPayTypeValue() {
        return payTypeValue;
    }

    public void setPayTypeValue(String payTypeValue) {
        this.payTypeValue = payTypeValue;
    }

    public String getPopShopCode() {
        return popShopCode;
    }

    public void setPopShopCode(String popShopCode) {
        this.popShopCode = popShopCode;
    }

    /**
     * Same behaviour as getPayTime: an untyped value that is null by default.
     */
    public Object getPreSaleInfo() {
        return preSaleInfo;
    }

    public void setPreSaleInfo(Object preSaleInfo) {
        this.preSaleInfo = preSaleInfo;
    }

    public String getRiskStatusDesc() {
        return riskStatusDesc;
    }

    public void setRiskStatusDesc(String riskStatusDesc) {
        this.riskStatusDesc = riskStatusDesc;
    }

    public String getSaleMoneyTitle() {
        return saleMoneyTitle;
    }

    public void setSaleMoneyTitle(String saleMoneyTitle) {
        this.saleMoneyTitle = saleMoneyTitle;
    }

    public int getSecondKillId() {
        return secondKillId;
    }

    public void setSecondKillId(int secondKillId) {
        this.secondKillId = secondKillId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getThirdOrderId() {
        return thirdOrderId;
    }

    public void setThirdOrderId(String thirdOrderId) {
        this.thirdOrderId = thirdOrderId;
    }

    /**
     * Returns the stored double only. For example, with two items priced 10.0 and 5.5, this still
     * returns whatever was set, not 15.5, unless a caller set that sum.
     */
    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTourTitle() {
        return tourTitle;
    }

    public void setTourTitle(String tourTitle) {
        this.tourTitle = tourTitle;
    }

    public String getTourUrl() {
        return tourUrl;
    }

    public void setTourUrl(String tourUrl) {
        this.tourUrl = tourUrl;
    }

    public String getUnicomPickRemind() {
        return unicomPickRemind;
    }

    public void setUnicomPickRemind(String unicomPickRemind) {
        this.unicomPickRemind = unicomPickRemind;
    }

    public String getUnicomPickUrl() {
        return unicomPickUrl;
    }

    public void setUnicomPickUrl(String unicomPickUrl) {
        this.unicomPickUrl = unicomPickUrl;
    }

    public double getUserPayMoney() {
        return userPayMoney;
    }

    public void setUserPayMoney(double userPayMoney) {
        this.userPayMoney = userPayMoney;
    }

    public int getWuliuFee() {
        return wuliuFee;
    }

    public void setWuliuFee(int wuliuFee) {
        this.wuliuFee = wuliuFee;
    }

    /**
     * Returns the list object itself, so adding or removing elements through it changes this
     * order's contents directly.
     */
    public List<ItemGroupListBean> getItemGroupList() {
        return itemGroupList;
    }

    /**
     * Replaces the reference wholesale; later changes the caller makes to the passed list are seen
     * through this object too.
     */
    public void setItemGroupList(List<ItemGroupListBean> itemGroupList) {
        this.itemGroupList = itemGroupList;
    }

    /**
     * Like getItemGroupList, this returns the live list or null, with no defensive copy.
     */
    public List<ItemListBeanX> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemListBeanX> itemList) {
        this.itemList = itemList;
    }

    /**
     * Elements are boxed Integers, so a null element would throw NullPointerException if unboxed
     * into an int.
     */
    public List<Integer> getShowButtonTags() { return showButtonTags; }

    public void setShowButtonTags(List<Integer> showButtonTags) { this.showButtonTags = showButtonTags; }


    /**
     * Static nested grouping of NewOrderItemBo entries under one store code; static, so it holds
     * no reference to an enclosing NewOrderBo.
     */
    public static class ItemGroupListBean {

        private String storeCode;
        /**
         * Null until set, and stored by reference like the outer lists.
         */
        private List<NewOrderItemBo> itemList;

        public String getStoreCode() {
            return storeCode;
        }

        public void setStoreCode(String storeCode) {
            this.storeCode = storeCode;
        }

        /**
         * Returns the stored list as is, which may be null if it was never set.
         */
        public List<NewOrderItemBo> getItemList() { return itemList; }

        public void setItemList(List<NewOrderItemBo> itemList) { this.itemList = itemList; }

    }

    /**
     * Static nested flat item row, which can be built without an outer instance. Several names
     * repeat outer fields (orderId, storeName, storeLogo, popShopCode, mask, itemPrice,
     * totalPrice), but they are separate copies, and nothing keeps them equal to the outer order's
     * values.
     */
    public static class ItemListBeanX {

        /**
         * An int count-like value with no range check; negative values are stored as given.
         */
        private int accessories;
        private String barcode;
        private int bizMask;
        private int busType;
        private int buyCount;
        /**
         * The boolean and the canRefundValue string sit side by side, and the class does not
         * derive one from the other.
         */
        private boolean canRefund;
        private String canRefundValue;
        private String clientWarn;
        /**
         * An int alongside a String commissionValue; no formatting links the two.
         */
        private int commissionPoint;
        private String commissionValue;
        private String delayDeliveryMsg;
        private String delayDeliveryRemark;
        private int isZg;
        private int itemId;
        private String itemImg;
        private String itemModel;
        private String itemName;
        /**
         * Per-item price as a double; doubles cannot represent many decimal amounts exactly, so
         * sums of these can carry rounding error.
         */
        private double itemPrice;
        private int itemType;
        private int mask;
        private String orderId;
        private String popShopCode;
        private int popShopType;
        /**
         * Object-typed like the outer payTime, so its runtime type must be checked before use.
         */
        private Object presellDate;
        private String presellInfo;
        private String refundMsg;
        private String shoppeOpen;
        private int showFindMaterial;
        private String storeLogo;
        private String storeName;
        private String subOrderId;
        /**
         * Kept as an int, so fractional rates cannot be stored in this field.
         */
        private int taxrate;
        /**
         * A primitive boolean, so it defaults to false and is read through isToReturnView.
         */
        private boolean toReturnView;
        private double totalPrice;

        public int getAccessories() {
            return accessories;
        }

        public void setAccessories(int accessories) {
            this.accessories = accessories;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public int getBizMask() {
            return bizMask;
        }

        public void setBizMask(int bizMask) {
            this.bizMask = bizMask;
        }

        public int getBusType() {
            return busType;
        }

        public void setBusType(int busType) {
            this.busType = busType;
        }

        /**
         * Returns the stored quantity; it is never multiplied into totalPrice here.
         */
        public int getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(int buyCount) {
            this.buyCount = buyCount;
        }

        /**
         * Returns the raw flag; nothing here checks it against canRefundValue.
         */
        public boolean isCanRefund() {
            return canRefund;
        }

        public void setCanRefund(boolean canRefund) {
            this.canRefund = canRefund;
        }

        public String getCanRefundValue() {
            return canRefundValue;
        }

        public void setCanRefundValue(String canRefundValue) {
            this.canRefundValue = canRefundValue;
        }

        public String getClientWarn() {
            return clientWarn;
        }

        public void setClientWarn(String clientWarn) {
            this.clientWarn = clientWarn;
        }

        public int getCommissionPoint() {
            return commissionPoint;
        }

        public void setCommissionPoint(int commissionPoint) {
            this.commissionPoint = commissionPoint;
        }

        public String getCommissionValue() {
            return commissionValue;
        }

        public void setCommissionValue(String commissionValue) {
            this.commissionValue = commissionValue;
        }

        public String getDelayDeliveryMsg() {
            return delayDeliveryMsg;
        }

        public void setDelayDeliveryMsg(String delayDeliveryMsg) {
            this.delayDeliveryMsg = delayDeliveryMsg;
        }

        public String getDelayDeliveryRemark() {
            return delayDeliveryRemark;
        }

        public void setDelayDeliveryRemark(String delayDeliveryRemark) {
            this.delayDeliveryRemark = delayDeliveryRemark;
        }

        public int getIsZg() {
            return isZg;
        }

        public void setIsZg(int isZg) {
            this.isZg = isZg;
        }

        public int getItemId() {
            return itemId;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public String getItemImg() {
            return itemImg;
        }

        public void setItemImg(String itemImg) {
            this.itemImg = itemImg;
        }

        public String getItemModel() {
            return itemModel;
        }

        public void setItemModel(String itemModel) {
            this.itemModel = itemModel;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public double getItemPrice() {
            return itemPrice;
        }

        public void setItemPrice(double itemPrice) {
            this.itemPrice = itemPrice;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public int getMask() {
            return mask;
        }

        public void setMask(int mask) {
            this.mask = mask;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getPopShopCode() {
            return popShopCode;
        }

        public void setPopShopCode(String popShopCode) {
            this.popShopCode = popShopCode;
        }

        public int getPopShopType() {
            return popShopType;
        }

        public void setPopShopType(int popShopType) {
            this.popShopType = popShopType;
        }

        /**
         * Returns the untyped value or null, unchanged.
         */
        public Object getPresellDate() {
            return presellDate;
        }

        public void setPresellDate(Object presellDate) {
            this.presellDate = presellDate;
        }

        public String getPresellInfo() {
            return presellInfo;
        }

        public void setPresellInfo(String presellInfo) {
            this.presellInfo = presellInfo;
        }

        public String getRefundMsg() {
            return refundMsg;
        }

        public void setRefundMsg(String refundMsg) {
            this.refundMsg = refundMsg;
        }

        public String getShoppeOpen() {
            return shoppeOpen;
        }

        public void setShoppeOpen(String shoppeOpen) {
            this.shoppeOpen = shoppeOpen;
        }

        public int getShowFindMaterial() {
            return showFindMaterial;
        }

        public void setShowFindMaterial(int showFindMaterial) {
            this.showFindMaterial = showFindMaterial;
        }

        public String getStoreLogo() {
            return storeLogo;
        }

        public void setStoreLogo(String storeLogo) {
            this.storeLogo = storeLogo;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getSubOrderId() {
            return subOrderId;
        }

        public void setSubOrderId(String subOrderId) {
            this.subOrderId = subOrderId;
        }

        public int getTaxrate() {
            return taxrate;
        }

        public void setTaxrate(int taxrate) {
            this.taxrate = taxrate;
        }

        public boolean isToReturnView() {
            return toReturnView;
        }

        public void setToReturnView(boolean toReturnView) {
            this.toReturnView = toReturnView;
        }

        /**
         * Not derived from the other fields. For buyCount 3 and itemPrice 9.5, this returns 28.5
         * only if a caller set that value.
         */
        public double getTotalPrice() {
            return totalPrice;
        }

        /**
         * Overwrites the stored total with no check against buyCount or itemPrice.
         */
        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }
    }
}
