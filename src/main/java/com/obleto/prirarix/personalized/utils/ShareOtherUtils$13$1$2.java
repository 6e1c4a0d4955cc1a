/*
 * QQ share listener for the link share sent after the image upload failed. That share carries no
 * imageUrl, but errors are reported the same way as on the success path.
 */
package com.obleto.prirarix.personalized.utils;

import com.prirarix.utils.Cxt;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.obleto.prirarix.personalized.R;

class ShareOtherUtils$13$1$2 implements IUiListener {
    public final ShareOtherUtils$13$1 this$0;

    ShareOtherUtils$13$1$2(ShareOtherUtils$13$1 this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError e) {
        // The SDK's errorMessage is filled into the shared QQ link failure string.
        ShareOtherUtils.showShareError(Cxt.getStr(R.string.share_fail_qq_link, new Object[]{e.errorMessage}));
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onWarning(int i) {
    }
}
