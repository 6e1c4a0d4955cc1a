/*
 * Carries a GoodItemsBo as its data on top of BaseYJBo, storing and returning the reference
 * unchanged.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class GoodItemsResponse extends BaseYJBo {
    private GoodItemsBo data;

    public GoodItemsBo getData() {
        return data;
    }

    public void setData(GoodItemsBo data) {
        this.data = data;
    }
}
