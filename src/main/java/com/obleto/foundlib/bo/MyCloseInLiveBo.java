/*
 * Wraps a single MyLiveStatusBo as data on top of BaseYJBo; data stays null until setData is
 * called.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class MyCloseInLiveBo extends BaseYJBo{

    /**
     * data : {"myLiveStatus":2,"liveId":2}
     */

    private MyLiveStatusBo data;

    public MyLiveStatusBo getData() {
        return data;
    }

    public void setData(MyLiveStatusBo data) {
        this.data = data;
    }
}
