/*
 * Wraps a single LivePersonDetailBo under data, which stays null until setData runs, so callers
 * check it before use.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class LivePersonDetailResponse extends BaseYJBo {
    private LivePersonDetailBo data;

    public LivePersonDetailBo getData() {
        return data;
    }

    public void setData(LivePersonDetailBo data) {
        this.data = data;
    }
}
