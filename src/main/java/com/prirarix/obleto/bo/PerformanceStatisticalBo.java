/*
 * Holds paired counts for billing, qualification, testing and refunds, each pair split into a yes
 * count and a no count. The getAll methods add the two counts of a pair. They are computed on
 * every call from the stored fields, so they always reflect the latest setters.
 */
package com.prirarix.obleto.bo;

public class PerformanceStatisticalBo extends BaseObject {
    private int billCount;
    private int unbillCount;
    private int qualifyCount;
    private int unqualifyCount;
    private int tested;
    private int notTested;
    /**
     * A second billing pair, kept separate from billCount and unbillCount; the class does not
     * relate the two pairs.
     */
    private int billAllCount;
    private int unbillAllCount;
    private int refundCount;
    private int notRefundCount;


    /**
     * Adds the pair with int arithmetic: for example, 12 billed and 8 not billed give 20. A sum
     * above Integer.MAX_VALUE wraps around to a negative number.
     */
    public int getAllBillCount(){
        return billCount + unbillCount;
    }
    public int getAllQualifyCount(){
        return qualifyCount + unqualifyCount;
    }
    public int getAllTested(){
        return tested + notTested;
    }

    public int getAllRefundCount() {
        return refundCount + notRefundCount;
    }
    /**
     * Adds billAllCount and unbillAllCount; this pair is separate from the one summed by
     * getAllBillCount.
     */
    public int getAllBillAllCount() {
        return billAllCount + unbillAllCount;
    }

    
    public int getBillCount() {
        return billCount;
    }

    public void setBillCount(int billCount) {
        this.billCount = billCount;
    }

    public int getUnbillCount() {
        return unbillCount;
    }

    public void setUnbillCount(int unbillCount) {
        this.unbillCount = unbillCount;
    }

    public int getQualifyCount() {
        return qualifyCount;
    }

    public void setQualifyCount(int qualifyCount) {
        this.qualifyCount = qualifyCount;
    }

    public int getUnqualifyCount() {
        return unqualifyCount;
    }

    public void setUnqualifyCount(int unqualifyCount) {
        this.unqualifyCount = unqualifyCount;
    }



    public int getTested() {
        return tested;
    }


    public void setTested(int tested) {
        this.tested = tested;
    }


    public int getNotTested() {
        return notTested;
    }


    public void setNotTested(int notTested) {
        this.notTested = notTested;
    }


    public int getRefundCount() {
        return refundCount;
    }


    public void setRefundCount(int refundCount) {
        this.refundCount = refundCount;
    }


    public int getNotRefundCount() {
        return notRefundCount;
    }


    public void setNotRefundCount(int notRefundCount) {
        this.notRefundCount = notRefundCount;
    }


    public int getBillAllCount() {
        return billAllCount;
    }


    public void setBillAllCount(int billAllCount) {
        this.billAllCount = billAllCount;
    }


    public int getUnbillAllCount() {
        return unbillAllCount;
    }


    public void setUnbillAllCount(int unbillAllCount) {
        this.unbillAllCount = unbillAllCount;
    }

    
    
    
}
