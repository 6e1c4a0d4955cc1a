/*
 * Response to claiming a shop coupon: a status plus start and end times as longs. data may be
 * null.
 */
package com.obleto.prirarix.item.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class ReceiveShopCouponBo extends BaseYJBo {

    public DataBean data;

    public static class DataBean {
        public int fullcouponStatus;
        public long endTime;
        public long startTime;
    }
}
