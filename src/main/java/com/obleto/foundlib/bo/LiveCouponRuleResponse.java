package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.LiveCouponBo;

import java.util.List;

/**
 * The coupon rules of a live room, with the server's time to count their windows from.
 */
public class LiveCouponRuleResponse extends BaseYJBo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long serverTime;
        private List<LiveCouponBo> couponRuleList;

        public long getServerTime() {
            return serverTime;
        }

        public List<LiveCouponBo> getCouponRuleList() {
            return couponRuleList;
        }
    }
}
