/*
 * Collects one call's events into a JSON report: the URL at callStart, nanoTime stamps t_0 to t_5
 * for DNS, connection, TLS, request and response body, plus the socket address and proxy. On
 * callFailed the report goes to NetworkMon.sink together with the exception. On callEnd it goes to
 * sinkGood only when goodAlso is set or the 500 ms throttle allows. report keeps its keys and is
 * never cleared, so a listener serves a single call.
 */
package com.obleto.prirarix.personalized.httpdns.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OkhttpEventListener  extends EventListener{

    public final NetworkMon networkMon;
    /**
     * put replaces existing keys, so an event that fires more than once leaves only its last
     * timestamp.
     */
    public JSONObject report = new JSONObject();

    public OkhttpEventListener(NetworkMon networkMon) {
        this.networkMon = networkMon;
    }

    @Override
    public void callStart(Call call) {
        try {
            report.put("u", call.request().url().url().toString());
            // nanoTime stamps only mean something as differences within this report, not as
            // wall-clock times.
            report.put("t_0", System.nanoTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求结束，请求失败不会调用此方法
     */
    @Override
    public void callEnd(Call call) {
        // Counted on every success, even when no report is sent, so the next report's start field
        // carries all successes since the previous report.
        NetworkMon.success_count.incrementAndGet();
        if (networkMon.goodAlso || NetworkMon.shouldLogSuccess(System.currentTimeMillis())) {
            try {

                networkMon.sinkGood(
                        this.report,
                        call.request().tag(NetworkMon.ReqCreationTracker0.class),
                        call.request().tag(NetworkMon.ReqCreationTracker1.class)
                );
                // Stamped only after a report is written, so the throttle measures time since the
                // last success report, not since the last success.
                NetworkMon.updateLastSuccessAcquired(System.currentTimeMillis());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void callFailed(Call call, IOException e) {
        try {
            networkMon.sink(
                    this.report, e,
                    call.request().tag(NetworkMon.ReqCreationTracker0.class),
                    call.request().tag(NetworkMon.ReqCreationTracker1.class)
            );
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }


    @Override
    public void dnsStart(Call call, String domainName) {

    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        // dnsEnd does not fire when a pooled connection is reused, so t_1 and the connect stamps
        // can be absent.
        try {
            // dns 解析结束时间
            report.put("t_1", System.nanoTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        try {
            if(inetSocketAddress!=null){
                report.put("ip", inetSocketAddress.toString());
            }
            if (proxy != null) {
                report.put("pxy", proxy.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        try {
            // https 连接开始时间
            report.put("t_2", System.nanoTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        try {
            // https 连接结束时间
            report.put("t_3", System.nanoTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        try {
            // 未经过 https 握手时记录连接结束时间
            if(!report.has("t_2")){
                report.put("t_2", System.nanoTime());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {

    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {

    }

    @Override
    public void connectionReleased(Call call, Connection connection) {

    }

    @Override
    public void requestHeadersStart(Call call) {

    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        try {
            // 请求头结束时间
            report.put("t_4", System.nanoTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestBodyStart(Call call) {

    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        try {
            // 请求体结束时间
            report.put("t_4", System.nanoTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseHeadersStart(Call call) {

    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {

    }

    @Override
    public void responseBodyStart(Call call) {

    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        try {
            report.put("t_5", System.nanoTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
