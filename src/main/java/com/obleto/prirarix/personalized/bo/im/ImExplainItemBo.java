/*
 * Carries a LiveExplainItemBo as the data payload of an item-explaining IM message, on top of the
 * ImBaseBo fields.
 */
package com.obleto.prirarix.personalized.bo.im;

import com.obleto.prirarix.personalized.bo.live.LiveExplainItemBo;

/**
 * Im 讲解商品bo
 */
public class ImExplainItemBo extends ImBaseBo {
    private LiveExplainItemBo data;

    public LiveExplainItemBo getData() {
        return data;
    }

    public void setData(LiveExplainItemBo data) {
        this.data = data;
    }

}
