/*
 * Shows the shop's video materials as a vertical list that pages one video at a time, loading each
 * page from VideoShopViewModel. initView2 sets up the refresh layout and RecyclerView, then asks
 * for the first page. Pull-to-refresh, load-more and the preload scroll listener all end in
 * loadMaterials. Each request replaces the last subscription and sets mLoading. Its result passes
 * through onMaterialsLoaded into handleResponse, where pageIndex 0 means "replace the list" and
 * pageIndex grows by one after each non-empty page. An empty page sets mNoMoreData until a refresh
 * or load-more resets paging, and the fragment stays registered with EventBus from onCreate to
 * onDestroy.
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
import com.prirarix.obleto.activity.main.videoshop.data.MaterialRepository
import com.prirarix.obleto.activity.main.videoshop.data.VideoShopViewModel
import com.prirarix.yunjicore.kt.hasItems
import com.prirarix.yunjicore.view.recyclerview.PreloadRecyclerOnScrollListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.obleto.found.manager.ViewPagerLayoutManager
import com.obleto.found.utils.FoundUtil
import com.obleto.foundlib.widget.refresh.SimpleRefreshHeader
import com.obleto.prirarix.item.widget.refresh.MaterialFooter
import com.obleto.prirarix.personalized.bo.ShopMaterialInfo
import com.obleto.prirarix.personalized.bo.ShopMaterialListRes

import org.greenrobot.eventbus.EventBus

/**
 * 我的店铺-视频素材列表
 */
class MyShopVideoDetailFragment : BaseVideoListFragment() {
    companion object {
        @JvmStatic
        fun newInstance(): MyShopVideoDetailFragment {
           return MyShopVideoDetailFragment()
        }
    }

    override fun provideTrackSource(): String {
        return "我的店-素材列表"
    }

    override fun defaultTrackTag(): String {
        return "1"
    }

    /**
     * 播放进度
     */
    private fun onPlayProgress(integer: Int?, l: Long?) {
        // Acts only while lifecycleState is "onPause". A progress report for the current position
        // with a positive value pauses that item.
        if ("onPause" == lifecycleState) {
            val i: Int = mPosition
            integer?.let {
                if (it.toInt() == i) {
                    if (l!! > 0) {
                        mPlayerAdapter?.pauseVideo(mPosition)
                    }
                }
            }
        }
    }

    /**
     * 按下或滑动列表时的处理
     */
    private fun onTouchScroll(view: View?, event: MotionEvent): Boolean {
        // Both a press and a drag record the current page in lastFloor. Returning false leaves the
        // event to the RecyclerView, so scrolling is unaffected.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastFloor = this.mPosition
            }
            MotionEvent.ACTION_MOVE -> {
                lastFloor = this.mPosition
            }
        }
        return false
    }

    override fun initView2() {
        // The views must be found first, because initRefreshLayout and initRecyclerView configure
        // them through these fields.
        mRefreshLayout = findView(R.id.refresh_layout) as SmartRefreshLayout?
        mRecyclerView = findView(R.id.list_item_recycler) as RecyclerView?
        initRefreshLayout()
        initRecyclerView()
        // The first request uses MaterialRepository.pageIndex as its content id and is marked with
        // pendingFirstPage. Clearing the listener's loading flag lets preloading run.
        contentId = MaterialRepository.pageIndex.toString()
        pendingFirstPage = true
        mOnScrollListener?.setLoading(false)
        loadMaterials()
    }

    override fun getLayoutId() = R.layout.fragment_videoshop_list

    override fun refreshData() {
        // An empty content id and page 0 make handleResponse clear the list and rebuild it from
        // the new first page.
        contentId = ""
        pageIndex = 0
        loadMaterials()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 停止播放
     */
    override fun pauseVideo() {
        // Pausing here only dismisses the adapter's dialogs and does not stop playback.
        mPlayerAdapter?.dismissDialogs()
    }

    /**
     * 显示结尾布局，没有加载更多了
     */
    private fun showNoMoreData() {
        // Marks the end of data in three places: the flag checked by onLoadMore, the refresh
        // footer and the preload listener.
        mNoMoreData = true
        mRefreshLayout?.setNoMoreData(true)
        mOnScrollListener?.setLoading(true)
    }

    /**
     * 初始化下拉刷新view
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initRefreshLayout() {
        mRefreshLayout?.let {
            it.setBackgroundColor(FoundUtil.getDarkBgColor())//背景色
            it.setDisableContentWhenRefresh(true)//刷新时禁止操作内容
            it.setDisableContentWhenLoading(true)//加载时禁止操作内容
            it.setRefreshHeader(SimpleRefreshHeader(it.context))//头部
            it.setReboundDuration(250)//回弹动画的时间
            it.setReboundInterpolator(DecelerateInterpolator())
            it.setHeaderHeight(150F)
            it.setEnableRefresh(true)
            // Load-more starts disabled, and handleResponse turns it on after the first non-empty
            // page.
            it.setEnableLoadMore(false)//关闭"加载更多" 功能
            it.setFooterHeight(DpUtil.dp2px(30f))
            it.setRefreshFooter(MaterialFooter(it.context))
            it.setEnableOverScrollBounce(true)//是否启用越界回弹
            it.setEnableAutoLoadMore(false)//关闭自动加载更多功能
            it.setEnableScrollContentWhenRefreshed(false)//刷新完成时，内容不滚动
            it.setEnableScrollContentWhenLoaded(false)

            it.setOnMultiPurposeListener(object : SimpleMultiPurposeListener(){
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    super.onRefresh(refreshLayout)
                    isClickRefresh = true
                    refreshData()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    super.onLoadMore(refreshLayout)
                    // Once the end was reached, a load-more resets paging to page 0 and cancels
                    // any pending request. The check below then reloads from the start instead of
                    // doing nothing.
                    if (this@MyShopVideoDetailFragment.mNoMoreData) {
                        pageIndex = 0
                        mNoMoreData = false
                        mLoading = false
                        disposePending()
                    }
                    if (!mLoading && !this@MyShopVideoDetailFragment.mNoMoreData) {
                        loadMaterials()
                    }
                }
            })

            mRecyclerView?.setOnTouchListener(View.OnTouchListener { view, event ->
                return@OnTouchListener onTouchScroll(view, event)
            })
        }


    }

    private fun initRecyclerView() {
        // The layout manager reports page changes to this fragment, which acts as its listener.
        mLayoutManager = ViewPagerLayoutManager(context, RecyclerView.VERTICAL)
        (mLayoutManager as ViewPagerLayoutManager).setOnViewPagerListener(this@MyShopVideoDetailFragment)
        mRecyclerView?.layoutManager = mLayoutManager
        mPlayerAdapter = VideoPlayerAdapter(this@MyShopVideoDetailFragment, mDataList, readTabName())
        // Auto-play is off here, because handleResponse sets autoPlay itself when it loads the
        // first page.
        mPlayerAdapter?.autoPlayEnabled = false
        mPlayerAdapter?.progressListener = BiConsumer<Int, Long> { integer, l -> onPlayProgress(integer,l) }
        mPlayerAdapter?.bindToRecyclerView(mRecyclerView)

        val i = mPlayerAdapter!!.headerLayoutCount + mPlayerAdapter!!.footerLayoutCount
        mOnScrollListener = (object : PreloadRecyclerOnScrollListener(3, i, true) {
            override fun onLoadNextPage(view: View) {
                // With an empty list the preload restarts from page 0. No request is sent while
                // another is still in flight.
                if (mDataList.isEmpty()) {
                    pageIndex = 0
                }
                if (!mLoading) {
                    loadMaterials(true)
                }
            }
        })

        mOnScrollListener?.setLoadWhenNotFull(true)
        mRecyclerView?.addOnScrollListener(mOnScrollListener!!)
    }

    /**
     * 加载素材列表
     *
     * @param isPreLoad     是否预加载
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun loadData() = loadMaterials()

    private fun loadMaterials(isPreLoad: Boolean = false) {
        // Disposing the previous subscription first lets only the latest request reach
        // handleResponse. mLoading stays true until onLoadComplete runs.
        disposePending()
        mLoading = true
        // Starting again from page 0 clears the end-of-data flag.
        if (pageIndex == 0) {
            mNoMoreData = false
        }
        // The ViewModel is scoped to this fragment, so every call gets the same instance.
        val videoShopViewModel = ViewModelProviders.of(this@MyShopVideoDetailFragment).get(VideoShopViewModel::class.java)
        pendingDisposable = (videoShopViewModel.loadMaterialList(0, pageIndex, this@MyShopVideoDetailFragment.contentId, "", "-1")
                .subscribe({
                    /***
                     * 视频列表加载到视图
                     * */
                    onMaterialsLoaded(it)

                },{
                    /***
                     * 视频列表报错
                     * */
                    onLoadError(it)
                },{
                    /***
                     * 完成
                     * */
                    onLoadComplete()
                }))
    }

    /**
     * 显示空视图
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun showEmptyView() {
        // The view is inflated without a parent, its button row is hidden, and the adapter shows
        // it when the list has no items.
        val emptyView = layoutInflater.inflate(R.layout.fragment_videoshop_list_empty, null)
        val textView = emptyView.findViewById<TextView>(R.id.empty_txt)
        textView?.text = "视频已下架"
        emptyView.findViewById<LinearLayout>(R.id.empty_layout_btn)?.visibility = View.GONE
        mPlayerAdapter?.setEmptyView(emptyView)
    }

    /**
     * 处理应答数据
     */
    private fun handleResponse(it: ShopMaterialListRes?) {
        // Page 0 is a first load or a refresh, so the old items are dropped and the refresh header
        // is finished before the new items arrive.
        if (pageIndex == 0) {
            /***
             * 刷新表示，处理素材视频数据结构
             * */
            isExposure = true
            mDataList.clear()
            mRefreshLayout?.finishRefresh(true)
        }

        // A null response, null data or null list counts as an empty page.
        val materialList: List<ShopMaterialInfo> = it?.data?.materialList ?: ArrayList()

        val isHasData = materialList.hasItems()
        if (isHasData) {
            val startPositionStart = mDataList.size
            materialList.let {
                val itemCount = it.size
                mDataList.addAll(it)
                // A list that was empty gets a full change. Otherwise rows are inserted after the
                // header: with 10 items, 1 header and 5 new items, the call is
                // notifyItemRangeInserted(11, 5).
                if (startPositionStart == 0) {
                    mPlayerAdapter?.notifyDataSetChanged()
                } else {
                    mPlayerAdapter?.notifyItemRangeInserted(startPositionStart + mPlayerAdapter!!.headerLayoutCount, itemCount)
                }
                mRefreshLayout?.finishLoadMore()
                if (pageIndex == 0) {
                    mLayoutManager?.scrollToPosition(0)
                    // If nothing is playing, the first item becomes current and autoPlay is set.
                    if (!videoPlaying) {
                        mLastPosition = -1
                        mPosition = 0
                        autoPlay = true
                    }

                    // The first item resumes at MaterialRepository.updateTime only when its
                    // contentId equals MaterialRepository.pageIndex, and otherwise starts at 0.
                    // The stored time is then cleared, so it is used once.
                    val materialsBean: ShopMaterialInfo = mDataList[0]
                    val urlId = materialsBean.contentId
                    materialsBean.playPosition = if (urlId == MaterialRepository.pageIndex)
                        MaterialRepository.updateTime else 0L
                    MaterialRepository.updateTime = 0
                }
                mRefreshLayout?.setEnableLoadMore(true)
                // Only pages that returned items advance pageIndex, so an empty page is asked for
                // again at the same index.
                pageIndex = pageIndex + 1
            }
        } else {
            /***
             * 没有数据
             * */
            if (pageIndex == 0) {
                showEmptyView()
                mPlayerAdapter?.notifyDataSetChanged()
            }
            showNoMoreData()
        }
    }

    /**
     * 请求视频列表，成功处理
     * */
    private fun onMaterialsLoaded(it: ShopMaterialListRes) {
        // A non-zero errorCode goes to the same error path as a failed request. trackTabShow fires
        // only while mHasData is false.
        if (it.errorCode == 0) {
            handleResponse(it)
            if (!mHasData) {
                trackTabShow()
                mHasData = true
            }
        } else {
            /***
             * 请求到数据，但是报错
             * */
            onLoadError()
        }
    }

    /***
     * 请求视频列表，错误处理
     * */
    private fun onLoadError(it: Throwable) {
        (it as java.lang.Throwable).printStackTrace()
        // After logging the throwable, this hands off to the base class's onLoadError().
        onLoadError()
    }

    /***
     * 请求视频列表，数据返回完成处理
     * */
    private fun onLoadComplete() {
        // Clearing mLoading when the request completes lets onLoadMore and the preload listener
        // request again.
        mLoading = false
    }


}
