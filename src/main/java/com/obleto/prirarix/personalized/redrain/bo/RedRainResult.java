/*
 * Parsed response for the reward claim; the presenter checks fullcouponNum and
 * fullcouponTotalValue to choose between showing the coupons or a message built from nextActivity
 * and tips.
 */
package com.obleto.prirarix.personalized.redrain.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class RedRainResult extends BaseYJBo {
    public CouponBo data;

    public static class CouponBo {
        public int fullcouponNum;

        public String fullcouponTotalValue;

        public String shareWenan;

        public String nickName;

        public String headUrl;

        public String qrCodeUrl;

        //上会场地址
        public String mainUrl;

        public String tips;

        public String nextActivity;

        public int subjectId;
    }
}
