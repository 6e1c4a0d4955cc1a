/*
 * Click handler for the prize box's next button: it sets the shared nextClicked flag and opens the
 * coupon list for the popup's activity. It then passes the click object on to any listener set
 * with setClickListener, and finally dismisses the popup.
 */
package com.obleto.live.popwin;

import com.obleto.prirarix.personalized.comm.ActMarketLaunch;

import io.reactivex.rxjava3.functions.Consumer;

class LiveTreasureBoxPw$2 implements Consumer {
    public final /* synthetic */ LiveTreasureBoxPw val$pw;

    public LiveTreasureBoxPw$2(LiveTreasureBoxPw paramLiveTreasureBoxPw) {
        this.val$pw = paramLiveTreasureBoxPw;
    }

    public void accept(Object paramObject) throws Throwable {
        LiveTreasureBoxPw.nextClicked = true;
        ActMarketLaunch.getInstance().openCouponListForResult(this.val$pw.mActivity, 9900);
        if (LiveTreasureBoxPw.getClickListener(this.val$pw) != null)
            LiveTreasureBoxPw.getClickListener(this.val$pw).accept(paramObject);
        this.val$pw.dismiss();
    }
}
