// Stand-in for GSYVideoPlayer's IjkPlayerManager (com.shuyu.gsyvideoplayer is not on Maven Central): keeps the log level the native player would use.
package com.shuyu.gsyvideoplayer.player;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkPlayerManager {
    private static int logLevel = IjkMediaPlayer.IJK_LOG_DEFAULT;

    public static int getLogLevel() {
        return logLevel;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
