/*
 * Response that adds one long value, messageTime, to the common BaseYJBo fields.
 */
package com.obleto.prirarix.vipperson.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class VipMessageNewLogisticsRsp extends BaseYJBo {
    private long messageTime;

    public VipMessageNewLogisticsRsp() {
    }

    public long getMessageTime() {
        return messageTime;
    }
}
