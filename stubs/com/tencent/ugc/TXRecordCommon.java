// Stand-in for the LiteAV SDK's recording types (the SDK is not served): the config, result and listeners the recorder uses.
package com.tencent.ugc;

import android.graphics.Bitmap;
import android.os.Bundle;

public class TXRecordCommon {

    /** Event sent when the camera cannot be opened. */
    public static final int EVT_CAMERA_CANNOT_USE = 3;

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
