// Stand-in for GSYVideoPlayer's GSYVideoProgressListener (com.shuyu.gsyvideoplayer is not on Maven Central): a player reports its play position.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    /** progress and secProgress are percents (played, buffered); positions are in ms. */
    void onProgress(long progress, long secProgress, long currentPosition, long duration);
}
