/*
 * Permission callback that starts a QQ share once the activity's permission check reports back. It
 * passes the bitmap and the share's media type and isLuckySchool flag to saveShareImageForQQ. The
 * FileCallBack ShareOtherUtils$13$1 then completes the share using the Bundle, Tencent instance
 * and activity stored here.
 */
package com.obleto.prirarix.personalized.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.tauth.Tencent;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.personalized.bo.ShareBo;

class ShareOtherUtils$13 implements BaseYJActivity.CheckPermListener {
    public final Bitmap bitmap;
    public final ShareBo shareBo;
    /**
     * Shared mutable state: ShareOtherUtils$13$1 adds keys to this Bundle before it is sent.
     */
    public final Bundle params;
    public final Tencent tencent;
    public final Activity activity;

    ShareOtherUtils$13(Bitmap bitmap, ShareBo shareBo, Bundle bundle, Tencent tencent, Activity activity) {
        this.bitmap = bitmap;
        this.shareBo = shareBo;
        this.params = bundle;
        this.tencent = tencent;
        this.activity = activity;
    }

    @Override
    public void superPermission(boolean isCallBackPath) {
        // Only the callback path continues; with false nothing is saved or shared.
        if (isCallBackPath) {
            ShareOtherUtils.saveShareImageForQQ(this.bitmap, this.shareBo.getMediaType(), new ShareOtherUtils$13$1(this), this.shareBo.isLuckySchool());
        }
    }
}
