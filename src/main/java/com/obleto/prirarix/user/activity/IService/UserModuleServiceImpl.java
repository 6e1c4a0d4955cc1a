/*
 * Answers the user-module calls that other modules make through ARouter, under the path on the
 * class: deep-link login, registration, account recording and identity switching. handleUri and
 * handleSchemeUri read a token from a URI, get a UserLoginPresenter from createLoginPresenter and
 * start a login. They fall back to gotoLogin when the token or page type does not qualify or an
 * exception is thrown. openBindPhone reads saved recruit data, requests a registration URL on an
 * IO thread, and opens the returned URL in a register webview on the main thread. The class has no
 * instance fields; the static join-point parts set in its static block are shared by the catch
 * blocks.
 */
package com.obleto.prirarix.user.activity.IService;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.GsonUtils;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.YJUniconDeviceID;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.aserver.IUserModuleService;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.RecruitedUrlBo;
import com.obleto.prirarix.personalized.bo.RegisterTransferBo;
import com.obleto.prirarix.personalized.bo.WeiXinResultBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTLoginLaunch;
import com.obleto.prirarix.personalized.impl.ILoginConstant;
import com.obleto.prirarix.personalized.intercept.LoginFilterUtils;
import com.obleto.prirarix.personalized.utils.LoginUtils;
import com.obleto.prirarix.personalized.utils.UrlUtils;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.login.ACT_BindingPhone;
import com.obleto.prirarix.user.activity.login.ACT_RegisterWebview;
import com.obleto.prirarix.user.activity.login.net.UserLoginPresenter;
import com.obleto.prirarix.user.activity.setting.ACT_SwitchAccount;
import com.obleto.prirarix.user.activity.setting.UpLoadMyWxQrCodeUtils;
import com.obleto.prirarix.user.activity.setting.dao.SwitchAccountDAO;
import com.obleto.prirarix.user.comm.ChangeIdentityUtil;
import com.obleto.prirarix.user.comm.Constants;
import com.obleto.prirarix.yjpush.YJPushUtils;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 用户模块外部调用方法（外部）
 */

@Route(path = "/yjuser/usermoduleservice")
public class UserModuleServiceImpl implements IUserModuleService, ILoginConstant{


    /**
     * Has no body, so the context is not kept.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * Only unbinds the given push alias for the context; no page is opened.
     */
    @Override
    public void openProfile(Context context, String alias) {
        YJPushUtils.unbindAlias(context,alias);
    }

    /**
     * 清空所有的activity
     */
    @Override
    public void clearUser() {
        YjLog.appInfoLog("UserModuleServiceImpl", "当前线程：" + Thread.currentThread());
        // Finishing the activities comes before LoginFilterUtils.intercept, so only
        // ACT_SwitchAccount is exempted from the clear when the login filter runs.
        ActivityManagers.getInstance().finishOtherActivities(ACT_SwitchAccount.class);
        YjLog.appInfoLog("UserModuleServiceImpl", "多账号切换,清除栈内 activities");
        LoginFilterUtils.intercept();
    }

    /**
     * A non-empty token query parameter starts loginWithInfo; a missing or empty one opens login.
     * For example, "...?token=abc" logs in, while "...?id=1" opens login. Unlike handleSchemeUri,
     * this method leaves the activity open.
     */
    @Override
    public void handleUri(Uri uri, Activity activity) {
        try {
            UserLoginPresenter userLoginPresenter = createLoginPresenter(activity);
            String token = uri.getQueryParameter("token");
            if(!TextUtils.isEmpty(token)) {
                userLoginPresenter.loginWithInfo(activity, token);
            } else {
                YjLog.appInfoLog("UserModuleServiceImpl", "ACT_RegisterWebview--gotoLogin: " + token);
                gotoLogin();
            }

        } catch (Exception e) {
            // The join point is built from the static loginCatchPoint, which the static block sets
            // before any instance exists, so it is non-null here.
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(loginCatchPoint, this, null, e));
            e.printStackTrace();
            gotoLogin();
        }
    }

    /**
     * An ACT_RegisterWebview hands over its own presenter, so the login runs through that page.
     * Any other activity gets a new presenter with 5001.
     */
    public final UserLoginPresenter createLoginPresenter(Activity activity) {
        UserLoginPresenter userLoginPresenter;
        if (activity instanceof ACT_RegisterWebview) {
            userLoginPresenter = ((ACT_RegisterWebview) activity).getOrCreatePresenter();
        } else {
            userLoginPresenter = new UserLoginPresenter(activity,5001);
        }
        return userLoginPresenter;
    }

    /**
     * An empty pageType counts as 0. A token with type 1 calls loginWithInfo, and a token with
     * type 2 calls vipLogin. Anything else opens login and finishes the activity. For example,
     * "token=t&pageType=2" calls vipLogin, and "pageType=2" alone opens login. A non-numeric
     * pageType makes parseInt throw, which ends in the catch block below.
     */
    @Override
    public void handleSchemeUri(Uri uri,Activity activity) {
        try {
            UserLoginPresenter userLoginPresenter = createLoginPresenter(activity);
            String token = uri.getQueryParameter("token");
            String pageType = uri.getQueryParameter("pageType");
            int type = TextUtils.isEmpty(pageType)? 0 : Integer.parseInt(pageType);
            if (!TextUtils.isEmpty(token) && type == 1) {
                userLoginPresenter.loginWithInfo(activity,token);
            } else if(!TextUtils.isEmpty(token) && type == 2) {
                userLoginPresenter.vipLogin(activity, token);
            } else {
                gotoLogin();
                activity.finish();
            }
        } catch (Exception e) {
            // Recovers the same way as the fallback branch, finishing the calling activity as
            // well.
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(pageCatchPoint, this, null, e));
            e.printStackTrace();
            gotoLogin();
            activity.finish();
        }
    }

    /**
     * Delegates to UpLoadMyWxQrCodeUtils; qrCodeConsumer is handed to it and not called here.
     */
    @Override
    public void handleUriWithResult(BaseActivity activity, Uri uri, Consumer<Integer> qrCodeConsumer) {
        new UpLoadMyWxQrCodeUtils(activity, qrCodeConsumer).selectQrCode(uri);
    }

    /**
     * Opens the select-login page with argument 3; both URI handlers fall back through here.
     */
    public final void gotoLogin() {
        ACTLoginLaunch.getInstance().openSelectLogin(3);
    }

    /**
     * Stores appCont and reports it before any request is made. When "new_recruit_info" is empty,
     * areaCode, phone and urlSpliced stay "".
     */
    @Override
    public void openBindPhone(Activity activity, int appCont) {
        AppPreference.getInstance().saveInt("new_recruit_appcont", appCont);
        YJReportTrack.storeCode(appCont, false);
        final String recruitData = AppPreference.getInstance().get("new_recruit_info","");
        String areaCode = "";
        String phone = "";
        String urlSpliced = "";
        if (!TextUtils.isEmpty(recruitData)){
            RegisterTransferBo bo = GsonUtils.getInstance().fromJson(recruitData, RegisterTransferBo.class);
            areaCode = bo.getAreaCode();
            phone = bo.getPhone();
            urlSpliced = bo.getSpliceUrl();
        }

        // "&seType=" is always appended, even to an empty urlSpliced. For example, "a=1" and
        // setype S give "a=1&seType=S".
        final String urlSpliced1 = urlSpliced + "&seType=" + YJPersonalizedPreference.getInstance().getAndroidPaySetype();
        // areaCode and phone are reassigned above, so they are copied into final locals that the
        // anonymous classes can capture.
        final String areaCode1 = areaCode;
        final String phone1 = phone;
        Observable.create(new ObservableOnSubscribe<RecruitedUrlBo>() {
            @Override
            public void subscribe(ObservableEmitter<RecruitedUrlBo> observableEmitter) {
                String url = "";
                // appCont 1 builds a recruit URL, and appCont 2 builds a register URL. A
                // pendingRequestCount of 5 picks the GaUrl variant of either. Any other appCont
                // leaves url empty.
                if (appCont == 1){
                    if (AppUrlConfig.pendingRequestCount == 5) {
                        url = Constants.getRecruitedUrlForGaUrl(phone1, areaCode1);
                    } else {
                        url = Constants.getRecruitedUrl(phone1, areaCode1);
                    }
                } else if (appCont == 2) {
                    String uniconValue = YJUniconDeviceID.generateUniqueDeviceId();
                    if (AppUrlConfig.pendingRequestCount == 5) {
                        url = Constants.getRegisterByPhoneForGaUrl(phone1,areaCode1,uniconValue);

                    } else {
                        url = Constants.getRegisterByPhoneUrl(phone1,areaCode1,uniconValue);
                    }
                }


                // The request runs on Schedulers.io(), and results arrive on the main thread, where
                // the toasts and page launches below run.
                YJApiNetTools.getInstance().getAsync(url, observableEmitter, RecruitedUrlBo.class);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<RecruitedUrlBo>() {
                    // Shows the server message when there is one; otherwise it falls back to the
                    // timeout text.
                    @Override
                    public void doNextError(int code, String msg) {
                        if (!TextUtils.isEmpty(msg)) {
                            CommonTools.showToastMessage(activity, msg);
                        } else {
                            CommonTools.showToastFromResource(activity, R.string.timeout_error);
                        }
                    }

                    @Override
                    public void doNext(RecruitedUrlBo recruitedUrlBo) {
                        // A null response, null data or empty url is routed to doNextError with
                        // the load_data_empty text, so the user still sees a toast.
                        if (recruitedUrlBo == null || recruitedUrlBo.getData() == null || TextUtils.isEmpty(recruitedUrlBo.getData().getUrl())) {
                            doNextError(7002, activity.getResources().getString(R.string.load_data_empty));
                            return;
                        }

                        String url = recruitedUrlBo.getData().getUrl();
                        // For appCont 1, urlSpliced1 is spliced in, and appCont=1 is added only if
                        // "appCont" is absent. A server value is therefore not duplicated.
                        if (appCont == 1) {
                            String timeUrl = UrlUtils.splicingTimeParameters(url, urlSpliced1);
                            if (!timeUrl.contains("appCont")) {
                                timeUrl = UrlUtils.splicingTimeParameters(timeUrl, "appCont=1");
                            }

                            ACTLaunch.getInstance().openRegisterWebview(3, 4, timeUrl);
                        } else if (appCont == 2) {
                            if (!url.contains("appCont")) {
                                url = UrlUtils.splicingTimeParameters(url, "appCont=2");
                            }
                            ACTLaunch.getInstance().openRegisterWebview(2, 3, url);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Because the message passed is empty, doNextError shows the timeout_error
                        // toast.
                        super.onError(t);
                        doNextError(7001, "");

                    }

                });
    }

    @Override
    public void openSettings(Context context) {
        // The WeChat authorization value 2 is saved before the login starts, using a fresh
        // LoginUtils.
        AppPreference.getInstance().saveWeiXinAuthorization(2);
        LoginUtils loginUtils = new LoginUtils();
        loginUtils.wechatLogin(context);
    }

    @Override
    public void handleWeiXinResult(int loginType, int addAccountFlag, int accountIndex, WeiXinResultBo bo) {
        String info = "loginType: " + loginType + ", addAccountFlag: " + addAccountFlag + ", accountIndex: " + accountIndex + ", bo: " + bo;
        YjLog.appInfoLog("UserModuleServiceImpl", "executeSaveMultiAccount, " + info);
        // Login type 5003 with addAccountFlag 2, and type 5005, replace the current account. Type
        // 5003 with any other flag, and type 5006, save at accountIndex. Every other type calls
        // saveAccountLogin. For example, type 5006 with index 1 calls saveAccountLoginAt(bo, 1).
        if (loginType == 5003) {
            if (addAccountFlag == 2) {
                YjLog.appInfoLog("UserModuleServiceImpl", "手机号登录：重新绑定");
                SwitchAccountDAO.getInstance().saveCurrentAccount(bo);
            } else {
                YjLog.appInfoLog("UserModuleServiceImpl", "手机号登录：正常登录");
                SwitchAccountDAO.getInstance().saveAccountLoginAt(bo,accountIndex);
            }
        } else if (loginType == 5005) {
            YjLog.appInfoLog("UserModuleServiceImpl", "切换身份");
            SwitchAccountDAO.getInstance().saveCurrentAccount(bo);
        } else if (loginType == 5006) {
            YjLog.appInfoLog("UserModuleServiceImpl", "多账号登录");
            SwitchAccountDAO.getInstance().saveAccountLoginAt(bo,accountIndex);
        } else {
            YjLog.appInfoLog("UserModuleServiceImpl", "其他类型登录，包括账号登录，微信登录，招募登录等");
            SwitchAccountDAO.getInstance().saveAccountLogin(bo);
        }
    }

    @Override
    public void openUserInfo(Activity activity, int type) {
        // A null activity is ignored. Type 0 switches identity, type 1 finishes the change, and
        // any other type does nothing.
        if (activity == null) {
            return;
        }
        if (type == 0) {
            ChangeIdentityUtil.getInstance().switchIdentity(activity);
        } else if (type == 1) {
            ChangeIdentityUtil.getInstance().finishChange(activity);
        }
    }

    @Override
    public void refreshUser() {
        // Only sets the static flag on ACT_BindingPhone; nothing is refreshed here.
        ACT_BindingPhone.bindSuccess = true;
    }

    /**
     * Static parts from which the catch blocks build join points; they are set once by the static
     * block.
     */
    public static JoinPoint.StaticPart unnamedCatchPoint;
    public static JoinPoint.StaticPart loginCatchPoint;
    public static JoinPoint.StaticPart pageCatchPoint;

    static {
        // Runs when the class is loaded, before any method can read the three fields.
        initCatchPoints();
    }

    // 初始化异常处理的 AspectJ 连接点
    public static void initCatchPoints() {
        // The Factory is bound to this class. Each makeSJP call describes an "exception-handler"
        // for a catch of java.lang.Exception. Calling this method again replaces all three fields
        // with new objects.
        Factory factory = new Factory("UserModuleServiceImpl.java", UserModuleServiceImpl.class);
        unnamedCatchPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.user.activity.IService.UserModuleServiceImpl", "java.lang.Exception", "<missing>"), 185);
        loginCatchPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.user.activity.IService.UserModuleServiceImpl", "java.lang.Exception", "e"), 201);
        pageCatchPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.user.activity.IService.UserModuleServiceImpl", "java.lang.Exception", "e"), 235);
    }
}
