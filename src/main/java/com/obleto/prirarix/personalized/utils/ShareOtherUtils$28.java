/*
 * QQ share listener that, on error, shows a generic share-failed toast and reports the SDK's error
 * message through showShareError with the QQ home failure text. Completion, cancel and warning do
 * nothing.
 */
package com.obleto.prirarix.personalized.utils;

import android.app.Activity;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.obleto.prirarix.personalized.R;

class ShareOtherUtils$28 implements IUiListener {
    /**
     * Used as the toast context in onError, so it must be set before the SDK can report an error.
     */
    public Activity activity;

    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError e) {
        CommonTools.showToastFromResource(this.activity, R.string.share_failed);
        ShareOtherUtils.showShareError(Cxt.getStr(R.string.share_fail_qq_home, new Object[]{e.errorMessage}));
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onWarning(int i) {
    }
}
