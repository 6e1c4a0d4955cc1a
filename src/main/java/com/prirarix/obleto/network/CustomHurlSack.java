package com.prirarix.obleto.network;

import com.android.volley.toolbox.HurlStack;

import javax.net.ssl.HttpsURLConnection;

/**
 * Volley's URL-connection stack for HttpHelper.postHttps: https requests go through the system's
 * default TLS socket factory.
 */
public class CustomHurlSack extends HurlStack {

    public CustomHurlSack() {
        super(null, HttpsURLConnection.getDefaultSSLSocketFactory());
    }
}
