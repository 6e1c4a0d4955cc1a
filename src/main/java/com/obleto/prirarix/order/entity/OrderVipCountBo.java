/*
 * Carries a long totalCount and an int shareOrderCount, both reading 0 when unset; only totalCount
 * has a setter.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class OrderVipCountBo extends BaseYJBo {
    private long totalCount;
    private int shareOrderCount;

    public int getShareOrderCount() {
        return shareOrderCount;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }
}
