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
        @JvmStatic
        fun newInstance(contentId: String): PersonalCenterVideoListFragment =
            PersonalCenterVideoListFragment().apply {
                arguments = Bundle().apply {
                    putString("contentId", contentId)
                }
            }
    }

    override fun initView2() {
        // EventBus throws if the same subscriber registers twice, so registration only happens
        // when not already registered.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // A missing argument falls back to an empty content id.
        contentId = arguments?.getString("contentId") ?: ""
        smartRefreshLayout = findView<SmartRefreshLayout>(R.id.refresh_layout)
        mRecyclerView = findView<RecyclerView>(R.id.list_item_recycler)
        mActivityRecycleView = findView<View>(R.id.activity_recycler_view) as TouchConstraintLayout
        findView<View>(R.id.video_share_hint_layout)?.run {
            background = ShapeBuilder().cornerRadius(8f).solidColor(R.color.white).build()
            setOnClickListener {
                this.visibility = View.GONE
                EventBus.getDefault().post(VideoListEventBus(1))
            }
        }
        initRefreshLayout()
        initRecyclerView()
        // Paging flags are reset before the first load so earlier no-more-data state cannot block
        // preloading.
        mCanLoadNextPageState = true
        mOnScrollListener?.setNoMoreData(false)
        loadData()
    }

    override fun getLayoutId(): Int = R.layout.fragment_videoshop_list

    override fun getPageTitle(): String = "个人中心"

    fun initRecyclerView() {
        mLayoutManager = ViewPagerLayoutManager(mContext, RecyclerView.VERTICAL)
        (mLayoutManager as ViewPagerLayoutManager).setOnViewPagerListener(this)
        mRecyclerView!!.layoutManager = mLayoutManager
        adapter = VideoPlayerAdapter(this@PersonalCenterVideoListFragment, mMaterialInfos, tabName)
        // While the page is in the "onPause" state, any progress reported by the current item
        // pauses it again.
        adapter?.setProgressListener { position, progress ->
            if ("onPause" == onVisibilityState) {
                val curPosition = currentPosition()
                if (position == curPosition && progress > 0) {
                    adapter?.pauseVideo(currentPosition())
                }
            }
        }
        adapter?.bindToRecyclerView(mRecyclerView)
        // Header and footer counts are passed so they are not treated as data rows when deciding
        // to preload.
        val headerFooterCount =
            adapter?.headerLayoutCount!! + adapter?.footerLayoutCount!!
        mOnScrollListener = object : PreloadRecyclerOnScrollListener(3, headerFooterCount, true) {

            override fun onLoadNextPage(view: View) {
                // With nothing loaded, paging restarts from the first page.
                if (mMaterialInfos.isEmpty()) {
                    mCurrentPage = 0
                }
                // Skipped while a request is in flight so the same page is not requested twice.
                if (!mIsLoading) {
                    loadData(true)
                }
            }

        }
        mOnScrollListener?.setPreloadEnabled(true)
        mRecyclerView!!.addOnScrollListener(mOnScrollListener!!)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initRefreshLayout() {
        smartRefreshLayout?.run {
            setBackgroundColor(FoundUtil.getDarkBgColor())
            setDisableContentWhenRefresh(true)
            setDisableContentWhenLoading(true)
            setRefreshHeader(SimpleRefreshHeader(context))
            setReboundDuration(250)
            setReboundInterpolator(DecelerateInterpolator())
            setHeaderHeight(150f)
            // Refresh and load-more start disabled; load-more is enabled once a non-empty page
            // arrives.
            setEnableRefresh(false)
            setEnableLoadMore(false)
            setFooterHeight(DpUtil.dp2px(30f).toFloat())
            footerAdapter = TwoLevelFooter2(context)
            setRefreshFooter(footerAdapter!!)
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
                    // Only finger-driven movement is recorded, not the rebound animation.
                    if (isDragging) dragPercent = percent
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    super.onLoadMore(refreshLayout)
                    if (!mIsLoading && !mNoMoreData) loadData()
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    super.onRefresh(refreshLayout)
                    from_touch_push = true
                    refreshData()
                }

            })
            // Returning false leaves scrolling to the RecyclerView; down and move only report the
            // current item.
            mRecyclerView?.setOnTouchListener { _, event ->
                val action = event.action
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                    onItemTouched(currentPosition())
                }
                false
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun loadData(isPreLoad: Boolean = false) {
        // Any earlier request is disposed so its late result cannot be merged into this page.
        clearDisposable()
        setLoading(true)
        // Loading the first page clears the no-more-data flag.
        if (mCurrentPage == 0) {
            mNoMoreData = false
        }
        mDisposable = ViewModelProviders.of(this)[VideoShopViewModel::class.java]
            .getShopMaterialList(0, mCurrentPage, contentId, "", "-1")
            .subscribe({
                if (it.errorCode == 0) {
                    handleMaterialList(it)
                    // The material view is shown only on the first successful response.
                    if (!isDataShown) {
                        showMaterialData()
                        isDataShown = true
                    }
                } else {
                    // A non-zero error code is handled the same as a failed request.
                    showNetErrorView()
                }
            }, {
                it.printStackTrace()
                showNetErrorView()
            })
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showEmptyView() {
        val emptyView = layoutInflater.inflate(R.layout.fragment_videoshop_list_empty, null)
        // The empty text depends on whether the user is a VIP.
        emptyView.findViewById<TextView>(R.id.empty_txt)?.text = if (Authentication.getInstance().isVip()) "团长暂无推荐" else "你还没有上架商品哦"
        emptyView.findViewById<LinearLayout>(R.id.empty_layout_btn)?.visibility = View.GONE
        adapter?.emptyView = emptyView
    }

    override fun refreshData() {
        // Refresh drops the starting content id and reloads from page 0.
        contentId = ""
        mCurrentPage = 0
        loadData()
    }

    override fun stopPlaying() {
        adapter?.dismissDialogs()
    }

    /**
     * Footer label, scroll listener and refresh layout are all marked as exhausted.
     */
    fun showNoMoreData() {
        mNoMoreData = true
        footerAdapter?.setLoadComplete(true, getNextLabel())
        mOnScrollListener?.setNoMoreData(true)
        smartRefreshLayout?.finishLoadMoreWithNoMoreData()
    }

    fun getNextLabel(): String = TwoLevelFooter2.NAME_NEXT

    /**
     * The page counter is advanced before the checks, so a first-page response sees mCurrentPage
     * == 1. A page-0 response also clears the list.
     */
    @Synchronized
    fun handleMaterialList(result: ShopMaterialListRes?) {
        if (mCurrentPage == 0) {
            mIsRefreshing = true
            mMaterialInfos.clear()
            smartRefreshLayout?.finishRefresh(true)
        }
        mCurrentPage++
        val materialList = result?.data?.materialList
        if (materialList.isNotEmpty()) {
            val startIndex = mMaterialInfos.size
            val insertCount = result?.data?.materialList!!.size
            mMaterialInfos.addAll(result.data?.materialList!!)
            // The range covers only the appended items. For example, 10 existing plus 5 new gives
            // start 10 and count 5.
            adapter?.notifyItemRangeChanged(startIndex, insertCount)
            footerAdapter?.setLoadComplete(false, getNextLabel())
            smartRefreshLayout?.finishLoadMore()
            // A first page scrolls to the top. If no scroll-to-top was pending, the current
            // position is set to -1 and immersion to item 0.
            if (mCurrentPage == 1) {
                mLayoutManager?.scrollToPosition(0)
                if (!isNeedScrollTop) {
                    setCurrentPosition(-1)
                    setImmersionPosition(0)
                    needScrollTop = true
                }
            }
            smartRefreshLayout?.setEnableLoadMore(true)
        } else {
            // An empty first page shows the empty view; any empty page ends paging.
            if (mCurrentPage == 1) {
                showEmptyView()
                adapter?.notifyDataSetChanged()
            }
            showNoMoreData()
        }
        setLoading(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeTab(videoBus: VideoListRefreshEventBus) {
        // Events from this fragment's own tab are ignored, and only the first matching item is
        // updated.
        if (videoBus.fromTab != tabName) {
            for (index in mMaterialInfos.indices) {
                val materialInfo = mMaterialInfos[index]
                if (materialInfo.contentId == videoBus.itemInfo.contentId) {
                    materialInfo.likeStatus = videoBus.itemInfo.likeStatus
                    materialInfo.likeCount = videoBus.itemInfo.likeCount
                    materialInfo.shelvesStatus = videoBus.itemInfo.shelvesStatus
                    adapter?.refreshPraiseView(index, materialInfo)
                    break
                }
            }
        }
    }

}
