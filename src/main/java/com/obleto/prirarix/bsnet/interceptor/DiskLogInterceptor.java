/*
 * OkHttp interceptor that, while the static logEnabled flag is set, builds one boxed text record
 * of a single call and passes it to LogUtils.setLog. The record holds the device IP, the network
 * type, carrier names when not on WiFi, the request URL without its ticket value, the decoded body
 * parameters, and the response code, message and elapsed time. Logging switches itself off after
 * one request, so the flag must be set again before each call that should be recorded.
 */
package com.obleto.prirarix.bsnet.interceptor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.NetworkUtils;
import com.prirarix.utils.NetworkUtils.NetworkType;
import com.prirarix.utils.log.LogUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DiskLogInterceptor implements Interceptor {

    /**
     * Cached subscriber ID; once it is non-null it is reused and the system is not queried again.
     */
    public String subscriberId = null;
    /**
     * Volatile so a value set on another thread is seen by the calling thread; each logged request
     * resets it to false.
     */
    public static volatile boolean logEnabled = false;
    /**
     * Platform line separator, placed between every line of the record.
     */
    public static final String lineSeparator = System.getProperty("line.separator");

    static
    {
        initJoinPoints();
    }

    /**
     * Builds the static join point descriptor kept in handlerJoinPoint; it runs once, from the
     * static initializer.
     */
    public static void initJoinPoints()
    {
        Factory factory = new Factory("DiskLogInterceptor.java", DiskLogInterceptor.class);
        handlerJoinPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.bsnet.interceptor.DiskLogInterceptor", "org.json.JSONException", "e"), 176);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // 只记录一次请求，之后关闭
        if (!logEnabled) return (chain.proceed(chain.request()));
        // Cleared before any other work, so only this one request is logged even if a later step
        // throws.
        logEnabled = false;

        String subCarrierName = null;
        // The start time is taken before network details are gathered, so the reported duration
        // includes building the log as well as the call.
        long t1 = System.nanoTime();

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
        stringBuilder.append(lineSeparator);

        stringBuilder.append("║ ");
        String ipAddress = "网络IP地址: " + NetworkUtils.getIPAddress(true);
        stringBuilder.append(ipAddress);
        stringBuilder.append(lineSeparator);

        NetworkType networkType = NetworkUtils.getNetworkType();
        stringBuilder.append("║ ");
        String subEquipmentName = "网络类型: " + networkType.value();
        stringBuilder.append(subEquipmentName);
        stringBuilder.append(lineSeparator);

        // On any network other than WiFi, two carrier lines are added: one from the subscriber ID
        // prefix and one from the operator name.
        if (networkType != NetworkType.NETWORK_WIFI) {
            // 网络运营商
            stringBuilder.append("║ ");
            subCarrierName = "网络运营商1:" + getCarrierName(Cxt.get());
            stringBuilder.append(subCarrierName);
            stringBuilder.append(lineSeparator);

            stringBuilder.append("║ ");
            subCarrierName = "网络运营商2:" + NetworkUtils.getNetworkOperatorName();
            stringBuilder.append(subCarrierName);
            stringBuilder.append(lineSeparator);
        }

        Request request = chain.request();
        Response response = null;
        // With a null request nothing is sent, no result section is added and null is returned.
        if (request != null) {
            RequestBody requestBody = request.body();

            Buffer buffer = new Buffer();
            HttpUrl requestUrl = request.url();
            // With no ticket parameter, the search text becomes ticket=null, which normally leaves
            // the URL unchanged; otherwise only the ticket pair is removed and its & separator
            // stays.
            String ticket = requestUrl.queryParameter("ticket");
            stringBuilder.append("║ ");
            // 日志中不输出ticket
            stringBuilder.append(String.format("请求链接: %s", requestUrl.toString().replace("ticket=" + ticket, "")));
            stringBuilder.append(lineSeparator);

            if (requestBody != null) {
                requestBody.writeTo(buffer);
                String url = buffer.readString(Charset.forName("UTF-8"));
                // Separators are rewritten before decoding. For example, a=1&b=x%20y becomes a =
                // 1, b = x%20y and then a = 1, b = x y.
                url = url.replaceAll("&", ", ");
                url = url.replaceAll("=", " = ");
                // A null content type becomes the text null through String.valueOf and falls to
                // the else branch. Multipart bodies are still read but logged only as a
                // placeholder.
                if (String.valueOf(requestBody.contentType()).contains("multipart")) {
                    stringBuilder.append("Request参数");
                    stringBuilder.append("Params { Pictures }");
                    stringBuilder.append(lineSeparator);
                } else {
                    stringBuilder.append("Request参数");
                    String params;
                    try {
                        params = URLDecoder.decode(url, "utf-8");
                    } catch (IllegalArgumentException e) {
                        // URLDecoder rejects malformed percent sequences such as a lone %, so the
                        // undecoded text is logged instead.
                        params = url;
                    }
                    stringBuilder.append(String.format("Params { %s }", params));
                    stringBuilder.append(lineSeparator);
                }
            }

            response = chain.proceed(request);

        }

        StringBuilder resultBuilder = new StringBuilder(stringBuilder.toString());
        do {
            if (request!= null && response != null) {
                long t2 = System.nanoTime();
                resultBuilder.append("║ ");
                resultBuilder.append("请求结果:");
                String retMessage;
                if (response.message() == null) {
                    retMessage = "Success";
                } else {
                    retMessage = response.message();
                }
                resultBuilder.append(String.format("{ Code = %d, Message = %s }", response.code(), retMessage));
                resultBuilder.append(" 耗时:");
                // Nanoseconds are converted to milliseconds with one decimal place; 12,345,678 ns
                // prints as 12.3 ms.
                resultBuilder.append(String.format("%.1f ms", (t2 - t1) / 1e6d));
                resultBuilder.append(lineSeparator);
                resultBuilder.append("\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
            }
        } while (false);

        // The record is logged even when only the header part was built.
        LogUtils.setLog(resultBuilder.toString());
        return response;
    }

    /**
     * Returns a carrier label matched from the subscriber ID prefix, or the unknown label when the
     * ID is empty or matches nothing. The ID is read only while the cached value is null and
     * READ_PHONE_STATE is granted. A SecurityException leaves it null, so a later call tries
     * again.
     */
    public String getCarrierName(Context context) {
        PackageManager pm = context.getPackageManager();
        boolean permission = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName()));
        if(subscriberId == null && permission)
        {
            TelephonyManager telephonyManager = ((TelephonyManager)context.
                    getSystemService(Context.TELEPHONY_SERVICE));
            try {
                subscriberId = telephonyManager.getSubscriberId();
            } catch (SecurityException e) {
                subscriberId = null;
            }
        }
        if(TextUtils.isEmpty(subscriberId))
        {
            return("未知");
        }
        // Prefixes are checked in order with startsWith; for example, an ID beginning 46001
        // returns the second label.
        if(subscriberId.startsWith("46000") ||
                subscriberId.startsWith("46002") ||
                subscriberId.startsWith("46007"))
        {
            return("中国移动");
        }else if(subscriberId.startsWith("46001") ||
                subscriberId.startsWith("46006"))
        {
            return("中国联通");
        }else if(subscriberId.startsWith("46003") ||
                subscriberId.startsWith("46005"))
        {
            return ("中国电信");
        }
        return("未知");
    }

    public static JoinPoint.StaticPart handlerJoinPoint;
}
