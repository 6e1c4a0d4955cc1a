// Stand-in for the LiteAV SDK's recording types (the SDK is not served): the config, result and listeners the recorder uses.
package com.tencent.ugc;

import android.graphics.Bitmap;
import android.os.Bundle;

public class TXRecordCommon {

    /** startRecord's answer when recording has started. */
    public static final int START_RECORD_OK = 0;

    /** Event sent when the camera cannot be opened. */
    public static final int EVT_CAMERA_CANNOT_USE = 3;
    /** Event sent when the microphone cannot be opened. */
    public static final int EVT_MIC_CANNOT_USE = 4;
    /** Event sent when a recording is paused. */
    public static final int EVT_ID_PAUSE = 5;

    /** Aspect ratios of the recorded picture. */
    public static final int VIDEO_ASPECT_RATIO_9_16 = 0;
    public static final int VIDEO_ASPECT_RATIO_3_4 = 1;
    public static final int VIDEO_ASPECT_RATIO_1_1 = 2;

    /** Recording speeds, slowest to fastest. */
    public static final int RECORD_SPEED_SLOWEST = 0;
    public static final int RECORD_SPEED_SLOW = 1;
    public static final int RECORD_SPEED_NORMAL = 2;
    public static final int RECORD_SPEED_FAST = 3;
    public static final int RECORD_SPEED_FASTEST = 4;

    public static class TXUGCCustomConfig {
        public int videoResolution;
        public int videoBitrate;
        public int videoFps;
        public int minDuration;
        public int maxDuration;
        public boolean isFront;
        public boolean touchFocus;
        public boolean needEdit;
    }

    public static class TXRecordResult {
        public int retCode;
        public String descMsg;
        public String videoPath;
        public String coverPath;
    }

    public interface ITXVideoRecordListener {
        void onRecordEvent(int event, Bundle param);

        void onRecordProgress(long milliSecond);

        void onRecordComplete(TXRecordResult result);
    }

    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bmp);
    }
}
