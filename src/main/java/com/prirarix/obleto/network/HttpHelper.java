/*
 * Wraps Volley so screens can send requests that carry the session ticket and get back JSON
 * replies, which are split on an errorCode field. Most entry points put the ticket into the
 * parameter map under "ticket". Many then pass a number to startHttp, which picks one of six
 * private senders; the report, implicit, WeiXin, HTTPS, plain GET, image and XML methods build
 * their requests directly. Most JSON senders send errorCode 0 to onSuccess, any other code to
 * onFailure with errorMessage, and a Volley error to onNotConnected; they differ in which toasts
 * they show and how they treat a malformed reply. The login senders also end the session on codes
 * 2, 9 or 12. Requests go to the queue taken from ObleToApp, except in postHttps, which uses a
 * static queue built on first use.
 */
package com.prirarix.obleto.network;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.prirarix.obleto.AppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.activity.login.ACT_SmsRegister;
import com.prirarix.obleto.bo.BaseObject;
import com.prirarix.obleto.db.dao.TicketDAO;
import com.prirarix.obleto.listener.DownImgCallback;
import com.prirarix.obleto.listener.LoadCallback2;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.LogCatUtils;
import com.prirarix.obleto.utils.YLog;
import com.prirarix.obleto.utils.cache.YJImageCache;
import com.tencent.android.tpush.XGPushManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * volley请求辅助
 */
public class HttpHelper {


    /**
     * Starts as this helper's own class name, but the constructor replaces it with the context's
     * class name; most senders tag their requests with it, so all requests made for one screen
     * share a tag.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Used by the null guard at the top of most senders, for toasts and string lookups, and by the
     * login senders to start ACT_SmsRegister.
     */
    private Context context;
    /**
     * Taken from the ObleToApp instance rather than built here; every request except those from
     * postHttps is added to it.
     */
    private RequestQueue queue;
    /**
     * Process-wide queue for postHttps only, created on first use by getHttpsQueue and then reused
     * by every helper instance.
     */
    private static RequestQueue sHttpsQueue;

    /**
     * Form field name under which the ticket is added to each request's parameter map.
     */
    private String TICKET_KEY = "ticket";
    /**
     * Initial timeout in milliseconds that postTypeTimeout reads; only get(url, timeoutMs,
     * callBack) changes it, and the new value stays on this instance.
     */
    private int mTimeoutMs = 1000;//超时时间

    /**初始化**/
    public HttpHelper(Context context) {
        this.context = context;

        // The tag is the concrete class of the context passed in, so a helper made inside a screen
        // class named MainActivity tags its requests "MainActivity".
        this.TAG = context.getClass().getSimpleName();
        queue = ObleToApp.getInstance().getmQueue();
        // Empties the response cache of the ObleToApp queue each time a helper is constructed; the
        // senders also turn caching off per request.
        queue.getCache().clear();

    }


    /**
     * Dispatches with case 1, which is postType, so this sends a NormalPostRequest whose map holds
     * only the ticket. Unlike post, the ticket goes in exactly as getTicket returns it, without
     * URL-decoding.
     */
    public void get(String url, CallBack callBack) {
        Map<String, String> map = new HashMap<>();
        map.put(TICKET_KEY, ObleToApp.getInstance().getTicket());
        this.startHttp(1, url, map , callBack);
    }

    /**
     * Stores timeoutMs in the field before dispatching with case 5, because postTypeTimeout reads
     * the timeout from the field, not from a parameter. The ticket is added without URL-decoding.
     */
    public void get(String url, int timeoutMs, CallBack callBack) {
        Map<String, String> map = new HashMap<>();
        map.put(TICKET_KEY, ObleToApp.getInstance().getTicket());
        this.mTimeoutMs = timeoutMs;
        this.startHttp(5, url, map , callBack);
    }

    /**
     * Adds the decoded ticket to the caller's own map, so that map is changed, then sends through
     * weiXinHttp. With a null map no ticket is added.
     */
    public void postWeiXin(String url, Map<String, String> map, WeiXinCallBack callBack) {
        if (map != null) {
            try {
                // URLDecoder turns "%2B" into "+" and a plain "+" into a space, so the server gets
                // the decoded form. UTF-8 is always supported, so the catch does not run in
                // practice; if it did, the map would be left without a ticket.
                map.put(TICKET_KEY, URLDecoder.decode(ObleToApp.getInstance().getTicket(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        this.weiXinHttp(url , map, callBack);
    }

    /**
     * Same ticket handling as postWeiXin, then case 1 (postType): a server error reaches onFailure
     * without a toast, while a Volley error shows network_notconn_error.
     */
    public void post(String url, Map<String, String> map, CallBack callBack) {
        if (map != null) {
            try {
                map.put(TICKET_KEY, URLDecoder.decode(ObleToApp.getInstance().getTicket(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        this.startHttp(1, url, map, callBack);
    }

    /**
     * Builds a map holding only the decoded ticket and dispatches with case 3, postLoginType, so
     * this sends a NormalPostRequest and gets the login senders' session-ending handling.
     */
    public void getLogin(String url, CallBack callBack) {
        Map<String, String> map = new HashMap<>();
        try {
            map.put(TICKET_KEY, URLDecoder.decode(ObleToApp.getInstance().getTicket(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String ticket = ObleToApp.getInstance().getTicket();
        // Logs only whether a ticket is present, never its value.
        LogCatUtils.setLog("MapTicket:" + (ticket == null || ticket.isEmpty() ? "<empty>" : "<hidden>"));
        this.startHttp(3, url, map , callBack);
    }

    /**
     * Like post, but case 3 ends the session on codes 2, 9 and 12 and also toasts the message for
     * any other nonzero code.
     */
    public void postLogin(String url, Map<String, String> map, CallBack callBack) {
        if (map != null) {
            try {
                map.put(TICKET_KEY, URLDecoder.decode(ObleToApp.getInstance().getTicket(), "utf-8"));

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        this.startHttp(3, url, map, callBack);
    }

    /**
     * Case 4 (postLoginNoErrorMsg): the session still ends on codes 2, 9 or 12, but other failures
     * reach onFailure without a toast.
     */
    public void postNoErrorMsgLogin(String url, Map<String, String> map, CallBack callBack) {
        if (map != null) {
            try {
                map.put(TICKET_KEY, URLDecoder.decode(ObleToApp.getInstance().getTicket(), "utf-8"));

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        this.startHttp(4, url, map, callBack);
    }

    /**
     * Same path as postNoErrorMsgLogin, using a fresh map that holds only the decoded ticket.
     */
    public void getNoErrorMsgLogin(String url, CallBack callBack) {
        Map<String, String> map = new HashMap<>();
        if (map != null) {
            try {
                map.put(TICKET_KEY, URLDecoder.decode(ObleToApp.getInstance().getTicket(), "utf-8"));

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        this.startHttp(4, url, map, callBack);
    }

    /**
     * Adds the decoded ticket and sends through reportHttp, which shows no toast and hands
     * errorMessage over in URL-encoded form.
     */
    public void reportPost(String url, Map<String, String> map, CallBack callBack) {
        if (map != null) {
            try {
                map.put(TICKET_KEY, URLDecoder.decode(ObleToApp.getInstance().getTicket(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        this.reportHttp(url, map, callBack);
    }

    /**
     * Same path as reportPost, using a fresh map that holds only the decoded ticket.
     */
    public void reportGet(String url, CallBack callBack) {
        Map<String, String> map = new HashMap<>();
        try {
            map.put(TICKET_KEY, URLDecoder.decode(ObleToApp.getInstance().getTicket(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        this.reportHttp(url, map, callBack);
    }

    /**
     * reportDiscoversHttp builds its own ticket map, so no map is passed here.
     */
    public void reportDiscoversPost(String url, CallBack callBack) {
        this.reportDiscoversHttp(url, callBack);
    }

    /**
     * implicitHttp builds its own ticket map and shows no toast on any path.
     */
    public void implicitGet(String url, CallBack callBack) {
        this.implicitHttp(url, callBack);
    }

    /**
     * Sends the decoded ticket as the only parameter and reports every outcome through the
     * callback alone. Code 0 goes to onSuccess and any other code to onFailure. A reply missing
     * errorCode or errorMessage goes to onNotConnected, and so does a Volley error.
     */
    private void implicitHttp(String url, final CallBack callback) {
        // With no context or queue the method returns at once, so no callback method ever runs.
        if (context == null || queue == null){
            return;
        }

        Map<String, String> map = new HashMap<>();
        try {
            map.put(TICKET_KEY, URLDecoder.decode(ObleToApp.getInstance().getTicket(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        NormalPostRequest request = new NormalPostRequest(url ,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getInt throws JSONException when errorCode is absent or not numeric,
                            // and the catch below then reports it as not connected.
                            int errorCode = response.getInt("errorCode");

                            if (errorCode != 0) {
                                String errorMsg = response.getString("errorMessage");

                                if (callback != null){
                                    callback.onFailure(errorCode, errorMsg);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onSuccess(response);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (callback != null){
                                callback.onNotConnected();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                if (callback != null){
                    callback.onNotConnected();
                }
            }
        }, map);
        // The request is tagged with the screen's class name, and setShouldCache(false) keeps
        // Volley from storing the reply.
        request.setTag(TAG);
        request.setShouldCache(false);
        queue.add(request);
    }

    /**
     * Fire-and-forget upload. The reply is parsed with Gson into BaseObject and the outcome is
     * only logged through YLog; the callBack argument is never passed on to this method.
     */
    private void reportDiscoversHttp(String url, CallBack callBack) {
        if (context == null || queue == null){
            return;
        }

        Map<String, String> map = new HashMap<>();
        try {
            map.put(TICKET_KEY, URLDecoder.decode(ObleToApp.getInstance().getTicket(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        NormalPostRequest request = new NormalPostRequest(url ,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Any exception from parsing or from reading the fields of base is
                            // caught here and only printed.
                            BaseObject base = new Gson().fromJson(response.toString(), BaseObject.class);
                            if (base.getErrorCode() == 0){
                                YLog.f("上传成功");
                            }else {
                                YLog.f("上传失败 \n errorCode=" + base.getErrorCode() + "ErrorMsg=" + base.getErrorMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                // A Volley error is only logged.
                YLog.f("网络未连接");
            }
        }, map);
        request.setTag(TAG);
        request.setShouldCache(false);
        queue.add(request);
    }

    /**
     * GET form of reportHttp, sent as a CookieRequest with no ticket map. The URL is logged
     * through YLog.f and no toasts are shown. A reply missing errorCode or errorMessage goes to
     * onNotConnected, and so does a Volley error.
     */
    private void reportHttpGet(String url, final CallBack callback) {
        if (context == null || queue == null){
            return;
        }
        YLog.f("发起请求:\n" + url);
        CookieRequest request = new CookieRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        YLog.f("成功-" + response.toString());
                        try {
                            // If errorCode is missing, control jumps to the catch before any
                            // callback method runs.
                            int errorCode = response.getInt("errorCode");

                            if (errorCode != 0) {
                                String errorMsg = response.getString("errorMessage");
                                if (callback != null){
                                    callback.onFailure(errorCode, errorMsg);
                                }

                            } else {
                                if (callback != null) {
                                    callback.onSuccess(response);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (callback != null){
                                callback.onNotConnected();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                if (callback != null){
                    callback.onNotConnected();
                }
            }
        });
        request.setTag(TAG);
        request.setShouldCache(false);
        queue.add(request);
    }

    /**
     * No toasts on any path. A reply without an errorCode ends in the catch with no callback call.
     * A Volley error is logged and then goes to onNotConnected.
     */
    private void reportHttp(String url, Map<String, String> map, final CallBack callback) {
        if (context == null || queue == null){
            return;
        }
        YLog.f("发起请求:\n" + url);
        NormalPostRequest request = new NormalPostRequest(url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        YLog.rs("成功-" + response.toString());
                        try {
                            int errorCode = response.getInt("errorCode");
                            String errorMsg = "";
                            try {
                                // errorMessage is read before errorCode is checked; a missing one
                                // reads as empty. The
                                // message is URL-encoded: "bad request" arrives as "bad+request".
                                errorMsg = URLEncoder.encode(response.optString("errorMessage"), "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            if (errorCode != 0) {
                                if (callback != null){
                                    callback.onFailure(errorCode, errorMsg);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onSuccess(response);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                YLog.rs("网络连接失败-" + arg0.getMessage());
                if (callback != null){
                    callback.onNotConnected();
                }
            }
        }, map);
        request.setTag(TAG);
        request.setShouldCache(false);
        queue.add(request);
    }


    /**
     * 按类型分发请求
     * @param method 类型
     * @param url 路径
     * @param map 参数
     * @param callBack 回调
     */
    private void startHttp(int method, String url, Map<String, String> map, CallBack callBack) {
        // The URL is logged for every dispatch, including numbers the switch does not handle.
        YLog.f("发送请求:" + url);

        // Numbers 0 and 2 pick GET senders that ignore map; 1, 3, 4 and 5 put map into a
        // NormalPostRequest. Any other number falls to default, so nothing is sent and the
        // callback is never called.
        switch (method) {
            case 0:
                this.getType(url, callBack);
                break;
            case 1:
                this.postType(url, map, callBack);
                break;
            case 2:
                this.getLoginType(url, callBack);
                break;
            case 3:
                this.postLoginType(url, map, callBack);
                break;
            case 4:
                this.postLoginNoErrorMsg(url, map, callBack);
                break;
            case 5:
                this.postTypeTimeout(url, map, callBack);
                break;
            default:
                break;
        }

    }

    /**
     * Case 4. It differs from postLoginType only in that other nonzero codes reach onFailure
     * without a toast. A malformed reply shows network_failure and calls nothing on the callback.
     */
    private void postLoginNoErrorMsg(String url, Map<String, String> map, final CallBack callback) {
        if (context == null || queue == null){
            return;
        }

        NormalPostRequest request = new NormalPostRequest(url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        YLog.rs("成功-" + response.toString());
                        try {
                            // errorMessage is read with getString before the code is checked, so a
                            // reply of {"errorCode":9} with no message throws into the catch, and
                            // the session is not ended.
                            int errorCode = response.getInt("errorCode");

                            if (errorCode != 0) {
                                String errorMsg = response.getString("errorMessage");

                                // For these three codes the session is ended here and the callback
                                // is not called. Push is turned off, the message is shown, the
                                // ticket is cleared in preferences, in ObleToApp.ticket and in the
                                // database, and then the SMS register screen opens.
                                if (errorCode == 2 || errorCode == 9 || errorCode == 12) {
                                    //屏蔽信鸽推送
                                    XGPushManager.registerPush(context.getApplicationContext() , "*");
                                    XGPushManager.unregisterPush(context.getApplicationContext());

                                    CommonTools.showShortToast(context, errorMsg);

                                    AppPreference.getInstance().saveTicket("");
                                    ObleToApp.ticket = "";
                                    new TicketDAO().deleteDataBaseTicketCache();

                                    Intent intent = new Intent(context, ACT_SmsRegister.class);
                                    context.startActivity(intent);
                                } else {
                                    if (callback != null){
                                        callback.onFailure(errorCode, errorMsg);
                                    }
                                }

                            } else {
                                if (callback != null) {
                                    callback.onSuccess(response);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            CommonTools.showShortToast(context,
                                    context.getString(R.string.network_failure));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                YLog.rs("网络连接失败-" + arg0.getMessage());
                CommonTools.showShortToast(context,
                        context.getString(R.string.network_notconn_error));
                if (callback != null){
                    callback.onNotConnected();
                }
            }
        }, map);
        request.setTag(TAG);
        request.setShouldCache(false);
        queue.add(request);
    }

    /**
     * Case 3. On codes 2, 9 or 12 it runs the same session-ending steps as postLoginNoErrorMsg and
     * skips the callback. Any other nonzero code first calls onFailure and then toasts
     * errorMessage, so the user sees the message even if the callback shows its own.
     */
    private void postLoginType(String url, Map<String, String> map, final CallBack callback) {

        if (context == null || queue == null){
            return;
        }

        NormalPostRequest request = new NormalPostRequest(url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogCatUtils.setLog("success:" + response.toString());
                        try {
                            int errorCode = response.getInt("errorCode");

                            if (errorCode != 0) {
                                String errorMsg = response.getString("errorMessage");

                                // Because this check runs only after getString has succeeded, a
                                // session-ending code is acted on only when the reply also carries
                                // errorMessage.
                                if (errorCode == 2 || errorCode == 9 || errorCode == 12) {
                                    //屏蔽信鸽推送
                                    XGPushManager.registerPush(context.getApplicationContext() , "*");
                                    XGPushManager.unregisterPush(context.getApplicationContext());

                                    CommonTools.showShortToast(context, errorMsg);

                                    AppPreference.getInstance().saveTicket("");
                                    ObleToApp.ticket = "";
                                    new TicketDAO().deleteDataBaseTicketCache();

                                    Intent intent = new Intent(context, ACT_SmsRegister.class);
                                    context.startActivity(intent);
                                } else {
                                    if (callback != null){
                                        callback.onFailure(errorCode, errorMsg);
                                    }
                                    CommonTools.showShortToast(context, errorMsg);
                                }

                            } else {
                                if (callback != null) {
                                    callback.onSuccess(response);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            CommonTools.showShortToast(context,
                                    context.getString(R.string.network_failure));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                YLog.rs("网络连接失败-" + arg0.getMessage());
                CommonTools.showShortToast(context,
                        context.getString(R.string.network_notconn_error));
                if (callback != null){
                    callback.onNotConnected();
                }
            }
        }, map);
        request.setTag(TAG);
        request.setShouldCache(false);
        queue.add(request);
    }

    /**
     * Case 1, used by get and post. Traced examples: {"errorCode":0} goes to onSuccess;
     * {"errorCode":5,"errorMessage":"x"} gives onFailure(5, "x"); {"errorCode":5} throws at
     * getString and ends in the catch with no toast and no callback call, as does a reply with no
     * errorCode. A Volley error shows network_notconn_error, then calls onNotConnected.
     */
    private void postType(String url, Map<String, String> map, final CallBack callback) {

        if (context == null || queue == null){
            return;
        }

        NormalPostRequest request = new NormalPostRequest(url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        YLog.rs("成功-"+response.toString());
                        try {
                            int errorCode = response.getInt("errorCode");

                            if (errorCode != 0) {
                                String errorMsg = response.getString("errorMessage");

                                if (callback != null){
                                    callback.onFailure(errorCode, errorMsg);
                                }

                            } else {
                                if (callback != null) {
                                    callback.onSuccess(response);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                YLog.rs("网络连接失败-"+arg0.getMessage());
                CommonTools.showShortToast(context,
                        context.getString(R.string.network_notconn_error));
                if (callback != null){
                    callback.onNotConnected();
                }
            }
        }, map);
        request.setTag(TAG);
        request.setShouldCache(false);
        queue.add(request);
    }

    /**
     * post请求 按 mTimeoutMs 设置超时时间
     */
    private void postTypeTimeout(String url, Map<String, String> map, final CallBack callback) {

        // Case 5. It handles replies exactly as postType does; only the retry policy set below
        // differs.
        if (context == null || queue == null){
            return;
        }

        NormalPostRequest request = new NormalPostRequest(url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        YLog.rs("成功-"+response.toString());
                        try {
                            int errorCode = response.getInt("errorCode");

                            if (errorCode != 0) {
                                String errorMsg = response.getString("errorMessage");

                                if (callback != null){
                                    callback.onFailure(errorCode, errorMsg);
                                }

                            } else {
                                if (callback != null) {
                                    callback.onSuccess(response);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                YLog.rs("网络连接失败-"+arg0.getMessage());
                CommonTools.showShortToast(context,
                        context.getString(R.string.network_notconn_error));
                if (callback != null){
                    callback.onNotConnected();
                }
            }
        }, map);
        request.setTag(TAG);
        request.setShouldCache(false);
        // With DefaultRetryPolicy(mTimeoutMs, 1, 1.0f) there is one retry, and each retry grows
        // the timeout by itself times 1.0. With mTimeoutMs at 1000, the first attempt waits 1000
        // ms and the retry 2000 ms before onErrorResponse runs.
        request.setRetryPolicy(new DefaultRetryPolicy(mTimeoutMs,
                1, 1.0f));
        queue.add(request);
    }

    /**
     * Case 2: a CookieRequest GET that is not given the ticket map. It handles replies like
     * postLoginType: the session ends on codes 2, 9 or 12, other codes call onFailure and are
     * toasted, and a malformed reply shows network_failure.
     */
    private void getLoginType(String url, final CallBack callback) {
        if (context == null || queue == null){
            return;
        }

        CookieRequest request = new CookieRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        YLog.f("成功-" + response.toString());
                        try {
                            int errorCode = response.getInt("errorCode");
                            if (errorCode != 0) {
                                String errorMsg = response.getString("errorMessage");

                                if (errorCode == 2 || errorCode == 9 || errorCode == 12) {
                                    //屏蔽信鸽推送
                                    XGPushManager.registerPush(context.getApplicationContext() , "*");
                                    XGPushManager.unregisterPush(context.getApplicationContext());

                                    CommonTools.showShortToast(context, errorMsg);

                                    AppPreference.getInstance().saveTicket("");
                                    ObleToApp.ticket = "";
                                    new TicketDAO().deleteDataBaseTicketCache();

                                    Intent intent = new Intent(context, ACT_SmsRegister.class);
                                    context.startActivity(intent);
                                } else {
                                    if (callback != null){
                                        callback.onFailure(errorCode, errorMsg);
                                    }
                                    CommonTools.showShortToast(context, errorMsg);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onSuccess(response);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            CommonTools.showShortToast(context,
                                    context.getString(R.string.network_failure));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                YLog.rs("网络连接失败-" + arg0.getMessage());
                CommonTools.showShortToast(context,
                        context.getString(R.string.network_notconn_error));
                if (callback != null){
                    callback.onNotConnected();
                }
            }
        });
        request.setTag(TAG);
        request.setShouldCache(false);
        queue.add(request);
    }

    /**
     * Case 0: a CookieRequest GET that is not given the map. Failures reach onFailure without a
     * toast. A malformed reply shows network_failure and leaves the callback uncalled. A Volley
     * error shows a toast and then calls onNotConnected.
     */
    private void getType(String url, final CallBack callback){
        if (context == null || queue == null){
            return;
        }

        CookieRequest request = new CookieRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        YLog.rs("成功-"+response.toString());
                        try {
                            int errorCode = response.getInt("errorCode");
                            if (errorCode != 0) {
                                String errorMsg = response.getString("errorMessage");
                                if (callback != null){
                                    callback.onFailure(errorCode, errorMsg);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onSuccess(response);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            CommonTools.showShortToast(context,
                                    context.getString(R.string.network_failure));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                YLog.rs("网络连接失败-"+arg0.getMessage());
                CommonTools.showShortToast(context,
                        context.getString(R.string.network_notconn_error));
                if (callback != null) {
                    callback.onNotConnected();
                }
            }
        });
        request.setTag(TAG);
        request.setShouldCache(false);
        queue.add(request);
    }


    /**
     * Sends a NormalPostRequest like postType, but a failure goes to WeiXinCallBack.onFailure
     * together with the whole reply, so the caller can read fields other than errorMessage. A
     * malformed reply calls onNotConnected.
     */
    private void weiXinHttp(String url, Map<String, String> map, final WeiXinCallBack callback) {

        if (context == null || queue == null){
            return;
        }
        YLog.rs("url-"+url);

        NormalPostRequest request = new NormalPostRequest(url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            YLog.rs("成功-"+response.toString());
                            int errorCode = response.getInt("errorCode");
                            if (errorCode != 0) {
                                String errorMsg = response.getString("errorMessage");

                                if (callback != null){
                                    callback.onFailure(errorCode, errorMsg, response);
                                }

                            } else {
                                if (callback != null) {
                                    callback.onSuccess(response);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (callback != null){
                                callback.onNotConnected();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                // The connection toast appears only when there is a callback to notify; with a
                // null callback the error passes silently.
                if (callback != null){
                    CommonTools.showShortToast(context,
                            context.getString(R.string.network_notconn_error));
                    callback.onNotConnected();
                }
            }
        }, map);
        request.setTag(TAG);
        request.setShouldCache(false);
        queue.add(request);
    }
    /**
     * 普通get请求，不做其他处理
     * @param url 请求url
     * @param callback 回调
     */
    public void getNomal(String url, final CallBack callback){

        // errorCode is never read here, so any JSON reply, even one with a nonzero code, goes
        // straight to onSuccess.
        if (context == null || queue == null){
            return;
        }

        CookieRequest request = new CookieRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        YLog.rs("成功-"+response.toString());

                        callback.onSuccess(response);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                YLog.rs("网络连接失败-"+arg0.getMessage());
                CommonTools.showShortToast(context,
                        context.getString(R.string.network_notconn_error));
                if (callback != null){
                    callback.onNotConnected();
                }
            }
        });
        // Tagged with the URL instead of TAG, so a cancel by the screen's tag does not reach this
        // request.
        request.setTag(url);
        request.setShouldCache(false);
        queue.add(request);
    }

    /**
     * Looks up the URL in a YJImageCache first. On a hit, onSuccess runs at once on the calling
     * thread. On a miss, the image is downloaded through the queue, stored in the cache under its
     * URL, and then passed to onSuccess. Unlike the JSON senders, no context or queue guard runs
     * first.
     */
    public void getBitmapFromUrl(final String url, final DownImgCallback callback){
        final YJImageCache cache = new YJImageCache() ;
        Bitmap bitmap = cache.getBitmap(url);
        if(bitmap != null){
            callback.onSuccess(bitmap);
        }else{
            // A maxWidth and maxHeight of 0 make Volley decode at full size. ARGB_8888 uses 4
            // bytes per pixel, so a 100 by 100 image takes 40000 bytes.
            ImageRequest request = new ImageRequest(url, new Response.Listener<Bitmap>() {

                @Override
                public void onResponse(Bitmap bm) {
                    cache.putBitmap(url, bm);
                    callback.onSuccess(bm);
                }
            }, 0, 0 , Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onFailed(error);
                }
            });
            // Tagged with the URL; caching stays at Volley's default here, unlike in the JSON
            // senders.
            request.setTag(url);
            queue.add(request);
        }
    }

    /**
     * Fetches the body as text through a StringRequest and passes it on unchanged. On failure,
     * onFailed runs without any error detail, and caching stays at Volley's default.
     */
    public void getXMLFromUrl(String url, final LoadCallback2<String> callback2){
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        callback2.onSuccess(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback2.onFailed();
            }
        });
        request.setTag(url);
        queue.add(request);
    }



    /**
     * synchronized so that two threads cannot both see null and each build a queue. The queue is
     * built from the application context.
     */
    private static synchronized RequestQueue getHttpsQueue(Context context) {
        if (sHttpsQueue == null) {
            sHttpsQueue = Volley.newRequestQueue(context.getApplicationContext(), new CustomHurlSack());
        }
        return sHttpsQueue;
    }

    /**
     * Adds the decoded ticket like post and sends through the dedicated queue. It handles replies
     * like postType: a Volley error shows a toast and calls onNotConnected, a server failure
     * reaches onFailure without a toast, and a malformed reply only prints its stack trace.
     */
    public void postHttps(String url, Map<String, String> map, final CallBack callback) {

        // The first call builds a queue with CustomHurlSack, and newRequestQueue starts it. Later
        // calls reuse it, and requests here are outside the shared
        // queue that TAG cancelling targets.
        RequestQueue queue1 = getHttpsQueue(context);

        if (context == null || queue1 == null){
            return;
        }

        if (map != null) {
            try {
                map.put(TICKET_KEY, URLDecoder.decode(ObleToApp.getInstance().getTicket(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

    NormalPostRequest request = new NormalPostRequest(url,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    YLog.rs("成功-" + response.toString());
                    try {
                        int errorCode = response.getInt("errorCode");
                        if (errorCode != 0) {
                            String errorMsg = response.getString("errorMessage");
                            if (callback != null){
                                callback.onFailure(errorCode, errorMsg);
                            }
                        } else {
                            if (callback != null) {
                                callback.onSuccess(response);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError arg0) {
            YLog.rs("网络连接失败-" + arg0.getMessage());
            CommonTools.showShortToast(context,
                    context.getString(R.string.network_notconn_error));
            if (callback != null) {
                callback.onNotConnected();
            }
        }
    }, map);
        request.setTag(TAG);
        request.setShouldCache(false);
        queue1.add(request);
}

    /**
     * Receiver for the JSON senders. onSuccess runs for errorCode 0, or for every reply in
     * getNomal. onFailure carries the server's code and message. onNotConnected covers Volley
     * errors and, in some senders, malformed replies. At most one of the three runs per request.
     */
    public interface CallBack {
        /**
         * 成功
         * @param response jsonObject
         */
        void onSuccess(JSONObject response);

        /**
         * 失败
         * @param errorCode 错误码
         */
        void onFailure(int errorCode, String errorMsg);

        /**
         * 网络出错
         */
        void onNotConnected();
    }

    /**
     * Same shape as CallBack, except that onFailure also gets the full reply object, which
     * weiXinHttp passes as the third argument.
     */
    public interface WeiXinCallBack {
        /**
         * 成功
         * @param response jsonObject
         */
        void onSuccess(JSONObject response);

        /**
         * 失败
         * @param errorCode 错误码
         */
        void onFailure(int errorCode, String errorMsg, JSONObject errormsgObject);

        /**
         * 网络出错
         */
        void onNotConnected();
    }

}
