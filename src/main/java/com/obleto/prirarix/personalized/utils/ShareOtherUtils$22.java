/*
 * Bitmap callback that completes a WeChat mini-program share. Once the cover bitmap is loaded, it
 * becomes the message thumbnail and the request is sent through the api field. A null bitmap ends
 * the share with no message, and isUploadSuccess is not read.
 */
package com.obleto.prirarix.personalized.utils;

import android.graphics.Bitmap;

import com.prirarix.utils.Cxt;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.obleto.prirarix.personalized.R;

class ShareOtherUtils$22 implements ShareOtherUtils.BitMapCallBack {
    /**
     * Both fields must be set before onBitmapLoaded runs, as the method reads them without checks.
     */
    public IWXAPI api;
    public WXMediaMessage message;

    @Override
    public void onBitmapLoaded(Bitmap bitmap, boolean isUploadSuccess) {
        if (bitmap != null) {
            try {
                // The bitmap is compressed with the limit 128 into the thumbnail before the
                // request is built.
                this.message.thumbData = BitmapTools.compressSquareImage(bitmap, 128);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = ShareOtherUtils.createTransactionId("webpage");
                req.message = this.message;
                req.scene = 0;
                this.api.sendReq(req);
            } catch (Exception e) {
                // Compression or send failures show the WeChat mini-program failure text with the
                // exception message.
                e.printStackTrace();
                ShareOtherUtils.showShareError(Cxt.getStr(R.string.share_fail_wechat_mini, new Object[]{e.getMessage()}));
            }
        }
    }
}
