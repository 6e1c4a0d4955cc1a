/*
 * Holds the data for one after-sale (refund or return) detail: the top-level request, its status,
 * its money breakdown and the item being returned, plus the nested layout and progress types that
 * accompany it. Values are stored as given through setters or the few public fields, and are read
 * back through getters. The class does no validation or arithmetic, and paired codes and texts are
 * never kept in step. Two methods do more than read or write a field: isPopStore derives a flag
 * from popShopCode, and getRefundPriceExtList replaces a null list with an empty one. ActionLayout
 * is the shared building block for headers, body rows, bottom buttons and cancel reasons, and it
 * can nest inside itself through subActionLayouts.
 */
package com.obleto.prirarix.order.entity;

import com.prirarix.utils.NonNullField;
import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

/**
 * NonNullField from the utils package marks this class and ActionLayout; none of the other nested
 * types carry it, so whatever it enforces does not reach them.
 */
@NonNullField
public class AfterSaleDetailBo extends BaseYJBo {
    /**
     * Plain int codes, 7 for supply and 6 for exchange. No method in this class compares any field
     * against them, so any check against refundType or frontRefundType has to be written by the
     * caller.
     */
    public static final int TYPE_SUPPLY_GOODS = 7;
    public static final int TYPE_EXCHANGE_GOODS = 6;

    /**
     * 申请类型 1.仅退款 2.退款退货
     */
    private int refundType;
    /**
     * 退款状态 0 待审核，1 待寄出，2待收货，3 已同意，4 已拒绝,5 系统撤销,6 用户已撤销
     */
    private int receivedStatus;
    /**
     * Display text for receivedStatus. It is stored separately from the code, so setting
     * receivedStatus does not update this text and the two can disagree if only one is set.
     */
    private String receivedStatusValue;

    /**
     * 前端处理方式
     */
    private int frontRefundType;
    /**
     * Display text for frontRefundType. Like the other value strings it is an independent field,
     * not computed from the int code.
     */
    private String frontRefundTypeValue;
    /**
     * Display text for refundType, independent of the numeric code that the javadoc lists as 1 or
     * 2.
     */
    private String refundTypeValue;
    private String refundReason;
    /**
     * A long timestamp kept exactly as supplied; this class does no unit conversion or formatting
     * on it.
     */
    private long returnTime;
    private String customerDesc;
    /**
     * Image references for the request. The setter stores the caller's list reference, so later
     * changes to that list show up through getRefundImgs.
     */
    private List<String> refundImgs;
    private String refundVideo;
    private String refundDeclare;
    /**
     * Order identifier kept as a String; the nested ReturnItemBo, RefundDetailReplaceBo and
     * PickupPayBo each hold their own orderId, and nothing here checks that they match.
     */
    private String orderId;
    /**
     * Read by isPopStore. A null value, the default for a field that was never set, makes that
     * method return true.
     */
    private String popShopCode;
    /**
     * 从订单行为积分抵扣获取的数据
     */
    private int integralNum;
    /**
     * 从订单行为钱包抵扣获取的数据
     */
    private double returnBalance;
    /**
     * 实际支付金额
     */
    private double returnCash;
    /**
     * 券退款总额
     */
    private double returnCouponMoney;
    /**
     * 券抵扣说明
     */
    private String returnCouponDeclare;
    /**
     * Public String with no accessor in this class, unlike the neighbouring coupon fields, which
     * are private.
     */
    public String returnCouponExpiredTime;
    //售后单号
    private int safGuardId;

    /**
     * 总退款金额
     */
    private double returnMoney;
    /**
     * Int identifier with a getter and setter only; it defaults to 0 when never set.
     */
    private int returnId;
    /**
     * 云集发货校验标志 1：无可退的商品 2：订单物流有异常 3：发货后不可以无条件退款
     */
    private int caiNiaoSendFlag;

    /**
     * 退款物品信息
     */
    private ReturnItemBo refundItemVO;
    /**
     * 消息顶部通知内容
     */
    private String topNotice;
    /**
     * 取消申请理由
     */
    private List<ActionLayout> cancelReasons;
    /**
     * 顶部actionLayout
     */
    private ActionLayout headerActionLayout;
    /**
     * 并排显示图标
     */
    private List<ActionLayout> topOfBodyActionLayouts;
    /**
     * 退货物品下方itemActionLayout
     */
    private List<ActionLayout> bodyActionLayouts;
    /**
     * 底部文字和按钮
     */
    private List<ActionLayout> bottomActionLayouts;
    /**
     * Status, remarks and countdown data for the current step; null until setReturnProgressDetail
     * is called.
     */
    private ReturnProgressDetail returnProgressDetail;
    /**
     * Node list and current index for the progress guide; the getter returns it as stored,
     * including null.
     */
    private ReturnProgress refundProcessGuide;
    /**
     * Replacement block described on RefundDetailReplaceBo; it can be null when no such block was
     * set.
     */
    private RefundDetailReplaceBo refundDetailReplaceVo;
    /**
     * 退款总金额字段解释
     */
    public List<RefundPriceExt> refundPriceExtList;
    /**
     *  退款数量
     */
    private int returnNum;

    /**
     *退款总金额解释
     */
    public static class RefundPriceExt {
        /**
         * Label text for one line of the refund total explanation.
         */
        public String text;
        /**
         * Held as a String, not a number, so it is shown as given; any sum over the list needs
         * parsing first.
         */
        public String price;
    }

    /**
     *退款申请进度指引
     */
    public static class ReturnProgress {
        /**
         * Ordered node labels; the list reference is stored and returned as is.
         */
        private List<String> nodes;
        /**
         * An int with default 0. The class places no constraint between this value and the size of
         * nodes, so code that indexes nodes with it must check the bounds itself.
         */
        private int index;

        public int getIndex() {
            return index;
        }

        public List<String> getNodes() {
            return nodes;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setNodes(List<String> nodes) {
            this.nodes = nodes;
        }
    }


    /**
     * 自营备货无可退的商品-上方单独标签
     *
     */
    public static class RefundDetailReplaceBo extends BaseYJBo{

        // 1、无可退的商品； 2、有可退的商品
        private int isShowOrder;
        /**
         * Item image reference for this block, separate from ReturnItemBo.itemImg.
         */
        private String itemImg;
        private String itemModel;
        private String orderId;
        // 仅退款-待审核
        private String orderStatusValue;
        /**
         * Uses the RefundReceiverInfoBo type nested in ApplyAfterSaleReplaceDataBo, so this block
         * shares that class's receiver shape instead of declaring its own.
         */
        private ApplyAfterSaleReplaceDataBo.RefundReceiverInfoBo refundReceiverInfoVo;
        // 退款数量
        private int returnNum;

        /**
         * Returns the raw code that the field comment lists as 1 or 2; the default when never set
         * is 0.
         */
        public int getIsShowOrder() {
            return isShowOrder;
        }

        public String getItemImg() {
            return itemImg;
        }

        public String getItemModel() {
            return itemModel;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderStatusValue() {
            return orderStatusValue;
        }

        public ApplyAfterSaleReplaceDataBo.RefundReceiverInfoBo getRefundReceiverInfoVo() {
            return refundReceiverInfoVo;
        }

        public int getReturnNum() {
            return returnNum;
        }

        public void setIsShowOrder(int isShowOrder) {
            this.isShowOrder = isShowOrder;
        }

        public void setItemImg(String itemImg) {
            this.itemImg = itemImg;
        }

        public void setItemModel(String itemModel) {
            this.itemModel = itemModel;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderStatusValue(String orderStatusValue) {
            this.orderStatusValue = orderStatusValue;
        }


        /**
         * Stores the receiver reference as passed, null included.
         */
        public void setRefundReceiverInfoVo(ApplyAfterSaleReplaceDataBo.RefundReceiverInfoBo refundReceiverInfoVo) {
            this.refundReceiverInfoVo = refundReceiverInfoVo;
        }

        public void setReturnNum(int returnNum) {
            this.returnNum = returnNum;
        }
    }

    /**
     * 服务进度详细数据
     */
    public static class ReturnProgressDetail {
        /**
         * Main remark text; subRemark below is a separate secondary line, and neither is derived
         * from the other.
         */
        private String remark;
        /**
         * 当前状态码
         */
        private int status;
        /**
         * 当前状态字符串展示
         */
        private String statusStr;
        /**
         * 1为待用户操作项
         */
        private int remarkCode;
        /**
         * Secondary remark text shown with remark.
         */
        private String subRemark;
        /**
         * 创建时间戳
         */
        private long createTime;
        /**
         * 距离下一个状态开始时间的剩余时间
         */
        private long countDownTime;
        /**
         * 系统当前时间戳
         */
        private long sysTime;

        /**
         * Returns the stored countdown. The class does not subtract sysTime or createTime from it,
         * so any remaining time shown is worked out by the reader of these values.
         */
        public long getCountDownTime() {
            return countDownTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getRemark() {
            return remark;
        }

        public int getRemarkCode() {
            return remarkCode;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public String getSubRemark() {
            return subRemark;
        }

        /**
         * Server time delivered with the record. Keeping it beside countDownTime lets a reader
         * measure elapsed time against the server clock instead of the device clock.
         */
        public long getSysTime() {
            return sysTime;
        }

        public void setCountDownTime(long countDownTime) {
            this.countDownTime = countDownTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setRemarkCode(int remarkCode) {
            this.remarkCode = remarkCode;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatusStr(String statusStr) {
            this.statusStr = statusStr;
        }

        public void setSubRemark(String subRemark) {
            this.subRemark = subRemark;
        }

        public void setSysTime(long sysTime) {
            this.sysTime = sysTime;
        }
    }

    /**
     * Snapshot of the item being returned: ids, display text, quantity bought and unit price.
     */
    public static class ReturnItemBo {
        private String barcode;
        /**
         * Quantity bought, as an int; the quantity actually returned is held in returnNum on the
         * outer class.
         */
        private int buyCount;
        /**
         * Item id as an int, while orderId and subOrderId are Strings.
         */
        private int itemId;
        private String itemImg;
        private String itemModel;
        private String itemName;
        /**
         * Unit price as a double, so sums of several prices can show binary rounding such as 0.1 +
         * 0.2 giving 0.30000000000000004.
         */
        private double itemPrice;
        private String orderId;
        /**
         * Sub-order identifier, kept next to orderId so one line of a multi-item order can be
         * named.
         */
        private String subOrderId;

        public String getBarcode() {
            return barcode;
        }

        public int getBuyCount() {
            return buyCount;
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

        public double getItemPrice() {
            return itemPrice;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getSubOrderId() {
            return subOrderId;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public void setBuyCount(int buyCount) {
            this.buyCount = buyCount;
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

        public void setItemPrice(double itemPrice) {
            this.itemPrice = itemPrice;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setSubOrderId(String subOrderId) {
            this.subOrderId = subOrderId;
        }
    }

    /**
     * One logistics tracking entry. Every code and date in it is a String, so comparisons go
     * through equals, not ==.
     */
    public static class LogisticsInfo {
        /**
         * String constant. Because the status fields are Strings, compare with
         * STATUS_END.equals(x), which also returns false when x is null.
         */
        public static final String STATUS_END = "40";
        /**
         * 运单号
         */
        private String appointmentOrderId;
        /**
         * 轨迹描述
         */
        private String content;
        /**
         * 状态码
         */
        private String contentCode;
        /**
         * 轨迹时间
         */
        private String contentDate;
        /**
         * 状态名称
         */
        private String contentName;
        /**
         * 气泡提示
         */
        private String contentTip;
        /**
         * 快递员
         */
        private String courierName;
        /**
         * 预计到达时间
         */
        private String expectGotDate;
        /**
         * 配送状态码
         */
        private String gotCode;
        /**
         * Order status as a String code; orderStatusDesc below is its separate display text.
         */
        private String orderStatus;
        /**
         * 订单状态描述
         */
        private String orderStatusDesc;

        public String getAppointmentOrderId() {
            return appointmentOrderId;
        }

        public String getContent() {
            return content;
        }

        public String getContentCode() {
            return contentCode;
        }

        public String getContentDate() {
            return contentDate;
        }

        public String getContentName() {
            return contentName;
        }

        public String getContentTip() {
            return contentTip;
        }

        public String getCourierName() {
            return courierName;
        }

        public String getExpectGotDate() {
            return expectGotDate;
        }

        public String getGotCode() {
            return gotCode;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getOrderStatusDesc() {
            return orderStatusDesc;
        }

        public void setAppointmentOrderId(String appointmentOrderId) {
            this.appointmentOrderId = appointmentOrderId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContentCode(String contentCode) {
            this.contentCode = contentCode;
        }

        public void setContentDate(String contentDate) {
            this.contentDate = contentDate;
        }

        public void setContentName(String contentName) {
            this.contentName = contentName;
        }

        public void setContentTip(String contentTip) {
            this.contentTip = contentTip;
        }

        public void setCourierName(String courierName) {
            this.courierName = courierName;
        }

        public void setExpectGotDate(String expectGotDate) {
            this.expectGotDate = expectGotDate;
        }

        public void setGotCode(String gotCode) {
            this.gotCode = gotCode;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setOrderStatusDesc(String orderStatusDesc) {
            this.orderStatusDesc = orderStatusDesc;
        }
    }

    /**
     * Return address with consignee name and phone; replaceData copies all three fields from
     * another instance.
     */
    public static class ReturnAddress {
        private String consigneeName;
        private String consigneePhone;
        /**
         * Free-text address line. InvoiceBo holds its own returnAddress string that is not linked
         * to this one.
         */
        private String returnAddress;

        public String getConsigneeName() {
            return consigneeName;
        }

        public String getConsigneePhone() {
            return consigneePhone;
        }

        public String getReturnAddress() {
            return returnAddress;
        }

        /**
         * Overwrites all three fields at once. A null argument leaves this object unchanged, while
         * an argument whose fields are null clears the matching fields here. Passing this object
         * itself leaves it as it was. The Strings are shared, not copied, which has no visible
         * effect because String is immutable.
         */
        public void replaceData(ReturnAddress newText) {
            if (newText == null) {
                return;
            }

            this.returnAddress = newText.returnAddress;
            this.consigneeName = newText.consigneeName;
            this.consigneePhone = newText.consigneePhone;
        }

        public void setConsigneeName(String consigneeName) {
            this.consigneeName = consigneeName;
        }

        public void setConsigneePhone(String consigneePhone) {
            this.consigneePhone = consigneePhone;
        }

        public void setReturnAddress(String returnAddress) {
            this.returnAddress = returnAddress;
        }
    }


    /**
     * Shared layout unit for headers, body rows, bottom buttons and cancel reasons. Besides title,
     * value and tips it can carry optional payloads (pickup pay, customer service group, return
     * address, logistics, chase money, invoice, send-back, freight compensation), each null until
     * set.
     */
    @NonNullField
    public static class ActionLayout {
        private String title;
        private String value;
        /**
         * 点击跳转url
         */
        private String contactPopUrl;
        private String tips;
        /**
         * Nested layouts of the same type, so a tree of any depth is possible; the explicit null
         * matches Java's default, and readers must handle null as well as an empty list.
         */
        private List<ActionLayout> subActionLayouts = null;
        /**
         * Pickup payment payload; the explicit null initializer is the same as the default.
         */
        private PickupPayBo pickupPayActionVo = null;

        public PickupPayBo getPickupPayActionVo() {
            return pickupPayActionVo;
        }

        public void setPickupPayActionVo(PickupPayBo pickupPayActionVo) {
            this.pickupPayActionVo = pickupPayActionVo;
        }
        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public String getContactPopUrl() {
            return contactPopUrl;
        }

        /**
         * Returns the stored list reference or null, never a fresh empty list, unlike
         * getRefundPriceExtList on the outer class.
         */
        public List<ActionLayout> getSubActionLayouts() {
            return subActionLayouts;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setContactPopUrl(String contactPopUrl) {
            this.contactPopUrl = contactPopUrl;
        }

        public void setSubActionLayouts(List<ActionLayout> subActionLayouts) {
            this.subActionLayouts = subActionLayouts;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        /**
         * Declared after several accessors but initialized like the other payload fields; the
         * getter and setter for it appear further down.
         */
        private CustomerServiceGroupBo customerServiceGroupBo = null;


        /**
         * Address payload for this layout. Its own replaceData can update it in place without
         * replacing the reference held here.
         */
        private ReturnAddress returnAddressBo = null;
        private String logisticsServiceUrl;

        public String getLogisticsServiceUrl() {
            return logisticsServiceUrl;
        }

        public void setLogisticsServiceUrl(String logisticsServiceUrl) {
            this.logisticsServiceUrl = logisticsServiceUrl;
        }

        /**
         * Tracking entry for this layout; compare its status codes with LogisticsInfo.STATUS_END
         * through equals.
         */
        private LogisticsInfo cainiaoSubscribeInfoVO = null;

        public LogisticsInfo getCainiaoSubscribeInfoVO() {
            return cainiaoSubscribeInfoVO;
        }

        public void setCainiaoSubscribeInfoVO(LogisticsInfo cainiaoSubscribeInfoVO) {
            this.cainiaoSubscribeInfoVO = cainiaoSubscribeInfoVO;
        }

        public ReturnAddress getReturnAddressBo() {
            return returnAddressBo;
        }

        public void setReturnAddressBo(ReturnAddress returnAddressBo) {
            this.returnAddressBo = returnAddressBo;
        }

        public CustomerServiceGroupBo getCustomerServiceGroupBo() {
            return customerServiceGroupBo;
        }

        public void setCustomerServiceGroupBo(CustomerServiceGroupBo customerServiceGroupBo) {
            this.customerServiceGroupBo = customerServiceGroupBo;
        }

        /**
         * The chase-money payload is named data, with getData and setData, so any renaming must
         * update both accessors.
         */
        private ChaseMoneyBo data;
        private InvoiceBo invoiceVO = null;
        /**
         * Send-back countdown payload; null unless a send-back applies to this layout.
         */
        private SendBackBo refundSentBackVO = null;
        /**
         * Freight compensation payload, read through getFreightCompActionVo.
         */
        private CompensateBo freightCompActionVo = null;

        public CompensateBo getFreightCompActionVo() {
            return freightCompActionVo;
        }

        public void setFreightCompActionVo(CompensateBo freightCompActionVo) {
            this.freightCompActionVo = freightCompActionVo;
        }

        public SendBackBo getRefundSentBackVO() {
            return refundSentBackVO;
        }

        public void setRefundSentBackVO(SendBackBo refundSentBackVO) {
            this.refundSentBackVO = refundSentBackVO;
        }

        public ChaseMoneyBo getData() {
            return data;
        }

        public void setData(ChaseMoneyBo data) {
            this.data = data;
        }
        public InvoiceBo getInvoiceVO() {
            return invoiceVO;
        }

        public void setInvoiceVO(InvoiceBo invoiceVO) {
            this.invoiceVO = invoiceVO;
        }

        /*入驻规范提交后补全评论的操作编码*/
        private String spreadNoteSubjectId;

        public String getSpreadNoteSubjectId() {
            return spreadNoteSubjectId;
        }

        public void setSpreadNoteSubjectId(String spreadNoteSubjectId) {
            this.spreadNoteSubjectId = spreadNoteSubjectId;
        }
        /**
         * 维权提示信息-安心保/安达保
         */
        public List<ConsultBo> safeguardCompromiseInfoList;

        /**
         * msg, errorMsg and code are plain fields with no link between them; code defaults to 0
         * when never set.
         */
        private String msg;
        private String errorMsg;
        private int code;

        /**
         * Stores the int as given; no range of codes is enforced.
         */
        public void setCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }
    }
    /**
     * 维权提示信息-安心保/安达保
     * 该内容代替了商品退货退款描述，并且可点击查看详情
     */
    public static class ConsultBo{
        public String nickName;
        public long createTime;
        /**
         * Spelled out in full because inside this class the simple name ReturnProgressDetail means
         * the nested class above, not the top-level class in the same package that declares
         * RefundOperationContentExtendVoBo.
         */
        public List<com.obleto.prirarix.order.entity.ReturnProgressDetail.RefundOperationContentExtendVoBo> refundOperationContentResponses;
    }

    /**
     * Chase-money payload for ActionLayout.data, with notice texts, totals, a countdown with
     * server time, and invoice details.
     */
    public static class ChaseMoneyBo extends BaseYJBo {
        private String rewardNotice;
        private String rewardNoticeNew;
        private String openChannels;
        /**
         * An int count, while totalPrice next to it is a double.
         */
        private int totalWaitChaseAmount;
        private double totalPrice;
        /**
         * Stored countdown, paired with sysTime so elapsed time can be measured against server
         * time; the class does no calculation with either.
         */
        private long countDownTime;
        private long sysTime;
        private String appointmentRefundNo;
        private String invoiceNum;
        /**
         * Invoice type as a raw int; no codes are declared for it here.
         */
        private int invoiceType;

        public String getAppointmentRefundNo() {
            return appointmentRefundNo;
        }

        public long getCountDownTime() {
            return countDownTime;
        }

        public String getInvoiceNum() {
            return invoiceNum;
        }

        public int getInvoiceType() {
            return invoiceType;
        }

        public String getOpenChannels() {
            return openChannels;
        }

        public String getRewardNotice() {
            return rewardNotice;
        }

        public String getRewardNoticeNew() {
            return rewardNoticeNew;
        }

        public long getSysTime() {
            return sysTime;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public int getTotalWaitChaseAmount() {
            return totalWaitChaseAmount;
        }

        public void setAppointmentRefundNo(String appointmentRefundNo) {
            this.appointmentRefundNo = appointmentRefundNo;
        }

        public void setCountDownTime(long countDownTime) {
            this.countDownTime = countDownTime;
        }

        public void setInvoiceNum(String invoiceNum) {
            this.invoiceNum = invoiceNum;
        }

        public void setInvoiceType(int invoiceType) {
            this.invoiceType = invoiceType;
        }

        public void setOpenChannels(String openChannels) {
            this.openChannels = openChannels;
        }

        public void setRewardNotice(String rewardNotice) {
            this.rewardNotice = rewardNotice;
        }

        public void setRewardNoticeNew(String rewardNoticeNew) {
            this.rewardNoticeNew = rewardNoticeNew;
        }

        public void setSysTime(long sysTime) {
            this.sysTime = sysTime;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public void setTotalWaitChaseAmount(int totalWaitChaseAmount) {
            this.totalWaitChaseAmount = totalWaitChaseAmount;
        }
    }

    /**
     * Pickup payment payload. Its totalPrice is a String, unlike ChaseMoneyBo's double, so
     * arithmetic needs parsing first.
     */
    public static class PickupPayBo extends  BaseYJBo{
        private String orderId;
        private String totalPrice;

        public String getOrderId() {
            return orderId;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }
    }

    /**
     * Invoice send-back details. It carries its own address, name and phone strings instead of a
     * ReturnAddress, so ReturnAddress.replaceData does not apply to it.
     */
    public static class InvoiceBo extends  BaseYJBo{
        private String value;
        private String returnAddress;
        private String returnName;
        private String returnTel;
        /**
         * Return count as an int that defaults to 0 when never set.
         */
        private int returnCount;
        private String sentBackExplain;


        public String getReturnAddress() {
            return returnAddress;
        }

        public int getReturnCount() {
            return returnCount;
        }

        public String getReturnName() {
            return returnName;
        }

        public String getReturnTel() {
            return returnTel;
        }

        public String getSentBackExplain() {
            return sentBackExplain;
        }

        public String getValue() {
            return value;
        }

        public void setReturnAddress(String returnAddress) {
            this.returnAddress = returnAddress;
        }

        public void setReturnCount(int returnCount) {
            this.returnCount = returnCount;
        }

        public void setReturnName(String returnName) {
            this.returnName = returnName;
        }

        public void setReturnTel(String returnTel) {
            this.returnTel = returnTel;
        }

        public void setSentBackExplain(String sentBackExplain) {
            this.sentBackExplain = sentBackExplain;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Freight compensation payload: type, id, status text and the reason compensation cannot be
     * given.
     */
    public static class CompensateBo {
        private int compensateBusinessType;
        /**
         * Int id that defaults to 0 when absent, so 0 cannot be told apart from an unset value.
         */
        private int compensateId;
        private String compensateStatusStr;
        private String remark;
        private String unableFreightReason;

        public int getCompensateBusinessType() {
            return compensateBusinessType;
        }

        public int getCompensateId() {
            return compensateId;
        }

        public String getCompensateStatusStr() {
            return compensateStatusStr;
        }

        public String getRemark() {
            return remark;
        }

        public String getUnableFreightReason() {
            return unableFreightReason;
        }

        public void setCompensateBusinessType(int compensateBusinessType) {
            this.compensateBusinessType = compensateBusinessType;
        }

        public void setCompensateId(int compensateId) {
            this.compensateId = compensateId;
        }

        public void setCompensateStatusStr(String compensateStatusStr) {
            this.compensateStatusStr = compensateStatusStr;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setUnableFreightReason(String unableFreightReason) {
            this.unableFreightReason = unableFreightReason;
        }
    }

    /**
     * Countdown payload for sending goods back.
     */
    public static class SendBackBo {
        /**
         * 退回寄件的倒计时时间
         */
        private long countdownTime;
        /**
         * Time captured with the countdown, so the remaining time can be measured against it
         * instead of the device clock.
         */
        private long currentTime;

        public long getCountdownTime() {
            return countdownTime;
        }

        public long getCurrentTime() {
            return currentTime;
        }

        public void setCountdownTime(long countdownTime) {
            this.countdownTime = countdownTime;
        }

        public void setCurrentTime(long currentTime) {
            this.currentTime = currentTime;
        }
    }

    /**
     * Customer service group entry point: a display flag, label, group type and link.
     */
    public static class CustomerServiceGroupBo {
        /**
         * Raw int flag; the class attaches no meaning to particular values and does not gate the
         * other fields on it.
         */
        private int display;
        private String displayName;
        private int groupType;
        private String groupUrl;

        public int getDisplay() {
            return display;
        }

        public String getDisplayName() {
            return displayName;
        }

        public int getGroupType() {
            return groupType;
        }

        public String getGroupUrl() {
            return groupUrl;
        }

        public void setDisplay(int display) {
            this.display = display;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setGroupType(int groupType) {
            this.groupType = groupType;
        }

        public void setGroupUrl(String groupUrl) {
            this.groupUrl = groupUrl;
        }
    }

    /**
     * Like the other list getters, returns the stored reference or null, with no defensive copy,
     * so changes made through it affect this object.
     */
    public List<ActionLayout> getBodyActionLayouts() {
        return bodyActionLayouts;
    }

    public List<ActionLayout> getBottomActionLayouts() {
        return bottomActionLayouts;
    }


    public List<ActionLayout> getCancelReasons() {
        return cancelReasons;
    }

    public String getCustomerDesc() {
        return customerDesc;
    }

    /**
     * May return null; code that walks the header must check before reading title or value.
     */
    public ActionLayout getHeaderActionLayout() {
        return headerActionLayout;
    }

    public int getIntegralNum() {
        return integralNum;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPopShopCode() {
        return popShopCode;
    }

    /**
     * Returns true for every code except exactly "obleto", including a null code, because equals is
     * called on the literal. The match is case-sensitive, so "OBLETO" also counts as a pop store.
     */
    public boolean isPopStore(){
        return !"obleto".equals(popShopCode);
    }

    public int getRefundType() {
        return refundType;
    }
    /**
     * Raw status code as documented on the field; receivedStatusValue carries the display text
     * separately.
     */
    public int getReceivedStatus() {
        return receivedStatus;
    }

    public String getReceivedStatusValue() {
        return receivedStatusValue;
    }

    public String getFrontRefundTypeValue() {
        return frontRefundTypeValue;
    }

    public List<String> getRefundImgs() {
        return refundImgs;
    }

    public String getRefundVideo() {
        return refundVideo;
    }

    public String getRefundTypeValue() {
        return refundTypeValue;
    }

    /**
     * Wallet portion, one of the money parts kept next to returnCash, returnCouponMoney and
     * returnMoney. The class does not check that the parts add up to returnMoney.
     */
    public double getReturnBalance() {
        return returnBalance;
    }

    public double getReturnCash() {
        return returnCash;
    }

    public double getReturnCouponMoney() {
        return returnCouponMoney;
    }

    public String getReturnCouponDeclare() {
        return returnCouponDeclare;
    }

    public ReturnItemBo getRefundItemVO() {
        return refundItemVO;
    }

    public long getReturnTime() {
        return returnTime;
    }

    /**
     * Returns the stored total as given; it is not computed from the cash, balance and coupon
     * parts.
     */
    public double getReturnMoney() {
        return returnMoney;
    }

    public int getReturnId() {
        return returnId;
    }

    public ReturnProgressDetail getReturnProgressDetail() {
        return returnProgressDetail;
    }

    public ReturnProgress getRefundProcessGuide() {
        return refundProcessGuide;
    }

    public String getTopNotice() {
        return topNotice;
    }

    public List<ActionLayout> getTopOfBodyActionLayouts() {
        return topOfBodyActionLayouts;
    }

    public int getSafGuardId() {
        return safGuardId;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public int getFrontRefundType() {
        return frontRefundType;
    }

    public String getRefundDeclare() {
        return refundDeclare;
    }

    public RefundDetailReplaceBo getRefundDetailReplaceVo() {
        return refundDetailReplaceVo;
    }

    /**
     * Raw flag whose documented values are 1 to 3; 0 is the default when never set.
     */
    public int getCaiNiaoSendFlag() {
        return caiNiaoSendFlag;
    }

    /**
     * The only getter here that substitutes a value for null.
     */
    public List<RefundPriceExt> getRefundPriceExtList() {
        // Reads the public field once into a local, so a field assigned concurrently cannot be
        // seen as null by the test and then as a different value on return.
        List<RefundPriceExt> refundPriceExtList = this.refundPriceExtList;
        // When the field is null a new ArrayList is returned on every call and is not stored, so
        // items added to it are lost: calling add on the result and then calling the getter again
        // still yields an empty list. When the field is set, the stored list itself is returned
        // and changes to it persist.
        return refundPriceExtList == null ? new ArrayList<>() : refundPriceExtList;
    }

    /**
     * Setters store references as passed, null included, and do no copying or checks.
     */
    public void setBodyActionLayouts(List<ActionLayout> bodyActionLayouts) {
        this.bodyActionLayouts = bodyActionLayouts;
    }

    public void setBottomActionLayouts(List<ActionLayout> bottomActionLayouts) {
        this.bottomActionLayouts = bottomActionLayouts;
    }

    public void setCancelReasons(List<ActionLayout> cancelReasons) {
        this.cancelReasons = cancelReasons;
    }

    public void setCustomerDesc(String customerDesc) {
        this.customerDesc = customerDesc;
    }

    public void setHeaderActionLayout(ActionLayout headerActionLayout) {
        this.headerActionLayout = headerActionLayout;
    }

    public void setIntegralNum(int integralNum) {
        this.integralNum = integralNum;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Changes the result of isPopStore at once, since that method reads this field on each call.
     */
    public void setPopShopCode(String popShopCode) {
        this.popShopCode = popShopCode;
    }

    public void setRefundType(int refundType) {
        this.refundType = refundType;
    }

    public void setReceivedStatus(int receivedStatus) {
        this.receivedStatus = receivedStatus;
    }

    public void setReceivedStatusValue(String receivedStatusValue) {
        this.receivedStatusValue = receivedStatusValue;
    }

    public void setRefundTypeValue(String refundTypeValue) {
        this.refundTypeValue = refundTypeValue;
    }

    public void setReturnBalance(double returnBalance) {
        this.returnBalance = returnBalance;
    }

    public void setReturnCash(double returnCash) {
        this.returnCash = returnCash;
    }

    public void setReturnCouponMoney(double returnCouponMoney) {
        this.returnCouponMoney = returnCouponMoney;
    }

    public void setReturnCouponDeclare(String returnCouponDeclare) {
        this.returnCouponDeclare = returnCouponDeclare;
    }

    public void setRefundItemVO(ReturnItemBo refundItemVO) {
        this.refundItemVO = refundItemVO;
    }

    public void setReturnTime(long returnTime) {
        this.returnTime = returnTime;
    }

    public void setReturnMoney(double returnMoney) {
        this.returnMoney = returnMoney;
    }

    public void setReturnId(int returnId) {
        this.returnId = returnId;
    }

    public void setReturnProgressDetail(ReturnProgressDetail returnProgressDetail) {
        this.returnProgressDetail = returnProgressDetail;
    }

    public void setTopNotice(String topNotice) {
        this.topNotice = topNotice;
    }

    public void setTopOfBodyActionLayouts(List<ActionLayout> topOfBodyActionLayouts) {
        this.topOfBodyActionLayouts = topOfBodyActionLayouts;
    }

    public void setSafGuardId(int safGuardId) {
        this.safGuardId = safGuardId;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public void setFrontRefundType(int frontRefundType) {
        this.frontRefundType = frontRefundType;
    }

    public void setFrontRefundTypeValue(String frontRefundTypeValue) {
        this.frontRefundTypeValue = frontRefundTypeValue;
    }

    /**
     * Stores the caller's list, so later changes by the caller are visible here.
     */
    public void setRefundImgs(List<String> refundImgs) {
        this.refundImgs = refundImgs;
    }

    public void setRefundDeclare(String refundDeclare) {
        this.refundDeclare = refundDeclare;
    }


    public void setRefundDetailReplaceVo(RefundDetailReplaceBo refundDetailReplaceVo) {
        this.refundDetailReplaceVo = refundDetailReplaceVo;
    }

    public void setCaiNiaoSendFlag(int caiNiaoSendFlag) {
        this.caiNiaoSendFlag = caiNiaoSendFlag;
    }

    public void setRefundProcessGuide(ReturnProgress refundProcessGuide) {
        this.refundProcessGuide = refundProcessGuide;
    }

    public int getReturnNum() {
        return returnNum;
    }

    /**
     * Sets only the outer returnNum; RefundDetailReplaceBo.returnNum is left as it was.
     */
    public void setReturnNum(int returnNum) {
        this.returnNum = returnNum;
    }
}
