/*
 * Holds recording and playback state that the SuperAudioManager$1 and $2 Runnables read through
 * static accessors.
 */
package com.obleto.im.audio;

import android.media.AudioRecord;
import android.media.AudioTrack;

public class SuperAudioManager {
    /**
     * The recording loop checks this flag on each pass, so clearing it ends recording after the
     * current read.
     */
    public boolean recording;//是否正在录音
    public AudioRecord recorder;
    public int recordBufferSize;
    public AudioTrack track;//播放流
    public int playBufferSize;


    public static boolean isRecording(SuperAudioManager recorder) {
        return recorder.recording;
    }

    public static AudioRecord getRecorder(SuperAudioManager recorder) {
        return recorder.recorder;
    }

    public static int getPlayBufferSize(SuperAudioManager track) {
        return track.playBufferSize;
    }

    public static AudioTrack getTrack(SuperAudioManager recorder) {
        return recorder.track;
    }
}
