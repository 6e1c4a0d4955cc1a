/*
 * OkHttp Callback that feeds an enqueued call's result into tools.parseResponse using its type,
 * url and clazz fields. On a transport failure it emits a -6800 ServiceException and reports
 * timing. All fields must be set before the call is enqueued.
 */
package com.obleto.prirarix.bsnet;

import com.obleto.prirarix.bsnet.Exception.ServiceException;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class EnqueueCallback implements Callback  {
    public ObservableEmitter emitter;
    public int type ;
    public String url;
    public Class clazz;
    public BaseYJNetTools tools;

    @Override
    public void onFailure(Call call, IOException e) {

        if (emitter != null) {
            ServiceException se = new ServiceException(-6800, e);
            emitter.onError(se);
            if (tools.unLoginListener != null) {
                tools.unLoginListener.onRequestFinished(type, url, tools.urlTimeMap.get(url), System.currentTimeMillis() - tools.urlTimeMap.get(url), se.getCode(), se);
                tools.urlTimeMap.remove(url);
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Runs on OkHttp's dispatcher thread, so the emitter is signalled there.
        tools.parseResponse(type, url, response, emitter, clazz);
    }
}
