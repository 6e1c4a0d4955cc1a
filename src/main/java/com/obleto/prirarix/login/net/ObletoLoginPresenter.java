/*
 * Presenter for the login screen that issues each login-related request and routes its result to
 * the matching view contract. Instance methods take a call from the ObletoLoginModel registered in
 * the constructor and subscribe through subscribe2. In each callback they look up the view by
 * presenterId and interface through the static accessors at the end of the file. Phone login and
 * account-password login are static instead: each builds an Observable on the io scheduler,
 * observes on the main thread, and hands the reply to the $5 or $3 subscriber with an optional
 * LoadCallback2.
 */
package com.obleto.prirarix.login.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.secure.MD5Util;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.utils.YJUniconDeviceID;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.login.R;
import com.obleto.prirarix.personalized.bo.LoginRequestBo;
import com.obleto.prirarix.personalized.bo.LoginVerificationCodeBo;
import com.obleto.prirarix.personalized.bo.RecruitedInfoBo;
import com.obleto.prirarix.personalized.bo.SeasonCardBo;
import com.obleto.prirarix.personalized.bo.YjMapBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.impl.ILoginConstant;
import com.obleto.prirarix.personalized.listener.LoadCallback2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

/**
 *
 * 登录页-请求类
 *
 */

public class ObletoLoginPresenter extends ObletoLoginContract.AbsInvitationLoginPresenter implements ILoginConstant {

    public ObletoLoginPresenter(Context context, int type) {
        super(context, type);
        // Every request method fetches this model with getModel2(presenterId,
        // ObletoLoginModel.class), so it must be registered here before any request is made.
        putModel(type, new ObletoLoginModel());
    }

    /**
     * Asks the model whether the phone behind loginToken is registered. Both the reply and the
     * error path end in onPhoneRegisterChecked with the same loginToken echoed back.
     */
    public void checkPhoneRegistered(String loginToken, String countryCode) {
        subscribe2(getModel2(presenterId, ObletoLoginModel.class).fetchYjMap(loginToken, countryCode), new BaseYJSubscriber<YjMapBo>() {
            @Override
            public void doNext(YjMapBo bo) {
                Map<String, String> data = bo.getData();
                boolean hasRegister = false;
                if (data != null) {
                    // Any flag other than "0" counts as registered, and a null data map counts as
                    // not registered. Example: flag "1" gives true, and a map without flag also
                    // gives true, because "0".equals(null) is false.
                    hasRegister = !"0".equals(data.get("flag"));
                }
                ObletoLoginPresenter presenter = ObletoLoginPresenter.this;
                ((ObletoLoginContract.ICheckPhoneRegisterView) ObletoLoginPresenter.getViewForPhoneRegister(presenter,
                        ObletoLoginPresenter.getRequestTypeForPhoneRegister(presenter), ObletoLoginContract.ICheckPhoneRegisterView.class))
                        .onPhoneRegisterChecked(loginToken, hasRegister);
            }

            @Override
            public void doNextError(int errorCode, String errMsg) {
                // Errors are reported as an unregistered number through the same callback, not
                // through a separate error method.
                ObletoLoginPresenter presenter = ObletoLoginPresenter.this;
                ((ObletoLoginContract.ICheckPhoneRegisterView) ObletoLoginPresenter.getViewForPhoneRegisterError(presenter,
                        ObletoLoginPresenter.getRequestTypeForPhoneRegisterError(presenter), ObletoLoginContract.ICheckPhoneRegisterView.class))
                        .onPhoneRegisterChecked(loginToken, false);
            }
        });
    }

    public void requestRegisterByPhonePre(String countryCode, String phone, String loginToken) {
        subscribe2(getModel2(presenterId, ObletoLoginModel.class).registerByPhonePre(countryCode, phone, loginToken), new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo bo) {
                // A null body or a non-zero errorCode becomes error 7002 with an empty message, so
                // the view sees those cases only through onRegisterByPhonePreError.
                if (bo == null || bo.getErrorCode() != 0) {
                    doNextError(7002, "");
                    return;
                }

                ObletoLoginPresenter presenter = ObletoLoginPresenter.this;
                ((ObletoLoginContract.IRegisterByPhonePreView) ObletoLoginPresenter.getViewForRegisterByPhonePre(presenter,
                        ObletoLoginPresenter.getRequestTypeForRegisterByPhonePre(presenter), ObletoLoginContract.IRegisterByPhonePreView.class))
                        .onRegisterByPhonePre(bo);
            }

            @Override
            public void doNextError(int errorCode, String errMsg) {
                YjLog.appInfoLog("ObletoLoginPresenter", "校验验证码--doNextError--errMsg--" + errMsg);
                ObletoLoginPresenter presenter = ObletoLoginPresenter.this;
                ((ObletoLoginContract.IRegisterByPhonePreView) ObletoLoginPresenter.getViewForRegisterByPhonePreError(presenter,
                        ObletoLoginPresenter.getRequestTypeForRegisterByPhonePreError(presenter), ObletoLoginContract.IRegisterByPhonePreView.class))
                        .onRegisterByPhonePreError(errorCode, errMsg);
            }

            @Override
            public void onError(Throwable e) {
                YjLog.appInfoLog("ObletoLoginPresenter", "校验验证码--onError--" + e.getMessage());

                // Stream failures become code 7001 with an empty message, routed through
                // doNextError.
                doNextError(7001, "");
            }
        });
    }

    /**
     * 发送短信验证码
     */
    public void requestSmsCode(String phone, String countryCode, String loginToken, String ticket, String dynamicCode) {

        // The third argument is 100117 when a loginToken is present and 1001 otherwise; the other
        // values are passed as given. url is kept final because both error callbacks send it back
        // to the view together with the phone.
        final String url = BaseYJConstants.smsCodeUrl(phone, countryCode,
                (!TextUtils.isEmpty(loginToken) ? 100117 : 1001), -1, ticket, dynamicCode);

        subscribe2(getModel2(presenterId, ObletoLoginModel.class).fetchLoginVerificationCode(url),
                new BaseYJSubscriber<LoginVerificationCodeBo>() {
                    // The view is resolved once, when the subscriber is created, and reused by all
                    // three callbacks.
                    public ObletoLoginContract.ISmsCodeView smsCodeView = (ObletoLoginContract.ISmsCodeView) ObletoLoginPresenter.getSmsCodeView(ObletoLoginPresenter.this,
                            ObletoLoginPresenter.getRequestTypeForSmsCode(ObletoLoginPresenter.this), ObletoLoginContract.ISmsCodeView.class);

                    @Override
                    public void doNext(LoginVerificationCodeBo codeBo) {
                        // A null body becomes code 9002 with the network-failure text, which
                        // reaches onSmsCodeSent through doNextError.
                        if (codeBo != null) {
                            smsCodeView.onSmsCodeResult(codeBo, phone);
                        }else{
                            doNextError(9002, Cxt.get().getString(R.string.request_failed_check_network));
                        }
                    }

                    @Override
                    public void doNextError(int i, String s) {
                        // The server error path sends the code, message, phone and url, and leaves
                        // the last argument empty; onError fills that argument with the exception
                        // message.
                        smsCodeView.onSmsCodeSent(i, s, phone, url, "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        YjLog.appInfoLog("ObletoLoginPresenter", "登录首页-获取短信验证码失败:" + e.getMessage());
                        // Stream failures report code 9001 with the network-failure string.
                        smsCodeView.onSmsCodeSent(9001, Cxt.get().getString(R.string.request_failed_check_network), phone, url, e.getMessage());
                    }
                });
    }

    /**
     * 取消挂起的请求
     */
    public void cancelPendingRequest() {
        getSubscriptions().clear();
    }


    /**
     * 获取验证完成后的code
     *
     * @param loginToken
     * @param countryCode
     * @param phone
     */
    public void requestRecruitedInfo(String loginToken, String countryCode, String phone, final String invCode, int type) {
        // type and invCode go to the model. invCode is also written into the returned data, so the
        // view receives it together with the result.
        subscribe2(getModel2(presenterId, ObletoLoginModel.class).fetchRecruitedInfo(loginToken, countryCode, phone, invCode, type), new BaseYJSubscriber<RecruitedInfoBo>() {
            @Override
            public void doNext(RecruitedInfoBo bo) {
                RecruitedInfoBo.DataBean dataBean = bo.getData();
                // A null data object goes to onRecruitedInfoError with a fixed message instead of
                // onRecruitedInfo.
                if (dataBean != null) {
                    dataBean.setInvCode(invCode);
                    ObletoLoginPresenter presenter = ObletoLoginPresenter.this;
                    ((ObletoLoginContract.IRecruitedInfoView) ObletoLoginPresenter.getViewForRecruited(presenter,
                            ObletoLoginPresenter.getRequestTypeForRecruited(presenter),
                            ObletoLoginContract.IRecruitedInfoView.class)).onRecruitedInfo(bo);

                }else {
                    ObletoLoginPresenter presenter = ObletoLoginPresenter.this;
                    ((ObletoLoginContract.IRecruitedInfoView) ObletoLoginPresenter.getViewForRecruitedEmpty(presenter,
                            ObletoLoginPresenter.getRequestTypeForRecruitedEmpty(presenter),
                            ObletoLoginContract.IRecruitedInfoView.class)).onRecruitedInfoError("请求数据为空");

                }
            }

            @Override
            public void doNextError(int errorCode, String errMsg) {
                // Only errMsg reaches the view; errorCode is logged nowhere and not passed on.
                YjLog.appInfoLog("ObletoLoginPresenter", "--generateSmsCode--doNextError--errMsg--" + errMsg);

                ObletoLoginPresenter presenter = ObletoLoginPresenter.this;
                ((ObletoLoginContract.IRecruitedInfoView) ObletoLoginPresenter.getViewForRecruitedError(presenter,
                        ObletoLoginPresenter.getRequestTypeForRecruitedError(presenter),
                        ObletoLoginContract.IRecruitedInfoView.class)).onRecruitedInfoError(errMsg);
            }

        });
    }

    /**
     *获取是否需要跳转到综合卡的配置项
     */

    public void requestVipToSeasonSwitch(){
        subscribe2(getModel2(presenterId, ObletoLoginModel.class).fetchSeasonCard(),new BaseYJSubscriber<SeasonCardBo>() {
            @Override
            public void doNext(SeasonCardBo seasonCardBo) {
                // A missing body or data is routed to doNextError with 7002. That method makes no
                // view call, so on failure the view receives nothing.
                if (seasonCardBo==null||seasonCardBo.getData()==null){
                    doNextError(7002, "");
                }else {
                    ObletoLoginPresenter presenter = ObletoLoginPresenter.this;
                    ((ObletoLoginContract.IVipToSeasonSwitchView) ObletoLoginPresenter.getViewForVipToSeason(presenter,
                            ObletoLoginPresenter.getRequestTypeForVipToSeason(presenter), ObletoLoginContract.IVipToSeasonSwitchView.class))
                            .onVipToSeasonSwitch(seasonCardBo.getData().getVipToSeasonSwitch());
                }
            }
            @Override
            public void doNextError(int errorCode, String errMsg) {

            }
        });
    }


    /**
     *获取跳转web信息
     */
    public void requestSeasonCard(String loginToken, String countryCode, String phone){
        subscribe2(getModel2(presenterId, ObletoLoginModel.class).fetchSeasonCardByPhone( loginToken,  countryCode,  phone), new BaseYJSubscriber<SeasonCardBo>() {
            @Override
            public void doNext(SeasonCardBo bo) {
                // The reply is forwarded only when errorCode is 0 and data is present. Anything
                // else reports 7002 with an empty message through doNextError.
                if (bo == null || bo.getErrorCode() != 0 || bo.getData() == null) {
                    doNextError(7002, "");
                    return;
                }

                ObletoLoginPresenter presenter = ObletoLoginPresenter.this;
                ((ObletoLoginContract.ISeasonCardView) ObletoLoginPresenter.getViewForSeasonCard(presenter,
                        ObletoLoginPresenter.getRequestTypeForSeasonCard(presenter), ObletoLoginContract.ISeasonCardView.class))
                        .onSeasonCardError(bo.getData().getUrl());

            }

            @Override
            public void doNextError(int errorCode, String errMsg) {
                YjLog.appInfoLog("ObletoLoginPresenter", "校验验证码--doNextError--errMsg--" + errMsg);

                ObletoLoginPresenter presenter = ObletoLoginPresenter.this;
                ((ObletoLoginContract.ISeasonCardView) ObletoLoginPresenter.getViewForSeasonCardError(presenter,
                        ObletoLoginPresenter.getRequestTypeForSeasonCardError(presenter), ObletoLoginContract.ISeasonCardView.class))
                        .onSeasonCardResult(errorCode, errMsg);
            }

            @Override
            public void onError(Throwable e) {
                YjLog.appInfoLog("ObletoLoginPresenter", "校验验证码--onError--" + e.getMessage());
                // Stream failures report 7001 with an empty message through doNextError.
                doNextError(7001, "");
            }
        });
    }

    public void registerMemberByWeChat(String countryCode, String invCode, String phone, String verifyCode, String loginToken) {
        subscribe2(getModel2(presenterId, ObletoLoginModel.class).registerMemberByWeChat(countryCode, invCode, phone, verifyCode, loginToken), new BaseYJSubscriber<BaseYJBo>() {
            // The view is resolved once, when the subscriber is created, and shared by the three
            // callbacks.
            public ObletoLoginContract.IRegisterMemberByWeChatView view = (ObletoLoginContract.IRegisterMemberByWeChatView) ObletoLoginPresenter.getViewForWeChat(ObletoLoginPresenter.this,
                    ObletoLoginPresenter.getRequestTypeForWeChat(ObletoLoginPresenter.this),
                    ObletoLoginContract.IRegisterMemberByWeChatView.class);

            @Override
            public void doNext(BaseYJBo bo) {
                view.onRegisterMemberError();
            }

            @Override
            public void doNextError(int errorCode, String errMsg) {
                view.onRegisterMemberResult(errorCode, errMsg);
            }

            @Override
            public void onError(Throwable e) {
                // Stream failures report 7001, using the throwable's toString as the message.
                doNextError(7001, e.toString());
            }

        });
    }

    public void requestFullChainLogin(String loginToken, String countryCode, String phone, String dynamicCode, int type) {
        // Sends the model's sendRegisterSms request and handles the reply as JSON through
        // BaseJsonSubscriber.
        subscribe2(getModel2(presenterId, ObletoLoginModel.class).sendRegisterSms(loginToken, countryCode, phone, dynamicCode, type),
                new BaseJsonSubscriber<String>() {
                    @Override
                    public void doNext(JSONObject jsonObject) {
                        // A null JSON object becomes code 7002 with a fixed message. A non-null
                        // one goes to onPhoneLoginSuccess together with countryCode.
                        if (jsonObject != null) {
                            ObletoLoginPresenter presenter = ObletoLoginPresenter.this;
                            ((ObletoLoginContract.IPhoneLoginView) ObletoLoginPresenter.getViewForPhoneLogin(presenter,
                                    ObletoLoginPresenter.getRequestTypeForPhoneLogin(presenter),
                                    ObletoLoginContract.IPhoneLoginView.class)).onPhoneLoginSuccess(jsonObject, countryCode);
                        } else {
                            doNextError(7002, "获取数据为空");
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String errMsg) {
                        YjLog.appInfoLog("ObletoLoginPresenter", "--全链路登录--doNextError--errMsg--" + errMsg);
                        ObletoLoginPresenter presenter = ObletoLoginPresenter.this;
                        ((ObletoLoginContract.IPhoneLoginView) ObletoLoginPresenter.getViewForPhoneLoginError(presenter,
                                ObletoLoginPresenter.getRequestTypeForPhoneLoginError(presenter), ObletoLoginContract.IPhoneLoginView.class))
                                .onPhoneLoginError(errorCode, errMsg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        YjLog.appInfoLog("ObletoLoginPresenter", "全链路登录--onError--" + e.getMessage());
                        // Stream failures report 7001 with an empty message, which reaches
                        // onPhoneLoginError.
                        doNextError(7001, "");
                    }
                });
    }

    public static void requestPhoneLogin(final Activity activity, final int loginType,
                                         final LoginRequestBo request,
                                         final LoadCallback2<Boolean> callback) {
        // The url is built from the request before the Observable exists. The same request object
        // is still handed to $5, where it reaches handleLogin.
        final String url = BaseYJConstants.loginByPhoneUrl(request);

        // The GET runs on the io scheduler, and its reply is delivered on the main thread, where
        // $5 may show a dialog on the activity.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                YJApiNetTools.getInstance().getStringAsync(url, emitter);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObletoLoginPresenter$5(callback, activity, loginType, request));
    }

    /**
     * 手机号登录-非一键登录
     * @param activity
     * @param request
     */
    public static void startPhoneLogin(Activity activity, LoginRequestBo request) {
        // Uses fixed login type 5001 and no callback. The outcome is therefore visible only
        // through handleLogin itself and the error toasts in $5.
        requestPhoneLogin(activity, 5001, request, null);
    }

    /**
     * 账号密码登录
     *
     * @param v
     */
    public static void loginByAccountPassword(final Activity v, final String loginId, final String password, final LoadCallback2<Boolean> callback) {
        // The url is read once per call, before the Observable is created.
        final String url = LoginConstants.getLoginByAccountUrl();

        Observable.create(new ObservableOnSubscribe<String>() {
            public static JoinPoint.StaticPart ajc$tjp_0;

            static {
                ajc$preClinit();
            }

            // Creates the static part for the Exception catch clause in subscribe below, which is
            // used when building the join point for TryCatchAspect.
            public static void ajc$preClinit() {
                Factory factory = new Factory("ObletoLoginPresenter.java", ObletoLoginPresenter.class);
                ajc$tjp_0 = factory.makeSJP("exception-handler",
                        factory.makeCatchClauseSig("com.obleto.prirarix.login.net.ObletoLoginPresenter$4",
                        "java.lang.Exception", "e"), 140);
            }

            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                try {
                    Map<String, String> map = new HashMap<>();
                    String encryptStr = loginId + password;
                    // The password field carries MD5Util.encrypt of the UTF-8 bytes of loginId
                    // followed by the password. Example: loginId "a" and password "b" pass the
                    // bytes of "ab".
                    String ret = MD5Util.encrypt(encryptStr.getBytes("UTF-8"));
                    map.put("loginId", loginId);
                    map.put("password", ret);
                    // A new device id is generated for each request.
                    map.put("did", YJUniconDeviceID.generateUniqueDeviceId());
                    map.put("strVersion", "0");
                    YJApiNetTools.getInstance().postMapStringAsync(url, map, emitter);
                } catch (Exception e) {
                    // An exception while building the map or hashing is passed to TryCatchAspect
                    // and logged with its message.
                    JoinPoint point = Factory.makeJP(ajc$tjp_0, this, null, e);
                    TryCatchAspect.aspectOf().handleException(point);
                    YjLog.appInfoLog("ObletoLoginPresenter", e.getMessage());
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObletoLoginPresenter$3(callback, v, loginId));
    }

    // Static accessors through which the request callbacks reach the presenter's request type and views

    public static int getRequestTypeForSmsCode(ObletoLoginPresenter presenter) {
        // Each getRequestTypeFor accessor returns the same presenterId; the suffix only marks
        // which callback uses it. This pair serves requestSmsCode.
        return presenter.presenterId;
    }

    public static BaseYJView getSmsCodeView(ObletoLoginPresenter presenter, int type, Class viewClass) {
        // Each getView accessor delegates to getView(type, viewClass). The caller casts the
        // returned BaseYJView to the interface it passed as viewClass.
        return presenter.getView(type, viewClass);
    }

    /**
     * Used by the $8 observer on its error path, in showLoginError.
     */
    public static int getRequestTypeForOneKey(ObletoLoginPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView getViewForOneKey(ObletoLoginPresenter presenter, int type, Class viewClass) {
        return presenter.getView(type, viewClass);
    }

    /**
     * Used by the $8 observer when the code-of-conduct dialog is confirmed.
     */
    public static int getRequestTypeForOneKeyDialog(ObletoLoginPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView getViewForOneKeyDialog(ObletoLoginPresenter presenter, int type, Class viewClass) {
        return presenter.getView(type, viewClass);
    }

    /**
     * Used by the $8 observer when no dialog is needed.
     */
    public static int getRequestTypeForOneKeyResult(ObletoLoginPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView getViewForOneKeyResult(ObletoLoginPresenter presenter, int type, Class viewClass) {
        return presenter.getView(type, viewClass);
    }

    /**
     * Serves requestVipToSeasonSwitch's success path.
     */
    public static int getRequestTypeForVipToSeason(ObletoLoginPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView getViewForVipToSeason(ObletoLoginPresenter presenter, int type, Class viewClass) {
        return presenter.getView(type, viewClass);
    }

    /**
     * Serves requestSeasonCard's error path.
     */
    public static int getRequestTypeForSeasonCardError(ObletoLoginPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView getViewForSeasonCardError(ObletoLoginPresenter presenter, int type, Class viewClass) {
        return presenter.getView(type, viewClass);
    }

    /**
     * Read together with getViewForWeChat when registerMemberByWeChat's subscriber is constructed.
     */
    public static int getRequestTypeForWeChat(ObletoLoginPresenter presenter) {
        return presenter.presenterId;
    }

    /**
     * Serves requestSeasonCard's success path.
     */
    public static int getRequestTypeForSeasonCard(ObletoLoginPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView getViewForSeasonCard(ObletoLoginPresenter presenter, int type, Class viewClass) {
        return presenter.getView(type, viewClass);
    }

    /**
     * The three Recruited pairs below serve the error, success and empty-data paths of
     * requestRecruitedInfo.
     */
    public static int getRequestTypeForRecruitedError(ObletoLoginPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView getViewForRecruitedError(ObletoLoginPresenter presenter, int type, Class viewClass) {
        return presenter.getView(type, viewClass);
    }

    public static int getRequestTypeForRecruited(ObletoLoginPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView getViewForRecruited(ObletoLoginPresenter presenter, int type, Class viewClass) {
        return presenter.getView(type, viewClass);
    }

    public static int getRequestTypeForRecruitedEmpty(ObletoLoginPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView getViewForRecruitedEmpty(ObletoLoginPresenter presenter, int type, Class viewClass) {
        return presenter.getView(type, viewClass);
    }

    /**
     * Serves requestFullChainLogin's error path; the pair after getViewForWeChat serves its
     * success path.
     */
    public static int getRequestTypeForPhoneLoginError(ObletoLoginPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView getViewForPhoneLoginError(ObletoLoginPresenter presenter, int type, Class viewClass) {
        return presenter.getView(type, viewClass);
    }

    public static BaseYJView getViewForWeChat(ObletoLoginPresenter presenter, int type, Class viewClass) {
        return presenter.getView(type, viewClass);
    }

    public static int getRequestTypeForPhoneLogin(ObletoLoginPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView getViewForPhoneLogin(ObletoLoginPresenter presenter, int type, Class viewClass) {
        return presenter.getView(type, viewClass);
    }

    /**
     * Serves checkPhoneRegistered's error path, which reports an unregistered result.
     */
    public static int getRequestTypeForPhoneRegisterError(ObletoLoginPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView getViewForPhoneRegisterError(ObletoLoginPresenter presenter, int type, Class viewClass) {
        return presenter.getView(type, viewClass);
    }

    /**
     * Serves checkPhoneRegistered's success path.
     */
    public static int getRequestTypeForPhoneRegister(ObletoLoginPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView getViewForPhoneRegister(ObletoLoginPresenter presenter, int type, Class viewClass) {
        return presenter.getView(type, viewClass);
    }

    /**
     * Serves requestRegisterByPhonePre's error path, including the 7002 case for a null or failed
     * body.
     */
    public static int getRequestTypeForRegisterByPhonePreError(ObletoLoginPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView getViewForRegisterByPhonePreError(ObletoLoginPresenter presenter, int type, Class viewClass) {
        return presenter.getView(type, viewClass);
    }

    /**
     * Serves requestRegisterByPhonePre's success path, which is reached only when errorCode is 0.
     */
    public static int getRequestTypeForRegisterByPhonePre(ObletoLoginPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView getViewForRegisterByPhonePre(ObletoLoginPresenter presenter, int type, Class viewClass) {
        return presenter.getView(type, viewClass);
    }
}
