/*
 * Static helpers around the WeChat open SDK. Each call builds a fresh IWXAPI for
 * AppUrlConfig.WECHATAPPID and asks whether the app is installed; isWeChatInstalled returns that
 * answer, while openWeChat launches the app or, when it is missing, shows a not-installed toast.
 */
package com.obleto.prirarix.personalized.pay;

import android.content.Context;

import com.prirarix.yunjicore.utils.CommonTools;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.R;

public class WXUtil {

    /**
     * 微信App是否已安装
     *
     * @return true 已安装，false 未安装
     */
    public static boolean isWeChatInstalled(Context context) {
        boolean installed = WXAPIFactory.createWXAPI(context, AppUrlConfig.WECHATAPPID, false).isWXAppInstalled();
        return installed;
    }

    // 打开微信
    public static void openWeChat(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppUrlConfig.WECHATAPPID, false);
        if (!api.isWXAppInstalled()) {
            CommonTools.showToastNow(context, context.getString(R.string.wechat_not_installed));
        } else {
            api.openWXApp();
        }

    }

    
}
