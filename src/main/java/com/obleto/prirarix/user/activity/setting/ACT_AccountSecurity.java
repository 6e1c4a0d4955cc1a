/*
 * Shows the account and security rows: masked login phone, payment password, fingerprint, inviter
 * and account cancellation, each opening its own screen on a tap. The phone text is written in
 * initView and again in onResume when the static isRefresh flag is set; the phone row sets it
 * before opening the security centre so a changed number shows on return. The fingerprint row is
 * shown or hidden once the check reports back.
 */
package com.obleto.prirarix.user.activity.setting;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.auth.FidoAuthManager;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.PhoneNumUtils;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.setting.binding.ACT_BindingInviter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 账户与安全（店主）：登录手机号、支付密码、指纹验证、邀请人、注销账号
 */
@Route(path = "/yjuser/accountsecurity")
public class ACT_AccountSecurity extends YJSwipeBackActivity implements View.OnClickListener {

    /**
     * Set by the screens this one opens (fingerprint verification) when the account changed, so
     * the rows are read again on return.
     */
    public static boolean isRefresh = false;

    public TextView phoneView;

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_account_security;
    }

    @Override
    public void initView() {
        new NewTitleView(this, R.string.yj_user_account_security, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        phoneView = findViewById(R.id.tv_security_phone);
        findViewById(R.id.rl_security_phone).setOnClickListener(this);
        findViewById(R.id.rl_security_pay_pwd).setOnClickListener(this);
        findViewById(R.id.rl_security_inviter).setOnClickListener(this);
        findViewById(R.id.rl_security_logout).setOnClickListener(this);
        // Final so the check's callback can still reach the row after initView has returned.
        final View fingerRow = findViewById(R.id.rl_security_finger);
        fingerRow.setOnClickListener(this);
        // The fingerprint row is offered only once the check finds fingerprint payment usable.
        final FidoAuthManager authManager = new FidoAuthManager(this);
        authManager.startCheck(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                fingerRow.setVisibility(authManager.isFingerprintAvailable() ? View.VISIBLE : View.GONE);
                return Unit.INSTANCE;
            }
        });
        showAccount();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the refresh so one change causes one refresh; being static,
        // it is shared by every instance of this screen.
        if (isRefresh) {
            isRefresh = false;
            showAccount();
        }
    }

    public final void showAccount() {
        // The phone is read from preferences each time rather than cached, so a number changed
        // elsewhere shows here.
        phoneView.setText(PhoneNumUtils.maskPhoneNumberWithCode(AppPreference.getInstance().getLoginPhone(), false));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_security_phone) {
            // Set before leaving so onResume rereads the phone when the user comes back.
            isRefresh = true;
            ACTLaunch.getInstance().openSecurityCentre(0);
        } else if (id == R.id.rl_security_pay_pwd) {
            // The same security centre serves the phone and the payment password rows, told apart
            // by the argument passed.
            ACTLaunch.getInstance().openSecurityCentre(5);
        } else if (id == R.id.rl_security_finger) {
            FingerVerifyActivity.start(this);
        } else if (id == R.id.rl_security_inviter) {
            // The inviter screen gets the country code and the login phone formatted with it.
            ACT_BindingInviter.launch(this, AppPreference.getInstance().getCountryCode(),
                    PhoneNumUtils.formatWithCountryCode(AppPreference.getInstance().getLoginPhone(), false));
        } else if (id == R.id.rl_security_logout) {
            // Account cancellation is reached by route path rather than by a class reference.
            ARouter.getInstance().build("/yjuser/logout_account").navigation();
        }
    }
}
