/*
 * Builds one JSON log line for each monitored OkHttp call. OkhttpEventListener fills a report with
 * timings, then calls sink on failure or sinkGood on success. Both add stack traces from the
 * request's tracker tags, process and thread ids, device and network fields, and the success
 * count, then write the JSON through YjLog. The static counter and the last-success time are
 * shared by all instances, so success reports are throttled across every monitor.
 */
package com.obleto.prirarix.personalized.httpdns.net;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import com.prirarix.utils.Cxt;
import com.obleto.prirarix.log.YjLog;
import com.obleto.report.monitor.utils.MonitorNetworkUtils;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

import javax.net.ssl.SSLException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络接口打点上报
 */
@Keep
public class NetworkMon {

    private static final String TAG = "NetworkMon";

    /**
     * Both patterns are applied with matches(), so each must cover the whole URL, not just part of
     * it.
     */
    private final Pattern includes;
    private final Pattern excludes;
    /**
     * When true, every successful call is reported instead of at most one per 500 ms.
     */
    public final boolean goodAlso;

    /** 成功请求计数 */
    public static final AtomicInteger success_count = new AtomicInteger();
    /** 获取上次成功上报的时间 */
    public static final AtomicLong last_success_acquired = new AtomicLong(0);

    /**
     * Dot excludes line terminators, so any URL without a newline matches. The .^ pattern below
     * can never match, because ^ only matches at the start of input.
     */
    private static final Pattern MATCH_ALL_ONELINE = Pattern.compile(".*");
    private static final Pattern MATCH_NONE = Pattern.compile(".^");


    /**
     * 构造方法，初始化 includes 和 excludes
     * @param includes 包括的 url
     * @param excludes 排除的 url
     */
    @Keep
    public NetworkMon(String includes, String excludes) {
        this(includes, excludes, false);
    }

    @Keep
    public NetworkMon(String includes, String excludes, boolean goodAlso) {
        this.includes = Pattern.compile(includes);
        this.excludes = Pattern.compile(excludes);
        this.goodAlso = goodAlso;
    }

    /**
     * 默认构造方法
     */
    @Keep
    public NetworkMon() {
        this.includes = MATCH_ALL_ONELINE;
        this.excludes = MATCH_NONE;
        this.goodAlso = false;
    }

    /**
     * 初始化 lastSuccess 时间
     */
    public static void init() {
        last_success_acquired.set(1);
    }

    /**
     * 判断是否应该记录状态
     * @param timeNow 当前时间
     */
    public static boolean shouldLogSuccess(long timeNow) {
        final long mostRecent = 500;
        // True when at least 500 units have passed since the last reported success; callers pass
        // milliseconds. For example, with last 10000 and now 10400, 9900 >= 10000 is false; with
        // now 10500 it is true. The initial 0, or the 1 set by init, lets the first success
        // through.
        return (timeNow - mostRecent >= last_success_acquired.get());
    }

    /**
     * 刷新上次成功的时间
     * @param timeNow 当前时间
     */
    public static void updateLastSuccessAcquired(long timeNow) {
        last_success_acquired.set(timeNow);
    }

    private static JSONObject addBasics(JSONObject base) throws JSONException {
        base.put("pid", android.os.Process.myPid());
        base.put("tid", android.os.Process.myTid());
        // Reports the successes counted since the previous report and resets the counter, so
        // failure reports also use up the count.
        base.put("start", success_count.getAndSet(0));
        return base;
    }

    private static JSONObject addDeviceInfo(JSONObject base, Context context) throws JSONException {
        base.put("da", android.os.Build.VERSION.SDK_INT);
        base.put("db", android.os.Build.BRAND);
        base.put("dm", android.os.Build.MODEL);
        base.put("dp", android.os.Build.PRODUCT);
        base.put("dd", android.os.Build.DEVICE);
        base.put("df", android.os.Build.MANUFACTURER);
        String nt = MonitorNetworkUtils.getNetworkType(context).value();
        if (nt != null) {
            base.put("n", nt);
        }
        String cr = MonitorNetworkUtils.getNetworkOperatorName(context);
        if (cr != null) {
            base.put("cr", cr);
        }
        return base;
    }

    /**
     * Maps the exception class to a short stage label; any other IOException falls back to ioe.
     */
    private static String explainIOException(IOException e) throws JSONException{
        if (e instanceof UnknownHostException) {
            return "dns";
        } else if (e instanceof SocketException) {
            return "tcp";
        } else if (e instanceof SSLException) {
            return "ssl";
        } else if (e instanceof SocketTimeoutException) {
            return "read";
        } else {
            return "ioe";
        }
    }

    private void extendReport(JSONObject report, ReqCreationTracker0 rct0, ReqCreationTracker1 rct1) throws JSONException{
        if (rct0 != null) {
            // The tracker's Throwable was created in its constructor, so this is the stack where
            // the tracker was made, not an error trace.
            report.put("sc0", Log.getStackTraceString(rct0.throwable));
        }
        if (rct1 != null) {
            report.put("sc1", Log.getStackTraceString(rct1.throwable));
        }
        addBasics(report);
        addDeviceInfo(report, Cxt.get());
    }

    /**
     * Failure path; e must be non-null because toString is called on it.
     */
    public void sink(JSONObject report, IOException e, ReqCreationTracker0 rct0, ReqCreationTracker1 rct1)
            throws JSONException{
        extendReport(report, rct0, rct1);
        report.put("e", explainIOException(e));
        report.put("ed", e.toString());
        sink(report);
    }

    public void sinkGood(JSONObject report, ReqCreationTracker0 rct0, ReqCreationTracker1 rct1) throws JSONException {
        extendReport(report, rct0, rct1);
        sink(report);
    }

    /**
     * 校验是否符合规则，排除掉不需监听的 url
     * @param url url
     * @return 布尔
     */
    public boolean testURL(String url) {
        return includes.matcher(url).matches() && !excludes.matcher(url).matches();
    }

    /**
     * 打印 okhttp 监测指标
     */
    private synchronized void sink(JSONObject report) {
        // synchronized serialises writes from listeners that share this instance.
        YjLog.appInfoLog(TAG,report.toString());
    }


    /**
     * Creating a Throwable at construction records the calling stack. Attached as a request tag,
     * it lets a report show where the request was built.
     */
    public static class ReqCreationTracker0 {
        public final Throwable throwable;

        public ReqCreationTracker0() {
            this.throwable = new Throwable();
        }
    }

    public static class ReqCreationTracker1 {
        public final Throwable throwable;

        public ReqCreationTracker1() {
            this.throwable = new Throwable();
        }
    }

}
