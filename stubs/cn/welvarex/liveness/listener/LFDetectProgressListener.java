// Stand-in for the liveness SDK's progress listener (vendor SDK, not served): what the detector reports as a check runs.
package cn.welvarex.liveness.listener;

import cn.welvarex.liveness.bean.LFLivenessHackResult;
import cn.welvarex.liveness.bean.LFLivenessImageResult;
import cn.welvarex.liveness.enums.LFLivenessDetectorError;
import cn.welvarex.liveness.enums.LFLivenessMotion;

public interface LFDetectProgressListener {
    void detectStart(LFLivenessMotion motion);

    void detectSuccess(LFLivenessMotion motion, float faceArea);

    void detectFail(LFLivenessMotion motion, LFLivenessDetectorError error, float faceArea);

    void detectInterrupt(int reason);

    void detectTimeout();

    void livenessFinishAndStartHackRequest(LFLivenessImageResult[] images);

    void hackLiveSuccess(LFLivenessImageResult[] images, LFLivenessHackResult result);

    void hackLiveFail(LFLivenessImageResult[] images, String status);
}
