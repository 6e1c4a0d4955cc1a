// Stand-in for the Ximalaya open SDK's player listener (not served by Maven Central).
package com.ximalaya.ting.android.opensdk.player.service;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;

public interface IXmPlayerStatusListener {

    void onPlayStart();

    void onPlayPause();

    void onPlayStop();

    void onSoundPlayComplete();

    void onSoundPrepared();

    void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel);

    void onBufferingStart();

    void onBufferingStop();

    void onBufferProgress(int percent);

    /** Milliseconds. */
    void onPlayProgress(int currPos, int duration);

    boolean onError(XmPlayerException exception);
}
