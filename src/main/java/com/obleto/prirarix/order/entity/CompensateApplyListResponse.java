/*
 * Wraps a CompensateApplyList as the data field on top of BaseYJBo; the field stays null until
 * setData runs.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class CompensateApplyListResponse extends BaseYJBo {

    private CompensateApplyList data;

    public CompensateApplyList getData() {
        return data;
    }

    public void setData(CompensateApplyList data) {
        this.data = data;
    }
}
