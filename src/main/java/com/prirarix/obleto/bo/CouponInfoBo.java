/*
 * Response whose public data field holds a CouponInfo, which exposes a coupon count and tip image
 * through plain getters and setters.
 */
package com.prirarix.obleto.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class CouponInfoBo extends BaseYJBo {
    /**
     * Public and may be null, so check it before calling its getters.
     */
    public CouponInfo data;

    public static class CouponInfo {
        private int couponNum;
        private String couponTipImg;

        public int getCouponNum() {
            return couponNum;
        }

        public String getCouponTipImg() {
            return couponTipImg;
        }

        public void setCouponNum(int couponNum) {
            this.couponNum = couponNum;
        }

        public void setCouponTipImg(String couponTipImg) {
            this.couponTipImg = couponTipImg;
        }
    }
}
