/*
 * Times each OkHttp call and logs one JSON record per response through YjLog.appInfoLog. The
 * record holds the URL, status code, elapsed milliseconds and remote socket address. For
 * successful responses with a body and content type, it also holds the length in kilobytes, the
 * media subtype and the Cache-Control header. Successful responses whose body has no content type
 * are not logged. The response is returned untouched and its body is never read here.
 */
package com.prirarix.yunjicore.image.module;

import com.obleto.prirarix.log.YjLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：webp 统计
 */

public class WebpInterceptor implements Interceptor {
    private static final String TAG = "WebpInterceptor";

    private static final String IMAGE = "image";

    private static final String WEBP = "webp";

    private static HashMap<String, String> DATA = new HashMap<>();

    /**
     * A null argument leaves its key out of the JSON, since JSONObject.put removes the mapping for
     * a null value.
     */
    private void report(String url, int code, String duration, String length, String server_ip, String imageType, String cacheControl) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("IP", server_ip);
            jsonObject.put("URL", url);
            jsonObject.put("Code", code);
            jsonObject.put("Duration", duration);
            jsonObject.put("Length", length);
            jsonObject.put("Subtype", imageType);
            jsonObject.put("Cache", cacheControl);

            YjLog.appInfoLog(TAG, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();

        long startTime = System.nanoTime();
        Response response = chain.proceed(request);
        long endTime = System.nanoTime();
        // The duration covers the rest of the chain, including the network round trip; for
        // example, 12,500,000 ns is logged as "12 ms ".
        String duration = String.format("%s ms ", TimeUnit.NANOSECONDS.toMillis((endTime - startTime)));

        int code = response.code();
        String server_ip = null;
        try {
            // chain.connection() is null in an application interceptor, so server_ip stays null
            // there. Any failure while reading the socket address is caught and printed.
            Connection connection = chain.connection();
            if (connection != null) {
                server_ip = connection.socket().getRemoteSocketAddress().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ResponseBody body = response.body();
        if (response.isSuccessful() && body != null) {
            // An unknown length of -1 becomes 0 under integer division, and 5000 bytes logs as "4
            // kb ".
            String length = String.format("%s kb ", body.contentLength() / 1024);
            String cacheControl = response.cacheControl().toString();

            MediaType mediaType = body.contentType();
            if (mediaType != null) {
                String type = mediaType.type();
                String subtype = mediaType.subtype();
                if (IMAGE.equalsIgnoreCase(type)) {
                    WEBP.equalsIgnoreCase(subtype);
                }
                report(url, code, duration, length, server_ip, subtype, cacheControl);
            }

        } else {
            report(url, code, duration, null, server_ip, null, null);
        }

        return response;
    }
}
