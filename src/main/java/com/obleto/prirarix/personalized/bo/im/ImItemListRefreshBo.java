/*
 * Gives the IM base response a data payload of live-stream item info, used for refreshing an item
 * list.
 */
package com.obleto.prirarix.personalized.bo.im;

public class ImItemListRefreshBo extends ImBaseRecBo {
    private LiveItemsInfoBo data;


    public LiveItemsInfoBo getData() {
        return data;
    }

    public void setData(LiveItemsInfoBo data) {
        this.data = data;
    }
}
