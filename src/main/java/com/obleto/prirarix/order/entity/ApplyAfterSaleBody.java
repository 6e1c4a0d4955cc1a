/*
 * Carries an after-sale request for one order: the order id and version, an exchange detail, and
 * an apply detail whose sub-order list can nest further details. It also holds refund amounts,
 * reason and status codes, and several display flags. Most Integer codes go through setters that
 * turn a sentinel into null, so a getter returns null for "not set". The status, reason, type and
 * return id setters treat 0 as unset, while the three show setters treat any negative value as
 * unset and keep 0. The instance is filled with setters and read back with getters.
 */
package com.obleto.prirarix.order.entity;

import java.util.List;

public class ApplyAfterSaleBody {


    private String orderId;

    /**
     * Defaults to 0 and is changed only through setVersion, with no range check.
     */
    private int version;

    /**
     * 换货详情
     */
    private ApplyAfterSaleReplaceDataBo refundCommonReplaceDetail;

    /**
     * 申请退货详情
     */
    private ApplyDetail refundCommonApplyDetail;

    // 实际退款金额
    private double realRefundMoneyAfter;

    // 实际退款金额原始值（未经过处理）
    private double realRefundMoneySource;

    /**
     * One returned line item. refundCommonApplyTuDetailList holds more ApplyDetail objects of the
     * same type, so a detail can form a tree of sub-orders of any depth. Its list getters return
     * the stored reference and give null until a list is set.
     */
    public static class ApplyDetail {
        // 子单 id
        private String subOrderId;

        // 子订单 id
        private String childOrderId;

        // 退货数量
        private int returnNum;

        // 条形码
        private String barcode;

        // 扣减金额
        private double deductionMoney;

        // 礼品卡券列表
        private List<CardCouponRefundReqBean> cardCouponRefundReqList;

        //子订单信息
        private List<ApplyDetail> refundCommonApplyTuDetailList;


        public String getSubOrderId() {
            return subOrderId;
        }

        public void setSubOrderId(String subOrderId) {
            this.subOrderId = subOrderId;
        }

        public String getChildOrderId() {
            return childOrderId;
        }

        public void setChildOrderId(String childOrderId) {
            this.childOrderId = childOrderId;
        }

        public int getReturnNum() {
            return returnNum;
        }

        public void setReturnNum(int returnNum) {
            this.returnNum = returnNum;
        }

        public String getBarcode() {
            return barcode;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public double getDeductionMoney() {
            return deductionMoney;
        }

        public void setDeductionMoney(double deductionMoney) {
            this.deductionMoney = deductionMoney;
        }

        public List<CardCouponRefundReqBean> getCardCouponRefundReqList() {
            return cardCouponRefundReqList;
        }

        public void setCardCouponRefundReqList(List<CardCouponRefundReqBean> cardCouponRefundReqList) {
            this.cardCouponRefundReqList = cardCouponRefundReqList;
        }

        public List<ApplyDetail> getRefundCommonApplyTuDetailList() {
            return refundCommonApplyTuDetailList;
        }

        public void setRefundCommonApplyTuDetailList(List<ApplyDetail> refundCommonApplyTuDetailList) {
            this.refundCommonApplyTuDetailList = refundCommonApplyTuDetailList;
        }
    }

    // 订单商品总款项
    private double itemTotalPrice;

    // 水果比例码
    private String fruitRatioCode;

    // 退款类型
    private Integer frontRefundType;

    // 商品回收状态
    private Integer receivedStatus;

    // 商品退货原因
    private Integer refundReason;

    /**
     * Has no default and stays null until setRejectStatus is called with a non-zero value.
     */
    private Integer rejectStatus;

    // 换货申请ID
    private Integer returnId;

    // 是否显示赚圈窗口
    //默认显示
    private Integer showYjzmWindows=1;

    // 是否显示供应商选择浮层
    private Integer showFrame;

    // 是否弹出运费险活动窗口
    private Integer showActivityWindows;

    //是否显示 只退款选择框
    private Integer showRefundTypeWindows;

    /**
     * Returns null when never set or when the last value passed was negative.
     */
    public Integer getShowRefundTypeWindows() {
        return showRefundTypeWindows;
    }

    /**
     * Negative values clear the field and 0 or more are kept, so 0 is a real value here: -1 yields
     * null, 0 yields 0. Unlike the other show setters, this one takes an Integer and unboxes it
     * for the comparison.
     */
    public void setShowRefundTypeWindows(Integer showRefundTypeWindows) {
        if(showRefundTypeWindows >=0){
            this.showRefundTypeWindows=new Integer(showRefundTypeWindows);
        } else {
            this.showRefundTypeWindows=null;
        }
    }

    public Integer getShowFrame() {
        return showFrame;
    }

    /**
     * Same rule as setShowRefundTypeWindows but takes an int: for example, 2 is stored as 2 and -5
     * as null.
     */
    public void setShowFrame(int showFrame) {
        if(showFrame >=0){
            this.showFrame=new Integer(showFrame);
        }else {
            this.showFrame=null;
        }
    }

    public Integer getShowActivityWindows() {
        return showActivityWindows;
    }

    /**
     * Any negative int clears the flag to null, and 0 and above are stored boxed.
     */
    public void setShowActivityWindows(int showActivityWindows) {
        if(showActivityWindows >=0){
            this.showActivityWindows=new Integer(showActivityWindows);
        }else{
            this.showActivityWindows=null;
        }
    }

    public Integer getRejectStatus() {
        return rejectStatus;
    }

    /**
     * Uses a different sentinel from the show flags: only 0 clears the field, so a negative code
     * such as -1 is kept, while 0 becomes null.
     */
    public void setRejectStatus(Integer rejectStatus) {
        if(rejectStatus != 0){
            this.rejectStatus=new Integer(rejectStatus);
        }else{
            this.rejectStatus=null;
        }
    }

    public Integer getReturnId() {
        return returnId;
    }

    /**
     * 0 means no return id and is stored as null. Any other int, negative included, is stored
     * boxed, so getReturnId returns either null or a non-zero value.
     */
    public void setReturnId(int  returnId) {
        if(returnId != 0){
            this.returnId=new Integer(returnId);
        }else{
            this.returnId=null;
        }
    }

    /**
     * Stores the argument as given with no sentinel check, so null or a negative value replaces
     * the default of 1.
     */
    public void setShowYjzmWindows(Integer showYjzmWindows) {
        this.showYjzmWindows = showYjzmWindows;
    }

    /**
     * Returns 1 until the setter is called, since the field is initialised at its declaration.
     */
    public Integer getShowYjzmWindows() {
        return showYjzmWindows;
    }


    // 换货理由
    private String customerDesc;

    // 是否重新申请
    private boolean reapply;

    // 是否需要原始数据
    private boolean needOriginalData;

    // 图片资源
    private String refundImgs;

    // 视频
    private String refundVideo;

    /**
     * Plain holder for an image string and a url string, with public fields and no accessors.
     */
    public static class VideoBo {
        public String img;
        public String url;
    }

    /**
     * Both refundCommonReplaceDetail and refundCommonApplyDetail start null and are stored by
     * reference. Either or both can be set at once.
     */
    public ApplyAfterSaleReplaceDataBo getRefundCommonReplaceDetail() {
        return refundCommonReplaceDetail;
    }

    public void setRefundCommonReplaceDetail(ApplyAfterSaleReplaceDataBo refundCommonReplaceDetail) {
        this.refundCommonReplaceDetail = refundCommonReplaceDetail;
    }

    public ApplyDetail getRefundCommonApplyDetail() {
        return refundCommonApplyDetail;
    }

    public void setRefundCommonApplyDetail(ApplyDetail refundCommonApplyDetail) {
        this.refundCommonApplyDetail = refundCommonApplyDetail;
    }

    /**
     * needOriginalData and reapply both default to false.
     */
    public boolean isNeedOriginalData() {
        return needOriginalData;
    }

    public void setNeedOriginalData(boolean needOriginalData) {
        this.needOriginalData = needOriginalData;
    }

    public boolean isReapply() {
        return reapply;
    }

    public void setReapply(boolean reapply) {
        this.reapply = reapply;
    }

    /**
     * refundImgs holds all image resources in a single String, and no parsing happens here.
     */
    public String getRefundImgs() {
        return refundImgs;
    }

    public void setRefundImgs(String refundImgs) {
        this.refundImgs = refundImgs;
    }

    public void setRefundVideo(String refundVideo) {
        this.refundVideo = refundVideo;
    }

    public String getCustomerDesc() {
        return customerDesc;
    }

    public void setCustomerDesc(String customerDesc) {
        this.customerDesc = customerDesc;
    }

    /**
     * realRefundMoneyAfter and realRefundMoneySource are independent fields. Setting one leaves
     * the other unchanged, and both default to 0.0.
     */
    public double getRealRefundMoneyAfter() {
        return realRefundMoneyAfter;
    }

    public void setRealRefundMoneyAfter(double realRefundMoneyAfter) {
        this.realRefundMoneyAfter = realRefundMoneyAfter;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public double getItemTotalPrice() {
        return itemTotalPrice;
    }

    public void setItemTotalPrice(double itemTotalPrice) {
        this.itemTotalPrice = itemTotalPrice;
    }

    public String getFruitRatioCode() {
        return fruitRatioCode;
    }

    public void setFruitRatioCode(String fruitRatioCode) {
        this.fruitRatioCode = fruitRatioCode;
    }

    public double getRealRefundMoneySource() {
        return realRefundMoneySource;
    }

    public void setRealRefundMoneySource(double realRefundMoneySource) {
        this.realRefundMoneySource = realRefundMoneySource;
    }

    /**
     * Null means unset: the field starts null, and setFrontRefundType turns 0 into null.
     */
    public Integer getFrontRefundType() {
        return frontRefundType;
    }

    /**
     * 0 clears the field and any other value is stored. For example, 3 makes the getter return 3,
     * and 0 makes it return null.
     */
    public void setFrontRefundType(int frontRefundType) {
        if(frontRefundType!= 0){
            this.frontRefundType=new Integer(frontRefundType);
        }else{
            this.frontRefundType=null;
        }
    }

    public Integer getReceivedStatus() {
        return receivedStatus;
    }

    /**
     * Follows the same zero-as-unset rule as setFrontRefundType: for example, 0 gives null and 2
     * gives 2.
     */
    public void setReceivedStatus(int receivedStatus) {
        if(receivedStatus != 0){
            this.receivedStatus=new Integer(receivedStatus);
        }else {
            this.receivedStatus=null;
        }
    }

    public Integer getRefundReason() {
        return refundReason;
    }

    /**
     * Zero becomes null, so getRefundReason can still return null after this setter has run.
     */
    public void setRefundReason(int refundReason) {
        if(refundReason !=0){
            this.refundReason=new Integer(refundReason);
        }else {
            this.refundReason=null;
        }
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
