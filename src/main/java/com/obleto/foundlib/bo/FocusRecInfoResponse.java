/*
 * Response bean whose data field carries one FocusRecInfoBo, null when never set.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class FocusRecInfoResponse extends BaseYJBo {


    private FocusRecInfoBo data;

    public FocusRecInfoBo getData() {
        return data;
    }

    public void setData(FocusRecInfoBo data) {
        this.data = data;
    }


}
