/*
 * Reply wrapping one VipMessageInfo as data; a getter exists but no setter.
 */
package com.obleto.prirarix.vipperson.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class VipAwardNewMsgBo extends BaseYJBo {

    private VipMessageInfo data;

    public VipMessageInfo getData() {
        return data;
    }
}
