/*
 * Wraps one ClassManageBo in a public data field, reachable directly or through getData and
 * setData.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class ClassManageBoRsp extends BaseYJBo {
    public ClassManageBo data;

    public ClassManageBo getData() {
        return data;
    }

    public void setData (ClassManageBo data) {
        this.data = data;
    }
}
