/*
 * Runs a sign-in screen in two modes chosen by the integer extra under INTENT_TYPE: mode 1 asks
 * for an account and password, and any other value asks for a phone number and SMS code and also
 * offers WeChat sign-in. Text watchers and focus listeners on the input fields toggle the delete
 * icons and the submit button, and one click listener routes every button. An SMS-mode screen
 * opens an account-mode copy of itself for a result; when that copy signs in, it returns RESULT_OK
 * with PWD_KEY true and the parent opens the main screen. smsHandler carries both the code read
 * from the inbox and the resend countdown.
 */
package com.prirarix.obleto.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.obleto.AppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.activity.main.ACT_NewMain;
import com.prirarix.obleto.activity.web.ACT_WebView;
import com.prirarix.obleto.comm.ActivityManagers;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.comm.XNtools;
import com.prirarix.obleto.service.LogcatService;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.LogCatUtils;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.utils.ObletoUtils;
import com.prirarix.obleto.view.AlertDialog;
import com.prirarix.obleto.view.CustomPromptDialog;

import org.json.JSONObject;

public class ACT_SmsRegister extends ACT_Base {

    private EditText phoneEdit;
    private EditText codeEdit;
    public static final String SMS_KEY = "SMSphone";
    /**
     * Result extra key; true under it means the account-mode copy signed in.
     */
    public static final String PWD_KEY = "PWDuser";
    private ImageView phoneDelImg;
    private ImageView codeDelImg;
    private ImageView pwdDelImg;
    private TextView sendCodeTv;
    private TextView loginTv;
    private LoginUtils loginUtils;
    private SmsObserver smsObserver;
    private LoginMode loginMode;
    private LinearLayout codeLayout;
    private LinearLayout weiXinIconLayout;
    private LinearLayout otherLayout;
    private LinearLayout accountIconLayout;
    private TextView emptyCodeTv;
    private LinearLayout accountLayout;
    private EditText passWordEdit;
    private LinearLayout passwordLayout;
    private TextView wantRegister;
    private Activity mContext;
    private RelativeLayout emptyLayout;
    private LinearLayout backLayout;
    private TextView agreementTv;
    private CheckBox agreementCb;
    /**
     * Screen mode read from the INTENT_TYPE extra in onCreate. 1 means account and password, and
     * 0, the default when the extra is missing, means phone and SMS code. initViews treats every
     * value other than 1 like SMS mode, while the login and send-code branches act only on 0 or 1.
     */
    private int type;
    /**
     * Request code for the account-mode copy of this screen, used by both the account icon and the
     * triple tap; onActivityResult matches results on it.
     */
    private final int PWD_requestCode = 1003;
    /**
     * Seconds left in the resend countdown, shared by countDown, which resets it to
     * RETRY_INTERVAL, and runnable, which lowers it by one per tick.
     */
    private int time = 60;
    private static final int RETRY_INTERVAL = 60; //再次发送验证嘛的间隔
    /**
     * Extra key for type; each launch of the account-mode copy puts 1 under it.
     */
    private String INTENT_TYPE = "intentType";
    /**
     * clickCount and lastTime track the triple tap on accountLayout in SMS mode; lastTime stays 0
     * until the first tap.
     */
    private int clickCount = 0;
    private long lastTime = 0;
    /**
     * Set in onDestroy so that a countdown tick already queued does nothing once the screen is
     * gone.
     */
    private boolean isDestroy = false;
    class TicketBo {
        String ticket;
        String mobile;
        String userName;
        String publicExponent;
        String modulus;
    }
    /**
     * The no-argument Handler binds to the looper of the thread building the activity, the main
     * thread, so SmsObserver callbacks and countdown ticks touch views there. Messages are
     * dispatched on msg.arg1, not msg.what, and only value 2, sent by SmsObserver, is handled: it
     * copies the read code into codeEdit.
     */
    public Handler smsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.arg1;
            switch (what) {
                case 2: {
                    // 获取验证码成功
                    String code = msg.obj.toString();
                    if (codeEdit != null) {
                        codeEdit.setText(code);
                    }
                }
                break;
            }
        }
    };
    /**
     * mCurrentTime and mClickCount track the triple tap in onUploadLogFile, separately from
     * clickCount and lastTime.
     */
    private long mCurrentTime = 0;
    private short mClickCount = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_regist_page);
        loginUtils = new LoginUtils();
        loginMode = new LoginMode(this);
        // Clears the WeChat binding flag so that onResume only acts on a flag set after this
        // screen was created.
        AppPreference.getInstance().clearWeiXinBindingStatus();
        ActivityManagers.getInstance().killOtherActivitys(ACT_SmsRegister.class);
        // Reads the mode before initViews, which lays out the fields according to it.
        type = getIntent().getIntExtra(INTENT_TYPE,0);
        // mOnButtonClickListener and the other field initializers already ran when the instance
        // was built, so initViews can attach them.
        initViews();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Ignores cancelled results and results without an Intent; on success the account-mode
        // copy attaches one through passWordFinsh.
        if (data != null&&resultCode==RESULT_OK) {
            switch (requestCode) {
                case PWD_requestCode:
                    boolean isSuccess = data.getBooleanExtra(PWD_KEY, false);
                    // Only a true PWD_KEY opens the main screen; this instance then finishes too
                    // and leaves the back stack.
                    if(isSuccess) {
                        ACT_NewMain.startMainActivity(mContext);
                        finish();
                    }
                    break;
            }
        }
    }

    private boolean isClickWeiXin = false;
    @Override
    protected void onResume() {
        super.onResume();
        // Re-attaches the triple-tap listener, which the click handler removes when it opens the
        // account-mode copy, so the shortcut works again after returning.
        accountLayout.setOnClickListener(mOnButtonClickListener);
        // Lets the WeChat button send a new authorization request; sending is blocked while
        // isClickWeiXin is true.
        isClickWeiXin = false;
        // The flag was cleared in onCreate, so true here means it was set since then. The screen
        // then drops the card flag, opens the main screen, clears the flag again and finishes.
        if(AppPreference.getInstance().getWeiXinBindingStatus()){
            AppPreference.getInstance().removeWXCardFlag();
            ACT_NewMain.startMainActivity(this);
            AppPreference.getInstance().clearWeiXinBindingStatus();
            finish();
        }
    }
    @Override
    protected void onPause() {
        // Hides the soft keyboard from phoneEdit; any exception is printed and swallowed so the
        // pause still reaches super.onPause.
        try{
            if(mContext!=null&&phoneEdit!=null){
                CommonTools.hideMethodManager(mContext , phoneEdit);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void finish() {
        // Hides the keyboard the same way before finishing, since finish is reached from the back
        // button, a result or a successful login.
        try{
            if(phoneEdit!=null){
                CommonTools.hideMethodManager(mContext , phoneEdit);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.finish();
    }

    private void initViews() {
        // mContext is only set here, so anything reading it before initViews sees null; onPause
        // and showRunnable check for that.
        mContext = this;
        backLayout = (LinearLayout) findViewById(R.id.user_login_back_layout);
        backLayout.setOnClickListener(mOnButtonClickListener);
        codeLayout = (LinearLayout) findViewById(R.id.user_login_code_layout);
        phoneEdit = (EditText) findViewById(R.id.user_login_phone_edit);
        phoneEdit.addTextChangedListener(new AccountTextWatcher(R.id.user_login_phone_edit));
        phoneEdit.setOnFocusChangeListener(new EditTextOnFocusChangeListener(R.id.user_login_phone_edit));
        phoneDelImg = (ImageView) findViewById(R.id.user_login_phone_del_img);
        phoneDelImg.setVisibility(View.GONE);
        phoneDelImg.setOnClickListener(mOnButtonClickListener);
        codeDelImg = (ImageView) findViewById(R.id.user_login_code_del_img);
        codeDelImg.setVisibility(View.GONE);
        codeDelImg.setOnClickListener(mOnButtonClickListener);
        pwdDelImg = (ImageView) findViewById(R.id.user_login_pwd_del_img);
        pwdDelImg.setVisibility(View.GONE);
        pwdDelImg.setOnClickListener(mOnButtonClickListener);
        emptyCodeTv = (TextView) findViewById(R.id.user_login_empty_code_tv);
        emptyCodeTv.setOnClickListener(mOnButtonClickListener);
        emptyLayout = (RelativeLayout) findViewById(R.id.user_login_empty_layout);
        passWordEdit = (EditText) findViewById(R.id.user_login_password_edit);
        passWordEdit.addTextChangedListener(new AccountTextWatcher(R.id.user_login_password_edit));
        passWordEdit.setOnFocusChangeListener(new EditTextOnFocusChangeListener(R.id.user_login_password_edit));
        passwordLayout = (LinearLayout) findViewById(R.id.user_login_password_layout);
        weiXinIconLayout = (LinearLayout) findViewById(R.id.login_weixin_layout);
        weiXinIconLayout.setOnClickListener(mOnButtonClickListener);
        accountIconLayout = (LinearLayout) findViewById(R.id.login_account_layout);
        accountIconLayout.setOnClickListener(mOnButtonClickListener);
        otherLayout = (LinearLayout) findViewById(R.id.login_other_layout);
        agreementTv = (TextView) findViewById(R.id.login_agreement_tv);
        agreementTv.setOnClickListener(mOnButtonClickListener);
        agreementCb = (CheckBox) findViewById(R.id.login_agreement_cb);
        wantRegister = (TextView) findViewById(R.id.user_want_register);
        wantRegister.setOnClickListener(mOnButtonClickListener);
        // Account mode hides WeChat and the other options, shows the password row and back button,
        // and opens the keyboard on phoneEdit 300 ms later through showRunnable. No SMS observer
        // is registered, so smsObserver stays null.
        if(type==1){
            otherLayout.setVisibility(View.GONE);
            smsHandler.postDelayed(showRunnable,300);
            emptyLayout.setVisibility(View.GONE);
            phoneEdit.setFocusable(true);
            phoneEdit.requestFocus();
            codeLayout.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.VISIBLE);
            backLayout.setVisibility(View.VISIBLE);
            phoneEdit.setHint(getString(R.string.login_account));
            wantRegister.setVisibility(View.GONE);
        }else {
            wantRegister.setVisibility(View.VISIBLE);
            otherLayout.setOnClickListener(mOnButtonClickListener);
            smsObserver = new SmsObserver(this, smsHandler);
            getContentResolver().registerContentObserver(
                    LoginUtils.SMS_INBOX, true, smsObserver);
            emptyLayout.setVisibility(View.VISIBLE);
            phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
            codeLayout.setVisibility(View.VISIBLE);
            passwordLayout.setVisibility(View.GONE);
            backLayout.setVisibility(View.GONE);
            phoneEdit.setHint(getString(R.string.weixin_binding_phone_hint));
        }
        sendCodeTv = (TextView) findViewById(R.id.user_login_send_code_tv);
        sendCodeTv.setOnClickListener(mOnButtonClickListener);
        loginTv = (TextView) findViewById(R.id.user_login_tv);
        // The submit button starts without a listener; AccountTextWatcher passes it to
        // loginUtils.setSumitListener on each text change.
        loginTv.setOnClickListener(null);
        accountLayout = (LinearLayout) findViewById(R.id.user_login_account_layout);
        codeEdit = (EditText) findViewById(R.id.user_login_verification_code_edit);
        codeEdit.addTextChangedListener(new AccountTextWatcher(R.id.user_login_verification_code_edit));
        codeEdit.setOnFocusChangeListener(new EditTextOnFocusChangeListener(R.id.user_login_verification_code_edit));
    }

    /**
     * TEXTWATCHER
     */
    class AccountTextWatcher implements TextWatcher {

        /**
         * Id of the field this watcher is attached to. It only picks which delete icon to update,
         * while the submit check reads every field.
         */
        private int viewId;

        public AccountTextWatcher(int viewId) {
            this.viewId = viewId;
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Every change in any field re-checks the two fields of the current mode after
            // trimming and passes true to setSumitListener only when both are non-empty: phone and
            // password in mode 1, phone and code otherwise.
            String phone = phoneEdit.getText().toString().trim();
            if(type == 1) {
                String pwd = passWordEdit.getText().toString().trim();
                if (!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(pwd)) {
                    loginUtils.setSumitListener(mContext, true, loginTv, mOnButtonClickListener);
                } else {
                    loginUtils.setSumitListener(mContext, false, loginTv, mOnButtonClickListener);
                }
            }else {
                String code = codeEdit.getText().toString().trim();
                if (!StringUtils.isEmpty(phone)  && !StringUtils.isEmpty(code)) {
                    loginUtils.setSumitListener(mContext, true, loginTv, mOnButtonClickListener);
                } else {
                    loginUtils.setSumitListener(mContext, false, loginTv, mOnButtonClickListener);
                }
            }
            // Delete icons follow the untrimmed length, so a field holding only spaces shows its
            // icon while the submit check above still counts it as empty.
            switch (viewId) {
                case R.id.user_login_phone_edit:
                    if (s.length() > 0) {
                        phoneDelImg.setVisibility(View.VISIBLE);
                    } else {
                        phoneDelImg.setVisibility(View.GONE);
                    }
                    break;
                case R.id.user_login_verification_code_edit:
                    if (s.length() > 0) {
                        codeDelImg.setVisibility(View.VISIBLE);
                    } else {
                        codeDelImg.setVisibility(View.GONE);
                    }
                    break;
                case R.id.user_login_password_edit:
                    if (s.length() > 0) {
                        pwdDelImg.setVisibility(View.VISIBLE);
                    } else {
                        pwdDelImg.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * EDITTEXT FOCUS HINT HIDDEN
     */
    class EditTextOnFocusChangeListener implements View.OnFocusChangeListener {

        /**
         * Selects which field's trimmed text and delete icon go to setDelImgHidden, along with the
         * new focus state.
         */
        private int viewId;

        public EditTextOnFocusChangeListener(int viewId) {
            this.viewId = viewId;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            String phone = phoneEdit.getText().toString().trim();
            switch (viewId) {
                case R.id.user_login_phone_edit:
                    loginUtils.setDelImgHidden(phoneDelImg, phone, hasFocus);
                    break;
                case R.id.user_login_verification_code_edit:
                    String code = codeEdit.getText().toString().trim();
                    loginUtils.setDelImgHidden(codeDelImg, code, hasFocus);
                    break;
                case R.id.user_login_password_edit:
                    String pwd = passWordEdit.getText().toString().trim();
                    loginUtils.setDelImgHidden(pwdDelImg, pwd, hasFocus);
                    break;
            }
        }
    }
    /**
     * Result path of the account-mode copy: RESULT_OK with PWD_KEY true, read by the parent's
     * onActivityResult under PWD_requestCode.
     */
    private void passWordFinsh(){
        Intent intent = new Intent();
        intent.putExtra(PWD_KEY,true);
        setResult(RESULT_OK, intent);
        finish();
    }
    /**
     * Posted 300 ms after initViews in mode 1 to open the keyboard on phoneEdit.
     */
    private Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            if(mContext!=null&&phoneEdit!=null){
                CommonTools.showMethodManager(mContext , phoneEdit);
            }

        }
    };
    /**
     * Single listener for every clickable view, dispatched on the view id; ids not listed fall
     * through and do nothing.
     */
    private View.OnClickListener mOnButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.login_agreement_tv:
                    ACT_WebView.lanchNormal(mContext, "用户服务协议", URIConstants.adjustEnvUrl("http://static.storefront.example/html/agreement/agreement.html"), 0);
                    break;
                // WeChat sign-in needs the app installed and the agreement box checked;
                // isClickWeiXin then lets only one sendAuth through until onResume resets it.
                case R.id.login_weixin_layout:
                    if (!ObletoUtils.isWeiXinAvilible(mContext)) {
                        toast(R.string.wechart_not_installed);
                        return;
                    } else if (!agreementCb.isChecked()) {
                        toast(R.string.click_agreement_msg);
                        return;
                    }
                    if (!isClickWeiXin) {
                        isClickWeiXin = true;
                        AppPreference.getInstance().saveWeiXinAuthorization(1);
                        new LoginUtils().sendAuth(mContext);
                    }
                    break;
                // Opens an account-mode copy of this screen for a result, which onActivityResult
                // handles.
                case R.id.login_account_layout:
                    Intent intent = new Intent(mContext, ACT_SmsRegister.class);
                    intent.putExtra(INTENT_TYPE, 1);
                    startActivityForResult(intent, PWD_requestCode);
                    break;
                case R.id.user_login_account_layout:
                    // Hidden shortcut in SMS mode: three taps, each within 500 ms of the previous
                    // one, open the account-mode copy. A gap over 500 ms resets the count before
                    // this tap is added, so taps at 0, 300 and 600 ms reach 3, but taps at 0, 700
                    // and 900 ms stop at 2.
                    if (type != 1) {
                        long newTime = System.currentTimeMillis();
                        if (lastTime != 0 && (newTime - lastTime) > 500) {
                            clickCount = 0;
                            lastTime = newTime;
                        } else {
                            lastTime = newTime;
                        }
                        clickCount++;
                        if (clickCount >= 3) {
                            lastTime = 0;
                            clickCount = 0;
                            // The listener is removed so that extra taps cannot open a second
                            // copy; onResume attaches it again.
                            accountLayout.setOnClickListener(null);
                            Intent intent1 = new Intent(mContext, ACT_SmsRegister.class);
                            intent1.putExtra(INTENT_TYPE, 1);
                            startActivityForResult(intent1, PWD_requestCode);
                        }
                    }
                    break;
                case R.id.user_login_empty_code_tv:
                    String shopTitle = getString(R.string.not_code_title);
                    String shopContent = getString(R.string.not_code_title_content);
                    CustomPromptDialog  customPromptDialog = new CustomPromptDialog(mContext  ,shopContent ,shopTitle  ,  mContext.getString(R.string.confirm));
                    customPromptDialog.setLoginStyle();
                    customPromptDialog.show();

                    break;
                case R.id.user_want_register:
                    XNtools.initXN(mContext);
                    XNtools.openXNTouristChat(mContext);
                    break;
                case R.id.user_login_tv:
                    // Both modes require the agreement box; without it only a toast is shown.
                    if (!agreementCb.isChecked()) {
                        toast(R.string.click_agreement_msg);
                        return;
                    }
                    // In SMS mode the phone goes through loginUtils.checkPhone, whose empty result
                    // aborts, and an empty code shows a toast instead of calling phoneLogin.
                    if (type == 0) {
                        String phone = phoneEdit.getText().toString().trim();
                        final String newPhone = loginUtils.checkPhone(mContext, phone, true);
                        if (StringUtils.isEmpty(newPhone)) {
                            return;
                        }
                        final String verificationCode = codeEdit.getText().toString().trim();
                        if (!TextUtils.isEmpty(verificationCode)) {
                            loginMode.phoneLogin(mContext, newPhone, verificationCode, new LoginMode.LoginInterface() {
                                @Override
                                public void onSuccess(JSONObject obj) {
                                    AppPreference.getInstance().removeWXCardFlag();
                                    // Stores the trimmed phone as typed, not newPhone from
                                    // checkPhone, together with the code used for this login.
                                    AppPreference.getInstance().setTokenRelateParam(phone, verificationCode);
                                    Intent intent = new Intent(mContext, ACT_NewMain.class);
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                public void onFailure() {

                                }
                            });
                        } else {
                            toast(R.string.smssdk_write_identify_code);
                        }
                    }
                    // Unlike SMS mode, account and password go to accountLogin without an empty
                    // check here; on success the result returns to the parent through
                    // passWordFinsh.
                    if (type == 1) {
                        final String account = phoneEdit.getEditableText().toString().trim();
                        final String pwd = passWordEdit.getEditableText().toString().trim();
                        loginMode.accountLogin(mContext, account, pwd, new LoginMode.LoginInterface() {
                            @Override
                            public void onSuccess(JSONObject obj) {
                                AppPreference.getInstance().removeWXCardFlag();
                                passWordFinsh();
                            }

                            @Override
                            public void onFailure() {

                            }
                        });
                    }
                    break;
                case R.id.user_login_send_code_tv:
                    if (type == 0) {
                        // All whitespace is stripped here, while the login branch only trims the
                        // ends, so inner spaces are removed only when sending the code.
                        String phone = phoneEdit.getText().toString().trim().replaceAll("\\s*",
                                "");
                        final String newPhone = loginUtils.checkPhone(mContext, phone, false);
                        if (!StringUtils.isEmpty(newPhone)) {
                            // 86 is passed as the country code for both the confirm dialog and the
                            // send request.
                            showDialog(newPhone, "86");
                        }
                    }
                    break;
                case R.id.user_login_phone_del_img:
                    phoneEdit.getText().clear();
                    break;
                case R.id.user_login_code_del_img:
                    codeEdit.getText().clear();
                    break;
                case R.id.user_login_pwd_del_img:
                    passWordEdit.getText().clear();
                    break;
                case R.id.user_login_back_layout:
                    finish();
                    break;
            }
        }
    };

    private void countDown() {
        // Cancels any pending tick first, so a second send restarts at RETRY_INTERVAL instead of
        // running two chains that each lower time.
        smsHandler.removeCallbacks(runnable);
        time = RETRY_INTERVAL;
        smsHandler.postDelayed(runnable, 1000);
    }

    /**
     * Each tick lowers time by one and posts itself again a second later; at 0 it restores the
     * send button and resets time. Starting from 60, the first tick shows 59s and the sixtieth
     * tick re-enables the button, about 60 seconds after countDown.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if(!isDestroy) {
                --time;
                if (time == 0) {
                    if (sendCodeTv != null) {
                        sendCodeTv.setTextColor(getResources().getColor(R.color.qr_code_price_color));
                        sendCodeTv.setText(getString(R.string.send_code));
                        sendCodeTv.setEnabled(true);
                    }
                    time = RETRY_INTERVAL;
                } else {
                    // If sendCodeTv is null the tick is not reposted, so the countdown stops.
                    if (sendCodeTv != null) {
                        sendCodeTv.setTextColor(getResources().getColor(R.color.send_code_color));
                        sendCodeTv.setText(time + "s");
                        sendCodeTv.setEnabled(false);
                        smsHandler.postDelayed(this, 1000);
                    }
                }
            }
        }
    };
    /**
     * Registered only in SMS mode. Passing smsHandler to super makes onChange run on that
     * handler's thread; each inbox change reads a code through loginUtils.getSmsFromPhone and
     * posts it with arg1 2, which smsHandler writes into codeEdit.
     */
    class SmsObserver extends ContentObserver {

        public SmsObserver(Context context, Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            String code = loginUtils.getSmsFromPhone(mContext);
            Message msg = new Message();
            msg.arg1 = 2;
            msg.obj = code;
            smsHandler.sendMessage(msg);
        }

    }

    /**
     * Shows a confirm dialog with the number formatted as a plus sign, the code and the split
     * number. Only the right button sends, a successful send starts countDown, and cancel or
     * failure leave the send button unchanged.
     */
    public void showDialog(String phone,
                           final String code) {
        int resId = R.style.CommonDialog;
        if (resId > 0) {
            String phoneNum = "+" + code + " " + loginUtils.splitPhoneNum(phone);
            String content = String.format(getString(R.string.send_code_msg), phoneNum);
            final String left = getString(R.string.cancal);
            final String right = getString(R.string.confirm);
            AlertDialog mAlertDialog = new AlertDialog(mContext,
                    "", content, left, right, new AlertDialog.CallBack() {
                @Override
                public void onRightBack() {
                    // The request number is the country code followed by the digits with no
                    // separator, for example 86 directly followed by the phone digits.
                    loginMode.sendSMSCode(code + phone, new LoginMode.LoginInterface() {
                        @Override
                        public void onSuccess(JSONObject obj) {
                            countDown();
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                }

                @Override
                public void onLeftBack() {
                }
            });

            mAlertDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // isDestroy is set before removing the callback, so a tick already queued does nothing
        // further.
        if(smsHandler!=null){
            isDestroy = true;
            smsHandler.removeCallbacks(runnable);
        }
        try {
            // smsObserver is null in account mode, which never registers it.
            if(smsObserver!=null) {
                getContentResolver().unregisterContentObserver(smsObserver);
            }
            // Exceptions here are printed and ignored so that super.onDestroy always runs.
            CommonTools.hideMethodManager(mContext ,passWordEdit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in account mode behaves normally and returns to the parent; in SMS mode it asks
        // ActivityManagers to close all activities and consumes the key.
        if(KeyEvent.KEYCODE_BACK==event.getKeyCode()){
            if(type==1){
                return super.onKeyDown(keyCode,event);
            }else {
                ActivityManagers.getInstance().killAllActivity();
                return true;
            }
        }
        return super.onKeyDown(keyCode,event);
    }
    CustomPromptDialog.OnClickInterface clickInterface = new CustomPromptDialog.OnClickInterface() {
        @Override
        public void onConfirmListener() {
            startActivity(new Intent(mContext, ACT_Guide.class));
        }
    };
    /**
     * Three taps, each within 300 ms of the previous one, start LogcatService. A gap of 300 ms or
     * more clears the count and mCurrentTime without counting that tap, so taps at 0, 100 and 200
     * ms start it, while taps at 0 and 400 ms leave the count at 0 and the next tap counts as 1.
     */
    public void onUploadLogFile(View view){
        long time=System.currentTimeMillis();
        if(mCurrentTime !=0&&time-mCurrentTime >=300){
            mClickCount =0;
            mCurrentTime =0;
        }else{
            ++mClickCount;
            mCurrentTime =time;
        }
        if(mClickCount==3) {
            mClickCount =0;
            mCurrentTime =0;
            CommonTools.showShortToast(this , "开始上传日志~");
            LogCatUtils.setLog("send log upload~~");
            startService(new  Intent(this, LogcatService.class));
        }
    }
}
