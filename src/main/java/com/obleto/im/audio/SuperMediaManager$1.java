package com.obleto.im.audio;

import android.media.MediaPlayer;

/**
 * Resets the player once playback completes.
 */
class SuperMediaManager$1 implements MediaPlayer.OnCompletionListener {
    SuperMediaManager$1() {
    }

    public void onCompletion(MediaPlayer player) {
        // Returns the player to idle, so it needs a new source and prepare before reuse.
        player.reset();
    }
}
