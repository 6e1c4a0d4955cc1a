/*
 * Declares the callback that reports whether video generation succeeded or failed.
 */
package com.video.mrecord;

/**
 * 视频压缩工具类
 **/
public class VideoCompressUtils {
    //视频合成接口
    public interface OnVideoGenerateListener {
        void onGenerateSuccess();

        void onGenerateFailed(String msg);
    }
}
