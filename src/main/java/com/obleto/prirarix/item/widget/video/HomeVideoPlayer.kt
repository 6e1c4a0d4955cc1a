/*
 * Muted, looping feed video player built on MuteVideoPlayer. bindData loads an item's cover and
 * configures the GSY player for its video URL, then tries to resume or auto play. Every start goes
 * through play(): it forces mute, picks a fresh start or the base start-icon toggle from
 * mCurrentState, and records this view as VideoState's current player. The changeUiTo* overrides
 * keep the cover and start button in step with player state. mHandler hides the cover 500 ms into
 * preparing, and that post is cancelled whenever the cover must show again. Cover taps and blank
 * taps go to the click listener while the start button is hidden; otherwise they start playback.
 */
package com.obleto.prirarix.item.widget.video

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.getActivityDimension
import com.prirarix.yunjicore.kt.logTabInfo
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.utils.NetworkUtils
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.utils.video.AutoPlayerHelper
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.eventbusbo.AutoPlayEventBo
import com.obleto.prirarix.personalized.view.video.MuteVideoPlayer
import org.greenrobot.eventbus.EventBus

class HomeVideoPlayer : MuteVideoPlayer {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Looked up lazily on first access rather than at construction.
     */
    private val mCoverImage by lazy { findViewById<ImageView>(R.id.thumbImage) }

    private val mNoWifiHint by lazy { findViewById<TextView>(R.id.no_wifi_hint_tv) }

    private var itemBo: ItemBo? = null

    private val mHandler = VideoHandler()

    /**
     * Shows the cover layout only when the current state is one of the listed codes; other states
     * leave its visibility as the base set it.
     */
    init {
        mThumbImageViewLayout?.apply {
            if (mCurrentState == -1 || mCurrentState == 0 || mCurrentState == 7) {
                visibility = View.VISIBLE
            }

        }

        // Gives the hint a rounded background with radius 14 at runtime; edit mode keeps the
        // layout's own background.
        findViewById<View>(R.id.no_wifi_hint_tv)?.apply {
            if (!this@HomeVideoPlayer.isInEditMode) {
                background = ShapeBuilder().radius(14f).solid(R.color.bg_4D000000).build()
            }
        }
    }

    private val mShowLoadingRunnable = Runnable { showLoading(true) }

    /**
     * Posted by changeUiToPreparingShow and cancelled by the normal, error and pause-show states,
     * so a late run cannot hide a cover that was shown again.
     */
    private val mHideCoverRunnable = Runnable { setViewShowState(mThumbImageViewLayout, View.INVISIBLE) }

    /**
     * Returns at once when mCurrentState is 2. Otherwise it takes VideoState's current player slot
     * only if that slot is empty, then hands off to AutoPlayerHelper's continuePlayVideo.
     */
    private fun autoPlayVideo(){
        if (mCurrentState == 2) {
            return
        }

        if (VideoState.getInstance()?.currentPlayer == null) {
            VideoState.getInstance()?.currentPlayer = this
        }
        AutoPlayerHelper.findInstance()?.continuePlayVideo()
    }

    /**
     * Returns this view's vertical screen position minus 40% of the activity dimension. For
     * example, a dimension of 2000 and a top at y=1000 give 1000 - 800 = 200. The context must be
     * an Activity, otherwise the cast throws ClassCastException.
     */
    private fun getOffset(): Int {
        val offSize = getActivityDimension(context as Activity) * 0.4
        val location = IntArray(2)
        getLocationOnScreen(location)
        return location[1] - offSize.toInt()

    }

    /**
     * Bound on each bindData that builds options. While the start button is visible a tap starts
     * playback; otherwise the tap goes to the listener, matching onClickBlank.
     */
    private fun initEvent() {
        ViewModifyUtils.bindThrottledClick(mThumbImageViewLayout, {
            if (mStartButton?.visibility != View.VISIBLE) {
                mOnClickVideoListener?.onClickVideo()
            } else {
                clickStartIcon()
            }
        })
    }

    interface OnClickVideoListener {
        fun onClickVideo()
    }

    private var mOnClickVideoListener : OnClickVideoListener ?= null

    private fun loadCoverImage(coverUrl: String?) {
        ImageLoaderUtils.loadVideoCoverImg(coverUrl, mCoverImage, R.drawable.placeholde_rectangle)
    }

    /**
     * False when itemBo is null or videoEnable() is not true.
     */
    private fun needShowStartButton(): Boolean = itemBo?.videoEnable() == true

    /**
     * Returns true when nothing was started: the video is disabled, or mUrl or mOriginUrl is
     * empty. A null itemBo does not count as disabled, since null == false is false. States 0 and
     * 7 use startButtonLogic. Any other state goes to the base clickStartIcon, bypassing this
     * class's override, so there is no recursion.
     */
    private fun play(): Boolean {
        if (itemBo?.videoEnable() == false) return true
        if (!TextUtils.isEmpty(mUrl) && !TextUtils.isEmpty(mOriginUrl)) {
            GSYVideoManager.instance().setNeedMute(true)
            if (mCurrentState == 0 || mCurrentState == 7) {
                logTabInfo(TAG,"play startButtonLogic")
                startButtonLogic()
            } else {
                super.clickStartIcon()
            }
            VideoState.getInstance()?.currentPlayer = this
            return false
        }
        return true
    }

    override fun startButtonLogic() {
        super.startButtonLogic()
    }

    /**
     * isAutoPlay is set before play, so it holds even when play does nothing. The wifi hint is
     * considered only if playback was requested.
     */
    fun autoPlay() {
        VideoState.getInstance()?.isAutoPlay = true
        if (play()) {
            return
        }
        showWifi()
    }

    /**
     * Rebinding the same itemId keeps the built options and only retries auto play. A new item
     * first resets muting, the cover and the start button. An empty video URL releases the player
     * and returns before options, click binding and auto play.
     */
    fun bindData(newItemBo: ItemBo) {
        if (itemBo?.itemId == newItemBo.itemId) {
            autoPlayVideo()
            return
        }

        setIsCanSetMutePlay(true)
        setIsMutePlay(true)
        this.itemBo = newItemBo
        loadCoverImage(itemBo?.mall99VideoImg)
        setViewShowState(mStartButton, if (needShowStartButton()) View.VISIBLE else View.GONE)

        if (itemBo?.mall99VideoUrl.isNullOrEmpty()) {
            release()
            return
        }

        // Applies options to this view: no touch gestures, caching while playing, looping at speed
        // 1.2, starting at the item's postion or 0. The library's wifi tip is off because showWifi
        // handles the hint.
        GSYVideoOptionBuilder().setIsTouchWiget(false)
                .setUrl(itemBo?.mall99VideoUrl)
                .setCacheWithPlay(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setSpeed(1.2f)
                .setPlayTag(TAG)
                .setLooping(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(false)
                .setAutoFullWithSize(false)
                .setPlayPosition(itemBo?.postion ?: 0)
                .setNeedShowWifiTip(false)
                .setVideoAllCallBack(object : GSYSampleCallBack() {
                    // Mute is applied again once prepared, in addition to the request made in
                    // play().
                    override fun onPrepared(url: String, vararg objects: Any) {
                        GSYVideoManager.instance().setNeedMute(true)
                    }

                    override fun onClickBlank(url: String?, vararg objects: Any) {
                        logTabInfo(TAG, "onClickBlank ")
                        if (mStartButton?.visibility != View.VISIBLE) {
                            mOnClickVideoListener?.onClickVideo()
                        } else {
                            clickStartIcon()
                        }
                    }
                }).build(this)

        initEvent()
        autoPlayVideo()
    }

    override fun changeTextureViewShowType() {
        super.changeTextureViewShowType()
        logTabInfo(TAG, "changeTextureViewShowType ")
    }

    override fun changeUiToClear() {
        super.changeUiToClear()
        logTabInfo(TAG, "changeUiToClear ")
    }

    override fun changeUiToCompleteClear() {
        super.changeUiToCompleteClear()
        logTabInfo(TAG, "changeUiToCompleteClear ")
    }

    override fun changeUiToCompleteShow() {
        super.changeUiToCompleteShow()
        logTabInfo(TAG, "changeUiToCompleteShow ")
    }

    /**
     * Does not call super. It sets every widget itself and cancels a pending cover hide so the
     * cover stays visible. The lock screen shows only in fullscreen with mNeedLockFull.
     */
    override fun changeUiToError() {
        logTabInfo(TAG, "changeUiToError ")
        setViewShowState(mTopContainer, View.INVISIBLE)
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mStartButton, View.VISIBLE)
        setViewShowState(mLoadingProgressBar, View.VISIBLE)
        mHandler.removeCallbacks(mHideCoverRunnable)
        setViewShowState(mThumbImageViewLayout, View.VISIBLE)
        setViewShowState(mBottomProgressBar, View.INVISIBLE)
        setViewShowState(mLockScreen, if (mIfCurrentIsFullscreen && mNeedLockFull) View.VISIBLE else View.GONE)
        updateStartImage()
    }

    override fun changeUiToNormal() {
        super.changeUiToNormal()
        mHandler.removeCallbacks(mHideCoverRunnable)
        setViewShowState(mThumbImageViewLayout, View.VISIBLE)
    }

    override fun changeUiToPauseClear() {
        super.changeUiToPauseClear()
        logTabInfo(TAG, "changeUiToPauseClear ")
    }

    override fun changeUiToPauseShow() {
        logTabInfo(TAG, "changeUiToPauseShow ")
        super.changeUiToPauseShow()
        mHandler.removeCallbacks(mHideCoverRunnable)
        setViewShowState(mStartButton, View.VISIBLE)
        setViewShowState(mThumbImageViewLayout, View.VISIBLE)
    }

    override fun changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear()
        logTabInfo(TAG, "changeUiToPlayingBufferingClear ")
    }

    /**
     * Replaces the base layout without calling super: hides the start button and cover, and shows
     * the loading bar unless the source is cached.
     */
    override fun changeUiToPlayingBufferingShow() {
        logTabInfo(TAG, "changeUiToPlayingBufferingShow ")
        Debuger.printfLog("changeUiToPlayingBufferingShow")
        setViewShowState(mTopContainer, View.VISIBLE)
        setViewShowState(mBottomContainer, View.VISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        showLoadingView()
        setViewShowState(mThumbImageViewLayout, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.INVISIBLE)
        setViewShowState(mLockScreen, View.GONE)
    }

    /**
     * The loading bar is hidden when the manager reports the source as a cached file and shown
     * otherwise.
     */
    private fun showLoadingView(){
        setViewShowState(mLoadingProgressBar, if (gsyVideoManager.isCacheFile)  View.GONE  else View.VISIBLE)
    }

    override fun changeUiToPlayingClear() {
        super.changeUiToPlayingClear()
        logTabInfo(TAG, "changeUiToPlayingClear ")
    }

    override fun changeUiToPlayingShow() {
        logTabInfo(TAG, "changeUiToPlayingShow ")
        super.changeUiToPlayingShow()
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mThumbImageViewLayout, View.INVISIBLE)
    }

    override fun changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear()
        logTabInfo(TAG, "changeUiToPrepareingClear ")
    }

    /**
     * Does not call super. The cover stays up for 500 ms before mHideCoverRunnable hides it,
     * unless a later state cancels the post.
     */
    override fun changeUiToPreparingShow() {
        logTabInfo(TAG, "changeUiToPreparingShow ")
        Debuger.printfLog("changeUiToPreparingShow")
        setViewShowState(mTopContainer, View.VISIBLE)
        setViewShowState(mBottomContainer, View.VISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        showLoadingView()
        mHandler.postDelayed(mHideCoverRunnable, 500)
        setViewShowState(mBottomProgressBar, View.INVISIBLE)
        setViewShowState(mLockScreen, View.GONE)
    }

    /**
     * If play() returned true, nothing further happens. Unlike autoPlay, a manual start always
     * claims the current player slot and marks playback as not automatic. It also posts an
     * AutoPlayEventBo carrying this view's getOffset value.
     */
    override fun clickStartIcon() {
        logTabInfo(TAG, "clickStartIcon ")
        if (play()) {
            return
        }
        VideoState.getInstance()?.currentPlayer = this
        showWifi()
        // 播放的不是自动播放
        VideoState.getInstance()?.isAutoPlay = false
        EventBus.getDefault().post(AutoPlayEventBo(getOffset()))
    }

    /**
     * Acts only on a connected non-wifi network, and only while VideoState.showNoWifiTip is true.
     * It clears that flag, shows the hint, then after a 3000 ms delay fades its alpha to 0 over
     * 1000 ms and sets it GONE. In every other case the hint is hidden.
     */
    private fun showWifi() {
        if (NetworkUtils.isConnected(context) && !CommonUtil.isWifiConnected(context)) {
            if (VideoState.getInstance()?.showNoWifiTip == true) {
                VideoState.getInstance()?.showNoWifiTip = false
                setViewShowState(mNoWifiHint, View.VISIBLE)
                mNoWifiHint.animate()
                        .alpha(0f)
                        .setDuration(1000L)
                        .withEndAction { setViewShowState(mNoWifiHint, View.GONE) }
                        .startDelay = 3000
                return
            }
        }

        setViewShowState(mNoWifiHint, View.GONE)
    }


    override fun getLayoutId(): Int = R.layout.yj_item_auto_play_video_layout

    /**
     * Left empty so the base's calls to hide all widgets change nothing here.
     */
    override fun hideAllWidget() {
    }

    override fun onSurfaceUpdated(surface: Surface?) {
        super.onSurfaceUpdated(surface)
    }

    override fun onVideoResume(seek: Boolean) {
        super.onVideoResume(seek)
    }

    /**
     * Every visibility change, from this class and from the base, goes through ViewModifyUtils.
     */
    override fun setViewShowState(view: View?, visibility: Int) {
        ViewModifyUtils.setVisibility(view, visibility)
    }

    /**
     * Once the base starts after prepare, the start button and cover are hidden.
     */
    override fun startAfterPrepared() {
        logTabInfo(TAG, "startAfterPrepared ")
        super.startAfterPrepared()

        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mThumbImageViewLayout, View.INVISIBLE)
    }

    override fun touchDoubleUp(e: MotionEvent?) {
        super.touchDoubleUp(e)
    }

    /**
     * Uses the same drawable for every state.
     */
    override fun updateStartImage() {
        mStartButton.setBackgroundResource(R.drawable.home_player_start_icon)
    }

    companion object {
        /**
         * Used both as the log tag and as the GSY play tag.
         */
        val TAG: String = HomeVideoPlayer::class.java.simpleName

        const val SHOW_LOADING = 0x00000100

    }

    fun setOnClickVideoListener(listener: OnClickVideoListener) {
        mOnClickVideoListener = listener
    }

    /**
     * Resets progress to 0 when the view is a ProgressBar, then shows the bar for true and sets it
     * GONE for false.
     */
    fun showLoading(isShow: Boolean) {

        (mLoadingProgressBar as? ProgressBar)?.let {
            it.progress = 0
        }

        setViewShowState(mLoadingProgressBar, if (!isShow) View.GONE else View.VISIBLE)
    }
}
