/*
 * Handles the result of downloading an image for the register page. A received bitmap is saved
 * through ImageUtils, which reports back through the activity's handler. A null bitmap or a failed
 * download shows a save-failed toast, using only the activity's static accessors.
 */
package com.obleto.prirarix.user.activity.login;

import android.graphics.Bitmap;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.ImageUtils;
import com.obleto.prirarix.bsnet.inter.HttpDownImageCallBack;
import com.obleto.prirarix.user.R;

class ACT_RegisterWebview$3 implements HttpDownImageCallBack {
    @Override
    public void onSuccess(Bitmap bitmap) {
        // A success call can still carry no bitmap, so null is treated the same as a failure.
        if(bitmap !=null) {
            ImageUtils.saveImageWithMessage(ACT_RegisterWebview.getImageContext(activity), bitmap, true, ACT_RegisterWebview.getHandler(activity));
        }else {
            CommonTools.showToastNow(ACT_RegisterWebview.getCallbackActivity(activity), ACT_RegisterWebview.getCallbackResourceActivity(activity).getString(R.string.save_image_fail));
        }
    }

    @Override
    public void onFailure() {
        CommonTools.showToastNow(ACT_RegisterWebview.getFailureActivity(activity), ACT_RegisterWebview.getFailureResourceActivity(activity).getString(R.string.save_image_fail));
    }

    public ACT_RegisterWebview activity;

    ACT_RegisterWebview$3( ACT_RegisterWebview target ) {
        this.activity = target;
    }
}
