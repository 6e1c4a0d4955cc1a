/*
 * Wraps a YJDialog that offers a voice verification code when no SMS code arrived, and sends that
 * request. The dialog's confirm button and the one built by showConfirmDialog both call
 * checkAndSendCaptcha with the stored mobile and sendType. checkAndSendCaptcha checks that the
 * number is present and valid and formats to an 86 prefix, and it blocks sends within 60 seconds
 * of the last accepted one. Only then does requestVoiceCaptcha run on the IO scheduler. Replies
 * come back on the main thread as toasts, and a success stamps lastSendTime for the throttle.
 * authType is read once when the dialog is built unless setAuthType replaces it.
 */
package com.obleto.prirarix.personalized.comm.login;

import android.app.Activity;

import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.personalized.utils.PhoneNumUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 收不到验证码连接
 */
public class VoiceCaptchaDialog
{
    /**
     * Used both to build the dialogs and as the context for every toast, so it must still be alive
     * when a reply arrives.
     */
    public Activity activity;
    public String mobile;
    /**
     * A value of 0 selects the voice-code URL that carries authType; any other value selects the
     * verification-required URL, which takes only the phone.
     */
    public int sendType = 0;//发送验证码的类型
    /**
     * Epoch milliseconds of the last send the server accepted; the initial 0 lets the first
     * request through because the gap is then far above 60 seconds.
     */
    public long lastSendTime = 0;
    /**
     * Counts taps refused by the 60-second throttle and only ever grows here, so after the fifth
     * refusal every later one shows the stronger tip.
     */
    public int quickSendCount = 0;

    public int authType; //鉴权类型
    /**
     * Notified after any reply that parsed to a non-null object, whether the server accepted it or
     * not; it is not called from doNextError.
     */
    public OnClickInterface clickListener;
    public YJDialog dialog;

    public VoiceCaptchaDialog(Activity activity) {
        this.activity = activity;
        // With an empty mobile, checkAndSendCaptcha stops at the enter-number toast until
        // setMobile supplies a number.
        this.mobile = "";
        initDialog();
    }

    public VoiceCaptchaDialog(Activity activity, String mobile) {
        this.activity = activity;
        this.mobile = mobile;
        initDialog();
    }

    public interface OnClickInterface
    {
        /**
         * 发送完成
         */
        void onRequestFinished();
    }

    public void setDialogCancelable(boolean cancelable){
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public String getMobile() {
        return mobile;
    }

    public int getSendType() {
        return sendType;
    }

    public final void initDialog() {
        // The auth type is snapshotted here at construction; a later change must go through
        // setAuthType.
        authType = Authentication.getInstance().getAuthAppCont();
        dialog = new YJDialog(activity).setTitleText("收不到验证码?")
                .setContentText(R.string.not_code_title_content)
                .setCancelText(R.string.close_voice_captcha)
                .setConfirmText(R.string.resiver_voice)
                .setClickListener(new YJDialog.OnDialagClickListener()
                {
                    @Override public void onCancelClick() {}

                    @Override public void onConfirmClick() {
                        // mobile and sendType are read at click time, so setMobile calls made
                        // after construction take effect.
                        checkAndSendCaptcha(getMobile(),getSendType());
                    }
        });
        // By default neither the back key nor an outside touch closes the dialog; callers can
        // change this with setDialogCancelable.
        setDialogCancelable(false);
    }

    /**
     * 请求接口
     */
    public void requestVoiceCaptcha(final String phone,final int type) {

        final String url = type == 0 ? Constants.getVoiceSmsCodeUrl(phone, authType) : Constants.getVoiceSmsCodeNeedVerificationUrl(phone);
        Observable.create(new ObservableOnSubscribe<BaseYJBo>()
        {
            @Override public void subscribe(ObservableEmitter<BaseYJBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, BaseYJBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<BaseYJBo>()
                {

                    @Override public void doNext(BaseYJBo obj) {
                        // A null reply is dropped entirely: no toast, no listener call, and
                        // lastSendTime stays unchanged.
                        if(obj == null) return;
                        if (obj.noException()) {
                            // Only an accepted send starts the 60-second window, so after a
                            // server-side failure the user may retry at once.
                            lastSendTime = System.currentTimeMillis();
                            CommonTools.showToastFromResource(activity, R.string.toast_voice);
                        } else {
                            CommonTools.showToastMessage(activity, obj.getErrorMessage());
                        }
                        if(clickListener != null){
                            clickListener.onRequestFinished();
                        }
                    }

                    // Error path shows the message only; the listener is not notified and the
                    // throttle clock is left alone.
                    @Override public void doNextError(int code, String message) {
                        CommonTools.showToastMessage(activity, message);
                    }
                });

    }

    public void checkAndSendCaptcha(String phone,int sendType){
        //手机号空判断
        if(StringUtils.isNullOrEmpty(phone)){
            CommonTools.showToastFromResource(activity, R.string.smssdk_write_mobile_phone);
            return;
        }

        if(!StringUtils.isPhoneNumber(phone)){
            // For an invalid number, one without an 86 prefix gets the unsupported-region toast,
            // and one with the prefix gets the wrong-format toast shown at once.
            if(!phone.startsWith("86")){
                CommonTools.showToastFromResource(activity, R.string.no_support_mobil);
            }else{
                String message=activity.getString(R.string.smssdk_write_right_mobile_phone);
                CommonTools.showToastNow(activity, message);
            }
            return;
        }

        // The number is normalized with its country code and checked again; anything not starting
        // with 86 is refused. The formatted value, not the raw input, is what gets sent.
        phone = PhoneNumUtils.formatWithCountryCode(phone, true);
        if(!phone.startsWith("86")){
            CommonTools.showToastFromResource(activity, R.string.no_support_mobil);
            return;
        }

        //验证码发送过快
        if (System.currentTimeMillis() - lastSendTime < 60 * 1000) {
            // Pre-increment: refusals 1 to 5 show captcha_quick, and the sixth and every later one
            // show captcha_quick_tip.
            if (++quickSendCount > 5)
                CommonTools.showToastFromResource(activity, R.string.captcha_quick_tip);
            else CommonTools.showToastFromResource(activity, R.string.captcha_quick);
            return;
        }
        requestVoiceCaptcha(phone,sendType);
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void showDialog(){
        // Does nothing before initDialog has built the dialog, and never stacks a second show on a
        // visible one.
        if(dialog == null) return;
        if(!dialog.isShowing()){
            dialog.showWithStyle(YJDialog.Style.Style6);
        }
    }

    public void showConfirmDialog(String content){
        if(dialog != null && dialog.isShowing()){
            // The main dialog is closed first so only the confirm dialog is on screen; a fresh
            // YJDialog is built on each call and not kept.
            dialog.dismiss();
        }
        new YJDialog(activity).setContentText(content)
                .setCancelText(R.string.add_topic_cancel)
                .setConfirmText(R.string.use_voice_captcha)
                .setClickListener(new YJDialog.OnDialagClickListener()
                {
                    @Override public void onCancelClick() { }

                    @Override public void onConfirmClick() {
                        // Same send path as the main dialog's confirm button, including validation
                        // and throttle.
                        checkAndSendCaptcha(getMobile(),getSendType());
                    }
                }).showWithStyle(YJDialog.Style.Style2);
    }


}
