/*
 * Asks for the six-digit payment password and checks it through SettingPersenter.verifyPayCode.
 * The presenter reports back through onVerifyPayCodeSuccess or onVerifyPayCodeFailed. Success
 * opens WithoutCodeLimitActivity and tells it whether this is the opening flow. Failure clears the
 * field and shows a toast.
 */
package com.obleto.prirarix.user.activity.setting.pay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.setting.contract.SettingContract;
import com.obleto.prirarix.user.activity.setting.presenter.SettingPersenter;

/**
 * 验证支付密码：通过后进入免密额度设置。mode 0 开通余额免密支付，mode 1 修改免密额度。
 */
public class VerifyPayPwdActivity extends BaseActivity implements SettingContract.IVerifyPayCodeView {

    public static final int PAY_PWD_LENGTH = 6;

    public SettingPersenter presenter;
    public EditText mEtPassword;
    public TextView mTvConfirm;
    /**
     * Read from the "mode" extra in initView; when the extra is absent, mode is 0.
     */
    public int mode;

    public static void start(Context context, int mode) {
        Intent intent = new Intent(context, VerifyPayPwdActivity.class);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_verify_pay_pwd;
    }

    @Override
    public void initView() {
        mode = getIntent().getIntExtra("mode", 0);
        mEtPassword = findViewById(R.id.etPayPwd);
        mTvConfirm = findViewById(R.id.tvConfirm);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        mTvConfirm.setOnClickListener(this::onConfirm);

        // The presenter and this view share key 1, so the verify callbacks come back to this
        // activity.
        presenter = addPresenter(1, new SettingPersenter(context, 1));
        presenter.putView(1, this);
    }

    public final void onConfirm(View v) {
        String pwd = mEtPassword.getText().toString().trim();
        // The input is trimmed first, so " 123456 " passes, while "12345" or any seven-character
        // entry is refused before a request is sent.
        if (TextUtils.isEmpty(pwd) || pwd.length() != PAY_PWD_LENGTH) {
            CommonTools.showToastMessage(this, "请输入6位支付密码");
            return;
        }
        presenter.verifyPayCode(pwd);
    }

    /**
     * The limit screen closes this one once the quota is saved.
     */
    @Override
    public void onVerifyPayCodeSuccess() {
        // Mode 0 becomes true and every other mode becomes false, so an unknown mode is handled
        // like a change of quota.
        WithoutCodeLimitActivity.start(this, mode == 0);
    }

    @Override
    public void onVerifyPayCodeFailed(int code, String msg) {
        mEtPassword.setText("");
        CommonTools.showToastMessage(this, TextUtils.isEmpty(msg) ? "支付密码验证失败" : msg);
    }
}
