/*
 * Enqueue callback whose request type is fixed at 1, the value of typeGet, for both parseResponse
 * and the failure report. Failures emit a -6800 ServiceException, and emitter, url, clazz and
 * tools must be set before enqueueing.
 */
package com.obleto.prirarix.bsnet;

import com.obleto.prirarix.bsnet.Exception.ServiceException;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class FixedTypeEnqueueCallback implements Callback  {
    public ObservableEmitter emitter;
    public String url;
    public BaseYJNetTools tools;
    public Class clazz;

    @Override
    public void onFailure(Call call, IOException e) {

        if (emitter != null) {
            ServiceException se = new ServiceException(-6800, e);
            emitter.onError(se);
            if (tools.unLoginListener != null) {
                tools.unLoginListener.onRequestFinished(1, url, tools.urlTimeMap.get(url), System.currentTimeMillis() - tools.urlTimeMap.get(url), se.getCode(), se);
                tools.urlTimeMap.remove(url);
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Passing 1 matches typeGet, so listeners see these as GET requests.
        tools.parseResponse(1, url, response, emitter, clazz);
    }
}
