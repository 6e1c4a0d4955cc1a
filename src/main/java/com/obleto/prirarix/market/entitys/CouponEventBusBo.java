package com.obleto.prirarix.market.entitys;

/**
 * Posted by a coupon list page once a page of coupons has loaded: which list it is and how many
 * coupons it holds in all.
 */
public class CouponEventBusBo {
    public int fragmentType;
    public int totalCount;

    public CouponEventBusBo(int fragmentType, int totalCount) {
        this.fragmentType = fragmentType;
        this.totalCount = totalCount;
    }
}
