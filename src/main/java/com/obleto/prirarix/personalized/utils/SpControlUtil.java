/*
 * Logs the user out locally in one call. clearAuthInfo unbinds the push alias through the user
 * module service, then resets reporting identity, web cookies and launch state. It wipes stored
 * login and account preferences, logs out of and releases the IM client, and finally clears the
 * saved auth through BoHelp.
 */
package com.obleto.prirarix.personalized.utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prirarix.core.agentweb.WebCookieManager;
import com.prirarix.utils.Cxt;
import com.obleto.im.wrapper.YIMManager;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.aserver.IUserModuleService;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YJReportUtils;

/**
 * description : 能够控制Sp改变的一些变量
 */
public class SpControlUtil
{
    /**
     * description :  清除用户信息
     */
    public static void clearAuthInfo()
    {
        YjLog.appInfoLog("SpControlUtil", "clearAuthInfo()清除所有用户信息");
        //解除个推推送
        try {
            // Example: a seller with shop id 123 gets alias "yj123"; a buyer gets "jaldanor"
            // followed by the consumer id.
            String YJ_ALIAS = Authentication.getInstance().isSeller() ? "yj" + Authentication.getInstance().getShopId() : "jaldanor" + Authentication.getInstance().getConsumerId();
            // The alias is read from Authentication before saveAuth(null) at the end clears it, so
            // this step must stay ahead of that one. A null service skips the unbind, and any
            // exception here is only logged so the rest of the cleanup still runs.
            IUserModuleService userModuleService = (IUserModuleService) ARouter.getInstance().build("/yjuser/usermoduleservice").navigation();
            if(userModuleService != null) {
                userModuleService.openProfile(Cxt.get().getApplicationContext(), YJ_ALIAS);
                YjLog.appInfoLog("SpControlUtil", "解绑个推推送，id: "+ YJ_ALIAS);
            }
        } catch (Exception e) {
           YjLog.appInfoLog("SpControlUtil", e.getMessage());
        }
        AppPreference.getInstance().saveWeiXinAuthorization(-1);
        YjLog.appInfoLog("SpControlUtil", "取消微信授权标记");

        YJReportUtils.logout();
        YjLog.appInfoLog("SpControlUtil", "清除数数埋点账号");
        YJReportTrack.storeCode( 0, false );
        YjLog.appInfoLog("SpControlUtil", "重置未登录埋点身份");
        WebCookieManager.getInstance().clearCookies();
        YjLog.appInfoLog("SpControlUtil", "清除cookie");
        ACTLaunch.getInstance().openV2Default();
        YjLog.appInfoLog("SpControlUtil", "清除红包弹窗信息");

        AppPreference.getInstance().saveWeiXinResult(null);
        AppPreference.getInstance().saveLoginPhone("");
        AppPreference.getInstance().saveCountryCode("");
        AppPreference.getInstance().saveLoginUser("");
        AppPreference.getInstance().savemaskPhone("");
        BoHelp.getInstance().setShopSummaryBo(null);
        AppPreference.getInstance().saveAccountBo(null);
        AppPreference.getInstance().save("is_new_shopper", false);
        AppPreference.getInstance().save( "shopcart_remind_state",false);
        AppPreference.getInstance().setLastreQuestExpiredTime(0L);

        // logout is called before release stops the IM service, so the two calls keep this order.
        YIMManager.getInstance().logout();
        YjLog.appInfoLog("SpControlUtil", "退出 IM");

        YIMManager.getInstance().release();
        YjLog.appInfoLog("SpControlUtil", "停止 IM 服务");
        // The auth is cleared last, after the alias step that reads it; the returned flag only
        // changes the log message.
        boolean isClear = BoHelp.getInstance().saveAuth(null);
        YjLog.appInfoLog("SpControlUtil", "清除用户身份" + (isClear ? "成功" : "失败"));
    }
}
