package com.obleto.prirarix.item.bo.apm;

/**
 * A failed home request as ApmHomeHelper records it with its step: the url, the business
 * (HTTP) code, the server's error code and its message.
 */
public class HomeException {
    private final String url;
    private final int businessCode;
    private final int errorCode;
    private final String message;

    public HomeException(String url, int businessCode, int errorCode, String message) {
        this.url = url;
        this.businessCode = businessCode;
        this.errorCode = errorCode;
        this.message = message;
    }
}
