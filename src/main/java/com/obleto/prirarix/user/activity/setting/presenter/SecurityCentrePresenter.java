/*
 * Runs the account-security screens. Each public method sends one request through the
 * SecurityCentreModel registered under presenterId. It hands the outcome to a contract view
 * interface, fetched by class with getView when a callback runs. Each BaseYJSubscriber splits
 * results three ways: doNext gets parsed responses, checked with noException or an error code;
 * doNextError gets server codes and messages; onError gets transport failures, often reported as
 * code 9001 or a generic operate-error string. One loading dialog spans the SMS calls. Helper
 * dialogs answer certain error codes. Some success paths update cached account data in
 * AppPreference or BoHelp.
 */
package com.obleto.prirarix.user.activity.setting.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.ApplicationInfoEntity;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.LoginVerificationCodeBo;
import com.obleto.prirarix.personalized.bo.OfficialRecruitBo;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.bo.WeiXinResultBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.login.VoiceCaptchaDialog;
import com.obleto.prirarix.personalized.utils.IdentityUtils;
import com.obleto.prirarix.personalized.utils.PhoneNumUtils;
import com.obleto.prirarix.personalized.utils.ToastUtils;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.login.ACT_Guide;
import com.obleto.prirarix.user.activity.setting.contract.SecurityCentreContract;
import com.obleto.prirarix.user.activity.setting.contract.SecurityCentreContract.ApplicationInfoView;
import com.obleto.prirarix.user.activity.setting.contract.SecurityCentreContract.ChangePhoneCardView;
import com.obleto.prirarix.user.activity.setting.contract.SecurityCentreContract.CheckPayWDView;
import com.obleto.prirarix.user.activity.setting.contract.SecurityCentreContract.ChooseVerifyView;
import com.obleto.prirarix.user.activity.setting.contract.SecurityCentreContract.SetUpPwdView;
import com.obleto.prirarix.user.activity.setting.contract.SecurityCentreContract.UpdateIdentityCardView;
import com.obleto.prirarix.user.activity.setting.contract.SecurityCentreContract.UpdatePhoneInfoView;
import com.obleto.prirarix.user.activity.setting.contract.SecurityCentreContract.VerifyPhoneView;
import com.obleto.prirarix.user.activity.setting.contract.SecurityCentreContract.WchatBindView;
import com.obleto.prirarix.user.activity.setting.model.SecurityCentreModel;

/**
 * @describe 账号安全的Presenter
 */
public class SecurityCentrePresenter extends SecurityCentreContract.AbstractSettingPresenter {

    /**
     * Stays null when the presenter is built without a context; showLoading and dismissLoading
     * check for that, so the SMS methods still run, just without a dialog.
     */
    public LoadingDialog loadingDialog;

    public SecurityCentrePresenter(Context context, int presenterId) {
        super(context, presenterId);
        // The model is put under the same presenterId that every request later passes to
        // getModel2, so it is in place before any public method can run.
        putModel(presenterId, new SecurityCentreModel());
        if (context != null) {
            loadingDialog = new LoadingDialog(context);
        }
    }

    /**
     * Sends a verification request for unbinding the current phone and reports the outcome to
     * ChangePhoneCardView.
     */
    public void unbindPhone(String mobile, String countryCode, String dynamic) {
        String formatPhone = PhoneNumUtils.formatPhoneNumber(context, mobile, true);
        // An empty formatted number ends the call silently: no request is sent and no view
        // callback fires.
        if (TextUtils.isEmpty(formatPhone)) return;

        // The view gets onChangePhoneCardSuccess before the request is even sent; the callbacks
        // below only report the server's verdict.
        getView(presenterId, ChangePhoneCardView.class).onChangePhoneCardSuccess();
        addDisposable(subscribe2(getModel2(presenterId, SecurityCentreModel.class).sendVerification(formatPhone, countryCode, dynamic), new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNextError(int code, String message) {
                // Error 18304 is handed back to the view with the server message so it can check
                // the number; any other code is toasted and the view's result flag is raised.
                if (code == 18304) {
                    getView(presenterId, ChangePhoneCardView.class).checkChangePhoneCard(message);
                } else {//不是上面错误，出了其他错误，都是需要提示给用户
                    CommonTools.showToastNow(context, message);
                    getView(presenterId, ChangePhoneCardView.class).onChangePhoneCardResult(true);
                }
            }

            @Override
            public void doNext(BaseYJBo base) {
                // The same 18304 split is applied when the error arrives inside a parsed response
                // instead of through doNextError, so both routes reach the view the same way.
                if(base.noException()) {
                    getView(presenterId, ChangePhoneCardView.class).onChangePhoneCardNext();
                } else {
                    if(base.getErrorCode()==18304){
                        getView(presenterId, ChangePhoneCardView.class).checkChangePhoneCard(base.getErrorMessage());
                    }else {
                        CommonTools.showToastNow(context, base.getErrorMessage());
                        getView(presenterId, ChangePhoneCardView.class).onChangePhoneCardResult(true);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport failures show the generic operate-error string rather than the
                // exception text.
                CommonTools.showToastNowFromResource(context, R.string.yj_user_operate_error);
                getView(presenterId, ChangePhoneCardView.class).onChangePhoneCardResult(true);
            }

        }));
    }

    /**
     * Sends the formatted new number to queryBinding, but the unformatted newPhone is what gets
     * saved locally on success.
     */
    public void changePhoneNumber(String newPhone, String countryCode, boolean bindNew) {
        String formatPhone = PhoneNumUtils.formatPhoneNumber(context, newPhone, true);
        addDisposable(subscribe2(getModel2(presenterId, SecurityCentreModel.class).queryBinding(formatPhone, countryCode, bindNew), new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNextError(int code, String message) {
                if (code == 32413) {
                    getView(presenterId, ChangePhoneCardView.class).checkChangePhoneCard(message);
                } else {//不是上面错误，出了其他错误，都是需要提示给用户
                    CommonTools.showToastNow(context, message);
                    getView(presenterId, ChangePhoneCardView.class).onChangePhoneCardChecked(true);
                }
            }

            @Override
            public void doNext(BaseYJBo base) {
                // The checked flag is raised before the response is inspected, so it is set on
                // every doNext path; in doNextError only the non-32413 branch sets it.
                getView(presenterId, ChangePhoneCardView.class).onChangePhoneCardChecked(true);
                if (base.noException()) {
                    // On success the server's message is toasted, even though it is read through
                    // getErrorMessage.
                    CommonTools.showToastNow(context, base.getErrorMessage());

                    // Stores the new phone as the login phone and as both the mobile and mask
                    // phone of the cached WeChat result, then resets the separate mask-phone
                    // preference to an empty string; the result object is read, changed and saved
                    // back, so its other fields keep their values.
                    AppPreference.getInstance().saveLoginPhone(newPhone);
                    WeiXinResultBo resultBo = AppPreference.getInstance().getWeiXinResult();
                    resultBo.setMobile(newPhone);
                    resultBo.setMaskPhone(newPhone);
                    AppPreference.getInstance().saveWeiXinResult(resultBo);
                    AppPreference.getInstance().savemaskPhone("");

                    // onChangePhoneCardError is the callback this branch calls after a successful
                    // change.
                    getView(presenterId, ChangePhoneCardView.class).onChangePhoneCardError();
                } else {
                    // Error 32413 goes to checkChangePhoneCard, as in doNextError; other codes are
                    // only toasted, since the checked flag was already raised above.
                    if (base.getErrorCode() == 32413) {
                        getView(presenterId, ChangePhoneCardView.class).checkChangePhoneCard(base.getErrorMessage());
                    } else {//不是上面错误，出了其他错误，都是需要提示给用户
                        CommonTools.showToastNow(context, base.getErrorMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                CommonTools.showToastNowFromResource(context, R.string.yj_user_operate_error);
                getView(presenterId, ChangePhoneCardView.class).onChangePhoneCardChecked(true);
            }
        }));
    }

    /**
     * Binds the phone number to a WeChat account and reports to WchatBindView; unlike most
     * requests here, the subscription is not passed to addDisposable.
     */
    public void bindWechat(String countryCode, String phone, String unionId, String nickname) {
        subscribe2(getModel2(presenterId, SecurityCentreModel.class).bindPhoneAndWeChat(countryCode,phone,unionId,nickname), new BaseYJSubscriber<BaseYJBo>() {
            // The view is fetched once, when the subscriber is created, and reused in every
            // callback.
            public WchatBindView wchatBindView = getView(presenterId, WchatBindView.class);
            @Override
            public void doNextError(int code, String message){
                wchatBindView.onWechatBindFailed(code,message);
            }

            @Override
            public void doNext(BaseYJBo yjBaseBo) {
                // Any parsed response counts as success here; noException is not checked.
                wchatBindView.onWechatBindSuccess();
            }

            @Override
            public void onError(Throwable throwable) {
                // Transport failures are folded into the server-error path with code 9001 and the
                // throwable's string form, so the view has one failure callback to handle.
                doNextError(9001,throwable.toString());
            }
        });
    }

    /**
     * Requests an SMS login verification code and reports to VerifyPhoneView, opening a guide or
     * voice-captcha dialog for certain error codes.
     */
    public void generateSmsCode(Activity activity, String countryCode, String mobile, int type, String dynamic, String key) {
        // The loading dialog opened here is dismissed first thing in each of the three callbacks.
        showLoading();
        subscribe2(getModel2(presenterId, SecurityCentreModel.class).getLoginVerificationCode(countryCode, mobile, type, dynamic, key), new BaseYJSubscriber<LoginVerificationCodeBo>() {
            public VerifyPhoneView verifyPhoneView = getView(presenterId, VerifyPhoneView.class);

            @Override
            public void doNext(LoginVerificationCodeBo bo) {
                dismissLoading();
                String msg = bo.getErrorMessage();
                int errorCode = bo.getErrorCode();
                // isAppUser falls back to 0 when the response carries no data.
                int isAppUser = bo.getData() != null ? bo.getData().getIsAppUser() : 0;
                // An empty server message is replaced by the generic sent-code text and shown with
                // the real error code; a non-empty message is toasted with -1000 instead. For
                // example, code 0 with no message toasts send_phonecode_msg with code 0, while
                // code 0 with a message toasts that message with -1000.
                if (TextUtils.isEmpty(msg)) {
                    msg = activity.getString(R.string.send_phonecode_msg);
                } else {
                    errorCode = -1000;
                }

                ToastUtils.showErrorToast(errorCode, msg);

                // This branch reads the response's own code, not the local errorCode, which may
                // have been replaced by -1000; code 0 passes isAppUser to onPhoneVerifyFailed.
                if (bo.getErrorCode() == 0) {
                    verifyPhoneView.onPhoneVerifyFailed(isAppUser);
                } else {
                    verifyPhoneView.onPhoneVerifyResult(true);
                }
            }

            @Override
            public void doNextError(int code, String message) {
                YjLog.appInfoLog("SecurityCentrePresenter", "generateSmsCode_errorCode:" + code + "\n" + message);
                dismissLoading();
                // The result flag is raised before a prompt is chosen, so every error code sets
                // it.
                verifyPhoneView.onPhoneVerifyResult(true);
                // Codes 31 and 25680 open their dialogs only when a message exists; otherwise they
                // fall through to the generic toast. For example, code 31 with an empty message
                // shows yj_user_operate_error through showErrorToast with code 31.
                if (code == 31 && !TextUtils.isEmpty(message)) {
                    showGuideDialog(activity, message);
                } else if (code == 25680 && !TextUtils.isEmpty(message)) {
                    showVoiceCaptcha(activity, mobile, message);
                } else if (code == 4) {
                    // Code 4 uses the global toast, even when the message is empty.
                    CommonTools.showGlobalToastMessage(message);
                } else {
                    ToastUtils.showErrorToast(code, TextUtils.isEmpty(message) ? activity.getString(R.string.yj_user_operate_error) : message);
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                // Here the exception's own message is toasted with 9001, whereas sendPhoneCaptcha
                // shows the generic operate-error string.
                ToastUtils.showErrorToast(9001, e.getMessage());
                verifyPhoneView.onPhoneVerifyResult(true);
            }
        });
    }

    /**
     * Does nothing when the presenter was built without a context.
     */
    public final void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    /**
     * Does nothing when the presenter was built without a context.
     */
    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Sends an SMS code for phone binding. It can hand error 18304 to the view, offer a login
     * prompt when openLoginDialog is set, or open guide and voice-captcha dialogs.
     */
    public void sendPhoneCaptcha(Activity activity, String countryCode, String mobile, boolean openLoginDialog, String dynamic, String key) {
        // Only when no country code is given is the stored one used and stripped from the front of
        // mobile. For example, stored "44" and mobile "44123" send "123". If the stored code is
        // also empty, both values are sent unchanged.
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = AppPreference.getInstance().getCountryCode();
            try {
                if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(mobile)) {
                    if (mobile.startsWith(countryCode)) {
                        mobile = mobile.substring(countryCode.length(), mobile.length());
                    }
                }
            } catch (Exception e) {
                YjLog.appInfoLog("SecurityCentrePresenter",e);
            }
        }

        showLoading();
        // mobile is reassigned above, and the anonymous subscriber can capture only effectively
        // final locals; this copy carries the stripped number to the voice captcha.
        String finalMobile = mobile;
        addDisposable(subscribe2(getModel2(presenterId, SecurityCentreModel.class).sendBindingSms(countryCode, mobile,dynamic,key), new BaseYJSubscriber<BaseYJBo>() {
            public VerifyPhoneView verifyPhoneView = getView(presenterId, VerifyPhoneView.class);

            @Override
            public void doNextError(int code, String message) {
                YjLog.appInfoLog("SecurityCentrePresenter", "sendPhoneCaptcha_errorCode:" + code + "\n" + message);
                dismissLoading();

                // For 18304 the view may claim the message through checkPhoneNumber; if it returns
                // true, nothing else happens, not even the result flag or a toast.
                if (code == 18304) {
                    if (verifyPhoneView.checkPhoneNumber(message)) {
                        return;
                    }
                }

                verifyPhoneView.onPhoneVerifyResult(true);
                if (code == 31 && !TextUtils.isEmpty(message)) {
                    showGuideDialog(activity, message);
                } else if (openLoginDialog && code == 1001372) {
                    showLoginDialog(activity);
                } else if (code == 25680 && !TextUtils.isEmpty(message)) {
                    showVoiceCaptcha(activity, finalMobile, message);
                } else {
                    ToastUtils.showErrorToast(code, TextUtils.isEmpty(message) ? activity.getString(R.string.yj_user_operate_error) : message);
                }
            }

            @Override
            public void doNext(BaseYJBo base) {
                dismissLoading();
                String msg = base.getErrorMessage();
                int errorCode = base.getErrorCode();
                // Same 18304 hand-off as in doNextError, applied to errors that arrive inside a
                // parsed response.
                if (errorCode == 18304) {
                    if (verifyPhoneView.checkPhoneNumber(msg)) {
                        return;
                    }
                }

                // The toast follows the same rule as generateSmsCode: the default text with the
                // real code, or the server message with -1000.
                if (TextUtils.isEmpty(msg)) {
                    msg = activity.getString(R.string.send_phonecode_msg);
                } else {
                    errorCode = -1000;
                }

                ToastUtils.showErrorToast(errorCode, msg);

                if(base.noException()) {
                    // Success passes a fixed 0 for isAppUser.
                    getView(presenterId, VerifyPhoneView.class).onPhoneVerifyFailed(0);
                } else {
                    getView(presenterId, VerifyPhoneView.class).onPhoneVerifyResult(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                ToastUtils.showErrorToast(9001, activity.getString(R.string.yj_user_operate_error));
                getView(presenterId, VerifyPhoneView.class).onPhoneVerifyResult(true);
            }
        }));
    }

    /**
     * Submits a verification code for an account change. The stored country code, held in
     * phoneNum, is stripped from the front of the countryCode argument, and both are sent to
     * submitAccountChange.
     */
    public void verifyPhoneCode(String countryCode, String code) {
        String phoneNum = AppPreference.getInstance().getCountryCode();
        try {
            if (!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(countryCode)) {
                if (countryCode.startsWith(phoneNum)) {
                    countryCode = countryCode.substring(phoneNum.length(), countryCode.length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            YjLog.appInfoLog("SecurityCentrePresenter",e);
        }

        String finalCountryCode = countryCode;
        // finalCountryCode holds the stripped value in the unchanging form the anonymous
        // subscriber needs; it is what the view gets back on success.
        addDisposable(subscribe2(getModel2(presenterId, SecurityCentreModel.class).submitAccountChange(phoneNum, countryCode, code), new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNextError(int code, String message) {
                CommonTools.showToastNow(context, message);
                getView(presenterId, VerifyPhoneView.class).onPhoneVerifyChecked(true);
            }

            @Override
            public void doNext(BaseYJBo base) {
                if (base.noException()) {
                    // Inside doNext, code is still the method's verification code; in doNextError
                    // a parameter of the same name shadows it with the error code.
                    getView(presenterId, VerifyPhoneView.class).onVerifyCodeSent(code, finalCountryCode);
                } else {
                    CommonTools.showToastNow(context, base.getErrorMessage());
                }
                // The checked flag is raised on every path, success or not.
                getView(presenterId, VerifyPhoneView.class).onPhoneVerifyChecked(true);
            }

            @Override
            public void onError(Throwable e) {
                CommonTools.showToastNowFromResource(context, R.string.yj_user_operate_error);
                getView(presenterId, VerifyPhoneView.class).onPhoneVerifyChecked(true);
            }

        }));
    }

    /*
     * 用户验证引导
     * */
    public final void showGuideDialog(Activity activity, final String msg) {
        // With no activity no dialog appears; confirming opens ACT_Guide and cancelling does
        // nothing more.
        if (activity == null) return;

        new YJDialog(activity).setContentText(msg).setConfirmText(R.string.to_view_guide).setClickListener(new YJDialog.OnDialagClickListener() {
            @Override
            public void onCancelClick() {

            }

            @Override
            public void onConfirmClick() {
                activity.startActivity(new Intent(activity, ACT_Guide.class));
            }
        }).showWithStyle(YJDialog.Style.Style1);
    }

    /*
     * 登录引导
     * */
    public final void showLoginDialog(Activity activity) {
        // The click listener is attached after the dialog is shown; cancel dismisses the dialog
        // itself, while confirm only opens the recruit-invite screen through ACTLaunch.
        if (activity == null) return;
        final YJDialog dialog = new YJDialog(activity);
        dialog.setContentText(R.string.rec_pop_hint)
                .setConfirmText(R.string.rec_pop_login)
                .setCancelText(R.string.rec_pop_cancel).showWithStyle(YJDialog.Style.Style2);
        dialog.setClickListener(new YJDialog.OnDialagClickListener() {
            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }

            @Override
            public void onConfirmClick() {
                ACTLaunch.getInstance().openRecruitInvite();
            }
        });
    }

    /*
     * 语音验证码确认
     * */
    public final void showVoiceCaptcha(Activity activity, String mobile, String msg) {
        // The prompt is built for the given mobile and shows the server's message.
        new VoiceCaptchaDialog(activity, mobile).showConfirmDialog(msg);
    }


    /**
     * Submits the real name and identity number and reports to UpdateIdentityCardView.
     */
    public void updateIdentityCard(String realName, String identityNum) {
        // The number is checked locally first; an invalid one toasts id_card_error and sends
        // nothing, so no view callback fires.
        if (!new IdentityUtils().isValidIdCard(identityNum)) {
            CommonTools.showToastNowFromResource(context, R.string.id_card_error);
            return;
        }

        // Only the name and number are filled in; the other arguments go as two empty strings and
        // 0.
        addDisposable(subscribe2(getModel2(presenterId, SecurityCentreModel.class).submitSecurityChange(realName, identityNum, "", "", 0), new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNextError(int code, String message) {
                CommonTools.showToastNow(context, message);
                getView(presenterId, UpdateIdentityCardView.class).onIdentityCardUpdated(true);
            }

            @Override
            public void doNext(BaseYJBo base) {
                if (base.noException()) {
                    // On success the cached shop summary is marked as having an identity card and
                    // written back through BoHelp.
                    ShopSummaryBo summaryBo = BoHelp.getInstance().getShopSummaryBo();
                    summaryBo.setHaveIdentityCard(true);
                    BoHelp.getInstance().setShopSummaryBo(summaryBo);

                    // onIdentityCardUpdateFailed is the callback this success branch calls.
                    getView(presenterId, UpdateIdentityCardView.class).onIdentityCardUpdateFailed();
                } else {
                    CommonTools.showToastNow(context, base.getErrorMessage());
                }
                // onIdentityCardUpdated(true) is raised on every path.
                getView(presenterId, UpdateIdentityCardView.class).onIdentityCardUpdated(true);
            }

            @Override
            public void onError(Throwable e) {
                CommonTools.showToastNowFromResource(context, R.string.yj_user_operate_error);
                getView(presenterId, UpdateIdentityCardView.class).onIdentityCardUpdated(true);
            }

        }));
    }

    /**
     * When jump is true, every failure is dropped and only a loaded result reaches the view, with
     * jump passed back to it; the subscription is not passed to addDisposable.
     */
    public void loadAppInfo(final boolean jump) {
        subscribe2(getModel2(presenterId, SecurityCentreModel.class).getApplicationInfo(), new BaseYJSubscriber<ApplicationInfoEntity>() {
            @Override
            public void doNextError(int code, String message) {
                if (jump) return;
                if (TextUtils.isEmpty(message)) {
                    // An empty error message is replaced with a fixed network-error text before it
                    // reaches the view.
                    message = "网络异常";
                }
                getView(presenterId, ApplicationInfoView.class).onApplicationInfoError(message);
            }

            @Override
            public void doNext(ApplicationInfoEntity yjBaseBo) {
                // A response counts as loaded only if it has no exception and non-null data;
                // anything else is treated as an error.
                if (yjBaseBo.noException() && yjBaseBo.getData() != null) {
                    getView(presenterId, ApplicationInfoView.class).onApplicationInfoLoaded(jump, yjBaseBo.getData());
                } else {
                    if (jump) return;
                    getView(presenterId, ApplicationInfoView.class).onApplicationInfoError(yjBaseBo.getErrorMessage());
                }
            }
        });
    }

    /**
     * Checks the payment password through fetchBindingStatus; success calls onPayWdCheckFailed,
     * and every failure raises onPayWdChecked(true), after a toast.
     */
    public void checkPayPassword(String password) {
        addDisposable(subscribe2(getModel2(presenterId, SecurityCentreModel.class).fetchBindingStatus(password), new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNextError(int code, String message) {
                CommonTools.showToastNow(context, message);
                getView(presenterId, CheckPayWDView.class).onPayWdChecked(true);
            }

            @Override
            public void doNext(BaseYJBo base) {
                if (base.noException()) {
                    getView(presenterId, CheckPayWDView.class).onPayWdCheckFailed();
                } else {
                    CommonTools.showToastNow(context, base.getErrorMessage());
                    getView(presenterId, CheckPayWDView.class).onPayWdChecked(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                CommonTools.showToastNowFromResource(context, R.string.yj_user_operate_error);
                getView(presenterId, CheckPayWDView.class).onPayWdChecked(true);
            }

        }));
    }

    /**
     * onPasswordSetResult(true) comes first on every path. Then comes success, or
     * onPasswordSetFailed with the server code, or 9001 for transport failures. The doNextError
     * path shows no toast.
     */
    public void setPassword(String code, @NonNull  String newpwd, String cfmpwd, String identity) {
        addDisposable(subscribe2(getModel2(presenterId, SecurityCentreModel.class).setPayPassword(code, newpwd, cfmpwd, identity), new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNextError(int code, String message) {
                getView(presenterId, SetUpPwdView.class).onPasswordSetResult(true);
                getView(presenterId, SetUpPwdView.class).onPasswordSetFailed(code);
            }

            @Override
            public void doNext(BaseYJBo base) {
                getView(presenterId, SetUpPwdView.class).onPasswordSetResult(true);
                if (base.noException()) {
                    CommonTools.showToastNowFromResource(context, R.string.yj_user_save_pwd_success);
                    getView(presenterId, SetUpPwdView.class).onPasswordSetSuccess();
                } else {
                    CommonTools.showToastNow(context, base.getErrorMessage());
                    getView(presenterId, SetUpPwdView.class).onPasswordSetFailed(base.getErrorCode());
                }
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, SetUpPwdView.class).onPasswordSetResult(true);
                getView(presenterId, SetUpPwdView.class).onPasswordSetFailed(9001);
            }
        }));
    }

    /**
     * Server errors and error responses are ignored; the view only ever receives data from a
     * successful response.
     */
    public void loadPhoneInfo() {
        subscribe2(getModel2(presenterId, SecurityCentreModel.class).getBaseData(), new BaseYJSubscriber<BaseDataBo>() {
            @Override
            public void doNextError(int code, String message) {
            }

            @Override
            public void doNext(BaseDataBo bo) {
                if (bo.noException()) {
                    getView(presenterId, UpdatePhoneInfoView.class).onPhoneInfoUpdated(bo.getData());
                }
            }
        });
    }

    /**
     * Reports through onApplicationInfoResult: a parsed response passes its noException flag and
     * message, and a server error passes false with its message, defaulted as in loadAppInfo.
     */
    public void loadAccountInfo() {
        subscribe2(getModel2(presenterId, SecurityCentreModel.class).loadSecuritySettings(), new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNextError(int code, String message) {
                if (TextUtils.isEmpty(message)) {
                    message = "网络异常";
                }
                getView(presenterId, ApplicationInfoView.class).onApplicationInfoResult(false, message);
            }

            @Override
            public void doNext(BaseYJBo base) {
                getView(presenterId, ApplicationInfoView.class).onApplicationInfoResult(base.noException(), base.getErrorMessage());
            }
        });
    }

    @Override
    public void loadOfficialRecruit() {
        // The response goes to the view without a noException check.
        subscribe2(getModel2(presenterId, SecurityCentreModel.class).getOfficialRecruit(), new BaseYJSubscriber<OfficialRecruitBo>() {
            @Override
            public void doNextError(int code, String message) {
                getView(presenterId, ChooseVerifyView.class).onChooseVerifyError(message);
            }

            @Override
            public void doNext(OfficialRecruitBo bo) {
                getView(presenterId, ChooseVerifyView.class).onOfficialRecruitLoaded(bo);
            }

            @Override
            public void onError(Throwable e) {
                // Transport failures reach the view as an empty message; doNextError does not pass
                // the 9001 code on.
                doNextError(9001, "");
            }
        });
    }
}
