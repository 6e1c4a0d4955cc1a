/*
 * Deserialized page of counter work orders: the rows, the total count across all pages, and the
 * hasCold flag, which is read through getHasCold.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * One page of counter work orders.
 */
public class TrainOrderBo extends BaseYJBo {
    private int totalCount;
    private boolean hasCold;
    private List<TrainOrderList> trainOrderList;

    public int getTotalCount() {
        return totalCount;
    }

    public boolean getHasCold() {
        return hasCold;
    }

    public List<TrainOrderList> getTrainOrderList() {
        return trainOrderList;
    }
}
