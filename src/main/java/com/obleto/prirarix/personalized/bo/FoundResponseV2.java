/*
 * Wraps a FoundResponse one level deeper, under data, next to the fields inherited from BaseYJBo.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class FoundResponseV2 extends BaseYJBo{
    private FoundResponse data;

    public FoundResponse getData() {
        return data;
    }

    public void setData(FoundResponse data) {
        this.data = data;
    }
}
