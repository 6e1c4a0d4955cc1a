/*
 * Holds a list of CompensateOrderItem records plus a separate totalCount. totalCount is stored
 * independently of the list's size, and nothing here keeps the two consistent or guards against a
 * null list.
 */
package com.obleto.prirarix.order.entity;

import java.io.Serializable;
import java.util.List;

public class CompensateHistoryList implements Serializable {

    private List<CompensateOrderItem> compensatedListAppVoList;
    private int totalCount;

    public List<CompensateOrderItem> getCompensatedListAppVoList() {
        return compensatedListAppVoList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setCompensatedListAppVoList(List<CompensateOrderItem> compensatedListAppVoList) {
        this.compensatedListAppVoList = compensatedListAppVoList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
