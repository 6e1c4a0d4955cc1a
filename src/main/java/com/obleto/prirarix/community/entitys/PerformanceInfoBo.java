/*
 * Serializable record for one person's performance row: bill count and bill flag, inviter name,
 * test flag and score, refund, register time, sales, user name and weixin. Most accessors read or
 * write a field directly; getIsBill instead turns its stored int into display text.
 */
package com.obleto.prirarix.community.entitys;

import java.io.Serializable;

public class PerformanceInfoBo implements Serializable {

    private static final long serialVersionUID = -2024590310762211255L;
    private int billNum;
    private String inviteName;
    /**
     * Stored as an int and written through setIsBill, but read back only as text through
     * getIsBill.
     */
    private int isBill ;
    /**
     * No setter is declared for isTest, so it keeps its default 0 unless it is filled without one.
     */
    private int isTest ;
    private double refund;
    private long registerTime;
    private double sales ;
    private int testScore ;
    private String userName;
    private String weixin;

    public int getBillNum() {
        return billNum;
    }

    public String getInviteName() {
        return inviteName;
    }

    /**
     * Maps the stored int to text: 0 gives "否", and any other value, such as 1, 2 or -1, gives
     * "是".
     */
    public String getIsBill() {
        return isBill == 0 ? "否" : "是";
    }

    public int getIsTest() {
        return isTest;
    }

    public double getRefund() {
        return refund;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public double getSales() {
        return sales;
    }

    public int getTestScore() {
        return testScore;
    }

    public String getUserName() {
        return userName;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setBillNum(int billNum) {
        this.billNum = billNum;
    }

    public void setInviteName(String inviteName) {
        this.inviteName = inviteName;
    }

    public void setIsBill(int isBill) {
        this.isBill = isBill;
    }

    public void setRefund(double refund) {
        this.refund = refund;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public void setSales(double sales) {
        this.sales = sales;
    }

    public void setTestScore(int testScore) {
        this.testScore = testScore;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }
}
