// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer is not on Maven Central): the one shared player (options, mute, which view plays, play/pause); it decodes nothing, so a prepared video has no size and no cache.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.io.File;
import java.util.List;

public class GSYVideoManager {
    private static GSYVideoManager videoManager;

    protected List<VideoOptionModel> optionModelList;
    protected boolean needMute = false;
    private GSYMediaPlayerListener listener;
    private String playUrl;
    private boolean playing;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    public List<VideoOptionModel> getOptionModelList() {
        return optionModelList;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    public GSYMediaPlayerListener listener() {
        return listener;
    }

    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    /** Opens the url; the listener hears onPrepared once the main thread is free. */
    public void prepare(String url) {
        playUrl = url;
        playing = false;
        final GSYMediaPlayerListener preparing = listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (preparing != null && preparing == listener) {
                    preparing.onPrepared();
                }
            }
        });
    }

    public void start() {
        if (playUrl != null) {
            playing = true;
        }
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void releaseMediaPlayer() {
        playing = false;
        playUrl = null;
    }

    public int getCurrentVideoWidth() {
        return 0;
    }

    public int getCurrentVideoHeight() {
        return 0;
    }

    public long getCurrentPosition() {
        return 0;
    }

    public long getDuration() {
        return 0;
    }

    /** Whether the url is already in the cache folder; nothing is cached here. */
    public boolean cachePreview(Context context, File cacheDir, String url) {
        return false;
    }

    public boolean isCacheFile() {
        return false;
    }

    public static void onPause() {
        if (instance().listener() != null) {
            instance().listener().onVideoPause();
        }
    }

    public static void onResume() {
        if (instance().listener() != null) {
            instance().listener().onVideoResume();
        }
    }

    /** Resumes the playing view; with seek it goes back to where it was paused. */
    public static void onResume(boolean seek) {
        if (instance().listener() != null) {
            instance().listener().onVideoResume(seek);
        }
    }

    public static void releaseAllVideos() {
        if (instance().listener() != null) {
            instance().listener().onCompletion();
        }
        instance().releaseMediaPlayer();
    }

    public static boolean backFromWindowFull(Context context) {
        if (instance().listener() != null) {
            instance().listener().onBackFullscreen();
            return true;
        }
        return false;
    }
}
