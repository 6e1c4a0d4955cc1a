/*
 * Order-detail response object extending BaseYJBo, holding the order, its return list and flags on
 * returns, address changes and shop or counter status. Its getters return stored values unchanged,
 * except the two price-list getters, which replace null with a new empty list. Many of its fields
 * match OrderDetailInfo. Unlike there, the owner org type comes back raw, with no ": " suffix, and
 * int fields default to 0.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailResponse extends BaseYJBo {
    /**
     * 功能开关, 0: 关 1: 开
     */
    private int userInfoSwitch;
    /**
     * getOrder returns this unchanged, so it is null until setOrder runs.
     */
    private OrderBo order;
    /**
     * getReturnList returns this list exactly as stored, without the null-to-empty substitution
     * used for the price lists. Check it for null before iterating.
     */
    private List<OrderReturn> returnList;

    /**
     * 订单来源
     */
    private String orderSource;
    /**
     * 退货id
     */
    private int returnId;
    /**
     * 申请退款/退货
     */
    private int isReturn;
    /**
     * 自购升星免单 1是自购免单的单
     */
    private String selfOrder;
    //订阅商品物流变化切换开关，0代表关闭 1代表开启
    private int isVrZM;
    //是否显示修改地址标识
    private int updateAddressSwitch;
    //提示语
    private String updateAddressMsg;
    //1:街道地址完善 2:订单修改地址
    private int isUpdateAddressFlag;

    private int isCompleteStreet;   //最新的修改地址的标识

    /**
     * 是否支付之后可申请退货功能 1：是 0：否
     */
    private int isToPay;

    /**
     * 是否下架店铺 1: 下架  0：未下架
     */
    private int isApplyOfCloseShop;

    /**
     * 是否下架柜台 1: 下架  0：未下架
     */
    private int isApplyOfCloseCounter;
    /**
     * Like OrderDetailInfo, a null value here reaches callers as a new empty list on each getter
     * call. Items added to such a list are therefore dropped. A stored list is returned itself.
     */
    private List<OrderBo.OrderItemPriceExtBo> orderAddPriceExtList;
    private List<OrderBo.OrderItemPriceExtBo> orderSubPriceExtList;

    /**
     * 订单归属人信息
     */
    private String orderOwnerName;
    private String orderOwnerPhone;
    private String orderOwnerHeadurl;
    /**
     * Kept raw. When copying it into OrderDetailInfo, pass the value unchanged, since that class's
     * getter appends ": ". Passing getOrderOwnerOrgType output that already has a suffix added
     * would double it.
     */
    private String orderOwnerOrgType;

    /**
     * 精选客服
     */
    private CustomerServiceGroupBo brandCustomerServiceGroup;
    /**
     * 微信店铺上订单显示数据
     */
    private WxShopOrderInfo wxShopOrderInfo;

    public CustomerServiceGroupBo getBrandCustomerServiceGroup() {
        return brandCustomerServiceGroup;
    }

    public int getIsApplyOfCloseCounter() {
        return isApplyOfCloseCounter;
    }

    public int getIsApplyOfCloseShop() {
        return isApplyOfCloseShop;
    }

    public int getIsCompleteStreet() {
        return isCompleteStreet;
    }

    public int getIsReturn() {
        return isReturn;
    }

    public int getIsToPay() {
        return isToPay;
    }

    public int getIsUpdateAddressFlag() {
        return isUpdateAddressFlag;
    }

    public int getIsVrZM() {
        return isVrZM;
    }

    public OrderBo getOrder() {
        return order;
    }

    public List<OrderBo.OrderItemPriceExtBo> getOrderAddPriceExtList() {
        return orderAddPriceExtList == null ? new ArrayList<>() : orderAddPriceExtList;
    }

    public String getOrderOwnerHeadurl() {
        return orderOwnerHeadurl;
    }

    public String getOrderOwnerName() {
        return orderOwnerName;
    }

    public String getOrderOwnerOrgType() {
        return orderOwnerOrgType;
    }

    public String getOrderOwnerPhone() {
        return orderOwnerPhone;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public List<OrderBo.OrderItemPriceExtBo> getOrderSubPriceExtList() {
        return orderSubPriceExtList == null ? new ArrayList<>() : orderSubPriceExtList;
    }

    public int getReturnId() {
        return returnId;
    }

    public List<OrderReturn> getReturnList() {
        return returnList;
    }

    /**
     * Although its doc gives 1 for a self-purchase order, the field is a String. Compare it with
     * "1" as text, not as a number; it may also be null.
     */
    public String getSelfOrder() {
        return selfOrder;
    }

    public String getUpdateAddressMsg() {
        return updateAddressMsg;
    }

    public int getUpdateAddressSwitch() {
        return updateAddressSwitch;
    }

    /**
     * Per the field doc, 0 means the feature is off and 1 means it is on. The getter applies no
     * default, so an unset value reads as 0.
     */
    public int getUserInfoSwitch() {
        return userInfoSwitch;
    }

    public WxShopOrderInfo getWxShopOrderInfo() {
        return wxShopOrderInfo;
    }

    public void setBrandCustomerServiceGroup(CustomerServiceGroupBo brandCustomerServiceGroup) {
        this.brandCustomerServiceGroup = brandCustomerServiceGroup;
    }

    public void setIsApplyOfCloseCounter(int isApplyOfCloseCounter) {
        this.isApplyOfCloseCounter = isApplyOfCloseCounter;
    }

    public void setIsApplyOfCloseShop(int isApplyOfCloseShop) {
        this.isApplyOfCloseShop = isApplyOfCloseShop;
    }

    public void setIsCompleteStreet(int isCompleteStreet) {
        this.isCompleteStreet = isCompleteStreet;
    }

    public void setIsReturn(int isReturn) {
        this.isReturn = isReturn;
    }

    public void setIsToPay(int isToPay) {
        this.isToPay = isToPay;
    }

    public void setIsUpdateAddressFlag(int isUpdateAddressFlag) {
        this.isUpdateAddressFlag = isUpdateAddressFlag;
    }

    public void setOrder(OrderBo order) {
        this.order = order;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public void setReturnId(int returnId) {
        this.returnId = returnId;
    }

    public void setReturnList(List<OrderReturn> returnList) {
        this.returnList = returnList;
    }

    public void setUpdateAddressMsg(String updateAddressMsg) {
        this.updateAddressMsg = updateAddressMsg;
    }

    public void setUpdateAddressSwitch(int updateAddressSwitch) {
        this.updateAddressSwitch = updateAddressSwitch;
    }
}
