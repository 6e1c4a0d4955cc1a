/*
 * Response wrapper that holds the live sharing settings as a single LiveShareSettingBo, with a
 * plain getter and setter.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * Desction:查询直播分享设置
 */
public class LiveShareSettingResponse extends BaseYJBo {
    private LiveShareSettingBo data;

    public LiveShareSettingBo getData() {
        return data;
    }

    public void setData(LiveShareSettingBo data) {
        this.data = data;
    }
}
