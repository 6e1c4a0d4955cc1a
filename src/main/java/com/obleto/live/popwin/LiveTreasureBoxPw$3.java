/*
 * Click handler for the welcome box's next button that only dismisses the popup, leaving
 * nextClicked and the outside click listener untouched.
 */
package com.obleto.live.popwin;

import io.reactivex.rxjava3.functions.Consumer;

class LiveTreasureBoxPw$3 implements Consumer {
    public final /* synthetic */ LiveTreasureBoxPw val$pw;

    public LiveTreasureBoxPw$3(LiveTreasureBoxPw paramLiveTreasureBoxPw) {
        this.val$pw = paramLiveTreasureBoxPw;
    }

    public void accept(Object paramObject) throws Exception {
        this.val$pw.dismiss();
    }
}
