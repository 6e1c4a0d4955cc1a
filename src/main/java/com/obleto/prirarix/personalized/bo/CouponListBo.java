/*
 * A read-only coupon row with three strings (value, showName and scopeName) and a long endTime.
 * With only getters, each field keeps null or 0 unless it is filled outside these methods.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class CouponListBo implements Serializable {
    private String value;
    private String showName;
    private String scopeName;
    private long endTime;

    public CouponListBo() {
    }

    public String getValue() {
        return value;
    }

    public String getShowName() {
        return showName;
    }

    public String getScopeName() {
        return scopeName;
    }

    public long getEndTime() {
        return endTime;
    }
}
