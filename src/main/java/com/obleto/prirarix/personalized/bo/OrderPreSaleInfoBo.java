/*
 * Carries the deposit-and-balance state of a presale order: amounts due and paid, payment types,
 * payment windows and completion times, stage and status codes, shipping terms and display texts.
 * Every field is set and read as given; the class computes nothing, and no setter checks ranges,
 * so codes outside the documented values pass through unchanged. The two payment-type description
 * getters swap a null or empty value for the text "无", while toString prints the raw fields, so a
 * log line can show null where the getter shows "无".
 */
package com.obleto.prirarix.personalized.bo;

import android.text.TextUtils;

public class OrderPreSaleInfoBo {

    /**
     * 订金
     */
    private double advanceMoney;
    /**
     * 订金支付方式
     */
    private int advanceMoneyPayType;
    /**
     * 定金支付方式描述
     */
    private String advanceMoneyPayTypeVal;
    /**
     * 尾款支付开始时间
     */
    private long finalMoneyPayStartTime;
    /**
     * 尾款支付结束时间
     */
    private long finalMoneyPayEndTime;
    /**
     * 尾款
     */
    private double finalMoney;
    /**
     * 尾款支付方式
     */
    private int finalMoneyPayType;
    /**
     * 尾款支付方式描述
     */
    private String finalMoneyPayTypeVal;
    /**
     * 实付定金(不计算退款)
     */
    private double payAdvanceMoney;
    /**
     * 定金付款完成时间
     */


    private long payAdvanceMoneyTime;



    /*
    * 实付尾款
    * */
    private double payFinalMoney;
    /*
     *尾款付款完成时间
     * */
    private long payFinalMoneyTime;
    /*
    * 当前时间
    * */
    private long currentTime;
    /*
    * 订单状态（前台相对简化的状态，可直接显示）
    *
    */
    private int status;
    /*
    * 发货方式（1|所有定金支付成功且不支持预售退库存，2|所有尾款支付成功）
    * */
    private int shipmentsType;
    /**
     * Like the other long times here it is kept as given, with no unit conversion and no check
     * against currentTime in this class.
     */
    private long shipmentsTime;
    /**
     * Shipping day count; no relation to shipmentsTime is enforced here.
     */
    private int shipmentsDay;
    /**
     * 当前阶段(1-定金支付阶段、2-尾款支付阶段)
     */
    private int stage;
    /**
     * 定金支付情况 0 - 无需支付 1 -待支付 2 - 已支付 3 - 已退款
     */
    private int advanceStatus;
    /**
     * 尾款支付情况 0 - 无需支付 1 -待支付 2 - 已支付 3 - 已退款
     */
    private int finalStatus;
    /**
     * 尾款支付时间
     */
    private String finalPayTimeVal;

    /**
     * 尾款支付时间
     */
    private String finalPayTimeValTwo;
    /**
     * 定金状态描述
     */
    private String advanceStatusVal;
    /**
     * Display text for finalStatus; it is not derived from the code, so the two can be set to
     * different meanings.
     */
    private String finalStatusVal;

    /**
     * 定金不退说明
     */
    private String depositRefundVal;

    /**
     * 定金规则描述
     */
    private String depositRulesVal;

    /**
     * 定金金额说明
     */
    private String depositText;

    /**
     * Returned as stored, null included; unlike the pay-type getters it has no fallback text.
     */
    public String getFinalPayTimeValTwo() {
        return finalPayTimeValTwo;
    }

    public String getDepositRefundVal() {
        return depositRefundVal;
    }

    public void setDepositRefundVal(String depositRefundVal) {
        this.depositRefundVal = depositRefundVal;
    }

    public String getDepositRulesVal() {
        return depositRulesVal;
    }

    public void setDepositRulesVal(String depositRulesVal) {
        this.depositRulesVal = depositRulesVal;
    }

    public String getFinalStatusVal() {
        return finalStatusVal;
    }

    public void setFinalStatusVal(String finalStatusVal) {
        this.finalStatusVal = finalStatusVal;
    }

    public String getAdvanceStatusVal() {
        return advanceStatusVal;
    }

    public void setAdvanceStatusVal(String advanceStatusVal) {
        this.advanceStatusVal = advanceStatusVal;
    }

    public int getAdvanceStatus() {
        return advanceStatus;
    }

    /**
     * Accepts any int; the documented codes run from 0 to 3.
     */
    public void setAdvanceStatus(int advanceStatus) {
        this.advanceStatus = advanceStatus;
    }

    public int getFinalStatus() {
        return finalStatus;
    }

    /**
     * Same 0 to 3 codes as advanceStatus, stored without a check.
     */
    public void setFinalStatus(int finalStatus) {
        this.finalStatus = finalStatus;
    }

    /**
     * Returns the time set on this object, not the device clock, so any stage or window check done
     * by callers uses the value that came with the data.
     */
    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public double getAdvanceMoney() {
        return advanceMoney;
    }

    /**
     * Amounts are doubles, so sums such as advanceMoney plus finalMoney can carry binary rounding
     * error; nothing here rounds them.
     */
    public void setAdvanceMoney(double advanceMoney) {
        this.advanceMoney = advanceMoney;
    }

    public int getAdvanceMoneyPayType() {
        return advanceMoneyPayType;
    }

    public void setAdvanceMoneyPayType(int advanceMoneyPayType) {
        this.advanceMoneyPayType = advanceMoneyPayType;
    }

    public String getAdvanceMoneyPayTypeVal() {
        // TextUtils.isEmpty treats both null and "" as empty, so either gives "无"; a value such as
        // " " is not empty and is returned as is.
        return TextUtils.isEmpty(advanceMoneyPayTypeVal) ? "无" : advanceMoneyPayTypeVal;
    }

    /**
     * The raw value, null included, is kept; the fallback is applied only on read.
     */
    public void setAdvanceMoneyPayTypeVal(String advanceMoneyPayTypeVal) {
        this.advanceMoneyPayTypeVal = advanceMoneyPayTypeVal;
    }

    public long getFinalMoneyPayStartTime() {
        return finalMoneyPayStartTime;
    }

    public void setFinalMoneyPayStartTime(long finalMoneyPayStartTime) {
        this.finalMoneyPayStartTime = finalMoneyPayStartTime;
    }

    public long getFinalMoneyPayEndTime() {
        return finalMoneyPayEndTime;
    }

    public void setFinalMoneyPayEndTime(long finalMoneyPayEndTime) {
        this.finalMoneyPayEndTime = finalMoneyPayEndTime;
    }

    public double getFinalMoney() {
        return finalMoney;
    }

    public void setFinalMoney(double finalMoney) {
        this.finalMoney = finalMoney;
    }

    public int getFinalMoneyPayType() {
        return finalMoneyPayType;
    }

    public void setFinalMoneyPayType(int finalMoneyPayType) {
        this.finalMoneyPayType = finalMoneyPayType;
    }

    public String getFinalMoneyPayTypeVal() {
        // Same fallback as the deposit pay-type text: null or "" gives "无".
        return TextUtils.isEmpty(finalMoneyPayTypeVal) ? "无" : finalMoneyPayTypeVal;
    }

    public void setFinalMoneyPayTypeVal(String finalMoneyPayTypeVal) {
        this.finalMoneyPayTypeVal = finalMoneyPayTypeVal;
    }

    public double getPayAdvanceMoney() {
        return payAdvanceMoney;
    }

    public void setPayAdvanceMoney(double payAdvanceMoney) {
        this.payAdvanceMoney = payAdvanceMoney;
    }

    public long getPayAdvanceMoneyTime() {
        return payAdvanceMoneyTime;
    }

    public void setPayAdvanceMoneyTime(long payAdvanceMoneyTime) {
        this.payAdvanceMoneyTime = payAdvanceMoneyTime;
    }

    public double getPayFinalMoney() {
        return payFinalMoney;
    }

    public void setPayFinalMoney(double payFinalMoney) {
        this.payFinalMoney = payFinalMoney;
    }

    public long getPayFinalMoneyTime() {
        return payFinalMoneyTime;
    }

    public void setPayFinalMoneyTime(long payFinalMoneyTime) {
        this.payFinalMoneyTime = payFinalMoneyTime;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getShipmentsType() {
        return shipmentsType;
    }

    public void setShipmentsType(int shipmentsType) {
        // Documented values are 1 and 2; others are stored unchanged.
        this.shipmentsType = shipmentsType;
    }

    public long getShipmentsTime() {
        return shipmentsTime;
    }

    public void setShipmentsTime(long shipmentsTime) {
        this.shipmentsTime = shipmentsTime;
    }

    public int getShipmentsDay() {
        return shipmentsDay;
    }

    public void setShipmentsDay(int shipmentsDay) {
        this.shipmentsDay = shipmentsDay;
    }

    public int getStage() {
        return stage;
    }

    /**
     * Documented values are 1 for the deposit stage and 2 for the balance stage; any other int is
     * stored unchanged.
     */
    public void setStage(int stage) {
        this.stage = stage;
    }

    public String getFinalPayTimeVal() {
        return finalPayTimeVal;
    }

    public void setFinalPayTimeVal(String finalPayTimeVal) {
        this.finalPayTimeVal = finalPayTimeVal;
    }

    public String getDepositText() {
        return depositText;
    }

    @Override
    public String toString() {
        // Prints amounts, times, codes and the four status and pay-type texts from the raw fields,
        // so the pay-type texts show null rather than "无"; depositRefundVal, depositRulesVal,
        // finalPayTimeVal, finalPayTimeValTwo and depositText are left out.
        return "OrderPreSaleInfoBo{" +
                "advanceMoney=" + advanceMoney +
                ", advanceMoneyPayType=" + advanceMoneyPayType +
                ", finalMoney=" + finalMoney +
                ", finalMoneyPayStartTime=" + finalMoneyPayStartTime +
                ", finalMoneyPayEndTime=" + finalMoneyPayEndTime +
                ", finalMoneyPayType=" + finalMoneyPayType +
                ", payAdvanceMoney=" + payAdvanceMoney +
                ", payAdvanceMoneyTime=" + payAdvanceMoneyTime +
                ", payFinalMoney=" + payFinalMoney +
                ", payFinalMoneyTime=" + payFinalMoneyTime +
                ", status=" + status +
                ", shipmentsType=" + shipmentsType +
                ", shipmentsDay=" + shipmentsDay +
                ", shipmentsTime=" + shipmentsTime +
                ", currentTime=" + currentTime +
                ", stage=" + stage +
                ", advanceStatus=" + advanceStatus +
                ", finalStatus=" + finalStatus +
                ", advanceStatusVal='" + advanceStatusVal + '\'' +
                ", finalStatusVal='" + finalStatusVal + '\'' +
                ", advanceMoneyPayTypeVal='" + advanceMoneyPayTypeVal + '\'' +
                ", finalMoneyPayTypeVal='" + finalMoneyPayTypeVal + '\'' +
                '}';
    }


}
