/*
 * Response object whose data is one RefundAmountData. That object holds a breakdown of refund
 * amounts as doubles: item total, maximum refundable, refund money, cash, balance, coupon, tax and
 * logistics parts. It also holds an int integralNum and a description text. No code here computes,
 * sums or checks the relations between these amounts. Each value is stored and returned exactly as
 * it was set, so any consistency between them depends on what fills the object.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 类名：RefundAmountBo
 */

public class RefundAmountBo extends BaseYJBo{

    /**
     * Every amount is a double that defaults to 0.0 when never set, so a zero cannot be told apart
     * from a value that was never supplied.
     */
    public static class RefundAmountData{
        /**
         * The one integer count among the double amounts. It defaults to 0.
         */
        private int integralNum;
        private double itemTotalPrice;//商品总金额
        private String refundMoneyDesc;//退款金额描述
        private double refundableMoney;//最大可退款金额
        private double returnBalance;//退用户余额
        private double returnCash;
        private double returnCouponMoney;//退还优惠券金额
        private double returnMoney;//退款金额
        private double returnTaxMoney;//退还税费
        private double totalAbleMoney;//用户支付的总金额
        private double wuliuFee;//退物流费

        public int getIntegralNum() {
            return integralNum;
        }

        public double getItemTotalPrice() {
            return itemTotalPrice;
        }

        public String getRefundMoneyDesc() {
            return refundMoneyDesc;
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

        public double getReturnCouponMoney() {
            return returnCouponMoney;
        }

        public double getReturnMoney() {
            return returnMoney;
        }

        public double getReturnTaxMoney() {
            return returnTaxMoney;
        }

        public double getTotalAbleMoney() {
            return totalAbleMoney;
        }

        public double getWuliuFee() {
            return wuliuFee;
        }

        public void setIntegralNum(int integralNum) {
            this.integralNum = integralNum;
        }

        public void setItemTotalPrice(double itemTotalPrice) {
            this.itemTotalPrice = itemTotalPrice;
        }

        public void setRefundMoneyDesc(String refundMoneyDesc) {
            this.refundMoneyDesc = refundMoneyDesc;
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

        public void setReturnCouponMoney(double returnCouponMoney) {
            this.returnCouponMoney = returnCouponMoney;
        }

        public void setReturnMoney(double returnMoney) {
            this.returnMoney = returnMoney;
        }

        public void setReturnTaxMoney(double returnTaxMoney) {
            this.returnTaxMoney = returnTaxMoney;
        }

        public void setTotalAbleMoney(double totalAbleMoney) {
            this.totalAbleMoney = totalAbleMoney;
        }

        public void setWuliuFee(double wuliuFee) {
            this.wuliuFee = wuliuFee;
        }
    }

    /**
     * Null until setData is called or the field is otherwise filled. getData returns it unchanged,
     * so callers must check for null.
     */
    private RefundAmountData data;

    public RefundAmountData getData() {
        return data;
    }

    public void setData(RefundAmountData data) {
        this.data = data;
    }
}
