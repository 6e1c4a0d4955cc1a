/*
 * Describes one delivery time option with an int code, its display text and a selected flag.
 */
package com.obleto.prirarix.order.entity;

/**
 * 功能描述:不同的送货时间范围的实体
 *
 */

public class TimeRangeBo {
    /**
     * Accessed through isSelect and setSelect; false by default, so a new option starts
     * unselected.
     */
    private boolean isSelect;
    private int timeCode;
    private String timeRange;

    public int getTimeCode() {
        return timeCode;
    }

    public String getTimeRange() {
        return timeRange;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTimeCode(int timeCode) {
        this.timeCode = timeCode;
    }

    public void setTimeRange(String timeRange) {
        this.timeRange = timeRange;
    }
}
