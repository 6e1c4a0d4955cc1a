/*
 * Like message for a live room, extending BaseYJBo, whose toString emits JSON-shaped text of
 * customType and liveId.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 自定义消息  点赞
 */
public class LiveImType3Bo extends BaseYJBo {
    private int liveId;
    private String consumerId;
    private int customType;

    /**
     * consumerId is not set here and stays null until setConsumerId is called.
     */
    public LiveImType3Bo(int liveId, int customType) {
        this.liveId = liveId;
        this.customType = customType;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public String getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    public int getCustomType() {
        return customType;
    }

    public void setCustomType(int customType) {
        this.customType = customType;
    }

    @Override
    public String toString() {
        // Built by string concatenation without consumerId; for liveId 12 and customType 3 it
        // gives {"customType":3, "liveId":12}.
        return "{"
                + "\"customType\":" + customType
                + ", \"liveId\":" + liveId
                + '}';
    }
}
