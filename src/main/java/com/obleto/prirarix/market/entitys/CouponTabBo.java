package com.obleto.prirarix.market.entitys;

/**
 * 优惠券列表的一个tab: its name, how many coupons it holds and the key its page loads with.
 */
public class CouponTabBo {
    private String name;
    private int count;
    private int key;

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public int getKey() {
        return key;
    }
}
