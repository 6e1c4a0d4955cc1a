/*
 * Sends HTTP requests through a shared OkHttp client and pushes the response text into an RxJava
 * emitter. getAsync, postFormAsync and postJsonAsync each call execute. execute builds a Request
 * in buildRequest, choosing a GET, form POST or JSON POST builder by action code, and turns it
 * into a Call in buildCall. It then runs the call on the calling thread and emits the body with
 * line breaks and tabs removed. Every request gets a User-Agent made from the build number and app
 * version, plus the ticket as a "cookie" header when one exists. GET requests also carry the
 * URL-encoded ticket as a query parameter and pass through the cache interceptors.
 */
package com.obleto.prirarix.personalized.weboffline;

import android.content.Context;
import android.text.TextUtils;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.bsnet.Exception.ServiceException;
import com.obleto.prirarix.bsnet.interceptor.CacheInterceptor;
import com.obleto.prirarix.bsnet.interceptor.CacheNetInterceptor;
import com.obleto.prirarix.bsnet.interceptor.LogInterceptor;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.env.EnvManager;
import com.obleto.report.user.MUserManagers;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Dns;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class WebOFLNetTools {
    /**
     * Action codes for execute and buildRequest; any other value makes buildRequest return null.
     */
    public final int GET_REQUEST = 1;
    public final int POST_FORM = 2;
    public final int POST_JSON = 3;

    public final String PROTOCOL_HTTPS = "https";
    /**
     * 40 * 1024 * 1024 = 41,943,040 bytes, the maximum size handed to the OkHttp disk cache.
     */
    public final int MIN_CACHE_SIZE = 40 * 1024 * 1024;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile WebOFLNetTools instance;
    /**
     * Base client built once; buildCall derives a per-call client from it with newBuilder, which
     * shares its connection pool and cache.
     */
    public OkHttpClient httpClient;
    /**
     * In seconds. These are read only in the constructor, so changing them later does not affect
     * httpClient.
     */
    public int connTimeOut = 15;
    public int readTimeOut = 20;

    /**
     * Added only to GET calls by withInterceptors: the first as an application interceptor, the
     * second as a network interceptor.
     */
    public CacheInterceptor cacheInterceptor = new CacheInterceptor();
    public CacheNetInterceptor cacheNetInterceptor = new CacheNetInterceptor();
    public final String COOKIE_NAME = "cookie";
    /**
     * Query parameter name under which newGetRequestBuilder appends the ticket.
     */
    public String ticKetKey = "ticket";
    /**
     * The single key a POST_JSON params map must hold; its value becomes the request body.
     */
    public String JSON_PARAM = "json";

    private WebOFLNetTools() {
        // Field initializers have already run here, so the timeouts are 15 and 20 seconds. If
        // createCache fails it returns null, and the client is built without a disk cache.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(createCache(Cxt.get()))
                .connectTimeout(connTimeOut, TimeUnit.SECONDS)
                .readTimeout(readTimeOut, TimeUnit.SECONDS)
                .addInterceptor(new LogInterceptor(Cxt.isDebug(), null));
        httpClient = builder.build();
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from building two clients.
     */
    public static WebOFLNetTools getInstance(){
        if (instance == null) {
            synchronized (WebOFLNetTools.class) {
                if (instance == null) {
                    instance = new WebOFLNetTools();
                }
            }
        }
        return instance;
    }

    /**
     * 添加拦截器
     *
     * @param httpClient
     * @return
     */
    public final OkHttpClient withInterceptors(OkHttpClient httpClient) {
        // newBuilder copies the configuration, so the passed client is unchanged and the returned
        // one adds the two cache interceptors on top.
        OkHttpClient.Builder newBuilder = httpClient.newBuilder();
        return newBuilder.addInterceptor(cacheInterceptor).addNetworkInterceptor(cacheNetInterceptor).build();
    }


    /***
     * 异步请求Get
     * @param _url
     */
    public void getAsync(String _url, ObservableEmitter emitter) {
        try {
            // params is null here; the GET branch of buildRequest never reads it.
            execute(GET_REQUEST, _url, null, emitter);
        } catch (Exception e) {
            e.printStackTrace();
            if (emitter != null) {
                // Exceptions from building the request or reading the body land here with code
                // -6700. Failures of the network call itself are reported inside execute with
                // -6800.
                emitter.onError(new ServiceException(-6700, e));
            }
        }
    }

    /**
     * * 获取公共的请求头
     *
     * @return
     */
    public Map<String, String> getCommonHeaders() {
        Map<String, String> headers = new HashMap<>(1);
        StringBuilder builder = new StringBuilder();
        // Gives e.g. "appBuildNumber:<reportDate>;appVersion:<version>", with ";dockerenv:<name>"
        // appended only when requestEnv is 1 and the name is not empty.
        builder.append("appBuildNumber:").append(MUserManagers.reportDate).append(";")
                .append("appVersion:").append(PhoneUtils.getAppVersion());
        if (AppUrlConfig.requestEnv == 1) {
            String dockerEnv = EnvManager.Companion.getDevEnvName();
            if(!TextUtils.isEmpty(dockerEnv)) {
                builder.append(";").append("dockerenv:").append(dockerEnv);
            }
        }

        // The whole string is the only entry, and newRequestBuilder adds it to every request as
        // the User-Agent header.
        headers.put("User-Agent",builder.toString());
        return headers;
    }

    /**
     * 创建cache
     *
     * @param context
     * @return
     */
    public Cache createCache(Context context) {
        try {
            // Any exception while getting the directory or creating the cache is swallowed, and
            // null is returned.
            File cacheDir = getCacheDir3();
            return new Cache(cacheDir, MIN_CACHE_SIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Used by createCall; interceptors are not skipped, so GET calls get the cache interceptors.
     */
    public final Call newCall2(String url, Request request) {
       return buildCall(url, request, false);
    }

    public final Call buildCall(String url, Request request, boolean skipInterceptors) {
        // A null request, from an unknown action or a JSON map of the wrong shape, yields a null
        // Call, which execute reports as an error.
        if (request == null) {
            return null;
        }
        // Skipping uses the shared client directly, with no copy and no cache interceptors.
        if (skipInterceptors) {
            return httpClient.newCall(request);
        }
        Dns dns = Dns.SYSTEM;
        // URLs starting with lowercase "https" get Dns.SYSTEM set explicitly on the copy; others
        // get a plain copy.
        OkHttpClient client = url.startsWith("https") && dns != null
                ? httpClient.newBuilder().dns(dns).build()
                : httpClient.newBuilder().build();
        // Only GET requests get the cache interceptors; POST calls go out without them.
        if ("GET".equalsIgnoreCase(request.method())) {
            client = withInterceptors(client);
        }

        return client.newCall(request);
    }

    public final File getCacheDir3() {
        return Cxt.get().getCacheDir();
    }

    public final Request.Builder newPostBuilder(String url, RequestBody formBody) {
        return newRequestBuilder(url).post(formBody);
    }
    public final Request.Builder newJsonPostBuilder(String url, String json) {
        // The charset in the media type makes OkHttp encode the JSON string as UTF-8.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return newRequestBuilder(url).post(requestBody);
    }

    /**
     * 组装表单请求体
     * @return
     */
    public final RequestBody buildFormBody(Map<String, String> params) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        try {
            if (params == null) {
                params = new HashMap<>();
            }
            Iterator<Map.Entry<String, String>> paramsIterator = params.entrySet().iterator();
            while (paramsIterator.hasNext()) {
                Map.Entry<String, String> entry = paramsIterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                // Null or empty values are dropped, so {"a":"1","b":""} posts only a=1. A null map
                // gives an empty form body.
                if (value == null || value.equals("")) {
                    continue;
                }
                formBuilder.add(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        FormBody formBody = formBuilder.build();
        return formBody;
    }

    /**
     * 组装请求BUILDER
     * @param url
     * @return
     */
    public Request.Builder newRequestBuilder(String url) {
        Request.Builder builder = new Request.Builder();
        // The ticket goes into the "cookie" header as stored; only the GET query parameter is
        // URL-encoded.
        if(!TextUtils.isEmpty(BoHelp.getInstance().getTicket())) {
            builder.addHeader(COOKIE_NAME, BoHelp.getInstance().getTicket());
        }
        // getCommonHeaders builds a fresh map on every call, so this condition and loop construct
        // it three times per request.
        if (getCommonHeaders() != null && !getCommonHeaders().isEmpty()) {
            for (Map.Entry<String, String> entry : getCommonHeaders().entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }
        // The tag is set to this URL. newGetRequestBuilder later replaces the URL but keeps this
        // tag, so the tag stays without the ticket parameter.
        return builder.url(url).tag(url);
    }

    /**
     * Unknown action codes match no case and return null.
     */
    public final Request buildRequest(int ACTION, String url, Map<String, String> params) {
        Request request = null;
        switch (ACTION) {
            case GET_REQUEST:
                Request.Builder builder = newGetRequestBuilder(url);
                request = builder.build();
                break;
            case POST_FORM:
                RequestBody formBody = buildFormBody(params);
                Request.Builder postBuilder = newPostBuilder(url, formBody);
                request = postBuilder.build();
                break;
            case POST_JSON:
                // A JSON post needs exactly one entry, keyed "json". Anything else leaves request
                // null, and execute then reports an error to the emitter without sending.
                if(!params.containsKey(JSON_PARAM) || params.size() != 1)
                {
                    break;
                }
                String json = params.get(JSON_PARAM);
                Request.Builder jsonBuilder = newJsonPostBuilder(url, json);
                request = jsonBuilder.build();
                break;
        }
        return request;
    }

    /**
     * 生成一个get 的builder
     * @param url
     * @return
     */
    public final Request.Builder newGetRequestBuilder(String url) {
        String ticket = BoHelp.getInstance().getTicket();
        try {
            if (!TextUtils.isEmpty(ticket)) {
                ticket = URLEncoder.encode(ticket, "utf-8");
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        // Headers are added here with the plain URL; the builder's URL is replaced below once the
        // ticket is appended.
        Request.Builder builder = newRequestBuilder(url);
        if (!TextUtils.isEmpty(ticket)) {
            if (url.contains("?")) {
                url += "&" + ticKetKey + "=" + ticket;
            } else {
                url += "?" + ticKetKey + "=" + ticket;
            }
        }
        builder = builder.url(url);
        return builder;
    }

    public Call createCall(int ACTION,String url,Map<String, String> params){
        Request request = buildRequest(ACTION, url, params);
        // No action check happens here; a null Request becomes a null Call in buildCall.
        Call mCurrentCall = newCall2(url, request);
        return mCurrentCall;
    }

    /**
     * 向服务端发送Post请求(表单请求)
     *
     */
    public void postFormAsync(String url, Map<String, String> params, ObservableEmitter emitter) {
        try {
            execute(POST_FORM, url, params, emitter);
        } catch (Exception e) {
            e.printStackTrace();
            if(emitter != null) {
                emitter.onError(new ServiceException(-6700, e));
            }
        }
    }

    /**
     * 向服务端发送Post请求(json请求)
     */
    public void postJsonAsync(String url, Map<String, String> params, ObservableEmitter emitter) {
        try {
            // A non-null map of the wrong shape is reported by execute itself with -6700; a null
            // map throws and reaches this catch with the same code.
            execute(POST_JSON, url, params, emitter);
        } catch (Exception e) {
            e.printStackTrace();
            if (emitter != null) {
                emitter.onError(new ServiceException(-6700, e));
            }
        }
    }

    /**
     * Call.execute runs synchronously, blocking the calling thread for up to the connect and read
     * timeouts; on Android this cannot be the main thread.
     */
    public final void execute(int ACTION, String url, Map<String, String> params, ObservableEmitter emitter) throws Exception {
        Call newCall = createCall(ACTION, url, params);
        if (newCall == null) {
            if (emitter != null) {
                emitter.onError(new ServiceException(-6700, new IllegalArgumentException("no request for action " + ACTION)));
            }
            return;
        }

        Response response = null;
        try{
            // A network failure returns after onError, so onComplete is not sent.
            response = newCall.execute();
        } catch (Exception e) {
            if(emitter != null) {
                emitter.onError(new ServiceException(-6800, e));
            }
            return;
        }
        ResponseBody body = null;
        if (response != null) {
            body = response.body();
            String result = body.string();
            //过滤换行和制表符
            result = result.replaceAll("\r|\n|\t|\\\\r|\\\\n|\\\\t", "");
            if(emitter != null) {
                emitter.onNext(result);
            }
            try {
                // string() has already read the body; this second close is wrapped so an exception
                // from it does not stop onComplete.
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if(emitter != null) {
                emitter.onError(null);
            }
        }
        if(emitter != null) {
            // Reached after onNext when a response was read; the early returns above never get
            // here.
            emitter.onComplete();
        }
    }

}
