package com.obleto.prirarix.bsnet.inter;

public interface ResultListener {
    /**
     * Receives the raw result string with the URL and request type that produced it.
     */
    void onResult(String result, String requestUrl, int requestType);
}
