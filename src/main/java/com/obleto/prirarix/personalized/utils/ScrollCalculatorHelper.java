/*
 * Drives auto-play of video players inside RecyclerView items. The caller sets the RecyclerView,
 * the player view id and the fragment through the chainable setters and then calls attach. After
 * that, each change to the idle scroll state while on Wi-Fi runs playVisibleVideo, which picks a
 * tagged player in an item at least half visible and either resumes it or schedules its start on
 * the handler. currentPlayer and playRunnable hold the chosen player and the pending start between
 * calls, and release drops the references and releases that player.
 */
package com.obleto.prirarix.personalized.utils;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.obleto.prirarix.personalized.view.video.MuteVideoPlayer;

/**
 * 滚动播放器计算帮助类
 */
public class ScrollCalculatorHelper {

  public int playerViewId;
  public RecyclerView recyclerView;
  public Fragment fragment;
  public boolean enabled = true;
  public GSYBaseVideoPlayer currentPlayer;
  public PlayRunnable playRunnable;
  /**
   * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
   * the helper.
   */
  public Handler handler = new Handler();

  /**
   * On Wi-Fi, restarts the last chosen player when it is not already playing, releasing it first
   * and starting it 50 ms later; with no player chosen yet it falls back to scanning the visible
   * items.
   */
  public void autoPlay() {
    if (null == recyclerView || recyclerView.getChildCount() == 0) {
      return;
    }

    if (CommonUtil.isWifiConnected(recyclerView.getContext())) {
      final GSYBaseVideoPlayer videoPlayer = getCurrentPlayer();
      if (null != videoPlayer) {
        if (videoPlayer.getCurrentState() != GSYVideoView.CURRENT_STATE_PLAYING) {
          videoPlayer.release();
          videoPlayer.postDelayed(new Runnable() {
            @Override
            public void run() {
              if(videoPlayer instanceof MuteVideoPlayer){
                MuteVideoPlayer muteVideoPlayer = (MuteVideoPlayer) videoPlayer;
                if(muteVideoPlayer.isCanSetMutePlay()){
                  muteVideoPlayer.setIsMutePlay(!videoPlayer.isIfCurrentIsFullscreen());
                }
              }
              videoPlayer.startPlayLogic();
            }
          },50);

        }
      } else {
        playVisibleVideo();
      }
    }
  }

  public void handleScrollState(RecyclerView recyclerView, int newState) {
    if (newState == RecyclerView.SCROLL_STATE_IDLE && CommonUtil.isWifiConnected(recyclerView.getContext())) {
      playVisibleVideo();
    }
  }

  /**
   * Depth-first search that checks the view itself, then each child in order, and returns the
   * first RecyclerView found or null.
   */
  public static RecyclerView findRecyclerView(View view) {
    if (view instanceof RecyclerView) {
      return (RecyclerView) view;
    } else if (view instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup) view;
      for (int i = 0; i < viewGroup.getChildCount(); i++) {
        View childView = viewGroup.getChildAt(i);
        if (childView instanceof RecyclerView) {
          return (RecyclerView) childView;
        } else if (childView instanceof ViewGroup) {
          RecyclerView ret = findRecyclerView(childView);
          if (ret != null) {
            return ret;
          }
        }
      }
    }

    return null;
  }

  public static Fragment getFragment(ScrollCalculatorHelper scrollCalculatorHelper) {
    return scrollCalculatorHelper.fragment;
  }

  public ScrollCalculatorHelper setRecyclerView(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
    return this;
  }

  public ScrollCalculatorHelper setPlayerViewId(int playerViewId) {
    this.playerViewId = playerViewId;
    return this;
  }

  public ScrollCalculatorHelper setFragment(Fragment fragment) {
    this.fragment = fragment;
    return this;
  }

  public class PlayRunnable implements Runnable {

    public GSYBaseVideoPlayer player;

    public PlayRunnable(GSYBaseVideoPlayer player) {
      this.player = player;
    }

    @Override
    public void run() {
      // Clears the shared pending reference only if it still points at this run, so a newer
      // pending start is left in place.
      if (playRunnable == this) {
        playRunnable = null;
      }
      if (player == null || getFragment(ScrollCalculatorHelper.this) == null) return;
      // Starts only while the fragment is resumed, so a run that fires after the fragment pauses
      // or after release does nothing.
      if (getFragment(ScrollCalculatorHelper.this) != null && getFragment(ScrollCalculatorHelper.this).isResumed()) {
        if(player instanceof MuteVideoPlayer){
          MuteVideoPlayer muteVideoPlayer = (MuteVideoPlayer) this.player;
          // Muted play is switched on only outside fullscreen, and only when the player allows it
          // to be set.
          if(muteVideoPlayer.isCanSetMutePlay()){
            muteVideoPlayer.setIsMutePlay(!this.player.isIfCurrentIsFullscreen());
          }
        }
        player.startPlayLogic();
      }
    }
  }

  public final void playVisibleVideo() {
    if (recyclerView == null) {
      return;
    }

    GSYBaseVideoPlayer holder = null;
    boolean targetFlag = false;

    RecyclerView.LayoutManager linearLayoutManager = recyclerView.getLayoutManager();
    if (linearLayoutManager != null) {
      for (int i = 0; i < linearLayoutManager.getChildCount(); i++) {
        View child = linearLayoutManager.getChildAt(i);
        if (null == child) {
          continue;
        }
        Rect rect1 = new Rect();
        boolean flag = child.getLocalVisibleRect(rect1);
        if (flag) {
          // Visible height is compared with full height: an item 400 px tall showing 150 px is
          // skipped because 150 is under 200, and a zero-height item is always skipped.
          int top = rect1.bottom - rect1.top;
          int half = child.getHeight();
          if (half == 0 || top < half * 0.5) {
            continue;
          }
          GSYBaseVideoPlayer candidate = child.findViewById(playerViewId);
          if (candidate != null && candidate.getParent() != null) {
            // Only players whose tag is Boolean true can be chosen; a paused one resumes at once
            // and ends the scan, and the first one in the normal or error state becomes the
            // target.
            if (candidate.getTag() != null && (Boolean) candidate.getTag()) {
              if (candidate.getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_PAUSE) {
                candidate.onVideoResume(true);
                return;
              }
              if (candidate.getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_NORMAL || candidate.getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_ERROR) {
                holder = candidate;
                targetFlag = true;
                break;
              }
            }
            // Untagged players and tagged ones in other states are kept in holder but leave
            // targetFlag false, so on their own they never start playback.
            holder = candidate;
          }
        }
      }
    }

    if (holder != null && targetFlag) {
      // Any pending start is removed from the handler before a new one is posted, so at most one
      // PlayRunnable waits at a time.
      if (playRunnable != null) {
        GSYBaseVideoPlayer player = playRunnable.player;
        handler.removeCallbacks(playRunnable);
        playRunnable = null;
        if (player == holder) {
          return;
        }
      }
      playRunnable = new PlayRunnable(holder);
      currentPlayer = holder;
      handler.postDelayed(playRunnable, 100);
    }
  }

  public GSYBaseVideoPlayer getCurrentPlayer() {
    return currentPlayer;
  }

  /**
   * Afterwards later scans return early for lack of a RecyclerView, and a PlayRunnable still
   * queued exits at its fragment check.
   */
  public void release() {
    fragment = null;
    recyclerView = null;
    playRunnable = null;
    if (currentPlayer != null) {
      currentPlayer.release();
    }
  }

  /**
   * setRecyclerView must be called first; the listener forwards each scroll state change to
   * handleScrollState.
   */
  public final void registerScrollListener() {
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView view, int newState) {
        super.onScrollStateChanged(view, newState);
        handleScrollState(view, newState);
      }
    });
  }

  public void attach() {
    registerScrollListener();
  }

}
