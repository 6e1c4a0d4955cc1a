/*
 * Starts and pauses the video players inside RecyclerView items as the list scrolls, using a line
 * at half of an activity dimension as the trigger. create builds the helper, sets up the shared
 * VideoState, registers the helper with HelperOperator and attaches a scroll listener. When
 * scrolling goes idle or the page resumes, playVisibleVideo scans the attached children. It pauses
 * playing players away from the line, resumes a paused one on it, or schedules a delayed start for
 * an idle or errored one. The scheduled start runs 100 ms later and only acts while the fragment
 * is resumed.
 */
package com.obleto.prirarix.item.utils.video

import android.app.Activity
import android.graphics.Rect
import android.os.Handler
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.getActivityDimension
import com.prirarix.yunjicore.kt.logTabInfo
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.obleto.prirarix.item.view.main.common.helper.AbstractHelper
import com.obleto.prirarix.item.view.main.common.helper.HelperOperator
import com.obleto.prirarix.item.widget.video.HomeVideoPlayer
import com.obleto.prirarix.item.widget.video.VideoState
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.utils.GrayUtils
import kotlin.jvm.JvmStatic

/**
 * 页面滚动时需要自动播放的视屏帮助类
 * 需要在fragment的oncreateView中创建helper
 * then invoke continuePlayVideo when fragment recreate
 */
class AutoPlayerHelper private constructor(lifecycleOwner: LifecycleOwner) : AbstractHelper(lifecycleOwner) {

  private var recyclerView: RecyclerView? = null

  private var fragment: Fragment? = null

  /**
   * View id looked up in each item to find its player; stays -1 until create sets it.
   */
  private var playerId = -1

  private val handler: Handler = Handler()

  /**
   * The one pending delayed start; an older one is removed from the handler before a new one is
   * posted.
   */
  private var playRunnable: PlayRunnable? = null

  companion object {

    fun findInstance(): AutoPlayerHelper? = HelperOperator.getInstance()
      .getHelper(AutoPlayerHelper::class.java)

    @JvmStatic
    fun create(recyclerView: RecyclerView, fragment: Fragment, playerId: Int): AutoPlayerHelper {
      val instance = AutoPlayerHelper(fragment)
      VideoState.initVideoState(fragment)
      instance.recyclerView = recyclerView
      instance.fragment = fragment
      instance.playerId = playerId
      // Called after recyclerView is assigned, because the listener is attached through the
      // nullable field.
      instance.addScrollListener()
      HelperOperator.getInstance().addHelper(instance)
      return instance
    }
  }

  /**
   * Computed once on first read; it is 0 if the context is not an Activity or the activity is
   * finishing, which puts the trigger line at 0.
   */
  private val mScreenHeight by lazy {
    val activity = recyclerView?.context as? Activity
    if (activity != null && !activity.isFinishing) getActivityDimension(activity)
    else 0
  }

  /**
   * The trigger line, for example 960 when mScreenHeight is 1920.
   */
  private val playThreshold by lazy { mScreenHeight * 0.5f }
  private val videoGap by lazy { ViewModifyUtils.scaleValueWithDesign(8) }

  /**
   * 在fragment重新创建OnCreateView的时候需要调用该方法
   */
  fun continuePlayVideo() {
    //灰度未开启且非Wifi、非vip时，不自动播放
    if (!GrayUtils.getInstance().isVideoPlaybackEnabled() && isAutoPlayBlocked) {
      return
    }
    // The scan runs 1000 ms later, posted on the current player; with no current player nothing is
    // posted, and an empty list skips the scan.
    VideoState.getInstance()?.currentPlayer?.postDelayed({
      if (recyclerView?.childCount != 0) {
        playVisibleVideo()
      }
    }, 1000)
  }

  /**
   * True only when Wi-Fi is not connected and vipUserInfo is false.
   */
  private val isAutoPlayBlocked: Boolean
    get() = (!CommonUtil.isWifiConnected(Cxt.get()) && !AppPreference.getInstance().vipUserInfo)

  override fun onPageDestroy() {
    release()
    super.onPageDestroy()
  }

  override fun onPagePause() {
    logTabInfo("AutoPlayerHelper", "onPause onVideoPause")
    VideoState.getInstance()?.currentPlayer?.onVideoPause()
  }

  override fun onPageResume() {
    logTabInfo("AutoPlayerHelper", "onResume continuePlayVideo")
    continuePlayVideo()
  }

  fun handleScrollState(view: RecyclerView, scrollState: Int) {
    when (scrollState) {
      // An idle state while isAutoPlay is false only sets it back to true, so that idle event
      // plays nothing.
      RecyclerView.SCROLL_STATE_IDLE -> {
        VideoState.getInstance()?.let {
          if (it.isAutoPlay) {
            //停止滑动，播放页面中的视屏
            logTabInfo("AutoPlayerHelper", "onScrollStateChanged======playVideo")
            playVisibleVideo()
          } else {
            it.isAutoPlay = true
          }
        }
      }
    }
  }

  /**
   * 播放或者暂停视屏，都在一屏高度的中间位置发生，也即一屏高度的中间位置为临界点
   */
  fun playVisibleVideo() {
    val recyclerView = this.recyclerView ?: return
    var needPlay = false
    var gsyBaseVideoPlayer: GSYBaseVideoPlayer? = null
    val layoutManager: RecyclerView.LayoutManager? = recyclerView.layoutManager
    if (layoutManager != null) {
      val itemCount = layoutManager.childCount
      for (i in 0 until itemCount) {
        val itemView = layoutManager.getChildAt(i) ?: continue
        val root = itemView.findViewById<GSYBaseVideoPlayer>(playerId) ?: continue
        val rect = Rect()
        if (itemView.getGlobalVisibleRect(rect)) {
          val height = itemView.height
          logTabInfo("AutoPlayerHelper", "rect.top=${rect.top} rect.bottom=${rect.bottom} playThreshold=${playThreshold} videoGap=${videoGap}")
          //判断是否越过一屏高度中间的临界点
          if (height != 0 && !(rect.top - videoGap > playThreshold) && !(rect.bottom + videoGap <= playThreshold)) {
            // Without the gray switch, an item is skipped unless needAutoPlay returns true; a null
            // VideoState also skips it.
            if (!GrayUtils.getInstance().isVideoPlaybackEnabled() && true != VideoState.getInstance()?.needAutoPlay()) {
              continue
            }
            if (root.parent != null) {
              // Resuming a paused player ends the scan at once, so later items are not paused and
              // no start is scheduled.
              if (root.currentPlayer?.currentState == GSYVideoView.CURRENT_STATE_PAUSE) {
                logTabInfo("AutoPlayerHelper", "onVideoResume")
                GSYVideoManager.instance().setNeedMute(true)

                root.onVideoResume(true)
                return
              }
              // The break leaves later items unchecked. Players in other states are kept but
              // needPlay stays false, so they get no start.
              if (root.currentPlayer.currentState == GSYVideoView.CURRENT_STATE_NORMAL || root.currentPlayer.currentState == GSYVideoView.CURRENT_STATE_ERROR) {
                needPlay = true
                logTabInfo("AutoPlayerHelper", "needPlay=======")
                gsyBaseVideoPlayer = root
                break
              }
              gsyBaseVideoPlayer = root
            }
          } else if (root.isInPlayingState) {
            logTabInfo("AutoPlayerHelper", "playVideo======onVideoPause")
            root.onVideoPause()
          }
        }
      }
    }
    // Rapid idle events therefore leave only the latest choice posted.
    if (gsyBaseVideoPlayer != null && needPlay) {
      playRunnable?.let {
        it.player
        handler.removeCallbacks(playRunnable!!)
        playRunnable = null
      }
      val playRunnable = PlayRunnable(gsyBaseVideoPlayer)
      this.playRunnable = playRunnable
      logTabInfo("AutoPlayerHelper", "PlayRunnable needPlay")
      handler.postDelayed(playRunnable, 100)
    }
  }

  /**
   * A pending PlayRunnable then finds a null fragment and does nothing, and playVisibleVideo
   * returns early once recyclerView is null.
   */
  fun release() {
    logTabInfo("AutoPlayerHelper", "release")
    fragment = null
    recyclerView = null
    playRunnable = null
  }

  private fun addScrollListener() {
    recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        handleScrollState(recyclerView, newState)
      }
    })
  }

  //播放视屏的Runnable，fragment处于resumed状态时才自动播放
  private inner class PlayRunnable(var player: GSYBaseVideoPlayer?) : Runnable {
    /**
     * The checks run when the runnable fires, because the fragment may pause or be released during
     * the delay; only HomeVideoPlayer instances are started.
     */
    override fun run() {
      player ?: return
      fragment ?: return
      if (fragment!!.isResumed) {
        (player as? HomeVideoPlayer)?.autoPlay()
      }
    }
  }


}
