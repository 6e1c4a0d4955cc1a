/*
 * Declares an ARouter provider contract for login flows. It covers risk verification through a
 * WebView, reporting a risk token, handling normal and VIP login results, and a callback-based
 * login request. The two handle methods report success as a boolean, while login answers
 * asynchronously through a LoadCallback2.
 */
package com.obleto.prirarix.personalized.aserver;

import android.app.Activity;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.LoginInfoBo;
import com.obleto.prirarix.personalized.bo.LoginRequestBo;
import com.obleto.prirarix.personalized.listener.LoadCallback2;
import com.obleto.prirarix.vipperson.bo.VipLoginResultEntity;

public interface ILoginModuleService extends IProvider {
    void verifyRisk(BaseActivity activity, String riskToken, String otherPhone, WebView webView);

    void reportRiskToken(String riskTokenReport);

    /**
     * The boolean result is the caller's only signal of whether the VIP result was accepted.
     */
    boolean handleVipLogin(int loginType, VipLoginResultEntity result);

    /**
     * onlySave is passed next to the login info; the login type and shop id travel as plain ints.
     */
    boolean handleLogin(Activity activity, int loginType, LoginInfoBo loginInfo, String otherPhone, int shopId, int loginSucess, boolean onlySave);

    void login(Activity activity, LoginRequestBo source, LoadCallback2<Boolean> onCommonCallback);

}
