/*
 * Screen that checks the signed-in user's phone with an SMS code before moving on to
 * ACT_CloseConfirm. initView reads the phone from the stored seller or consumer login. If that
 * fails, it asks the server, whose answer may be AES-encrypted. It also requests an image-captcha
 * decision, whose token and flag later gate the SMS request. onClick drives the SMS request with a
 * 60-second countdown, the voice-code dialog and the code check, and every Rx disposable goes into
 * one CompositeSubscription. onDestroy routes through RenderAspect, which runs disposeOnDestroy to
 * dispose that set before the platform destroy.
 */
package com.obleto.prirarix.user.activity.setting.account;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.callback.OnCommonCallback;
import com.prirarix.yunjicore.callback.OnCommonCallback3;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.AesUtil;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.base.presenter.CompositeSubscription;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.LoginInfoBo;
import com.obleto.prirarix.personalized.bo.YjMapBo;
import com.obleto.prirarix.personalized.comm.login.VoiceCaptchaDialog;
import com.obleto.prirarix.personalized.verifycode.VerifyCodeTools;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.R2;
import com.obleto.prirarix.user.activity.setting.account.model.AccountModel;
import com.obleto.prirarix.vipperson.bo.VipLoginResultEntity;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Route(path = "/yjuser/close_authentication")
public class ACT_CloseAuthentication extends YJSwipeBackActivity {

    /**
     * Static join-point descriptions, one for the execution of onDestroy and one for the catch
     * clause in the phone-decryption handler; each is built once and reused for every join point
     * made from it.
     */
    private static JoinPoint.StaticPart onDestroyStaticPart;
    private static JoinPoint.StaticPart decryptPhoneCatchStaticPart;

    static {
        // Runs when the class loads, so both static parts exist before onDestroy or the decryption
        // handler passes them to Factory.makeJP.
        initStaticParts();
    }

    @BindView(R2.id.tv_phone)
    TextView tvPhone;

    @BindView(R2.id.tv_get_sms_code)
    TextView tvGetSmsCode;

    @BindView(R2.id.tv_next_step)
    TextView tvNextStep;

    @BindView(R2.id.pb_resend_progress)
    ProgressBar pbResend;

    @BindView(R2.id.pb_close_progress)
    ProgressBar pbNext;

    @BindView(R2.id.et_input_sms_code)
    EditText etInputSmsCode;

    @BindView(R2.id.fl_next_step)
    View vNextStep;
    @BindView(R2.id.rlImgCodeLayout)
    LinearLayout imgCodeLayout;   //图形验证码
    @BindView(R2.id.et_login_input_imgcode)
    EditText mEtImageCode;


    @BindView(R2.id.iv_login_img_delete_code)
    ImageView imageCodedele;
    @BindView(R2.id.iv_img_code_verify)
    ImageView imageCodeVerify;
    /**
     * Raw phone number and its country code, set from login data in initView or later by
     * fetchUserPhone; both must be non-empty before an SMS code can be requested.
     */
    private String simplePhone;
    private String countryCode;
    /**
     * Current resend timer; while it is non-null and not disposed the 60-second wait is still
     * running, which the next-step error path checks before unlocking the get-code button.
     */
    private Disposable countdownDisposable;

    /**
     * Collects every request and timer subscription so disposeOnDestroy can cancel them all at
     * once.
     */
    private CompositeSubscription subscriptions;

    /**
     * Created on the first no-code click and reused afterwards.
     */
    private VoiceCaptchaDialog voiceCaptchaDialog;
    /**
     * Captcha token from checkPopupVerify; while it is null or empty, fetchVerifyCode asks for a
     * new verification decision instead of only refreshing the image.
     */
    private String token;
    /**
     * Stays false until the server says an image code is needed, so by default the SMS request is
     * allowed without one.
     */
    private boolean imgCodeRequired = false;

    private static void initStaticParts() {
        Factory factory = new Factory("ACT_CloseAuthentication.java", ACT_CloseAuthentication.class);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy",
                        "com.obleto.prirarix.user.activity.setting.account.ACT_CloseAuthentication", "", "", "", "void"), 368);
        decryptPhoneCatchStaticPart = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.prirarix.user.activity.setting.account.ACT_CloseAuthentication$3",
                        "java.lang.Exception", "<missing>"), 204);
    }

    @Override
    public String getPageId() {
        return "page-10239";
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_close_authentication;
    }

    @Override
    public void initView() {
        // Back in the title bar just closes the screen.
        new NewTitleView(this, "验证身份信息", new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        // Created before fetchUserPhone and fetchVerifyCode run, because their subscribers add to
        // it.
        subscriptions = new CompositeSubscription();

        Drawable drawable = new ShapeBuilder().cornerRadius(12).stroke(R.color.bg_cccccc, 0.5f).build();
        tvGetSmsCode.setBackground(drawable);
        tvGetSmsCode.setText("获取验证码");


        // Starts disabled; the text watcher below enables it once the SMS field holds non-blank
        // input.
        vNextStep.setEnabled(false);


        // Sellers and consumers keep the phone in different login objects; a missing object leaves
        // both fields null, which triggers the server lookup below.
        if (Authentication.getInstance().isSeller()) {
            LoginInfoBo loginInfoBo = Authentication.getInstance().getLoginInfo();
            if (loginInfoBo != null && loginInfoBo.getData() != null) {
                simplePhone = loginInfoBo.getData().getSimplePhone();
                countryCode = loginInfoBo.getData().getCountryCode();
            }
        } else {
            VipLoginResultEntity vipLoginResultEntity = Authentication.getInstance().getVipLoginResult();
            if (vipLoginResultEntity != null && vipLoginResultEntity.getConsumer() != null) {
                simplePhone = vipLoginResultEntity.getConsumer().getSimplePhone();
                countryCode = vipLoginResultEntity.getConsumer().getCountryCode();
            }
        }

        // If either value is empty, the phone label is filled later by fetchUserPhone's callback
        // instead of here.
        if (TextUtils.isEmpty(simplePhone) || TextUtils.isEmpty(countryCode)) {
            fetchUserPhone();
        } else {
            updatePhoneText();
        }

        etInputSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Trimmed, so input of only spaces counts as empty and keeps the button disabled
                // with the normal background.
                String str = charSequence.toString().trim();
                vNextStep.setBackgroundResource(str.isEmpty() ? R.drawable.shape_login_bg_normal : R.drawable.shape_login_bg_pressed);
                vNextStep.setEnabled(!str.isEmpty());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Runs on every open so the image-captcha requirement is known before the user taps for an
        // SMS code.
        fetchVerifyCode();
    }


    /**
     * With no token, asks VerifyCodeTools whether the deleteAccount scene needs an image captcha
     * and stores the returned token and flag; with a token, only loads a fresh captcha image for
     * it. Called from initView, from a tap on the captcha image and after a failed SMS request.
     */
    private void fetchVerifyCode() {
        if (StringUtils.isNullOrEmpty(token)) {
            VerifyCodeTools.checkPopupVerify("deleteAccount", new OnCommonCallback3<Boolean, String, String>() {
                @Override
                public void onResult(Boolean required, String token, String captchaBase64) {
                    showImageCode(captchaBase64);
                    ACT_CloseAuthentication.this.token = token;
                    imgCodeRequired = required;
                    // The image-code row is visible only when required, matching the onClick check
                    // that blocks the SMS request on an empty image code.
                    imgCodeLayout.setVisibility(imgCodeRequired ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            VerifyCodeTools.fetchCaptchaBase64(token, new OnCommonCallback<String>() {
                @Override
                public void onResult(String captchaBase64) {
                    showImageCode(captchaBase64);
                }
            });
        }
    }

    /**
     * Fetches the phone when login data lacks it: str2 becomes the country code and str1 the
     * phone. str1 is used directly if it is all digits; otherwise it is AES-decrypted with
     * getEncryptKey and kept only if the result is all digits. doNextError does nothing, so on
     * failure the phone stays unset and the get-code click shows its failure toast.
     */
    private void fetchUserPhone() {
        AccountModel.loadYjMap().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<YjMapBo>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registered so disposeOnDestroy cancels the lookup if the screen closes first.
                subscriptions.add(d);
            }

            @Override
            public void doNext(YjMapBo yjMapBo) {
                Map<String, String> data = yjMapBo.getData();
                if (data != null) {
                    countryCode = data.get("str2");
                    String simplePhoneTmp = data.get("str1");
                    // The pattern also matches an empty string, which is then stored as is;
                    // "12345678901" is kept directly, while a value containing letters goes to
                    // decryption.
                    if (Pattern.matches("^[0-9]*$", simplePhoneTmp)) {
                        simplePhone = simplePhoneTmp;
                    } else {
                        try {
                            String desPhone = AesUtil.decrypt(getEncryptKey(), simplePhoneTmp);
                            // A decrypted value that is not all digits leaves simplePhone
                            // unchanged.
                            if (Pattern.matches("^[0-9]*$", desPhone)) {
                                simplePhone = desPhone;
                            }
                        } catch (Exception e) {
                            // The exception is handed to TryCatchAspect through a join point built
                            // from decryptPhoneCatchStaticPart instead of propagating, so the
                            // callback still reaches updatePhoneText.
                            JoinPoint joinPoint = Factory.makeJP(decryptPhoneCatchStaticPart, this, null, e);
                            TryCatchAspect.aspectOf().handleException(joinPoint);
                        }
                    }
                    updatePhoneText();
                }
            }

            @Override
            public void doNextError(int code, String erroMsg) {

            }
        });
    }

    /**
     * Null or empty data loads nothing, so the previous captcha image stays on screen.
     */
    private void showImageCode(String captchaBase64) {
        if (!TextUtils.isEmpty(captchaBase64)) {
            ImageLoaderUtils.loadBitmapInto(this, CommonTools.decodeBase64Bitmap(captchaBase64), imageCodeVerify);
        }
    }

    /**
     * Builds the AES key used to decrypt the phone from a string resource plus a fixed suffix,
     * picked by AppUrlConfig.envType.
     */
    private String getEncryptKey() {
        // environments 0, 5 and 6 use the release key
        int envType = AppUrlConfig.envType;
        boolean formalOrLKEnv = envType == 0 || envType == 6 || envType == 5;
        return formalOrLKEnv ? getString(R.string.phone_encrypt_key_release) + "RELKEY00" :
                getString(R.string.phone_encrypt_key_debug) + "DBGKEY00";
    }

    private void updatePhoneText() {
        String showPhone = "";
        if (simplePhone != null) {
            // Numbers with country code 86 and at least 8 digits are masked. "12345678901" keeps
            // its first 3 and last 4 digits around four asterisks, giving "123****8901". An
            // 8-digit number shows only "****" and its last 4.
            if ("86".equals(countryCode) && simplePhone.length() >= 8) {
                showPhone = simplePhone.substring(0, simplePhone.length() - 8) + "****" + simplePhone.substring(simplePhone.length() - 4, simplePhone.length());
            } else {
                // Other country codes and shorter numbers show unmasked; a null phone shows an
                // empty value.
                showPhone = simplePhone;
            }
        }
        tvPhone.setText(String.format("手机号码：%s", showPhone));
    }

    /**
     * Runs the resend countdown on the get-code button, first disposing any earlier timer so two
     * timers never write the label. interval emits 0, 1, 2, one per second, and ticks the main
     * thread cannot take yet are dropped. The label reads 60s at 1s and 1s at 60s. At 61s (tick
     * 60) it shows the resend text again, the button is re-enabled and the timer disposes itself.
     */
    private void startCountdown() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }

        countdownDisposable = Flowable.interval(1, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        long l = 60 - aLong;
                        if (l > 0) {
                            tvGetSmsCode.setText(String.format("%ss", l));
                        } else {
                            tvGetSmsCode.setText("重新获取");
                            tvGetSmsCode.setEnabled(true);
                            if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                                countdownDisposable.dispose();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // If the timer fails, the button is unlocked right away so the user can
                    // request again.
                    @Override public void accept(Throwable e) {
                        tvGetSmsCode.setText("重新获取");
                        tvGetSmsCode.setEnabled(true);
                    }
                });
        // Tracked so disposeOnDestroy also stops a running countdown.
        subscriptions.add(countdownDisposable);
    }

    @OnClick({R2.id.tv_get_sms_code, R2.id.tv_not_get_code, R2.id.fl_next_step,R2.id.iv_img_code_verify})
    public void onClick(View view) {
        // The SMS request needs a phone and, only when imgCodeRequired is true, a non-empty image
        // code; while it runs, the button is blanked, disabled and covered by a spinner.
        if (view.getId() == R.id.tv_get_sms_code) {  //获取验证码
            if (TextUtils.isEmpty(simplePhone) || TextUtils.isEmpty(countryCode)) {
                CommonTools.showGlobalToastMessage("手机号码获取失败");
                return;
            }
            String imgCode = mEtImageCode.getText().toString();
            if(StringUtils.isNullOrEmpty(imgCode) && imgCodeRequired) {
                CommonTools.showGlobalToastFromResourceId(R.string.img_code_empty_toast);
                return;
            }
            YJReportTrack.trackOperation("btn_获取验证码");
            pbResend.setVisibility(View.VISIBLE);
            tvGetSmsCode.setText("");
            tvGetSmsCode.setEnabled(false);
            // Sends the captcha token and typed image code; on success the button stays disabled
            // until the countdown ends.
            AccountModel.loadAccountInfoWithParams(countryCode, simplePhone, -1, token, imgCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseYJSubscriber<BaseYJBo>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            subscriptions.add(d);
                        }

                        @Override
                        public void doNext(BaseYJBo bo) {
                            // The server's message is shown even on success.
                            CommonTools.showGlobalToastMessage(bo.getErrorMessage());
                            pbResend.setVisibility(View.GONE);
                            // Set at once because the countdown's first tick arrives only after
                            // one second.
                            tvGetSmsCode.setText(String.format("%ss", 60));
                            startCountdown();
                        }

                        @Override
                        public void doNextError(int code, String errorMsg) {
                            pbResend.setVisibility(View.GONE);
                            tvGetSmsCode.setEnabled(true);
                            tvGetSmsCode.setText("重新获取");
                            // A positive code carries a server message; zero or negative is
                            // treated as a network failure with a generic text.
                            if (code > 0) {
                                CommonTools.showGlobalToastMessage(errorMsg);
                            } else {
                                CommonTools.showGlobalToastFromResourceIdAlt(R.string.network_error);
                            }
                            // After a failed request a new captcha image is loaded for the same
                            // token, if one is held.
                            if (StringUtils.isNotEmptyObject(token)) {
                                fetchVerifyCode();
                            }
                        }
                    });
        } else if (view.getId() == R.id.tv_not_get_code) {  //收不到验证码
            YJReportTrack.trackOperation("btn_收不到验证码");
            // The auth type is set once at creation, but the mobile number is set on every click
            // because fetchUserPhone may fill it after the first opening.
            if (voiceCaptchaDialog == null) {
                voiceCaptchaDialog = new VoiceCaptchaDialog(activity);
                voiceCaptchaDialog.setAuthType(Authentication.getInstance().getAuthAppCont());
            }
            voiceCaptchaDialog.setMobile(StringUtils.isNullOrEmpty(simplePhone) ? "" : simplePhone);
            voiceCaptchaDialog.showDialog();
        } else if (view.getId() == R.id.fl_next_step) {  //进入下一步
            YJReportTrack.trackOperation("btn_下一步");
            String smsCode = etInputSmsCode.getText().toString();
            // Codes shorter than 6 characters are rejected locally; the length is taken before
            // trimming, so spaces count.
            if (smsCode.length() < 6) {
                CommonTools.showGlobalToastFromResourceIdAlt(R.string.login_areacode_failed);
                return;
            }

            // Both buttons are locked during verification. The error path re-enables the next-step
            // button, and the get-code button when no countdown runs.
            tvNextStep.setVisibility(View.GONE);
            vNextStep.setEnabled(false);
            tvGetSmsCode.setEnabled(false);
            pbNext.setVisibility(View.VISIBLE);

            AccountModel.loadAccountByPair(simplePhone, smsCode).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseYJSubscriber<BaseYJBo>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            subscriptions.add(d);
                        }

                        @Override
                        public void doNext(BaseYJBo bo) {
                            // On a correct code the confirm screen opens and this one finishes, so
                            // Back from the confirm screen does not return here.
                            ACT_CloseConfirm.start(ACT_CloseAuthentication.this);
                            finish();
                        }

                        @Override
                        public void doNextError(int code, String errorMsg) {
                            if (code > 0) {
                                CommonTools.showGlobalToastMessage(errorMsg);
                            } else {
                                CommonTools.showGlobalToastFromResourceIdAlt(R.string.network_error);
                            }

                            vNextStep.setEnabled(true);
                            // A running countdown keeps the get-code button locked; it is unlocked
                            // here only if no timer is active.
                            if (countdownDisposable == null || countdownDisposable.isDisposed()) {
                                tvGetSmsCode.setEnabled(true);
                            }
                            tvNextStep.setVisibility(View.VISIBLE);
                            pbNext.setVisibility(View.GONE);
                        }
                    });
        }else if(view.getId() == R.id.iv_img_code_verify) { //获取图形验证码
            // A tap on the captcha image loads a new one, or asks for a new verification decision
            // if no token is held.
            fetchVerifyCode();
        }
    }

    /**
     * Hands RenderAspect a closure holding this activity and the join point; the aspect's advice
     * runs disposeOnDestroy through that closure.
     */
    @Override
    public void onDestroy() {
        JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] state = {this, joinPoint};
        aspect.aspectOnDestroy(new ACT_CloseAuthentication$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Disposes every tracked request and the countdown, then finishes the platform destroy;
     * subscriptions is null only if initView never ran.
     */
    static final void disposeOnDestroy(ACT_CloseAuthentication activity, JoinPoint joinPoint) {
        if (activity.subscriptions != null) {
            activity.subscriptions.dispose();
        }
        activity.superOnDestroy();
    }

    /**
     * A static method cannot use super, so this instance helper makes the super.onDestroy call for
     * disposeOnDestroy.
     */
    private void superOnDestroy() {
        super.onDestroy();
    }

}
