/*
 * Wraps a single LiveSuggestItemsBo under a data field, which stays null until setData is called.
 */
package com.obleto.prirarix.item.view.live.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class LiveSuggestItemsResponse extends BaseYJBo {
    private LiveSuggestItemsBo data;

    public LiveSuggestItemsBo getData() {
        return data;
    }

    public void setData(LiveSuggestItemsBo data) {
        this.data = data;
    }
}
