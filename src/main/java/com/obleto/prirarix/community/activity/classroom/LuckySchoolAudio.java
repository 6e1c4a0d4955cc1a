package com.obleto.prirarix.community.activity.classroom;

/**
 * 音频相关接口
 */
public interface LuckySchoolAudio{
    /**
     * 音频是否在播放
     * @return true 在播放 false no play
     */
    boolean isAudioPlaying();

    /**
     * 停止音频
     * @param isFinishPage true 同时关闭页面
     */
    void stopAudio(boolean isFinishPage);

    /**
     * Finishes the page directly, bypassing the leave dialog.
     */
    void finishPage();
}
