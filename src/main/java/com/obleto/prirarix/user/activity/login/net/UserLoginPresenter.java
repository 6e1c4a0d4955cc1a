/*
 * Runs the login, invitation and WeChat-binding requests of the user module and hands each outcome
 * to a view. Every public method gets an Observable from the UserLoginModel registered in the
 * constructor, or builds one itself. It passes that Observable with an anonymous BaseYJSubscriber
 * to subscribe2. The doNext, doNextError and onError handlers go to one callback interface, looked
 * up with getView under the same presenterId. Several methods show a LoadingDialog before the
 * request and dismiss it in their handlers, and some toast messages themselves. Three methods read
 * the recruit record stored as JSON under "new_recruit_info", and loginWithInfo and vipLogin end
 * every failure in launchLoginPage and finishing the activity.
 */
package com.obleto.prirarix.user.activity.login.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.YJUniconDeviceID;
import com.obleto.prirarix.base.db.BaseYJPreference;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.bo.BindInviterBo;
import com.obleto.prirarix.personalized.bo.JoinObletoInfoBo;
import com.obleto.prirarix.personalized.bo.LoginInfoBo;
import com.obleto.prirarix.personalized.bo.LoginVerificationCodeBo;
import com.obleto.prirarix.personalized.bo.OfficialSeasonMemberDocInfoBo;
import com.obleto.prirarix.personalized.bo.RecruitActiveDocBo;
import com.obleto.prirarix.personalized.bo.RecruitedPhoneBo;
import com.obleto.prirarix.personalized.bo.RecruitedUrlBo;
import com.obleto.prirarix.personalized.bo.RegisterTransferBo;
import com.obleto.prirarix.personalized.bo.ShopIdBo;
import com.obleto.prirarix.personalized.bo.WeiXinResultBo;
import com.obleto.prirarix.personalized.comm.ACTLoginLaunch;
import com.obleto.prirarix.personalized.comm.ACTLoginServiceLaunch;
import com.obleto.prirarix.personalized.comm.login.VoiceCaptchaDialog;
import com.obleto.prirarix.personalized.impl.ILoginConstant;
import com.obleto.prirarix.personalized.utils.BaseWechatUtils;
import com.obleto.prirarix.personalized.utils.ToastUtils;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.login.ACT_Guide;
import com.obleto.prirarix.user.comm.Constants;
import com.obleto.prirarix.vipperson.bo.VipLoginInfo;
import com.obleto.prirarix.vipperson.bo.VipLoginResultEntity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The presenterId given to the constructor keys both the model and every view lookup. Each method
 * reports only through the one interface it names, such as IBindInviterView for bindInviter, so
 * the view must implement the interface of each method it calls.
 */
public class UserLoginPresenter extends UserLoginContract.AbsInvitationLoginPresenter implements ILoginConstant {
    /**
     * Registers a fresh UserLoginModel under presenterId; every getModel2(presenterId,
     * UserLoginModel.class) call below depends on this having run first.
     */
    public UserLoginPresenter(Context context, int presenterId) {
        super(context, presenterId);
        putModel(presenterId, new UserLoginModel());
    }

    /**
     * Shows the optional dialog, then binds the phone to an inviter with the given code. Only a
     * non-null body with error code 0 counts as success; anything else reaches
     * showBindInviterError.
     */
    public void bindInviter(final LoadingDialog loadingDialog, String phone, String code) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        subscribe2(getModel2(presenterId, UserLoginModel.class).bindInviter(phone, code), new BaseYJSubscriber<BindInviterBo>() {
            @Override
            public void doNext(BindInviterBo bindInviterBo) {
                // A null body or a nonzero error code goes to doNextError with 7002, while a
                // thrown error goes there with 7001, so the view can tell the two apart by code;
                // both carry an empty message.
                if (null != bindInviterBo && bindInviterBo.getErrorCode() == 0) {
                    getView(presenterId, UserLoginContract.IBindInviterView.class).showBindInviterResult(bindInviterBo);
                } else {
                    doNextError(7002, "");
                }
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                getView(presenterId, UserLoginContract.IBindInviterView.class).showBindInviterError(errorCode, errorMessage);
            }

            @Override
            public void onError(Throwable t) {
                doNextError(7001, "");
            }
        });
    }

    /**
     * Reports a change of recommended user for phone, and the Disposable from subscribe2 is handed
     * to addDisposable. A server error passes its message to the view, a thrown error passes an
     * empty string.
     */
    public void changeRecommendedUser(String phone) {
        addDisposable(subscribe2(getModel2(presenterId, UserLoginModel.class).changeRecommended(phone), new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo baseYJBo) {
                getView(presenterId, UserLoginContract.IChangeRecommendedView.class).showRecommendedResult(baseYJBo);
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                getView(presenterId, UserLoginContract.IChangeRecommendedView.class).showRecommendedError(errorMessage);
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, UserLoginContract.IChangeRecommendedView.class).showRecommendedError("");
            }
        }));
    }

    /**
     * Logs in by phone and SMS code to check the WeChat binding, using a dialog it creates from
     * the presenter's context and dismisses first in every handler.
     */
    public void checkWeiXinBinding(String phone, String smsCode) {
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();

        subscribe2(getModel2(presenterId, UserLoginModel.class).loginByPhoneSms(phone, smsCode), new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo baseYJBo) {
                loadingDialog.dismiss();
                // A message in a delivered body is toasted, and the body then goes to the view
                // unchecked, so the view alone decides what its error fields mean.
                if (!StringUtils.isNullOrEmpty(baseYJBo.getErrorMessage())) {
                    CommonTools.showToastNow(context, baseYJBo.getErrorMessage());
                }
                getView(presenterId, UserLoginContract.ICheckWeiXinBindingView.class).showWeiXinBindingResult(baseYJBo);
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                // A server error only toasts. The view is not told, and a thrown error only
                // closes the dialog.
                loadingDialog.dismiss();
                if (!StringUtils.isNullOrEmpty(errorMessage)) {
                    CommonTools.showToastNow(context, errorMessage);
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Subscribes the given recruit-URL stream and returns its Disposable, leaving the caller to
     * keep or drop it. A server error passes its message to showRecruitedUrlError, a thrown error
     * passes null, so the view has to accept a null message.
     */
    public final Disposable subscribeRecruitedUrl(Observable<RecruitedUrlBo> observable) {
        return subscribe2(observable, new BaseYJSubscriber<RecruitedUrlBo>() {
                    @Override
                    public void doNext(RecruitedUrlBo recruitedUrlBo) {
                        getView(presenterId, UserLoginContract.IRecruitedUrlView.class).showRecruitedUrl(recruitedUrlBo);
                    }

                    @Override
                    public void doNextError(int errorCode, String errorMessage) {
                        getView(presenterId, UserLoginContract.IRecruitedUrlView.class).showRecruitedUrlError(errorMessage);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView(presenterId, UserLoginContract.IRecruitedUrlView.class).showRecruitedUrlError(null);
                    }
                });
    }

    /**
     * Requests a login SMS code for phone and areaCode. The phone is captured so each view
     * callback can say which number it was for; a null body becomes error 7002 and a thrown error
     * 7001, both with an empty message.
     */
    public void requestSmsCode(final String phone, final String areaCode) {
        subscribe2(getModel2(presenterId, UserLoginModel.class).getLoginVerificationCode(phone, areaCode), new BaseYJSubscriber<LoginVerificationCodeBo>() {
            @Override
            public void doNext(LoginVerificationCodeBo loginVerificationCodeBo) {
                if (loginVerificationCodeBo != null) {
                    getView(presenterId, UserLoginContract.ISmsCodeView.class).showVerificationCode(loginVerificationCodeBo, phone);
                } else {
                    doNextError(7002, "");
                }
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                getView(presenterId, UserLoginContract.ISmsCodeView.class).showSmsCodeError(errorCode, errorMessage, phone);
            }

            @Override
            public void onError(Throwable t) {
                doNextError(7001, "");
            }
        });
    }

    /**
     * Loads the season member document, and a server error shows the empty state. No onError is
     * overridden here, so a thrown error gets whatever BaseYJSubscriber does by default.
     */
    public void getOfficialSeasonMemberDocInfo() {
        subscribe2(getModel2(presenterId, UserLoginModel.class).getOfficialSeasonMemberDocInfo(), new BaseYJSubscriber<OfficialSeasonMemberDocInfoBo>() {
            @Override
            public void doNext(OfficialSeasonMemberDocInfoBo seasonMemberDocInfoBo) {
                getView(presenterId, UserLoginContract.IOfficialSeasonMemberDocInfoView.class).showMemberDocInfo(seasonMemberDocInfoBo);
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                getView(presenterId, UserLoginContract.IOfficialSeasonMemberDocInfoView.class).showMemberDocEmpty();
            }
        });
    }

    /**
     * Shows the optional dialog and looks up recruit details for phone and reception, with the
     * Disposable handed to addDisposable. A server error passes its message to showRecruitedError,
     * a thrown error passes null.
     */
    public void getRecruitedPhoneInfo(LoadingDialog loadingDialog, final String phone, String reception) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        addDisposable(subscribe2(getModel2(presenterId, UserLoginModel.class).getRecruitedPhone(phone, reception), new BaseYJSubscriber<RecruitedPhoneBo>() {
            @Override
            public void doNext(RecruitedPhoneBo recruitedPhoneBo) {
                getView(presenterId, UserLoginContract.RecruitedInfoView.class).showRecruitedPhone(recruitedPhoneBo);
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                getView(presenterId, UserLoginContract.RecruitedInfoView.class).showRecruitedError(errorMessage);
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, UserLoginContract.RecruitedInfoView.class).showRecruitedError(null);
            }
        }));
    }

    /**
     * Fetches the recruit URL for reception through subscribeRecruitedUrl, so it shares that
     * method's three handlers; the Disposable it returns is not kept here.
     */
    public void getRecruitedUrl(String reception) {
        subscribeRecruitedUrl(getModel2(presenterId, UserLoginModel.class).getRecruitedUrl(reception));
    }

    /**
     * Loads the recruit activity text; a server error and a thrown error both end in
     * showRecruitActiveEmpty, so the view cannot tell them apart.
     */
    public void getRecruitActiveDoc() {
        subscribe2(getModel2(presenterId, UserLoginModel.class).getRecruitActiveDoc(), new BaseYJSubscriber<RecruitActiveDocBo>() {
            @Override
            public void doNext(RecruitActiveDocBo object) {
                getView(presenterId, UserLoginContract.IRecruitActiveDocView.class).showRecruitActiveDoc(object);
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                getView(presenterId, UserLoginContract.IRecruitActiveDocView.class).showRecruitActiveEmpty();
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, UserLoginContract.IRecruitActiveDocView.class).showRecruitActiveEmpty();
            }
        });
    }

    /**
     * Submits name and remark for the recruit kept in preferences. With no stored record, areaCode
     * and phone stay empty strings and are sent as they are.
     */
    public void confirmInvitePeopleInfo(String name, String remark) {
        BaseYJPreference baseYJPreference = AppPreference.getInstance();
        // The stored value is JSON that GsonUtils parses into RegisterTransferBo; an empty string
        // means nothing is stored, and parsing is skipped.
        String str = baseYJPreference.get("new_recruit_info", "");
        String areaCode = "";
        String phone = "";
        if (!TextUtils.isEmpty(str)) {
            RegisterTransferBo registerTransferBo = GsonUtils.getInstance().fromJson(str, RegisterTransferBo.class);
            areaCode = registerTransferBo.getAreaCode();
            // The phone sent is the area code followed by the number, e.g. areaCode "12" and phone
            // "3456" give "123456", while areaCode is also sent on its own.
            phone = areaCode + registerTransferBo.getPhone();
        }
        subscribe2(getModel2(presenterId, UserLoginModel.class).submitBuyerInfo(areaCode, name,
                phone, remark), new BaseYJSubscriber<BaseYJBo>() {
            // On success the view shows its success state, and a server error hands the message to
            // showH5Page. There is no onError override here.
            @Override
            public void doNext(BaseYJBo bo) {
                getView(presenterId, UserLoginContract.IConfirmInvitePeopleInfoView.class).showInviteSuccess();
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                getView(presenterId, UserLoginContract.IConfirmInvitePeopleInfoView.class).showH5Page(errorMessage);
            }
        });
    }

    /**
     * Follows the flow of confirmInvitePeopleInfo, but also reads the activity id from the stored
     * record and calls submitRecruitActivity; with no record all three values are empty strings.
     */
    public void confirmInvitePeopleInfoWithActivity(String name, String remark) {
        BaseYJPreference baseYJPreference = AppPreference.getInstance();
        String str = baseYJPreference.get("new_recruit_info", "");
        String areaCode = "";
        String phone = "";
        String activityId = "";
        if (!TextUtils.isEmpty(str)) {
            RegisterTransferBo registerTransferBo = GsonUtils.getInstance().fromJson(str, RegisterTransferBo.class);
            areaCode = registerTransferBo.getAreaCode();
            phone = areaCode + registerTransferBo.getPhone();
            activityId = registerTransferBo.getActivityId();
        }
        subscribe2(getModel2(presenterId, UserLoginModel.class).submitRecruitActivity(areaCode, name,
                phone, activityId, remark), new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo bo) {
                getView(presenterId, UserLoginContract.IConfirmInvitePeopleInfoView.class).showInviteSuccess();
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                getView(presenterId, UserLoginContract.IConfirmInvitePeopleInfoView.class).showH5Page(errorMessage);
            }
        });
    }

    /**
     * Logs in with token behind a dialog built on the activity. A body with data is first checked
     * for a device mismatch against its did, and only a matching device goes on to
     * ACTLoginServiceLaunch with 5004.
     */
    public void loginWithInfo(final Activity activity, String token) {
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();

        subscribe2(getModel2(presenterId, UserLoginModel.class).loginByToken(token), new BaseYJSubscriber<LoginInfoBo>() {
            @Override
            public void doNext(LoginInfoBo loginInfoBo) {
                loadingDialog.dismiss();
                if (loginInfoBo != null && loginInfoBo.getData() != null) {
                    // On a mismatch the login page opens but the activity stays open, while the
                    // failure paths below also finish it.
                    if (BaseWechatUtils.checkDeviceMismatch(loginInfoBo.getData().getDid())) {
                        launchLoginPage();
                    } else {
                        boolean isAuth = ACTLoginServiceLaunch.getInstance().loginWithInfo(activity, 5004, loginInfoBo);
                        // When the service call returns false the user is sent to the login page
                        // and the current activity closes; a true result does nothing more here.
                        if (!isAuth) {
                            launchLoginPage();
                            activity.finish();
                        }
                    }
                } else {
                    // A body without data goes to doNextError with 9002, a thrown error with 9001.
                    // That path dismisses the dialog, opens the login page and finishes the
                    // activity.
                    doNextError(9002, "");
                }
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                loadingDialog.dismiss();
                launchLoginPage();
                activity.finish();
            }

            @Override
            public void onError(Throwable t) {
                doNextError(9001, "");
            }
        });
    }

    /**
     * Logs in a VIP by token without a dialog. The activity may be null, and each finish call
     * checks for that; missing data becomes 7002, a thrown error 7001, and every failure opens the
     * login page.
     */
    public void vipLogin(final Activity activity, String token) {
        subscribe2(getModel2(presenterId, UserLoginModel.class).loginVipByToken(token), new BaseYJSubscriber<VipLoginInfo>() {
            @Override
            public void doNext(VipLoginInfo loginInfoBo) {
                if (loginInfoBo != null && loginInfoBo.getData() != null) {
                    VipLoginResultEntity vipLoginResultEntity = loginInfoBo.getData();
                    // checkVipLogin gets the result entity with 7003; a false result sends the
                    // user to the login page, a true one does nothing more here.
                    boolean isAuth = ACTLoginServiceLaunch.getInstance().checkVipLogin(7003, vipLoginResultEntity);
                    if (!isAuth) {
                        launchLoginPage();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                } else {
                    doNextError(7002, "");
                }
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                launchLoginPage();
                if (activity != null) {
                    activity.finish();
                }
            }

            @Override
            public void onError(Throwable t) {
                doNextError(7001, "");
            }
        });
    }

    /**
     * Loads the shop id and reports it through IRecruitedUrlView, with the Disposable handed to
     * addDisposable. Both error paths show that view's empty recruit-URL state.
     */
    public void getShopId() {
        addDisposable(subscribe2(getModel2(presenterId, UserLoginModel.class).getShopId(), new BaseYJSubscriber<ShopIdBo>() {
            @Override
            public void doNext(ShopIdBo shopIdBo) {
                getView(presenterId, UserLoginContract.IRecruitedUrlView.class).showShopId(shopIdBo);
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                getView(presenterId, UserLoginContract.IRecruitedUrlView.class).showRecruitedUrlEmpty();
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, UserLoginContract.IRecruitedUrlView.class).showRecruitedUrlEmpty();
            }
        }));
    }

    /**
     * Loads the join info, with the Disposable from subscribe2 handed to addDisposable.
     */
    public void getJoinObletoInfo() {
        addDisposable(subscribe2(getModel2(presenterId, UserLoginModel.class).getJoinObletoInfo(), new BaseYJSubscriber<JoinObletoInfoBo>() {
            @Override
            public void doNext(JoinObletoInfoBo joinObletoInfoBo) {
                // Any failure, from the server or the transport, ends in showJoinObletoEmpty.
                getView(presenterId, UserLoginContract.IjoinObletoView.class).showJoinObletoInfo(joinObletoInfoBo);
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                getView(presenterId, UserLoginContract.IjoinObletoView.class).showJoinObletoEmpty();
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, UserLoginContract.IjoinObletoView.class).showJoinObletoEmpty();
            }
        }));
    }

    /**
     * This goes around the model. It builds the request URL here and runs it on its own Rx chain,
     * which goes through subscribe2 and addDisposable.
     */
    public void getVipLoginToken() {
        // Reads reception and areaCode from the stored recruit record. Unlike the two confirm
        // methods, reception here is the bare number, not prefixed with the area code.
        BaseYJPreference baseYJPreference = AppPreference.getInstance();
        String str = baseYJPreference.get("new_recruit_info", "");
        String reception = "";
        String areaCode = "";
        if (!TextUtils.isEmpty(str)) {
            RegisterTransferBo registerTransferBo = GsonUtils.getInstance().fromJson(str, RegisterTransferBo.class);
            areaCode = registerTransferBo.getAreaCode();
            reception = registerTransferBo.getPhone();
        }
        // The URL is built once, before subscription, from the stored values and a device id from
        // YJUniconDeviceID; with no record both stored values are empty.
        final String url = Constants.getRegisterByPhoneUrl(reception, areaCode, YJUniconDeviceID.generateUniqueDeviceId());
        // Observable.create hands the emitter to YJApiNetTools.getAsync, and the subscribe body
        // emits nothing itself. subscribeOn runs it on the io scheduler, and observeOn brings
        // results to the Android main thread for the view.
        addDisposable(subscribe2(Observable.create(new ObservableOnSubscribe<RecruitedUrlBo>() {
            @Override
            public void subscribe(ObservableEmitter<RecruitedUrlBo> observableEmitter) {
                YJApiNetTools.getInstance().getAsync(url, observableEmitter, RecruitedUrlBo.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), new BaseYJSubscriber<RecruitedUrlBo>() {
                    @Override
                    public void doNext(RecruitedUrlBo recruitedUrlBo) {
                        // The view always receives a string: a usable URL, or "" when the body,
                        // its data or its url is missing. E.g. data whose url is "" goes to
                        // doNextError with 9001 and then to showVipToken("").
                        if (null == recruitedUrlBo || recruitedUrlBo.getData() == null || TextUtils.isEmpty(recruitedUrlBo.getData().getUrl())) {
                            doNextError(9001, "");
                        } else {
                            getView(presenterId, UserLoginContract.IVipLoginToeknView.class).showVipToken(recruitedUrlBo.getData().getUrl());
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String errorMessage) {
                        getView(presenterId, UserLoginContract.IVipLoginToeknView.class).showVipToken("");
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Only this handler calls super.onError, before its own fallback, which
                        // then reports 9002 and so an empty token.
                        super.onError(t);
                        doNextError(9002, "");
                    }
                }));

    }

    /**
     * Logs in with the WeChat code, openid and unionid; the view is told only when the body is
     * non-null and its error code is 0.
     */
    public void sendBindingWeixin(String weiXinCode, String weiXinOpenid, String weiXinUnionid) {
        subscribe2(getModel2(presenterId, UserLoginModel.class).loginWithWeixinCode(weiXinCode, weiXinOpenid, weiXinUnionid), new BaseYJSubscriber<WeiXinResultBo>() {
            @Override
            public void doNext(WeiXinResultBo weiXinResultBo) {
                if (null != weiXinResultBo) {
                    if (weiXinResultBo.getErrorCode() == 0) {
                        getView(presenterId, UserLoginContract.ISendBindingView.class).showSendBindingResult(weiXinResultBo);
                    }
                }
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {

            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }

    /**
     * Asks the server to send a code for codeid, passing isVoice, validateCode and token through,
     * behind a dialog built on the activity. The same codeid also goes to the voice captcha
     * dialog.
     */
    public void sendPhoneCode(final Activity activity, String codeid, int isVoice, String validateCode, String token) {
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        final String phone = codeid;
        // A null codeid throws inside this try and is only logged, so the request below still runs
        // with the null value.
        try {
            // The stripped number is not used; the request keeps the original value.
            if (phone.startsWith("86")) {
                phone.substring(2, phone.length());
            }
        } catch (final Exception e) {
            YjLog.appInfoLog("UserLoginPresenter", e.getMessage());
        }

        subscribe2(getModel2(presenterId, UserLoginModel.class).bindInviterByCode(codeid, isVoice, validateCode, token), new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo baseYJBo) {
                loadingDialog.dismiss();
                // A server message is toasted if present, otherwise the fixed send_phonecode_msg
                // string. The view hears of the result only when the body exists and its error
                // code is 0.
                if (baseYJBo != null && !StringUtils.isNullOrEmpty(baseYJBo.getErrorMessage())) {
                    CommonTools.showToastNow(context, baseYJBo.getErrorMessage());
                } else {
                    CommonTools.showToastNowFromResource(context, R.string.send_phonecode_msg);
                }
                if (null != baseYJBo) {
                    if (baseYJBo.getErrorCode() == 0) {
                        getView(presenterId, UserLoginContract.ISsendSMSCodeView.class).showSmsSendResult(baseYJBo);
                    }
                }
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                loadingDialog.dismiss();
                // Error 31 with a message opens a dialog whose confirm button starts ACT_Guide.
                // Error 31 without a message falls through to the plain toast in the last branch.
                if (errorCode == 31 && !TextUtils.isEmpty(errorMessage)) {
                    new YJDialog(context).setContentText(errorMessage)
                            .setConfirmText(com.obleto.prirarix.user.R.string.to_view_guide)
                            .setClickListener(new YJDialog.OnDialagClickListener() {
                                @Override
                                public void onConfirmClick() {
                                    context.startActivity(new Intent(context, ACT_Guide.class));
                                }

                                @Override
                                public void onCancelClick() {

                                }
                            })
                            .showWithStyle(YJDialog.Style.Style1);
                } else if (errorCode == 25680) {
                    // Server asks for a voice captcha instead
                    new VoiceCaptchaDialog(activity, phone).showConfirmDialog(errorMessage);
                } else {
                    CommonTools.showToastMessage(context, errorMessage);
                }
                // Whatever branch ran above, the view is then told the error code and message.
                getView(presenterId, UserLoginContract.ISsendSMSCodeView.class).showSmsSendError(errorCode, errorMessage);
            }

            @Override
            public void onError(Throwable t) {
                // A thrown error is logged, shown as an error toast with 9001 and its message, and
                // reported to the view as 9001 with an empty message.
                loadingDialog.dismiss();
                YjLog.appInfoLog("UserLoginPresenter", t.getMessage());
                ToastUtils.showErrorToast(9001, t.getMessage());
                getView(presenterId, UserLoginContract.ISsendSMSCodeView.class).showSmsSendError(9001, "");
            }
        });
    }

    /**
     * Binds the WeChat account to phoneNumber behind a dialog built from the presenter's context.
     * A server message in the body is toasted, and the body then goes to the view as it is.
     */
    public void settingBindWeixin(final String weixinCode, final String weixinOpenid, final String weixinUniondid, final String phoneNumber) {
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();

        subscribe2(getModel2(presenterId, UserLoginModel.class).bindWeixin(weixinCode, weixinOpenid, weixinUniondid, phoneNumber), new BaseYJSubscriber<WeiXinResultBo>() {
            @Override
            public void doNext(WeiXinResultBo weiXinResultBo) {
                loadingDialog.dismiss();
                if (!TextUtils.isEmpty(weiXinResultBo.getErrorMessage())) {
                    CommonTools.showToastNow(context, weiXinResultBo.getErrorMessage());
                }
                getView(presenterId, UserLoginContract.ISettingBindWeixinView.class).showBindWeixinResult(weiXinResultBo);
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                loadingDialog.dismiss();
                YjLog.appInfoLog("UserLoginPresenter", "settingBindWeixin--errorMessage--" + errorMessage);
                // A server error is logged, and toasted when it has text and the context is set.
                // The view is not told, and a thrown error is only logged.
                if (!TextUtils.isEmpty(errorMessage) && null != context) {
                    CommonTools.showToastNow(context, errorMessage);
                }
            }

            @Override
            public void onError(Throwable t) {
                loadingDialog.dismiss();
                if (null != t) {
                    YjLog.appInfoLog("UserLoginPresenter", "settingBindWeixin--onError--" + t.getMessage());
                }
            }
        });
    }

    /**
     * Opens the select-login page with 3. Both token login methods use it on failure, and it is
     * public, so callers outside can use it too.
     */
    public final void launchLoginPage() {
        ACTLoginLaunch.getInstance().openSelectLogin(3);
    }

    /**
     * Calls verifyInvitation with mobile, unionId and seasonCardId. Any body that reaches doNext,
     * whatever its content, makes the view show the unbound state, and a server error is toasted.
     */
    public void unbindWeiXin(String mobile, String unionId, String seasonCardId) {
        subscribe2(getModel2(presenterId, UserLoginModel.class).verifyInvitation(mobile, unionId, seasonCardId), new BaseYJSubscriber<BaseYJBo>() {

            @Override
            public void doNext(BaseYJBo baseYJBo) {
                getView(presenterId, UserLoginContract.IWeiXinUnBindingView.class).showWeiXinUnbound();
            }

            @Override
            public void doNextError(int code, String errorMessage) {
                CommonTools.showToastMessage(context, errorMessage);
            }

            @Override
            public void onError(Throwable error) {

            }
        });
    }

    /**
     * Logs in with loginByTokenSimple and hands the body to the view as received, with no null
     * check. A server error passes its message to showRegisterError.
     */
    public void registerSeasonCard(String token) {
        subscribe2(getModel2(presenterId, UserLoginModel.class).loginByTokenSimple(token), new BaseYJSubscriber<LoginInfoBo>() {
            @Override
            public void doNext(LoginInfoBo loginInfoBo) {
                getView(presenterId, UserLoginContract.ISeasonCardRegisterView.class).showLoginInfo(loginInfoBo);
            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                getView(presenterId, UserLoginContract.ISeasonCardRegisterView.class).showRegisterError(errorMessage);
            }
        });
    }
}
