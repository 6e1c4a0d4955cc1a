/*
 * Response wrapper exposing a FinishLiveBo.DataBean payload; it has a getter but no setter.
 */
package com.obleto.foundlib.bo;

import com.obleto.live.bo.FinishLiveBo;
import com.obleto.prirarix.bsnet.BaseYJBo;

public class LiveFinishResponse extends BaseYJBo {
    private FinishLiveBo.DataBean data;

    public FinishLiveBo.DataBean getData() {
        return data;
    }
}
