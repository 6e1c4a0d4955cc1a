/*
 * Response wrapper whose data field carries a BlackCheckBo, null until set.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class BlackCheckResponse extends BaseYJBo {
    private BlackCheckBo data;

    public BlackCheckBo getData() {
        return data;
    }

    public void setData(BlackCheckBo data) {
        this.data = data;
    }
}
