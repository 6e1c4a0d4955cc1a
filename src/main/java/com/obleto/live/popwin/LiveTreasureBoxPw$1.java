/*
 * Countdown that drives the prize box of LiveTreasureBoxPw: each tick rewrites the box_hint text
 * with the seconds left, and when time runs out it dismisses the popup.
 */
package com.obleto.live.popwin;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.prirarix.yunjicore.utils.ShowUtils;
import com.obleto.found.R;

class LiveTreasureBoxPw$1 extends CountDownTimer {
    public final /* synthetic */ LiveTreasureBoxPw val$pw;

    public final /* synthetic */ View val$prizeView;

    public LiveTreasureBoxPw$1(LiveTreasureBoxPw paramLiveTreasureBoxPw, long paramLong1, long paramLong2, View paramView) {
        super(paramLong1, paramLong2);
        this.val$pw = paramLiveTreasureBoxPw;
        this.val$prizeView = paramView;
    }

    public void onFinish() {
        this.val$pw.dismiss();
    }

    public void onTick(long paramLong) {
        if (this.val$prizeView != null) {
            // Whole seconds are rounded up, so just under 6000 ms left gives 1 + 5 = 6 and 999 ms
            // gives 1 + 0 = 1; a non-negative remainder never shows 0.
            long l = 1L + paramLong / 1000L;
            ((TextView)this.val$prizeView.findViewById(R.id.box_hint)).setText(
                    ShowUtils.getFormattedString(this.val$pw.mActivity, R.string.yj_live_box_prize_time, String.valueOf(l)));
        }
    }
}
