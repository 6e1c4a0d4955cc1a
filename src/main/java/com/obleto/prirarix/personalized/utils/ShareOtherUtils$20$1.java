/*
 * Action handed to the live slice share card's bind. When run, it posts the thumbnail-and-send
 * step onto the content view group's queue, carrying the group, message, card and WeChat API that
 * step reads.
 */
package com.obleto.prirarix.personalized.utils;

import android.view.ViewGroup;

import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.obleto.prirarix.personalized.view.WXMiniLiveSliceShareView;

import io.reactivex.rxjava3.functions.Action;

class ShareOtherUtils$20$1 implements Action {
    public final ShareOtherUtils$20 this$0;
    public final ViewGroup group;
    public final WXMediaMessage message;
    public final WXMiniLiveSliceShareView view;
    public final IWXAPI api;

    ShareOtherUtils$20$1(ShareOtherUtils$20 this$0, ViewGroup viewGroup, WXMediaMessage wXMediaMessage, WXMiniLiveSliceShareView wXMiniLiveSliceShareView, IWXAPI iwxapi) {
        this.this$0 = this$0;
        this.group = viewGroup;
        this.message = wXMediaMessage;
        this.view = wXMiniLiveSliceShareView;
        this.api = iwxapi;
    }

    @Override
    public void run() throws Exception {
        // Posting places the rendering on the view group's UI thread queue, where view drawing is
        // allowed, whichever thread calls run.
        this.group.post(new ShareOtherUtils$20$1$1(this));
    }
}
