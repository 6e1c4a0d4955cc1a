/*
 * An account-and-password login screen: onCreate and onDestroy pass their bodies to RenderAspect
 * as closures, and those closures reach the superclass through handleCreateAdvice and
 * handleDestroyAdvice. After binding, initView styles the status bar and calls setupViews, which
 * creates loginUtils and attaches focus and text listeners to both fields. The text watcher
 * enables account_layout, with mOnButtonClickListener as its handler, only while both trimmed
 * fields are non-empty. A click checks the input and calls
 * ObletoLoginPresenter.loginByAccountPassword. A visible progress bar acts as a busy flag. onPause
 * and finish hide the keyboard and report any exception to TryCatchAspect.
 */
package com.obleto.prirarix.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.login.net.ObletoLoginPresenter;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.listener.LoadCallback2;
import com.obleto.prirarix.personalized.utils.LoginUtils;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Registered with ARouter under this path, so the screen can be opened by route as well as through
 * start.
 */
@Route(path = "/yunjilogin/account_login")
public class ACT_AccountLogin extends YJSwipeBackActivity {

    // Join point descriptors used by the woven aspects
    public static JoinPoint.StaticPart onCreateStaticPart;
    /**
     * Each catch-clause part is used by only one handler: the first by onPause and the second by
     * finish. Neither holds any state beyond its signature.
     */
    public static JoinPoint.StaticPart onPauseCatchStaticPart;
    public static JoinPoint.StaticPart finishCatchStaticPart;
    public static JoinPoint.StaticPart onDestroyStaticPart;

    @BindView(R.id.user_login_phone_edit)
    EditText userLoginPhoneEdit;
    @BindView(R.id.user_login_phone_del_img)
    ImageView userLoginPhoneDelImg;
    @BindView(R.id.user_login_password_edit)
    EditText userLoginPasswordEdit;
    @BindView(R.id.user_login_pwd_del_img)
    ImageView userLoginPwdDelImg;
    @BindView(R.id.login_account_tv)
    TextView loginAccountTv;
    @BindView(R.id.account_layout)
    RelativeLayout accountLayout;
    @BindView(R.id.pb_account_progress)
    ProgressBar accountProgressBar;
    /**
     * Null until setupViews runs. The focus listener and text watcher call its instance methods;
     * the click handlers use only LoginUtils static methods.
     */
    public LoginUtils loginUtils;

    static {
        // Runs at class load, so every static part is set before any onCreate, onDestroy or catch
        // block passes it to Factory.makeJP.
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("ACT_AccountLogin.java", ACT_AccountLogin.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.obleto.prirarix.login.ACT_AccountLogin", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 74);
        onPauseCatchStaticPart = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.prirarix.login.ACT_AccountLogin", "java.lang.Exception", "e"),
                245);
        finishCatchStaticPart = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.prirarix.login.ACT_AccountLogin", "java.lang.Exception", "e"),
                257);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.obleto.prirarix.login.ACT_AccountLogin", "", "", "", "void"),
                265);
    }

    /**
     * Starts the screen for a result with request code 9000, so the caller must match that code in
     * its onActivityResult.
     */
    public static void start(Activity activity){
        Intent intent = new Intent(activity, ACT_AccountLogin.class);
        activity.startActivityForResult(intent, 9000);
    }

    // Original onCreate body, run by the render aspect
    public static final void handleCreateAdvice(ACT_AccountLogin login, Bundle bundle, JoinPoint point) {
        // A static method cannot call super, so this goes through the private bridge.
        // setSwipeBackEnable(false) is applied only after the base onCreate has run.
        login.super$onCreate(bundle);
        login.setSwipeBackEnable(false);
    }

    // Original onDestroy body, run by the render aspect
    public static final void handleDestroyAdvice(ACT_AccountLogin login, JoinPoint point) {
        // Turns off the full-screen mode that the password field's focus listener may have
        // switched on, before the base onDestroy runs.
        PhoneUtils.setFullScreen(login.activity, false);
        login.super$onDestroy();
    }


    @Override
    public int setLayoutId() {
        return R.layout.yj_login_act_account;
    }

    @Override
    public void initView() {
        // Colours the status bar and pads llContainer by the status bar height. setupViews then
        // uses the bound fields, so initView must run after binding.
        SmartStatusBarUtil.setStatusBar(this, Cxt.getColor(R.color.them), 0.5f);
        SmartStatusBarUtil.addStatusBarHeightAndPadding(this, findViewById(R.id.llContainer));
        setupViews();
    }

    @Override
    public boolean isSetStatusBar() {
        return super.isSetStatusBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the join point and hands RenderAspect a closure instead of running the body here.
        // The aspect's advice decides when the closure runs handleCreateAdvice, and so when
        // super.onCreate runs.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] args = {this, savedInstanceState, point};
        aspect.aspectOnCreateOrigin(new ACT_AccountLogin$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }

    @OnClick({R.id.user_login_phone_del_img, R.id.user_login_pwd_del_img, R.id.ivLoginGoBack})
    public void onClick(View view) {
        // While a login is showing its progress bar, all three buttons ignore clicks.
        if (LoginUtils.isProgressVisible(accountProgressBar)) return;

        int id = view.getId();
        if (id == R.id.user_login_phone_del_img) {
            // These null checks cover a field that unbind has already cleared.
            if(userLoginPhoneEdit != null) userLoginPhoneEdit.getText().clear();
        } else if (id == R.id.user_login_pwd_del_img) {
            if(userLoginPasswordEdit != null) userLoginPasswordEdit.getText().clear();
        } else if (id == R.id.ivLoginGoBack) {
            onBackPressed();
        }
    }

    public final void setupViews() {
        // Created before any listener that calls it is attached.
        loginUtils = new LoginUtils();
        // Both delete icons start hidden; the text watcher shows each one once its field has text.
        userLoginPhoneDelImg.setVisibility(View.GONE);
        userLoginPwdDelImg.setVisibility(View.GONE);

        userLoginPhoneEdit.setOnFocusChangeListener(
                new EditTextOnFocusChangeListener(R.id.user_login_phone_edit));
        userLoginPasswordEdit.setOnFocusChangeListener(
                new EditTextOnFocusChangeListener(R.id.user_login_password_edit));
        userLoginPhoneEdit.addTextChangedListener(
                new AccountTextWatcher(R.id.user_login_phone_edit));
        userLoginPasswordEdit.addTextChangedListener(
                new AccountTextWatcher(R.id.user_login_password_edit));

        // One rounded drawable (radius 25) is shared as the background of both input rows.
        Drawable mDrawable = new ShapeBuilder().solid(R.color.color_F9F8F8).radius(25).build();
        findViewById(R.id.rlPhoneInput).setBackground(mDrawable);
        findViewById(R.id.rlPwdInput).setBackground(mDrawable);

        userLoginPhoneEdit.setFocusable(true);
        userLoginPhoneEdit.setFocusableInTouchMode(true);
        // The focus request is posted so it runs after the current layout pass. The null check
        // covers unbind clearing the field before the runnable runs.
        userLoginPhoneEdit.post(new Runnable() {
            @Override
            public void run() {
                if (userLoginPhoneEdit != null) {
                    userLoginPhoneEdit.requestFocus();
                }
            }
        });
    }

    /**
     * viewId picks which delete icon to update. Focus on the password field also switches to full
     * screen, which handleDestroyAdvice turns off.
     */
    public class EditTextOnFocusChangeListener implements View.OnFocusChangeListener {
        public int viewId;

        private EditTextOnFocusChangeListener(int viewId) {
            this.viewId = viewId;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The phone text is read for both fields, but only the phone branch uses it.
            String userNameText = userLoginPhoneEdit.getText().toString().trim();
            if (viewId == R.id.user_login_phone_edit) {
                loginUtils.setImageVisibility(userLoginPhoneDelImg, userNameText, hasFocus);
            } else if (viewId == R.id.user_login_password_edit) {
                if (hasFocus)
                    PhoneUtils.setFullScreen(activity,true);
                String passwordText = userLoginPasswordEdit.getText().toString().trim();
                loginUtils.setImageVisibility(userLoginPwdDelImg, passwordText, hasFocus);
            }
        }
    }

    /**
     * 密码和账号的监听
     */
    public class AccountTextWatcher implements TextWatcher {
        public int viewId;

        private AccountTextWatcher(int viewId) {
            this.viewId = viewId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            YjLog.appInfoLog("ACT_AccountLogin", "beforeTextChanged");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both fields are read on every change, whichever one fired. For example, "abc" and "
            // " leaves the layout disabled, because the password trims to empty.
            String userNameStr = userLoginPhoneEdit.getText().toString().trim();
            String passwordStr = userLoginPasswordEdit.getText().toString().trim();

            if (!StringUtils.isNullOrEmpty(userNameStr) && !StringUtils.isNullOrEmpty(passwordStr)) {
                loginUtils.setLayoutState(true, accountLayout, mOnButtonClickListener);
            } else {
                loginUtils.setLayoutState(false, accountLayout, mOnButtonClickListener);
            }
            // hasText uses the untrimmed text. A field holding only spaces still shows its delete
            // icon while the login layout stays disabled.
            boolean hasText = s.length() > 0;
            if (viewId == R.id.user_login_phone_edit) {
                userLoginPhoneDelImg.setVisibility(hasText ? View.VISIBLE : View.GONE);
            } else if (viewId == R.id.user_login_password_edit) {
                userLoginPwdDelImg.setVisibility(hasText ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            YjLog.appInfoLog("ACT_AccountLogin", "afterTextChanged");
        }
    }

    @Keep
    View.OnClickListener mOnButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (LoginUtils.isProgressVisible(accountProgressBar)) return;
            // Loading is shown before validation, so each failing branch below must turn it off
            // again before showing its toast.
            LoginUtils.toggleLoading(true, loginAccountTv, accountProgressBar);
            if (v.getId() == R.id.account_layout) {
                String str_username = userLoginPhoneEdit.getEditableText().toString().trim();
                String str_password = userLoginPasswordEdit.getEditableText().toString().trim();

                // The username is checked first, so when both fields are empty only the username
                // toast appears.
                if (TextUtils.isEmpty(str_username)) {
                    YJReportTrack.trackOperation("btn_账号登录", "失败", "");
                    LoginUtils.toggleLoading(false, loginAccountTv, accountProgressBar);
                    CommonTools.showToastMessage(context, context.getString(R.string.empty_username));
                } else if (TextUtils.isEmpty(str_password)) {
                    YJReportTrack.trackOperation("btn_账号登录", "失败", "");
                    LoginUtils.toggleLoading(false, loginAccountTv, accountProgressBar);
                    CommonTools.showToastMessage(context, context.getString(R.string.empty_password));
                } else {
                    // onStart and onSuccess both hide the loading state. onSuccess also sends a
                    // report event with fixed page and point ids.
                    ObletoLoginPresenter.loginByAccountPassword(activity,
                            str_username, str_password,
                            new LoadCallback2<Boolean>() {
                                @Override
                                public void onStart() {
                                    LoginUtils.toggleLoading(false, loginAccountTv, accountProgressBar);
                                }

                                @Override
                                public void onSuccess(Boolean response) {
                                    YjReportEvent.others()
                                            .withPageId("80233")
                                            .withPointId("31851")
                                            .send();

                                    LoginUtils.toggleLoading(false, loginAccountTv, accountProgressBar);

                                }
                            });
                }
            }
        }
    };

    @Override
    public void onPause() {
        try {
            // The null checks cover the activity or a view field that unbind has cleared. Any
            // exception from hiding the keyboard is caught below.
            if (activity != null && userLoginPhoneEdit != null) {
                CommonTools.hideKeyboard(activity, userLoginPhoneEdit);
            }
        } catch (Exception e) {
            // The exception goes to TryCatchAspect with its catch-clause join point and is then
            // logged. Android throws if an override skips super.onPause, so that call sits outside
            // the try.
            JoinPoint point = Factory.makeJP(onPauseCatchStaticPart, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            YjLog.appInfoLog("ACT_AccountLogin", e.getMessage());
        }
        super.onPause();
    }

    @Override
    public void finish() {
        try{
            if (activity != null && userLoginPhoneEdit != null) {
                CommonTools.hideKeyboard(activity, userLoginPhoneEdit);
            }
        }catch (Exception e){
            JoinPoint point = Factory.makeJP(finishCatchStaticPart, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            YjLog.appInfoLog("ACT_AccountLogin", e.getMessage());
        }
        // Placed after the try, so the screen closes even when hiding the keyboard fails.
        super.finish();

    }

    @Override
    public void onDestroy() {
        // Follows onCreate: RenderAspect's advice decides when handleDestroyAdvice, and so
        // super.onDestroy, runs.
        JoinPoint point = Factory.makeJP(onDestroyStaticPart, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] args = {this, point};
        aspect.aspectOnDestroy(new ACT_AccountLogin$AjcClosure3(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Private bridges that let the static advice methods reach the superclass's onCreate and
     * onDestroy.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }
}
