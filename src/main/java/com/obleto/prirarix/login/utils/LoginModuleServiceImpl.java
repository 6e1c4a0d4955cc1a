/*
 * Implements the login module service that ARouter exposes at the route path, so other modules
 * reach login features through the route. Most methods forward: saving login data goes to
 * MultiChannelLoginUtil, phone login goes to ObletoLoginPresenter with the fixed flag 5001, and
 * risk checks open a RegisterPopupWindow. Only reportRiskToken parses a result itself, saves it as
 * a VIP login with flag 7007 and tracks the outcome.
 */
package com.obleto.prirarix.login.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.GsonUtils;
import com.obleto.prirarix.login.RegisterPopupWindow;
import com.obleto.prirarix.login.net.ObletoLoginPresenter;
import com.obleto.prirarix.personalized.aserver.ILoginModuleService;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.LoginInfoBo;
import com.obleto.prirarix.personalized.bo.LoginRequestBo;
import com.obleto.prirarix.personalized.listener.LoadCallback2;
import com.obleto.prirarix.vipperson.bo.VipLoginResultEntity;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;

import org.json.JSONObject;

@Route(path = "/yunjilogin/login_service")
public class LoginModuleServiceImpl implements ILoginModuleService {
    /**
     * Left empty: this class keeps no state to set up.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void verifyRisk(BaseActivity activity, String bindPhone, String countryCode, WebView webView) {
        // The decor view serves only as the anchor window; with Gravity.BOTTOM and zero offsets
        // the popup sits at the bottom of the screen.
        View parent = activity.getWindow().getDecorView();
        RegisterPopupWindow popupWindow = new RegisterPopupWindow(activity, bindPhone, countryCode, webView);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void reportRiskToken(String resultInfo) {
        // Starts as the failure label and becomes success only when isAppUser is 2 and the save
        // succeeds; e.g. isAppUser 1, a parse error or a missing key all report failure.
        String result = "失败";
        try {
            JSONObject jsonObject = new JSONObject(resultInfo);
            int isAppUser = jsonObject.getInt("isAppUser");
            if(isAppUser == 2){
                Object entity = GsonUtils.fromJson(jsonObject.toString(), VipLoginResultEntity.class);
                boolean success = MultiChannelLoginUtil.saveVipLoginInfo(7007, (VipLoginResultEntity) entity);
                if(success){
                    YjReportEvent.others().withPageId("80233").withPointId("31849").send();
                }
                result = success ? "成功" : "失败";
            }
        } catch (Exception e){
            // 解析失败时保持失败结果
        }finally {
            // Runs in finally, so the tracking event is sent once per call whatever the outcome.
            YJReportTrack.trackOperation("btn_微信登录", result, "");
        }
    }

    @Override
    public boolean handleVipLogin(int requestType, VipLoginResultEntity data) {
        return MultiChannelLoginUtil.saveVipLoginInfo(requestType, data);
    }

    @Override
    public void login(Activity activity, LoginRequestBo requestBo, LoadCallback2<Boolean> listener) {
        ObletoLoginPresenter.requestPhoneLogin(activity, 5001, requestBo, listener);
    }

    @Override
    public boolean handleLogin(Activity activity, int requesFlag, LoginInfoBo infoBo, String account, int addAccountFlag, int accountIndex, boolean isShowToast) {
        return MultiChannelLoginUtil.persistLoginInfo(activity, requesFlag, infoBo, account, addAccountFlag, accountIndex, isShowToast);
    }
}
