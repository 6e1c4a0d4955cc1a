/*
 * Sends a JSON-bodied Volley request whose Cookie header carries the app's ticket, and parses the
 * reply into a JSONObject. Volley calls setRetryPolicy from the Request constructor, so the
 * override gives every instance a 10-second timeout with no retries. getHeaders then writes the
 * ticket into the instance's header map each time the request is sent. parseNetworkResponse
 * decodes the body as UTF-8 JSON and turns decode or parse failures into a ParseError for the
 * error listener.
 */
package com.prirarix.obleto.network;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.utils.LogCatUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JsonObjectRequest的处理
 */
public class CookieRequest extends JsonObjectRequest {

    //设置超时时间
    private static int REQUEST_TIMEOUT = 10000;

    private static final String COOKIE_PHONE_KEY = "pid|";
    private static final String COOKIE_USER_KEY = "uid|";
    /**
     * Holds the outgoing headers; both setters and getHeaders write the single Cookie key, so the
     * last write wins.
     */
    private Map<String, String> mHeaders = new HashMap(1);

    /**
     * 构造函数
     *
     * @param url           URL
     * @param jsonRequest   请求参数
     * @param listener      成功回调
     * @param errorListener 异常回调
     */
    public CookieRequest(String url, JSONObject jsonRequest,
                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
    }

    public CookieRequest(int method, String url, JSONObject jsonRequest,
                         Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    //Overriding the very same method attempts to set the retry policy to our request
    @Override
    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        //Creating a new retry policy with the max timeout and max retries count
        RetryPolicy retryPolicy2 = new DefaultRetryPolicy(REQUEST_TIMEOUT, 0, 1f);
        //Setting the retry policy to the super
        return super.setRetryPolicy(retryPolicy2);
    }

    //添加电话号码的cookie到请求头中
    public void setPhoneCookie(String phone) {
        mHeaders.put("Cookie", COOKIE_PHONE_KEY + phone);
    }

    //添加ticket的cookie到请求头中
    public void setTicketCookie(String phone) {
        mHeaders.put("Cookie", ObleToApp.getInstance().getTicket());
    }

    //返回当前request的头部
    @Override
    public Map getHeaders() throws AuthFailureError {

        // Runs each time Volley builds the headers, so the ticket replaces any Cookie value set
        // earlier by setPhoneCookie or setTicketCookie.
        mHeaders.put("Cookie", ObleToApp.getInstance().getTicket());
        LogCatUtils.setLog("CookieRequestTicket set");
        return mHeaders;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Any charset named in the response headers is ignored; the body is always read as
            // UTF-8 before parsing.
            String jsonString = new String(response.data, "UTF-8");
            JSONObject object = new JSONObject(jsonString);
            // The cache entry is built from the response headers, so Volley can cache the parsed
            // object.
            return Response.success(object, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            je.printStackTrace();

            return Response.error(new ParseError(je));
        }
    }

}
