/*
 * Posts a form-encoded body built from a caller-supplied map and delivers the reply as a
 * JSONObject. Volley serialises getParams into the body. parseNetworkResponse turns the UTF-8 body
 * into JSON or a ParseError, and deliverResponse hands the result to the stored listener. Like
 * CookieRequest, every send writes the app ticket into the Cookie header, and every instance gets
 * a 10-second, zero-retry policy.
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
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.utils.LogCatUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 以表单参数提交的POST请求
 * 设置cookie请求头
 */
public class NormalPostRequest extends Request<JSONObject> {

    private Response.Listener<JSONObject> mListener;
    private Map<String, String> mMap;
    private Map<String, String> mHeaders = new HashMap<>(1);

    //设置超时时间
    private static int REQUEST_TIMEOUT = 10000;
    private static final String COOKIE_PHONE_KEY = "phone|";


    @Override
    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        // Runs from Volley's Request constructor and ignores the policy it is given, using a 10000
        // ms timeout, 0 retries and a backoff multiplier of 1.
        RetryPolicy retryPolicy2 = new DefaultRetryPolicy(REQUEST_TIMEOUT, 0, 1f);
        return super.setRetryPolicy(retryPolicy2);
    }

    public NormalPostRequest(String url, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener, Map<String, String> map) {
        super(Request.Method.POST, url, errorListener);
        mListener = listener;
        mMap = map;
    }

    /**
     * mMap是已经设置了参数的实例
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Returned as-is; Volley's default getBody URL-encodes these pairs in UTF-8 and sends no
        // body when the map is null or empty.
        return mMap;
    }


    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data, "UTF-8");
            JSONObject object = new JSONObject(jsonString);
            return Response.success(object, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));

        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        mListener.onResponse(response);

    }

    public void setPhoneCookie(String phone) {
        mHeaders.put("Cookie", COOKIE_PHONE_KEY + phone);
    }

    public void setTicketCookie(String phone) {
        mHeaders.put("Cookie", ObleToApp.getInstance().getTicket());
    }

    @Override
    public Map getHeaders() throws AuthFailureError {
        // Overwrites the Cookie stored by either setter, so only the ticket reaches the server.
        mHeaders.put("Cookie", ObleToApp.getInstance().getTicket());
        LogCatUtils.setLog("PostTicket set");
        return mHeaders;
    }

}
