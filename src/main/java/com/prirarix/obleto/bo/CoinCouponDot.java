/*
 * Response with a red-dot flag in data. needShowCoin and needShowCopon both return true only when
 * that flag is 1, and false when data is null. Each first overwrites one field of data.
 */
package com.prirarix.obleto.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class CoinCouponDot extends BaseYJBo {
    public DotData data;

    public boolean needShowCoin() {
        if (data == null) {
            return false;
        }
        // This reset runs before the flag check and persists: after the call, fullcouponUserIds is
        // "" for any later reader.
        data.fullcouponUserIds = "";
        if (DotData.getNeedShowRedDot(data) == 1)
            return true;
        else
            return false;
    }

    public boolean needShowCopon() {
        if (data == null) {
            return false;
        }
        // Likewise, createTimeforCoupon is reset to 0 and stays 0.
        data.createTimeforCoupon = 0L;
        if (DotData.getNeedShowRedDot(data) == 1)
            return true;
        else
            return false;
    }

    public static class DotData {
        public String fullcouponUserIds;
        public long createTimeforCoupon;
        private int needShowRedDot;

        /**
         * A null argument throws NullPointerException, so both callers check data first.
         */
        public static int getNeedShowRedDot(DotData dotData) {
            return dotData.needShowRedDot;
        }
    }
}
