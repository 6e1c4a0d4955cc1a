/*
 * Records wall-clock times from OkHttp call events so the connect delay and the delay to the first
 * response headers can be read once a call has progressed. callStart sets the base time.
 * connectEnd or connectFailed sets the connect mark, and responseHeadersStart sets the header
 * mark. Each getter subtracts the base from one mark.
 */
package com.prirarix.obleto.service.videoupload.impl.compute;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Protocol;

public class TXOkHTTPEventListener extends EventListener {
    public long startTime;
    public long connectEndTime;
    public long responseHeadersStartTime;
    public long getResponseHeaderDelay() {
        // If responseHeadersStart never fired, the field is still 0 and the result is negative.
        return responseHeadersStartTime - startTime;
    }

    public long getConnectDelay() {
        return connectEndTime - startTime;
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        startTime = System.currentTimeMillis();
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress,
                           Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        connectEndTime = System.currentTimeMillis();
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress,
                              Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        // A failed attempt also sets the mark, so getConnectDelay covers failures too, and any
        // later attempt overwrites it.
        connectEndTime = System.currentTimeMillis();
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        responseHeadersStartTime = System.currentTimeMillis();
    }
}
