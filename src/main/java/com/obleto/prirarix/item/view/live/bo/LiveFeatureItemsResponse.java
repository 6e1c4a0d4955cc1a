/*
 * Wraps one LiveFeatureItemsBo under a data field; getData returns null until setData runs.
 */
package com.obleto.prirarix.item.view.live.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 直播精选 商品列表
 */

public class LiveFeatureItemsResponse extends BaseYJBo {

    private LiveFeatureItemsBo data;

    public LiveFeatureItemsBo getData() {
        return data;
    }

    public void setData(LiveFeatureItemsBo data) {
        this.data = data;
    }
}
