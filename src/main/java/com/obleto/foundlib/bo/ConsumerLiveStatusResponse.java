/*
 * Response bean whose data field carries one ConsumerLiveStatusBo; getData returns null when data
 * was never set.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class ConsumerLiveStatusResponse extends BaseYJBo {

    private ConsumerLiveStatusBo data;

    public ConsumerLiveStatusBo getData() {
        return data;
    }

    public void setData(ConsumerLiveStatusBo data) {
        this.data = data;
    }
}
