/*
 * Holds one member's performance record: registration time, contact, test score, sales and refund
 * figures, and a bill count used for summaries. Most fields have plain accessors. getIsBill is the
 * exception: it turns the stored int into a display word instead of returning the number.
 */
package com.prirarix.obleto.bo;

import java.io.Serializable;

public class PerformanceInfoBo implements Serializable {

    private static final long serialVersionUID = -2024590310762211255L;
    /**
     * Can only be read, through getIsTest; this class has no setter for it.
     */
    private int isTest;
    private String inviteName; // 邀请人名

    
    /*****************详情**********************/
    private long registerTime;// 注册时间
    private String weixin; // 微信

    private String userName; 
    private int testScore; // 考试分数
    private double sales; // 销售额
    /**
     * Stored exactly as given; the class does no scaling or rounding of the value.
     */
    private double refund; // 退货率 
    private int isBill; // 是否开过单：0-未开单，1-开单
    
    /*****************汇总**********************/
    private int billNum; // 开单数目
    
    public int getIsTest() {
        return isTest;
    }
    
    public int getBillNum() {
        return billNum;
    }
    public void setBillNum(int billNum) {
        this.billNum = billNum;
    }
    public String getInviteName() {
        return inviteName;
    }
    public void setInviteName(String inviteName) {
        this.inviteName = inviteName;
    }
    public long getRegisterTime() {
        return registerTime;
    }
    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }
    public String getWeixin() {
        return weixin;
    }
    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }
    public String getUserName() {
        return userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public int getTestScore() {
        return testScore;
    }
    public void setTestScore(int testScore) {
        this.testScore = testScore;
    }
    public double getSales() {
        return sales;
    }
    public void setSales(double sales) {
        this.sales = sales;
    }
    public double getRefund() {
        return refund;
    }
    public void setRefund(double refund) {
        this.refund = refund;
    }
    
    /**
     * Returns text, not the int: 0 gives "否" (no), and any other value, such as 1, 2 or -1, gives
     * "是" (yes). A field that was never set holds 0, so it shows as no.
     */
    public String getIsBill() {
        return isBill == 0 ? "否" : "是";
    }
    /**
     * Takes an int while the getter returns a String, so isBill does not behave as a property of a
     * single type.
     */
    public void setIsBill(int isBill) {
        this.isBill = isBill;
    }
    
    
}
