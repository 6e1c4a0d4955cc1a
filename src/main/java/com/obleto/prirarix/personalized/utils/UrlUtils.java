/*
 * Builds and routes app URLs by plain string handling. It appends query parameters such as
 * consumer id, share source, page, point and channel ids and a 't' timestamp, reads a single
 * parameter from an action string, and dispatches actions by prefix to native handlers or the web
 * page. Presence checks are substring tests on the whole URL, and appended values are not
 * URL-encoded. Login state is read from Authentication on each call; the class keeps no state.
 */
package com.obleto.prirarix.personalized.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.urlfilter.CommonUrlImpl;
import com.obleto.prirarix.personalized.urlfilter.FoundUrlImpl;
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl;

import java.util.Map;

@Keep
public class UrlUtils {

    /**
     * 网络链接拼接 consumerid 和appShareSource，如果已经拼接的跳过
     * @param url 网络链接
     * @return 新url 网络链接
     */
    public static String addConsumerIdAndAppShareSourceUrl(String url){
        if (TextUtils.isEmpty(url)) return url;
        String newUrl = url;
        // Without a '?', both parameters go on in one step; appShareSource is '1' for a seller and
        // '2' otherwise.
        if (!url.contains("?")) {
            newUrl += "?consumerId=" + Authentication.getInstance().getConsumerId() + "&appShareSource="
                            + (Authentication.getInstance().isSeller() ?
                    "1" : "2");
        }else {
            // contains checks the whole URL text, so 'consumerId' anywhere, even inside another
            // value, counts as already present.
            if (!url.contains("consumerId")) {
                newUrl = url + "&consumerId=" + Authentication.getInstance().getConsumerId();
            }
            if (!url.contains("appShareSource")) {
                newUrl += "&" + "appShareSource=" + (Authentication.getInstance().isSeller() ? "1" : "2");
            }
        }

        return newUrl;
    }

    /**
     * 向land_url补充 page_id、point_id、channel_id、link_consumer_id 参数
     */
    public static String addH5NeedParams(String land_url, String page_id,String point_id){
        if(EmptyUtils.isEmpty(land_url)){
            return land_url;
        }
        // Each key is joined with '?' when land_url has no query yet, and with '&' otherwise.
        String tempUrl = getNewUrlParams(land_url,"page_id",page_id);
        tempUrl = getNewUrlParams(tempUrl,"point_id",point_id);
        tempUrl = getNewUrlParams(tempUrl,"channel_id", Authentication.getInstance().isSeller() ? "1":"2");
        tempUrl = getNewUrlParams(tempUrl,"link_consumer_id",Authentication.getInstance().getConsumerId()+"");
        return tempUrl;
    }

    // 参数值非空且url中未出现该参数名时才追加
    private static String getNewUrlParams(String sourceUrl,String paramsKey,String params){
        String tempUrl = sourceUrl;
        if(EmptyUtils.isNotEmpty(params)){
            // The key is matched as a substring, so an existing key such as 'x_page_id' also
            // blocks appending page_id.
            if (!tempUrl.contains(paramsKey)) {
                tempUrl += (tempUrl.contains("?") ? "&" : "?") + paramsKey + "=" + params;
            }
        }
        return tempUrl;
    }

    /**
     * 网络链接追加时间戳t
     * @return 拼接后的新网络链接
     */
    public static String addTimestamp(String url){
        StringBuilder builder = new StringBuilder(url);
        if(!TextUtils.isEmpty(url)) {
            long time = System.currentTimeMillis();
            // Separator rules: no '?' adds '?t=', a trailing '?' or '&' adds 't=', anything else
            // adds '&t='; the value is the current epoch milliseconds. An empty url comes back
            // empty.
            if (!url.contains("?")) {
                builder.append("?t=");
            } else {
                if (url.endsWith("?")) {
                    builder.append("t=");
                } else if (url.endsWith("&")) {
                    builder.append("t=");
                } else {
                    builder.append("&t=");
                }
            }
            builder.append(time);
        }
        return builder.toString();
    }

    /**
     * 追加时间戳
     */
    public static String addTimestamp(String url, String timeStamp){
        StringBuilder builder = new StringBuilder(url);
        // Same separator rules as the one-argument form, but nothing is added when timeStamp is
        // empty.
        if(!TextUtils.isEmpty(url) && !TextUtils.isEmpty(timeStamp)) {
            if (!url.contains("?")) {
                builder.append("?t=");
            } else {
                if (url.endsWith("?")) {
                    builder.append("t=");
                } else if (url.endsWith("&")) {
                    builder.append("t=");
                } else {
                    builder.append("&t=");
                }
            }
            builder.append(timeStamp);
        }
        return builder.toString();
    }

    /**
     * 对action进行初步过滤的规则
     */
    public static void filterRule(Context context,String action){

        if(StringUtils.isNullOrEmpty(action)) return;

        // The cast means an Activity context is required for this branch and for the final
        // fallback branch.
        if(action.startsWith("obleto://common/")){

            new CommonUrlImpl((Activity) context,null,null).handleCommonUrl(null,action);

        }else if(WebViewUtils.isHttpUrl(action)){

            ACTLaunch.getInstance().openWebUrl(action);

        } else {

            new WebUrlImpl((Activity) context,null,null).handleUrl(null,action);

        }

    }

    /**
     * 获取拼在action上的参数
     */
    public static String getQueryParameter(String action, String schemaKey) {

        if (StringUtils.isNullOrEmpty(action) || StringUtils.isNullOrEmpty(schemaKey))
            return null;

        // 先尝试用系统方法获取参数
        try {
            Uri actionUri = Uri.parse(action);

            // On an opaque URI such as "obleto:x?a=1", getQueryParameter throws
            // UnsupportedOperationException, and the manual parse below takes over.
            String query = actionUri.getQueryParameter(schemaKey);
            // An empty value is treated like a miss and falls through to the manual parse.
            if (!StringUtils.isNullOrEmpty(query)) {
                return query;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 系统方法获取参数没有结果的，用自定义方法获取参数
        try {
            int startIndex = action.indexOf("?");
            if (startIndex < 0)
                return null;
            String query = action.substring(startIndex + 1);

            if (StringUtils.isNullOrEmpty(query))
                return null;
            // Quick exit when the key text does not occur in the query at all.
            if (!query.contains(schemaKey))
                return null;
            // The key must follow an '&' or the '?', so a key in first position is found too. For
            // example, "obleto:x?a=1&id=5" with "id" gives "5", undecoded.
            int startParamIndex = ("&" + query).indexOf("&" + schemaKey + "=");
            if (startParamIndex < 0)
                return null;
            // The '&' prefix shifts indexes by one, so the index found is exactly where the key
            // starts in query; the value then runs to the next '&' or the end.
            String resultParams = query.substring(startParamIndex);
            int endParamIndex = resultParams.indexOf("&");
            if (endParamIndex < 0)
                return resultParams.substring(resultParams.indexOf("=") + 1);
            return resultParams.substring(resultParams.indexOf("=") + 1, endParamIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 打开URL(内部浏览器或原生页面)
     */
    public static void openUrlbyNativeOrH5(Activity activity,String url){

        if(url.startsWith("obleto://common/golive")){

            Uri uri  = Uri.parse(url);

            try {
                String consumerIdStr = uri.getQueryParameter("consumerId");
                String liveIdStr = uri.getQueryParameter("liveId");

                // Missing ids stay 0; a value that does not parse as an int throws
                // NumberFormatException, which is caught, so nothing opens.
                int liveId = 0 , consumerId = 0;

                if(!TextUtils.isEmpty(liveIdStr))
                    liveId = Integer.parseInt(liveIdStr);

                if(!TextUtils.isEmpty(consumerIdStr))
                    consumerId = Integer.parseInt(consumerIdStr);

                ACTLaunch.getInstance().openLiveDefault(activity, liveId, consumerId);

            } catch (Exception e){
                e.printStackTrace();
            }
        }else  if(url.startsWith("yunjifound://")){ //yunjifound协议
            new FoundUrlImpl(activity,null,null).handleUrl(null,url);
        } else {
            // Any other URL, whatever its scheme, goes to ACTLaunch.openWebUrl.
            ACTLaunch.getInstance().openWebUrl(url);
        }

    }

    /**
     * 拼接时间戳参数
     */
    public static String splicingTimeParameters(String action) {

        // Unlike addTimestamp, any '?' selects '&', so 'a?' becomes 'a?&t=' followed by the
        // milliseconds.
        if (action.contains("?")) {
            return "".concat(action).concat("&").concat("t=").concat(String.valueOf(System.currentTimeMillis()));
        }
        return "".concat(action).concat("?").concat("t=").concat(String.valueOf(System.currentTimeMillis()));
    }

    /**
     * 拼接时间戳参数
     */
    public static String splicingTimeParameters(String action, String timeStamp) {

        if (action.contains("?")) {
            // timeStamp is appended raw, with no 't=' key of its own.
            return "".concat(action).concat("&").concat(timeStamp);
        }
        return "".concat(action).concat("?").concat(timeStamp);
    }

    /**
     * 拼接各种参数
     */
    public static String addParams(String url, Map<String, String> params){
        if(EmptyUtils.isNotEmpty(params)) {
            // Entries go in map iteration order through the three-argument addParams, so empty
            // values are skipped and existing keys are not checked.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                url = addParams(url, entry.getKey(), entry.getValue());
            }
        }
        return url;
    }

    public static String addParams(String url, String key, String value){
        if(EmptyUtils.isNotEmpty(value)) {
            // Unlike getNewUrlParams, this appends a key even when the URL already has it.
            if (url.contains("?")) {
               url += "&" + key + "=" + value;
            } else {
               url += "?" + key + "=" + value;
            }
        }
        return url;
    }
}
