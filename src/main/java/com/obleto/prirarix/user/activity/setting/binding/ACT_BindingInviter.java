/*
 * Screen that checks a phone number with an SMS code, then acts by the integer fromType from the
 * launching intent: 0 submits an inviter change, 1 binds a WeChat login, 2 logs in by SMS.
 * initView reads the intent, registers a SecurityCentrePresenter under request id 1005 and, if a
 * number came with the intent, asks for the SMS code at once. The presenter answers through the
 * view callbacks, which start the resend countdown or move on to sendCode. Before an SMS send,
 * requestVerifyCode may demand an image captcha whose ticket and typed answer go out with the
 * request. A Handler-driven countdownTask throttles the send button and is stopped through the
 * destroyed flag when onDestroy runs via RenderAspect.
 */
package com.obleto.prirarix.user.activity.setting.binding;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.IMEUtils;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.callback.OnCommonCallback;
import com.prirarix.yunjicore.callback.OnCommonCallback3;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.LoginRequestBo;
import com.obleto.prirarix.personalized.comm.ACTLoginLaunch;
import com.obleto.prirarix.personalized.comm.ACTLoginServiceLaunch;
import com.obleto.prirarix.personalized.comm.login.LoginPresenter;
import com.obleto.prirarix.personalized.comm.login.LoginReopenHelper;
import com.obleto.prirarix.personalized.comm.login.VoiceCaptchaDialog;
import com.obleto.prirarix.personalized.intercept.LoginFilterUtils;
import com.obleto.prirarix.personalized.listener.LoadCallback2;
import com.obleto.prirarix.personalized.utils.LoginUtils;
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils;
import com.obleto.prirarix.personalized.verifycode.VerifyCodeTools;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.login.ACT_InviteCode;
import com.obleto.prirarix.user.activity.setting.contract.SecurityCentreContract;
import com.obleto.prirarix.user.activity.setting.presenter.SecurityCentrePresenter;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @desc 绑定推荐人
 */
@Route(path = "/yjuser/binding_inviter")
public class ACT_BindingInviter extends BaseActivity implements SecurityCentreContract.VerifyPhoneView, SecurityCentreContract.WchatBindView {

    /**
     * Static join point descriptors built once in ajc$preClinit: the first describes the catch
     * block in onPause, the second the one in finish, the third the execution of onDestroy.
     */
    public static JoinPoint.StaticPart onPauseCatchPart;
    public static JoinPoint.StaticPart finishCatchPart;
    public static JoinPoint.StaticPart onDestroyPart;

    private TextView loginView; // 登录
    private TextView countryCodeView; // 国家代码
    private TextView emptyCodeView; // 语音验证码
    private ImageView codeDeleteView; // 删除图片
    private TextView sendCodeView; // 发送验证码

    private EditText phoneInput; // 手机号码
    private EditText codeInput; // 验证码
    private LoginUtils loginUtils;

    /**
     * Seconds left on the resend countdown. countdownTask decrements before it displays, so the
     * first label shows 59, and it sets the value back to 60 on reaching zero.
     */
    private int countdownSeconds = 60;
    /**
     * Dialling code without the plus sign. The intent overwrites it, it falls back to 86 when the
     * intent lacks the code or the phone, and a city picker result replaces it.
     */
    private String countryCode = "86";
    /**
     * Set in onDestroyAdvice so that a countdownTask run already queued returns at once.
     */
    private boolean destroyed = false;
    /**
     * Request code passed to the city picker; onActivityResult reads only results carrying it.
     */
    private final int loginRequestCode = 9001;
    private String phoneNumber;
    private final Typeface boldTypeface = TypefaceUtils.getDinSemiBoldTypeface();
    private SecurityCentrePresenter presenter;
    /**
     * Mode from the intent extra fromType, default 0. It picks the captcha scene, the send call
     * and the submit action.
     */
    private int fromType;
    /**
     * Error code from the last onPhoneVerifyFailed; loginBySms proceeds only when it is 1 or 2.
     */
    private int codeType;
    private VoiceCaptchaDialog voiceCaptchaDialog;
    /**
     * Registration ticket from the intent, or from BoHelp when the extra is null or empty;
     * sendCode passes it with its requests.
     */
    private String regTicket;

    private TextView titleView;
    private EditText imgCodeInput;
    private RelativeLayout imgCodeLayout;
    private ImageView imgCodeDeleteView;
    private ImageView imgCodeView;
    /**
     * True when the image captcha check said an answer is needed; the send button then refuses an
     * empty image code.
     */
    private boolean imgCodeRequired = false;
    /**
     * Ticket of the current image captcha. While it is empty, requestVerifyCode asks whether a
     * captcha is needed; once set, it only refreshes the image for this ticket.
     */
    private String verifyTicket;


    /**
     * Set to this in bindViews and used as the context for hiding the keyboard, the voice dialog
     * and the button styling; it stays null until bindViews runs.
     */
    private Activity currentActivity;

    static {
        ajc$preClinit();
    }

    /**
     * Runs once when the class loads; each descriptor ties a join point kind and its signature to
     * this class so the aspects can be given join points later.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("ACT_BindingInviter.java", ACT_BindingInviter.class);
        onPauseCatchPart = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.prirarix.user.activity.setting.binding.ACT_BindingInviter",
                "java.lang.Exception", "e"), 204);
        finishCatchPart = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.prirarix.user.activity.setting.binding.ACT_BindingInviter",
                "java.lang.Exception", "e"), 216);
        onDestroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy",
                "com.obleto.prirarix.user.activity.setting.binding.ACT_BindingInviter", "", "", "", "void"), 314);
    }

    /**
     * Returns false for every input.
     */
    @Override
    public boolean checkPhoneNumber(String phoneStr) {
        return false;
    }

    @Override
    public String getPageId() {
        return super.getPageId();
    }

    /**
     * Ignores the given page and action ids and always reports page 80349 with action 23078; the
     * click reports below use the same page id.
     */
    @Override
    public void pageLoad(String pageId, String actionId, Map<String, Object> pageParamMap) {
        super.pageLoad("80349", "23078", pageParamMap);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_binding_inviter;
    }

    /**
     * Adds no fromType extra, so initView runs in mode 0 and, with both values present, requests
     * the SMS code straight away.
     */
    public static void launch(Activity activity, String countyCode, String phoneNumber) {
        Intent intent = new Intent(activity, ACT_BindingInviter.class);
        intent.putExtra("countryCode", countyCode);
        intent.putExtra("simplePhone", phoneNumber);
        activity.startActivity(intent);

    }

    @Override
    public void onPhoneVerifyChecked(boolean isOpenSmssdk) {

    }

    /**
     * Ignores imgCodeRequired. When a verify ticket is held it fetches a fresh image for that
     * ticket; without one it does nothing.
     */
    @Override
    public void onPhoneVerifyResult(boolean imgCodeRequired) {
        if(StringUtils.isNotEmptyObject(verifyTicket)){
            requestVerifyCode();
        }
    }

    @Override
    public void onVerifyCodeSent(String dataDesc, String ticket) {

    }

    /**
     * Once the presenter has bound WeChat, sendCode(1) logs in with the same phone, code and
     * registration ticket.
     */
    @Override
    public void onWechatBindSuccess() {
        sendCode(1);
    }

    /**
     * Keeps errCode for loginBySms and restarts the countdown. Removing pending runs first stops
     * two chains from ticking the counter twice a second.
     */
    @Override
    public void onPhoneVerifyFailed(int errCode) {
        codeType = errCode;
        handler.removeCallbacks(countdownTask);
        handler.postDelayed(countdownTask, 1000);
    }

    /**
     * Code 20 hands over to the invite code screen through sendCode(2). Other codes show errMsg,
     * or a fallback text holding the code when errMsg is empty.
     */
    @Override
    public void onWechatBindFailed(int errCode, String errMsg) {
        if (errCode == 20) {
            sendCode(2);
        } else {
            CommonTools.showGlobalToastMessage(TextUtils.isEmpty(errMsg) ? "绑定失败-errCode=" + errCode : errMsg);
        }

    }


    /**
     * bindViews has to run first because the intent handling below writes into the views it looks
     * up, and the presenter must exist before sendPhoneCaptcha is called.
     */
    @Override
    public void initView() {
        SmartStatusBarUtil.setStatusBar(this, Cxt.getColor(R.color.them), .4f);
        SmartStatusBarUtil.addStatusBarHeightAndPadding(this, findViewById(R.id.ivLoginGoBack));
        SmartStatusBarUtil.addStatusBarHeightAndPadding(this, findViewById(R.id.ivLoginJumpBind));
        loginUtils = new LoginUtils();
        bindViews();
        if (getIntent() != null) {
            fromType = getIntent().getIntExtra("fromType", 0);
        }
        initPresenter(1005);
        if (getIntent() != null) {
            countryCode = getIntent().getStringExtra("countryCode");
            phoneNumber = getIntent().getStringExtra("simplePhone");
            fromType = getIntent().getIntExtra("fromType", 0);
            regTicket = getIntent().getStringExtra("regTicket");

            // Falls back to the shared ticket in BoHelp when the launcher supplied none.
            if (StringUtils.isNullOrEmpty(regTicket)){
                regTicket = BoHelp.getInstance().getTicket();
            }

            // With a prefilled number the phone field is locked and an SMS code is requested with
            // empty captcha ticket and answer. Focus and the keyboard then move to the code field.
            if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(phoneNumber)) {
                countryCodeView.setText("+" + countryCode);
                phoneInput.setText(phoneNumber);
                phoneInput.setEnabled(false);

                presenter.sendPhoneCaptcha(activity, countryCode, phoneNumber, false, "", "");
                codeInput.requestFocus();

                IMEUtils.showInput(codeInput);
            } else {
                countryCode = "86";
            }

            // Mode 1 shows the skip button. If the screen was not opened on top of the
            // select-login screen, it warns the user and registers this activity with
            // LoginReopenHelper.
            if(fromType == 1) {
                findViewById(R.id.ivLoginJumpBind).setVisibility(View.VISIBLE);
                if(!isSelectLoginTop()){
                    CommonTools.showGlobalToastMessage("请先绑定手机号在进行操作");
                    LoginReopenHelper.getInstance().saveRelatedActivity(this);
                }
                titleView.setText("请输入想要绑定的账号");
            } else {
                titleView.setText("验证登录手机号");
            }
        }
    }

    /**
     * Registers the presenter under codeRequestId, reads the instance back and binds this view to
     * that id, so results for the request come back to this activity.
     */
    private void initPresenter(int codeRequestId) {
        addPresenter(codeRequestId, new SecurityCentrePresenter(context, codeRequestId));
        presenter = getPresenter(codeRequestId, SecurityCentrePresenter.class);
        presenter.putView(codeRequestId, this);

        // Runs from initView after fromType is read from the intent, so the first check uses the
        // scene of that mode.
        requestVerifyCode();
    }

    /**
     * True only when the activity right below this one is the select-login screen, matched by its
     * full class name; the back handling and the skip button branch on it.
     */
    private boolean isSelectLoginTop(){
        Activity activity = ActivityManagers.getInstance().getSecondTopActivity();
        if(activity != null && "com.obleto.prirarix.login.ACT_SelectLogin".equals(activity.getClass().getName())){
            return true;
        }
        return false;
    }


    /**
     * Maps fromType to a verify scene: 0 gives changeInviter and 1 gives loginBindWechat. Mode 2
     * returns without any captcha work, and any other value goes on with an empty scene.
     */
    private void requestVerifyCode(){
        String between = "";
        if(fromType == 0) {
            between = "changeInviter";
        } else if (fromType == 1) {
            between = "loginBindWechat";
        } else if (fromType == 2){
            // 不需要验证码校验
            return;
        }

        if(StringUtils.isNullOrEmpty(verifyTicket)) {
            // The callback stores the ticket and the required flag and shows or hides the image
            // code row; loadImgCode draws the image only when the base64 text is non-empty.
            VerifyCodeTools.checkPopupVerify(between, new OnCommonCallback3<Boolean, String, String>() {
                @Override
                public void onResult(Boolean required, String ticket, String bs64) {
                    loadImgCode(bs64);
                    verifyTicket = ticket;
                    imgCodeRequired = required;
                    imgCodeLayout.setVisibility(required ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            // With a ticket in hand only the image is refreshed; the required flag and the row
            // visibility keep their values.
            VerifyCodeTools.fetchCaptchaBase64(verifyTicket, new OnCommonCallback<String>() {
                @Override
                public void onResult(String bs64) {
                    loadImgCode(bs64);
                }
            });
        }
    }

    /**
     * Null or empty input leaves the current image in place.
     */
    private void loadImgCode(String bs64){
        if (!TextUtils.isEmpty(bs64)) {
            Bitmap bitmap = CommonTools.decodeBase64Bitmap(bs64);
            ImageLoaderUtils.loadBitmapInto(this, bitmap, imgCodeView);
        }
    }


    /**
     * Only the code field's listener acts: it passes the trimmed code and the focus state to
     * LoginUtils, which sets the visibility of the code delete icon.
     */
    public class EditTextOnFocusChangeListener implements View.OnFocusChangeListener {
        public EditTextOnFocusChangeListener(int viewId) {
            this.viewId = viewId;
        }

        public int viewId;

        @Override
        public void onFocusChange(View view, boolean isFocus) {
            String userText = phoneInput.getText().toString().trim();
            if (viewId == R.id.user_login_verification_code_edit) {
                userText = codeInput.getText().toString().trim();
                loginUtils.setImageVisibility(codeDeleteView, userText, isFocus);
            }
        }
    }

    /**
     * Handles the city picker. The new code replaces countryCode and the phone field is cleared;
     * the label becomes e.g. "+44" when no area name comes back, or "UK(+44)" when one does.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == loginRequestCode) {
                countryCode = data.getStringExtra("code");
                if (countryCode != null) {
                    if (phoneInput.getText() != null) {
                        phoneInput.getText().clear();
                    }

                    String code = data.getStringExtra("area");
                    String userCode = "";
                    if (TextUtils.isEmpty(code)) {
                        userCode = "+" + countryCode;
                    } else {
                        userCode = String.format("%s(+%s)", code, countryCode);
                    }

                    countryCodeView.setText(userCode);
                }
            }
        }
    }

    /**
     * When the select-login screen sits directly below, back returns to it through
     * LoginFilterUtils instead of closing the normal way.
     */
    @Override
    public void onBackPressed() {
        if(isSelectLoginTop()){
            LoginFilterUtils.backToSelectLogin();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Hides the keyboard before closing. A failure is passed to TryCatchAspect with the finish
     * catch descriptor and printed, and the activity still finishes.
     */
    @Override
    public void finish() {
        try {
            if (phoneInput != null) {
                CommonTools.hideKeyboard(currentActivity, phoneInput);
            }
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(finishCatchPart, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
        }
        super.finish();
    }

    /**
     * Same keyboard handling as finish, skipped while currentActivity or phoneInput is null;
     * super.onPause runs whether or not hiding failed.
     */
    @Override
    public void onPause() {
        try {
            if (currentActivity != null && phoneInput != null) {
                CommonTools.hideKeyboard(currentActivity, phoneInput);
            }
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(onPauseCatchPart, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
        }
        super.onPause();
    }

    /**
     * Does not call super directly. It wraps this instance and the join point in
     * ACT_BindingInviter$AjcClosure1 and hands it to RenderAspect.aspectOnDestroy; running that
     * closure calls onDestroyAdvice.
     */
    @Override
    public void onDestroy() {
        JoinPoint point = Factory.makeJP(onDestroyPart, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] args = {this, point};
        aspect.aspectOnDestroy(new ACT_BindingInviter$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Marks the screen destroyed and drops queued countdown runs, then reaches the superclass
     * onDestroy through superOnDestroy, since a static method cannot call super.
     */
    public static final void onDestroyAdvice(ACT_BindingInviter inviter, JoinPoint point) {
        Handler handler = inviter.handler;
        if (handler != null) {
            inviter.destroyed = true;
            handler.removeCallbacks(inviter.countdownTask);
        }
        inviter.superOnDestroy();
    }


    /**
     * Back is also caught at the key event, which is consumed when returning to select-login;
     * every other key gets default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isSelectLoginTop()) {
            LoginFilterUtils.backToSelectLogin();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Looks up the views and wires their listeners. The submit button starts with no click
     * listener; AccountTextWatcher passes clickListener to LoginUtils.setButtonState as the fields
     * change.
     */
    private void bindViews() {
        currentActivity = this;
        countryCodeView = findViewById(R.id.user_login_phone_tv_code);
        countryCodeView.setOnClickListener(clickListener);

        codeDeleteView = findViewById(R.id.user_login_code_del_img);
        codeDeleteView.setVisibility(View.GONE);
        codeDeleteView.setOnClickListener(clickListener);


        emptyCodeView = findViewById(R.id.user_login_empty_code_tv);

        titleView = findViewById(R.id.tvBindTitle);

        emptyCodeView.setOnClickListener(clickListener);

        sendCodeView = findViewById(R.id.user_login_send_code_tv);
        sendCodeView.setOnClickListener(clickListener);

        loginView = findViewById(R.id.user_login_tv);
        loginView.setOnClickListener(null);

        int phoneViewId = R.id.user_login_phone_edit;
        phoneInput = findViewById(phoneViewId);
        int codeViewId = R.id.user_login_verification_code_edit;
        codeInput = findViewById(codeViewId);

        phoneInput.setFocusable(true);
        phoneInput.setFocusableInTouchMode(true);
        phoneInput.requestFocus();
        handler.sendEmptyMessageDelayed(1, 1000);

        phoneInput.addTextChangedListener(new AccountTextWatcher(phoneViewId));
        phoneInput.setOnFocusChangeListener(new EditTextOnFocusChangeListener(phoneViewId));
        codeInput.addTextChangedListener(new AccountTextWatcher(codeViewId));
        codeInput.setOnFocusChangeListener(new EditTextOnFocusChangeListener(codeViewId));

        findViewById(R.id.ivLoginGoBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Skip button, made visible in mode 1: it returns to select-login when that screen is
        // below, else it just closes.
        findViewById(R.id.ivLoginJumpBind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isSelectLoginTop()){
                    LoginFilterUtils.backToSelectLogin();
                } else {
                    finish();
                }
            }
        });

        // One rounded background drawable is shared by the phone, SMS and image code rows.
        Drawable drawable = new ShapeBuilder().solid(R.color.color_F9F8F8).radius(25).build();

        findViewById(R.id.rlPhoneInput).setBackground(drawable);
        findViewById(R.id.rlSmsInput).setBackground(drawable);

        imgCodeLayout = findViewById(R.id.rlImgCodeLayout);
        imgCodeInput = findViewById(R.id.et_login_input_imgcode);
        imgCodeDeleteView = findViewById(R.id.iv_login_img_delete_code);
        imgCodeView = findViewById(R.id.iv_img_code_verify);
        imgCodeLayout.setBackground(drawable);
        imgCodeView.setOnClickListener(clickListener);

    }

    /**
     * Dispatches every click by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.user_login_phone_tv_code) {
                ACTLoginLaunch.getInstance().openCitySelect(activity,loginRequestCode);

            } else if (viewId == R.id.user_login_code_del_img) {
                codeInput.getText().clear();

            } else if (viewId == R.id.user_login_send_code_tv) {
                YjReportEvent.others().withPageId("80349")
                        .withPointId("23079").send();
                // Modes 1 and 2 read the number from the field; mode 0 uses the number that came
                // with the intent.
                boolean disCatch = fromType == 1 || fromType == 2;
                if(disCatch) {
                    if (phoneInput.getText() != null) {
                        phoneNumber = phoneInput.getText().toString().trim();
                    }
                }
                // A number shorter than 5 characters, e.g. "1234", is refused with a toast before
                // any request is made.
                if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() < 5) {
                    CommonTools.showGlobalToastFromResourceIdAlt(R.string.yj_user_mobile_ok);
                    return;
                }
                // The image code is sent untrimmed, and an empty one is refused only when the
                // captcha check marked it required.
                String imgCode = imgCodeInput.getText().toString();
                if(StringUtils.isNullOrEmpty(imgCode) && imgCodeRequired){
                    CommonTools.showGlobalToastFromResourceId(R.string.img_code_empty_toast);
                    return;
                }

                // Modes 1 and 2 call generateSmsCode with the mode; mode 0 calls sendPhoneCaptcha,
                // as initView does.
                if (disCatch) {
                    presenter.generateSmsCode(activity, countryCode, phoneNumber, fromType, verifyTicket, imgCode);
                } else {
                    presenter.sendPhoneCaptcha(activity, countryCode, phoneNumber, false, verifyTicket, imgCode);
                }

                codeInput.requestFocus();
                IMEUtils.showInput(codeInput);

            } else if (viewId == R.id.user_login_empty_code_tv) {
                // The dialog is created once and reused. Its number is the country code joined to
                // the typed phone with all whitespace removed: 86 with "138 0000" gives
                // "861380000". It is empty when no number is typed.
                if (voiceCaptchaDialog == null) {
                    voiceCaptchaDialog = new VoiceCaptchaDialog(currentActivity);
                }
                String phoneNumberTemp = phoneInput.getText().toString().trim();
                String regex = "\\s*";
                phoneNumberTemp = phoneNumberTemp.replaceAll(regex, "");
                if (!StringUtils.isNullOrEmpty(phoneNumberTemp)) {
                    phoneNumberTemp = countryCode + phoneNumberTemp;
                } else {
                    phoneNumberTemp = "";
                }

                voiceCaptchaDialog.setMobile(phoneNumberTemp);
                voiceCaptchaDialog.showDialog();

            } else if (viewId == R.id.user_login_tv) {
                YjReportEvent.others().withPageId("80349")
                        .withPointId("23080").send();
                // Submit checks both fields again, then branches on mode. Mode 1 calls
                // sendCode(0), so the presenter binds WeChat; mode 2 logs in by SMS; other values
                // check the login and then open the invite code screen.
                String phoneNumberTemp = phoneInput.getText().toString().trim();
                if (StringUtils.isNullOrEmpty(phoneNumberTemp) || phoneNumberTemp.length() < 5) {
                    CommonTools.showGlobalToastFromResourceIdAlt(R.string.yj_user_mobile_ok);
                    return;
                }

                String codeTemp = codeInput.getText().toString().trim();
                if (StringUtils.isNullOrEmpty(codeTemp)) {
                    CommonTools.showGlobalToastFromResourceIdAlt(R.string.yj_user_smssdk_write_identify_code);
                    return;
                }

                if(fromType == 1){ // 绑定微信
                    sendCode(0);
                } else if (fromType == 2){ // 手机号登录
                    loginBySms(phoneNumberTemp, codeTemp);

                } else { // fromType = 0 提交邀请人
                    checkWechatBinding(phoneNumberTemp, codeTemp);
                }
            } else if(viewId == R.id.iv_img_code_verify){
                requestVerifyCode();
            }
        }
    };

    private void superOnDestroy() {
        super.onDestroy();
    }

    /**
     * A message whose arg1 is 2 fills the code field with the text of msg.obj, so msg.obj must not
     * be null then.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (phoneInput != null) {
                    if (currentActivity != null) {

                    }
                }
            }

            if (msg.arg1 == 2) {
                String code = msg.obj.toString();
                if (codeInput != null) {
                    codeInput.setText(code);
                }

            }
        }
    };


    /**
     * One class serves both fields, told apart by viewId. Each change re-checks the submit button
     * from the two trimmed fields. The changed field uses 18dp with the bold face while it has
     * text and 14dp with the default face when empty.
     */
    public class AccountTextWatcher implements TextWatcher {
        public int viewId;

        public AccountTextWatcher(int viewId) {
            this.viewId = viewId;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            // This local hides the phoneNumber field and is used only for the button state.
            String phoneNumber = phoneInput.getText().toString().trim();
            String code = codeInput.getText().toString().trim();

            if (StringUtils.isNullOrEmpty(phoneNumber) || StringUtils.isNullOrEmpty(code)) {
                loginUtils.setButtonState(currentActivity, false, loginView, clickListener);
            } else {
                loginUtils.setButtonState(currentActivity, true, loginView, clickListener);
            }

            if (viewId == R.id.user_login_phone_edit) {
                phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, charSequence.length() > 0 ? 18 : 14);
                phoneInput.setTypeface(charSequence.length() > 0 ? boldTypeface : null);
            }

            // The code field also shows its delete icon exactly while it holds text.
            if (viewId == R.id.user_login_verification_code_edit) {
                codeInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, charSequence.length() > 0 ? 18 : 14);

                if (charSequence.length() > 0) {
                    codeDeleteView.setVisibility(View.VISIBLE);
                    codeInput.setTypeface(boldTypeface);
                } else {
                    codeDeleteView.setVisibility(View.GONE);
                    codeInput.setTypeface(null);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Each run counts down one second and reposts itself while the count is above zero. Starting
     * from 60, the label reads 59 down to 1, and the sixtieth run re-enables the button with the
     * resend text and restores 60 for the next chain.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (destroyed) {
                return;
            }

            --countdownSeconds;
            if (countdownSeconds == 0) {
                if (sendCodeView != null) {
                    sendCodeView.setText(getString(R.string.yj_user_again_sendcode));
                    sendCodeView.setEnabled(true);
                }

                countdownSeconds = 60;
                return;
            }

            if (sendCodeView != null) {
                sendCodeView.setText(String.format("重新发送(%s)", countdownSeconds));
                sendCodeView.setEnabled(false);

                handler.postDelayed(countdownTask, 1000);
            }
        }
    };

    private void checkWechatBinding(String phoneNumber, String code) {
        // The country code is not passed here; on failure a log line is written and a toast is
        // shown.
        LoginPresenter.loginWithSms(activity, phoneNumber, code, new LoginPresenter.LoginInterface() {
            // Success opens ACT_InviteCode with argument 1.
            @Override
            public void onSuccess(Object obj) {
                ACT_InviteCode.start(activity, 1);
            }

            @Override
            public void onFailure() {
                YjLog.appInfoLog("ACT_BindingInviter", "checkWeiXinBinding failed");
                CommonTools.showGlobalToastFromResourceIdAlt(R.string.login_failed);
            }
        });
    }

    /**
     * Proceeds only when the last verify error code was 1 or 2. It then shows a loading dialog and
     * logs in with the country code, phone and SMS code, and on success stores binding_finger as
     * 1. Any other code shows the login failed toast instead.
     */
    private void loginBySms(String phoneNumber, String code){
        boolean isSend = false;
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        if(codeType == 1 || codeType == 2){
            isSend = true;
            loadingDialog.show();
            LoginRequestBo bo = new LoginRequestBo();
            bo.setCountryCode(countryCode);
            bo.setPhone(phoneNumber);
            bo.setSmsCode(code);
            bo.setAppCont(2);

            ACTLoginServiceLaunch.getInstance().loginWithCallback(activity, bo, new LoadCallback2<Boolean>() {
                @Override
                public void onStart() {
                    loadingDialog.dismiss();
                }

                @Override
                public void onSuccess(Boolean value) {
                    loadingDialog.dismiss();
                    AppPreference.getInstance().saveInt("binding_finger", 1);
                }
            });
        } if(!isSend) {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.login_failed);
        }
    }

    /**
     * The parameter hides the fromType field and picks the action, not the screen mode. 1 logs in
     * with the registration ticket, 2 opens the invite code screen with phone, code and ticket,
     * and anything else asks the presenter to bind WeChat. Each field is read trimmed, or left
     * empty when its text is null.
     */
    private void sendCode(int fromType) {
        String phone = "";
        String code = "";
        if (phoneInput.getText() != null) {
            phone = phoneInput.getText().toString().trim();
        }

        if (codeInput.getText() != null) {
            code = codeInput.getText().toString().trim();
        }

        if (fromType == 1) {
            LoginRequestBo bo = new LoginRequestBo();
            bo.setCountryCode(countryCode);
            bo.setPhone(phone);
            bo.setSmsCode(code);
            bo.setTicket(regTicket);
            bo.setAppCont(2);

            ACTLoginServiceLaunch.getInstance().login(activity, bo);

        }else if (fromType == 2) {
            ACTLoginLaunch.getInstance().openInviteCode(countryCode, phone, code, regTicket);
        } else {
            presenter.bindWechat(countryCode, phone, code, regTicket);
        }
    }
}
