/*
 * Click handler for the dialog's back-to-edit action: records an area-operation tracking event for
 * the popup, then dismisses the dialog.
 */
package com.obleto.prirarix.user.activity.login.dialog;

import android.view.View;

import com.obleto.report.behavior.news.YJReportTrack;

class InviteCodeDialog$3 implements View.OnClickListener {
    public InviteCodeDialog dialog;

    @Override
    public void onClick(View v) {
        YJReportTrack.trackAreaOperation("","btn_返回修改","邀请人确认弹窗");
        dialog.dismiss();
    }
}
