/*
 * Builds a dialog that asks for a payment password and hands the trimmed entry to a consumer the
 * caller supplies. Callers chain setConfirmListener and setForgetListener on the Builder and then
 * call create(). create() inflates the layout, looks up the views, wires the click handlers and
 * the text watcher, and returns the dialog. Listeners set after create() are never attached,
 * because create() checks them only once. The click handlers and the watcher all share the
 * Builder's view fields and its pwdVisible flag, and calling create() again rebinds those fields
 * to the new layout.
 */
package com.obleto.prirarix.order.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.order.R;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 设置支付密码弹窗
 */
public class YxhSetPayPwdDialog extends BaseDialog {

    public YxhSetPayPwdDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Collects the listeners, and create() then builds and wires the dialog; the view fields stay
     * null until create() fills them.
     */
    public static class Builder {
        private Context context;
        private ImageView closeView;//关闭按钮
        private EditText pwdEdit;//密码输入框
        private ImageView delView;//密码删除按钮
        private ImageView eyeView;//密码可见按钮
        private TextView sureView;//确认按钮
        private TextView setPwdView;//忘记密码

        private Consumer confirmListener;//确认监听
        private Consumer forgetListener;//忘记密码

        private Boolean cancelable = false;//点击空白地方窗口不消失
        private boolean pwdVisible = false;//为 true 时密码当前被隐藏

        public Builder(Context context) {
            this.context = context;
        }

        public YxhSetPayPwdDialog create() {
            final YxhSetPayPwdDialog dialog = new YxhSetPayPwdDialog(context,R.style.dialog);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.yj_order_yxhpay_verify_dialog, null);
            closeView = layout.findViewById(R.id.paychoice_yxh_close);
            pwdEdit = layout.findViewById(R.id.yxh_pwd_edit);
            delView = layout.findViewById(R.id.yxh_pwd_del_img);
            eyeView = layout.findViewById(R.id.yxh_pwd_eye_img);
            sureView = layout.findViewById(R.id.yxh_tv_sure);
            setPwdView = layout.findViewById(R.id.yxh_setpwd_tv);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // The confirm handler is attached only if a listener was set before create(); without
            // one, tapping confirm does nothing here.
            if (confirmListener != null) {
                CommonTools.setClickListenerWithId(sureView, 3, new Consumer() {
                    @Override
                    public void accept(Object o) throws Throwable {
                        // The text is trimmed both before the emptiness check and when it is
                        // passed on, so input of only spaces is ignored and " 1234 " reaches the
                        // listener as "1234".
                        if (pwdEdit != null && StringUtils.isNotEmptyObject(pwdEdit.getText().toString().trim())) {
                            confirmListener.accept(pwdEdit.getText().toString().trim());
                        }
                    }
                });
            }
            if (forgetListener != null) {
                CommonTools.setClickListenerWithId(setPwdView, 3, new Consumer() {
                    @Override
                    public void accept(Object o) throws Throwable {
                        // The forget listener always receives Boolean true, which carries no data
                        // beyond the tap itself.
                        forgetListener.accept(true);
                    }
                });
            }

            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            delView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the Editable fires afterTextChanged below with length 0, which
                    // hides this button and resets the confirm background.
                    pwdEdit.getText().clear();
                }
            });

            eyeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pwdVisible starts false, so the first tap masks the text and sets the flag;
                    // while the flag is true the next tap shows plain text and clears it.
                    if (pwdVisible) {
                        pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        eyeView.setImageResource(R.drawable.yxh_pwd_eye_open);
                        pwdVisible = false;
                    } else {
                        pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        eyeView.setImageResource(R.drawable.yxh_pwd_eye_close);
                        pwdVisible = true;
                    }
                    // Puts the cursor after the last character once the display mode has switched;
                    // skipped when the field is empty.
                    if (StringUtils.isNotEmptyObject(pwdEdit.getText())) {
                        pwdEdit.setSelection(pwdEdit.getText().length());
                    }
                }
            });

            pwdEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any non-empty text, even only spaces, shows the delete button and switches
                    // the confirm background, although confirm still ignores input that is only
                    // spaces.
                    if (s.length() > 0) {
                        delView.setVisibility(View.VISIBLE);
                        sureView.setBackgroundResource(R.drawable.yj_order_oval_bg_ee2532);
                    } else {
                        delView.setVisibility(View.GONE);
                        sureView.setBackgroundResource(R.drawable.yj_order_oval_bg_eeeeee);
                    }
                }
            });

            // With cancelable false, neither the back key nor a touch outside dismisses the
            // dialog.
            dialog.setCancelable(cancelable);
            dialog.setContentView(layout);
            // 设置window属性
            Window window = dialog.getWindow();
            // getWindow() may return null, so the gravity is set only when a window exists.
            if (window != null) {
                window.setGravity(17);
            }

            return dialog;
        }

        /**
         * Must be called before create(); the consumer receives the trimmed password as a String.
         */
        public Builder setConfirmListener(Consumer confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        /**
         * Must be called before create(); the consumer receives Boolean true on each tap of the
         * forget-password text.
         */
        public Builder setForgetListener(Consumer forgetListener) {
            this.forgetListener =forgetListener;
            return this;
        }
    }
}
