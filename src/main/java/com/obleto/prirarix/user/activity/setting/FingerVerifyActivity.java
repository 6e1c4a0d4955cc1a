/*
 * Runs a fingerprint check as soon as the screen's views are set up, and lets the user retry,
 * cancel or read a help dialog. initView reads the optional fromType extra to choose the title,
 * then creates the FidoAuthManager before calling startFingerAuth, which needs that manager to be
 * non-null. The callback treats the exact string "success" as a pass: it shows a success toast,
 * sets the static ACT_AccountSecurity.isRefresh flag and closes the screen. Any other message is
 * shown as a toast, and on failure the screen closes only when fromType is 1.
 */
package com.obleto.prirarix.user.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.personalized.auth.FidoAuthManager;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.R2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@Route(path = "/yjuser/finger_verify")
public class FingerVerifyActivity extends BaseActivity {
    @BindView(R2.id.tvFingerAuth)TextView mTvFingerAuth;
    @BindView(R2.id.tvTitle)TextView mTvTitle;
    /**
     * Defaults to 0; the value 1 switches the title and makes a failed check close the screen.
     */
    private int fromType;
    private FidoAuthManager authManager;//指纹验证管理类

    /**
     * Passes no fromType extra, so the screen opens in the default mode with fromType 0.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, FingerVerifyActivity.class));
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_finger_verify;
    }

    @Override
    public void initView() {
        int resTitle = R.string.yj_user_finger_auth3;
        if (getIntent() != null) {
            fromType = getIntent().getIntExtra("fromType", 0);
            if (fromType == 1) {
                resTitle = R.string.yj_user_finger_auth2;
            }
        }
        mTvTitle.setText(resTitle);
        authManager = new FidoAuthManager(this);
        mTvFingerAuth.setBackground(new ShapeBuilder().solidColor(R.color.F10D3B).radius(27.0F).build());
        //直接发起指纹验证
        startFingerAuth();
    }

    @OnClick({R2.id.tvCancel, R2.id.tvFingerAuth, R2.id.ivTip})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvCancel) {
            finish();
        } else if (id == R.id.tvFingerAuth) {
            // Skips the retry when PhoneUtils reports a fast double click, so repeated taps don't
            // start several checks.
            if (!PhoneUtils.isFastDoubleClick()) {
                startFingerAuth();
            }
        }else if (id == R.id.ivTip){
            new YJDialog(this, getString(R.string.finger_dialog_tip), getString(R.string.setting_finger), getString(R.string.yj_user_i_see), null).setStyle(YJDialog.Style.Style5).show();
        }
    }

    /**
     * 发起指纹验证，获取验证结果
     */
    private void startFingerAuth() {
        //直接发起指纹验证
        authManager.openAuthentication("auth", new Function1<String, Unit>() {
            @Override
            public Unit invoke(final String errMsg) {
                String message = errMsg;
                // A null or empty result is replaced by the network-error text, so it takes the
                // failure branch and is shown to the user.
                if (message == null || message.isEmpty()) {
                    message = getString(R.string.network_error);
                }
                if ("success".equals(message)) {
                    CommonTools.showGlobalToastFromResourceId(R.string.yj_user_operate_success);
                    ACT_AccountSecurity.isRefresh = true;
                    finish();
                } else {
                    CommonTools.showGlobalToastMessage(message);
                    if (fromType == 1) {
                        finish();
                    }
                }
                return Unit.INSTANCE;
            }
        });
    }

}
