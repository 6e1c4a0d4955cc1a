/*
 * Receives the result of saving the share image for QQ, then sends the QQ share with the Bundle,
 * Tencent instance and activity held by ShareOtherUtils$13. Both branches change that same Bundle
 * and pass their own error listener.
 */
package com.obleto.prirarix.personalized.utils;

import com.prirarix.utils.Cxt;
import com.obleto.prirarix.personalized.R;

class ShareOtherUtils$13$1 implements ShareOtherUtils.FileCallBack {
    public final ShareOtherUtils$13 this$0;

    ShareOtherUtils$13$1(ShareOtherUtils$13 this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onSuccess(String fileUrl) {
        // The returned URL becomes the share image. onFailure skips this key, so a failed upload
        // still shares, only without an image.
        this.this$0.params.putString("imageUrl", fileUrl);
        this.this$0.params.putString("appName", Cxt.getStr(R.string.app_name));
        this.this$0.params.putInt("cflag", 2);
        this.this$0.params.putInt("req_type", 1);
        this.this$0.tencent.shareToQQ(this.this$0.activity, this.this$0.params, new ShareOtherUtils$13$1$1(this));
    }

    @Override
    public void onFailure() {
        // The same app name and numeric flags as the success branch are set, so the two paths
        // differ only in imageUrl and listener.
        this.this$0.params.putString("appName", Cxt.getStr(R.string.app_name));
        this.this$0.params.putInt("cflag", 2);
        this.this$0.params.putInt("req_type", 1);
        this.this$0.tencent.shareToQQ(this.this$0.activity, this.this$0.params, new ShareOtherUtils$13$1$2(this));
    }
}
