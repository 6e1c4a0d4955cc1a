/*
 * A singleton of routing helpers that open the login, city picker, registration and invite-code
 * pages by ARouter path, passing values as string and int extras. openSelectLoginFrom also logs
 * the calling stack together with fromType, so each opening of the login page can be traced to its
 * caller.
 */
package com.obleto.prirarix.personalized.comm;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obleto.prirarix.log.YjLog;

public class ACTLoginLaunch {
    private ACTLoginLaunch(){}
    public static volatile ACTLoginLaunch instance;

    public static ACTLoginLaunch  getInstance(){
        if (instance == null){
            synchronized (ACTLoginLaunch.class){
                if (instance == null){
                    instance = new ACTLoginLaunch();
                }
            }
        }
        return instance;
    }


    /**
     * 开启指纹认证的提示: the fingerprint page, which stays open on a failed verification so the user
     * can retry or cancel.
     */
    public void launchFingerAuthDialog() {
        // Delegates to the fingerprint setting page with argument 0; what that argument selects is
        // decided by ACTUserLaunch.
        ACTUserLaunch.getInstance().launchFingerprintSetting(0);
    }

    public void openSelectLogin(int fromType){
        // Passes a null context, so the navigation call gets no caller context.
        openSelectLoginFrom(null, fromType);
    }

    public void openSelectLoginFrom(Context context, int fromType) {
        ARouter.getInstance().build("/yunjilogin/select_login").withInt("fromType",fromType).navigation(context);
        // Logging runs after navigation, and any Throwable is caught, so a logging failure cannot
        // undo or stop opening the login page.
        try {
            StringBuilder sb = new StringBuilder();
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            // Starts at index 2 to skip the getStackTrace frame and this method's own frame, so
            // the log begins with the caller, such as openSelectLogin.
            for(int i = 2; i < stackTrace.length; i++){
                sb.append(stackTrace[i].toString());
                sb.append("\r\n");
            }
            YjLog.appInfoLog("ACTLoginLaunch","登录页面:"+fromType+",栈堆:"+ sb.toString());
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }


    /**
     *  打开CityActivity页面
     * @param fromActivity
     */
    public void openCitySelect(Activity fromActivity, int reqCode) {
        // Started for a result, so fromActivity receives the chosen city under reqCode.
        ARouter.getInstance().build("/yunjilogin/city_select").navigation(fromActivity,reqCode);
    }


    public void openRegisterLogin(String mobile, String areaCode, int openAccountType, int isExistsSeller, int enterType) {
        // Extras are renamed on the way: openAccountType goes as isAppUser, isExistsSeller as
        // addAccountFlag and enterType as accountIndex.
        ARouter.getInstance().build("/yunjilogin/register_login")
                .withString("phoneNum",mobile)
                .withString("areaCode",areaCode)
                .withInt("isAppUser",openAccountType)
                .withInt("addAccountFlag",isExistsSeller)
                .withInt("accountIndex",enterType)
                .navigation();
    }

    public void openInviteCode(String areaCode, String phoneNum, String smsCode, String regTicket) {
        // Passes area code, phone number, SMS code and registration ticket as string extras to the
        // invite-code page.
        ARouter.getInstance().build("/yunjilogin/invite_code_new").withString("areaCode",areaCode).withString("phone",phoneNum).withString("smsCode",smsCode).withString("regTicket",regTicket).navigation();
    }
}
