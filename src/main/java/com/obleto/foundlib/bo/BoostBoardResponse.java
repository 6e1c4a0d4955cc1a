/*
 * Response wrapper whose data field carries one BoostBoardBo. It is left null until set.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class BoostBoardResponse  extends BaseYJBo{
    private BoostBoardBo data;

    public BoostBoardBo getData() {
        return data;
    }

    public void setData(BoostBoardBo data) {
        this.data = data;
    }
}
