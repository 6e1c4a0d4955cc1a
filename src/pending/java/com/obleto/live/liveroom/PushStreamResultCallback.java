/*
 * Last step of joining an anchor, run after the stream has been added to the room. It reaches
 * roomImpl and the caller's callback through the earlier callbacks in the chain.
 */
package com.obleto.live.liveroom;

class PushStreamResultCallback implements MLVBLiveRoomImpl.StandardCallback {
    final PushStreamCallback pushStreamCallback;

    public PushStreamResultCallback(PushStreamCallback pushStreamCallback) {
        this.pushStreamCallback = pushStreamCallback;
    }

    @Override
    public void onError(int errCode, String errInfo) {
        pushStreamCallback.joinHttpCallback.roomImpl.callback(pushStreamCallback.joinHttpCallback.callback, "onError", errCode, errInfo);
    }

    @Override
    public void onSuccess() {
        // The join flag is set before the heartbeat starts and before success is reported, so
        // listeners see the joined state; pusher-change listeners are notified last.
        pushStreamCallback.joinHttpCallback.roomImpl.mJoinPusher = true;
        pushStreamCallback.joinHttpCallback.roomImpl.mHeartBeatThread.startHeartbeat();
        pushStreamCallback.joinHttpCallback.roomImpl.callback(pushStreamCallback.joinHttpCallback.callback, "onSuccess");
        pushStreamCallback.joinHttpCallback.roomImpl.notifyPusherChange();
    }
}
