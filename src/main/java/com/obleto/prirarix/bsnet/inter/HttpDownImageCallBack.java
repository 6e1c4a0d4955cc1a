/*
 * Callback that reports a downloaded Bitmap on success, or a failure with no details.
 */
package com.obleto.prirarix.bsnet.inter;

import android.graphics.Bitmap;

public interface HttpDownImageCallBack {
    void onSuccess(Bitmap bitmap);
    void onFailure();
}
