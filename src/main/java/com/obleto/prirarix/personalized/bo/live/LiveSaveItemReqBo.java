/*
 * Serializable request body that pairs a consumer id and a live id with a list of live items.
 */
package com.obleto.prirarix.personalized.bo.live;

import java.io.Serializable;
import java.util.List;

public class LiveSaveItemReqBo implements Serializable {
    private int consumerId;
    private int liveId;     //直播记录ID
    /**
     * The setter stores the list reference as passed.
     */
    private List<LiveNetItemBo> itemList;   //商品列表

    public int getConsumerId() {
        return consumerId;
    }

    public List<LiveNetItemBo> getItemList() {
        return itemList;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public void setItemList(List<LiveNetItemBo> itemList) {
        this.itemList = itemList;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }
}
