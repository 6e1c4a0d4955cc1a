/*
 * Wraps an AnchorLiveDataBo payload in data; getData returns null until setData is called.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class AnchorLiveResponse extends BaseYJBo {

    private AnchorLiveDataBo data;

    public AnchorLiveDataBo getData() {
        return data;
    }

    public void setData(AnchorLiveDataBo data) {
        this.data = data;
    }
}
