/*
 * Saves the result of a login and then moves the app on, for two kinds of result: WeChat results
 * kept in a LoginInfoBo, and VIP results. handleLogin reads isAppUser from the response and sends
 * 1 to handleWeiXinLogin, which ends in persistLoginInfo, and 2 to saveVipLoginInfo. Both save
 * paths store auth through BoHelp, then pick the next screen by their request flag, through
 * handleLoginSuccessJump or LoginFilterUtils.routeAfterLogin, and then call requestLoginExtras.
 * The class holds no state of its own; shared state lives in AppPreference and the other
 * singletons it calls.
 */
package com.obleto.prirarix.login.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.prirarix.utils.GsonUtils;
import com.prirarix.obleto.activity.welcome.ACT_SplashScreen;
import com.prirarix.yunjicore.utils.CommonTools;
import com.tencent.bugly.crashreport.CrashReport;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.login.R;
import com.obleto.prirarix.login.comm.WelcomeLinkView;
import com.obleto.prirarix.login.net.ObletoLoginModel;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.bo.LoginInfoBo;
import com.obleto.prirarix.personalized.bo.LoginRequestBo;
import com.obleto.prirarix.personalized.bo.WeiXinResultBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTUserServiceLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.login.LoginPresenter;
import com.obleto.prirarix.personalized.comm.login.LoginReopenHelper;
import com.obleto.prirarix.personalized.impl.ILoginConstant;
import com.obleto.prirarix.personalized.intercept.LoginFilterUtils;
import com.obleto.prirarix.personalized.listener.LoadCallback2;
import com.obleto.prirarix.personalized.utils.BaseWechatUtils;
import com.obleto.prirarix.personalized.utils.DeviceIDReportUtils;
import com.obleto.prirarix.personalized.utils.SpControlUtil;
import com.obleto.prirarix.vipperson.bo.VipLoginResultEntity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONObject;

public class MultiChannelLoginUtil implements ILoginConstant {

    /**
     * @param activity
     */
    public static void navigateAfterWelcome(Activity activity, boolean success) {
        showWelcomeSplash(activity, success);
    }

    /**
     * 引导页 登录验证
     *
     */
    public static void checkLoginThenEnter(final Activity activity) {
        // Either callback leads to navigateAfterWelcome: onStart passes false, onSuccess passes
        // the checked login status.
        LoginPresenter.checkLoginStatus(new LoadCallback2<Boolean>() {
            @Override
            public void onStart() {
                navigateAfterWelcome(activity, false);
            }

            @Override
            public void onSuccess(Boolean obj) {
                navigateAfterWelcome(activity, obj);
            }
        });
    }

    /**
     * 处理登录成功后的跳转
     *
     * @param activity
     */
    public static void handleLoginSuccessJump(Activity activity, int requestFlag, int addAccountFlag) {
        String tag = "MultiChannelLoginUtil";
        YjLog.appInfoLog(tag, "当前线程：" + Thread.currentThread());
        YjLog.appInfoLog(tag, "执行登录成功之后的跳转, activity:" + activity + ", loginType: " + requestFlag + ", addAccountFlag: " + addAccountFlag);
        // Only the flags 5002 to 5006 lead anywhere; any other flag, such as 5001 or a VIP flag,
        // is logged and nothing else happens.
        if (requestFlag == 5002 || requestFlag == 5003) {
            YjLog.appInfoLog(tag, "账号登录或手机登录");
            // With 5003, a nonzero addAccountFlag skips the login check and goes to the account
            // switch screen; e.g. 5003 with addAccountFlag 1 returns here, while 5003 with 0 falls
            // through to checkLoginThenEnter.
            if (requestFlag == 5003 && addAccountFlag != 0) {
                YjLog.appInfoLog(tag, "手机登录情况下，添加账号或重新绑定账号时跳转到账户切换页");
                LoginFilterUtils.interceptSwitchAccount();
                return;
            }
            checkLoginThenEnter(activity);
        } else if (requestFlag == 5005) {
            YjLog.appInfoLog(tag, "切换身份");
            // No callback is passed, so the reopen mark and the interception that follow do not
            // depend on the check's result.
            LoginPresenter.checkLoginStatus(null);
            LoginReopenHelper.getInstance().markPending();
            LoginFilterUtils.intercept();
        } else if (requestFlag == 5004) {
            YjLog.appInfoLog(tag, "招募登录");
            // openJoinObleto runs only when the check reports true; onStart and a false result
            // both fall back to LoginFilterUtils.intercept.
            LoginPresenter.checkLoginStatus(new LoadCallback2<Boolean>() {
                @Override
                public void onStart() {
                    LoginFilterUtils.intercept();
                }

                @Override
                public void onSuccess(Boolean obj) {
                    if (obj) {
                        ACTLaunch.getInstance().openJoinObleto();
                    } else {
                        LoginFilterUtils.intercept();
                    }
                }
            });
        } else if (requestFlag == 5006) {
            YjLog.appInfoLog(tag, "多账号切换");
            LoginPresenter.checkLoginStatus(null);
            ACTUserServiceLaunch.getInstance().initUserModule();
        }

    }

    /**
     * 处理登录接口的请求结束后的业务逻辑
     *
     * @param activity
     * @param result
     */
    public static boolean handleLogin(Activity activity, JSONObject result, int requestFlag, String account, LoginRequestBo loginRequestBo) {
        // Stays false when isAppUser is neither 1 nor 2, or when an exception is thrown before
        // status is assigned, e.g. a response with no data object.
        boolean status = false;
        try {
            JSONObject data = result.getJSONObject("data");
            int isAppUser = data.getInt("isAppUser");
            if (isAppUser == 1) { // 微信用户
                status = handleWeiXinLogin(activity, data, requestFlag, account, loginRequestBo);
            } else if (isAppUser == 2) {  // VIP用户
                // 保存vip用户信息
                VipLoginResultEntity vipEntity = GsonUtils.fromJson(data.toString(), VipLoginResultEntity.class);
                // VIP results reaching this path are always saved with flag 7002, which in
                // saveVipLoginInfo marks a reopen as pending and enters the app.
                status = saveVipLoginInfo(7002, vipEntity);
            }
        } catch (Exception e) {
            // activity may be null here; the toast is then skipped but the error is still logged.
            if (activity != null) {
                CommonTools.showGlobalToastMessage(activity.getString(R.string.login_failed));
            }
            YjLog.appInfoLog("MultiChannelLoginUtil", "MultiChannelLoginUtil登录--handleLogin/Exception:" + e.getMessage());
        }
        return status;
    }

    /**
     * 请求微信 登录
     *
     * @param object
     * @throws Exception
     */
    public static boolean handleWeiXinLogin(Activity activity, JSONObject object, int requestFlag, String account, LoginRequestBo loginRequestBo)
            throws Exception {
        WeiXinResultBo data = GsonUtils.fromJson(object.toString(), WeiXinResultBo.class);
        // 设备ID不匹配，禁止登录
        boolean isDeviceMatch = BaseWechatUtils.checkDeviceMismatch(data.getDid());
        // True here means checkDeviceMismatch reported a mismatch; the method then returns false
        // before anything is opened or saved.
        if (isDeviceMatch) {
            return false;
        }

        // Runs before any save and for every flag that passes the device check, including flags
        // other than 5001 to 5003, which then return false without saving.
        ACTLaunch.getInstance().openV2Default();
        LoginInfoBo infoBo = new LoginInfoBo();
        infoBo.setData(data);
        infoBo.setCurrentTimeMs(System.currentTimeMillis());

        boolean status = false;
        if(requestFlag == 5002){
            status = saveLoginInfoWithAccount(activity, requestFlag, infoBo, account);
        } else if (requestFlag == 5003) {
            // Only this branch reads loginRequestBo, so it must be non-null for flag 5003; null
            // add-account and index values default to 0.
            status = persistLoginInfo(activity, requestFlag, infoBo, account,
                    loginRequestBo.getAddAccountFlag() == null ? 0 : loginRequestBo.getAddAccountFlag(),
                    loginRequestBo.getAccountIndex() == null ? 0 : loginRequestBo.getAccountIndex(), true);
        } else if(requestFlag == 5001){
            // Flag 5001 is saved as 5003, so handleLoginSuccessJump treats it as 5003 with
            // addAccountFlag 0 and goes on to checkLoginThenEnter.
            status = saveLoginInfo(activity, 5003, infoBo);

            // Clears the ticket on the result object only after the save has run.
            data.setTicket("");
        }
        return status;
    }

    /**
     * 保存登录信息
     */
    public static boolean saveLoginInfo(Activity activity, int requestTagId, LoginInfoBo infoBo){
        // Same as saveLoginInfoWithAccount with an empty account, so persistLoginInfo stores no
        // login user name.
        return persistLoginInfo(activity, requestTagId, infoBo, "", 0, 0, true);
    }
    /**
     * Fixes addAccountFlag and accountIndex at 0 and always allows the failure toast.
     */
    public static boolean saveLoginInfoWithAccount(Activity activity, int requestTagFlag, LoginInfoBo infoBo, String account){
        return persistLoginInfo(activity, requestTagFlag, infoBo, account, 0, 0, true);
    }

    /**
     * 公共登录信息保存
     *
     */
    public static boolean persistLoginInfo(Activity activity, int requestTagId, LoginInfoBo infoBo,
                                           String account, int addAccountFlag, int accountIndex, boolean isShowToast) {
        String tag = "MultiChannelLoginUtil";
        YjLog.appInfoLog(tag, "当前线程：" + Thread.currentThread());
        String saveInfoDesc = "activity: " + activity + ", loginType: " + requestTagId + ", infoBo: " + infoBo
                + ", account: " + account + ", addAccountFlag: " + addAccountFlag + ", accountIndex: " + accountIndex + ", isShowToast: " + isShowToast + ", ";
        YjLog.appInfoLog(tag, "保存登录信息：" + saveInfoDesc);
        WeiXinResultBo data = infoBo.getData();
        boolean status = false;
        try {
            // Crash reporter errors are caught as Throwable so they cannot stop the save; a null
            // data object also ends up here as a NullPointerException.
            CrashReport.setUserId(Integer.toString(data.getConsumerId()));
        } catch (Throwable error) {
            YjLog.appInfoLog(tag, "saveCommonLoginInfo CrashReport.setUserId 报错：" + error);
        }
        status = BoHelp.getInstance().saveAuth(infoBo);
        YjLog.appInfoLog(tag, "身份信息保存结果：" + (status ? "成功" : "失败"));
        if (status) {
            // A null or empty account leaves the stored login user and the result's userAccount
            // unchanged.
            if(!TextUtils.isEmpty(account)){
                AppPreference.getInstance().saveLoginUser(account);
                data.setUserAccount(account);
            }
            // The result is handed on and stored in preferences before the jump and the extras
            // request run.
            ACTUserServiceLaunch.getInstance().handleWeiXinResult(requestTagId, addAccountFlag, accountIndex, data);
            ACTLaunch.getInstance().refreshV2Module();
            AppPreference.getInstance().saveWeiXinResult(data);
            AppPreference.getInstance().savemaskPhone(data.getMaskPhone());
            AppPreference.getInstance().saveLoginPhone(data.getMobile());
            AppPreference.getInstance().saveCountryCode(data.getCountryCode());

            handleLoginSuccessJump(activity, requestTagId, addAccountFlag);
            requestLoginExtras();

        } else {
            if (isShowToast) {
                // activity reaches the toast helper only here, when the save failed and
                // isShowToast is true.
                CommonTools.showToastFromResource(activity, R.string.login_failed);
            }
            YjLog.appInfoLog(tag, "MultiChannelLoginUtil登录保存身份失败");
        }
        return status;
    }

    /**
     * 请求登录拓展接口
     */
    public static void requestLoginExtras() {
        // Sends only while a protocol agreement is still unsaved; the flag is cleared only on a
        // successful response, so after an error the next call sends it again.
        if (AppPreference.getInstance().hasUnsavedProtocolAgree()) {
            String url = BaseYJConstants.saveProtocolAgreeStatusUrl();
            // The request runs on the IO scheduler and its result is delivered on the main thread.
            new ObletoLoginModel().createObservable(url, BaseYJBo.class)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseYJSubscriber<BaseYJBo>() {
                        @Override
                        public void doNext(BaseYJBo bo) {
                            AppPreference.getInstance().clearUnsavedProtocolAgree();
                        }

                        @Override
                        public void doNextError(int errCode, String desc) {
                        }
                    });
        }
    }

    /**
     * 保存vip登录信息
     *
     * @param requestFlag
     */
    public static boolean saveVipLoginInfo(int requestFlag, VipLoginResultEntity data) {
        boolean status = false;
        try {
            CrashReport.setUserId(Integer.toString(data.getConsumerId()));
        } catch (Throwable error) {
            YjLog.appInfoLog("MultiChannelLoginUtil", "【winter】saveVipLoginInfo CrashReport.setUserId 报错：" + error);
        }
        try {
            // A result without a consumer is rejected before any auth is stored.
            if (data.getConsumer() == null) {
                return status;
            }
            // 设备ID不匹配，禁止登录
            boolean isDeviceMatch = BaseWechatUtils.checkDeviceMismatch(data.getConsumer().getDid());
            if (isDeviceMatch) {
                return status;
            }
            // Flag 7004 wipes the existing auth before saving the new one, and later skips the
            // first-login coupon flag.
            if (requestFlag == 7004) {
                SpControlUtil.clearAuthInfo();
            }
            status = BoHelp.getInstance().saveAuth(data);
            if (status) {
                // 7001、7005、7007 不执行后续的进入流程
                boolean enterApp = false;
                if (requestFlag == 7002 || requestFlag == 7006) {
                    LoginReopenHelper helper = LoginReopenHelper.getInstance();
                    helper.markPending();
                    enterApp = true;
                } else if (requestFlag == 7001) { // 绑定微信
                    YJPersonalizedPreference.getInstance().saveWeiXinBindingStatus(true);
                } else if (requestFlag != 7005 && requestFlag != 7007) {
                    enterApp = true;
                }
                if (requestFlag != 7004) {
                    boolean needGiveFirstLoginCoupon = data.getNeedGiveFirstLoginCoupon();
                    AppPreference.getInstance().save("needGiveFirstLoginCoupon", needGiveFirstLoginCoupon);
                }

                if (enterApp) {
                    new DeviceIDReportUtils().reportDeviceId();
                    if (requestFlag == 7006) {
                        AppPreference.getInstance().saveLoginFlag(true);
                    }
                    // Finishes other activities by the top activity's name before routing onward.
                    ActivityManagers.getInstance().finishOtherActivitiesByName(ActivityManagers.getInstance().getTopActivityName());
                    LoginFilterUtils.routeAfterLogin();
                }

                // Runs for every successful save, whether or not the app is entered.
                requestLoginExtras();
            }
        } catch (Exception error) {
            // An exception thrown after saveAuth keeps the status saveAuth returned; one thrown
            // earlier leaves it false.
            YjLog.appInfoLog("MultiChannelLoginUtil", "VIP登录error==" + error.getMessage());
        }
        return status;
    }


    /**
     * 欢迎页跳转处理
     */
    public static void showWelcomeSplash(Activity activity, boolean success) {
        // 上传DeviceID
        DeviceIDReportUtils deviceIDReportUtils = new DeviceIDReportUtils();
        // The device ID is reported on every call, before and regardless of the welcome jump.
        deviceIDReportUtils.reportDeviceId();
        // 欢迎页
        WelcomeLinkView welcomeView = new WelcomeLinkView();
        boolean isWelcomeLink = welcomeView.jumpToWelcomeLink(success, activity, null);
        if (isWelcomeLink) {
            try {
                // When the welcome link handled navigation, other activities apart from the splash
                // screen are finished; Class.forName resolves the same class by name, and a lookup
                // failure is only logged.
                ActivityManagers.getInstance().finishOtherActivities(Class.forName(ACT_SplashScreen.class.getName()));
            } catch (ClassNotFoundException e) {
                YjLog.appInfoLog("MultiChannelLoginUtil", e.getMessage());
            }
        }
    }
}
