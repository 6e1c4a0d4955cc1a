/*
 * Shows a vertically paged video list for one contentId taken from the fragment arguments, with
 * one video per page. initView2 finds the views, sets up the refresh layout and the recycler, then
 * asks for the first page. loadData requests page pageIndex through VideoShopViewModel, and
 * handleMaterialList appends the result, moves pageIndex on and chooses between autoplay, the
 * empty view or the no-more-data state. The fields mLoading, mNoMoreData, pageIndex and mDataList
 * are shared by the scroll listener, the footer listener and the response handler. An EventBus
 * subscriber copies like and shelf status changes made in other tabs into matching items.
 */
package com.prirarix.obleto.activity.main.videoshop

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.functions.BiConsumer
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
import com.obleto.prirarix.personalized.eventbusbo.VideoListEventBus
import com.obleto.prirarix.personalized.eventbusbo.VideoListRefreshEventBus
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PersonalCenterVideoListFragment : BaseVideoListFragment() {

    companion object {
        /**
         * contentId goes into the arguments Bundle, so initView2 can read it back after the system
         * recreates the fragment.
         */
        @JvmStatic
        fun newInstance(contentId: String): PersonalCenterVideoListFragment =
            PersonalCenterVideoListFragment().apply {
                arguments = Bundle().apply {
                    putString("contentId", contentId)
                }
            }
    }

    override fun initView2() {
        // The isRegistered check matters because EventBus throws if the same subscriber is
        // registered twice, which would happen if initView2 ran again.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // A missing argument gives an empty contentId, which is then sent with the request as it
        // is.
        contentId = arguments?.getString("contentId") ?: ""
        mRefreshLayout = findView(R.id.refresh_layout) as SmartRefreshLayout?
        mRecyclerView = findView(R.id.list_item_recycler) as RecyclerView?
        mCanselOut = findView(R.id.activity_recycler_view) as TouchConstraintLayout
        // Tapping the hint hides it and posts VideoListEventBus(1) to the other subscribers.
        findView(R.id.video_share_hint_layout)?.run {
            background = ShapeBuilder().cornerRadius(8f).solidColor(R.color.white).build()
            setOnClickListener {
                this.visibility = View.GONE
                EventBus.getDefault().post(VideoListEventBus(1))
            }
        }
        initRefreshLayout()
        initRecyclerView()
        pendingFirstPage = true
        mOnScrollListener?.setLoading(false)
        loadData()
    }

    override fun getLayoutId(): Int = R.layout.fragment_videoshop_list

    override fun provideTrackSource(): String = "个人中心"

    fun initRecyclerView() {
        mLayoutManager = ViewPagerLayoutManager(context, RecyclerView.VERTICAL)
        (mLayoutManager as ViewPagerLayoutManager).setOnViewPagerListener(this)
        mRecyclerView!!.layoutManager = mLayoutManager
        mPlayerAdapter = VideoPlayerAdapter(this@PersonalCenterVideoListFragment, mDataList, readTabName())
        // While lifecycleState is "onPause", any progress reported for the current position pauses
        // that video, so playback does not go on behind a paused fragment.
        mPlayerAdapter?.progressListener = BiConsumer<Int, Long> { position, progress ->
            if ("onPause" == lifecycleState) {
                val curPosition = mPosition
                if (position == curPosition && progress > 0) {
                    mPlayerAdapter?.pauseVideo(mPosition)
                }
            }
        }
        mPlayerAdapter?.bindToRecyclerView(mRecyclerView)
        // The header and footer count is read only once, here, so headers or footers added later
        // are not passed to the preload listener.
        val headerFooterCount =
            mPlayerAdapter?.headerLayoutCount!! + mPlayerAdapter?.footerLayoutCount!!
        mOnScrollListener = object : PreloadRecyclerOnScrollListener(3, headerFooterCount, true) {

            override fun onLoadNextPage(view: View) {
                // With an empty list, pageIndex goes back to 0, so the next response clears the
                // list and takes the first-page path.
                if (mDataList.isEmpty()) {
                    pageIndex = 0
                }
                // mLoading is set in loadData and cleared at the end of handleMaterialList, so
                // only one request runs at a time.
                if (!mLoading) {
                    loadData(true)
                }
            }

        }
        mOnScrollListener?.setLoadWhenNotFull(true)
        mRecyclerView!!.addOnScrollListener(mOnScrollListener!!)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initRefreshLayout() {
        mRefreshLayout?.run {
            setBackgroundColor(FoundUtil.getDarkBgColor())
            setDisableContentWhenRefresh(true)
            setDisableContentWhenLoading(true)
            setRefreshHeader(SimpleRefreshHeader(context))
            setReboundDuration(250)
            setReboundInterpolator(DecelerateInterpolator())
            setHeaderHeight(150f)
            // Pull-to-refresh and load-more both start disabled. Load-more is turned on only after
            // a non-empty page arrives.
            setEnableRefresh(false)
            setEnableLoadMore(false)
            setFooterHeight(DpUtil.dp2px(30f).toFloat())
            mFooter = TwoLevelFooter2(context)
            setRefreshFooter(mFooter!!)
            setEnableOverScrollBounce(true)
            setEnableAutoLoadMore(false)
            setEnableScrollContentWhenRefreshed(false)
            setEnableScrollContentWhenLoaded(false)
            setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {

                var dragPercent = 0f

                override fun onFooterMoving(
                    footer: RefreshFooter?,
                    isDragging: Boolean,
                    percent: Float,
                    offset: Int,
                    footerHeight: Int,
                    maxDragHeight: Int,
                ) {
                    super.onFooterMoving(
                        footer,
                        isDragging,
                        percent,
                        offset,
                        footerHeight,
                        maxDragHeight
                    )
                    if (isDragging) dragPercent = percent
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    super.onLoadMore(refreshLayout)
                    // Footer loads check mNoMoreData as well as mLoading, while the scroll
                    // listener checks only mLoading.
                    if (!mLoading && !mNoMoreData) loadData()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    super.onRefresh(refreshLayout)
                    isClickRefresh = true
                    refreshData()
                }

            })
            // Each down or move event stores the current mPosition in lastFloor. Returning false
            // lets the recycler still handle the touch as usual.
            mRecyclerView?.setOnTouchListener { _, event ->
                val action = event.action
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                    lastFloor = mPosition
                }
                false
            }
        }
    }

    override fun loadData() = loadData(false)

    @SuppressLint("NotifyDataSetChanged")
    fun loadData(isPreLoad: Boolean) {
        // The previous subscription is passed to disposePending before pendingDisposable is
        // overwritten.
        disposePending()
        mLoading = true
        // The no-more-data flag is cleared only when page 0 is requested, for example after
        // refreshData.
        if (pageIndex == 0) {
            mNoMoreData = false
        }
        // pageIndex is sent unchanged. It moves forward only in handleMaterialList, so after an
        // error a retry asks for the same page again.
        pendingDisposable = ViewModelProviders.of(this)[VideoShopViewModel::class.java]
            .loadMaterialList(0, pageIndex, contentId, "", "-1")
            .subscribe({
                if (it.errorCode == 0) {
                    handleMaterialList(it)
                    // mHasData makes sure trackTabShow fires only on the first successful
                    // response.
                    if (!mHasData) {
                        trackTabShow()
                        mHasData = true
                    }
                } else {
                    // Both a non-zero errorCode and a thrown error go to onLoadError without
                    // changing pageIndex.
                    onLoadError()
                }
            }, {
                (it as java.lang.Throwable).printStackTrace()
                onLoadError()
            })
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showEmptyView() {
        val emptyView = layoutInflater.inflate(R.layout.fragment_videoshop_list_empty, null)
        // The text of the empty view depends on Authentication's VIP status. Its button row is
        // always hidden.
        emptyView.findViewById<TextView>(R.id.empty_txt)?.text = if (Authentication.getInstance().isVip()) "团长暂无推荐" else "你还没有上架商品哦"
        emptyView.findViewById<LinearLayout>(R.id.empty_layout_btn)?.visibility = View.GONE
        mPlayerAdapter?.setEmptyView(emptyView)
    }

    override fun refreshData() {
        // After a refresh, every later request sends an empty contentId instead of the one from
        // the arguments.
        contentId = ""
        pageIndex = 0
        loadData()
    }

    override fun pauseVideo() {
        mPlayerAdapter?.dismissDialogs()
    }

    fun showNoMoreData() {
        // mNoMoreData blocks footer loads until a page-0 request clears it. In the code shown, the
        // scroll listener's loading flag is set back to false only in initView2.
        mNoMoreData = true
        mFooter?.setLoadComplete(true, getNextLabel())
        mOnScrollListener?.setLoading(true)
        mRefreshLayout?.finishLoadMoreWithNoMoreData()
    }

    fun getNextLabel(): String = TwoLevelFooter2.NAME_NEXT

    /**
     * The page counter is advanced before the checks, so a first-page response sees pageIndex
     * == 1. A page-0 response also clears the list.
     */
    @Synchronized
    fun handleMaterialList(result: ShopMaterialListRes?) {
        // Worked example: after refreshData, pageIndex is 0. The response clears the list and
        // pageIndex becomes 1. A non-empty page then has startIndex 0, so the whole adapter is
        // notified, the list scrolls to the top, and autoplay starts at 0 if nothing is playing. A
        // later page of 5 items added to 10 calls notifyItemRangeInserted(10, 5).
        if (pageIndex == 0) {
            isExposure = true
            mDataList.clear()
            mRefreshLayout?.finishRefresh(true)
        }
        pageIndex++
        val materialList = result?.data?.materialList
        if (materialList.isNotEmpty()) {
            val startIndex = mDataList.size
            val insertCount = result?.data?.materialList!!.size
            mDataList.addAll(result.data?.materialList!!)
            if (startIndex == 0) {
                mPlayerAdapter?.notifyDataSetChanged()
            } else {
                mPlayerAdapter?.notifyItemRangeInserted(startIndex, insertCount)
            }
            mFooter?.setLoadComplete(false, getNextLabel())
            mRefreshLayout?.finishLoadMore()
            if (pageIndex == 1) {
                mLayoutManager?.scrollToPosition(0)
                // The autoplay position is reset only when no video is playing, so a video that is
                // already running is not taken over.
                if (!videoPlaying) {
                    mLastPosition = -1
                    mPosition = 0
                    autoPlay = true
                }
            }
            mRefreshLayout?.setEnableLoadMore(true)
        } else {
            // An empty first page shows the empty view. An empty later page only ends paging.
            if (pageIndex == 1) {
                showEmptyView()
                mPlayerAdapter?.notifyDataSetChanged()
            }
            showNoMoreData()
        }
        mLoading = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeTab(videoBus: VideoListRefreshEventBus) {
        // Events that come from this fragment's own tab are ignored. Only the first item with a
        // matching contentId is updated, and the loop then stops.
        if (videoBus.fromTab != readTabName()) {
            for (index in mDataList.indices) {
                val materialInfo = mDataList[index]
                if (materialInfo.contentId == videoBus.itemInfo.contentId) {
                    materialInfo.likeStatus = videoBus.itemInfo.likeStatus
                    materialInfo.likeCount = videoBus.itemInfo.likeCount
                    materialInfo.shelvesStatus = videoBus.itemInfo.shelvesStatus
                    mPlayerAdapter?.refreshItemStatus(index, materialInfo)
                    break
                }
            }
        }
    }

}
