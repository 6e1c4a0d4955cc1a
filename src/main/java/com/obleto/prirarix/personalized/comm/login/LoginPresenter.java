/*
 * Issues the login-related network requests and turns each result into a page launch, stored
 * preferences or a caller callback. Every method builds an RxJava Observable whose subscribe step
 * hands the emitter to YJApiNetTools and runs on the io scheduler. Except in loadUserSwitch,
 * results are then delivered on the Android main thread to a BaseYJSubscriber, whose doNext,
 * doNextError and onError overrides decide the outcome. Most methods are static and share no
 * state; only loadHotCountries uses the activity held by an instance. Several overrides send
 * onError to doNextError with code 9001, so transport failures take the same fallback as server
 * errors.
 */
package com.obleto.prirarix.personalized.comm.login;

import android.app.Activity;
import android.text.TextUtils;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.YJUniconDeviceID;
import com.obleto.prirarix.base.callback.PaseToJsonCallback;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.ConfigParameterBo;
import com.obleto.prirarix.personalized.bo.GlobalConfigBo;
import com.obleto.prirarix.personalized.bo.HotCountryBo;
import com.obleto.prirarix.personalized.bo.JoinObletoInfoBo;
import com.obleto.prirarix.personalized.bo.LoginInfoBo;
import com.obleto.prirarix.personalized.bo.RecruitedInfoBo;
import com.obleto.prirarix.personalized.bo.SubjectIdBo;
import com.obleto.prirarix.personalized.bo.UserSwitchBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTLoginServiceLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.personalized.eventbusbo.RefreshEnentBo;
import com.obleto.prirarix.personalized.listener.LoadCallback2;
import com.obleto.prirarix.personalized.utils.BaseWechatUtils;
import com.obleto.prirarix.personalized.utils.MaxentPrintUtils;
import com.obleto.prirarix.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 登陆Presenter
 */

public class LoginPresenter {
    private static final String TAG = "LoginPresenter";
    /**
     * Activity given at construction; loadHotCountries binds its request to it and shows its error
     * toast on it.
     */
    public Activity activity;

    public LoginPresenter(Activity activity){
        this.activity = activity;
    }

    /**
     * Returns the presenter's activity; loadHotCountries checks it for null before delivering a
     * result.
     */
    public static Activity getActivity(LoginPresenter presenter){
        return presenter.activity;
    }

    /**
     * Callback whose success value is the raw response object; callers cast it to the type the
     * called method requested, such as BaseYJBo from loginWithSms or UserSwitchBo from
     * loadUserSwitch.
     */
    public interface LoginInterface {
        void onSuccess(Object objectBo);

        void onFailure();
    }

    /**
     * @desc 跳转专题
     */
    public static void jumpToSubject(final int subjectType, boolean openMessage) {
        final boolean finalOpenMessage = openMessage;
        // The subject id is fetched on the io scheduler and the page to open is chosen on the main
        // thread.
        Observable.create(new ObservableOnSubscribe<GlobalConfigBo>() {
            @Override
            public void subscribe(ObservableEmitter<GlobalConfigBo> emitter) {
                // subjectType 1 requests the invite-code subject id and any other value requests
                // the plain invite one; loadGlobalConfig passes 0.
                String subReq = subjectType == 1 ? BaseYJConstants.appInviteCodeIntroduceSubjectIdUrl() : BaseYJConstants.appInviteIntroduceSubjectIdUrl();
                YJApiNetTools.getInstance().getAsync(subReq,
                        emitter, SubjectIdBo.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<SubjectIdBo>() {
                    @Override
                    public void doNextError(int errorCode, String errorMessage) {
                        // Server errors still open the subject web view, with id "0", so the user
                        // gets a page even when the id lookup fails.
                        ACTLaunch.getInstance().openSubjectWebView(subjectType, "0");
                    }

                    @Override
                    public void doNext(SubjectIdBo subjectIdBo) {
                        // A missing body or data falls back to the same id "0" page that errors
                        // open.
                        if (subjectIdBo != null && subjectIdBo.getData() != null) {
                            // When businessType is 2 the redirect URL from the response is opened
                            // as is; any other type opens the subject page by its id.
                            if (subjectIdBo.getData().getBusinessType() == 2) {
                                String url = subjectIdBo.getData().getRedirectUrl();
                                ACTLaunch.getInstance().openWebUrl(url);
                            } else {
                                String subjectId = subjectIdBo.getData().getSubjectId() + "";
                                // openMessage is passed on as an int: true gives 1 and false gives
                                // 0. The final copy lets the anonymous subscriber read it.
                                int type = finalOpenMessage ? 1 : 0;
                                ACTLaunch.getInstance().openSubjectWebViewPage(subjectType, subjectId, type, false);
                            }
                        } else {
                            ACTLaunch.getInstance().openSubjectWebView(subjectType, "0");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures reuse the server-error path, so the fallback page
                        // opens either way.
                        doNextError(9001, "");
                    }
                });
    }

    /**
     * 检测登陆状态，加载全局开关设置
     */
    public static void checkLoginStatus(LoadCallback2<Boolean> loadCallback){
        // Sellers trigger two independent requests: switches are refreshed with no listener, and
        // the callback is answered by loadJoinObletoInfo alone, so its outcome depends only on the
        // equities request.
        if(Authentication.getInstance().isSeller()){
            loadUserSwitch(null);
            loadJoinObletoInfo(loadCallback);
        } else {
            // onStart serves as the fallback signal here, as it does in loadJoinObletoInfo.
            if(loadCallback != null){
                loadCallback.onStart();
            }
        }
    }

    public static void loginWithSms(Activity activity, String phone, String smsCode, LoginInterface listener){
        // An empty phone returns before the dialog is shown or the listener is called, so the
        // caller gets no callback at all.
        if(StringUtils.isNullOrEmpty(phone)){
            return ;
        }

        // The dialog is shown before the request starts, and each of the three subscriber paths
        // dismisses it before doing anything else.
        final LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();

        // The form is built inside subscribe, so it is assembled on the io thread when the chain
        // subscribes.
        Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("phone", phone);
                map.put("smsCode", smsCode);
                // appCont is turned into a string by appending an empty string; strVersion is sent
                // as "0" here, while oneClickLogin sends "1".
                map.put("appCont", Authentication.getInstance().getAuthAppCont() + "");
                map.put("strVersion", "0");

                String url = BaseYJConstants.newVerifySmsCodeUrl();
                YJApiNetTools.getInstance().postMapAsync(url, map, emitter, BaseYJBo.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<BaseYJBo>() {
                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        if(listener != null){
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void doNext(BaseYJBo objectBo) {
                        dialog.dismiss();

                        // A message on a successful response is still toasted and onSuccess
                        // follows regardless, so the listener must inspect the returned BaseYJBo
                        // itself.
                        if(!StringUtils.isNullOrEmpty(objectBo.getErrorMessage())){
                            CommonTools.showToastNow(activity, objectBo.getErrorMessage());
                        }

                        if(listener != null){
                            listener.onSuccess(objectBo);
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String errorMessage) {
                        dialog.dismiss();
                        // Only a non-empty server message is shown; the listener gets onFailure
                        // either way.
                        if(!StringUtils.isNullOrEmpty(errorMessage)){
                            CommonTools.showToastMessage(activity, errorMessage);
                        }

                        if(listener != null){
                            listener.onFailure();
                        }
                    }
                });
    }

    /**
     * Fetches the global configuration, saves it in AppPreference and reports whether
     * recruitVersion equals 2. Without a listener, the outcome becomes navigation instead.
     */
    public static void loadGlobalConfig(PaseToJsonCallback listener){
        final String url = BaseYJConstants.globalConfigUrl();
        Observable.create(
                new ObservableOnSubscribe<GlobalConfigBo>() {
                    @Override
                    public void subscribe(ObservableEmitter<GlobalConfigBo> emitter) {
                            YJApiNetTools.getInstance().getAsync(url,
                                    emitter, GlobalConfigBo.class);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<GlobalConfigBo>() {
                    @Override
                    public void doNext(GlobalConfigBo globalConfigBo) {
                        // Only a response carrying data is saved; anything else leaves the
                        // previously stored config in place.
                        if(globalConfigBo != null && globalConfigBo.getData() != null){
                            ConfigParameterBo configBo = globalConfigBo.getData();
                            // Saving comes before the EventBus post, so the stored config is
                            // already updated when the event is sent.
                            AppPreference.getInstance().saveConfigPerference(configBo);
                            // An exception from posting is caught here, so the result handling
                            // below still runs.
                            try {
                                EventBus.getDefault().post(new RefreshEnentBo(16));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // For example, recruitVersion 2 yields true, and 1 or 3 yield false.
                            boolean isRecruitV2 = configBo.getRecruitVersion() == 2;

                            if(listener != null){
                                listener.onResult(isRecruitV2);
                            } else {
                                // With no listener, a successful load goes straight to the invite
                                // subject page; 0 selects the non-invite-code subject id URL.
                                jumpToSubject(0, false);
                            }
                        } else {
                            // Missing data and request errors lead to the same outcome: onFinish
                            // for a listener, otherwise the recruit invite page.
                            if(listener != null){
                                listener.onFinish();
                            } else {
                                ACTLaunch.getInstance().openRecruitInvite();
                            }
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String errorMessage) {
                        if(listener != null){
                            listener.onFinish();
                        }else {
                            ACTLaunch.getInstance().openRecruitInvite();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        doNextError(9001, "");
                    }
                });
    }

    public static void loadRecruitedInfo(final int type, final String buyName, final String pageSource,
                                         final String actId, final String shopId, final String buyerShopId, final String invCode){
        // The URL carries the activity, shop, buyer shop and invite code. The type, buyer name and
        // page source are not sent; they are attached to the response below instead.
        final String url = BaseYJConstants.recruitedInfoUrl(actId, shopId, buyerShopId, invCode, 1);
        Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url,
                        emitter, RecruitedInfoBo.class);
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<RecruitedInfoBo>() {
                    @Override
                    public void doNext(RecruitedInfoBo recruitedInfoBo) {
                        // A response without data opens nothing and shows nothing.
                        RecruitedInfoBo.DataBean dataBean = recruitedInfoBo.getData();
                        if(dataBean != null){
                            // The call arguments are written into the response data so the confirm
                            // page receives them together with the server fields in one object.
                            dataBean.setInvCode(invCode);
                            dataBean.setBuyName(buyName);
                            dataBean.setType(type);
                            ACTLaunch.getInstance().openConfirmInvitePeople(recruitedInfoBo, pageSource);
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String errorMessage) {
                        // The server message is shown as a global toast, which needs no activity.
                        CommonTools.showGlobalToastMessage(errorMessage);
                    }
                });
    }

    /**
     * Writes each user switch flag into AppPreference before the listener is told, so a listener
     * can read the stored values at once.
     */
    public static void loadUserSwitch(LoginInterface listener){
        final String url = BaseYJConstants.userSwitchUrl();
        // No observeOn is applied, so the subscriber is not moved to the main thread, and the
        // listener must not assume it runs there.
        Observable.create(new ObservableOnSubscribe<UserSwitchBo>() {
            @Override
            public void subscribe(ObservableEmitter<UserSwitchBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url,
                        emitter, UserSwitchBo.class);
            }
        })
        .subscribeOn(Schedulers.io())
        .subscribe(new BaseYJSubscriber<UserSwitchBo>() {
            @Override
            public void doNext(UserSwitchBo bo) {
                // Only a response with data is stored; otherwise earlier stored values stay and
                // the listener gets onFailure.
                if(bo != null && bo.getData() != null){
                    UserSwitchBo.DataBean dataBean = bo.getData();
                    AppPreference.getInstance().saveBalanceSwitch(dataBean.getBalanceSwitch());
                    // Advertising interception is stored as the network method, and compatibility
                    // mode as the local HttpDNS setting.
                    AppPreference.getInstance().setNetworkMethod(dataBean.getAdvertisingInterceptionSwitch());
                    AppPreference.getInstance().setLocalHttpdns(dataBean.getCompatibilityModeSwitch());
                    AppPreference.getInstance().saveVipToShopSwitch(dataBean.getVipToShopSwitch());
                    AppPreference.getInstance().saveAppBannerReminder(dataBean.getAppBannerReminder());
                    AppPreference.getInstance().saveItemRegisterSwitch(dataBean.getItemRegisterSwitch());
                    AppPreference.getInstance().saveAfterSalesSwitch(dataBean.getAfterSalesSwitch());
                    AppPreference.getInstance().saveMarketingSwitch(dataBean.getMarketingSwitch());
                    AppPreference.getInstance().saveRelatedAndPolicyUpdate(dataBean.getRelatedAndPolicyUpdate());
                    AppPreference.getInstance().saveHomeTabPositionSwitch(dataBean.getHomeTabPositionSwitch());
                    // onSuccess receives the whole UserSwitchBo after every value has been saved.
                    if(listener != null){
                        listener.onSuccess(bo);
                    }
                } else {
                    if(listener != null){
                        listener.onFailure();
                    }
                }
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                if(listener != null){
                    listener.onFailure();
                }
            }

            @Override
            public void onError(Throwable e) {
                doNextError(9001, "");
            }
        });
    }

    /**
     * 根据地址获取登录信息并登录
     * @param activity
     * @param url
     */
    public static void loadLoginInfo(Activity activity, String url) {

        // The dialog is dismissed before either outcome is acted on.
        final LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        // The given url is passed to loginByTokenUrl to build the request address; it is not
        // requested directly.
        final String loginUrl = BaseYJConstants.loginByTokenUrl(url);
        Observable.create(new ObservableOnSubscribe<LoginInfoBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<LoginInfoBo> emitter) {
                YJApiNetTools.getInstance().getAsync(loginUrl,
                        emitter, LoginInfoBo.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<LoginInfoBo>() {
                    @Override
                    public void doNext(LoginInfoBo loginInfoBo) {
                        dialog.dismiss();
                        // The whole response goes to the login service with request code 5005;
                        // oneClickLogin makes the same call with 5003.
                        ACTLoginServiceLaunch.getInstance().loginWithInfo(activity, 5005, loginInfoBo);
                    }

                    @Override
                    public void doNextError(int errorCode, String errorMessage) {
                        dialog.dismiss();
                        // A server error sends the user to the login page of type 1 instead of
                        // reporting back to the caller.
                        ACTLaunch.getInstance().openLoginWithType(1);
                    }

                });
    }

    /**
     * Logs in by phone without an SMS code. loadCallback2 gets onSuccess(true) only after the
     * login service has been started, and onStart for every other outcome.
     */
    public static void oneClickLogin(Activity activity, String countryCode, String phone, String shopId, int activityType, LoadCallback2<Boolean> loadCallback2){
        final String url = BaseYJConstants.verifyByPhoneUrl();
        Observable.create(new ObservableOnSubscribe<LoginInfoBo>() {
            @Override
            public void subscribe(ObservableEmitter<LoginInfoBo> emitter) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("countryCode", countryCode);
                map.put("phone", phone);
                // The SMS code is sent empty and loginFlag as "1". did and deviceId carry the same
                // generated device id, computed twice, and tick carries the session id from
                // MaxentPrintUtils.
                map.put("smsCode", "");
                map.put("shopId", shopId);
                map.put("activityType", activityType + "");
                map.put("loginFlag", "1");
                map.put("did", YJUniconDeviceID.generateUniqueDeviceId());
                map.put("deviceId", YJUniconDeviceID.generateUniqueDeviceId());
                map.put("tick", MaxentPrintUtils.getInstance().getSessionId());
                map.put("strVersion", "1");
                YJApiNetTools.getInstance().postMapAsync(url,map, emitter, LoginInfoBo.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<LoginInfoBo>() {
                    @Override
                    public void doNext(LoginInfoBo loginInfoBo) {
                        // The try block also covers a null response, so any exception is logged
                        // and turned into the onStart fallback.
                        try {
                            // A response without data is treated as a failed login and reported
                            // through onStart.
                            if (loginInfoBo.getData() == null) {
                                if (loadCallback2 != null) {
                                    loadCallback2.onStart();
                                }
                                return;
                            }

                            // The did returned by the server is compared with this device; a
                            // mismatch stops the login and reports onStart.
                            boolean deviceMismatch = BaseWechatUtils.checkDeviceMismatch(loginInfoBo.getData().getDid());
                            if (deviceMismatch) {
                                if (loadCallback2 != null) {
                                    loadCallback2.onStart();
                                }
                                return;
                            }

                            // The login service is started before onSuccess, so the caller is told
                            // only after the handoff.
                            ACTLoginServiceLaunch.getInstance().loginWithInfo(activity, 5003, loginInfoBo);
                            if (loadCallback2 != null) {
                                loadCallback2.onSuccess(true);
                            }
                        } catch (Exception e) {
                            YjLog.appInfoLog(TAG, "全链路一键登录--" + e.getMessage());
                            if (loadCallback2 != null) {
                                loadCallback2.onStart();
                            }
                        }

                    }

                    @Override
                    public void doNextError(int errorCode, String errorMessage) {
                        // The error is logged and the callback gets onStart before any toast is
                        // shown.
                        YjLog.appInfoLog(TAG, "errorCode==" + errorCode + "==errorMessage==" + errorMessage);
                        if (loadCallback2 != null) {
                            loadCallback2.onStart();
                        }
                        // An empty or null message, as when onError passes a throwable without
                        // one, shows the timeout string instead.
                        if (!TextUtils.isEmpty(errorMessage)) {
                            CommonTools.showGlobalToastMessage(errorMessage);
                        } else {
                            CommonTools.showGlobalToastFromResourceIdAlt(R.string.timeout_error);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable's message is passed on so the user sees it in the toast.
                        doNextError(9001, e.getMessage());
                    }
                });
    }

    /**
     * 判断是否接受权益
     */
    public static void loadJoinObletoInfo(LoadCallback2<Boolean> loadCallback2) {
        final String url = BaseYJConstants.recruitWelcomeUrl();
        Observable.create(new ObservableOnSubscribe<JoinObletoInfoBo >() {
            @Override
            public void subscribe(ObservableEmitter<JoinObletoInfoBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url,
                        emitter, JoinObletoInfoBo.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<JoinObletoInfoBo>() {
                    @Override
                    public void doNext(JoinObletoInfoBo joinObletoInfoBo) {
                        if (joinObletoInfoBo != null && joinObletoInfoBo.getData() != null) {
                            // The value is stored before the callback, and only 1 counts as true:
                            // 1 gives onSuccess(true), while 0 or 2 give onSuccess(false).
                            int existEquities = joinObletoInfoBo.getData().getExistEquities();
                            AppPreference.getInstance().setExistEquities(existEquities);
                            if (loadCallback2 != null) {
                                loadCallback2.onSuccess(existEquities == 1);
                            }
                        } else {
                            // An empty body is handled like an error: onStart is called and
                            // nothing is stored.
                            if (loadCallback2 != null) {
                                loadCallback2.onStart();
                            }
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String errorMessage) {
                        YjLog.appInfoLog(TAG, "recruitWelcome" + errorMessage);
                        // Errors report onStart, the same signal as an empty body, so callers
                        // cannot tell the two apart.
                        if (loadCallback2 != null) {
                            loadCallback2.onStart();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        doNextError(9001, e.getMessage());
                    }
                });
    }

    /**
     * 检测是否弹出开启指纹认证的提示: onSuccess when the server says the prompt is due; onStart when it
     * is not or the request fails, as in loadJoinObletoInfo.
     */
    public static void checkFingerprintPop(final LoadCallback2<Boolean> loadCallback2) {
        // The URL comes from Constants rather than BaseYJConstants, unlike most requests here.
        final String url = Constants.fidoPopCheck();
        Observable.create(new ObservableOnSubscribe<BaseDataBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseDataBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, BaseDataBo.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<BaseDataBo>() {
                    @Override
                    public void doNext(BaseDataBo baseDataBo) {
                        // Only the exact string "true" counts; "TRUE", "1" or a null data field
                        // all lead to onStart.
                        if ("true".equals(baseDataBo.getData())) {
                            loadCallback2.onSuccess(true);
                        } else {
                            loadCallback2.onStart();
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String errorMessage) {
                        // Server errors report onStart, the same result as a prompt that is not
                        // due.
                        loadCallback2.onStart();
                    }
                });
    }

    /**
     * The only instance method here, because it needs the presenter's activity for binding the
     * request and for the error toast. The listener receives the HotCountryBo, which may be null,
     * through onSuccess.
     */
    public void loadHotCountries(final LoginInterface listener){
        YjLog.appInfoLog(TAG,"获取热门国家==" + Constants.getHotCountryUrl());
        final String url = Constants.getHotCountryUrl();
        Observable.create(new ObservableOnSubscribe<HotCountryBo>() {
                    @Override
                    public void subscribe(ObservableEmitter<HotCountryBo> emitter) {
                        // Unlike the other requests, this one goes through getWithCache, passing
                        // 600 along with the URL.
                        YJApiNetTools.getInstance().getWithCache(url,600,emitter,HotCountryBo.class);
                    }
                })
                .compose(RxLife.bindOnDestroyByContext(this.activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<HotCountryBo>() {
                    @Override
                    public void doNext(HotCountryBo basebo) {
                        // A presenter built with a null activity drops the result without calling
                        // the listener.
                        if(getActivity(LoginPresenter.this) == null){
                            return;
                        }

                        if(basebo != null){
                            // The response is logged only when present; a null response still
                            // reaches the listener.
                            YjLog.appInfoLog(TAG,basebo.toString());
                        }

                        // Exceptions thrown by the listener are logged and swallowed, so they do
                        // not reach the subscriber's error handling.
                        try{
                            if(listener != null){
                                listener.onSuccess(basebo);
                            }
                        }catch(Exception e){
                            YjLog.appInfoLog(TAG,e);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String errorMessage) {
                        // On error, a fixed service-error toast is shown on the presenter's
                        // activity before the listener gets onFailure.
                        CommonTools.showToastMessage(getActivity(LoginPresenter.this),"服务异常");
                        YjLog.appInfoLog(TAG,"errorCode:" + errorCode + "--errorMessage:" + errorMessage);

                        if(listener != null){
                            listener.onFailure();
                        }
                    }
                });
    }

}
