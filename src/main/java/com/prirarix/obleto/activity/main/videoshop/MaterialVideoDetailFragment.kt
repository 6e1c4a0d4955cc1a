/*
 * Shows shop material videos one per screen in a vertical pager, loading them page by page through
 * VideoShopViewModel for the material id held in dealMatterPoint. initView2 sets up the refresh
 * layout and list, then seeds contentId and dealMatterPoint from MaterialRepository before the
 * first loadMaterial. Each response goes to handleListResult, which replaces the list on page 0
 * and appends on later pages. An empty page calls finishLoadingState, and the next pull-up moves
 * on to MaterialRepository.nextMaterialId(). pageIndex, mLoading, mNoMoreData, contentId and
 * dealMatterPoint are shared by the scroll listener, the refresh listener and the request code.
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
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.prirarix.utils.DpUtil
import com.prirarix.utils.EmptyUtils
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.main.videoshop.data.MaterialRepository
import com.prirarix.obleto.activity.main.videoshop.data.VideoShopViewModel
import com.prirarix.yunjicore.kt.isNotEmpty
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
 * 视频详情
 */
class MaterialVideoDetailFragment : BaseVideoListFragment() {

    /**
     * Footer view installed by initRefreshLayout; finishLoadingState and handleListResult mark it
     * complete.
     */
    var orderData: MaterialFooter? = null
    /**
     * Material id sent with every list request and returned as the default track tag; replaced
     * when a pull-up runs past the last page of the current material.
     */
    private var dealMatterPoint: String = ""
    companion object {
        @JvmStatic
        fun newInstance() = MaterialVideoDetailFragment()
    }


    override fun getLayoutId() = R.layout.fragment_videoshop_list

    override fun provideTrackSource() = "视频详情"       // 标题名称

    override fun defaultTrackTag() = dealMatterPoint

    override fun onMainTabCode() = MaterialRepository.tabId

    override fun onSubTabName() = MaterialRepository.tabId

    /**
     * Marks the current material as exhausted; mNoMoreData is what lets the next pull-up switch to
     * another material. initView2 clears the listener's loading flag again with setLoading(false).
     */
    fun finishLoadingState() {
        mNoMoreData = true
        mRefreshLayout?.finishLoadMore()
        orderData?.setLoadComplete()
        mOnScrollListener?.setLoading(true)
    }

    /**
     * Needs mRecyclerView already assigned, so initView2 calls it after findView.
     * ViewPagerLayoutManager reports page changes back to this fragment.
     */
    fun setupList() {
        mLayoutManager = ViewPagerLayoutManager(context, OrientationHelper.VERTICAL)
        (mLayoutManager as ViewPagerLayoutManager).setOnViewPagerListener(this)
        mRecyclerView?.layoutManager = mLayoutManager
        mPlayerAdapter = VideoPlayerAdapter(this, mDataList, readTabName())
        mPlayerAdapter?.autoPlayEnabled = false
        // While lifecycleState is "onPause", a progress report for the current position with play
        // time above 0 pauses that item.
        mPlayerAdapter?.progressListener = BiConsumer<Int, Long> { position, playTime ->
            if ("onPause" == lifecycleState) {
                if (position != null && mPosition == position) {
                    if (playTime > 0) {
                        mPlayerAdapter?.pauseVideo(mPosition)
                    }
                }
            }
        }
        mPlayerAdapter?.bindToRecyclerView(mRecyclerView)
        // Count of header and footer views passed to the preload listener; for example, one header
        // and no footer give 1.
        val firstPosition = mPlayerAdapter!!.headerLayoutCount + mPlayerAdapter!!.footerLayoutCount
        mOnScrollListener = object : PreloadRecyclerOnScrollListener(3, firstPosition, true) {
            // Resets pageIndex when the list is empty, and requests a preload page only if no
            // request is in flight.
            override fun onLoadNextPage(view: View) {
                if (mDataList.isEmpty()) {
                    pageIndex = 0
                }
                if (!this@MaterialVideoDetailFragment.mLoading) {
                    loadMaterial(true)
                }
            }
        }

        mOnScrollListener?.setLoadWhenNotFull(true)
        mRecyclerView?.addOnScrollListener(mOnScrollListener!!)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initRefreshLayout() {
        mRefreshLayout?.apply {
            setBackgroundColor(FoundUtil.getDarkBgColor())
            setDisableContentWhenRefresh(true)
            setDisableContentWhenLoading(true)
            setRefreshHeader(SimpleRefreshHeader(context))
            setReboundDuration(250)
            setReboundInterpolator(DecelerateInterpolator())
            setHeaderHeight(150F)
            setEnableRefresh(true)
            setEnableLoadMore(false)
            setFooterHeight(DpUtil.dp2px(30F).toFloat())
            val headerLayout = MaterialFooter(context)
            orderData = headerLayout
            setRefreshFooter(headerLayout)
            setEnableOverScrollBounce(true)
            setEnableAutoLoadMore(false)
            setEnableScrollContentWhenRefreshed(false)
            setEnableScrollContentWhenLoaded(false)
            setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    super.onLoadMore(refreshLayout)
                    // When the material is exhausted, an empty next id ends paging for good.
                    // Otherwise the paging state is reset and any pending request is disposed, so
                    // the request below fetches page 0 of the new material.
                    if (mNoMoreData) {
                        val nextMaterialId = MaterialRepository.nextMaterialId()
                        if (nextMaterialId.length == 0) {
                            refreshLayout.setNoMoreData(true)
                            refreshLayout.finishLoadMore()
                            return
                        }
                        dealMatterPoint = nextMaterialId
                        pageIndex = 0
                        mNoMoreData = false
                        mLoading = false
                        disposePending()
                    }
                    // Requests only when no load is running and mNoMoreData is false; after a
                    // switch above this loads the next material's first page.
                    if (!this@MaterialVideoDetailFragment.mLoading && !mNoMoreData){
                        loadMaterial()
                    }
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    super.onRefresh(refreshLayout)
                    // Set before refreshData so the refresh is recorded as user-initiated.
                    isClickRefresh = true
                    refreshData()
                }

            })
            // On down and move, records the current page in lastFloor; it returns false so the
            // RecyclerView still handles the touch.
            mRecyclerView?.setOnTouchListener { v, event ->
                val action = event.action
                when (action) {
                    MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> lastFloor = mPosition
                }
                false
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun loadData() = loadMaterial()

    /**
     * Disposes any earlier request so only one response updates the list. mLoading is set back to
     * false only in the completion callback. A page-0 request clears mNoMoreData.
     */
    fun loadMaterial(isPreLoad: Boolean = false) {
        disposePending()
        mLoading = true
        if (pageIndex == 0) {
            mNoMoreData = false
        }
        // ViewModelProviders.of(this) is scoped to this fragment, so repeated calls get the same
        // VideoShopViewModel.
        val viewModel = ViewModelProviders.of(this).get(VideoShopViewModel::class.java)
        pendingDisposable = (
            viewModel.loadShopMaterialList(pageIndex, dealMatterPoint, contentId, "", sceneType = "1")
                .subscribe({ res ->
                    if(res.errorCode == 0) {
                        handleListResult(res)
                        // Only the first successful response sends trackTabShow.
                        if (!mHasData) {
                            trackTabShow()
                            mHasData = true
                        }
                    } else {
                        onLoadError()
                    }
                    // contentId is seeded in initView2 for the first request only, so it is
                    // cleared after any response and later pages query without it.
                    if(EmptyUtils.isNotEmpty(contentId)) {
                        contentId = ""
                    }
                }, {
                    (it as java.lang.Throwable).printStackTrace()
                    onLoadError()
                }, {
                    mLoading = false
                })
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    fun showOffShelfEmpty() {
        val view = layoutInflater.inflate(R.layout.fragment_videoshop_list_empty, null)
        view.findViewById<TextView>(R.id.empty_txt)?.text = "视频已下架"
        view.findViewById<LinearLayout>(R.id.empty_layout_btn)?.visibility = View.GONE
        mPlayerAdapter?.emptyView = view
    }

    /**
     * Page 0 clears and reloads the whole list; later pages append and notify only the inserted
     * range, offset by the header count. For example, with 10 items, 1 header and 5 new items, the
     * call is notifyItemRangeInserted(11, 5).
     */
    fun handleListResult(res: ShopMaterialListRes?) {
        if (pageIndex == 0) {
            isExposure = true
            mDataList.clear()
            mRefreshLayout?.finishRefresh(true)
        }

        val list = res?.data?.materialList ?: ArrayList<ShopMaterialInfo>()
        if (list.isNotEmpty()) {
            val startPosition = mDataList.size
            val itemCount = list.size
            mDataList.addAll(list)
            if (pageIndex == 0) {
                mPlayerAdapter?.notifyDataSetChanged()
            } else {
                mPlayerAdapter?.notifyItemRangeInserted(startPosition + (mPlayerAdapter?.headerLayoutCount ?: 0), itemCount)
            }
            orderData?.setLoadComplete()
            mRefreshLayout?.finishLoadMore()
            if (pageIndex == 0) {
                // On a first page, if nothing is playing, the current position is reset to 0 and
                // autoplay is armed.
                mLayoutManager?.scrollToPosition(0)
                if (!videoPlaying) {
                    mLastPosition = -1
                    mPosition = 0
                    autoPlay = true
                }
                // The first item resumes at MaterialRepository.updateTime only when its contentId
                // equals MaterialRepository.pageIndex. updateTime is then zeroed, so the resume
                // position is used once.
                val firstData = mDataList.first()
                firstData.playPosition = if (firstData.contentId == MaterialRepository.pageIndex) {
                    MaterialRepository.updateTime
                } else {
                    0L
                }
                MaterialRepository.updateTime = 0L
            }
            mRefreshLayout?.setEnableLoadMore(true)
            // pageIndex advances only when a page has data, so an empty page is never skipped
            // past.
            pageIndex++
        } else {
            // An empty first page shows the off-shelf empty view. Every empty page ends loading so
            // the next pull-up can switch material.
            if (pageIndex == 0) {
                showOffShelfEmpty()
                mPlayerAdapter?.notifyDataSetChanged()
            }
            finishLoadingState()
        }

    }

    /**
     * The order matters: views are found, the refresh layout and list are set up, and the ids are
     * seeded before the first request.
     */
    override fun initView2() {
        mRefreshLayout = findView(R.id.refresh_layout) as SmartRefreshLayout?
        mRecyclerView =  findView(R.id.list_item_recycler) as RecyclerView?
        initRefreshLayout()
        setupList()
        pendingFirstPage = true
        mOnScrollListener?.setLoading(false)
        contentId = MaterialRepository.pageIndex.toString()
        dealMatterPoint = MaterialRepository.sceneType
        loadMaterial()
    }

    override fun refreshData() {
        // Clears contentId so a refresh doesn't repeat the id used for the initial request.
        contentId = ""
        pageIndex = 0
        loadMaterial()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws if the same subscriber registers twice, hence the check.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
        MaterialRepository.observeLifecycle(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun pauseVideo() {
        // Only closes the adapter's dialogs; playback itself is left to the adapter.
        mPlayerAdapter?.dismissDialogs()
    }

}
