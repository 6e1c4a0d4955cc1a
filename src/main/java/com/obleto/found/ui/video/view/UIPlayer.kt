/*
 * A StandardGSYVideoPlayer subclass that reworks the player's state-driven UI. Each changeUiTo*
 * override calls the base version first, then hides the bottom bar and shows or hides the loading
 * view; the mute and fullscreen controls appear only when the showMute attribute is set. Mute
 * state is shared across instances through NewVideoDetailAdapter.enabled and the companion
 * muteState, and is pushed into GSYVideoManager when a video prepares, when the user toggles mute
 * and when playback restarts. Starting playback, preparing and tapping all schedule
 * adjustHeightDelayed, which re-centres the bottom container against the parent. The fullscreen
 * button packs the playback position, id, url and mute state into a VideoPlayBo and opens
 * ACT_FullScreenPlay with it.
 */
package com.obleto.found.ui.video.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.prirarix.yunjicore.kt.setVisibilityIfChanged
import com.prirarix.yunjicore.utils.CommonTools
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.obleto.found.R
import com.obleto.found.adapter.NewVideoDetailAdapter
import com.obleto.found.ui.activity.ACT_FullScreenPlay
import com.obleto.found.ui.activity.VideoPlayBo
import com.obleto.found.view.DouyinLoadingView
import com.obleto.prirarix.log.YjLog

/**
 * Log tag for the YjLog calls below.
 */
private const val TAG = "UIPlayer"

/**
 * Description 自定义播放 UI
 */
class UIPlayer @JvmOverloads constructor(
        context: Context,
        attrSets: AttributeSet? = null) : StandardGSYVideoPlayer(context, attrSets) {
    internal lateinit var mCoverImage: ImageView
    private var muteIcon: View? = null
    private var muteContainer: RelativeLayout? = null
    /**
     * Invoked from startPlayLogic, after the empty-URL check and before the base class starts
     * playback.
     */
    private var playStateChangeCallback: OnPlayStateChangeCallback? = null
    private var bottomContainer: View? = null
    /**
     * 用户点击播放，针对列表
     */
    var byStartedClick = false

    /**
     * Sent to full screen as the video id; null is sent as an empty string.
     */
    private var videoId: String? = null

    /**
     * 在那个页面调用
     */
    var mFromPage = -1

    /**
     * 自定义播放按钮资源
     */
    private var startButtonRes: Int = R.drawable.new_player_icon

    /**
     * Read from the yj_market_is_show_mute attribute, default false; decides whether the mute
     * container and fullscreen button become visible while preparing or playing.
     */
    private var showMute = false

    init {
        // The typed array is recycled once all attributes have been read.
        val array = context.obtainStyledAttributes(attrSets, R.styleable.yj_market_UIPlayer)
        showMute = array.getBoolean(R.styleable.yj_market_UIPlayer_yj_market_is_show_mute, false)
        array.getColor(R.styleable.yj_market_UIPlayer_video_bg_color, ContextCompat.getColor(context, R.color.black))
        startButtonRes = array.getResourceId(R.styleable.yj_market_UIPlayer_video_start_btn, R.drawable.new_player_icon)
        YjLog.appInfoLog(TAG, "isShowMute = $showMute")
        array.recycle()
        mCoverImage = findViewById(R.id.thumbImage)
        muteIcon = findViewById(R.id.mute_icon)
        muteContainer = findViewById(R.id.mute_container)
        bottomContainer = findViewById(R.id.container_bottom)
        // The first icon follows the manager's global mute flag; refreshMuteIcon later switches it
        // to NewVideoDetailAdapter.enabled.
        muteIcon?.setBackgroundResource(if (GSYVideoManager.instance().isNeedMute) R.drawable.mute_icon else R.drawable.not_mute_icon)
        mStartButton?.setBackgroundResource(startButtonRes)
        mThumbImageViewLayout?.run {
            // 未播放、错误等状态下显示封面
            if (mCurrentState == -1 || mCurrentState == 0 || mCurrentState == 7) {
                visibility = View.VISIBLE
            }
        }
        initEvent()
    }

    override fun changeUiToCompleteShow() {
        super.changeUiToCompleteShow()
        YjLog.appInfoLog(TAG, "changeUiToCompleteShow: ")
    }

    private fun setProgressVisibility(isShow: Boolean) {
        // A bar that is already visible is never changed here, so passing false only turns a
        // non-visible bar INVISIBLE; for example, a GONE bar with true becomes VISIBLE.
        if (mBottomProgressBar.visibility == View.VISIBLE) return
        setViewShowState(mBottomProgressBar, if (isShow) View.VISIBLE else View.INVISIBLE)
    }

    override fun changeUiToNormal() {
        super.changeUiToNormal()
        YjLog.appInfoLog(TAG, "changeUiToNormal: ${hashCode()}")
        refreshMuteIcon()
        muteContainer?.setVisibilityIfChanged(View.INVISIBLE)
        mFullscreenButton?.setVisibilityIfChanged(View.INVISIBLE)
    }

    override fun changeUiToPauseShow() {
        // If the base pause UI throws, playback restarts with the stored mute state.
        try {
            super.changeUiToPauseShow()
        } catch (e: Exception) {
            restartPlayWithMute()
        }
        // While paused, the control bar is hidden but the thin bottom progress bar stays visible.
        setViewShowState(mBottomContainer, View.GONE)
        setViewShowState(mBottomProgressBar, View.VISIBLE)
    }

    override fun changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow()
        // The loading animation is shown only when the manager is not playing from its cache file.
        if (isNotCacheFile()) {
            (mLoadingProgressBar as? DouyinLoadingView)?.show()
        }
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomContainer, View.GONE)
        setProgressVisibility(true)
        YjLog.appInfoLog(TAG, "changeUiToPlayingBufferingShow: ")
    }

    override fun changeUiToPlayingShow() {
        super.changeUiToPlayingShow()
        Debuger.printfLog("Sample changeUiToPlayingShow")
        (mLoadingProgressBar as? DouyinLoadingView)?.hide()
        if (!byStartedClick) {
            setViewShowState(mStartButton, View.INVISIBLE)
            setViewShowState(mBottomContainer, View.GONE)
            setViewShowState(muteContainer, if (showMute) View.VISIBLE else View.INVISIBLE)
            setViewShowState(mFullscreenButton, if (showMute) View.VISIBLE else View.INVISIBLE)
        }
    }

    override fun changeUiToPreparingShow() {
        super.changeUiToPreparingShow()
        // The shared mute flag is applied on every prepare, so a new player picks up the last
        // toggle made on any instance.
        GSYVideoManager.instance().setNeedMute(NewVideoDetailAdapter.enabled)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomContainer, View.GONE)
        if (isNotCacheFile()) {
            (mLoadingProgressBar as? DouyinLoadingView)?.show()
        }
        setViewShowState(muteContainer, if (showMute) View.VISIBLE else View.INVISIBLE)
        setViewShowState(mFullscreenButton, if (showMute) View.VISIBLE else View.INVISIBLE)
        YjLog.appInfoLog(TAG, "changeUiToPreparingShow: ${hashCode()}")
    }

    override fun clickStartIcon() {
        // Without both URLs the click is ignored and no height adjustment is scheduled.
        if (mUrl == null) return
        if (mOriginUrl == null) return

        adjustHeightDelayed()
        super.clickStartIcon()
    }

    override fun getEnlargeImageRes(): Int {
        return R.drawable.fullscreen_play
    }

    override fun getLayoutId(): Int {
        return R.layout.yj_found_sample_ui_player_layout
    }

    fun initEvent() {
        CommonTools.setClickListener(muteIcon) {
            toggleMute()
        }
        CommonTools.setClickListener(mFullscreenButton) {
            if (mUrl == null) return@setClickListener
            if (mOriginUrl == null) return@setClickListener

            // The position comes from getCurrentPlayer() so full screen can resume from it.
            val currentPosition: Long = getCurrentPlayer().currentPositionWhenPlaying
            playBo = VideoPlayBo(currentPosition, videoId ?: "", mUrl, muteState)
            // The VideoPlayBo is stored on this view under yj_market_video_progress so it can be
            // read back later.
            setTag(R.id.yj_market_video_progress, playBo)
            // When attached, the parent view is passed to ACT_FullScreenPlay.start; when detached,
            // the player itself.
            parent?.run {
                ACT_FullScreenPlay.start(context, this as View, playBo)
            }?:run {
                ACT_FullScreenPlay.start(context, this, playBo)
            }
        }
    }

    fun isNotCacheFile(): Boolean {
        return !getGSYVideoManager().isCacheFile()
    }

    fun toggleMute() {
        // Flips the flag shared by every player; for example, false becomes true, which mutes the
        // manager and shows mute_icon.
        NewVideoDetailAdapter.enabled = !NewVideoDetailAdapter.enabled
        GSYVideoManager.instance().setNeedMute(NewVideoDetailAdapter.enabled)
        muteState = (NewVideoDetailAdapter.enabled)
        muteIcon?.setBackgroundResource(if (muteState) R.drawable.mute_icon else R.drawable.not_mute_icon)
    }

    fun refreshMuteIcon() {
        // Syncs muteState and the icon with the adapter flag without touching the manager.
        muteState = (NewVideoDetailAdapter.enabled)
        muteIcon?.setBackgroundResource(if (muteState) R.drawable.mute_icon else R.drawable.not_mute_icon)
    }

    fun updateProgress(progress: Long, currentPosition: Long, duration: Long) {
        mBottomProgressBar?.run {
            // The animated setProgress(int, boolean) exists only from API 24; progress is
            // truncated to Int either way.
            if (Build.VERSION.SDK_INT >= 24) {
                this.setProgress(progress.toInt(), true)
            } else {
                this.setProgress(progress.toInt())
            }
            setProgressVisibility(true)
        }
    }

    // 设置bottomContainer 的布局参数，控制进去后控件的位置
    fun adjustHeightDelayed() {
        // Runs 50 ms later and uses the heights as they are at that moment.
        postDelayed({
            val params = bottomContainer?.layoutParams as? ViewGroup.MarginLayoutParams
            if (params != null) {
                parent?.run {
                    // Inside run, height resolves to this player, so the margin is half the
                    // difference in heights: a player of 1200 in an 800 parent gives 200, and an
                    // 800 player in a 1200 parent gives -200.
                    params.bottomMargin = (height - (this as View).height) / 2
                }?:run {
                    // With no parent, the margin resets to 0.
                    params.bottomMargin=0
                }
                bottomContainer?.run {
                    // Reassigning layoutParams makes the container lay out again with the new
                    // margin.
                    this.layoutParams = params
                }
            }
        }, 50)
    }


    /**
     * A single tap hides the time texts and bottom bar, then is handled the same way as a
     * start-button click.
     */
    override fun onClickUiToggle(e: MotionEvent?) {
        adjustHeightDelayed()
        YjLog.appInfoLog(TAG, "onClickUiToggle: ")
        setViewShowState(mCurrentTimeTextView, View.GONE)
        setViewShowState(mTotalTimeTextView, View.GONE)
        setViewShowState(mBottomContainer, View.GONE)
        clickStartIcon()
    }

    override fun onSurfaceUpdated(surface: Surface?) {
        super.onSurfaceUpdated(surface)
        // The cover is hidden once the surface updates, which is the only path here that hides it.
        mThumbImageViewLayout?.run {
            if (visibility == View.VISIBLE) {
                this.visibility = View.INVISIBLE
            }
        }
    }

    override fun prepareVideo() {
        super.prepareVideo()
        adjustHeightDelayed()
    }

    override fun setViewShowState(view: View?, visibility: Int) {
        // Requests to hide the cover are dropped, so through this method it can only be shown.
        if (view == mThumbImageViewLayout && visibility != View.VISIBLE) {
            return
        }
        super.setViewShowState(view, visibility)
    }

    override fun startPlayLogic() {

        // A non-null but empty URL shows only the fullscreen button (0 is View.VISIBLE) and skips
        // playback; null URLs pass this check.
        if ((mUrl != null && mUrl.isEmpty()) || (mOriginUrl != null && mOriginUrl.isEmpty())) {
            setViewShowState(mFullscreenButton, 0)
            return
        }
        refreshMuteIcon()
        mBottomProgressBar.setProgress(0)
        setViewShowState(mLoadingProgressBar, View.INVISIBLE)
        adjustHeightDelayed()
        YjLog.appInfoLog(TAG, "startPlayLogic: ${hashCode()}")

        // The callback fires before the base class begins loading.
        playStateChangeCallback?.onPlayStateChanged()
        super.startPlayLogic()
    }


    override fun touchDoubleUp(e: MotionEvent?) {
        super.touchDoubleUp(e)
        YjLog.appInfoLog(TAG, "touchDoubleUp: ")
    }

    override fun updateStartImage() {
        // Keeps one fixed start icon in place of the base class's per-state icons.
        mStartButton.setBackgroundResource(startButtonRes)
    }

    companion object {

        /**
         * Shared by all instances; mirrors NewVideoDetailAdapter.enabled after toggleMute or
         * refreshMuteIcon and is copied into VideoPlayBo.
         */
        private var muteState = false

    }

    fun restartPlayWithMute() {
            // Applies the stored mute state, then startPlayLogic refreshes muteState from the
            // adapter flag.
            GSYVideoManager.instance().setNeedMute(muteState)
            startPlayLogic()
    }

    /**
     * The last VideoPlayBo built by a fullscreen click.
     */
    private var playBo: VideoPlayBo? = null

    /**
     * Only one callback is held; a new call replaces the previous one.
     */
    fun setStartPlayCallback(playStateChangeCallback: OnPlayStateChangeCallback) {
        this.playStateChangeCallback = playStateChangeCallback
    }
}
