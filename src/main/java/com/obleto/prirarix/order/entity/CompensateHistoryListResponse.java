/*
 * Wraps a CompensateHistoryList as the data field on top of BaseYJBo; the field stays null until
 * setData runs.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class CompensateHistoryListResponse extends BaseYJBo {

    private CompensateHistoryList data;

    public CompensateHistoryList getData() {
        return data;
    }

    public void setData(CompensateHistoryList data) {
        this.data = data;
    }
}
