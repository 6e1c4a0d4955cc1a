package com.prirarix.obleto.bo;

import java.util.List;

/**
 * One day's sales in SalesDayResponse; the day's orders (childBo, childCount) are loaded when the
 * group is expanded.
 */
public class SalesBo {
    private String day;
    private double money;
    private int childCount;
    private List<?> childBo;
    private boolean expand;
    private boolean childLoadSuccess;

    public String getDay() {
        return day;
    }

    public double getMoney() {
        return money;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public List<?> getChildBo() {
        return childBo;
    }

    public void setChildBo(List<?> childBo) {
        this.childBo = childBo;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isChildLoadSuccess() {
        return childLoadSuccess;
    }

    public void setChildLoadSuccess(boolean childLoadSuccess) {
        this.childLoadSuccess = childLoadSuccess;
    }
}
