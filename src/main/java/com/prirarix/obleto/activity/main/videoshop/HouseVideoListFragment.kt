/*
 * Runs the home video feed, which can be split by anchors chosen in a LiveFragView strip.
 * onLazyLoad or a refresh calls observeAnchors. A non-empty anchor list turns on anchor mode,
 * shows the strip and slides the list with the hint animations. An empty list falls back to a
 * recommendation feed. loadMaterials requests pages for the current anchor or toggle state.
 * appendMaterials tags the items with their anchor and hands pending jumps to syncSelectedVideo.
 * syncSelectedVideo reads the static VideoShopFragment.anchorId and selectedType and resets
 * anchorId to -1 once it has handled them. onPageSelected drops items of earlier anchors, and
 * pulling the footer past the last page moves the strip on.
 */
package com.prirarix.obleto.activity.main.videoshop

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.BiConsumer
import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.OrientationHelper
import com.prirarix.utils.DpUtil
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.main.videoshop.data.VideoShopViewModel
import com.prirarix.obleto.activity.main.videoshop.guide.MainGuideView
import com.prirarix.obleto.view.TouchConstraintLayout
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.view.recyclerview.PreloadRecyclerOnScrollListener
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.obleto.found.manager.ViewPagerLayoutManager
import com.obleto.found.utils.FoundUtil
import com.obleto.foundlib.widget.refresh.SimpleRefreshHeader
import com.obleto.prirarix.item.widget.refresh.TwoLevelFooter2
import com.obleto.prirarix.personalized.bo.AnchorFragBo
import com.obleto.prirarix.personalized.bo.ShopMaterialInfo
import com.obleto.prirarix.personalized.bo.ShopMaterialListRes
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.eventbusbo.VideoListEventBus
import com.obleto.prirarix.personalized.eventbusbo.VideoListRefreshEventBus
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 主页视频流列表
 */
class HouseVideoListFragment : BaseVideoListFragment(), LiveFragView.OnItemSelectedCallBack {

    private var liveFragView: LiveFragView? = null
    /**
     * Becomes true only when observeAnchors gets a non-empty anchor list. It gates the click
     * bindings, the hint hiding, anchor tagging and every move to another anchor.
     */
    private var hasSelectedAnchor = false
    private var clickLivesView: TextView? = null
    private var hintHidden = false
    /**
     * Set when a hint animation starts and cleared in its onAnimationEnd. While it is true, both
     * hint methods return at once.
     */
    @Volatile
    private var animating = false
    private var currentAnchorId: String = ""
    /**
     * -1 means no anchor is chosen (recommendation feed); onAnchorSelected stores the strip
     * position here.
     */
    private var anchorPosition: Int = -1
    /**
     * Only used when anchorPosition is -1. resetAndLoad moves it from -1 to 1, then to 0, and it
     * stays 0 after that.
     */
    private var toggleState = -1
    /**
     * Both animators are built lazily on first use and reused after that.
     */
    private var hideAnimator: ObjectAnimator? = null
    private var showAnimator: ObjectAnimator? = null

    private val nextLoadText: String
        get() = TwoLevelFooter2.NAME_NEXT

    @SuppressLint("NotifyDataSetChanged")
    fun showEmptyView() {
        val emptyView = layoutInflater.inflate(R.layout.fragment_videoshop_list_empty, null)
        emptyView.findViewById<TextView>(R.id.empty_txt)?.text = "啊哦～这里什么都没有"
        emptyView.findViewById<LinearLayout>(R.id.empty_layout_btn)?.let {
            it.visibility = View.VISIBLE
            it.background = ShapeBuilder()
                .cornerRadius(20f)
                .stroke(R.color.c6d6d6d, 1f)
                .solidColorRes(R.color.c_262626)
                .build()
            it.setOnClickListener {
                ACTLaunch.getInstance().openSelectFragmentByAuth()
            }
        }
        emptyView.findViewById<TextView>(R.id.empty_btn_txt)?.text = "去首页逛逛"
        mPlayerAdapter?.emptyView = emptyView
    }

    override fun provideTrackSource(): String {
        return "选品仓"
    }

    fun getCurrentAnchorId(): String {
        return currentAnchorId
    }

    override fun onResume() {
        super.onResume()
        showGuideIfNeeded()
    }

    /**
     * Points the strip at the selected item's anchor. It then looks back from position - 1 to 0
     * for the first item with a different anchorIndex and removes that item and every item before
     * it. For example, with anchorIndex values [0,0,1,1,1] and position 3, the search stops at
     * index 1, so 2 items are removed and notifyItemRangeRemoved(0, 2) is called.
     */
    override fun onPageSelected(position: Int, isBottom: Boolean) {
        super.onPageSelected(position, isBottom)
        liveFragView?.selectAnchorById(mDataList[position].tempAnchorId)
        val anchorIndex = mDataList[position].anchorIndex
        var needReduce = -1
        // The range runs from position - 1 down to 0, because -1 + 1 is 0.
        for (j in position - 1 downTo -1 + 1) {
            if (mDataList[j].anchorIndex != anchorIndex) {
                needReduce = j
                break
            }
        }
        if (needReduce != -1) {
            val needRemove = mDataList.take(needReduce + 1)
            mDataList.removeAll(needRemove)
            // adapter 也减少
            mPlayerAdapter?.notifyItemRangeRemoved(0, needRemove.size)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_videoshop_list
    }

    /**
     * No request starts here; the feed begins loading when onLazyLoad calls observeAnchors.
     */
    override fun initView2() {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        mRefreshLayout = requireView().findViewById(R.id.refresh_layout)
        mRecyclerView = requireView().findViewById(R.id.list_item_recycler)
        liveFragView = requireView().findViewById(R.id.live_frag_view)
        mCanselOut = requireView().findViewById<View>(R.id.activity_recycler_view) as TouchConstraintLayout
        clickLivesView = requireView().findViewById<View>(R.id.click_lives_layout) as TextView
        requireView().findViewById<View>(R.id.video_share_hint_layout)?.let {
            it.background = ShapeBuilder()
                .cornerRadius(8f)
                .solidColorRes(R.color.white)
                .build()
            it.setOnClickListener { _ ->
                it.visibility = View.GONE
                EventBus.getDefault().post(VideoListEventBus(1))
            }
        }
        clickLivesView?.background = ShapeBuilder()
            .solidColorRes(R.color.alpna_60_262626)
            .cornerRadius(15f)
            .build()
        (liveFragView?.layoutParams as ConstraintLayout.LayoutParams).topMargin =
            CommonTools.getStatusBarHeight(activity) + CommonTools.dpToPx(54)
        initRefreshLayout()
        initRecycler()
        bindClickListeners()
        pendingFirstPage = true
        mOnScrollListener?.setLoading(false)
    }

    /**
     * Runs only while clickLivesView is GONE. It slides mRefreshLayout from the hint offset back
     * to 0 over 500ms, and when done it shows clickLivesView again if anchors exist and stops
     * intercepting touches. If setLayerVisible reports true, the call is repeated 600ms later as
     * long as the layer is still visible.
     */
    private fun showHintAnimated() {
        if (animating) return
        if (clickLivesView?.visibility == View.GONE) {
            if (showAnimator == null) {
                showAnimator =
                    ObjectAnimator.ofFloat(mRefreshLayout, "translationY", getHintOffset().toFloat(), 0f)
                showAnimator?.apply {
                    duration = 500
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator?) {
                            mPlayerAdapter?.setLayerVisible(
                                true,
                                mPosition,
                            )
                        }

                        override fun onAnimationEnd(animation: Animator?) {
                            clickLivesView?.visibility = if (hasSelectedAnchor) {
                                View.VISIBLE
                            } else View.GONE
                            val rs = mPlayerAdapter?.setLayerVisible(true, mPosition)
                            if (rs == true) {
                                mRecyclerView?.postDelayed({
                                    mPlayerAdapter?.let {
                                        if (it.layerVisible) {
                                            it.setLayerVisible(
                                                true,
                                                mPosition
                                            )
                                        }
                                    }
                                }, 600)
                            }
                            mCanselOut?.needInterceptEvent = false
                            animating = false
                        }

                        override fun onAnimationCancel(animation: Animator?) {}
                        override fun onAnimationRepeat(animation: Animator?) {}
                    })
                }
            }
            showAnimator?.start()
            hintHidden = false
            animating = true
        }
    }

    /**
     * The distance, status bar height plus 154dp, by which hideHintAnimated moves the list down
     * and showHintAnimated brings it back.
     */
    private fun getHintOffset(): Int {
        return CommonTools.getStatusBarHeight(activity) + CommonTools.dpToPx(154)
    }

    /**
     * Does nothing until hasSelectedAnchor is true, so the call from initView2 binds nothing;
     * observeAnchors calls it again once anchors arrive. A tap on clickLivesView hides the hint,
     * and a click reported by mCanselOut shows it again.
     */
    fun bindClickListeners() {
        if (hasSelectedAnchor) {
            clickLivesView?.setOnClickListener {
                hideHintAnimated()
                VideoShopTrack.reportPageBack()
            }
            mCanselOut?.onClickEvent = Consumer<Boolean> { isTouchListView ->
                showHintAnimated()
            }
        }
    }

    override fun onLazyLoad() {
        observeAnchors(false)
    }

    /**
     * Leaves anchor mode. Because anchorPosition is now -1, resetAndLoad also advances
     * toggleState.
     */
    override fun onRecommendSelected(itemView: View?, isAppend: Boolean) {
        anchorPosition = -1
        currentAnchorId = ""
        mOnScrollListener?.setLoading(false)
        resetAndLoad(isAppend)
    }

    /**
     * Reloads the anchor list when the hint is hidden, the first anchor is chosen or there are no
     * anchors, closing the header after 500ms. Otherwise it only reloads the current anchor's
     * videos from page 0.
     */
    override fun refreshData() {
        contentId = ""
        if (isHintHidden() || anchorPosition == 0 || !hasSelectedAnchor) {
            currentAnchorId = ""
            anchorPosition = -1
            observeAnchors(true)
            mRefreshLayout?.finishRefresh(500)
        } else {
            resetAndLoad()
        }
    }

    /**
     * Unlike the detail list, the preload does nothing on an empty list.
     */
    private fun initRecycler() {
        mLayoutManager = ViewPagerLayoutManager(context, OrientationHelper.VERTICAL)
        (mLayoutManager as ViewPagerLayoutManager).setOnViewPagerListener(this)
        mRecyclerView!!.layoutManager = mLayoutManager
        mPlayerAdapter = VideoPlayerAdapter(this, mDataList, readTabName())
        mPlayerAdapter?.progressListener = BiConsumer<Int, Long> { position, progress ->
            if (lifecycleState == "onPause" && mPosition == position && progress > 0) {
                mPlayerAdapter?.pauseVideo(mPosition)
            }
        }
        mPlayerAdapter?.bindToRecyclerView(mRecyclerView)
        mOnScrollListener =
            object : PreloadRecyclerOnScrollListener(3, mPlayerAdapter!!.headerLayoutCount + mPlayerAdapter!!.footerLayoutCount, true) {
                override fun onLoadNextPage(view: View) {
                    //数据为空或正在加载时不加载更多
                    if (mDataList.isEmpty()) {
                        return
                    }
                    if (!mLoading) {
                        // 此处加载更多
                        loadMaterials(true)
                    }
                }
            }
        //页面不能填充屏幕的时候也触发加载更多
        mOnScrollListener?.setLoadWhenNotFull(true)
        mRecyclerView!!.addOnScrollListener(mOnScrollListener!!)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initRefreshLayout() {
        // Here pull-to-refresh is on and load-more starts off; appendMaterials turns load-more on
        // after a non-empty page.
        mRefreshLayout?.apply {
            setBackgroundColor(FoundUtil.getDarkBgColor())
            //性能开关
            setDisableContentWhenRefresh(true)
            setDisableContentWhenLoading(true)
            // header
            setRefreshHeader(SimpleRefreshHeader(context))
            setReboundDuration(250)
            setReboundInterpolator(DecelerateInterpolator())
            setHeaderHeight(150f)
            //enable true表示打开 false表示关闭
            this.setEnableRefresh(true) // 设置是否启用下拉刷新功能
            this.setEnableLoadMore(false) // 设置是否启用上拉加载更多功能
            setFooterHeight(DpUtil.dp2px(30f).toFloat())
            mFooter = TwoLevelFooter2(context)
            setRefreshFooter(mFooter!!)
            setEnableOverScrollBounce(true) // 是否启用越界回弹
            setEnableAutoLoadMore(false)
            setEnableScrollContentWhenRefreshed(false)
            setEnableScrollContentWhenLoaded(false)
            this.setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
                var lastPercent = 0f
                override fun onFooterMoving(
                    footer: RefreshFooter?,
                    isDragging: Boolean,
                    percent: Float,
                    offset: Int,
                    footerHeight: Int,
                    maxDragHeight: Int
                ) {
                    super.onFooterMoving(
                        footer,
                        isDragging,
                        percent,
                        offset,
                        footerHeight,
                        maxDragHeight
                    )
                    if (isDragging) {
                        lastPercent = percent
                    }
                    // Fires on release, once the footer has been dragged over half-way. It also
                    // needs the last page to be loaded, the last item to be showing and an anchor
                    // to be chosen. It then calls selectNextItem on the strip with the current
                    // anchorPosition.
                    if (mNoMoreData && !isDragging
                        && lastPercent > 0.5f
                        && mPosition == mDataList.size - 1
                        && hasSelectedAnchor
                        && anchorPosition != -1
                    ) {
                        liveFragView?.selectNextItem(anchorPosition, false)
                    }
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    super.onLoadMore(refreshLayout)
                    // After the last page a footer pull is handled by onFooterMoving, so load-more
                    // is ignored then.
                    if (mLoading) return
                    if (mNoMoreData) {
                        return
                    }
                    loadMaterials()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    super.onRefresh(refreshLayout)
                    isClickRefresh = true
                    refreshData()
                }
            })
            // Same as in the detail list: lastFloor is set to the current page on touch down or
            // move, and the touch is not consumed.
            mRecyclerView?.setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                        lastFloor = mPosition
                    }
                }
                false
            }

        }

    }

    override fun pauseVideo() {
        mPlayerAdapter?.dismissDialogs()
    }

    /**
     * For shelvesStatus 1 the share hint is shown and hidden again after 2 seconds. The event
     * carries this tab's name, so this fragment's own changeTab ignores it and only other tabs
     * apply it.
     */
    override fun postRefreshEvent(itemInfo: ShopMaterialInfo) {
        var shareHintLayout = requireView().findViewById<View>(R.id.video_share_hint_layout)
        if (shareHintLayout != null) {
            shareHintLayout.visibility =
                if (itemInfo.shelvesStatus == 1) View.VISIBLE else View.GONE
            if (shareHintLayout.visibility == View.VISIBLE) {
                shareHintLayout.postDelayed({ shareHintLayout.visibility = View.GONE }, 2000)
            }
        }
        EventBus.getDefault().post(
            VideoListRefreshEventBus(
                itemInfo,
                readTabName(),
                if (itemInfo.shelvesStatus == 1) true else false
            )
        )
    }

    /**
     * A null anchorId becomes an empty string. The no-more-data marks on the refresh layout and
     * scroll listener are cleared so the new anchor's list can page.
     */
    override fun onAnchorSelected(
        position: Int,
        itemData: AnchorFragBo?,
        isAppend: Boolean,
    ) {
        anchorPosition = position
        currentAnchorId = if (itemData?.anchorId == null) "" else itemData?.anchorId!!.toString()
        mRefreshLayout?.setNoMoreData(false)
        mOnScrollListener?.setLoading(false)
        contentId = ""
        resetAndLoad(isAppend)
    }

    /**
     * Called when the hide animation ends; showHintAnimated turns interception off again when it
     * finishes.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun enableTouchIntercept() {
        mCanselOut?.needInterceptEvent = true
    }

    /**
     * Skipped while an animation runs or when there are no anchors. It slides the list from 0 to
     * the hint offset, hides the layer and clickLivesView at the start, and turns on touch
     * interception at the end.
     */
    private fun hideHintAnimated() {
        if (animating) return
        if (!hasSelectedAnchor) return
        if (hideAnimator == null) {
            hideAnimator =
                ObjectAnimator.ofFloat(mRefreshLayout, "translationY", 0f, getHintOffset().toFloat())
            hideAnimator?.apply {
                duration = 500
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator?) {
                        mPlayerAdapter?.setLayerVisible(false, mPosition)
                        clickLivesView?.visibility = View.GONE
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        mPlayerAdapter?.setLayerVisible(false, mPosition)
                        enableTouchIntercept()
                        animating = false
                    }

                    override fun onAnimationCancel(animation: Animator?) {}
                    override fun onAnimationRepeat(animation: Animator?) {}
                })
            }
        }
        hideAnimator?.start()
        hintHidden = true
        animating = true
    }

    fun isHintHidden(): Boolean {
        return hintHidden
    }

    fun hasSelectedAnchor(): Boolean {
        return hasSelectedAnchor
    }

    fun getClickLivesView(): TextView? {
        return clickLivesView
    }

    fun getAnchorPosition(): Int {
        return anchorPosition
    }

    fun getSelectedAnchorId(): String {
        return currentAnchorId
    }

    override fun defaultTrackTag(): String {
        return VideoShopTrack.getReportSource()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun loadData() = loadMaterials()

    /**
     * When an anchor id is set, contentId is not sent and LiveFragView.touchLocked is set until
     * appendMaterials clears it. For example, with anchorPosition 2 and currentAnchorId "15", the
     * call is loadMaterialList(1, pageIndex, "", "15", "0"). With no anchor it is (1, pageIndex,
     * contentId, "", toggleState).
     */
    fun loadMaterials(isAppend: Boolean = false) {
        disposePending()
        mLoading = true
        if (pageIndex == 0) {
            mNoMoreData = false
        }
        val tempAnchorId = this.currentAnchorId
        val tempToggleState = if (anchorPosition > -1) {
            0
        } else toggleState
        var type = contentId
        if (!TextUtils.isEmpty(tempAnchorId)) {
            type = ""
            LiveFragView.touchLocked = true
        }
        // tempAnchorId is captured so appendMaterials can tell whether the anchor changed while
        // the request was in flight.
        pendingDisposable = (
            ViewModelProviders.of(this)[VideoShopViewModel::class.java].loadMaterialList(
                1,
                pageIndex,
                type,
                tempAnchorId,
                tempToggleState.toString(),
            )
                .subscribe({
                    if (it.errorCode == 0) {
                        appendMaterials(it, tempAnchorId, isAppend)
                        if (!mHasData) {
                            trackTabShow()
                            mHasData = true
                        }
                    } else {
                        onLoadError()
                    }
                }, {
                    (it as java.lang.Throwable).printStackTrace()
                    onLoadError()
                })
        )
    }


    /**
     * With isAppend, page 0 does not clear the list, so the new anchor's items are added after the
     * current ones. The items are tagged with the strip index of the requested anchor, or -1 when
     * there is no strip, and with its id; onPageSelected relies on these tags when it trims.
     */
    @Synchronized
    private fun appendMaterials(
        it: ShopMaterialListRes?,
        currentAnchorId: String,
        isAppend: Boolean
    ) {
        if (pageIndex == 0 && !isAppend) {
            isExposure = true
            mDataList.clear()
            mRefreshLayout?.finishRefresh(true)
        }
        pageIndex++
        if (isNotEmpty(it?.data?.materialList)) {
            mPlayerAdapter?.timerStarted = false
            mPlayerAdapter?.refreshCurrentItem()
            val start = mDataList.size
            val length = it?.data?.materialList!!.size
            if (hasSelectedAnchor && !TextUtils.isEmpty(currentAnchorId)) {
                it.data?.materialList?.forEach { info ->
                    info.anchorIndex = liveFragView?.indexOfAnchorId(currentAnchorId.toInt()) ?: -1
                    info.tempAnchorId = currentAnchorId
                }
            }
            mDataList.addAll(it.data!!.materialList!!)
            if (start == 0) {
                mPlayerAdapter?.notifyDataSetChanged()
            } else {
                // The insert position is the data size alone; no header offset is added here.
                mPlayerAdapter?.notifyItemRangeInserted(start, length)
            }
            mFooter?.setLoadComplete(false, nextLoadText)
            mRefreshLayout?.finishLoadMore()
            // Only a fresh (non-append) first page scrolls to the top and sets up auto-play from
            // item 0.
            if (pageIndex == 1) {
                if (!isAppend) {
                    mLayoutManager?.scrollToPosition(0)
                    if (!videoPlaying) {
                        mLastPosition = -1
                        mPosition = 0
                        autoPlay = true
                    }
                }
            }
            mRefreshLayout?.setEnableLoadMore(true)
            LiveFragView.touchLocked = false
        } else {
            var isSoldOut = true
            if (pageIndex == 1 && !isAppend) {
                if (!TextUtils.isEmpty(this.currentAnchorId) && hasSelectedAnchor) {
                    CommonTools.showGlobalToastMessage("当前主播已下线")
                    mPlayerAdapter?.notifyDataSetChanged()
                    VideoShopFragment.autoSwitchPending = true
                    isItemOffShelf = true
                } else {
                    showEmptyView()
                    mPlayerAdapter?.notifyDataSetChanged()
                    isSoldOut = false
                }
            } else {
                isSoldOut = false
            }
            if (!isSoldOut) {
                LiveFragView.touchLocked = false
            }
            onLoadFinished(isSoldOut, isAppend)
        }
        // If the user picked another anchor during the request, pageIndex goes back to 0 so the
        // next load starts that anchor's first page.
        if (currentAnchorId != this.currentAnchorId) {
            pageIndex = 0
        }
        mLoading = false
        // An anchorId above -1 means a jump is still pending, so syncSelectedVideo handles it now
        // that data has arrived.
        if (VideoShopFragment.anchorId > -1) {
            syncSelectedVideo(false)
        }
    }

    /**
     * In anchor mode with no jump pending, it moves to the next anchor. A fresh load does this
     * after 1000ms when the anchor is offline and after 400ms otherwise; an append does it at
     * once, passing true. With a jump pending, it only closes the header or footer after 400ms.
     * Outside anchor mode, the footer shows the no-more-data state.
     */
    fun onLoadFinished(isSoldOut: Boolean, isAppend: Boolean) {
        mNoMoreData = true
        mFooter?.setLoadComplete(true, nextLoadText)
        mOnScrollListener?.setLoading(true)
        if (hasSelectedAnchor && anchorPosition >= 0) {
            if (VideoShopFragment.anchorId == -1 && !isAppend) {
                // 说明是，自动切换，需要滚动到当前播放主播的位置
                liveFragView?.postDelayed({
                    liveFragView?.selectNextItem(anchorPosition, false)
                }, if (isSoldOut) 1000 else 400)
            } else if (VideoShopFragment.anchorId == -1 && isAppend) {
                liveFragView?.selectNextItem(anchorPosition, true)
            } else {
                mRefreshLayout?.postDelayed({
                    mRefreshLayout?.closeHeaderOrFooter()
                }, 400)
            }
        } else {
            mRefreshLayout?.finishLoadMoreWithNoMoreData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeTab(videoListRefreshEventBus: VideoListRefreshEventBus) {
        // Events from this tab are ignored; postRefreshEvent posts with this tab's name. Only the
        // first item with a matching contentId is updated.
        if (videoListRefreshEventBus.fromTab != readTabName()) {
            mDataList.forEachIndexed { index, item ->
                if (item.contentId == videoListRefreshEventBus.itemInfo.contentId) {
                    item.likeStatus = videoListRefreshEventBus.itemInfo.likeStatus
                    item.likeCount = videoListRefreshEventBus.itemInfo.likeCount
                    item.shelvesStatus = videoListRefreshEventBus.itemInfo.shelvesStatus
                    mPlayerAdapter?.refreshItemStatus(index, item)
                    return@changeTab
                }
            }
        }
    }


    /**
     * Handles a pending jump from VideoShopFragment: anchorId -1 means none. isFromPage is true
     * when called from the page and false when called after a load. Type 2 is a content jump:
     * after loading, a list whose first item does not match contentId is flagged as offline. Type
     * 1 is an anchor jump to the strip index found by indexOfAnchorId. A jump that finds the
     * anchor while the list is loading or empty keeps anchorId set for the next load.
     */
    fun syncSelectedVideo(isFromPage: Boolean) {
        pauseVideo()
        if (isFromPage && liveFragView != null && liveFragView!!.itemCount == 0 && mDataList.size == 0) {
            return
        }
        if (VideoShopFragment.anchorId == -1) return
        when (VideoShopFragment.selectedType) {
            2 -> {
                if (!isFromPage) {
                    if (mDataList.size == 0 || mDataList[0].contentId.toString() != contentId) {
                        isItemOffShelf = true
                        VideoShopFragment.autoSwitchPending = true
                        CommonTools.showGlobalToastMessage("当前视频已下线")
                    }
                    VideoShopFragment.anchorId = -1
                } else {
                    contentId = VideoShopFragment.anchorId.toString()
                    liveFragView?.resetSelection()
                }
            }
            1 -> {
                liveFragView?.let {
                    val anchorPosition =
                        it.indexOfAnchorId(VideoShopFragment.anchorId)
                    if (anchorPosition > -1) {
                        if (isFromPage) {
                            if (currentAnchorId == VideoShopFragment.anchorId.toString()) {
                                mLayoutManager?.scrollToPosition(0)
                                if (!isHintHidden()) {
                                    // performClick runs the listener from bindClickListeners,
                                    // which hides the hint.
                                    clickLivesView?.performClick()
                                }
                                VideoShopFragment.anchorId = -1
                            } else if (!mLoading && mDataList.size > 0) {
                                liveFragView?.postDelayed(
                                    {
                                        // selectNextItem is given the index just before the target
                                        // anchor.
                                        liveFragView?.selectNextItem(
                                            anchorPosition - 1,
                                            false
                                        )
                                        if (!isHintHidden()) {
                                            clickLivesView?.performClick()
                                        }
                                    },
                                    400
                                )
                                VideoShopFragment.anchorId = -1
                            }

                        }
                        if (!isFromPage) {
                            if (currentAnchorId != VideoShopFragment.anchorId.toString()) {
                                VideoShopFragment.anchorId = -1
                                liveFragView?.postDelayed(
                                    {
                                        liveFragView?.selectNextItem(
                                            anchorPosition - 1,
                                            false
                                        )
                                        if (!isHintHidden()) {
                                            clickLivesView?.performClick()
                                        }
                                    },
                                    400
                                )
                            } else {
                                VideoShopFragment.anchorId = -1
                                if (mDataList.size == 0) {
                                    isItemOffShelf = true
                                    VideoShopFragment.autoSwitchPending = true
                                    CommonTools.showGlobalToastMessage("当前主播已下线")
                                    liveFragView?.postDelayed({
                                        liveFragView?.selectNextItem(
                                            anchorPosition - 1,
                                            false
                                        )
                                    }, 400)
                                } else {
                                    if (!isHintHidden()) {
                                        clickLivesView?.performClick()
                                    }
                                }
                            }
                        }
                    } else {
                        // The anchor is not in the strip. A positive id shows the offline toast;
                        // otherwise the strip selection is reset.
                        VideoShopFragment.autoSwitchPending = true
                        isItemOffShelf = true
                        if (VideoShopFragment.anchorId > 0) {
                            CommonTools.showGlobalToastMessage("当前主播已下线")
                        } else {
                            liveFragView?.resetSelection()
                        }
                        VideoShopFragment.anchorId = -1
                    }
                }
            }
        }
    }

    /**
     * Example in recommendation mode: the first call sends toggleState 1 and later calls send 0.
     * When an anchor is chosen, toggleState is left unchanged.
     */
    fun resetAndLoad(isAppend: Boolean = false) {
        if (anchorPosition == -1) {
            if (toggleState == -1) {
                toggleState = 1
            } else if (toggleState == 1) {
                toggleState = 0
            }
        }
        pageIndex = 0
        loadMaterials(isAppend)
    }

    /**
     * Each call subscribes again, with this fragment as lifecycle owner. For a pending content
     * jump (selectedType 2), anchorId is used as contentId. The strip receives the pending id, the
     * type and hitAnchorId, which defaults to -1. An empty list turns off anchor mode, slides the
     * list back and loads the recommendation feed.
     */
    private fun observeAnchors(isRefresh: Boolean) {
        ViewModelProviders.of(this).get(VideoShopViewModel::class.java).loadAnchorNav().observe(
            this,
        ) {
            if (isNotEmpty(it?.anchorList)) {
                val currAnchorId = VideoShopFragment.anchorId
                val selectedType = VideoShopFragment.selectedType
                if (selectedType == 2) {
                    contentId = currAnchorId.toString()
                }
                liveFragView?.setData(
                    baseActivity,
                    it?.anchorList,
                    it?.weekNewCount,
                    this, isRefresh,
                    currAnchorId, selectedType, it?.hitAnchorId ?: -1
                )
                hasSelectedAnchor = true
                bindClickListeners()
                liveFragView?.visibility = View.VISIBLE
                if (!isHintHidden()) {
                    clickLivesView?.visibility = View.VISIBLE
                    hideHintAnimated()
                }
                showGuideIfNeeded()
            } else {
                hasSelectedAnchor = false
                clickLivesView?.visibility = View.GONE
                if (isHintHidden()) {
                    showHintAnimated()
                }
                currentAnchorId = ""
                resetAndLoad()
            }
        }
    }

    /**
     * Only dismisses the MainGuideView guide, and only while the fragment is attached to an
     * activity.
     */
    private fun showGuideIfNeeded() {
        activity?.let { MainGuideView.dismissGuide(it) }
    }

    companion object {
        /**
         * Stores tabName under "tab_name"; this fragment takes no contentId argument.
         */
        @JvmStatic
        fun newInstance(tabName: String): HouseVideoListFragment {
            return HouseVideoListFragment().apply {
                arguments = Bundle().apply {
                    putString("tab_name", tabName)
                }
            }
        }
    }
}
