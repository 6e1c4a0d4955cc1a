/*
 * Response wrapper whose data field carries one ChatingLiveBo. It is null until set.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class ChatingLiveResponse extends BaseYJBo{
    private ChatingLiveBo data;

    public ChatingLiveBo getData() {
        return data;
    }

    public void setData(ChatingLiveBo data) {
        this.data = data;
    }
}
