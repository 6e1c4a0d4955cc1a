package com.obleto.prirarix.item.widget.video;

/**
 * 视频播放器接口
 *
 */
public interface IVideoPlayer {

    void setVideoPath(String videoContentPath);

    /**
     * ObleToControlView calls start() only from the idle state, and restart() from paused, prepared,
     * completed or error (its retry). So the is* queries below must reflect the state at the moment they are called.
     */
    void start();

    /**
     * 开始播放
     */
    void start(int position);

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 设置音量 0 无 1 有
     */
    void setVolume(int volume);

    /**
     * seek to
     */
    void seekTo(int position);

    /**
     * Restart播放
     */
    void restart();

    /**
     * 释放
     */
    void release();

    /**
     * 获取video网络加载进度
     *
     * @return 网络加载进度
     */
    int getBufferPercentage();

    /**
     * 获取Video总时长
     *
     * @return 总时长
     */
    long getDuration();

    /**
     * 获取video当前进度
     *
     * @return video当前进度
     */
    long getCurrentPosition();

    /**
     * 是否处于播放状态
     *
     * @return 真/假
     */
    boolean isPlaying();

    /**
     * 是否处于视频加载等待状态
     *
     * @return 真/假
     */
    boolean isBufferingPlaying();

    /**
     * 是否处于视频暂停等待状态
     *
     * @return 真/假
     */
    boolean isBufferingPaused();

    /**
     * 是否处于视频暂停状态
     *
     * @return 真/假
     */
    boolean isPaused();

    /**
     * 是否处于准备完成状态
     *
     * @return 真/假
     */
    boolean isPrepared();

    /**
     * 是否处于空闲状态
     *
     * @return 真/假
     */
    boolean isIdle();

    /**
     * 是否处于出错状态
     *
     * @return 真/假
     */
    boolean isError();

    /**
     * 是否出于完成状态
     *
     * @return 真/假
     */
    boolean isCompleted();

    /**
     * 是否处于全屏状态
     *
     * @return 真/假
     */
    boolean isFullScreen();

    /**
     * 开启全屏模式
     */
    void enterFullScreen();

    /**
     * 关闭全屏模式
     *
     * @return 真/假
     */
    boolean exitFullScreen();

    void fullScreenChange(int mode);

    void releasePlayer();

}
