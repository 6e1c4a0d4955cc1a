/*
 * Holds summary figures as public fields; several numeric ones start at -1 instead of 0.
 */
package com.prirarix.obleto.bo;

public class MineHeadBo implements Cloneable {
    public String cloudBean;
    public int showTotalAmount;
    public double totalAmount = -1;
    public double coinCount = -1;
    public String couponCount = "-1";
    public boolean needShowCoin;
    public boolean needShowCoupon;
    public String couponTipImageUrl = "";
    public String fullCouponUserIds = "";
    public long createTimeForCoupon = 0l;
    public String starBean;
    public String totalScore = "0";
    public double totalIncome;
    @Override
    public MineHeadBo clone() {
        try {
            return (MineHeadBo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
