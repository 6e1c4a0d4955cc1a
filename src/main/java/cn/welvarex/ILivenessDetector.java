/*
 * Contract for a liveness detector: motions, the enabled state and a progress listener are set on
 * it, start begins detection, and detect takes two frames per call.
 */
package cn.welvarex;

import cn.welvarex.liveness.bean.FrameImage;
import cn.welvarex.liveness.enums.LFLivenessMotion;
import cn.welvarex.liveness.listener.LFDetectProgressListener;

import java.util.ArrayList;

public interface ILivenessDetector {
    void start();

    void detect(FrameImage top, FrameImage left);

    void setProgressListener(LFDetectProgressListener listener);

    void setMotions(ArrayList<LFLivenessMotion> motions);

    void setEnabled(boolean enabled);
}
