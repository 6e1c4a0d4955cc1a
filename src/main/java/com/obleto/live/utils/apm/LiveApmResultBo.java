package com.obleto.live.utils.apm;

/**
 * One live-room failure as the page-result monitor reports it (serialized to JSON): the error
 * code and message, the live room and the viewer.
 */
public class LiveApmResultBo {

    public int code;

    public String message;

    public int liveId;

    public int consumerId;

    public LiveApmResultBo(int code, String message, int liveId, int consumerId) {
        this.code = code;
        this.message = message;
        this.liveId = liveId;
        this.consumerId = consumerId;
    }
}
