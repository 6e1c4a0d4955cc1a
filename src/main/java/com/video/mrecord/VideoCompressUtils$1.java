/*
 * Adapts a TXVideoEditer generate callback to OnVideoGenerateListener: retCode 0 reports success
 * and any other code reports failure with its message.
 */
package com.video.mrecord;

import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

class VideoCompressUtils$1 implements TXVideoEditer.TXVideoGenerateListener {
    public VideoCompressUtils.OnVideoGenerateListener listener;
    public TXVideoEditer videoEditer;

    @Override
    public void onGenerateProgress(float progress) {

    }

    @Override
    public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
        if (listener != null) {
            if (result.retCode == 0) {
                listener.onGenerateSuccess();
            } else {
                listener.onGenerateFailed(result.descMsg);
            }
        }
        // Runs whether or not a listener is set, so the editor is detached and released after
        // every completed generation.
        if (videoEditer != null) {
            videoEditer.setVideoGenerateListener(null);
            videoEditer.release();
        }
    }
}
