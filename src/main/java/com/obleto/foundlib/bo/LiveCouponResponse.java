package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.LiveCouponBo;

import java.util.List;

/**
 * One page of the coupons set up in a live room.
 */
public class LiveCouponResponse extends BaseYJBo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<LiveCouponBo> couponConfigList;

        public List<LiveCouponBo> getCouponConfigList() {
            return couponConfigList;
        }
    }
}
