/*
 * Takes over after the server returns a push URL for joining an anchor. It stores the URLs on
 * roomImpl and starts pushing, then hands over to PushStreamCallback. Each failure goes to the
 * same JoinAnchorCallback's onError.
 */
package com.obleto.live.liveroom;

import com.obleto.live.listener.IMLVBLiveRoomListener;
import com.obleto.live.liveroom.roomutil.http.HttpRequests;
import com.obleto.live.liveroom.roomutil.http.HttpResponse;

class JoinAnchorHttpCallback implements HttpRequests.OnResponseCallback<HttpResponse.PushUrl> {
    final MLVBLiveRoomImpl roomImpl;
    final IMLVBLiveRoomListener.JoinAnchorCallback callback;

    public JoinAnchorHttpCallback(MLVBLiveRoomImpl roomImpl, IMLVBLiveRoomListener.JoinAnchorCallback callback) {
        this.roomImpl = roomImpl;
        this.callback = callback;
    }

    @Override
    public void onResponse(int retCode, String retMsg, HttpResponse.PushUrl data) {
        // A CODE_OK response with no data or no pushURL counts as a failure.
        if (retCode == HttpResponse.CODE_OK && data != null && data.pushURL != null) {
            roomImpl.mSelfPushUrl = data.pushURL;
            roomImpl.mSelfAccelerateURL = data.accelerateURL;
            // Passing data along lets the next step add this pushURL to the room.
            roomImpl.startPushStream(data.pushURL, 5, new PushStreamCallback(this, data));
        } else {
            roomImpl.callback(callback, "onError", retCode, "[LiveRoom] 获取推流地址失败" + "[" + retMsg + ":" + retCode + "]");
        }
    }
}
