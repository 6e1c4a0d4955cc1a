/*
 * Wraps a LiveDataStaticsBo payload under getData and setData; data is null until set.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * Describe 主播直播数据实体类
 */
public class AnchorLiveDataResponse extends BaseYJBo{

    private LiveDataStaticsBo data;

    public LiveDataStaticsBo getData() {
        return data;
    }

    public void setData(LiveDataStaticsBo data) {
        this.data = data;
    }
}
