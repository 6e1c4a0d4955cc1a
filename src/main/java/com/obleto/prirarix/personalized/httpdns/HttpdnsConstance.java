/*
 * Derives the API host from IBaseUrl.BASE_NEW_BUYER and merges it into a fixed host list.
 * isWhiteListUrl accepts a URL only when its scheme is https and its host equals a list entry,
 * ignoring case. The list is rebuilt, and the host derived again, on every check.
 */
package com.obleto.prirarix.personalized.httpdns;

import android.net.Uri;
import android.text.TextUtils;

import com.obleto.prirarix.personalized.comm.IBaseUrl;

import java.util.ArrayList;

public class HttpdnsConstance {
    /**
     *获取host
     */
    public static String getHost() {
        String host = "";
        try {
            /**
             * 去除http或https字符串
             */
            String str = IBaseUrl.BASE_NEW_BUYER;
            if (str.startsWith("http://")) {
                str = str.substring(7, str.length());
            } else {
                str = str.substring(8, str.length());
            }
            // If no slash follows the host, indexOf returns -1, substring throws, and the catch
            // leaves the host empty.
            str = str.substring(0, str.indexOf("/"));
            host = str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return host;
    }


    // 判断 url 是否属于白名单中的 host
    public static boolean isWhiteListUrl(String url) {
        ArrayList<String> whiteList = getHostWhiteList();
        Uri uri = Uri.parse(url);
        for (String host : whiteList) {
            // 带上https生成standard uri
            if ("https".equals(uri.getScheme()) && host.equalsIgnoreCase(uri.getHost())) {
                return true;
            }
        }
        return false;
    }

    public static ArrayList<String> getHostWhiteList() {
        ArrayList<String> whiteList = new ArrayList<>();
        whiteList.add("app.shop.example");
        whiteList.add("m.shop.example");
        whiteList.add("r.shop.example");
        whiteList.add("t-do-dev.shop.example");
        whiteList.add("ys.shop.example");
        String host = getHost();
        if(!TextUtils.isEmpty(host)&&!whiteList.contains(host)){
            whiteList.add(host);
        }
        return whiteList;
    }





}
