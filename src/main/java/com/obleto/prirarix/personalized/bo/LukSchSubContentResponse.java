/*
 * Wraps one LukSchSubContentBo as the data payload of a BaseYJBo response; data is null until it
 * is assigned or set.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class LukSchSubContentResponse extends BaseYJBo {

    public LukSchSubContentBo data;

    public LukSchSubContentBo getData() {
        return data;
    }

    public void setData(LukSchSubContentBo data) {
        this.data = data;
    }
}
