/*
 * Hands user-session, WeChat result, deep-link and push work to router-provided service objects,
 * through one lazily created shared instance. Each call looks the provider up again, at
 * /yjuser/usermoduleservice or at /yjpush/receiverservice for push, and delegates to one method.
 * The user-module calls cast the lookup result and call it directly. The push call is skipped when
 * its lookup yields null.
 */
package com.obleto.prirarix.personalized.comm;

import android.app.Activity;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obleto.prirarix.personalized.aserver.IUserModuleService;
import com.obleto.prirarix.personalized.bo.WeiXinResultBo;
import com.obleto.prirarix.personalized.push.IPushService;

public class ACTUserServiceLaunch {

    private ACTUserServiceLaunch() {
    }

    /**
     * Volatile so the double-checked creation in getInstance is seen fully built by other threads.
     */
    public static volatile ACTUserServiceLaunch instance;
    public static ACTUserServiceLaunch getInstance() {
        if (instance == null) {
            synchronized (ACTUserServiceLaunch.class) {
                if (instance == null) {
                    instance = new ACTUserServiceLaunch();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化用户模块
     */
    public void initUserModule() {
        IUserModuleService userService = (IUserModuleService) ARouter.getInstance().build("/yjuser/usermoduleservice").navigation();
        // Initialising the module here means asking the service to clear its current user.
        userService.clearUser();
    }

    /**
     * 处理微信结果
     */
    public void handleWeiXinResult(int state, int loginState, int type, WeiXinResultBo obj) {
        IUserModuleService userService = (IUserModuleService) ARouter.getInstance().build("/yjuser/usermoduleservice").navigation();
        // All four WeChat result values are passed through unchanged.
        userService.handleWeiXinResult(state, loginState, type, obj);
    }

    /**
     * 处理DeepLink
     */
    public void handleDeepLink(Uri data, Activity activity) {

        IUserModuleService userService = (IUserModuleService) ARouter.getInstance().build("/yjuser/usermoduleservice").navigation();
        // Deep links go to handleUri, while handleShareUri below routes share links to
        // handleSchemeUri instead.
        userService.handleUri(data, activity);
    }

    /**
     * 处理分享逻辑页面
     */
    public void handleShareUri(Uri uri, Activity activity) {
        IUserModuleService userService = (IUserModuleService) ARouter.getInstance().build("/yjuser/usermoduleservice").navigation();
        userService.handleSchemeUri(uri, activity);
    }

    /**
     * 推送
     */
    public void startPushService() {
        IPushService pushService = (IPushService) ARouter.getInstance().build("/yjpush/receiverservice").navigation();
        if (pushService != null) {
            // Reset runs only when the push provider was resolved.
            pushService.reset();
        }
    }

    /**
     * 初始化用户session
     */
    public void initUserSession() {
        IUserModuleService userService = (IUserModuleService) ARouter.getInstance().build("/yjuser/usermoduleservice").navigation();
        // Starting a session is a refreshUser call on the service.
        userService.refreshUser();
    }

    /**
     * 调用IUserModuleService 用户信息
     * @param topAty
     * @param requestCode
     */
    public void requestUserModule(Activity topAty, int requestCode){
        IUserModuleService userService = (IUserModuleService) ARouter.getInstance().
                build("/yjuser/usermoduleservice").navigation();
        // Passes the activity and requestCode so the user-info flow can report back to that
        // activity.
        userService.openUserInfo(topAty, requestCode);
    }
}
