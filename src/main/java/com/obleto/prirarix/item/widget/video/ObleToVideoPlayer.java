/*
 * Playback starts in two steps: start creates the ObleToTextureView, and only once its
 * SurfaceTexture exists does openMediaPlayer give MediaPlayer the URL and a Surface and prepare it
 * asynchronously. The player's callbacks then move mCurrentState, and setState passes each change
 * to the control view, which calls back into pause, restart, seekTo and the full-screen methods.
 * mContainer holds the texture and control views together, so full screen moves that one view
 * between this layout and a FullScreenContainer while the kept SurfaceTexture lets playback go on.
 * setVideoPath must come before start, and releasePlayer returns to idle so start works again.
 */
package com.obleto.prirarix.item.widget.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 视频播放器: plays one video with MediaPlayer on an ObleToTextureView under its control view,
 * telling the control view each state (AbstractControlView's codes: -1 error, 0 idle, 1 preparing,
 * 2 prepared, 3 playing, 4 paused, 5 buffering while playing, 6 buffering while paused,
 * 7 completed) and mode, and moving into a FullScreenContainer over the activity for full screen.
 */
public class ObleToVideoPlayer extends FrameLayout implements IVideoPlayer, TextureView.SurfaceTextureListener {

    /**
     * Order matters: getDuration and getCurrentPosition treat every state from STATE_PREPARED up
     * as having a prepared player, while error sits below idle.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING_PLAYING = 5;
    public static final int STATE_BUFFERING_PAUSED = 6;
    public static final int STATE_COMPLETED = 7;

    /**
     * Passed to the control view by setMode, both as this code and as a full-screen flag.
     */
    public static final int MODE_NORMAL = 10;
    public static final int MODE_FULL_SCREEN = 11;

    private int mCurrentState = STATE_IDLE;
    private int mCurrentMode = MODE_NORMAL;

    /**
     * Created once in the constructor and never replaced; it is the single view that moves in and
     * out of full screen, with the texture view at index 0 under the control view.
     */
    private final FrameLayout mContainer;
    private ObleToTextureView mTextureView;
    private AbstractControlView mControlView;
    private FullScreenContainer mFullScreenContainer;

    private MediaPlayer mMediaPlayer;
    /**
     * Kept after its first delivery and handed back to the texture view when it is attached again,
     * so the player's Surface stays valid across full-screen moves; freed only by releasePlayer.
     */
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private String mUrl;
    /**
     * Last percent from the player's buffering callback; releasePlayer does not clear it.
     */
    private int mBufferPercentage;
    /**
     * Position in ms to seek to once prepared; 0 means from the beginning and is restored after
     * each use.
     */
    private int mStartPosition;

    public ObleToVideoPlayer(@NonNull Context context) {
        this(context, null);
    }

    public ObleToVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContainer = new FrameLayout(context);
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The control view drawn over the video; it drives this player.
     */
    public void setControlView(AbstractControlView controlView) {
        if (mControlView != null) {
            mContainer.removeView(mControlView);
        }
        mControlView = controlView;
        if (controlView != null) {
            // Reset and given this player before it joins the container; passing null only removes
            // the current control view.
            controlView.reset();
            controlView.setVideoPlayer(this);
            // Added after the constructor's setup, so it lies above the texture view that start
            // puts at index 0.
            mContainer.addView(controlView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setFullScreenListener(AbstractControlView.OnClickFullScreenListener listener) {
        // Reaches only the control view set at the time; one set later does not get this listener.
        if (mControlView != null) {
            mControlView.setFullScreenListener(listener);
        }
    }

    /**
     * Whether the user paused the video with the control view (such a pause is kept on return).
     */
    public boolean isClickedPause() {
        return mControlView != null && mControlView.isClickPause;
    }

    @Override
    public void setVideoPath(String videoContentPath) {
        // Only stored: it takes effect at the next openMediaPlayer, that is on start from idle or
        // on restart after completion or error.
        mUrl = videoContentPath;
    }

    @Override
    public void start() {
        // Only an idle player starts; in any other state the call is ignored, and restart covers
        // paused, completed and error.
        if (mCurrentState != STATE_IDLE) {
            return;
        }
        if (mTextureView == null) {
            mTextureView = new ObleToTextureView(getContext());
            mTextureView.setSurfaceTextureListener(this);
            mContainer.addView(mTextureView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        // With a kept SurfaceTexture the player opens at once; otherwise onSurfaceTextureAvailable
        // opens it when the texture view's surface is ready.
        if (mSurfaceTexture != null) {
            openMediaPlayer();
        }
    }

    @Override
    public void start(int position) {
        // Stored even when start is ignored, so it then applies to the next prepare.
        mStartPosition = position;
        start();
    }

    private void openMediaPlayer() {
        // Without a URL nothing happens and the state stays as it was.
        if (mUrl == null) {
            return;
        }
        setKeepScreenOn(true);
        // The listeners are attached once per MediaPlayer instance; a reopen reuses them.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(mp -> {
                setState(STATE_PREPARED);
                if (mControlView != null) {
                    mControlView.setLength(mp.getDuration());
                }
                // Playback starts before the seek, and mStartPosition is cleared so a later reopen
                // starts from the beginning: start(5000) plays from 5 s once, a restart after
                // completion from 0.
                mp.start();
                if (mStartPosition > 0) {
                    mp.seekTo(mStartPosition);
                    mStartPosition = 0;
                }
                // STATE_PREPARED only passes through here; restart also accepts it as a state to
                // resume from.
                setState(STATE_PLAYING);
                if (mControlView != null) {
                    mControlView.startUpdateProgressTimer();
                }
            });
            mMediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
                if (mTextureView != null) {
                    mTextureView.setVideoSize(width, height);
                }
            });
            mMediaPlayer.setOnCompletionListener(mp -> {
                // The screen may sleep again; the player is kept so restart can reopen it.
                setKeepScreenOn(false);
                setState(STATE_COMPLETED);
            });
            mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                // -38 is the player's own out-of-order call report, not a playback failure.
                if (what != -38) {
                    setState(STATE_ERROR);
                }
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            });
            mMediaPlayer.setOnInfoListener((mp, what, extra) -> {
                // Buffering keeps whether playback was paused: starting to buffer from PAUSED
                // gives BUFFERING_PAUSED, from anything else BUFFERING_PLAYING, and the end of
                // buffering returns to the matching plain state.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    if (mCurrentState == STATE_PAUSED || mCurrentState == STATE_BUFFERING_PAUSED) {
                        setState(STATE_BUFFERING_PAUSED);
                    } else {
                        setState(STATE_BUFFERING_PLAYING);
                    }
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    if (mCurrentState == STATE_BUFFERING_PLAYING) {
                        setState(STATE_PLAYING);
                    } else if (mCurrentState == STATE_BUFFERING_PAUSED) {
                        setState(STATE_PAUSED);
                    }
                }
                return true;
            });
            mMediaPlayer.setOnBufferingUpdateListener((mp, percent) -> mBufferPercentage = percent);
        }
        try {
            // reset puts a used player back to idle so setDataSource is allowed again after
            // completion or error.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(mUrl);
            // One Surface over the kept SurfaceTexture serves every reopen.
            if (mSurface == null) {
                mSurface = new Surface(mSurfaceTexture);
            }
            mMediaPlayer.setSurface(mSurface);
            mMediaPlayer.prepareAsync();
            setState(STATE_PREPARING);
        } catch (Exception e) {
            e.printStackTrace();
            setState(STATE_ERROR);
        }
    }

    /**
     * Every state change goes through here except releasePlayer's return to idle, which the
     * control view does not hear of.
     */
    private void setState(int state) {
        mCurrentState = state;
        if (mControlView != null) {
            mControlView.onPlayStateChanged(state);
        }
    }

    @Override
    public void pause() {
        // Pausing only applies while playing or buffering; those states imply a live mMediaPlayer,
        // and any other state ignores the call.
        if (mCurrentState == STATE_PLAYING) {
            mMediaPlayer.pause();
            setState(STATE_PAUSED);
        } else if (mCurrentState == STATE_BUFFERING_PLAYING) {
            mMediaPlayer.pause();
            setState(STATE_BUFFERING_PAUSED);
        }
    }

    @Override
    public void setVolume(int volume) {
        // The same value goes to both channels; it is ignored while no player exists.
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public void seekTo(int position) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(position);
        }
    }

    @Override
    public void restart() {
        // Resume from pause or prepared, keep buffering while resuming, reopen after completion or
        // error, and start from scratch when idle; preparing and playing states are left alone.
        if (mCurrentState == STATE_PAUSED || mCurrentState == STATE_PREPARED) {
            mMediaPlayer.start();
            setState(STATE_PLAYING);
        } else if (mCurrentState == STATE_BUFFERING_PAUSED) {
            mMediaPlayer.start();
            setState(STATE_BUFFERING_PLAYING);
        } else if (mCurrentState == STATE_COMPLETED || mCurrentState == STATE_ERROR) {
            openMediaPlayer();
        } else if (mCurrentState == STATE_IDLE) {
            start();
        }
    }

    /**
     * Leaves full screen, frees the player and its surface, and resets the control view.
     */
    @Override
    public void release() {
        // Full screen is left first, so mContainer is back in this layout before the texture view
        // is removed from it.
        exitFullScreen();
        releasePlayer();
        if (mControlView != null) {
            mControlView.reset();
        }
    }

    @Override
    public int getBufferPercentage() {
        return mBufferPercentage;
    }

    @Override
    public long getDuration() {
        // Before prepare, after an error or after release, 0 is returned instead of asking the
        // player.
        return mMediaPlayer != null && mCurrentState >= STATE_PREPARED ? mMediaPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return mMediaPlayer != null && mCurrentState >= STATE_PREPARED ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public boolean isPlaying() {
        return mCurrentState == STATE_PLAYING;
    }

    @Override
    public boolean isBufferingPlaying() {
        return mCurrentState == STATE_BUFFERING_PLAYING;
    }

    @Override
    public boolean isBufferingPaused() {
        return mCurrentState == STATE_BUFFERING_PAUSED;
    }

    @Override
    public boolean isPaused() {
        return mCurrentState == STATE_PAUSED;
    }

    @Override
    public boolean isPrepared() {
        return mCurrentState == STATE_PREPARED;
    }

    @Override
    public boolean isIdle() {
        return mCurrentState == STATE_IDLE;
    }

    @Override
    public boolean isError() {
        return mCurrentState == STATE_ERROR;
    }

    @Override
    public boolean isCompleted() {
        return mCurrentState == STATE_COMPLETED;
    }

    @Override
    public boolean isFullScreen() {
        return mCurrentMode == MODE_FULL_SCREEN;
    }

    /**
     * Moves the video into a FullScreenContainer laid over the activity's content, sized for the
     * current orientation; its back button comes back out.
     */
    @Override
    public void enterFullScreen() {
        ViewGroup content = activityContent();
        // Without an activity in the context chain there is nowhere to lay the container, and the
        // call does nothing.
        if (mCurrentMode == MODE_FULL_SCREEN || content == null) {
            return;
        }
        // mContainer has to leave this layout before the FullScreenContainer can take it as a
        // child.
        removeView(mContainer);
        // Orientation is read now; later turns go through fullScreenChange.
        mFullScreenContainer = new FullScreenContainer(getContext(), getResources().getConfiguration().orientation);
        // The container's back button, like backPressedHandle, leads to exitFullScreen.
        mFullScreenContainer.addVideoView(mContainer, v -> exitFullScreen());
        content.addView(mFullScreenContainer);
        setMode(MODE_FULL_SCREEN);
    }

    @Override
    public boolean exitFullScreen() {
        if (mCurrentMode != MODE_FULL_SCREEN) {
            // False when not in full screen, which lets backPressedHandle pass the key on.
            return false;
        }
        // Detaching mContainer from the full-screen container before adding it back here keeps it
        // to a single parent.
        mFullScreenContainer.removeAllViews();
        ViewGroup parent = (ViewGroup) mFullScreenContainer.getParent();
        if (parent != null) {
            parent.removeView(mFullScreenContainer);
        }
        mFullScreenContainer = null;
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setMode(MODE_NORMAL);
        if (mControlView != null) {
            mControlView.setExitFullScreenBackground();
        }
        return true;
    }

    private void setMode(int mode) {
        mCurrentMode = mode;
        if (mControlView != null) {
            mControlView.onPlayModeChanged(mode);
            mControlView.setFullScreenStatue(mode == MODE_FULL_SCREEN);
        }
    }

    /**
     * On a turn of the screen a full-screen video is laid out again for the new orientation
     * (Configuration.ORIENTATION_*).
     */
    @Override
    public void fullScreenChange(int mode) {
        // Outside full screen a turn changes nothing; the argument is an orientation, not a MODE_
        // constant.
        if (mCurrentMode == MODE_FULL_SCREEN && mFullScreenContainer != null) {
            mFullScreenContainer.removeAllViews();
            ViewGroup parent = (ViewGroup) mFullScreenContainer.getParent();
            FullScreenContainer oldContainer = mFullScreenContainer;
            // A new container for the new orientation takes mContainer, and the mode stays
            // MODE_FULL_SCREEN.
            mFullScreenContainer = new FullScreenContainer(getContext(), mode);
            mFullScreenContainer.addVideoView(mContainer, v -> exitFullScreen());
            // If the old container had no parent, the new one is built but not shown.
            if (parent != null) {
                parent.removeView(oldContainer);
                parent.addView(mFullScreenContainer);
            }
        }
    }

    /**
     * The back key leaves full screen first; true when it did.
     */
    public boolean backPressedHandle() {
        return exitFullScreen();
    }

    @Override
    public void releasePlayer() {
        if (mControlView != null) {
            mControlView.cancelUpdateProgressTimer();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            // With the player nulled, the next openMediaPlayer builds a fresh one with new
            // listeners.
            mMediaPlayer = null;
        }
        if (mTextureView != null) {
            mContainer.removeView(mTextureView);
            // The texture view is dropped too, so the next start creates a new one.
            mTextureView = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // The SurfaceTexture goes after the Surface built on it; with it gone, the next start
        // waits for onSurfaceTextureAvailable.
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        setKeepScreenOn(false);
        // Set directly, so the control view is not told; release resets the control view itself.
        mCurrentState = STATE_IDLE;
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        // The first texture is kept and the player opened on it; when the texture view is attached
        // again, as on a full-screen move, it is given the kept texture back so the open Surface
        // keeps showing.
        if (mSurfaceTexture == null) {
            mSurfaceTexture = surface;
            openMediaPlayer();
        } else {
            mTextureView.setSurfaceTexture(mSurfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        // Kept (false) so the video goes on when the view is moved in and out of full screen;
        // releasePlayer frees it.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }

    private ViewGroup activityContent() {
        Context context = getContext();
        // Walks ContextWrapper base contexts down to an Activity, since a view's context may wrap
        // one.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // The activity's content frame is where the full-screen container is laid over everything.
        return context instanceof Activity ? ((Activity) context).findViewById(android.R.id.content) : null;
    }
}
