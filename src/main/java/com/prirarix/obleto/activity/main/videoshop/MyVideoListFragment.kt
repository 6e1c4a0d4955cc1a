/*
 * Shows the shop's own video materials as a vertically paged, full-screen list played through
 * VideoPlayerAdapter. Pages come from VideoShopViewModel through requestVideoList, and
 * handleMaterialList consumes them; pageIndex, mLoading and mNoMoreData are the shared state
 * between them. The pull-to-refresh layout, the footer and the preload scroll listener all start
 * loads. The fragment posts VideoListEventBus codes when the user reaches the end of the list or
 * taps a hint. It listens for like, shelf and avatar changes made in other tabs. initView2 must
 * find the views before the init methods run, because both of them use mRecyclerView.
 */
package com.prirarix.obleto.activity.main.videoshop

import io.reactivex.rxjava3.functions.BiConsumer
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.prirarix.utils.DpUtil
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.main.videoshop.data.VideoShopViewModel
import com.prirarix.obleto.view.TouchConstraintLayout
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.view.recyclerview.PreloadRecyclerOnScrollListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.obleto.found.manager.ViewPagerLayoutManager
import com.obleto.found.utils.FoundUtil
import com.obleto.foundlib.widget.refresh.SimpleRefreshHeader
import com.obleto.prirarix.item.widget.refresh.TwoLevelFooter2
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.ShopMaterialListRes
import com.obleto.prirarix.personalized.eventbusbo.EventBusBo
import com.obleto.prirarix.personalized.eventbusbo.VideoListEventBus
import com.obleto.prirarix.personalized.eventbusbo.VideoListRefreshEventBus

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyVideoListFragment : BaseVideoListFragment() {

    companion object {
        @JvmStatic
        fun newInstance(tabName: String): MyVideoListFragment {
            // The tab name travels in the arguments bundle, so it is still there when the system
            // recreates the fragment.
            val fragment = MyVideoListFragment()
            val args = Bundle()
            args.putString("tab_name", tabName)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_videoshop_list
    }

    override fun provideTrackSource(): String {
        return "我的店"
    }

    /**
     * This override only closes the adapter's dialogs; it makes no playback call itself.
     */
    override fun pauseVideo() {
        mPlayerAdapter?.dismissDialogs()
    }

    override fun defaultTrackTag(): String {
        return VideoShopTrack.getReportSource()
    }

    /**
     * 当前位置为最后一项且列表不为空时，发送 VideoListEventBus(2)
     */
    fun checkLastItemLoadMore() {
        // The size check keeps an empty list from matching: with 0 items, a position of -1 would
        // otherwise equal size - 1. With 5 items, the event is posted only at position 4.
        if (mPosition == mDataList.size - 1 && mDataList.size > 0) {
            EventBus.getDefault().post(VideoListEventBus(2))
        }
    }

    /**
     * 完成加载更多状态的处理
     */
    fun finishLoadMoreState() {
        // mNoMoreData stops onLoadMore from requesting again until a refresh resets pageIndex to
        // 0. The scroll listener's loading flag is the same one initView2 clears.
        mNoMoreData = true
        mFooter?.setLoadComplete(true, getFooterName())
        mOnScrollListener?.loading = true
        checkLastItemLoadMore()
    }

    /**
     * The footer text depends on whether the current user is a VIP.
     */
    fun getFooterName(): String {
        return if (Authentication.getInstance().isVip) TwoLevelFooter2.NAME_HOUSE_VIP
        else TwoLevelFooter2.NAME_HOUSE
    }

    // 初始化RecyclerView和适配器
    fun initRecyclerView() {
        mLayoutManager = ViewPagerLayoutManager(context, RecyclerView.VERTICAL)
        (mLayoutManager as ViewPagerLayoutManager).setOnViewPagerListener(this)
        mRecyclerView!!.layoutManager = mLayoutManager

        mPlayerAdapter = VideoPlayerAdapter(this, mDataList, readTabName())
        // While the fragment is paused, a positive progress report for the currently shown
        // position pauses that video again, so playback does not carry on in the background.
        mPlayerAdapter?.progressListener = BiConsumer<Int, Long> { position, progress ->
            if ("onPause" == lifecycleState) {
                val currentPosition = this@MyVideoListFragment.mPosition
                if (position != null && currentPosition == position) {
                    if (progress > 0) {
                        mPlayerAdapter?.pauseVideo(this@MyVideoListFragment.mPosition)
                    }
                }
            }
        }
        mPlayerAdapter?.bindToRecyclerView(mRecyclerView)
        // 初始化滚动列表
        val preLoadNumber =
            mPlayerAdapter!!.headerLayoutCount + mPlayerAdapter!!.footerLayoutCount
        mOnScrollListener = object : PreloadRecyclerOnScrollListener(3, preLoadNumber, true) {
            override fun onLoadNextPage(recyclerView: View) {
                // An empty list means nothing valid has loaded, so paging restarts from the first
                // page. That clears mNoMoreData and makes handleMaterialList reset the list.
                if (mDataList.isEmpty()) {
                    pageIndex = 0
                }
                // Skips the preload while another request is in flight.
                if (!this@MyVideoListFragment.mLoading) {
                    requestVideoList(true)// 加载更多数据
                }
            }
        }
        mOnScrollListener?.setLoadWhenNotFull(true)
        mRecyclerView!!.addOnScrollListener(mOnScrollListener!!)
    }

    // 初始化下拉刷新布局
    @SuppressLint("ClickableViewAccessibility")
    fun initRefreshLayout() {
        mRefreshLayout?.apply {
            setBackgroundColor(FoundUtil.getDarkBgColor())
            setDisableContentWhenRefresh(true)
            setDisableContentWhenLoading(true)
            setRefreshHeader(SimpleRefreshHeader(context))//添加下拉刷新动画
            setReboundDuration(250)
            setReboundInterpolator(DecelerateInterpolator())
            setHeaderHeight(150f)
            setEnableRefresh(true)
            // Load-more stays off until handleMaterialList receives a non-empty page.
            setEnableLoadMore(false)//上拉加载
            setFooterHeight(DpUtil.dp2px(30f).toFloat())
            mFooter = TwoLevelFooter2(context)
            setRefreshFooter(mFooter!!)
            setEnableOverScrollBounce(true)//回弹阻尼
            setEnableAutoLoadMore(false)//回弹后自动加载更多
            setEnableScrollContentWhenRefreshed(false)
            setEnableScrollContentWhenLoaded(false)
            setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
                // Holds the last percent seen while dragging, because the release callbacks arrive
                // with isDragging false.
                var lastPercent: Float = 0f
                override fun onFooterMoving(
                    footer: RefreshFooter?,
                    isDragging: Boolean,
                    percent: Float,
                    offset: Int,
                    footerHeight: Int,
                    maxDragHeight: Int
                ) {
                    super.onFooterMoving(footer, isDragging, percent, offset, footerHeight, maxDragHeight)
                    if (isDragging) {
                        lastPercent = percent
                    }
                    // Releasing the footer after pulling it past half its range, with no more
                    // data, posts code 2. For example, a drag to 0.6 followed by release posts it
                    // at the last item. Unlike checkLastItemLoadMore, this check also fires when
                    // the list is empty.
                    if (mNoMoreData && !isDragging && lastPercent > 0.5f) {
                        if (mPosition == mDataList.size - 1 || mDataList.size == 0) {
                            EventBus.getDefault().post(VideoListEventBus(2))
                        }
                    }
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    super.onLoadMore(refreshLayout)
                    // Needs both flags clear, so a drag during a load or after the last page
                    // requests nothing.
                    if (!mLoading && !mNoMoreData) {
                        this@MyVideoListFragment.requestVideoList()
                    }
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    super.onRefresh(refreshLayout)
                    isClickRefresh = true
                    refreshData()
                }
            })
            // Records the current position on down and move. Returning false lets the RecyclerView
            // still handle the touch.
            mRecyclerView?.setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                        lastFloor = mPosition
                    }
                    else -> {

                    }
                }
                false
            }
        }
    }

    /**
     * 请求当前页的视频列表
     * @param isPreLoad 是否预加载
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun loadData() = requestVideoList()

    fun requestVideoList(isPreLoad: Boolean = false) {
        // disposePending handles any earlier subscription before pendingDisposable is overwritten
        // below.
        disposePending()
        mLoading = true
        if (pageIndex == 0) {
            mNoMoreData = false
        }
        val viewModel = ViewModelProviders.of(this).get(VideoShopViewModel::class.java)
        // errorCode 0 counts as success, and any other code goes to onLoadError, as a thrown error
        // does. mHasData makes trackTabShow run only on the first successful response.
        pendingDisposable = viewModel.loadMaterialList(0, pageIndex, "", "", "-1")
            .subscribe({
                if (it.errorCode == 0) {
                    this.handleMaterialList(it)
                    if (!mHasData) {
                        trackTabShow()
                        mHasData = true
                    }
                } else onLoadError()
            }) {
                (it as java.lang.Throwable).printStackTrace()
                onLoadError()
            }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showEmptyView() {
        // The empty view's texts depend on VIP status. Its button posts code 2, the same event as
        // reaching the end of the list.
        val emptyView = layoutInflater.inflate(R.layout.fragment_videoshop_list_empty, null)
        val emptyTxt = emptyView.findViewById<TextView>(R.id.empty_txt)
        if (emptyTxt != null) {
            emptyTxt.setText(if (Authentication.getInstance().isVip()) "团长暂无推荐" else "你还没有上架商品哦")
        }
        val emptyLayoutBtn = emptyView.findViewById<LinearLayout>(R.id.empty_layout_btn)
        if (emptyLayoutBtn != null) {
            emptyLayoutBtn.setVisibility(View.VISIBLE)
            emptyLayoutBtn.setBackground(
                ShapeBuilder().cornerRadius(20f).stroke(R.color.c6d6d6d, 1f).solidColorRes(R.color.c_262626).build())
            emptyLayoutBtn.setOnClickListener {
                EventBus.getDefault().post(VideoListEventBus(2))
            }
        }
        val emptyBtnTxt = emptyView.findViewById<TextView>(R.id.empty_btn_txt)
        if (emptyBtnTxt != null) {
            emptyBtnTxt.setText(if (Authentication.getInstance().isVip()) "去看看今日推荐" else "去选品仓逛逛")
        }
        mPlayerAdapter?.setEmptyView(emptyView)
    }

    override fun initView2() {
        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        mRefreshLayout = findView(R.id.refresh_layout) as SmartRefreshLayout?
        mRecyclerView = findView(R.id.list_item_recycler) as RecyclerView?
        mCanselOut = findView(R.id.activity_recycler_view) as TouchConstraintLayout
        // Tapping the share hint hides it and posts code 1.
        findView(R.id.video_share_hint_layout)
            ?.apply {
                background = ShapeBuilder().cornerRadius(8f).solidColorRes(R.color.white).build()
                setOnClickListener {
                    this.setVisibility(View.GONE)
                    EventBus.getDefault().post(VideoListEventBus(1))
                }
            }
        initRefreshLayout()
        initRecyclerView()
        pendingFirstPage = true
        // This must follow initRecyclerView, which creates mOnScrollListener.
        mOnScrollListener?.loading = false
    }

    /**
     * 处理物料列表请求成功
     * @param res
     */
    @Synchronized
    fun handleMaterialList(res: ShopMaterialListRes?) {
        //第一页，刷新列表
        if (pageIndex == 0) {
            // Page 0 means a refresh, so the old items are dropped before the new page is added.
            isExposure = true
            mDataList.clear()
            mRefreshLayout?.finishRefresh(true)
        }

        // pageIndex is incremented before the branches, so pageIndex == 1 below marks the first
        // page. For example, refreshData sets 0, and the response turns it into 1.
        pageIndex++
        if (isNotEmpty(res?.data?.materialList)) {
            val start: Int = mDataList.size
            val count: Int = res?.data?.materialList!!.size
            mDataList.addAll(res?.data?.materialList!!)
            // For later pages, the inserted range is shifted by the header count. With 10 items, 1
            // header and 5 new items, the call is notifyItemRangeInserted(11, 5).
            if (start == 0) mPlayerAdapter?.notifyDataSetChanged()
            else mPlayerAdapter?.let { it.notifyItemRangeInserted(start + it.headerLayoutCount, count) }
            mFooter?.setLoadComplete(false, getFooterName())
            mRefreshLayout?.finishLoadMore()
            if (pageIndex == 1) {
                mLayoutManager?.scrollToPosition(0)
                // The play position is reset only when nothing is already playing, so a running
                // video is not restarted.
                if (!videoPlaying) {
                    mLastPosition = -1
                    mPosition = 0
                    autoPlay = true
                }
                // Code 3 is posted only on the first page, for a VIP, and only while
                // VideoShopFragment.anchorId is -1.
                if (Authentication.getInstance().isVip() && VideoShopFragment.anchorId == -1) {
                    EventBus.getDefault().post(VideoListEventBus(3))
                }
            }
            mRefreshLayout?.setEnableLoadMore(true)
        } else {
            // An empty first page shows the empty view. Any empty page ends paging through
            // finishLoadMoreState.
            if (pageIndex == 1) {
                showEmptyView()
                mPlayerAdapter?.notifyDataSetChanged()
            }
            finishLoadMoreState()
        }
        // The flag is cleared only here, after the success path finishes.
        mLoading = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeTab(videoBus: VideoListRefreshEventBus) {
        // Ignores events that this tab posted itself.
        if (videoBus.fromTab == readTabName()) return
        if (!videoBus.refreshAll) {
            // Only the first item with the matching contentId is updated, and only like and shelf
            // fields are copied into it.
            for ((index, material) in mDataList.withIndex()) {
                if (material.contentId == videoBus.itemInfo.contentId) {
                    material.likeStatus = videoBus.itemInfo.likeStatus
                    material.likeCount = videoBus.itemInfo.likeCount
                    material.shelvesStatus = videoBus.itemInfo.shelvesStatus
                    mPlayerAdapter?.refreshItemStatus(index, material)
                    return
                }
            }
        } else {
            // A full refresh scrolls to the top and reloads from page 0.
            mLayoutManager?.scrollToPosition(0)
            pageIndex = 0
            requestVideoList()
        }
    }

    override fun onLazyLoad() {
        // Uses the current pageIndex unchanged, unlike refreshData.
        requestVideoList()
    }

    override fun refreshData() {
        pageIndex = 0
        requestVideoList()
    }

    @Subscribe
    fun onEvent(event: EventBusBo) {
        // Every item receives the new avatar URL, but only when the event asks for a head-image
        // refresh and carries a URL.
        if (event.isRefreshHeadImage && isNotEmpty(event.avatarUrl)) {
            for (data in mDataList) {
                data.headUrl = event.avatarUrl
                mPlayerAdapter?.notifyDataSetChanged()
            }
        }
    }
}
