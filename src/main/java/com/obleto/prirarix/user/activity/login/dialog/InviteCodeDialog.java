/*
 * Invite-information dialog for phone registration that holds the host activity and confirm
 * button, which its listener classes reach through static accessors. Showing it records a
 * popup-load tracking event. If a window exists, it then centers the dialog at full screen width
 * and content height before the base show.
 */
package com.obleto.prirarix.user.activity.login.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prirarix.utils.DpUtil;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.obleto.report.behavior.news.YJReportTrack;

/**
 * 手机号注册时填写的邀请信息弹框
 */
public class InviteCodeDialog extends BaseDialog {
    public Activity activity;
    public TextView confirmButton;

    public static Activity getActivity(InviteCodeDialog dialog) {
        return dialog.activity;
    }

    public static TextView getConfirmButton(InviteCodeDialog dialog) {
        return dialog.confirmButton;
    }

    @Override
    public void show() {
        YJReportTrack.trackFloatLoadDefault("邀请人确认弹窗");
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = DpUtil.getScreenWidth(getContext());
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        super.show();
    }

    protected InviteCodeDialog() {
        // Hands null to the base constructor; activity and confirmButton stay null until assigned
        // from outside.
        super(null);
    }
}
