/*
 * Wraps a MediaPlayer in a TextureView so a video plays onto the view's own surface. The player's
 * state is tracked in the integer status and the caller's requested state in targetState. A path
 * or Uri is stored and opened only once the surface texture exists: onSurfaceTextureAvailable
 * calls reopenVideo, and openVideo starts asynchronous preparation. The internal listeners update
 * status and forward each event to the caller's listener, and onPrepared either starts playback or
 * reports preparation, depending on targetState. The control methods check status before touching
 * the player, and a failing pause, start or stop reprepares the current uri.
 */
package com.video.mrecord;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

public class RecVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    public interface OnPlayStateListener {
        void onPlayStateChanged(boolean isPlaying);
    }

    public MediaPlayer mediaPlayer = null;
    public SurfaceTexture surfaceTexture = null;
    /**
     * Player state as set by this class: 0 after init, 1 once prepareAsync is issued, 2 when
     * prepared, 3 after start, 4 after pause, 5 on completion, stop or release, and -1 after an
     * error.
     */
    public int status = 0;
    public int videoWidth;
    public int videoHeight;
    public Uri uri;
    public int duration;
    /**
     * State the caller last asked for: 2 from setVideoPath or reopenVideo, 3 from start, 4 from
     * pause, 5 from stop or release. onPrepared reads it to decide whether to start playback.
     */
    public int targetState = 0;
    public MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
    public MediaPlayer.OnCompletionListener completionListener;
    public MediaPlayer.OnInfoListener infoListener;
    public MediaPlayer.OnPreparedListener preparedListener;
    public MediaPlayer.OnErrorListener errorListener;
    public MediaPlayer.OnSeekCompleteListener seekCompleteListener;
    public OnPlayStateListener playStateListener;
    /**
     * Set by init to the music stream's current volume index; stays -1 if the audio service throws
     * UnsupportedOperationException.
     */
    public float volume = -1;
    /**
     * Surface wrapping surfaceTexture, created together with a new player and released with it in
     * release.
     */
    private Surface outputSurface = null;
    /**
     * player playback complete listener
     */
    public MediaPlayer.OnCompletionListener internalCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Completion marks status 5, so getCurrentPosition then reports the full duration and
            // start is still allowed.
            status = 5;
            if (completionListener != null) {
                completionListener.onCompletion(mp);
            }
        }
    };
    /**
     * player buffer progress update listener
     */
    public MediaPlayer.OnBufferingUpdateListener internalBufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            if (bufferingUpdateListener != null) {
                bufferingUpdateListener.onBufferingUpdate(mp, percent);
            }
        }
    };
    /**
     * player prepared listener
     */
    public MediaPlayer.OnPreparedListener internalPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // Only acts while status is 1, the value openVideo sets after prepareAsync; in any
            // other state the callback is ignored.
            if (status == 1) {
                status = 2;
                try {
                    // Duration and size are read in separate try blocks, so a failure reading one
                    // still lets the other be stored.
                    duration = mp.getDuration();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                try {
                    videoWidth = mp.getVideoWidth();
                    videoHeight = mp.getVideoHeight();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }

                // targetState 3 means start was called during preparation, so playback begins now.
                // 2 only notifies the caller's prepared listener. Other values, such as 4 from an
                // earlier pause, leave the player prepared without playing.
                switch (targetState) {
                    case 3:
                        start();
                        break;
                    case 2:
                        if (preparedListener != null) {
                            preparedListener.onPrepared(mediaPlayer);
                        }
                    default:
                        break;
                }
            }
        }
    };
    /**
     * player seek completed listener
     */
    public MediaPlayer.OnSeekCompleteListener internalSeekListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            if (seekCompleteListener != null) {
                seekCompleteListener.onSeekComplete(mp);
            }
        }
    };
    /**
     * player error listener
     */
    public MediaPlayer.OnErrorListener internalErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Any player error moves status to -1, which blocks the status-guarded controls until
            // openVideo runs again.
            status = -1;
            if (errorListener != null) {
                errorListener.onError(mp, what, extra);
            }
            // Returning true tells MediaPlayer the error was handled, so it does not also call the
            // completion listener.
            return true;
        }
    };

    public RecVideoView(Context context) {
        super(context);
        init();
    }

    public RecVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Asks the player only while playing or paused. After completion it returns the stored
     * duration, e.g. 12000 for a 12-second clip. In every other state, or if the query throws, it
     * returns 0.
     */
    public int getCurrentPosition() {
        if (mediaPlayer != null) {
            switch (status) {
                case 3:
                case 4:
                    try {
                        return mediaPlayer.getCurrentPosition();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 5://已播放完毕
                    return getDuration();
            }
        }
        return 0;
    }

    public int getDuration() {
        return duration;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void init() {
        try {
            AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            this.volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        } catch (UnsupportedOperationException ex) {
        }
        videoWidth = 0;
        videoHeight = 0;
        // The view is its own surface listener, and those callbacks drive opening and releasing
        // the player.
        setSurfaceTextureListener(this);
        status = 0;
        targetState = 0;
    }

    /**
     * True only when status is 3 and the player itself confirms it is playing; any exception
     * counts as not playing.
     */
    public boolean isPlaying() {
        if (mediaPlayer != null) {
            if (status == 3) {
                try {
                    return mediaPlayer.isPlaying();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A null texture means this is the first availability or follows a destroy, so a stored
        // uri can be opened now that a surface exists.
        boolean needReopen = (surfaceTexture == null);

        surfaceTexture = surface;
        if (needReopen) {
            // reopenVideo sets targetState to 2, so after preparation only the prepared listener
            // fires, with no automatic playback.
            reopenVideo();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Clearing the texture makes later openVideo calls only store the uri until a new surface
        // appears. Returning true lets the view release the texture itself.
        surfaceTexture = null;
        release();
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    public boolean isPrepared() {
        return mediaPlayer != null && (status == 2);
    }

    public void openVideo(Uri uri) {
        // Without a uri, surface or context nothing can be opened. If only the surface is missing,
        // the uri is kept so onSurfaceTextureAvailable can open it later.
        if (uri == null || surfaceTexture == null || getContext() == null) {
            if (surfaceTexture == null && uri != null) {
                this.uri = uri;
            }
            return;
        }
        this.uri = uri;
        duration = 0;

        Exception mException = null;
        try {
            // A player and its output Surface are built only when none exists; later opens reset
            // the existing player instead of rebuilding it.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnPreparedListener(internalPreparedListener);
                mediaPlayer.setOnCompletionListener(internalCompletionListener);
                mediaPlayer.setOnBufferingUpdateListener(internalBufferingListener);
                // The info listener is set directly rather than through a forwarding wrapper,
                // which is why setOnInfoListener also updates a live player.
                mediaPlayer.setOnInfoListener(infoListener);
                mediaPlayer.setOnErrorListener(internalErrorListener);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnSeekCompleteListener(internalSeekListener);
                mediaPlayer.setVolume(1.0f, 1.0f);
                outputSurface = new Surface(surfaceTexture);
                mediaPlayer.setSurface(outputSurface);
            } else {
                mediaPlayer.reset();
            }

            mediaPlayer.setDataSource(getContext(), uri);
            mediaPlayer.prepareAsync();
            // Status becomes 1 only after prepareAsync returns, and the prepared callback checks
            // for this value.
            status = 1;
        } catch (IOException | IllegalArgumentException ex) {
            mException = ex;
        } catch (Exception ex) {
            mException = ex;
        }
        // Any failure while opening goes through the same path as a player error, with what 1
        // (MEDIA_ERROR_UNKNOWN) and extra 0.
        if (mException != null) {
            mException.printStackTrace();
            status = -1;
            if (internalErrorListener != null) {
                internalErrorListener.onError(mediaPlayer, 1, 0);
            }
        }
    }

    public void pause() {
        // targetState is recorded even when the player can't pause yet, so a preparation still in
        // progress ends without starting playback.
        targetState = 4;
        if (mediaPlayer != null && (status == 3 || status == 4)) {
            try {
                mediaPlayer.pause();
                status = 4;
                if (playStateListener != null) {
                    playStateListener.onPlayStateChanged(false);
                }
            } catch (IllegalStateException ex) {
                handleError(ex);
            } catch (Exception ex) {
                handleError(ex);
            }
        }
    }

    public void reopenVideo() {
        targetState = 2;
        openVideo(uri);
    }

    public void setLooping(boolean looping) {
        // Looping, volume and seeking apply only once the player is prepared (status 2 to 5); in
        // other states the call is dropped.
        if (mediaPlayer != null && (status == 2 || status == 3 || status == 4 || status == 5)) {
            try {
                mediaPlayer.setLooping(looping);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener) {
        this.bufferingUpdateListener = bufferingUpdateListener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener infoListener) {
        this.infoListener = infoListener;
        if (mediaPlayer != null) {
            mediaPlayer.setOnInfoListener(infoListener);
        }
    }

    public void setOnPlayStateListener(OnPlayStateListener playStateListener) {
        this.playStateListener = playStateListener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener seekCompleteListener) {
        this.seekCompleteListener = seekCompleteListener;
    }

    public void setVideoPath(String path) {
        targetState = 2;
        openVideo(Uri.parse(path));
    }

    public void setVideoPath(Uri uri) {
        targetState = 2;
        openVideo(uri);
    }

    public void setVolume(float volume) {
        if (mediaPlayer != null && (status == 2 || status == 3 || status == 4 || status == 5)) {
            try {
                // The same volume goes to both the left and right channels.
                mediaPlayer.setVolume(volume, volume);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void release() {
        // Marks both states 5 before freeing the player; the null player then blocks every control
        // method until openVideo builds a new one.
        targetState = 5;
        status = 5;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer = null;
        }
        // The Surface is released with the player because openVideo makes a new one whenever it
        // builds a new player.
        if (outputSurface != null) {
            outputSurface.release();
            outputSurface = null;
        }
    }

    public void seekTo(int msec) {
        if (mediaPlayer != null && (status == 2 || status == 3 || status == 4 || status == 5)) {
            try {
                // Negative positions are clamped, e.g. seekTo(-500) seeks to 0.
                mediaPlayer.seekTo(msec < 0 ? 0 : msec);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void start() {
        targetState = 3;
        // Status 5 is included so playback can start again after completion.
        if (mediaPlayer != null && (status == 2 || status == 4 || status == 3 || status == 5)) {
            try {
                // Skips MediaPlayer.start when already playing, but still sets status 3 and
                // notifies the listener.
                if (!isPlaying()) {
                    mediaPlayer.start();
                }
                status = 3;
                if (playStateListener != null) {
                    playStateListener.onPlayStateChanged(true);
                }
            } catch (IllegalStateException ex) {
                handleError(ex);
            } catch (Exception ex) {
                handleError(ex);
            }
        }
    }

    public void stop() {
        targetState = 5;
        // Only a playing or paused player is stopped; from any other state only targetState
        // changes.
        if (mediaPlayer != null && (status == 3 || status == 4)) {
            try {
                mediaPlayer.stop();
                status = 5;
                if (playStateListener != null) {
                    playStateListener.onPlayStateChanged(false);
                }
            } catch (IllegalStateException ex) {
                handleError(ex);
            } catch (Exception ex) {
                handleError(ex);
            }
        }
    }

    /**
     * Marks the error, then reprepares the current uri. targetState is left as the failed call set
     * it, so after a failed start the reprepared player starts itself in onPrepared.
     */
    public final void handleError(Exception ex) {
        ex.printStackTrace();
        status = -1;
        openVideo(uri);
    }

    /**
     * Message 0 pauses playback. Message 1 seeks to arg1 and resends itself after arg2
     * milliseconds while the video plays. For example, what 1 with arg1 3000 and arg2 500 pulls
     * playback back to 3 seconds every half second until it stops playing.
     */
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    pause();
                    break;
                case 1:
                    if (isPlaying()) {
                        seekTo(msg.arg1);
                        sendMessageDelayed(progressHandler.obtainMessage(1, msg.arg1, msg.arg2), msg.arg2);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
