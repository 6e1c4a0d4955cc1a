/*
 * Image-load listener that writes the loaded bitmap to filePath and then shares it through
 * ShareOtherUtils$23$1 with the stored context and QQ listener. A null bitmap stops the flow and
 * shows the image-download failure, wrapped in the WeChat image share failure text.
 */
package com.obleto.prirarix.personalized.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.tencent.tauth.IUiListener;
import com.obleto.prirarix.personalized.R;

class ShareOtherUtils$23 implements ImageLoaderUtils.OnLoadBitmapListener {
    public final String filePath;
    public final Context context;
    public final IUiListener listener;

    ShareOtherUtils$23(String str, Context context, IUiListener iUiListener) {
        this.filePath = str;
        this.context = context;
        this.listener = iUiListener;
    }

    @Override
    public void onLoad(Bitmap bitmap) {
        // A failed load yields null here, and no encoding or share is attempted.
        if (bitmap == null) {
            ShareOtherUtils.showShareError(Cxt.getStr(R.string.share_fail_wechat_img, new Object[]{Cxt.getStr(R.string.share_fail_down_img_error)}));
        } else {
            // The encode stream is subscribed here with no scheduler change, so it runs where
            // encodeBitmapToFile schedules it.
            com.prirarix.yunjicore.utils.ImageUtils.encodeBitmapToFile(bitmap, this.filePath, false).subscribe(new ShareOtherUtils$23$1(this, bitmap));
        }
    }
}
