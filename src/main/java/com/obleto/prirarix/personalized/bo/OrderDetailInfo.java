/*
 * Serializable holder for one order-detail row, filled through its setters and read back through
 * its getters, with no logic linking the fields to each other. Most getters return the stored
 * value unchanged. Three of them reshape it: the two price-list getters turn a null field into a
 * new empty list, and the owner org-type getter appends ": " to a non-empty value. Several int
 * fields start from a non-zero value, so a row left unset does not read as 0 for those fields.
 */
package com.obleto.prirarix.personalized.bo;

import com.prirarix.yunjicore.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于订单详情界面adapter itemview 间的转换
 */
public class OrderDetailInfo implements Serializable {
    /**
     * Extra and subtracted price lines are kept in two separate lists. Either may stay null,
     * because the getters below stand in an empty list for null.
     */
    private List<OrderBo.OrderItemPriceExtBo> orderAddPriceExtList;
    private List<OrderBo.OrderItemPriceExtBo> orderSubPriceExtList;
    //售后服务时间
    private long serviceTime;
    /**
     * Starts at 1 and keeps it until setOrderType runs. itemType (4), orderInfoType (5) and
     * addressType (3) also start from fixed values. An instance built without calling their
     * setters reports those numbers, not 0.
     */
    private int orderType = 1;
    //物流类型
    private int logisticsType = 0;
    //物流实体
    private LogisticsBo logisticsBo;
    //订单来源
    private String orderSource;
    //物流数量
    private int logisticsCount;
    //申请退款/退货
    private int isReturn;
    //是否下架店铺
    private int isApplyOfCloseShop;
    //是否下架柜台
    private int isApplyOfCloseCounter;
    private int itemType = 4;
    //非默认状态之外的其他状态的类型（用户可以借此归类不同订单的不同状态）
    private int orderInfoType = 5;
    //订单
    private OrderBo orderBo;
    //退货id
    private int returnId;
    //订单归属人的头像、名称、组织类型、电话
    private String orderOwnerHeadurl, orderOwnerName, orderOwnerOrgType, orderOwnerPhone;
    //是否有分组头部
    private boolean showGroupHead;
    //地址类型
    private int addressType = 3;
    //>>>>>>>>>>>>>>>修改地址<<<<<<<<<<<<<<<<
    //是否显示修改地址标识
    private int updateAddressSwitch;
    //修改地址会改变的价格提示
    private String updateAddressMsg;
    //1:街道地址完善 2:订单修改地址
    private int isUpdateAddressFlag;

    /**
     * Read and written only through its own getter and setter. Nothing here ties it to
     * isUpdateAddressFlag, which holds the 1 or 2 case noted above.
     */
    private int isCompleteStreet;   //最新的修改地址的标识

    /**
     * 是否支付之后可申请退货功能 1：是 0：否
     */
    private int isToPay;

    /**
     * 精选客服
     */
    private CustomerServiceGroupBo brandCustomerServiceGroup;

    /**
     * 微信店铺端订单数据
     */
    private WxShopOrderInfo wxShopOrderInfo;

    public int getAddressType() {
        return addressType;
    }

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

    public int getItemType() {
        return itemType;
    }

    public LogisticsBo getLogisticsBo() {
        return logisticsBo;
    }

    public int getLogisticsCount() {
        return logisticsCount;
    }

    public int getLogisticsType() {
        return logisticsType;
    }

    public List<OrderBo.OrderItemPriceExtBo> getOrderAddPriceExtList() {
        // With a null field, each call builds a new empty ArrayList. For example,
        // getOrderAddPriceExtList().add(x) then loses x, and the next call returns another empty
        // list. Once a list has been set, that same list is returned, so changes made through it
        // persist.
        return orderAddPriceExtList == null ? new ArrayList<>() : orderAddPriceExtList;
    }

    public OrderBo getOrderBo() {
        return orderBo;
    }

    public int getOrderInfoType() {
        return orderInfoType;
    }

    public String getOrderOwnerHeadurl() {
        return orderOwnerHeadurl;
    }

    public String getOrderOwnerName() {
        return orderOwnerName;
    }

    public String getOrderOwnerOrgType() {
        // Turns the stored org type into a label prefix. For example, "Store" becomes "Store: ",
        // while a value the library check treats as empty gives "", so the result can be
        // concatenated without a stray colon.
        return StringUtils.isNotEmptyObject(orderOwnerOrgType) ? orderOwnerOrgType + ": " : "";
    }

    public String getOrderOwnerPhone() {
        return orderOwnerPhone;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public List<OrderBo.OrderItemPriceExtBo> getOrderSubPriceExtList() {
        // Same null handling as getOrderAddPriceExtList: a null field yields a fresh empty list on
        // every call, and items added to it are not kept. A list stored by setOrderSubPriceExtList
        // is returned as is.
        return orderSubPriceExtList == null ? new ArrayList<>() : orderSubPriceExtList;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getReturnId() {
        return returnId;
    }

    public long getServiceTime() {
        return serviceTime;
    }

    public String getUpdateAddressMsg() {
        return updateAddressMsg;
    }

    public int getUpdateAddressSwitch() {
        return updateAddressSwitch;
    }

    public WxShopOrderInfo getWxShopOrderInfo() {
        return wxShopOrderInfo;
    }

    /**
     * The boolean getter uses the "is" prefix, so bean-style tools see the property as
     * showGroupHead.
     */
    public boolean isShowGroupHead() {
        return showGroupHead;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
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

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLogisticsBo(LogisticsBo logisticsBo) {
        this.logisticsBo = logisticsBo;
    }

    public void setLogisticsCount(int logisticsCount) {
        this.logisticsCount = logisticsCount;
    }

    public void setLogisticsType(int logisticsType) {
        this.logisticsType = logisticsType;
    }

    public void setOrderAddPriceExtList(List<OrderBo.OrderItemPriceExtBo> orderAddPriceExtList) {
        this.orderAddPriceExtList = orderAddPriceExtList;
    }

    public void setOrderBo(OrderBo orderBo) {
        this.orderBo = orderBo;
    }

    public void setOrderInfoType(int orderInfoType) {
        this.orderInfoType = orderInfoType;
    }

    public void setOrderOwnerHeadurl(String orderOwnerHeadurl) {
        this.orderOwnerHeadurl = orderOwnerHeadurl;
    }

    public void setOrderOwnerName(String orderOwnerName) {
        this.orderOwnerName = orderOwnerName;
    }

    /**
     * Store the bare org type here. getOrderOwnerOrgType adds ": " itself, so a value that already
     * ends in ": " would show the suffix twice.
     */
    public void setOrderOwnerOrgType(String orderOwnerOrgType) {
        this.orderOwnerOrgType = orderOwnerOrgType;
    }

    public void setOrderOwnerPhone(String orderOwnerPhone) {
        this.orderOwnerPhone = orderOwnerPhone;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public void setOrderSubPriceExtList(List<OrderBo.OrderItemPriceExtBo> orderSubPriceExtList) {
        this.orderSubPriceExtList = orderSubPriceExtList;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setReturnId(int returnId) {
        this.returnId = returnId;
    }

    public void setServiceTime(long serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setShowGroupHead(boolean showGroupHead) {
        this.showGroupHead = showGroupHead;
    }

    public void setUpdateAddressMsg(String updateAddressMsg) {
        this.updateAddressMsg = updateAddressMsg;
    }

    public void setUpdateAddressSwitch(int updateAddressSwitch) {
        this.updateAddressSwitch = updateAddressSwitch;
    }

    public void setWxShopOrderInfo(WxShopOrderInfo wxShopOrderInfo) {
        this.wxShopOrderInfo = wxShopOrderInfo;
    }
}
