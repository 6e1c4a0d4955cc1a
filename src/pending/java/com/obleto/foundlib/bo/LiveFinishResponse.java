package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * This has no setter, so data is only read here.
 */
public class LiveFinishResponse extends BaseYJBo {
    private LiveFinishBo data;

    public LiveFinishBo getData() {
        return data;
    }
}
