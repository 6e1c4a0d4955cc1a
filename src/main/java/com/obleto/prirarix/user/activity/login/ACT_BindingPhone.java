/*
 * Verifies a phone number by SMS code and then sends one of four presenter requests, chosen by
 * bindType from the intent's "type" extra (1 to 4). initView reads the intent, registers a
 * UserLoginPresenter under key 5003 and wires the views. The presenter answers through the show*
 * callbacks, which save results through YJPersonalizedPreference and close the screen. A shared
 * Handler runs a 60-second resend countdown, and setting destroyed stops it. An image captcha,
 * loaded by refreshCaptcha, must be filled in before a code can be sent whenever needImgCode is
 * true; failures during cleanup are passed to TryCatchAspect using static join-point parts.
 */
package com.obleto.prirarix.user.activity.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.callback.OnCommonCallback;
import com.prirarix.yunjicore.callback.OnCommonCallback3;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.LoginInfoBo;
import com.obleto.prirarix.personalized.bo.WeiXinResultBo;
import com.obleto.prirarix.personalized.comm.login.VoiceCaptchaDialog;
import com.obleto.prirarix.personalized.utils.BaseWechatUtils;
import com.obleto.prirarix.personalized.utils.LoginUtils;
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils;
import com.obleto.prirarix.personalized.verifycode.VerifyCodeTools;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.login.net.UserLoginContract;
import com.obleto.prirarix.user.activity.login.net.UserLoginPresenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 绑定手机
 */
@Route(path = "/yjuser/bindingphone")
public class ACT_BindingPhone extends YJSwipeBackActivity implements View.OnClickListener,
        UserLoginContract.ISendBindingView,UserLoginContract.ISsendSMSCodeView, UserLoginContract.ISettingBindWeixinView,
        UserLoginContract.ICheckWeiXinBindingView, UserLoginContract.IWeiXinUnBindingView {

    /**
     * Join-point descriptions, built once in ajc$preClinit; each catch block or onDestroy passes
     * its own part to Factory.makeJP, so the reported join point names the site.
     */
    public static JoinPoint.StaticPart saveAuthCatchPart;
    public static JoinPoint.StaticPart sendBindingCatchPart;
    public static JoinPoint.StaticPart onPauseCatchPart;
    public static JoinPoint.StaticPart onDestroyCatchPart;
    public static JoinPoint.StaticPart onDestroyExecutionPart;
    public static JoinPoint.StaticPart finishCatchPart;

    static {
        // Runs before any instance exists, so every static part is non-null by the time a catch
        // block or onDestroy reads it.
        ajc$preClinit();
    }

    public Context context;
    /**
     * Seconds left before a resend. After a send, the first tick lowers it from 60 to 59, so the
     * button shows 59s down to 1s and then the resend text.
     */
    public int countdown = 60;//验证码发送间隔
    public TextView sendCodeTv,submitTv;
    public EditText codeEdit, phoneEdit;
    public ImageView phoneDelImg, codeDelImg;
    public RelativeLayout imgCodeLayout;
    public EditText imgCodeEdit;
    public ImageView imgCodeView;
    /**
     * Id of the current image captcha, set by the first checkPopupVerify answer. While it is
     * empty, refreshCaptcha asks whether a captcha is needed; once set, later refreshes only
     * reload the image.
     */
    public String captchaId;
    /**
     * Stays false unless the captcha check asks for one; sendVerifyCode rejects an empty image
     * code only when this is true.
     */
    public boolean needImgCode = false;
    /**
     * Set in onDestroyCleanup so that a countdown tick still queued does nothing after
     * destruction.
     */
    public boolean destroyed = false;
    /**
     * Comes from the "type" extra and is -1 when the extra is absent; onClick handles only 1 to 4,
     * so any other value makes submit do nothing after the empty-code check.
     */
    public int bindType;
    /**
     * The "code" extra; only the type 1 and type 2 submit requests send it.
     */
    public String authCode;
    public WeiXinResultBo weiXinResult;
    public UserLoginPresenter presenter;
    public LoginUtils loginUtils;
    public NewTitleView titleView;
    /**
     * Created on the first "no code received" click and reused after that.
     */
    public VoiceCaptchaDialog voiceCaptchaDialog;

    /**
     * Set on an input while it holds text and replaced with null (the default typeface) when it
     * becomes empty.
     */
    public final Typeface typeface = TypefaceUtils.getDinSemiBoldTypeface();
    public Handler handler = new Handler();
    /**
     * One tick per second. Each tick lowers countdown; it schedules the next tick only while
     * countdown is non-zero and sendCodeTv exists, so the chain ends by itself at 0.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // A tick already posted before onDestroyCleanup must not touch views after
            // destruction.
            if (destroyed) return;
            countdown--;
            if (countdown == 0) {
                if(sendCodeTv != null) {
                    sendCodeTv.setText(getString(R.string.yj_user_send_again_code));
                    sendCodeTv.setEnabled(true);
                }
                // Reset so that the next successful send counts a full 60 seconds again.
                countdown = 60;
            } else {
                if (sendCodeTv != null) {
                    sendCodeTv.setText(countdown + "s");
                    sendCodeTv.setEnabled(false);
                    // The button is disabled here rather than in startCountdown, so it stays
                    // clickable during the first second after a send.
                    handler.postDelayed(this, 1000);
                }
            }
        }
    };

    public static void ajc$preClinit() {
        Factory factory = new Factory("ACT_BindingPhone.java", ACT_BindingPhone.class);
        // Every catch-clause part uses the same signature (Exception named e); the trailing int
        // arguments are passed to makeSJP unchanged.
        saveAuthCatchPart = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.prirarix.user.activity.login.ACT_BindingPhone",
                "java.lang.Exception", "e"), 286);
        sendBindingCatchPart = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.prirarix.user.activity.login.ACT_BindingPhone",
                "java.lang.Exception", "e"), 286);
        onPauseCatchPart = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.prirarix.user.activity.login.ACT_BindingPhone",
                "java.lang.Exception", "e"), 424);
        onDestroyCatchPart = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.prirarix.user.activity.login.ACT_BindingPhone",
                "java.lang.Exception", "e"), 438);
        // The only method-execution part; onDestroy uses it to build the join point that goes into
        // the closure.
        onDestroyExecutionPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.obleto.prirarix.user.activity.login.ACT_BindingPhone", "",
                "", "", "void"), 432);
        finishCatchPart = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.prirarix.user.activity.login.ACT_BindingPhone",
                "java.lang.Exception", "e"), 455);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_new_binding_phone;
    }

    @Override
    public void initView() {
        // Restyles the shared top navigation: status bar tint and padding, a login back arrow with
        // 24dp left padding, no cutline and a transparent background.
        View navLayout = findViewById(R.id.new_topnav_layout);
        SmartStatusBarUtil.applyStatusBar(this, Cxt.getColor(R.color.them),0.4f);
        SmartStatusBarUtil.addStatusBarHeightAndPadding(this, navLayout);
        ImageView back = (ImageView)findViewById(R.id.new_topnav_back);
        back.setImageResource(R.drawable.login_back_arrow);
        back.setPadding(CommonTools.dpToPx(24),back.getPaddingTop(),back.getPaddingRight(),back.getPaddingBottom());
        ViewModifyUtils.setBottomMarginWithFlags(back,2);
        findViewById(R.id.below_cutline).setVisibility(View.GONE);
        navLayout.setBackgroundResource(R.color.transparent);

        // context, loginUtils, authCode and bindType must be set before initPresenter and
        // bindViews, because bindViews and refreshCaptcha read them.
        context = this;
        loginUtils = new LoginUtils();
        authCode = getIntent().getStringExtra("code");
        bindType = getIntent().getIntExtra("type", -1);
        // Back goes through finish(), so the keyboard is hidden by the finish override.
        titleView = new NewTitleView(this, "", new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        initPresenter();
        bindViews();
    }

    public final void initPresenter(){
        // Registers the presenter under key 5003, reads that same instance back as a
        // UserLoginPresenter, and links this activity to the key as its view.
        addPresenter(5003, new UserLoginPresenter(activity, 5003));
        presenter = getPresenter(5003, UserLoginPresenter.class);
        presenter.putView(5003,this);
    }

    /**
     * Called on a successful SMS send; the countdown starts from here only.
     */
    @Override
    public void showSmsSendResult(BaseYJBo result) {
        // 刷新倒计时
        startCountdown();
    }

    @Override
    public String getPageId() {
        return "page-10150";
    }

    @Override
    public void showSmsSendError(int status,String msg) {
        // When a captcha is in use, a failed send reloads its image for the same captchaId; with
        // no captcha, a failure does nothing here.
        if(StringUtils.isNotEmptyObject(captchaId)) {
            refreshCaptcha();
        }
    }

    /**
     * Finds the views and lets loginUtils fill title, explanation, nickname, button style and
     * visibility for bindType. It focuses the phone input and attaches the listeners; the captcha
     * is fetched last, after imgCodeLayout and imgCodeView are bound, because its callback uses
     * them.
     */
    public final void bindViews() {
        findViewById(R.id.below_cutline).setVisibility(View.GONE);

        // 显示的微信名
        TextView weixin_name_tv = (TextView)findViewById(R.id.binding_weixin_name_tv);
        // 发送验证码按钮
        sendCodeTv = (TextView)findViewById(R.id.binding_send_code_tv);
        // 完成按钮
        submitTv = (TextView)findViewById(R.id.binding_submit_tv);
        // 收不到验证码按钮
        TextView binding_empty_code_tv = (TextView)findViewById(R.id.binding_empty_code_tv);
        // 手机号码输入框
        phoneEdit = (EditText)findViewById(R.id.binding_phone_edit);
        // 验证码输入框
        codeEdit = (EditText)findViewById(R.id.binding_verification_code_edit);
        // 验证码输入框文字变化监听器
        codeEdit.addTextChangedListener(new EditTextChangeListener(R.id.binding_verification_code_edit));
        // 验证码输入框焦点改变监听器
        codeEdit.setOnFocusChangeListener(new EditTextOnFocusChangeListener(R.id.binding_verification_code_edit));
        // 手机号码删除X按钮
        phoneDelImg = (ImageView) findViewById(R.id.binding_phone_del_img);
        // 验证码删除X按钮
        codeDelImg = (ImageView) findViewById(R.id.binding_code_del_img);
        // 说明文字
        TextView explain_tv = (TextView)findViewById(R.id.binding_explain_tv);
        RelativeLayout mRlBindingPhone = (RelativeLayout)findViewById(R.id.binding_phone_layout);

        loginUtils.setWeixinBindText(context, titleView.getTitleView(),bindType);

        //微信登录完善手机号
        weiXinResult = YJPersonalizedPreference.getInstance().getWeiXinResult();
        // weiXinResult may still be null here; getBindPhone reloads it from preferences when it
        // needs it.
        loginUtils.setBindingExplainText(context, explain_tv, weiXinResult, bindType);
        loginUtils.setNicknameText(context, weixin_name_tv, weiXinResult, bindType);
        loginUtils.setUnbindButtonStyle(context, submitTv, bindType);
        loginUtils.updateViewVisibility(mRlBindingPhone, bindType);
        // One rounded drawable (radius 25) is set as the background of the phone layout, the SMS
        // input row and the image-code row.
        Drawable drawable = new ShapeBuilder().solidRes(R.color.color_F9F8F8).radius(25f).build();
        mRlBindingPhone.setBackground(drawable);
        findViewById(R.id.rlSmsInput).setBackground(drawable);
        //获取焦点
        phoneEdit.setFocusable(true);
        //将输入框设置成可编辑
        phoneEdit.setFocusableInTouchMode(true);
        //请求获取焦点
        phoneEdit.requestFocus();
        //发送手机号码输入监听器
        phoneEdit.addTextChangedListener(new EditTextChangeListener(R.id.binding_phone_edit));
        //发送手机号码焦点改变监听器
        phoneEdit.setOnFocusChangeListener(new EditTextOnFocusChangeListener(R.id.binding_phone_edit));
        imgCodeLayout = findViewById(R.id.rlImgCodeLayout);
        imgCodeEdit = findViewById(R.id.et_login_input_imgcode);
        imgCodeView = findViewById(R.id.iv_img_code_verify);
        imgCodeLayout.setBackground(drawable);
        // 刷新图形验证码
        imgCodeView.setOnClickListener(this);
        sendCodeTv.setOnClickListener(this);
        binding_empty_code_tv.setOnClickListener(this);
        phoneDelImg.setOnClickListener(this);
        codeDelImg.setOnClickListener(this);

        // Must run after imgCodeLayout and imgCodeView are assigned, because both callbacks in
        // refreshCaptcha write to them.
        this.refreshCaptcha();
    }

    /**
     * Maps bindType to a captcha scene. Only 1 and 3 have a name; 2, 4 and any other value give an
     * empty type and return early, leaving needImgCode false and the image row as laid out.
     */
    public final void refreshCaptcha() {
        String type = "";
        switch (bindType) {
            case 1:
                //微信注册绑定微信
                type = "loginBindWechat";
                break;
            case 2:
                //微信登录-确认是否更换微信
                type = "";
                break;
            case 3:
                //修改绑定微信
                type = "changeWechat";
                break;
        }
        if(StringUtils.isNullOrEmpty(type)){
            return ;
        }
        // The first call asks whether a captcha is needed and stores its id and flag; every later
        // call reuses captchaId and only fetches a new image.
        if (StringUtils.isNullOrEmpty(captchaId)) {
            VerifyCodeTools.checkPopupVerify(type, new OnCommonCallback3<Boolean, String, String>() {
                @Override
                public void onResult(Boolean aBoolean, String id, String data) {
                    // The image is drawn before captchaId is stored; empty data leaves the image
                    // unchanged.
                    showCaptchaImage(data);
                    captchaId = id;
                    needImgCode = aBoolean;
                    // The image-code row is shown only when the check asks for a captcha, matching
                    // needImgCode.
                    imgCodeLayout.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            // The refresh path keeps needImgCode and the row visibility as they are.
            VerifyCodeTools.fetchCaptchaBase64(captchaId, new OnCommonCallback<String>() {
                @Override
                public void onResult(String data) {
                    showCaptchaImage(data);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Send goes through sendVerifyCode with bindType, which picks the typed phone for type 1
        // and the bound phone for the others.
        if (id == R.id.binding_send_code_tv) {//发送验证码
            sendVerifyCode(bindType);
        } else if (id == R.id.binding_submit_tv) {//完成
            String smsCode = codeEdit.getText().toString().trim();
            // The trimmed code is saved before the empty check, so an empty entry also overwrites
            // "binding_wx_code".
            AppPreference.getInstance().save("binding_wx_code", smsCode);
            if (TextUtils.isEmpty(smsCode)) {
                CommonTools.showGlobalToastFromResourceIdAlt(R.string.smssdk_write_identify_code);
                return;
            }
            // Only type 1 uses the typed phone; formatPhone returning empty aborts the submit.
            // Types 2 to 4 use getBindPhone.
            if (bindType == 1) {
                String phone = phoneEdit.getText().toString().trim();

                phone = loginUtils.formatPhone(context, phone, true);
                if (StringUtils.isNullOrEmpty(phone)) {
                    return;
                }
                presenter.sendBindingWeixin(authCode, smsCode, phone);
            } else if (bindType == 2) {
                // Country code from preferences is sent with the stored phone for the type 2 and
                // type 4 requests.
                String code = YJPersonalizedPreference.getInstance().getCountryCode();
                presenter.settingBindWeixin(getBindPhone(), code, smsCode, authCode);
            } else if (bindType == 3) {
                // Type 3 sends only the bound phone and the SMS code.
                presenter.checkWeiXinBinding(getBindPhone(), smsCode);
            } else if (bindType == 4){
                String code = YJPersonalizedPreference.getInstance().getCountryCode();
                presenter.unbindWeiXin(getBindPhone(), code, smsCode);
            }
        } else if (id == R.id.binding_empty_code_tv) {//收不到验证码
            // Created once and reused, so repeated clicks update the same dialog.
            if(voiceCaptchaDialog==null){
                voiceCaptchaDialog = new VoiceCaptchaDialog(this);
            }

            // The dialog gets the same phone the send path would use: the typed one for type 1,
            // otherwise the bound one.
            if (bindType == 1) {
                String phone = phoneEdit.getText().toString().trim();
                voiceCaptchaDialog.setMobile(phone);
            }else{
                voiceCaptchaDialog.setMobile(getBindPhone());
            }
            voiceCaptchaDialog.showDialog();
        } else if (id == R.id.binding_phone_del_img) {//点击手机号码删除
            phoneEdit.getText().clear();
        } else if (id == R.id.binding_code_del_img) {//点击验证码删除
            codeEdit.getText().clear();
        } else if (id == R.id.iv_img_code_verify) {
            refreshCaptcha();
        }

    }

    /**
     * 获取绑定微信的手机号
     */
    public final String getBindPhone(){
        // Reloads weiXinResult from preferences if no callback or bindViews has set it yet.
        if(weiXinResult==null){
            weiXinResult = YJPersonalizedPreference.getInstance().getWeiXinResult();
        }

        // Prefers the mobile stored with weiXinResult; if it is empty, the saved login phone is
        // used.
        String mobileNum = EmptyUtils.isNotEmpty(weiXinResult.getMobile()) ? weiXinResult.getMobile() : YJPersonalizedPreference.getInstance().getLoginPhone();
        return mobileNum;
    }

    /**
     * 发送验证码
     */
    public final void sendVerifyCode(int type) {
        //手机号或绑定手机
        if (type == 1) {
            // Every whitespace run is removed, so "138 0000 0000" becomes "13800000000" before
            // formatPhone checks it.
            String phone = phoneEdit.getText().toString().trim().replaceAll("\\s*", "");
            String checkedPhone = loginUtils.formatPhone(context, phone, true);
            if (StringUtils.isNullOrEmpty(checkedPhone))
                return;
            String imgCode = imgCodeEdit.getText().toString();
            // The image code is required only when the captcha check asked for one; otherwise an
            // empty code is sent with captchaId.
            if (StringUtils.isNullOrEmpty(imgCode) && needImgCode) {
                CommonTools.showGlobalToastFromResourceId(R.string.img_code_empty_toast);
                return;
            }
            //保存手机号码
            savePhoneForRegister(phone);
            // The presenter gets the formatted phone, while savePhoneForRegister above received
            // the stripped but unformatted one.
            presenter.sendPhoneCode(activity, checkedPhone, type, captchaId, imgCode);
        } else {
            // Types other than 1 send to the bound phone; an empty result stops the send with no
            // message.
            String bindPhone = getBindPhone();
            if (StringUtils.isNullOrEmpty(bindPhone))
                return;
            String imgCode = imgCodeEdit.getText().toString();
            if (StringUtils.isNullOrEmpty(imgCode) && needImgCode) {
                CommonTools.showGlobalToastFromResourceId(R.string.img_code_empty_toast);
                return;
            }
            //保存手机号码
            savePhoneForRegister(bindPhone);
            // Same request as type 1, with the bound phone and type passed through, so the
            // presenter sees the real bindType.
            presenter.sendPhoneCode(activity, bindPhone, type, captchaId, imgCode);
        }
    }

    //保存注册手机号码
    public final void savePhoneForRegister(String phone) {
        // Any value starting with "86" loses those two characters, so "8613800000000" is saved as
        // "13800000000".
        if (phone.startsWith("86")) {
            phone = phone.substring(2);
        }
        // Saved under "register_phone" in YJPersonalizedPreference for later reads.
        YJPersonalizedPreference.getInstance().save("register_phone", phone);
    }

    public final void showCaptchaImage(String data) {
        // Empty data keeps the image currently shown.
        if (TextUtils.isEmpty(data))
            return;
        // The data is Base64 image bytes, decoded into a Bitmap and loaded into imgCodeView.
        Bitmap bit = CommonTools.decodeBase64Bitmap(data);
        ImageLoaderUtils.loadBitmapInto(this, bit, imgCodeView);
    }

    /**
     * One watcher class serves both inputs; viewId tells which field is edited, so its delete icon
     * and typeface can follow that field alone.
     */
    public class EditTextChangeListener implements TextWatcher {
        public int viewId;

        public EditTextChangeListener(int viewId) {
            this.viewId = viewId;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            YjLog.appInfoLog(TAG,"beforeTextChanged");
        }

        /**
         * The submit button state is recomputed from both fields on every change, whichever field
         * fired.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String codeStr = codeEdit.getText().toString().trim();

            // Type 1 needs both phone and code to enable submit; other types use the bound phone
            // and need only the code.
            if (bindType == 1) {
                String bindPhone = phoneEdit.getText().toString().trim();

                if (StringUtils.isNullOrEmpty(bindPhone) || StringUtils.isNullOrEmpty(codeStr)) {
                    loginUtils.setButtonState(context,false, submitTv, ACT_BindingPhone.this);
                } else {
                    loginUtils.setButtonState(context,true, submitTv, ACT_BindingPhone.this);
                }
            } else {
                if (StringUtils.isNullOrEmpty(codeStr)) {
                    loginUtils.setButtonState(context,false, submitTv, ACT_BindingPhone.this);
                } else {
                    loginUtils.setButtonState(context,true, submitTv, ACT_BindingPhone.this);
                }

            }
            // s is the edited field's own text, so its delete icon and typeface follow its length;
            // the other field is not touched.
            if (s.length() > 0) {
                if (viewId == R.id.binding_verification_code_edit) {
                    codeDelImg.setVisibility(View.VISIBLE);
                    codeEdit.setTypeface(typeface);
                }
                if (viewId == R.id.binding_phone_edit) {
                    phoneDelImg.setVisibility(View.VISIBLE);
                    phoneEdit.setTypeface(typeface);
                }
            } else {
                if (viewId == R.id.binding_verification_code_edit) {
                    codeDelImg.setVisibility(View.GONE);
                    codeEdit.setTypeface(null);
                }
                if (viewId == R.id.binding_phone_edit) {
                    phoneDelImg.setVisibility(View.GONE);
                    phoneEdit.setTypeface(null);
                }
            }
        }

        public void afterTextChanged(Editable s) {
            YjLog.appInfoLog(TAG,"afterTextChanged");
        }

    }

    /**
     * Focus on either input lets loginUtils decide whether its delete icon shows, from that
     * field's trimmed text and hasFocus.
     */
    public class EditTextOnFocusChangeListener implements View.OnFocusChangeListener {
        public int viewId;

        public EditTextOnFocusChangeListener(int viewId) {
            this.viewId = viewId;
        }

        /**
         * The phone text is read on every focus change, even when only the code field is handled.
         */
        public void onFocusChange(View v, boolean hasFocus) {
            String phone = phoneEdit.getText().toString().trim();

            if (viewId == R.id.binding_phone_edit) {
                loginUtils.setImageVisibility(phoneDelImg, phone, hasFocus);
            } else if (viewId == R.id.binding_verification_code_edit) {
                String codeStr = codeEdit.getText().toString().trim();
                loginUtils.setImageVisibility(codeDelImg, codeStr, hasFocus);
            }
        }
    }

    /**
     * Handles the type 1 result: saves the login info and binding result, marks the binding
     * status, then closes, after a delay when the accounts are merged.
     */
    @Override
    public void showSendBindingResult(WeiXinResultBo userBo) {
        try {
            // A device mismatch returns at once, skipping the save, the status flag and finish().
            if(BaseWechatUtils.checkDeviceMismatch(userBo.getDid())){
                return;
            }
            // A failed save is reported once at its own site and rethrown; the outer catch reports
            // it again and swallows it, so execution goes on to mark the binding status.
            try {
                LoginInfoBo loginInfoBo = new LoginInfoBo();
                loginInfoBo.setData(userBo);
                BoHelp.getInstance().saveAuth(loginInfoBo);
                YJPersonalizedPreference.getInstance().saveWeiXinResult(userBo);
            } catch (Exception e) {
                // 保存失败先单独上报，再交给外层处理
                JoinPoint point = Factory.makeJP(saveAuthCatchPart, this, null, e);
                TryCatchAspect.aspectOf().handleException(point);
                throw e;
            }
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(sendBindingCatchPart, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
        }

        // Reached after a save attempt whether it worked or not, but not after the device-mismatch
        // return.
        YJPersonalizedPreference.getInstance().saveWeiXinBindingStatus(true);
        // On merge, a dialog shows for 5000 ms, then closes with the activity. It is posted on a
        // new Handler, so removing callbacks in onDestroyCleanup does not cancel it.
        if(userBo.isMerge()){
            String str = "绑定成功，正在合并微信、手机号下的云币、优惠券、订单、地址等信息，预计5秒内完成";
            final YJDialog b = new YJDialog(context).setContentText(str).setCancelText(R.string.cancel).setConfirmText(R.string.sure);
            b.showWithStyle(YJDialog.Style.Style2);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    b.dismiss();
                    finish();
                }
            },5000);
        }else {
            finish();
        }
    }

    /**
     * Handles the type 2 result; storing it in weiXinResult makes later getBindPhone calls use its
     * mobile.
     */
    @Override
    public void showBindWeixinResult(WeiXinResultBo resultBo) {
        weiXinResult = resultBo;
        YJPersonalizedPreference.getInstance().saveWeiXinBindingStatus(true);
        // Same merge handling as showSendBindingResult: a 5-second dialog when merging, otherwise
        // an immediate finish.
        if(weiXinResult.isMerge()){
            String str = "关联成功，正在合并微信、手机号下的云币、优惠券、订单、地址等信息，预计5秒内完成";
            final YJDialog b = new YJDialog(context).setContentText(str).setCancelText(R.string.cancel).setConfirmText(R.string.sure);
            b.showWithStyle(YJDialog.Style.Style2);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    b.dismiss();
                    finish();
                }
            },5000);
        }else {
            finish();
        }
    }

    /**
     * Handles the type 3 result: saves the bound phone as the login phone, sets authorization 3
     * and starts the login flow through a new LoginUtils.
     */
    @Override
    public void showWeiXinBindingResult(BaseYJBo bo) {
        // getBindPhone must be read here, before this activity is gone, because it relies on
        // weiXinResult or the saved login phone.
        YJPersonalizedPreference.getInstance().saveLoginPhone(getBindPhone());
        // Cleared so that onResume does not return a result and close this screen.
        bindSuccess = false;
        YJPersonalizedPreference.getInstance().saveWeiXinAuthorization(3);
        new LoginUtils().wechatLogin(context);
    }

    /**
     * Handles the type 4 result: returns RESULT_OK with "isSuccess" true to the caller, shows a
     * toast and closes.
     */
    @Override
    public void showWeiXinUnbound() {
        Intent data = new Intent();
        data.putExtra("isSuccess", true);
        setResult(RESULT_OK, data);
        CommonTools.showGlobalToastMessage("解绑成功");
        finish();
    }

    /**
     * Static, so one value is shared by every instance; onResume consumes it by resetting it to
     * false before returning success.
     */
    public static boolean bindSuccess = false;

    /**
     * 开始倒计时
     */
    public final void startCountdown() {
        // Removing the pending tick first keeps a single chain; two chains would each lower
        // countdown and count twice as fast.
        handler.removeCallbacks(countdownRunnable);
        // The first tick comes one second later, so the screen keeps its current text until then.
        handler.postDelayed(countdownRunnable, 1000);
    }

    @Override
    public void onDestroy() {
        // The cleanup is not run here directly: it is wrapped, with this join point, in a closure
        // handed to RenderAspect, and runs through the closure's run.
        JoinPoint point = Factory.makeJP(onDestroyExecutionPart, this, this);
        RenderAspect.aspectOf().aspectOnDestroy(new ACT_BindingPhone$AjcClosure1(new Object[]{this, point}).linkClosureAndJoinPoint(69648));
    }

    // onDestroy 的实际逻辑，由 RenderAspect 通过闭包调用
    public static final void onDestroyCleanup(ACT_BindingPhone phone, JoinPoint point){
        // The handler field is set when the object is built, so in practice destroyed is set and
        // the pending tick removed.
        Handler handler = phone.handler;
        if(handler != null) {
            phone.destroyed = true;
            handler.removeCallbacks(phone.countdownRunnable);
        }
        try {
            // Hiding the keyboard may fail; the failure is reported and printed, so
            // super.onDestroy below always runs.
            CommonTools.hideKeyboard(phone.context, phone.codeEdit);
        } catch (Exception e) {
            JoinPoint catchPoint = Factory.makeJP(onDestroyCatchPart, phone, null, e);
            TryCatchAspect.aspectOf().handleException(catchPoint);
            e.printStackTrace();
        }
        // The superclass onDestroy is reached through a private instance helper, because a static
        // method cannot use super.
        phone.super$onDestroy();
    }

    @Override
    public void onPause() {
        try {
            // Skipped until context and phoneEdit are set in initView and bindViews.
            if(context != null && phoneEdit != null) {
                CommonTools.hideKeyboard(context, phoneEdit);
            }
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(onPauseCatchPart, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
        }
        // The superclass onPause runs even if hiding the keyboard failed.
        super.onPause();
    }

    @Override
    public void finish() {
        try {
            // The keyboard is hidden before the screen closes; a failure is reported and
            // super.finish still runs.
            if(phoneEdit != null) {
                CommonTools.hideKeyboard(context, phoneEdit);
            }
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(finishCatchPart, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
        }
        super.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A true bindSuccess is consumed once: reset first, then RESULT_OK with "isSuccess" true
        // is returned and the screen closes.
        if (bindSuccess) {
            bindSuccess = false;
            Intent intent = new Intent();
            intent.putExtra("isSuccess", true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Lets the static onDestroyCleanup call the superclass onDestroy on this instance.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

}
