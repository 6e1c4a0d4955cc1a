/*
 * Classifies the active network as Wi-Fi, mobile or none, and reports how it changed since the
 * previous call. The last result is kept in a static field shared by all callers.
 */
package com.obleto.im.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态检查类
 *
 */
public class NetUtil
{
    private NetUtil()
    {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public enum IMNetwork {
        MOBILE, WIFI, NO
    }

    /**
     * Null until the first call, so the first call always returns 0; each call overwrites it, so a
     * given change is reported only once.
     */
    private static IMNetwork lastNetwork;

    /**
     * 返回当前前网络状态
     * @param context   上下文
     * @return
     * 0 状态未变化
     * 1 切换到移动网络
     * 2 切换到WIFI
     * 3 无网到WIFI
     * 4 WIFI断线
     * 5 无网到移动网络
     * 6 移动网络到无网
     */
    public static int getNetworkStatus(Context context)
    {
        if (context == null)
        {
            // Returns before touching lastNetwork, so a null context leaves the stored state
            // unchanged.
            return 0;
        }

        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        IMNetwork ret = IMNetwork.NO;

        if (connMgr != null)
        {
            NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isAvailable())
            {
                // Any available type other than Wi-Fi, such as Ethernet, counts as MOBILE.
                if (netInfo.getType() == ConnectivityManager.TYPE_WIFI)
                {
                    ret = IMNetwork.WIFI;
                }
                else
                {
                    ret = IMNetwork.MOBILE;
                }
            }
        }

        int status = 0;
        // Unchanged states leave status at 0; for example, a previous MOBILE and a current WIFI
        // give 2.
        switch (ret) {
            case WIFI:
                if (lastNetwork == IMNetwork.MOBILE) {
                    status = 2;
                }
                else if (lastNetwork == IMNetwork.NO) {
                    status = 3;
                }
                break;
            case MOBILE:
                if (lastNetwork == IMNetwork.WIFI) {
                    status = 1;
                }
                else if (lastNetwork == IMNetwork.NO) {
                    status = 5;
                }
                break;
            case NO:
                if (lastNetwork == IMNetwork.WIFI) {
                    status = 4;
                }
                else if (lastNetwork == IMNetwork.MOBILE) {
                    status = 6;
                }
                break;
            default:
                break;

        }

        lastNetwork = ret;
        return status;
    }

}
