package com.prirarix.obleto.network;

import org.apache.http.client.CookieStore;

/**
 * @Description 网络请求的相关数据
 */
public class NetworkTool {
    //cookie的持久化，时刻提交用
    public static CookieStore cookieStore = null;
}
