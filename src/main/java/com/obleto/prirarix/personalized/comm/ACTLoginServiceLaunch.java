/*
 * A singleton facade over the ILoginModuleService registered at /yunjilogin/login_service. Every
 * method looks the service up through ARouter, casts it and passes its arguments on, returning the
 * service's boolean where there is one. The short forms fill in defaults and call the full forms.
 */
package com.obleto.prirarix.personalized.comm;

import android.app.Activity;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obleto.prirarix.personalized.aserver.ILoginModuleService;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.LoginInfoBo;
import com.obleto.prirarix.personalized.bo.LoginRequestBo;
import com.obleto.prirarix.personalized.listener.LoadCallback2;
import com.obleto.prirarix.vipperson.bo.VipLoginResultEntity;

public class ACTLoginServiceLaunch {

    private ACTLoginServiceLaunch(){}

    public static volatile ACTLoginServiceLaunch instance;


    public static ACTLoginServiceLaunch getInstance(){
        if (instance == null){
            synchronized (ACTLoginServiceLaunch.class){
                if (instance == null){
                    instance = new ACTLoginServiceLaunch();
                }
            }
        }
        return instance;
    }


    /**
     * 一般登入接口
     * @param context
     * @param loginRequestBo
     */
    public void login(Activity context, LoginRequestBo loginRequestBo) {
        // Calls loginWithCallback with null as the callback.
        loginWithCallback(context, loginRequestBo, null);
    }

    public void loginWithCallback(Activity context, LoginRequestBo loginRequestBo, LoadCallback2<Boolean> callback) {
       ((ILoginModuleService) ARouter.getInstance().build("/yunjilogin/login_service").navigation()).login(context, loginRequestBo, callback);
    }

    public boolean loginWithInfo(Activity context, int mobile, LoginInfoBo loginInfoBo) {
        // Fills prefillEmail with "", from and code with 0, and phoneNum with true.
        return loginWithInfoOptions(context, mobile, loginInfoBo, "", 0, 0, true);
    }

    public boolean loginWithInfoOptions(Activity context, int mobile, LoginInfoBo loginInfoBo, String prefillEmail, int from, int code, boolean phoneNum) {
        // Returns handleLogin's result unchanged, so a caller's success check depends entirely on
        // the service.
        return ((ILoginModuleService) ARouter.getInstance().build("/yunjilogin/login_service").navigation()).handleLogin(context, mobile, loginInfoBo, prefillEmail, from, code, phoneNum);
    }



    public boolean checkVipLogin(int vipLoginFlag, VipLoginResultEntity vipLoginResultEntity) {
        // Returns the service's verdict for the vip login flag and result entity without change.
        return ((ILoginModuleService) ARouter.getInstance().build("/yunjilogin/login_service").navigation()).handleVipLogin(vipLoginFlag,vipLoginResultEntity);
    }

    public void sendLoginTag(String loginTag) {
        ((ILoginModuleService) ARouter.getInstance().build("/yunjilogin/login_service").navigation()).reportRiskToken(loginTag);
    }

    public void openLoginWebView(BaseActivity baseActivity, String strMiaoShuUrl, String miaoShuLink, WebView miaoShuWebView) {
        ((ILoginModuleService) ARouter.getInstance().build("/yunjilogin/login_service").navigation()).verifyRisk(baseActivity,strMiaoShuUrl,miaoShuLink,miaoShuWebView);
    }
}
