package com.prirarix.obleto.bo;

import java.io.Serializable;
import java.util.List;

/**
 * One day's sales in SalesDayResponse, with the day's commission; the day's orders (childBo,
 * childCount) are loaded when the group is expanded. A day's page receives it as an intent extra.
 */
public class SalesBo implements Serializable {
    private String day;
    private double money;
    private double commission;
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

    public double getCommission() {
        return commission;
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
