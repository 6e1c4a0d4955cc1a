/*
 * Confirm click handler for the invite dialog: dismisses it, records a confirm tracking event,
 * then opens ACT_RegisterWebview through launchRandom with url in the dialog's activity.
 */
package com.obleto.prirarix.user.activity.login.dialog;

import android.view.View;

import com.obleto.prirarix.user.activity.login.ACT_RegisterWebview;
import com.obleto.report.behavior.news.YJReportTrack;

class InviteCodeDialog$2 implements View.OnClickListener {
    public String url;
    public InviteCodeDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        YJReportTrack.trackAreaOperation("","btn_确认", "邀请人确认弹窗");
        ACT_RegisterWebview.launchRandom(InviteCodeDialog.getActivity(dialog), url,false);
    }
}
