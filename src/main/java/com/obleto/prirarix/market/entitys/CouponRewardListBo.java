/*
 * Models a coupon reward response: the BaseYJBo subclass carries a DataBean whose couponRewardList
 * holds DataChildBo records, each giving one coupon's amounts, name, validity settings and
 * forwarding target. Every field is public with no accessors, so holders read and change them
 * directly.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class CouponRewardListBo extends BaseYJBo {
    public DataBean data;

    public static class DataBean {

        public List<DataChildBo> couponRewardList;

        public static class DataChildBo {
            public String randomImg;
            public String shopScopeValue;
            public int useValue;
            public int value;

            /**
             * 券的唯一id
             */
            public int fullcouponId;

            /**
             * 只有后台配置了fullcouponUserId才有，兼容以前代码。没有配置就没有（没有fullcouponUserId）
             */
            public String fullcouponUserId;

            /**
             * 券名称
             */
            public String fullCouponName;

            /**
             * 有效期类型
             * 1	固定日期范围
             * 2	根据领取时间
             */
            public int validityType;

            /**
             * startTime and endTime are longs, while the validity values below are ints, so the
             * two pairs differ in type.
             */
            public long startTime;
            public long endTime;

            /**
             * 有效期类型=2时，有,表示领取后x天，有效期结束时间
             */
            public int validityTime;
            /**
             * 有效期类型=2时，有,表示领取后有效期开始时间
             */
            public int validityAfterTime;

            public int forwardType;

            public int forwardId;

            public String forwardUrl;

            public int isPopShop;
            public String popShopId; //分会场的ID 目前仅有判断优惠券详情是否展示查看可用商品按钮
        }
    }
}
