/*
 * Collects a payment password in a centred, screen-wide dialog and hands it to a callback once it
 * passes local checks. The constructor binds the views and click handlers, then initData wires a
 * text watcher that keeps the clear icon and confirm button in step with the input, and opens the
 * keyboard when the dialog shows. The setters return the dialog so setMoney, setSureText, hideTips
 * and setCallback can be chained before show(). On confirm, onClick rejects an empty password,
 * then one failing isValidPassword, with a toast each; otherwise it hides the keyboard, dismisses,
 * and passes the password to the callback.
 */
package com.obleto.prirarix.personalized.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.utils.DpUtil;
import com.prirarix.utils.IMEUtils;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CashPayDialog extends BaseDialog implements View.OnClickListener {

    public EditText passwordInput;
    public TextView moneyView;
    public TextView sureButton;
    public ImageView cleanButton;
    public Context context;
    /**
     * May stay null; confirming then still dismisses the dialog but the entered password goes
     * nowhere.
     */
    public ItemPawsswordCallBack callback;
    public TextView tipsView;

    public CashPayDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
        setContentView(R.layout.dialog_setpword);

        moneyView = (TextView) findViewById(R.id.dialog_cash_money);
        passwordInput = (EditText) findViewById(R.id.dialog_cash_passorwd);
        tipsView = (TextView) findViewById(R.id.tv_money_tips);
        cleanButton = (ImageView) findViewById(R.id.dialog_cash_password_clean);
        sureButton = (TextView) findViewById(R.id.dialog_cash_sure);

        findViewById(R.id.close_btn).setOnClickListener(this);
        findViewById(R.id.dialog_cash_sure).setOnClickListener(this);
        findViewById(R.id.tv_cash_tips).setOnClickListener(this);
        findViewById(R.id.iv_cash_tips).setOnClickListener(this);
        cleanButton.setOnClickListener(this);

        // Must run after the findViewById calls, because the watcher and show listener dereference
        // passwordInput, cleanButton and sureButton.
        initData();
    }

    public CashPayDialog setCallback(ItemPawsswordCallBack callback) {
        this.callback = callback;
        return this;
    }

    public final void initData() {
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text makes the clear icon INVISIBLE (it keeps its layout space) and gives
                // the confirm button the bg_c8c8c8_4 background; typing one character switches to
                // a visible icon and bg_ee2523_4.
                if (TextUtils.isEmpty(passwordInput.getText().toString())) {
                    cleanButton.setVisibility(View.INVISIBLE);
                    sureButton.setBackgroundResource(R.drawable.bg_c8c8c8_4);
                } else {
                    cleanButton.setVisibility(View.VISIBLE);
                    sureButton.setBackgroundResource(R.drawable.bg_ee2523_4);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The keyboard is requested on show rather than in the constructor, so it opens only once
        // the dialog window is actually on screen.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (passwordInput != null) {
                    IMEUtils.showInput(passwordInput);
                }

            }
        });

    }


    public CashPayDialog hideTips() {
        tipsView.setVisibility(View.GONE);
        return this;
    }

    public final boolean isValidPassword(String newPwd) {
        // matches() needs the whole string to fit: "abc123" passes with six alphanumerics, "abc12"
        // fails at five, "abc 123" fails on the space, and 19 characters fail the upper bound.
        Pattern p = Pattern.compile("[A-Za-z0-9]{6,18}");
        Matcher m = p.matcher(newPwd);
        return m.matches();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_btn) {
            // Hides the keyboard before dismissing so it does not stay open over the screen
            // underneath.
            IMEUtils.hideInput(passwordInput);
            dismiss();
        }else if (v.getId() == R.id.dialog_cash_password_clean) {
            // Setting empty text fires the watcher, which hides the clear icon and resets the
            // confirm background.
            passwordInput.setText("");
        }else if(v.getId() == R.id.tv_cash_tips || v.getId() == R.id.iv_cash_tips){
            dismiss();
            ACTLaunch.getInstance().openSecurityCentre(5);
        }else if (v.getId() == R.id.dialog_cash_sure) {
            String pwd = passwordInput.getText().toString();
            // Checked before the regex so an empty field gets its own message instead of the
            // format error.
            if (TextUtils.isEmpty(pwd)) {
                CommonTools.showToastMessage(context, "密码不能为空");
                return;
            }
            if(!isValidPassword(pwd)){
                CommonTools.showToastFromResource(context, R.string.applycash_pay_pwd_error_msg);
                return;
            }
            IMEUtils.hideInput(passwordInput);
            dismiss();
            // The callback runs after dismiss, so any follow-up UI it opens is not behind this
            // dialog.
            if (this.callback != null) {
                this.callback.onPassword(pwd);
            }
        }
    }

    public CashPayDialog setMoney(String money) {
        // Also clears any earlier password, so a reused dialog opens with an empty field and the
        // watcher back in its empty state.
        moneyView.setText("" + money);
        passwordInput.setText("");
        return this;
    }

    @Override
    public void show() {
        // Width and gravity are reapplied on every show, just before super.show(), so the window
        // spans the screen width at its wrap-content height.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = DpUtil.getScreenWidth(getContext());
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        super.show();
    }

    public CashPayDialog setSureText(String sureText){
        // A null or empty value leaves the layout's own button text in place.
        if(!StringUtils.isNullOrEmpty(sureText)){
            sureButton.setText(sureText);
        }
        return this;
    }

    public interface ItemPawsswordCallBack {
        void onPassword(String password);
    }

}
