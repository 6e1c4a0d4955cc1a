/*
 * Response wrapper that adds the compensation application payload, under data, to the BaseYJBo
 * base fields.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class ApplyCompensateDataResponse  extends BaseYJBo {
    private ApplyCompensateDataBo data;

    public ApplyCompensateDataBo getData() {
        return data;
    }

    public void setData(ApplyCompensateDataBo data) {
        this.data = data;
    }
}
