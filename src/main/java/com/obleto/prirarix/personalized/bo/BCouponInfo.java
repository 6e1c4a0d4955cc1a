/*
 * Coupon description whose name, value and threshold fields are annotated. getValidateTime joins
 * the formatted startTime and endTime with a hyphen.
 */
package com.obleto.prirarix.personalized.bo;

import com.prirarix.yunjicore.utils.DateUtils;

public class BCouponInfo {
    private String name;// 优惠券名称
    private int value;// 优惠券金额
    private int useValue;// 使用门槛金额
    private int useChannel;
    private int fullcouponType;
    private long sendStartTime;
    private long sendEndTime;
    private long startTime;
    private int forwardType;
    private int forwardId;
    private int useScope;
    private String useScopeDesc;
    private String useScopeValue;
    private long endTime;

    public String getUseScopeDesc() {
        return useScopeDesc;
    }

    public int getUseValue() {
        return useValue;
    }

    public int getValue() {
        return value;
    }

    /**
     * Both ends go through DateUtils.formatDateDotMinute; an unset time of 0 is formatted as is
     * rather than skipped.
     */
    public String getValidateTime() {
        return DateUtils.formatDateDotMinute(startTime) + "-" + DateUtils.formatDateDotMinute(endTime);
    }
}
