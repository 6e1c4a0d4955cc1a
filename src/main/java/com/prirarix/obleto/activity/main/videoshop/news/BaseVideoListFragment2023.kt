/*
 * Drives a vertically paged video feed, playing one item from mDataList at a time and reporting
 * exposure and watch time for it. Paging callbacks from ViewPagerLayoutManager (select, scroll,
 * release) and the fragment lifecycle both funnel into playVideoAt, pauseVideoIfPlaying and
 * resumeVideoIfNeeded, which forward to the adapter keyed by currentPosition. videoPlaying and
 * pausedProgress carry playback state across a pause so it can be restored later. Timing fields
 * exposureStartTime and lastTrackTime bound each reported interval. EventBus handlers on the main
 * thread keep mute, shelf status and player lifecycle in step with the rest of the app.
 */
package com.prirarix.obleto.activity.main.videoshop.news

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.main.videoshop.LiveFragView
import com.prirarix.obleto.activity.main.videoshop.VideoShopFragment
import com.prirarix.obleto.activity.main.videoshop.news.track.SupplyVideoFeedTrack
import com.prirarix.obleto.view.TouchConstraintLayout
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.utils.CollectionUtils
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.view.recyclerview.PreloadRecyclerOnScrollListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.obleto.found.manager.ViewPagerLayoutManager
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.BaseExtendYJFragment
import com.obleto.prirarix.personalized.bo.ShopMaterialInfo
import com.obleto.prirarix.personalized.eventbusbo.ShelvesStatusEventBo
import com.obleto.prirarix.personalized.eventbusbo.VideoPlayerLifeEventBus
import com.obleto.prirarix.personalized.eventbusbo.VideoVolumeEventBus
import io.reactivex.rxjava3.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Subclasses supply loadData and createPageName; createPageName is read once in onCreate, so
 * pageName is fixed before any playback or toast logic runs.
 */
abstract class BaseVideoListFragment2023 : BaseExtendYJFragment(),
    ViewPagerLayoutManager.OnViewPagerListener {

    var refreshLayout: SmartRefreshLayout? = null
    var recyclerView: RecyclerView? = null
    protected var touchLayout: TouchConstraintLayout? = null

    var layoutManager: LinearLayoutManager? = null
    var adapter: VideoPlayerAdapter2023? = null
    /**
     * True means a video should be resumed later; it is set by pauseVideoIfPlaying and read by
     * resumeVideoIfNeeded, not only while a player is actually running.
     */
    var videoPlaying: Boolean = false
    /**
     * Player progress captured at pause time, handed back to resumePlayer so playback continues
     * from the same spot.
     */
    protected var pausedProgress: Long = 0L
    /**
     * Stays -1 until the first page change.
     */
    var lastPosition: Int = -1
    var currentPosition: Int = 0
    /**
     * Set once the mute toast has been shown or the user has moved past item 0, so the toast
     * appears at most once on this page.
     */
    protected var toastShown: Boolean = false
    var inProgress: Boolean = false
    protected var autoPlay: Boolean = false
    /**
     * While true, playVideoAt returns immediately, so no video plays before the first onResume.
     */
    var isFirstResume: Boolean = true
    var isRefreshing: Boolean = false
    var viewReady: Boolean = false

    /**
     * exposureStartTime bounds the page exposure report, while lastTrackTime is the start of the
     * current per-item browse interval and advances after each item report.
     */
    protected var exposureStartTime: Long = 0
    protected var lastTrackTime: Long = 0

    var pageCursor: Int = 0
    var mDataList: ArrayList<ShopMaterialInfo> = arrayListOf()
    var pageName: String = ""
    var sourceTag: String = ""

    var mOnScrollListener: PreloadRecyclerOnScrollListener? = null
    /**
     * Compared as the literal strings "onResume" and "onPause" by playVideoAt and videoPlayerLife.
     */
    var lifecycleState = "init"
    /**
     * Start time of the latest playVideoAt call, used for the 1600 ms grace check in
     * pauseVideoIfPlaying.
     */
    private var lastPlayStartTime: Long = 0
    @Volatile
    var isLoading: Int = 0
    var retryRequested: Boolean = false
    var timerDisposable: Disposable? = null

    /**
     * 子类实现：加载数据
     */
    abstract fun loadData()

    /**
     * 上报页面曝光时长，floor 默认为当前位置 + 1
     */
    open fun trackPageExposure(startTime: Long, endTime: Long, floor: Int = currentPosition + 1) {
        SupplyVideoFeedTrack.reportDuration(startTime, endTime, floor)
    }

    /**
     * 子类实现：创建页面名称
     */
    abstract fun createPageName(): String

    /**
     * 返回当前视频的浏览时长，子类可覆盖
     */
    open fun getBrowseTime(): Long {
        return adapter?.getLastProgress() ?: 0L
    }

    /**
     * 上报单条视频的浏览时长
     */
    fun reportMaterialTrack(info: ShopMaterialInfo, startTime: Long, endTime: Long, browseTime: Long) {
        SupplyVideoFeedTrack.reportWatchDuration(info, startTime, endTime, browseTime)
    }

    /**
     * 上报从曝光计时起点到现在的页面曝光时长
     */
    fun reportPageExposure() {
        trackPageExposure(exposureStartTime, System.currentTimeMillis())
    }

    /**
     * 上报页面浏览
     */
    fun trackPageView() {
        SupplyVideoFeedTrack.reportPageShow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageName = createPageName()
    }

    override fun getLayoutId() = R.layout.fragment_videoshop_list

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLoadingFooter()
    }

    /**
     * Ignores reselecting the current page. Otherwise it plays the new item first, then shifts
     * currentPosition into lastPosition.
     */
    override fun onPageSelected(position: Int, isBottom: Boolean) {
        if (position == currentPosition) return
        playVideoAt(position, false)
        lastPosition = currentPosition
        currentPosition = position
    }

    /**
     * 页面恢复：同步静音配置，首次可见时开始播放，并重置曝光计时
     */
    override fun onResume() {
        super.onResume()
        val muted = AppPreference.getInstance().isVideoMute()
        GSYVideoManager.instance().setNeedMute(muted)
        lifecycleState = "onResume"
        // isFirstResume is cleared before onFirstPageAttached because playVideoAt refuses to play
        // while it is still true. lifecycleState is already "onResume" here, so that check also
        // passes.
        if (isFirstResume) {
            isFirstResume = false
            onFirstPageAttached()
        }
        // Restarts both timers so the time spent paused is not counted in the next item or page
        // report.
        resetExposureTimes()
        adapter?.resetItemState(currentPosition)
        resumeVideoIfNeeded()
    }

    /**
     * 从第 0 条开始播放
     */
    override fun onFirstPageAttached() {
        playVideoAt(0, true)
        currentPosition = 0
        lastPosition = -1
    }

    override fun onPause() {
        super.onPause()
        lifecycleState = "onPause"
        // Closes the browse interval for the visible item so time spent in the background is not
        // reported.
        trackItemBrowse(currentPosition)
    }

    override fun onPageScrolled(dy: Int) {
        if (!CollectionUtils.isEmpty(mDataList)) {
            adapter?.updateScrollAlpha(lastPosition, currentPosition, dy)
        }
    }

    /**
     * The released item's player is freed, and its browse time since lastTrackTime is reported
     * before the next item starts.
     */
    override fun onPageReleased(isNext: Boolean, position: Int) {
        if (!CollectionUtils.isEmpty(mDataList)) {
            adapter?.releasePlayer(position)
            trackItemBrowse(position)
        }
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        viewReady = false
    }

    override fun onDestroy() {
        super.onDestroy()
        disposeTimer()
        adapter?.dismissDialogs()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * When hidden, the video pauses and the exposure from exposureStartTime up to now is reported.
     * When shown again, the exposure clock restarts.
     */
    override fun dispatchLazyLoad(isShowing: Boolean) {
        super.dispatchLazyLoad(isShowing)
        if (!isShowing) {
            adapter?.pausePlayer(currentPosition)
            reportPageExposure()
        } else {
            exposureStartTime = System.currentTimeMillis()
        }
    }

    /**
     * 播放指定位置的视频，静音时在首条给出一次提示，并上报该条曝光
     *
     * @param isInit 是否为首次初始化播放
     */
    fun playVideoAt(position: Int, isInit: Boolean) {
        // Playback is skipped with no data, before the first resume, or while paused. In those
        // cases no item view is reported either.
        if (CollectionUtils.isEmpty(mDataList)) return
        if (isFirstResume) return
        if (lifecycleState == "onPause") return
        lastPlayStartTime = System.currentTimeMillis()
        adapter?.playVideo(position, isInit, autoPlay)
        videoPlaying = true
        touchLayout?.playerPosition = position
        // On the page whose name matches this literal, the mute toast is tracked per fragment. For
        // example, position 0, muted and not yet shown gives one toast; reaching position 3 first
        // sets the flag silently, so returning to 0 shows nothing.
        if (pageName == "视频详情") {
            if (position == 0 && !toastShown && AppPreference.getInstance().isVideoMute()) {
                CommonTools.showGlobalToastMessage("当前为静音状态")
                toastShown = true
            } else if (position > 0) {
                toastShown = true
            }
        } else {
            // Other pages share the static VideoShopFragment.autoSwitchPending flag, so one toast
            // covers every fragment that uses it.
            if (position == 0 && !VideoShopFragment.autoSwitchPending && AppPreference.getInstance().isVideoMute()) {
                VideoShopFragment.autoSwitchPending = true
                CommonTools.showGlobalToastMessage("当前为静音状态")
            } else if (position > 0) {
                VideoShopFragment.autoSwitchPending = true
            }
        }
        // Bounds check before indexing, so an out-of-range position still plays but reports no
        // item view.
        if (position > -1 && position < mDataList.size) {
            val info = mDataList[position]
            SupplyVideoFeedTrack.reportItemView(info)
        }
    }

    /**
     * 通知适配器当前页空闲并暂停当前视频
     * videoPlaying 标记是否需要恢复播放
     */
    fun pauseCurrentVideo(isFroce: Boolean) {
        adapter?.onPageIdle(currentPosition)
        pauseVideoIfPlaying(isFroce)
    }

    /**
     * 记录当前位置的播放状态与进度，正在播放则暂停
     * 开始播放 1.6s 内且非强制时视为正在播放
     */
    fun pauseVideoIfPlaying(isFroce: Boolean) {
        if (CollectionUtils.isEmpty(mDataList)) return
        videoPlaying = adapter?.isPlaying(currentPosition) ?: false
        // For example, if play started at t=1000 and a non-forced pause comes at t=2000, the 1000
        // ms gap is under 1600, so videoPlaying is forced true. The video is then paused and will
        // be resumed even if the adapter did not yet report it as playing.
        if (System.currentTimeMillis() - lastPlayStartTime < 1600 && !isFroce) {
            videoPlaying = true
        }
        pausedProgress = adapter?.getPlayerProgress(currentPosition) ?: 0L
        YjLog.appInfoLog("NewVideoPlayerAdapter", "pauseFixVideo ,position=$currentPosition ," +
                "mVideoPlaying=$videoPlaying ,isFroce=$isFroce")

        if (videoPlaying) {
            adapter?.pausePlayer(currentPosition)
        }
    }

    /**
     * 从暂停时的进度恢复播放
     */
    fun resumeVideoIfNeeded() {
        // Resumes only if the last pause recorded that playback should continue.
        if (!CollectionUtils.isEmpty(mDataList) && videoPlaying) {
            adapter?.resumePlayer(currentPosition, pausedProgress)
            videoPlaying = true
        }
    }

    /**
     * 重置曝光计时起点
     */
    fun resetExposureTimes() {
        exposureStartTime = System.currentTimeMillis()
        lastTrackTime = System.currentTimeMillis()
    }

    /**
     * 上报指定位置视频自上次上报以来的浏览时长
     */
    fun trackItemBrowse(position: Int) {
        // An empty list makes mDataList.size - 1 equal to -1, so every position returns here.
        if (position < 0) return
        val currentTime = System.currentTimeMillis()
        if (position > mDataList.size - 1) return
        val info = mDataList[position]
        // The interval runs from the previous report to now; lastTrackTime then moves forward so
        // consecutive reports don't overlap.
        reportMaterialTrack(info, lastTrackTime, currentTime, getBrowseTime())
        lastTrackTime = currentTime
    }

    /**
     * 加载失败：无数据时显示网络异常视图并提示，随后结束刷新/加载状态
     */
    fun onLoadFailed() {
        // The error view, forced pause and toast appear only when nothing is loaded; with existing
        // data, only the refresh and load-more indicators are closed.
        if (mDataList.size == 0) {
            showEmptyNetworkView()
            pauseCurrentVideo(true)
            adapter?.notifyDataSetChanged()
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.load_error_again)
        }
        // Both indicators finish as failed after a 500 ms delay instead of immediately.
        refreshLayout?.postDelayed({
            refreshLayout?.finishRefresh(false)
            refreshLayout?.finishLoadMore(false)
        }, 500L)
        // Clears the shared touch lock and the in-progress flag so a new load or gesture can
        // start.
        LiveFragView.touchLocked = false
        inProgress = false
    }

    /**
     * 显示加载中的空视图
     */
    fun showLoadingFooter() {
        adapter?.setEmptyViewByType(1)
    }

    /**
     * 显示网络异常视图，点击按钮重新加载
     */
    fun showEmptyNetworkView() {
        // Inflated with no parent and handed to the adapter as its empty view.
        val view = layoutInflater.inflate(R.layout.fragment_videoshop_list_empty_network, null)
        val reloadBtn = view.findViewById<LinearLayout>(R.id.empty_layout_btn)
        if (reloadBtn != null) {
            reloadBtn.visibility = View.VISIBLE
            reloadBtn.background = ShapeBuilder()
                .corner(20f)
                .stroke(R.color.c6d6d6d, 1F)
                .solid(R.color.c_262626)
                .build()
            // Tapping retry flags the request, swaps in the loading view and calls the subclass
            // loadData.
            reloadBtn.setOnClickListener {
                retryRequested = true
                showLoadingFooter()
                loadData()
            }
        }
        adapter?.setEmptyView(view)
    }

    /**
     * 取消未完成的订阅
     */
    fun disposeTimer() {
        timerDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    /**
     * 页面处于 onResume 时跟随播放器生命周期恢复或暂停视频
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoPlayerLife(eventBo: VideoPlayerLifeEventBus?) {
        // Player lifecycle events are ignored unless this fragment is resumed. A pause event uses
        // the non-forced path, so the 1600 ms grace applies.
        if ("onResume" == lifecycleState) {
            val onResume = eventBo?.onResume == true
            if (onResume) {
                resumeVideoIfNeeded()
            } else {
                pauseVideoIfPlaying(false)
            }
        }
    }

    /**
     * 同步素材上架状态并刷新对应条目
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoShopAddShelf(eventBo: ShelvesStatusEventBo?) {
        // Only the first item whose contentMaterialId matches gets updated. The "shelf" payload
        // lets the adapter refresh just that part of the row.
        if (eventBo != null && !mDataList.isEmpty()) {
            for (info in mDataList) {
                if (info.contentMaterialId.toString() == eventBo.contentId) {
                    info.shelvesStatus = eventBo.shelvesStatus
                    adapter?.notifyItemChanged(mDataList.indexOf(info), "shelf")
                    break
                }
            }
        }
    }

    /**
     * 音量设置变更后同步静音状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    fun videoVolumeSetting(videoBus: VideoVolumeEventBus) {
        // Both flags are set so that a user who has changed the volume setting is never shown the
        // mute toast afterwards.
        VideoShopFragment.autoSwitchPending = true
        toastShown = true
        val isMute = videoBus.shortVideoVoiceSwitch
        GSYVideoManager.instance().setNeedMute(isMute)
        adapter?.refreshVolumeIcon(currentPosition)
    }

    companion object {

    }
}
