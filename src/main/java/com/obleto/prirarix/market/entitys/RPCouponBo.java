/*
 * Response model for a red packet draw result. The coupon bean defaults its counts to 0.
 */
package com.obleto.prirarix.market.entitys;

import android.text.TextUtils;

public class RPCouponBo {
    public int errorCode;
    public String errorMessage;
    public CouponBean data;

    public static class CouponBean {
        public int winning = 0;
        public int couponNum = 0;
        public String couponValue;
        public int fundValue = 0;
        public int fundNum = 0;

        // 各项奖励数值之和为0时视为异常
        public boolean isException() {
            double couponV = 0d;
            try {
                // A null, empty or unparsable couponValue counts as 0. For example, "2.5" with all
                // counts 0 sums to 2.5, which is not an exception, and winning is left out of the
                // sum.
                couponV = TextUtils.isEmpty(couponValue) ? 0 : Double.valueOf(couponValue);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return couponV + couponNum + fundValue + fundNum == 0;
        }
    }
}
