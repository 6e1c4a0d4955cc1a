/*
 * Response wrapper whose data field carries one BoostAnchorRankBo. It is null until set.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class BoostAnchorRankResponse extends BaseYJBo{
    private BoostAnchorRankBo data;

    public BoostAnchorRankBo getData() {
        return data;
    }

    public void setData(BoostAnchorRankBo data) {
        this.data = data;
    }
}
