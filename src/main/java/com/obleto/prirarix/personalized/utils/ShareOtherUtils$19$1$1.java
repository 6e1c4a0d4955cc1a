/*
 * Posted task that renders the live share card into a thumbnail, sends the mini-program message to
 * WeChat and then detaches the card from the content view.
 */
package com.obleto.prirarix.personalized.utils;

import com.prirarix.yunjicore.utils.CommonTools;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

class ShareOtherUtils$19$1$1 implements Runnable {
    public final ShareOtherUtils$19$1 this$0;

    ShareOtherUtils$19$1$1(ShareOtherUtils$19$1 this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        // The card is drawn at 212 by 170 dp, converted to pixels, then compressed with the limit
        // 128 into the message thumbnail.
        this.this$0.message.thumbData = BitmapTools.compressToBytes(BitmapTools.viewToBitmapSized(this.this$0.view,
                CommonTools.dpToPx(212), CommonTools.dpToPx(170), true), 128);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ShareOtherUtils.createTransactionId("webpage");
        req.message = this.this$0.message;
        req.scene = 0;
        this.this$0.api.sendReq(req);
        // Removal comes last, so the card stays attached while it is rendered; it was added by
        // ShareOtherUtils$19 only for this snapshot.
        this.this$0.group.removeView(this.this$0.view);
    }
}
