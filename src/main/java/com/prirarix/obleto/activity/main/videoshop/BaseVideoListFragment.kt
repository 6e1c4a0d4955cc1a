/*
 * Base for a vertically paged short-video list. Subclasses supply loading, refreshing and a track
 * source, while this class drives a VideoPlayerAdapter from ViewPagerLayoutManager page callbacks
 * and lifecycle calls. onFirstPageAttached and onPageSelected go through startPlayback, and
 * onPageReleased releases the player and reports browse time. Pausing stores whether a video was
 * playing, and where, in videoPlaying and mVideoPosition, so resumePlayback can continue from
 * there. Main-thread EventBus handlers react to dialog, player-life, shelf and volume events, and
 * stayStartTime and startTime bound the intervals sent to VideoShopTrack.
 */
package com.prirarix.obleto.activity.main.videoshop

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirarix.obleto.R
import com.prirarix.obleto.view.TouchConstraintLayout
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.utils.CollectionUtils
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.view.recyclerview.PreloadRecyclerOnScrollListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.obleto.found.manager.ViewPagerLayoutManager
import com.obleto.prirarix.item.widget.refresh.TwoLevelFooter2
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.BaseExtendYJFragment
import com.obleto.prirarix.personalized.bo.ShopMaterialInfo
import com.obleto.prirarix.personalized.eventbusbo.DialogControlBo
import com.obleto.prirarix.personalized.eventbusbo.ShelvesStatusEventBo
import com.obleto.prirarix.personalized.eventbusbo.VideoListRefreshEventBus
import com.obleto.prirarix.personalized.eventbusbo.VideoPlayerLifeEventBus
import com.obleto.prirarix.personalized.eventbusbo.VideoVolumeEventBus
import com.obleto.prirarix.personalized.utils.MainDBHelper
import io.reactivex.rxjava3.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseVideoListFragment : BaseExtendYJFragment(),
        ViewPagerLayoutManager.OnViewPagerListener {
    /**
     * Items behind the adapter; mPosition indexes into it, and most playback and tracking methods
     * do nothing while it is empty.
     */
    val mDataList = arrayListOf<ShopMaterialInfo>()
    var mRefreshLayout: SmartRefreshLayout? = null
    var mRecyclerView: RecyclerView? = null
    var mCanselOut: TouchConstraintLayout? = null
    /**
     * Set once in onCreate from provideTrackSource; startPlayback compares it with a fixed string
     * to choose which mute-tip flag applies.
     */
    var trackSource: String = ""
        private set
    var contentId: String = ""
    var mPosition: Int = 0
    /**
     * Page selected before the current one, or -1 after the first page is attached; passed to
     * updateAlphaOnScroll with mPosition.
     */
    var mLastPosition = -1
    /**
     * Time of the last startPlayback call, used by pauseFixVideo's grace window.
     */
    private var mLastPlayedTime: Long = 0
    @Volatile
    var mScrollState: Int = 0
    /**
     * Player position captured by pauseFixVideo and handed back to resumeVideo by resumePlayback.
     */
    private var mVideoPosition: Long = 0
    var mPlayerAdapter: VideoPlayerAdapter? = null
    var mLayoutManager: LinearLayoutManager? = null
    var mLoading: Boolean = false
    var pageIndex: Int = 0
    var mOnScrollListener: PreloadRecyclerOnScrollListener? = null
    var mFooter: TwoLevelFooter2? = null

    /**
     * 代表页面停留的开始时间
     */
    private var stayStartTime = 0L
    var isClickRefresh = false
    var lastFloor = 0
    var mHasData = false
    var mNoMoreData = false
    var isItemOffShelf = false

    /**
     * 跟[disposePending]配对使用
     */
    var pendingDisposable: Disposable? = null

    abstract fun loadData()

    abstract fun refreshData()

    abstract fun provideTrackSource(): String

    open fun pauseVideo() {}

    /**
     * Clicked from the network-error empty view: flags the refresh as user-triggered, restores the
     * default empty view type, then reloads.
     */
    private fun onRetryClick(view: View?) {
        isClickRefresh = true
        applyEmptyType()
        loadData()
    }


    /**
     * Used as the browse time in trackBrowseAt; 0 when there is no adapter.
     */
    open fun currentProgress(): Long = mPlayerAdapter?.lastProgress ?: 0L

    /**
     * floor defaults to the 1-based page, so mPosition 0 reports floor 1.
     */
    open fun pageExposureTrack(startTime: Long, endTime: Long, floor: Int = mPosition + 1) {
        VideoShopTrack.reportTabSourceStay(readTabName(), onSubTabName(), defaultTrackTag(), startTime, endTime, floor)
    }

    fun reportPageExposure() {
        // The interval runs from stayStartTime, which dispatchLazyLoad and resetTimers set, to
        // now.
        pageExposureTrack(stayStartTime, System.currentTimeMillis())
    }

    fun trackTabShow() {
        VideoShopTrack.reportTabSourceClick(readTabName(), onSubTabName(), defaultTrackTag())
    }

    var isExposure = false

    var mVideoNotBehind: Boolean = false

    /**
     * The error view and toast appear only when the list is empty; with items already shown, a
     * failed load-more just finishes the indicators as failed after 500 ms. The touch lock and
     * mLoading are always cleared so another load can start.
     */
    fun onLoadError() {
        if (mDataList.size == 0) {
            showEmptyNetworkView()
            settlePage(true)
            mPlayerAdapter?.notifyDataSetChanged()
            CommonTools.showGlobalToastFromResourceId(R.string.load_error_again)
        }
        mRefreshLayout?.postDelayed({
            mRefreshLayout?.finishRefresh(false)
            mRefreshLayout?.finishLoadMore(false)
        }, 500L)
        LiveFragView.touchLocked = false
        mLoading = false
    }

    /**
     * Tells the adapter the current page has settled, then pauses it; isFroce true skips the grace
     * window in pauseFixVideo.
     */
    fun settlePage(isFroce: Boolean) {
        //确定页面开始状态
        mPlayerAdapter?.onPageSettled(mPosition)
        pauseFixVideo(isFroce)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_videoshop_list
    }


    open fun defaultTrackTag(): String = "0"

    fun pauseFixVideo(isFroce: Boolean) {
        // Records whether the current video was playing and its position before pausing it, so
        // resumePlayback knows whether and where to continue.
        if (!CollectionUtils.isEmpty(mDataList)) {
            videoPlaying = mPlayerAdapter?.isVideoPlaying(mPosition) ?: false
            val nowTime = System.currentTimeMillis()
            // A pause within 1600 ms of startPlayback counts as playing even if the player does
            // not report it yet. For example, a pause 1000 ms after start leaves videoPlaying
            // true, unless isFroce is set.
            if (nowTime - mLastPlayedTime < 1600L && !isFroce) {
                videoPlaying = true
            }
            mVideoPosition = mPlayerAdapter?.getPlayerPosition(mPosition) ?: 0L
            YjLog.appInfoLog("VideoPlayerAdapter", "pauseFixVideo ,position=" + mPosition + " ,mVideoPlaying=" + videoPlaying + " ,isFroce=" + isFroce)
            if (videoPlaying) {
                mPlayerAdapter?.pauseVideo(mPosition)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallResumeDialog(dialogControlBo: DialogControlBo) {
        if (dialogControlBo.isShow) {
            mPlayerAdapter?.showGoodsDialog()
        }
    }

    /**
     * Hiding pauses the current video and reports the stay; showing starts a new stay interval.
     */
    override fun dispatchLazyLoad(isShowing: Boolean) {
        super.dispatchLazyLoad(isShowing)
        if (!isShowing) {
            mPlayerAdapter?.pauseVideo(mPosition)
            reportPageExposure()
        } else {
            stayStartTime = System.currentTimeMillis()
        }
    }

    /**
     * Whether the next resumePlayback should continue the current video.
     */
    var videoPlaying = false
    /**
     * Takes only the values "init", "onResume" and "onPause"; startPlayback and videoPlayerLife
     * check it.
     */
    var lifecycleState = "init"
        private set
    /**
     * While true, startPlayback returns at once; the first onResume clears it and then calls
     * onFirstPageAttached.
     */
    var pendingFirstPage = true

    override fun onPause() {
        super.onPause()
        // Set before trackBrowseAt, so startPlayback is ignored until the next onResume.
        lifecycleState = "onPause"
        trackBrowseAt(mPosition)
    }

    override fun onResume() {
        // Applies the stored mute preference to the shared GSYVideoManager. lifecycleState must
        // become "onResume" before onFirstPageAttached, because startPlayback returns early while
        // it is "onPause".
        super.onResume()
        val volumeSwitch = AppPreference.getInstance().isVideoMute()
        GSYVideoManager.instance().isNeedMute = volumeSwitch
        lifecycleState = "onResume"
        if (pendingFirstPage) {
            pendingFirstPage = false
            onFirstPageAttached()
        }
        resetTimers()
        mPlayerAdapter?.resetPlayerState(mPosition)
        resumePlayback()
    }

    fun resetTimers() {
        stayStartTime = System.currentTimeMillis()
        startTime = System.currentTimeMillis()
    }

    fun resumePlayback() {
        // Continues only a video that pauseFixVideo saw playing; one that was already paused stays
        // paused.
        if (!CollectionUtils.isEmpty(mDataList) && videoPlaying) {
            mPlayerAdapter?.resumeVideo(mPosition, mVideoPosition)
            videoPlaying = true
        }
    }

    open fun readTabName(): String = arguments?.getString("tab_name") ?: "0"

    open fun onSubTabName(): String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureAdapter()
        applyEmptyType()
    }

    /**
     * Called from onViewCreated and does nothing while mPlayerAdapter is null. When
     * getHomepageGray returns null, only trackTag is set.
     */
    fun configureAdapter() {
        mPlayerAdapter?.trackTag = defaultTrackTag()

        val hg = MainDBHelper.getHomepageGray()
        if (hg != null) {
            // Praise is enabled only when storeBtnShowAb equals "showLikeCount".
            mPlayerAdapter?.praiseEnabled = hg.storeBtnShowAb == "showLikeCount"
            mPlayerAdapter?.shareThreshold = hg.shortVideoShareSwitchNum
            mPlayerAdapter?.trackSource = hg.abtestId
            mPlayerAdapter?.trackTag = defaultTrackTag()
            mPlayerAdapter?.sourceId = onSourceId()
        }
    }

    open fun onSourceId(): String = "81176"

    fun applyEmptyType() {
        mPlayerAdapter?.setEmptyViewByType(1)
    }

    fun showEmptyNetworkView() {
        // Inflated with no parent; its rounded button calls onRetryClick.
        val emptyView = layoutInflater.inflate(R.layout.fragment_videoshop_list_empty_network, null)
        val layoutBtn = emptyView.findViewById<LinearLayout>(R.id.empty_layout_btn)
        if (layoutBtn != null) {
            layoutBtn.visibility = View.VISIBLE
            layoutBtn.background = ShapeBuilder().cornerRadius(20f).stroke(R.color.c6d6d6d, 1f).solidColorRes(R.color.c_262626).build()
            layoutBtn.setOnClickListener { view -> onRetryClick(view) }
        }
        mPlayerAdapter?.setEmptyView(emptyView)
    }

    /**
     * 进入页面自动播放视频
     */
    override fun onFirstPageAttached() {
        // mLastPosition -1 marks that there is no earlier page for the scroll alpha update.
        startPlayback(0, true)
        mPosition = 0
        mLastPosition = -1
    }

    override fun onPageSelected(position: Int, isBottom: Boolean) {
        // Selecting the page already current does nothing; otherwise the old page becomes
        // mLastPosition.
        if (position != mPosition) {
            startPlayback(position, false)
            mLastPosition = mPosition
            mPosition = position
            mPlayerAdapter?.refreshCurrentItem()
        }
    }

    override fun onPageScrolled(dy: Int) {
        if (!CollectionUtils.isEmpty(mDataList)) {
            mPlayerAdapter?.updateAlphaOnScroll(mLastPosition, mPosition, dy)
        }
    }

    override fun onPageReleased(isNext: Boolean, position: Int) {
        if (!CollectionUtils.isEmpty(mDataList)) {
            // Releases the page's player and reports browse time for it.
            mPlayerAdapter?.releaseVideo(position)
            trackBrowseAt(position)
        }
    }

    fun startPlayback(position: Int, isInit: Boolean) {
        // No playback until data exists, the first page has been attached and the fragment is not
        // paused.
        if (CollectionUtils.isEmpty(mDataList) || pendingFirstPage || "onPause" == lifecycleState) {
            return
        }
        mLastPlayedTime = System.currentTimeMillis()
        mPlayerAdapter?.playVideo(position, isInit, autoPlay)
        videoPlaying = true
        mCanselOut?.playerPosition = position
        // For this source the mute tip is tracked per fragment in mVideoNotBehind; otherwise it
        // uses the shared VideoShopFragment.muteTipShown, so it shows once across fragments.
        // Either way the toast appears only on page 0 while muted, and reaching any page above 0
        // suppresses it afterwards.
        if (trackSource == "视频详情") {
            if (position == 0 && !mVideoNotBehind && AppPreference.getInstance().isVideoMute()) {
                CommonTools.showGlobalToastMessage("当前为静音状态")
                mVideoNotBehind = true
            } else if (position > 0) {
                mVideoNotBehind = true
            }
        } else {
            if (position == 0 && !VideoShopFragment.muteTipShown && AppPreference.getInstance().isVideoMute()) {
                VideoShopFragment.muteTipShown = true
                CommonTools.showGlobalToastMessage("当前为静音状态")
            } else if (position > 0) {
                VideoShopFragment.muteTipShown = true
            }
        }
        // Bounds check before reading the item for the sub-tab report.
        if (position > -1 && position < mDataList.size) {
            val bo = mDataList[position]
            VideoShopTrack.reportMaterialSubTab(onMainTabCode(), onSubTabName(), defaultTrackTag(), bo)
        }
    }

    open fun onMainTabCode(): String {
        return ""
    }

    var autoPlay: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackSource = provideTrackSource()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes pending work, closes adapter dialogs and its timer, and unregisters from
        // EventBus only if registered.
        disposePending()
        mPlayerAdapter?.dismissDialogs()
        mPlayerAdapter?.stopTimer()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        isExposure = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoPlayerLife(playerLife: VideoPlayerLifeEventBus?) {
        // Events that arrive while the fragment is not resumed are ignored.
        if ("onResume" == lifecycleState) {
            val onResume: Boolean = playerLife?.onResume ?: false
            if (onResume) {
                resumePlayback()
            } else
                pauseFixVideo(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoShopAddShelf(addShelves: ShelvesStatusEventBo?) {
        // Matches the event's contentId against each item's contentId as a string, updates only
        // the first match, and notifies with the "shelf" payload so the item can rebind partially.
        addShelves ?: return
        mDataList.let {
            if (!it.isNullOrEmpty())
                for (i in it.indices) {
                    if (it[i].contentId.toString() == addShelves.contentId) {
                        it[i].shelvesStatus = addShelves.shelvesStatus
                        val indexOf = mDataList.indexOf(it[i])
                        mPlayerAdapter?.notifyItemChanged(indexOf, "shelf")
                        return
                    }
                }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoVolumeSetting(videoBus: VideoVolumeEventBus) {
        // Setting both tip flags stops the mute toast once the user has changed the volume.
        VideoShopFragment.muteTipShown = true
        mVideoNotBehind = true
        GSYVideoManager.instance().isNeedMute = videoBus.shortVideoVoiceSwitch
        mPlayerAdapter?.resetVolumeIcon(mPosition)
    }

    open fun postRefreshEvent(itemInfo: ShopMaterialInfo) {
        EventBus.getDefault().post(VideoListRefreshEventBus(itemInfo, trackSource))
    }

    fun trackMaterialBrowse(info: ShopMaterialInfo, contentSource: String, startTime: Long, endTime: Long, browseTime: Long) {
        VideoShopTrack.reportBrowseTime(info, contentSource, startTime, endTime, browseTime)
    }

    fun trackBrowseAt(position: Int) {
        // Negative or out-of-range positions return without moving startTime.
        if (position < 0) {
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        if (position > mDataList.size - 1) {
            return
        }
        mDataList[position].apply {
            trackMaterialBrowse(this, defaultTrackTag(), startTime, currentTimeMillis, currentProgress())
        }
        // The next browse interval starts where this one ended, so consecutive reports do not
        // overlap.
        startTime = currentTimeMillis
    }

    private var startTime = 0L

    fun disposePending() {
        // Disposes only if not already disposed; the reference is kept afterwards.
        val dis = pendingDisposable
        if (dis != null && !dis.isDisposed) {
            dis.dispose()
        }
    }

    companion object

}
