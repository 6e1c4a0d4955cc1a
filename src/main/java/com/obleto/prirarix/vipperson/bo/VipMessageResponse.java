/*
 * Response type that adds no fields of its own to BaseYJBo.
 */
package com.obleto.prirarix.vipperson.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class VipMessageResponse extends BaseYJBo {

    public VipMessageResponse() {
    }
}
