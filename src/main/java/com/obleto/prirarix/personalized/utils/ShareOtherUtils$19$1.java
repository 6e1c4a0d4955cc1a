/*
 * Action handed to the live share card's bindShare. When run, it posts the thumbnail-and-send step
 * onto the content view group's queue, carrying the group, message, card and WeChat API that step
 * reads.
 */
package com.obleto.prirarix.personalized.utils;

import android.view.ViewGroup;

import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.obleto.prirarix.personalized.view.WXMiniLiveShareView;

import io.reactivex.rxjava3.functions.Action;

class ShareOtherUtils$19$1 implements Action {
    public final ShareOtherUtils$19 this$0;
    public final ViewGroup group;
    public final WXMediaMessage message;
    public final WXMiniLiveShareView view;
    public final IWXAPI api;

    ShareOtherUtils$19$1(ShareOtherUtils$19 this$0, ViewGroup viewGroup, WXMediaMessage wXMediaMessage, WXMiniLiveShareView wXMiniLiveShareView, IWXAPI iwxapi) {
        this.this$0 = this$0;
        this.group = viewGroup;
        this.message = wXMediaMessage;
        this.view = wXMiniLiveShareView;
        this.api = iwxapi;
    }

    @Override
    public void run() throws Exception {
        // Posting places the rendering on the view group's UI thread queue, where view drawing is
        // allowed, whichever thread calls run.
        this.group.post(new ShareOtherUtils$19$1$1(this));
    }
}
