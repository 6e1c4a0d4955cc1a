/*
 * Pairs a live-stream id with one item's details. It is serializable so that it can be passed
 * around as a single unit for editing one live item.
 */
package com.obleto.prirarix.personalized.bo.live;

import java.io.Serializable;

/**
 * Java serialization writes liveItem along with liveId, so LiveNetItemBo also has to be
 * Serializable for that to succeed.
 */
public class LiveEditOneItemBo implements Serializable {
    /**
    *直播id
    */
    private int liveId;
    /**
    *直播的单个商品信息
    */
    private LiveNetItemBo liveItem;

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public LiveNetItemBo getLiveItem() {
        return liveItem;
    }

    public void setLiveItem(LiveNetItemBo liveItem) {
        this.liveItem = liveItem;
    }
}
