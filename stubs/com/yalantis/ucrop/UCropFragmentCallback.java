// Stand-in for uCrop's fragment callback (com.yalantis:ucrop, the app's copy of it; not served by Maven Central):
// what the crop fragment tells its host.
package com.yalantis.ucrop;

public interface UCropFragmentCallback {
    /** The crop is being written (true) or done (false). */
    void loadingProgress(boolean showLoader);

    void onCropFinish(UCropFragment.UCropResult result);
}
