/*
 * Countdown listener for the invite dialog's confirm button. While the timer runs it keeps the
 * button gray with a seconds label. When the timer finishes it enables the button, turns it red
 * and restores the confirm text.
 */
package com.obleto.prirarix.user.activity.login.dialog;

import com.prirarix.yunjicore.utils.YJCountDownTimer;
import com.obleto.prirarix.user.R;

class InviteCodeDialog$1 implements YJCountDownTimer.OnCountDownListener {
    public InviteCodeDialog dialog;

    @Override
    public void onFinish() {
        InviteCodeDialog.getConfirmButton(dialog).setEnabled(true);
        InviteCodeDialog.getConfirmButton(dialog).setBackground(InviteCodeDialog.getActivity(dialog).getResources().getDrawable(R.drawable.shape_round_red_bg_4dp));
        InviteCodeDialog.getConfirmButton(dialog).setText(InviteCodeDialog.getActivity(dialog).getResources().getString(R.string.add_topic_affirm));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        InviteCodeDialog.getConfirmButton(dialog).setBackground(InviteCodeDialog.getActivity(dialog).getResources().getDrawable(R.drawable.shape_round_gray_bg_4dp));
        // Integer division drops the fraction, so 4300 ms remaining shows 4s.
        String content = "确认（" + millisUntilFinished / 1000 + "s）";
        InviteCodeDialog.getConfirmButton(dialog).setText(content);
    }
}
