/*
 * Sets a payment password. The user types it twice; on commit both entries are trimmed, checked
 * with PhoneNumUtils.isValidPassword and compared, then SecurityCentrePresenter.setPassword is
 * called with the stored country code and the phone and captcha that newInstance placed in the
 * arguments. One TextWatcher serves both fields: it shows the icons, enables commit only when both
 * fields are filled, and turns on secure mode at the first non-empty edit, which onDestroyView
 * turns off. On success PwdSaveBo is posted and the activity finishes; on failure VerifyPwdDialog
 * is shown, and closing it pops the fragment unless showError suppressed that.
 */
package com.obleto.prirarix.user.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirarix.utils.IMEUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.RomUitls;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.base.BaseFragment;
import com.obleto.prirarix.personalized.bo.PwdSaveBo;
import com.obleto.prirarix.personalized.utils.PhoneNumUtils;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.R2;
import com.obleto.prirarix.user.activity.setting.contract.SecurityCentreContract;
import com.obleto.prirarix.user.activity.setting.presenter.SecurityCentrePresenter;
import com.obleto.prirarix.user.activity.view.FragTitleBar;
import com.obleto.prirarix.user.activity.view.VerifyPwdDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置、修改支付密码
 *
 */
public class SetUpPayPwdFragment extends BaseFragment implements SecurityCentreContract.SetUpPwdView {
    @BindView(8239)
    EditText mNewPwd;
    @BindView(R2.id.change_pwd_del)
    ImageView mNewPwdDel;
    @BindView(R2.id.ivShowPwd)
    ImageView mIvShowPwd;
    @BindView(8325)
    EditText mConfirmPwd;
    @BindView(R2.id.confirm_pwd_del)
    ImageView mConfirmPwdDel;
    @BindView(R2.id.ivShowNewPwd)
    ImageView mIvShowNewPwd;
    @BindView(10798)
    View mVPwdLine;
    @BindView(10797)
    View mVNewPwdLine;
    @BindView(8570)
    Button mFragCommitBtn;

    /**
     * 设置支付密码的presenter
     **/
    public SecurityCentrePresenter presenter;
    /**
     * 验证码
     **/
    public String captcha;
    /**
     * 手机号
     **/
    public String phone;
    /**
     * 密码是否可以见
     **/
    public boolean newPwdVisible = false;
    /**
     * Tracks the confirm field the way newPwdVisible tracks the new field;
     * togglePasswordVisibility returns the next value.
     */
    public boolean confirmPwdVisible = false;
    /**
     *  弹窗提示
     **/
    public VerifyPwdDialog verifyPwdDialog;
    /**
     * 设置支付密码成功时，发送通知并关闭页面
     **/
    @Override
    public void onPasswordSetSuccess() {
        EventBus.getDefault().post(new PwdSaveBo());
        // An empty result intent goes back with RESULT_OK, then the whole host activity is
        // finished rather than this fragment being popped.
        getBaseActivity().setResult(Activity.RESULT_OK, new Intent());
        getBaseActivity().finish();
    }
    /**
     * 保存按钮在状态更新
     */
    @Override
    public void onPasswordSetResult(boolean status) {
        // Lets the presenter re-enable the button that onViewClicked disabled before sending the
        // request.
        mFragCommitBtn.setEnabled(status);
    }
    /**
     * 设置支付密码失败，并且提示
     * @param errorCode 错误码
     */
    @Override
    public void onPasswordSetFailed(int errorCode) {
        String msg = getString(R.string.captcha_lose);
        // Code 29 shows the captcha_lose text. Any other code, e.g. 500, shows the load_error text
        // followed by "--errorCode:500".
        if (errorCode != 29) {
            String error = getString(R.string.load_error);
            msg = error + "--errorCode:" + errorCode;
        }
        verifyPwdDialog.setResultMessage(errorCode, msg);
        verifyPwdDialog.show();
    }
    /**
     * 文本框的监听
     */
    public TextWatcher pwdTextWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            // Reads both fields instead of s, because the same watcher is attached to both fields
            // and each row of icons depends on its own field.
            String newPwdText = mNewPwd.getText().toString();
            boolean newPwd = TextUtils.isEmpty(newPwdText);
            String confirmPwdText = mConfirmPwd.getText().toString();
            boolean confirmPwd = TextUtils.isEmpty(confirmPwdText);

            mNewPwdDel.setVisibility(newPwd ? View.GONE : View.VISIBLE);
            mIvShowPwd.setVisibility(newPwd ? View.GONE : View.VISIBLE);
            mVPwdLine.setVisibility(newPwd ? View.GONE : View.VISIBLE);

            mConfirmPwdDel.setVisibility(confirmPwd ? View.GONE : View.VISIBLE);
            mIvShowNewPwd.setVisibility(confirmPwd ? View.GONE : View.VISIBLE);
            mVNewPwdLine.setVisibility(confirmPwd ? View.GONE : View.VISIBLE);
            // s is whichever field changed; inputFocusPending makes secure mode switch on only
            // once, at the first non-empty edit.
            if (s.length() > 0) {
                if (inputFocusPending) {
                    PhoneUtils.setSecureMode(activity2, true);
                    inputFocusPending = false;
                }
            }

            // Only emptiness is checked here; format and equality are checked in onViewClicked.
            if (newPwd || confirmPwd) {
                mFragCommitBtn.setEnabled(false);
            } else {
                mFragCommitBtn.setEnabled(true);
            }


        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };

    /**
     * initView2 reads these arguments back under the same keys "CAPTCHA" and "PHONE".
     */
    public static SetUpPayPwdFragment newInstance(String phone, String captcha) {
        SetUpPayPwdFragment f = new SetUpPayPwdFragment();
        Bundle args = new Bundle();
        args.putString("CAPTCHA", captcha);
        args.putString("PHONE", phone);
        f.setArguments(args);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_user_frag_setup_paypwd;
    }

    /**
     * Each delete icon empties its field, which through the watcher hides that field's icons and
     * disables commit.
     */
    @OnClick({R2.id.change_pwd_del, R2.id.confirm_pwd_del, R2.id.ivShowPwd, R2.id.ivShowNewPwd})
    public void clear(View v) {
        int id = v.getId();
        if (id == R.id.change_pwd_del) {
            mNewPwd.getText().clear();
        } else if (id == R.id.confirm_pwd_del) {
            mConfirmPwd.getText().clear();
        } else if (id == R.id.ivShowPwd) {
            newPwdVisible = togglePasswordVisibility(newPwdVisible, mNewPwd, mIvShowPwd);
        } else if (id == R.id.ivShowNewPwd) {
            confirmPwdVisible = togglePasswordVisibility(confirmPwdVisible, mConfirmPwd, mIvShowNewPwd);
        }
    }

    @Override
    public void initView2() {
        initPresenter(1004);

        // The back action hides the keyboard before popping, so the keyboard does not stay open
        // over the previous page.
        new FragTitleBar(rootView, R.string.yj_user_setting_paypwd, new FragTitleBar.BackInterface() {
            @Override
            public void onBack() {

                if (rootView != null) {
                    IMEUtils.hideInput(rootView);
                }
                popFragment();
            }
        });

        mNewPwd.addTextChangedListener(pwdTextWatcher);
        mConfirmPwd.addTextChangedListener(pwdTextWatcher);

        // onResume then shows the keyboard for this field.
        mNewPwd.setFocusable(true);
        mNewPwd.requestFocus();

        initVerifyDialog();

        // Missing keys fall back to "", so an empty captcha or phone shows the dialog at once with
        // code 110; because dialogAllowed is true, closing that dialog pops the page.
        if (getArguments() != null) {
            captcha = getArguments().getString("CAPTCHA", "");
            phone = getArguments().getString("PHONE", "");

            if (TextUtils.isEmpty(captcha) || TextUtils.isEmpty(phone)) {

                verifyPwdDialog.setResultMessage(110, getString(R.string.captcha_lose));
                verifyPwdDialog.show();
            }
        }
    }
    /**
     * 关闭弹窗时是否退出页面
     */
    public boolean dialogAllowed = true;

    public final void initVerifyDialog() {
        // Built non-cancelable; its fire listener dismisses it and decides whether to pop the
        // page.
        verifyPwdDialog = new VerifyPwdDialog.Build(activity2).setCancelable(false).build();
        verifyPwdDialog.setFireListener(new VerifyPwdDialog.FireListener() {
            @Override
            public void onResult(int rsultCode) {

                verifyPwdDialog.dismiss();
                if (dialogAllowed) {
                    if (rootView != null) {
                        IMEUtils.hideInput(rootView);
                    }
                    popFragment();
                }
                // Reset after every closing, so the next dialog pops the page by default.
                dialogAllowed = true;
            }
        });
    }
    /**
     * 初始化数据
     */
    public final void initPresenter(int hashCode) {
        putPresenter(hashCode, new SecurityCentrePresenter(context, hashCode));
        presenter = getPresenter13(hashCode, SecurityCentrePresenter.class);
        presenter.putView(hashCode, this);
    }

    /**
     * Cleared by the watcher at the first non-empty edit, so secure mode is switched on once per
     * view.
     */
    public boolean inputFocusPending = true;

    @Override
    public void onDestroyView() {
        // The views may already be unbound; the watcher is removed only from the fields that are
        // still present.
        if (mNewPwd != null) {
            mNewPwd.removeTextChangedListener(pwdTextWatcher);
        }

        if (mConfirmPwd != null) {
            mConfirmPwd.removeTextChangedListener(pwdTextWatcher);
        }
        // Turns secure mode off even if it was never turned on.
        PhoneUtils.setSecureMode(activity2, false);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        IMEUtils.showInput(mNewPwd);
    }

    @OnClick(8570)
    public void onViewClicked() {
        // Both entries are trimmed, so fields holding only spaces pass the watcher's emptiness
        // check but stop here silently, with no message.
        String pwd = mNewPwd.getText().toString().trim();
        String pwd_repeat = mConfirmPwd.getText().toString().trim();
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd_repeat)) {
            return;
        }
        //判断密码格式是否正确
        boolean pwdAlpha = PhoneNumUtils.isValidPassword(pwd_repeat);
        // Both entries go through the same isValidPassword check despite the different variable
        // names.
        boolean pwdDigit = PhoneNumUtils.isValidPassword(pwd);
        if (!pwdAlpha || !pwdDigit) {
            showError(R.string.yj_user_no_support_pwd);
            return;
        }
        //判断两次输入的密码是否一致
        if (!pwd.equals(pwd_repeat)) {
            showError(R.string.yj_user_pwd_no_equals);
            return;
        }

        // Stays disabled until onPasswordSetResult or a text change enables it again, so further
        // taps send nothing in the meantime.
        mFragCommitBtn.setEnabled(false);
        String countryCode = AppPreference.getInstance().getCountryCode();
        presenter.setPassword(pwd, countryCode, phone, captcha);
    }
    /**
     * 错误提示处理
     */
    public final void showError(int resid) {
        // On API 28 and above with a custom ROM, the message goes into the dialog with code -1 and
        // dialogAllowed false, so closing it keeps the page open; otherwise showMessage displays
        // it.
        boolean isview = RomUitls.isCustomRom();
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) && isview) {
            dialogAllowed = false;
            verifyPwdDialog.setResultMessage(-1, getString(resid));
            verifyPwdDialog.show();
        } else {
            showMessage(resid);
        }
    }
    /**
     * 切换密码状态
     */
    public final boolean togglePasswordVisibility(boolean visible, EditText input, ImageView show) {
        // True means the text is shown now, so it gets masked; false shows plain text. The negated
        // flag is returned for the caller to store.
        if (!visible) {
            input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            show.setImageResource(R.drawable.hide_pwd_icon);
        } else {
            input.setTransformationMethod(PasswordTransformationMethod.getInstance());
            show.setImageResource(R.drawable.show_pwd_icon);
        }
        // Puts the cursor back at the end after the transformation change; this step is skipped
        // for empty text.
        if (!TextUtils.isEmpty(input.getText())) {
            input.setSelection(input.getText().length());
        }
        return !visible;
    }
}
