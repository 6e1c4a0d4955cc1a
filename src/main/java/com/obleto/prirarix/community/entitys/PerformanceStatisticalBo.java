/*
 * Statistics counts extending BaseYJBo, kept as five pairs of counters: billAll/unbillAll,
 * bill/unbill, qualify/unqualify, refund/notRefund and tested/notTested. Each pair has a getAll…
 * method that adds its two sides, so a total is computed on each read and never stored. Plain
 * getters and setters handle the single counters, and no setter checks its value, so a total is
 * only as right as the two counts behind it.
 */
package com.obleto.prirarix.community.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class PerformanceStatisticalBo extends BaseYJBo{

    /**
     * 全部开单数
     */
    private int billAllCount ;
    /**
     * 已开单数
     */
    private int billCount ;
    /**
     * 退款数
     */
    private int refundCount ;
    /**
     * 未通过
     */
    private int unqualifyCount ;
    /**
     * 未开单数
     */
    private int unbillAllCount ;
    /**
     * 未开单数
     */
    private int unbillCount ;
    /**
     * 未退款数
     */
    private int notRefundCount ;
    /**
     * 已通过
     */
    private int qualifyCount ;
    /**
     * 未测试数
     */
    private int notTested ;
    /**
     * 已测试数
     */
    private int tested ;

    /**
     * Sum of billAllCount and unbillAllCount: 7 and 3 give 10. This is int addition, so a sum
     * above Integer.MAX_VALUE wraps to a negative number.
     */
    public int getAllBillAllCount(){
        return (billAllCount + unbillAllCount);
    }

    /**
     * Pairs billCount with unbillCount. This pair is separate from the billAllCount pair, so the
     * two totals can differ.
     */
    public int getAllBillCount(){
        return (billCount + unbillCount);
    }

    /**
     * Sum of qualifyCount and unqualifyCount: 5 passed and 2 failed give 7.
     */
    public int getAllQualifyCount(){
        return (qualifyCount + unqualifyCount);
    }

    /**
     * Sum of refundCount and notRefundCount, computed again on each call.
     */
    public int getAllRefundCount(){
        return (refundCount + notRefundCount);
    }

    /**
     * Sum of tested and notTested: 4 tested and 6 untested give 10.
     */
    public int getAllTested(){
        return (tested + notTested);
    }

    public int getBillAllCount() {
        return billAllCount;
    }

    public int getBillCount() {
        return billCount;
    }

    public int getNotRefundCount() {
        return notRefundCount;
    }

    public int getNotTested() {
        return notTested;
    }

    public int getQualifyCount() {
        return qualifyCount;
    }

    public int getRefundCount() {
        return refundCount;
    }

    public int getTested() {
        return tested;
    }

    public int getUnbillAllCount() {
        return unbillAllCount;
    }

    public int getUnbillCount() {
        return unbillCount;
    }

    public int getUnqualifyCount() {
        return unqualifyCount;
    }

    public void setBillAllCount(int billAllCount) {
        this.billAllCount = billAllCount;
    }

    public void setBillCount(int billCount) {
        this.billCount = billCount;
    }

    public void setNotRefundCount(int notRefundCount) {
        this.notRefundCount = notRefundCount;
    }

    public void setNotTested(int notTested) {
        this.notTested = notTested;
    }

    public void setQualifyCount(int qualifyCount) {
        this.qualifyCount = qualifyCount;
    }

    public void setRefundCount(int refundCount) {
        this.refundCount = refundCount;
    }

    public void setTested(int tested) {
        this.tested = tested;
    }

    public void setUnbillAllCount(int unbillAllCount) {
        this.unbillAllCount = unbillAllCount;
    }

    public void setUnbillCount(int unbillCount) {
        this.unbillCount = unbillCount;
    }

    public void setUnqualifyCount(int unqualifyCount) {
        this.unqualifyCount = unqualifyCount;
    }

}
