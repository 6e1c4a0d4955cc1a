/*
 * Second step of joining an anchor, run when local pushing has started. On success it adds this
 * user's stream to the current room and hands over to PushStreamResultCallback; on error it
 * reports to the original JoinAnchorCallback.
 */
package com.obleto.live.liveroom;

import com.obleto.live.liveroom.roomutil.http.HttpResponse;

class PushStreamCallback implements MLVBLiveRoomImpl.StandardCallback {
    final JoinAnchorHttpCallback joinHttpCallback;
    final HttpResponse.PushUrl pushUrl;

    public PushStreamCallback(JoinAnchorHttpCallback joinHttpCallback, HttpResponse.PushUrl pushUrl) {
        this.joinHttpCallback = joinHttpCallback;
        this.pushUrl = pushUrl;
    }

    @Override
    public void onError(int errCode, String errInfo) {
        joinHttpCallback.roomImpl.callback(joinHttpCallback.callback, "onError", errCode, errInfo);
    }

    @Override
    public void onSuccess() {
        joinHttpCallback.roomImpl.mBackground = false;
        // Uses the room id stored on roomImpl at this moment.
        joinHttpCallback.roomImpl.addAnchor(joinHttpCallback.roomImpl.mCurrRoomID, pushUrl.pushURL, new PushStreamResultCallback(this));
    }
}
