/*
 * Per-request hooks: a ticket string, extra headers, an error sink and an OkHttp Dns chosen for
 * each hostname.
 */
package com.obleto.prirarix.bsnet.inter;

import java.util.Map;

import okhttp3.Dns;

public interface IUrlRequest {

    String getTicket();

    Map<String, String> getHeaders();

    void onError(int errorCode, String message);

    /**
     * 设置域名解析器
     */
    Dns resolveDns(String hostname);

    /**
     * Fallback implementation with an empty ticket, null headers and a null Dns, so callers must
     * tolerate null from getHeaders and resolveDns.
     */
    IUrlRequest DEFAULT = new IUrlRequest() {
        @Override
        public String getTicket() {
            return "";
        }

        @Override
        public Map<String, String> getHeaders() {
            return null;
        }

        @Override
        public void onError(int errorCode, String message) {
            final StringBuilder builder = new StringBuilder().append("code:").append(errorCode).append(",body:").append(message);
        }

        @Override
        public Dns resolveDns(String hostname) {
            return null;
        }
    };
}
