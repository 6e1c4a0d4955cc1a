// Stand-in for the LiteAV SDK's camera recorder (the SDK is not served): with no camera on this host, the preview opens nothing, a recording fails to start and a snapshot comes back empty.
package com.tencent.ugc;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXUGCRecord {

    /** startRecord's answer when there is no camera to record from. */
    public static final int START_RECORD_ERR_NO_CAMERA = -1;

    private static TXUGCRecord instance;

    private TXRecordCommon.ITXVideoRecordListener listener;
    private final TXUGCPartsManager partsManager = new TXUGCPartsManager();

    public static synchronized TXUGCRecord getInstance(Context context) {
        if (instance == null) {
            instance = new TXUGCRecord();
        }
        return instance;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        this.listener = listener;
    }

    public int startCameraCustomPreview(TXRecordCommon.TXUGCCustomConfig config, TXCloudVideoView videoView) {
        if (listener != null) {
            listener.onRecordEvent(TXRecordCommon.EVT_CAMERA_CANNOT_USE, new Bundle());
        }
        return START_RECORD_ERR_NO_CAMERA;
    }

    public void stopCameraPreview() {
    }

    public void switchCamera(boolean isFront) {
    }

    public void setHomeOrientation(int homeOrientation) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void setAspectRatio(int aspectRatio) {
    }

    public int startRecord(String videoFilePath, String coverPath) {
        return START_RECORD_ERR_NO_CAMERA;
    }

    public void pauseRecord() {
    }

    public int stopRecord() {
        return START_RECORD_ERR_NO_CAMERA;
    }

    public void snapshot(TXRecordCommon.ITXSnapshotListener snapshotListener) {
        snapshotListener.onSnapshot(null);
    }

    public TXUGCPartsManager getPartsManager() {
        return partsManager;
    }

    public void stopBGM() {
    }

    public void release() {
        listener = null;
        instance = null;
    }
}
