// Stand-in for the LiteAV SDK's camera recorder (the SDK is not served): with no camera on this host, the preview opens nothing, a recording fails to start and a snapshot comes back empty.
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXUGCRecord {

    /** startRecord's answer when there is no camera to record from. */
    public static final int START_RECORD_ERR_NO_CAMERA = -1;

    private static TXUGCRecord instance;

    private TXRecordCommon.ITXVideoRecordListener listener;
    private final TXUGCPartsManager partsManager = new TXUGCPartsManager();
    private String bgmPath;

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

    public void resumeRecord() {
    }

    public void setRecordSpeed(int recordSpeed) {
    }

    public void setMute(boolean mute) {
    }

    public void setMicVolume(float volume) {
    }

    public void setVideoRenderMode(int renderMode) {
    }

    public void setSpecialRatio(float ratio) {
    }

    public void setFilter(Bitmap leftFilter, float leftIntensity, Bitmap rightFilter, float rightIntensity, float leftRatio) {
    }

    public void setFocusPosition(float eventX, float eventY) {
    }

    /** Without a camera there is no torch; the answer is that it did not switch. */
    public boolean toggleTorch(boolean enable) {
        return false;
    }

    /** Without a camera there is nothing to zoom: the largest zoom is 0. */
    public int getMaxZoom() {
        return 0;
    }

    public boolean setZoom(int value) {
        return false;
    }

    public void setVoiceChangerType(int voiceChangerType) {
    }

    public void setReverb(int reverbType) {
    }

    /** Sets the background music file; its length in milliseconds, 0 when there is none. */
    public int setBGM(String path) {
        bgmPath = path;
        return getMusicDuration(path);
    }

    /** The length of a music file in milliseconds, read from the file; 0 when it cannot be read. */
    public int getMusicDuration(String path) {
        if (path == null) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Music plays only along a recording, so with no camera nothing plays. */
    public boolean playBGMFromTime(int startTime, int endTime) {
        return false;
    }

    public void pauseBGM() {
    }

    public void setBGMVolume(float volume) {
    }

    public void release() {
        listener = null;
        instance = null;
    }
}
