/*
 * A reply whose data is one boolean, which reads false when the body omits it.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class ShareItemPriceBo extends BaseYJBo {
    private boolean data;

    public ShareItemPriceBo() {
    }

    public boolean isData() {
        return data;
    }
}
