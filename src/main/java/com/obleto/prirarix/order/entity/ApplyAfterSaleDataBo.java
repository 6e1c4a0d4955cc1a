/*
 * Holds the data for one after-sale application: a wrapper around ApplyAfterSaleData, which
 * carries amounts, quantity limits, option lists (refund types, goods-received statuses, refund
 * reasons, fruit ratios, card coupons) and the currently chosen codes. Besides plain accessors,
 * ApplyAfterSaleData picks default selections. getDefaultReturnType, getDefaultReceivedStatus and
 * getDefaultRefundReason either look up a stored nonzero code in its list or fall back to a list's
 * sole entry, depending on the isReselect and isForm flags and on list sizes. getReturnMoneyNew
 * checks the client-side fruit-ratio list, which its getter creates lazily, to decide whether to
 * report zero.
 */
package com.obleto.prirarix.order.entity;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Wraps a single ApplyAfterSaleData; data stays null until setData is called, so readers of
 * getData must handle null.
 */
public class ApplyAfterSaleDataBo extends BaseYJBo {
    private ApplyAfterSaleData data;

    public ApplyAfterSaleData getData() {
        return data;
    }

    public void setData(ApplyAfterSaleData data) {
        this.data = data;
    }

    /**
     * Declared without static, so each instance belongs to an enclosing ApplyAfterSaleDataBo and
     * must be created as outer.new CardCouponBean(), unlike the other nested beans here.
     */
    public class CardCouponBean implements Serializable{
        private String barcode;
        private String cardNo;
        private String cardStatus;
        private String cardStatusDesc;
        /**
         * With accessors named isCheck and setCheck, accessor-based mappers see this as the
         * property check, while field-based ones see isCheck.
         */
        private boolean isCheck;
        private String orderId;
        private String subOrderId;

        public String getBarcode() {
            return barcode;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getCardStatus() {
            return cardStatus;
        }

        public String getCardStatusDesc() {
            return cardStatusDesc;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getSubOrderId() {
            return subOrderId;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setCardStatus(String cardStatus) {
            this.cardStatus = cardStatus;
        }

        public void setCardStatusDesc(String cardStatusDesc) {
            this.cardStatusDesc = cardStatusDesc;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setSubOrderId(String subOrderId) {
            this.subOrderId = subOrderId;
        }
    }

    /**
     * Static, so it can be built on its own; the same type fills both fruitRatioBeanList and
     * fruitRatioBeanListNew of ApplyAfterSaleData.
     */
    public static class FruitRatioBean implements Serializable {
        private String fruitRatioCode;
        private String fruitRatioCodeDesc;
        /**
         * Exposed through isSelected and setSelected, so the accessor-based property name is
         * selected.
         */
        private boolean isSelected;

        public String getFruitRatioCode() {
            return fruitRatioCode;
        }

        public String getFruitRatioCodeDesc() {
            return fruitRatioCodeDesc;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setFruitRatioCode(String fruitRatioCode) {
            this.fruitRatioCode = fruitRatioCode;
        }

        public void setFruitRatioCodeDesc(String fruitRatioCodeDesc) {
            this.fruitRatioCodeDesc = fruitRatioCodeDesc;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

    /**
     * An option in refundReasonList; its identity is the integer refundReason code, which
     * getDefaultRefundReason matches against ApplyAfterSaleData.refundReason.
     */
    public static class RefundReason implements Serializable {
        private int commentRequired;
        private String desc;
        private String exampleUrl;
        private int imgRequired;
        private int isReason;
        private String reasonName;
        private int refundReason;
        private String specialDeclare;

        /**
         * Equality looks only at the refundReason code: two entries with code 3 but different
         * names or texts are equal, so a HashSet keeps one of them, and the getClass check keeps
         * subclass instances unequal to plain ones.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass())
                return false;
            RefundReason that = (RefundReason) o;
            return refundReason == that.refundReason;
        }

        public int getCommentRequired() {
            return commentRequired;
        }

        public String getDesc() {
            return desc;
        }

        public String getExampleUrl() {
            return exampleUrl;
        }

        public int getImgRequired() {
            return imgRequired;
        }

        public int getIsReason() {
            return isReason;
        }

        public String getReasonName() {
            return reasonName;
        }

        public int getRefundReason() {
            return refundReason;
        }

        public String getSpecialDeclare() {
            return specialDeclare;
        }

        /**
         * Hashes the same single field that equals compares, which keeps equal reasons in the same
         * hash bucket; change both together.
         */
        @Override
        public int hashCode() {
            return Objects.hash(refundReason);
        }

        public void setCommentRequired(int commentRequired) {
            this.commentRequired = commentRequired;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setExampleUrl(String exampleUrl) {
            this.exampleUrl = exampleUrl;
        }

        public void setImgRequired(int imgRequired) {
            this.imgRequired = imgRequired;
        }

        public void setIsReason(int isReason) {
            this.isReason = isReason;
        }

        public void setReasonName(String reasonName) {
            this.reasonName = reasonName;
        }

        public void setRefundReason(int refundReason) {
            this.refundReason = refundReason;
        }

        public void setSpecialDeclare(String specialDeclare) {
            this.specialDeclare = specialDeclare;
        }
    }

    /**
     * One goods-received option; getDefaultReceivedStatus compares its key with
     * ApplyAfterSaleData.receivedStatus.
     */
    public static class ReceivedStatus implements Serializable {
        private int key;
        private String value;

        public int getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Payload of the form: scalar amounts and limits, option lists that may be null or empty, and
     * the chosen codes frontRefundType, receivedStatus and refundReason, where the default pickers
     * treat 0 as no stored choice.
     */
    public static class ApplyAfterSaleData implements Serializable {
        private String barcode;//条码
        /**
         * currentRefundNum is not checked against minRefundNum or maxRefundNum anywhere in this
         * class; any range check falls to callers.
         */
        private int currentRefundNum;//此次申请数量
        private String customerDesc;//客服提示描述
        /**
         * Zero makes getDefaultReturnType skip its lookup and return null.
         */
        private int frontRefundType;//退款方式
        /**
         * Besides serving getDefaultReturnType, this list having exactly one entry is a condition
         * for the re-select defaults of receivedStatus and refundReason.
         */
        private List<AfterSaleTypeBo.RefundType> frontRefundTypeList;//退款方式列表
        private List<FruitRatioBean> fruitRatioBeanList;//水果比例
        /**
         * Read through getFruitRatioBeanListNew, which replaces null with a new list;
         * getReturnMoneyNew depends on whether it is empty.
         */
        private List<FruitRatioBean> fruitRatioBeanListNew;//水果比例 非后台接口返回的数据 是前端添加的值
        private boolean notShowUpdateMoneyButton;//是否修改退款金额
        private int integralNum;//可退云豆数
        /**
         * Holds CardCouponBean elements, which as inner beans each refer to an enclosing
         * ApplyAfterSaleDataBo.
         */
        private List<CardCouponBean> cardCouponBeanList;
        private AfterSaleItemBo itemBo;
        private double itemTotalPrice;//可退金额
        private int maxRefundNum;//最大可退数额
        private int minRefundNum;//最小可退数额
        private String orderId;//订单id
        /**
         * Zero means no stored status, and getDefaultReceivedStatus then skips matching by key.
         */
        private int receivedStatus;//货物状态
        private List<ReceivedStatus> receivedStatusList;//货物状态列表
        private ApplyAfterSaleReplaceDataBo refundCommonReplaceView;//替换数据
        private List<String> refundImgs;//图片列表
        private String refundMoneyDesc;//退款金额描述
        /**
         * Zero means no stored reason, and getDefaultRefundReason then skips matching by code.
         */
        private int refundReason;//申请售后原因
        private List<RefundReason> refundReasonList;//申请售后原因列表
        private String refundRuleDeclare;//退款规则声明
        private String refundVideo;//售后视频
        private double refundableMoney;//可退款金额
        private double returnBalance;//退回余额
        private double returnCash;//退回现金
        private String returnCouponDeclare;//优惠券描述
        private double returnCouponMoney;//退回优惠券
        private int returnId;//售后id
        private double returnMoney;//可退款现金
        private String returnMoneyDeclare;//退款规则描述
        private String returnNumDeclare;//可退货数量描述
        private double returnTaxMoney;//可退税费
        private String subOrderId;//子订单id
        private String tips;//提示
        private String token;//提交申请售后时带上的token
        private double totalAbleMoney;//可退款总额
        private double wuliuFee;//物流费用
        private boolean hiddenCurrentRefundNum;//是否隐藏申请数量
        private boolean hiddenReceivedStatusList;//是否隐藏货物状态


        public String getBarcode() {
            return barcode;
        }

        public List<CardCouponBean> getCardCouponBeanList() {
            return cardCouponBeanList;
        }

        public int getCurrentRefundNum() {
            return currentRefundNum;
        }

        public String getCustomerDesc() {
            return customerDesc;
        }

        /**
         * Picks a status to preselect. A null or empty list gives null. With isReselect and isForm
         * both true and a nonzero receivedStatus, the entry whose key equals it is returned.
         * Otherwise only the non-form path picks: without reselect, a list of exactly one status
         * gives that status; with reselect, the refund-type list must also hold exactly one entry.
         * Example: list [key 2], two refund types, isForm false, isReselect true gives null; with
         * isReselect false it gives the key 2 entry.
         */
        public final ReceivedStatus getDefaultReceivedStatus(boolean isReselect,boolean isForm) {
            if(CollectionUtils.isEmpty(receivedStatusList))
                return null;
            // If no entry matches the stored key, control falls through, and since isForm is true
            // here the method ends with null.
            if(isReselect && isForm && receivedStatus != 0){
                // Matching is int equality on the key; when keys repeat, the first in list order
                // is returned.
                for (ReceivedStatus status : receivedStatusList) {
                    if (status.getKey() == receivedStatus)
                        return status;
                }
            }
            // Non-form path: fall back to a sole entry instead of a stored key.
            if(!isForm){
                if(!isReselect){
                    // Non-reselect case: only the number of statuses matters; two or more give
                    // null.
                    return receivedStatusList.size() == 1?receivedStatusList.get(0):null;
                }
                // Reselect case: both lists must hold exactly one entry; a null refund-type list
                // yields null rather than an exception.
                return !CollectionUtils.isEmpty(frontRefundTypeList) && frontRefundTypeList.size() == 1
                        && receivedStatusList.size() == 1?receivedStatusList.get(0):null;
            }
            // Reached only when isForm is true and no stored match was found, so form calls never
            // get a single-entry fallback.
            return null;
        }

        /**
         * Same selection scheme as getDefaultReceivedStatus but returning a reason. The
         * single-entry fallback needs exactly one received status and exactly one reason, plus
         * exactly one refund type when re-selecting. Example: one status, reasons [4, 7], isForm
         * false gives null; with reasons [4] alone and isReselect false it gives reason 4.
         */
        public final RefundReason getDefaultRefundReason(boolean isReselect,boolean isForm) {
            // Both lists are checked up front, so even the stored-code lookup returns null when
            // there are reasons but no received statuses.
            if(CollectionUtils.isEmpty(receivedStatusList)|| CollectionUtils.isEmpty(refundReasonList) ){
                return null;
            }

            // The first match in list order wins; later entries with the same code are never
            // returned. With no match, an isForm call ends with null.
            if(isReselect && isForm && refundReason != 0){
                for (RefundReason reason : refundReasonList) {
                    if (reason.getRefundReason() == refundReason)
                        return reason;
                }
            }


            // isReceivedSingle is computed once and shared by both non-form sub-cases.
            if(!isForm) {
                boolean isReceivedSingle = receivedStatusList.size() == 1; //只有一个货物状态
                if(!isReselect){
                    return isReceivedSingle && refundReasonList.size() == 1?refundReasonList.get(0):null;
                }
                return !CollectionUtils.isEmpty(frontRefundTypeList) && frontRefundTypeList.size() == 1
                        && isReceivedSingle && refundReasonList.size() == 1?refundReasonList.get(0):null;
            }

            return null;
        }

        /**
         * Returns the refund type whose key equals frontRefundType, first in list order; null when
         * frontRefundType is 0, the list is null or empty, or no key matches.
         */
        public final AfterSaleTypeBo.RefundType getDefaultReturnType() {
            if(frontRefundType != 0 && !CollectionUtils.isEmpty(frontRefundTypeList)){
                for (AfterSaleTypeBo.RefundType type : frontRefundTypeList) {
                    if (type.getKey() == frontRefundType)
                        return type;
                }
            }

            return null;
        }

        public int getFrontRefundType() {
            return frontRefundType;
        }

        public List<AfterSaleTypeBo.RefundType> getFrontRefundTypeList() {
            return frontRefundTypeList;
        }

        public List<FruitRatioBean> getFruitRatioBeanList() {
            return fruitRatioBeanList;
        }

        /**
         * Lazily creates and stores an empty ArrayList, so the result is never null and is the
         * stored list itself; items callers add stay in this object and change what
         * getReturnMoneyNew returns.
         */
        public List<FruitRatioBean> getFruitRatioBeanListNew() {
            if(fruitRatioBeanListNew == null){
                fruitRatioBeanListNew = new ArrayList<>();
            }

            return fruitRatioBeanListNew;
        }

        public int getIntegralNum() {
            return integralNum;
        }

        public AfterSaleItemBo getItemBo() {
            return itemBo;
        }

        public double getItemTotalPrice() {
            return itemTotalPrice;
        }

        public int getMaxRefundNum() {
            return maxRefundNum;
        }

        public int getMinRefundNum() {
            return minRefundNum;
        }

        public String getOrderId() {
            return orderId;
        }

        public int getReceivedStatus() {
            return receivedStatus;
        }

        public List<ReceivedStatus> getReceivedStatusList() {
            return receivedStatusList;
        }

        public ApplyAfterSaleReplaceDataBo getRefundCommonReplaceView() {
            return refundCommonReplaceView;
        }

        public List<String> getRefundImgs() {
            return refundImgs;
        }

        public String getRefundMoneyDesc() {
            return refundMoneyDesc;
        }

        public int getRefundReason() {
            return refundReason;
        }

        public List<RefundReason> getRefundReasonList() {
            return refundReasonList;
        }

        public String getRefundRuleDeclare() {
            return refundRuleDeclare;
        }

        public String getRefundVideo() {
            return refundVideo;
        }

        public double getRefundableMoney() {
            return refundableMoney;
        }

        public double getReturnBalance() {
            return returnBalance;
        }

        public double getReturnCash() {
            return returnCash;
        }

        public String getReturnCouponDeclare() {
            return returnCouponDeclare;
        }

        public double getReturnCouponMoney() {
            return returnCouponMoney;
        }

        public int getReturnId() {
            return returnId;
        }

        public double getReturnMoney() {
            return returnMoney;
        }

        public String getReturnMoneyDeclare() {
            return returnMoneyDeclare;
        }

        /**
         * Returns 0 when the new fruit-ratio list has entries and StringUtils.isNullOrEmpty(hint)
         * holds, without changing the stored returnMoney. Example: returnMoney 12.5, one
         * fruit-ratio entry and hint "" give 0.0, while the same data with hint "x" gives 12.5.
         * Calling this also creates the fruit-ratio list if it was null.
         */
        public double getReturnMoneyNew(String hint) {
            // The list check runs first, so the hint is only tested when fruit-ratio entries
            // exist.
            if(!getFruitRatioBeanListNew().isEmpty() && StringUtils.isNullOrEmpty(hint)  ){
                return 0d;
            }

            return returnMoney;
        }

        public String getReturnNumDeclare() {
            return returnNumDeclare;
        }

        public double getReturnTaxMoney() {
            return returnTaxMoney;
        }

        public String getSubOrderId() {
            return subOrderId;
        }

        public String getTips() {
            return tips;
        }

        public String getToken() {
            return token;
        }

        public double getTotalAbleMoney() {
            return totalAbleMoney;
        }

        public double getWuliuFee() {
            return wuliuFee;
        }


        public boolean isHiddenCurrentRefundNum() {
            return hiddenCurrentRefundNum;
        }

        public boolean isHiddenReceivedStatusList() {
            return hiddenReceivedStatusList;
        }

        public boolean isNotShowUpdateMoneyButton() {
            return notShowUpdateMoneyButton;
        }

        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public void setCardCouponBeanList(List<CardCouponBean> cardCouponBeanList) {
            this.cardCouponBeanList = cardCouponBeanList;
        }

        public void setCurrentRefundNum(int currentRefundNum) {
            this.currentRefundNum = currentRefundNum;
        }

        public void setCustomerDesc(String customerDesc) {
            this.customerDesc = customerDesc;
        }

        public void setFrontRefundType(int frontRefundType) {
            this.frontRefundType = frontRefundType;
        }

        public void setFrontRefundTypeList(List<AfterSaleTypeBo.RefundType> frontRefundTypeList) {
            this.frontRefundTypeList = frontRefundTypeList;
        }

        public void setFruitRatioBeanList(List<FruitRatioBean> fruitRatioBeanList) {
            this.fruitRatioBeanList = fruitRatioBeanList;
        }

        public void setFruitRatioBeanListNew(List<FruitRatioBean> fruitRatioBeanListNew) {
            this.fruitRatioBeanListNew = fruitRatioBeanListNew;
        }

        public void setHiddenCurrentRefundNum(boolean hiddenCurrentRefundNum) {
            this.hiddenCurrentRefundNum = hiddenCurrentRefundNum;
        }

        public void setHiddenReceivedStatusList(boolean hiddenReceivedStatusList) {
            this.hiddenReceivedStatusList = hiddenReceivedStatusList;
        }

        public void setIntegralNum(int integralNum) {
            this.integralNum = integralNum;
        }

        public void setItemBo(AfterSaleItemBo itemBo) {
            this.itemBo = itemBo;
        }

        public void setItemTotalPrice(double itemTotalPrice) {
            this.itemTotalPrice = itemTotalPrice;
        }

        public void setMaxRefundNum(int maxRefundNum) {
            this.maxRefundNum = maxRefundNum;
        }

        public void setMinRefundNum(int minRefundNum) {
            this.minRefundNum = minRefundNum;
        }

        public void setNotShowUpdateMoneyButton(boolean notShowUpdateMoneyButton) {
            this.notShowUpdateMoneyButton = notShowUpdateMoneyButton;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setReceivedStatus(int receivedStatus) {
            this.receivedStatus = receivedStatus;
        }

        public void setReceivedStatusList(List<ReceivedStatus> receivedStatusList) {
            this.receivedStatusList = receivedStatusList;
        }

        public void setRefundCommonReplaceView(ApplyAfterSaleReplaceDataBo refundCommonReplaceView) {
            this.refundCommonReplaceView = refundCommonReplaceView;
        }

        public void setRefundImgs(List<String> refundImgs) {
            this.refundImgs = refundImgs;
        }

        public void setRefundMoneyDesc(String refundMoneyDesc) {
            this.refundMoneyDesc = refundMoneyDesc;
        }

        public void setRefundReason(int refundReason) {
            this.refundReason = refundReason;
        }

        public void setRefundReasonList(List<RefundReason> refundReasonList) {
            this.refundReasonList = refundReasonList;
        }

        public void setRefundRuleDeclare(String refundRuleDeclare) {
            this.refundRuleDeclare = refundRuleDeclare;
        }



        public void setRefundableMoney(double refundableMoney) {
            this.refundableMoney = refundableMoney;
        }

        public void setReturnBalance(double returnBalance) {
            this.returnBalance = returnBalance;
        }

        public void setReturnCash(double returnCash) {
            this.returnCash = returnCash;
        }

        public void setReturnCouponDeclare(String returnCouponDeclare) {
            this.returnCouponDeclare = returnCouponDeclare;
        }

        public void setReturnCouponMoney(double returnCouponMoney) {
            this.returnCouponMoney = returnCouponMoney;
        }

        public void setReturnId(int returnId) {
            this.returnId = returnId;
        }

        public void setReturnMoney(double returnMoney) {
            this.returnMoney = returnMoney;
        }

        public void setReturnMoneyDeclare(String returnMoneyDeclare) {
            this.returnMoneyDeclare = returnMoneyDeclare;
        }

        public void setReturnNumDeclare(String returnNumDeclare) {
            this.returnNumDeclare = returnNumDeclare;
        }

        public void setReturnTaxMoney(double returnTaxMoney) {
            this.returnTaxMoney = returnTaxMoney;
        }

        public void setSubOrderId(String subOrderId) {
            this.subOrderId = subOrderId;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setTotalAbleMoney(double totalAbleMoney) {
            this.totalAbleMoney = totalAbleMoney;
        }

        public void setWuliuFee(double wuliuFee) {
            this.wuliuFee = wuliuFee;
        }

    }

}
