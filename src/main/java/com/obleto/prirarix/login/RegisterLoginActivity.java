/*
 * Runs the SMS-code step of phone login and registration: the user enters the code that was sent
 * to a phone number, and sometimes also an image captcha and an invite code, then either logs in
 * an existing user or registers a new one. The static launchers put extras on the intent;
 * getIntentDatas and initView read them and build the form. initPresenter attaches an
 * ObletoLoginPresenter whose results come back through the contract callbacks implemented below.
 * Taps go through onViewClicked to the SMS, captcha and submit requests. The shared fields (phone,
 * areaCode, smsCode, appUserType, vipToSeasonSwitch) decide which request is sent, and a visible
 * progress bar blocks new taps while one is pending.
 */
package com.obleto.prirarix.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.GsonUtils;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.login.net.ObletoLoginContract;
import com.obleto.prirarix.login.net.ObletoLoginPresenter;
import com.obleto.prirarix.login.utils.MultiChannelLoginUtil;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.LoginInfoBo;
import com.obleto.prirarix.personalized.bo.LoginRequestBo;
import com.obleto.prirarix.personalized.bo.LoginVerificationCodeBo;
import com.obleto.prirarix.personalized.bo.RecruitedInfoBo;
import com.obleto.prirarix.personalized.bo.RegisterTransferBo;
import com.obleto.prirarix.personalized.bo.WeiXinResultBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTUserLaunch;
import com.obleto.prirarix.personalized.comm.login.LoginPresenter;
import com.obleto.prirarix.personalized.comm.login.VoiceCaptchaDialog;
import com.obleto.prirarix.personalized.impl.ILoginConstant;
import com.obleto.prirarix.personalized.impl.TextWatcherImpl;
import com.obleto.prirarix.personalized.listener.LoadCallback2;
import com.obleto.prirarix.personalized.utils.BaseWechatUtils;
import com.obleto.prirarix.personalized.utils.LoginUtils;
import com.obleto.prirarix.personalized.utils.ToastUtils;
import com.obleto.prirarix.personalized.utils.YjTextUtils;
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils;
import com.obleto.prirarix.personalized.verifycode.VerifyCodeTools;
import com.obleto.prirarix.vipperson.bo.VipLoginResultEntity;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.Map;

import org.json.JSONObject;

/**
 * Implements several presenter view contracts, so one ObletoLoginPresenter instance delivers the
 * SMS, switch, season card, recruit info, pre-registration and phone login results to this single
 * screen.
 */
public class RegisterLoginActivity extends YJSwipeBackActivity implements ObletoLoginContract.ISmsCodeView, ObletoLoginContract.IRegisterByPhonePreView,
        ILoginConstant, ObletoLoginContract.IVipToSeasonSwitchView,
        ObletoLoginContract.ISeasonCardView, ObletoLoginContract.IRecruitedInfoView,
        ObletoLoginContract.IPhoneLoginView {
    /**
     * Butter Knife fills these view fields from the literal view ids given in each annotation.
     */
    @BindView(9026)
    RelativeLayout registerLayout;

    @BindView(8885)
    ProgressBar regProgressBar;

    @BindView(9605)
    TextView tvCountdownTime;

    @BindView(8139)
    EditText etSmscode;

    @BindView(8507)
    ImageView imageCodeVerify;

    @BindView(9608)
    TextView tvSendPhone;

    @BindView(8886)
    ProgressBar timeProgressBar;

    @BindView(8050)
    RelativeLayout timeLayout;

    @BindView(8527)
    ImageView ivDeleteCode;

    @BindView(8138)
    EditText mEtImageCode;

    @BindView(9053)
    RelativeLayout imgCodeLayout;

    @BindView(8131)
    EditText mEtInviteCode;

    @BindView(9054)
    RelativeLayout mRlInviteCode;

    @BindView(9406)
    TextView mTvAgreement;

    @BindView(9435)
    TextView mTvInviteCode;

    @BindView(8549)
    ImageView ivConfigImg;

    @BindView(9607)
    TextView tvRegisterBtn; //底部按钮

    @BindView(8427)
    ImageView mIvDeleteInvite;

    @BindView(9757)
    View mVMask;
    @BindView(9606)
    TextView tvNoSmscode;
    @BindView(8528)
    ImageView ivGoBack;

    /**
     * phone and areaCode come from the launch intent in initView. They are joined with no
     * separator wherever a full number is needed.
     */
    public String phone;
    public String areaCode;
    /**
     * Mirrors the SMS code field. LoginTextChangedListener rewrites it on every edit, so it is
     * empty until the user types.
     */
    public String smsCode;
    public String shopId;

    /**
     * Batch number of the current image captcha. When it is empty, requestImageCode starts a new
     * popup verification instead of refreshing an image.
     */
    public String captchaBatchNo;
    /**
     * When true, resending the SMS code is refused until the image code field has text.
     */
    public boolean hasImageCode = false;

    public ObletoLoginPresenter presenter;
    /**
     * 1 and 2 are treated as existing users (reported as "shop" and "vip") and 3 as "visitor". Any
     * other value, including the default 0, takes the registration branch.
     */
    public int appUserType;
    /**
     * Created with the activity, so countdown ticks run on the thread that built it.
     */
    public Handler handler = new Handler();

    /**
     * Created lazily on the first tap of the no-SMS-code link and reused afterwards.
     */
    public VoiceCaptchaDialog voiceCaptchaDialog;
    public String url;
    public String command;

    public boolean isExistingUser;
    public boolean hasShopId;
    /**
     * When true, initView skips the whole SMS form and goes straight to loginByPhone.
     */
    public boolean fromOnTouchLogin;
    /**
     * Toggled by the invite code label. While true, submitRegister refuses to register without an
     * invite code.
     */
    public boolean inviteCodeChecked = false;
    public int addAccountFlag = 0;
    public int accountIndex = 0;

    /**
     * Seconds left before resending is allowed again. countdownRunnable counts it down and puts it
     * back to 60 when it reaches zero.
     */
    public int countdownSeconds = 60;
    /**
     * Set in onDestroy so that a countdown tick which is already running does nothing.
     */
    public boolean destroyed = false;
    public final Typeface typeface = TypefaceUtils.getDinSemiBoldTypeface();
    /**
     * The initializer value 3 is replaced in getIntentDatas by the extra, or by 2 when the extra
     * is missing, and again by onVipToSeasonSwitch. saveRecruitInfo branches on 2 and 3, and
     * submitRegister reports a fixed invite code for 4.
     */
    public int vipToSeasonSwitch = 3; // 换季卡开关

    /**
     * Opens the SMS step with a caller-chosen user type and an optional captcha. No url, command
     * or shopId extra is set, so hasShopId ends up false.
     */
    public static void startForCaptcha(Activity activity, String phoneNum, String areaCode, int isAppUser, String captchaCodeBatchNo, String captchaBase64) {
        Intent intent = new Intent(activity, RegisterLoginActivity.class);
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("areaCode", areaCode);
        intent.putExtra("isAppUser", isAppUser);
        intent.putExtra("captchaCodeBatchNo", captchaCodeBatchNo);
        intent.putExtra("captchaBase64", captchaBase64);
        activity.startActivity(intent);
    }

    /**
     * Fixes isAppUser to 3, so the page always runs the registration branch. A non-empty shopId is
     * then prefilled and locked as the invite code.
     */
    public static void startWithToken(Activity activity, String phoneNum, String areaCode, String token, String shopId, String captchaCodeBatchNo, String captchaBase64) {
        Intent intent = new Intent(activity, RegisterLoginActivity.class);
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("areaCode", areaCode);
        intent.putExtra("token", token);
        intent.putExtra("isAppUser", 3);
        intent.putExtra("shopId", shopId);
        intent.putExtra("captchaCodeBatchNo", captchaCodeBatchNo);
        intent.putExtra("captchaBase64", captchaBase64);
        activity.startActivity(intent);
    }

    /**
     * Opens the page for a registration link, as getIntentDatas reads it: url, vipToSeasonSwitch
     * and fromOnTouchLogin.
     */
    public static void launchWithUrl(Activity activity, String url, int vipToSeasonSwitch, boolean fromOnTouchLogin) {
        // Same as launchWithCommand with a null command and a null shopId.
        launchWithCommand(activity, url, vipToSeasonSwitch, fromOnTouchLogin, null, null);
    }

    /**
     * Sets only link-related extras and no phone extras. Left alone, phone and areaCode stay null
     * when initView reads the intent.
     */
    public static void launchWithCommand(Activity activity, String url, int vipToSeasonSwitch, boolean fromOnTouchLogin, String command, String shopId) {
        Intent intent = new Intent(activity, RegisterLoginActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("vipToSeasonSwitch", vipToSeasonSwitch);
        intent.putExtra("fromOnTouchLogin", fromOnTouchLogin);
        intent.putExtra("command", command);
        intent.putExtra("shopId", shopId);
        activity.startActivity(intent);
    }

    /**
     * initView reads fromOnTouchLogin and shopId, so these extras must be read before it runs. A
     * missing vipToSeasonSwitch extra gives 2, not the field's initial 3.
     */
    @Override
    public void getIntentDatas() {
        Intent intent = getIntent();
        if (intent != null) {
            vipToSeasonSwitch = intent.getIntExtra("vipToSeasonSwitch", 2);
            url = intent.getStringExtra("url");
            fromOnTouchLogin = intent.getBooleanExtra("fromOnTouchLogin", false);
            command = intent.getStringExtra("command");
            shopId = intent.getStringExtra("shopId");
        }
    }

    @Override
    public void initView() {
        SmartStatusBarUtil.setStatusBar(this, Cxt.getColor(R.color.them), 0.5F);
        SmartStatusBarUtil.addStatusBarHeightAndPadding(this, this.ivGoBack);
        // One-touch path: shows the mask view and logs in at once. The presenter is set up first
        // because loginByPhone uses it, and no input listeners are attached on this path.
        if (this.fromOnTouchLogin) {
            this.mVMask.setVisibility(View.VISIBLE);
            this.initPresenter();
            this.loginByPhone();
        } else {
            // Caps the SMS code at 8 characters. submitRegister rejects non-empty codes shorter
            // than 6, so codes of 6 to 8 characters get through.
            this.etSmscode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            this.etSmscode.setFocusable(true);
            this.etSmscode.setFocusableInTouchMode(true);
            // Focus is requested in a posted runnable so it happens after the view is attached.
            // The null check covers a view that has already been unbound by then.
            this.etSmscode.post(new Runnable() {
                @Override
                public void run() {
                    if (RegisterLoginActivity.this.etSmscode != null) {
                        RegisterLoginActivity.this.etSmscode.requestFocus();
                    }

                }
            });
            // The submit area stays disabled until LoginTextChangedListener sees text in the SMS
            // field.
            this.registerLayout.setEnabled(false);
            if (this.getIntent() != null) {
                this.phone = this.getIntent().getStringExtra("phoneNum");
                this.areaCode = this.getIntent().getStringExtra("areaCode");
                this.appUserType = this.getIntent().getIntExtra("isAppUser", 0);
                this.addAccountFlag = this.getIntent().getIntExtra("addAccountFlag", 0);
                this.accountIndex = this.getIntent().getIntExtra("accountIndex", 0);
                String phoneStr = PhoneUtils.formatPhone(this.phone);
                // Builds the hint line: a grey prefix followed by the formatted phone number in a
                // darker colour.
                SpannableStringBuilder ssb = (new SpanUtils()).append("已发送至 ").setForegroundColor(Cxt.getColor(R.color.color_666666)).append(phoneStr).setForegroundColor(Cxt.getColor(R.color.c_262626)).create();
                this.tvSendPhone.setText(ssb);
                this.captchaBatchNo = this.getIntent().getStringExtra("captchaCodeBatchNo");
                String captcha = this.getIntent().getStringExtra("captchaBase64");
                // A captcha image passed in at launch makes the image code required and shows its
                // row. Without one, the row keeps its layout visibility.
                if (StringUtils.isNotEmpty(captcha)) {
                    this.hasImageCode = true;
                    this.loadCaptchaImage(captcha);
                    this.imgCodeLayout.setVisibility(View.VISIBLE);
                }
            }

            // Existing users see a login button and no invite option. Everyone else gets a
            // register button and the invite code toggle.
            this.isExistingUser = this.appUserType == 1 || this.appUserType == 2;
            this.hasShopId = !TextUtils.isEmpty(this.shopId);
            if (this.isExistingUser) {
                this.mTvInviteCode.setVisibility(View.GONE);
                this.tvRegisterBtn.setText("登录");
            } else {
                this.mTvInviteCode.setVisibility(View.VISIBLE);
                this.tvRegisterBtn.setText("注册");
                // With a shopId the invite code is filled in, greyed out and locked, and marked as
                // checked. submitRegister therefore sends it through requestRecruitedInfo.
                if (this.hasShopId) {
                    this.inviteCodeChecked = true;
                    this.mRlInviteCode.setVisibility(View.VISIBLE);
                    this.mEtInviteCode.setVisibility(View.VISIBLE);
                    this.mEtInviteCode.setText(this.shopId);
                    this.mEtInviteCode.setTextColor(this.getResources().getColor(R.color.text_cccccc));
                    this.mEtInviteCode.setEnabled(false);
                    this.mTvInviteCode.setEnabled(false);
                    YjTextUtils.setCompoundDrawableByPosition(activity, this.mTvInviteCode, R.drawable.icon_no_select_36, R.drawable.icon_no_select_36, 6, 1);
                }
            }

            // One rounded background (radius 25) is applied to the SMS, image code and invite code
            // rows.
            Drawable shape = (new ShapeBuilder()).setSolidColorRes(R.color.color_F9F8F8).setCornerRadius(25.0F).build();
            this.findViewById(R.id.rlSmsCode).setBackground(shape);
            this.imgCodeLayout.setBackground(shape);
            this.mRlInviteCode.setBackground(shape);
            this.tvCountdownTime.setText("发送验证码");
            // The presenter is attached before the listeners, because listener-driven actions can
            // reach it.
            this.initPresenter();
            this.setupInputListeners();
        }
    }

    /**
     * Registers the presenter under key 5001, reads it back from the same key and attaches this
     * view to it. The switch request it fires returns in onVipToSeasonSwitch and overwrites
     * vipToSeasonSwitch.
     */
    public final void initPresenter() {
        this.addPresenter(5001, new ObletoLoginPresenter(this, 5001));
        presenter = getPresenter(5001, ObletoLoginPresenter.class);
        presenter.putView(5001, this);
        presenter.requestVipToSeasonSwitch();
    }

    /**
     * Index 0 is the only value passed to LoginTextChangedListener. The invite field gets the same
     * empty/non-empty styling as the SMS field but does not touch the submit button.
     */
    public final void setupInputListeners() {
        this.etSmscode.addTextChangedListener(new RegisterLoginActivity.LoginTextChangedListener(0));
        this.etSmscode.setOnFocusChangeListener(new RegisterLoginActivity.LoginFocusChangeListener(this.etSmscode, this.ivDeleteCode));
        this.mEtInviteCode.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
                boolean noTxt = TextUtils.isEmpty(s);
                int vis = noTxt ? View.GONE : View.VISIBLE;
                RegisterLoginActivity.this.mIvDeleteInvite.setVisibility(vis);
                // Empty text falls back to the default typeface at 14dp. Any text switches to the
                // DIN semibold typeface at 18dp.
                RegisterLoginActivity.this.mEtInviteCode.setTypeface(noTxt?null:RegisterLoginActivity.this.typeface);
                RegisterLoginActivity.this.mEtInviteCode.setTextSize(TypedValue.COMPLEX_UNIT_DIP,noTxt?14f:18f);
            }
        });
        this.mEtInviteCode.setOnFocusChangeListener(new RegisterLoginActivity.LoginFocusChangeListener(this.mEtInviteCode, this.mIvDeleteInvite));
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_login_register_login;
    }

    /**
     * While either progress bar is visible, every listed tap is ignored, including the back arrow.
     */
    @OnClick({8528, 9606, 8527, 8050, 9435, 8427, 9026, 8507})
    public void onViewClicked(View view) {
        if (LoginUtils.isProgressVisible(this.timeProgressBar) || LoginUtils.isProgressVisible(this.regProgressBar)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_login_go_back) {
            finish();
        } else if (id == R.id.tv_login_no_smscode) {
            YJReportTrack.trackOperation("btn_收不到验证码", "", "");
            YjReportEvent.others().withPageId("80337").withPointId("22987").send();
            if (this.voiceCaptchaDialog == null) {
                this.voiceCaptchaDialog = new VoiceCaptchaDialog(activity);
                // Auth type 3 is sent as 1 and other user types are passed through. It is set only
                // when the dialog is first created.
                this.voiceCaptchaDialog.setAuthType(this.appUserType == 3 ? 1 : this.appUserType);
            }

            // The dialog gets areaCode and phone joined, for example "86" and "13800000000" give
            // "8613800000000". It gets an empty string when phone is empty.
            this.voiceCaptchaDialog.setMobile(!StringUtils.isNullOrEmpty(this.phone) ? this.areaCode + this.phone : "");
            this.voiceCaptchaDialog.showDialog();
        } else if (id == R.id.iv_login_delete_code) {
            YJReportTrack.trackOperation("btn_关闭验证码", "", "");
            this.etSmscode.getText().clear();
        } else if (id == R.id.countdown_time_layout) {
            YJReportTrack.trackOperation("btn_重新获取验证码", "", "");
            String code = this.mEtImageCode.getText().toString();
            // The image code is required only when a captcha is in use. Otherwise an empty code is
            // sent as it is.
            if (StringUtils.isNullOrEmpty(code) && this.hasImageCode) {
                CommonTools.showGlobalToastFromResourceId(R.string.img_code_empty_toast);
                return;
            }

            if (this.presenter != null) {
                // The countdown text turns into a spinner. onSmsCodeSent or the first countdown
                // tick hides it again.
                LoginUtils.toggleLoading(true, this.tvCountdownTime, this.timeProgressBar);
                this.presenter.requestSmsCode(this.phone, this.areaCode, this.shopId, this.captchaBatchNo, code);
            }
        } else if (id == R.id.tvInviteCode) {
            // Unchecking clears the typed code and hides the row with INVISIBLE, so the layout
            // keeps its space.
            this.inviteCodeChecked = !this.inviteCodeChecked;
            int res = R.drawable.icon_unselect_36;
            if (this.inviteCodeChecked) {
                res = R.drawable.icon_select_36;
                this.mRlInviteCode.setVisibility(View.VISIBLE);
            } else {
                this.mEtInviteCode.getText().clear();
                this.mRlInviteCode.setVisibility(View.INVISIBLE);
            }

            YjTextUtils.setCompoundDrawableByPosition(activity, this.mTvInviteCode, res, 0, 6, 1);
        } else if (id == R.id.ivDeteleInviteCode) {
            if (this.mEtInviteCode != null) {
                this.mEtInviteCode.getText().clear();
            }
        } else if (id == R.id.register_layout) {
            this.submitRegister();
        } else if (id == R.id.iv_img_code_verify) {
            this.requestImageCode();
        }
    }

    /**
     * Shows the delete icon of its field only while the field has focus and trimmed non-empty
     * text. Gaining focus with empty or whitespace-only text leaves the icon as it was.
     */
    public class LoginFocusChangeListener implements View.OnFocusChangeListener {
        public EditText editText;
        public ImageView deleteIcon;

        private LoginFocusChangeListener(EditText editText, ImageView deleteIcon) {
            this.editText = editText;
            this.deleteIcon = deleteIcon;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            String smsCode = this.editText.getText().toString().trim();
            if (!hasFocus) {
                this.deleteIcon.setVisibility(View.INVISIBLE);
            } else if (!TextUtils.isEmpty(smsCode)) {
                this.deleteIcon.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Attached only to the SMS code field. Each edit copies the text into smsCode and restyles the
     * field and the submit button, so the button state always follows the field.
     */
    public class LoginTextChangedListener implements TextWatcher {
        public int index;

        public LoginTextChangedListener(int index) {
            this.index = index;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            smsCode = s.toString();
            // Empty text hides the delete icon, uses the default font at 14dp and disables the
            // submit area with the normal background. Any text enables it with the pressed
            // background.
            boolean isEmail = TextUtils.isEmpty(smsCode);
            ivDeleteCode.setVisibility(isEmail ? View.GONE : View.VISIBLE);
            etSmscode.setTypeface(isEmail?null:typeface);
            etSmscode.setTextSize(TypedValue.COMPLEX_UNIT_DIP,isEmail?14f:18f);
            int drawable = isEmail ? R.drawable.shape_login_bg_normal : R.drawable.shape_login_bg_pressed;
            registerLayout.setEnabled(!isEmail);
            registerLayout.setBackgroundResource(drawable);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

//=============================逻辑处理====================================================================================================================

    /**
     * 注册或登录
     */
    public final void submitRegister() {
        // Same busy guard as onViewClicked. It stops a second submit while a request is pending.
        if (LoginUtils.isProgressVisible(this.timeProgressBar) || LoginUtils.isProgressVisible(this.regProgressBar)) {
            return;
        }

        // Loading is shown before validation, so every early return below must hide it again.
        LoginUtils.toggleLoading(true, this.tvRegisterBtn, this.regProgressBar);
        // Only a non-empty code shorter than 6 is rejected here. For example "12345" is refused,
        // while an empty code goes on to the request.
        if (!TextUtils.isEmpty(this.smsCode) && this.smsCode.length() < 6) {
            LoginUtils.toggleLoading(false, this.tvRegisterBtn, this.regProgressBar);
            CommonTools.showToastFromResource(activity, R.string.login_areacode_failed);
            return;
        }

        // Stores the joined number and the SMS code in AppPreference before any request is sent.
        String token = this.areaCode + this.phone;
        AppPreference.getInstance().setTokenRelateParam2(token, this.smsCode);
        String userType = "visitor";
        String inviteCode = "";
        String itemId = "22989";
        // Existing users log in with the SMS code, and only the report ids and identity type
        // differ. loginWithSmsCode hides the loading itself.
        if (this.appUserType == 1 || this.appUserType == 2) {
            this.loginWithSmsCode();
            itemId = "23075";
            inviteCode = "";
            userType = this.appUserType == 1 ? "shop" : "vip";
        } else {
            YJReportTrack.trackOperation("btn_注册", "", "");
            // A typed or prefilled invite code goes to requestRecruitedInfo, whose result arrives
            // in onRecruitedInfo or onRecruitedInfoError.
            if (this.mEtInviteCode != null && !TextUtils.isEmpty(this.mEtInviteCode.getText())) {
                inviteCode = this.mEtInviteCode.getText().toString().trim();
                this.presenter.requestRecruitedInfo(this.areaCode, this.phone, this.smsCode, inviteCode, 0);
            } else {
                // Invite option checked but left empty: the submit is stopped and loading is
                // hidden.
                if (this.inviteCodeChecked) {
                    CommonTools.showGlobalToastFromResourceId(R.string.input_invite_code);
                    LoginUtils.toggleLoading(false, this.tvRegisterBtn, this.regProgressBar);
                    return;
                }

                // Sets the reported invite code only. loginByPhone sends its own fixed code
                // whatever this value is.
                inviteCode = this.vipToSeasonSwitch == 4 ? "968" : "";
                this.loginByPhone();
            }
        }

        // Sent on every path that gets this far, after the request has been started.
        YjReportEvent.others().withPageId("80337").withPointId(itemId).putValue("phone", token).putValue("identity_type", userType).putValue("command", this.command).putValue("invite_code", inviteCode).send();
    }

    /**
     * 处理弹图形验证码逻辑
     */
    public final void requestImageCode() {
        // With no batch number, a popup verification runs and its callback supplies the flag, the
        // new batch key and the image. The flag also decides whether the image code row is shown.
        // With a batch number, only a fresh image is fetched for it.
        if (StringUtils.isNullOrEmpty(this.captchaBatchNo)) {
            VerifyCodeTools.checkPopupVerify("login", (type, key, captcha) -> {
                this.loadCaptchaImage(captcha);
                this.captchaBatchNo = key;
                this.hasImageCode = type;
                this.imgCodeLayout.setVisibility(type ? View.VISIBLE : View.GONE);
            });
        } else {
            VerifyCodeTools.fetchCaptchaBase64(this.captchaBatchNo, captcha -> this.loadCaptchaImage(captcha));
        }

    }

    /**
     * 图形验证码刷新
     */
    public final void loadCaptchaImage(String captcha) {
        // An empty captcha string is ignored, so the previous image stays on screen.
        if (!TextUtils.isEmpty(captcha)) {
            ImageLoaderUtils.loadBitmapInto(this, CommonTools.decodeBase64Bitmap(captcha), this.imageCodeVerify);
        }
    }

    /**
     * 已存在用户使用短信验证码登录
     */
    public final void loginWithSmsCode() {
        // Builds the login request from the form fields and the intent's account flags. The result
        // is handled by the callback below under key 5003, not through the view contract.
        LoginRequestBo item = new LoginRequestBo();
        item.setCountryCode(this.areaCode);
        item.setPhone(this.phone);
        item.setSmsCode(this.smsCode);
        item.setAddAccountFlag(this.addAccountFlag);
        item.setAccountIndex(this.accountIndex);
        item.setAppCont(1);
        ObletoLoginPresenter.requestPhoneLogin(activity, 5003, item, new LoadCallback2<Boolean>() {
            @Override
            public void onStart() {
                LoginUtils.toggleLoading(false, tvRegisterBtn, regProgressBar);
            }

            @Override
            public void onSuccess(Boolean success) {
                LoginUtils.toggleLoading(false, tvRegisterBtn, regProgressBar);
                YjReportEvent.others().withPageId("80233").withPointId("31848").send();
            }
        });
    }

    /**
     * 开始倒计时
     */
    public final void scheduleCountdown() {
        // Schedules the first tick one second later. Each later tick is scheduled by the runnable
        // itself.
        if (handler != null) {
            handler.postDelayed(countdownRunnable, 1000);
        }
    }

    /**
     * Each tick lowers countdownSeconds. Starting from 60, the first tick shows "重新发送(59)" and
     * disables the resend area. The tick that reaches 0 restores the resend text, enables the
     * area, puts the counter back to 60 and does not reschedule.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (destroyed) {
                return;
            }
            --countdownSeconds;
            if (countdownSeconds == 0) {
                if (tvCountdownTime != null) {
                    tvCountdownTime.setText(getString(R.string.login_again_send));
                    timeLayout.setEnabled(true);
                }
                countdownSeconds = 60;
            } else {
                // Rescheduling happens only while the countdown view exists, so a missing view
                // ends the countdown.
                if (tvCountdownTime != null) {
                    tvCountdownTime.setText("重新发送" + "(" + countdownSeconds + ")");
                    timeLayout.setEnabled(false);
                    handler.postDelayed(this, 1000);
                }
                LoginUtils.toggleLoading(false, tvCountdownTime, timeProgressBar);
            }
        }
    };

    @Override
    public void onSmsCodeSent(int errorCode, String errorMsg, String typeText, String msgId, String amount) {
        LoginUtils.toggleLoading(false, tvCountdownTime, timeProgressBar);
        CharSequence text = errorMsg;
        if (TextUtils.isEmpty(errorMsg)) {
            text = getString(R.string.get_smscode_fail);
        }
        ToastUtils.showErrorToast(errorCode, (String) text);
        if (StringUtils.isNotEmpty(this.captchaBatchNo)) {
            this.requestImageCode();
        }
    }

    @Override
    public void onSmsCodeResult(LoginVerificationCodeBo loginVerificationCodeBo, String superMessage) {
        String errorMsg = loginVerificationCodeBo.getErrorMessage();
        int status = loginVerificationCodeBo.getErrorCode();
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = this.getString(R.string.get_smscode_fail);
        } else {
            status = -1000;
        }
        ToastUtils.showErrorToast(status, errorMsg);
        this.scheduleCountdown();
    }

    @Override
    public void onVipToSeasonSwitch(int switchStatus) {
        this.vipToSeasonSwitch = switchStatus;
    }

    @Override
    public void onSeasonCardResult(int status, String superMessage) {
        LoginUtils.toggleLoading(false, tvRegisterBtn, regProgressBar);
        if (!TextUtils.isEmpty(superMessage)) {
            CommonTools.showToastMessage(activity, superMessage);
        }
    }

    @Override
    public void onSeasonCardError(String superMessage) {
        LoginUtils.toggleLoading(false, tvRegisterBtn, regProgressBar);
        if (!TextUtils.isEmpty(superMessage) && !TextUtils.isEmpty(this.shopId)) {
            superMessage = superMessage + "&inviteCode=" + this.shopId;
        }

        ACTLaunch.getInstance().openWebUrl(superMessage);
    }

    @Override
    public void onRegisterByPhonePre(BaseYJBo baseYJBo) {
        LoginUtils.toggleLoading(false, this.tvRegisterBtn, this.regProgressBar);
        this.saveRecruitInfo();
    }

    @Override
    public void onRegisterByPhonePreError(int code, String superMessage) {
        LoginUtils.toggleLoading(false, this.tvRegisterBtn, this.regProgressBar);
        if (!TextUtils.isEmpty(superMessage)) {
            CommonTools.showToastMessage(activity, superMessage);
        }
    }

    /**
     * Saves the phone, code and area code as JSON under "new_recruit_info", including a query
     * string such as "phoneNumber=138…&phoneCode=123456&picktext=86". Then switch 2 opens the
     * subject page and 3 opens the invite phone page. Any other value only saves.
     */
    public final void saveRecruitInfo() {
        String recruitUrl = "phoneNumber=" + this.phone + "&phoneCode=" + this.smsCode + "&picktext=" + this.areaCode;
        RegisterTransferBo registerTransferBo = new RegisterTransferBo();
        registerTransferBo.setSpliceUrl(recruitUrl);
        registerTransferBo.setAreaCode(this.areaCode);
        registerTransferBo.setPhone(this.phone);
        registerTransferBo.setSmsCode(this.smsCode);
        String res = GsonUtils.getInstance().toJson(registerTransferBo);
        AppPreference.getInstance().save("new_recruit_info", res);
        if (this.vipToSeasonSwitch == 2) {
            LoginPresenter.jumpToSubject(1, true);
        } else if (this.vipToSeasonSwitch == 3) {
            ACTUserLaunch.getInstance().openInvitePhone(1);
        }
    }

    @Override
    public void onRecruitedInfo(RecruitedInfoBo data) {
        LoginUtils.toggleLoading(false, this.tvRegisterBtn, this.regProgressBar);
        RecruitedInfoBo.DataBean info = data.getData();
        info.countryCode = this.areaCode;
        info.phone = this.phone;
        info.smsCode = this.smsCode;
        info.activityType = this.hasShopId ? 17 : 16;
        data.setData(info);
        ACTLaunch.getInstance().openInviteInfo(data);
    }

    @Override
    public void onRecruitedInfoError(String superMessage) {
        LoginUtils.toggleLoading(false, this.tvRegisterBtn, this.regProgressBar);
        CommonTools.showGlobalToastMessage(superMessage);
    }

    /**
     * 一键登录带链接时直接跳转，否则调用登录接口
     */
    public final void loginByPhone() {
        if (this.fromOnTouchLogin && !TextUtils.isEmpty(this.url)) {
            ACTLaunch.getInstance().openWebUrl(this.url);
            this.finish();
            return;
        }

        int activityType = this.hasShopId ? 17 : 16;
        this.presenter.requestFullChainLogin(this.areaCode, this.phone, this.smsCode, "968", activityType);
    }

    @Override
    public void onPhoneLoginSuccess(JSONObject object, String superMessage) {
        LoginUtils.toggleLoading(false, this.tvRegisterBtn, this.regProgressBar);

        try {
            JSONObject data = object.getJSONObject("data");
            int userType = data.getInt("isAppUser");
            WeiXinResultBo weiXinResultBo;
            if (userType == 1) {
                weiXinResultBo = GsonUtils.fromJson(data.toString(), WeiXinResultBo.class);
                if (BaseWechatUtils.checkDeviceMismatch(weiXinResultBo.getDid())) {
                    return;
                }

                LoginInfoBo loginInfoBo = new LoginInfoBo();
                loginInfoBo.setData(weiXinResultBo);
                loginInfoBo.setCurrentTimeMs(System.currentTimeMillis());
                MultiChannelLoginUtil.persistLoginInfo(activity, 5003, loginInfoBo, "",this.addAccountFlag,this.accountIndex, true);
                weiXinResultBo.setTicket("");
            } else if (userType == 2) {
                MultiChannelLoginUtil.saveVipLoginInfo(7006, GsonUtils.fromJson(data.toString(), VipLoginResultEntity.class));
            } else {
                CommonTools.showGlobalToastFromResourceId(R.string.login_failed);
            }
        } catch (Exception e) {
            YjLog.appInfoLog("RegisterLoginActivity", "RegisterLoginActivitynewRegister error:" + e.getMessage());
        }

    }

    @Override
    public void onPhoneLoginError(int code, String superMessage) {
        LoginUtils.toggleLoading(false, this.tvRegisterBtn, this.regProgressBar);
        // An empty message is replaced by the timeout text before the toast is shown.
        superMessage = !TextUtils.isEmpty(superMessage) ? superMessage : this.getString(R.string.timeout_error);
        ToastUtils.showErrorToast(code, superMessage);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.appUserType != 1 && this.appUserType != 2) {
            YJReportTrack.trackTabLoad("10196", false);
        } else {
            YJReportTrack.trackTabLoad("10191", false);
        }
        LoginUtils.toggleLoading(false, this.tvRegisterBtn, this.regProgressBar);
    }

    @Override
    public void pageLoad(String model, String type, Map<String, Object> params) {
        params.put("risk_phone", this.areaCode + this.phone);
        String userType = "";
        if (this.appUserType == 1) {
            userType = "shop";
        } else if (this.appUserType == 2) {
            userType = "vip";
        } else if (this.appUserType == 3) {
            userType = "visitor";
        }

        params.put("identity_type", userType);
        super.pageLoad("80337", "22986", params);
    }


    @Override
    public void onDestroy() {
        // 停止倒计时
        if (handler != null) {
            destroyed = true;
            handler.removeCallbacks(countdownRunnable);
        }
        super.onDestroy();
    }

}
