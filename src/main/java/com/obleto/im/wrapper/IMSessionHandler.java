/*
 * Turns SessionCallBack events into named events on one onReceiveListener: login state becomes
 * "loginNotify", non-empty pushes become "getIMMsgUsingSocket", and positive kick states become
 * "IMNetworkChanged". Failures are ignored. The listener is read on every callback, so it must be
 * set by the constructor or setListener before callbacks arrive.
 */
package com.obleto.im.wrapper;

import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.obleto.im.SessionCallBack;

public class IMSessionHandler implements SessionCallBack {
    public onReceiveListener listener;

    public IMSessionHandler(onReceiveListener listener) {
        this.listener = listener;
    }

    public void setListener(onReceiveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(int state, String result) throws RemoteException {
        //网络登入回调
        listener.onEvent("loginNotify", state);
    }

    @Override
    public void onPush(int type, String result) throws RemoteException {
        // Null or empty push bodies are dropped, and the push type is not forwarded.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        listener.onEvent("getIMMsgUsingSocket", result);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) throws RemoteException {

    }

    @Override
    public void onKick(int state) throws RemoteException {
        // Zero or negative kick states are not forwarded.
        if (state > 0) {
            listener.onEvent("IMNetworkChanged", state);
        }
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    public interface onReceiveListener {
        void onEvent(String event, Object... args);
    }
}
