/*
 * Response bean whose data reuses the nested LiveAllListResponse.LiveInfo type, so its shape
 * follows that class.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class FocusLiveListResponse extends BaseYJBo {

    private LiveAllListResponse.LiveInfo data;

    public LiveAllListResponse.LiveInfo getData() {
        return data;
    }

    public void setData(LiveAllListResponse.LiveInfo data) {
        this.data = data;
    }
}
