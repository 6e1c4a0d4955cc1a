/*
 * Shows a vertically paged video list for a detail view, fetched page by page with
 * VideoShopViewModel.loadMaterialList (first argument 2) using the contentId, searchContent and
 * firstPage arguments. initView2 reads the arguments, builds the refresh layout and recycler, then
 * requests the first page. Each response goes to handleMaterialList, which fills mDataList,
 * advances pageIndex and tells the adapter what changed. More pages come from the preload scroll
 * listener or the footer load-more. Pull-to-refresh stays switched off here. An EventBus
 * subscriber copies like and shelf changes posted by other tabs into matching items.
 */
package com.prirarix.obleto.activity.main.videoshop

import io.reactivex.rxjava3.functions.BiConsumer
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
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
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.view.recyclerview.PreloadRecyclerOnScrollListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.obleto.found.manager.ViewPagerLayoutManager
import com.obleto.found.utils.FoundUtil
import com.obleto.foundlib.widget.refresh.SimpleRefreshHeader
import com.obleto.prirarix.item.widget.refresh.TwoLevelFooter2
import com.obleto.prirarix.personalized.bo.ShopMaterialListRes
import com.obleto.prirarix.personalized.eventbusbo.VideoListEventBus
import com.obleto.prirarix.personalized.eventbusbo.VideoListRefreshEventBus
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 功能描述：视频详情
 */
class DetailVideoListFragment : BaseVideoListFragment() {

    override fun provideTrackSource(): String {
        return "视频详情"
    }

    /**
     * Read from the arguments in initView2, defaulting to an empty string, and passed unchanged to
     * every loadMaterialList call.
     */
    private var searchContent: String = ""

    private var firstPage: String = ""

    override fun initView2() {
        // The check keeps a repeated initView2 from registering twice, which greenrobot EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        contentId = arguments?.getString("contentId")?:""
        searchContent = arguments?.getString("searchContent")?:""
        firstPage = arguments?.getString("firstPage")?:""

        mRefreshLayout = findView(R.id.refresh_layout) as SmartRefreshLayout?
        mRecyclerView = findView(R.id.list_item_recycler) as RecyclerView?
        mCanselOut = findView(R.id.activity_recycler_view) as TouchConstraintLayout

        // Tapping the share hint hides it and posts VideoListEventBus(1).
        val hintLayout = findView(R.id.video_share_hint_layout)
        hintLayout?.background = ShapeBuilder().radius(8f).solidColor(R.color.white).build()
        hintLayout?.setOnClickListener {
            it.visibility = View.GONE
            EventBus.getDefault().post(VideoListEventBus(1))
        }

        initRefreshLayout()
        initRecyclerView()

        // mOnScrollListener.loading is the same flag that showNoMoreData sets to true after the
        // last page; here it is reset to false before the first request.
        pendingFirstPage = true
        mOnScrollListener?.loading = false
        loadData()
    }

    /**
     * The public override always runs a non-preload load; the preload path in initRecyclerView
     * calls loadData(true) directly.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun loadData() = loadData(false)

    private fun loadData(isPreLoad: Boolean) {
        // Called before pendingDisposable is overwritten by the new subscription below.
        disposePending()
        mLoading = true
        // At page 0 (first load or refreshData) the no-more-data mark is cleared so the new list
        // can page again.
        if (pageIndex == 0) {
            mNoMoreData = false
        }
        val contentId = this.contentId

        val viewModel = ViewModelProviders.of(this)[VideoShopViewModel::class.java]
        // Only pageIndex, contentId, searchContent and firstPage vary between calls; the other
        // arguments are fixed here.
        pendingDisposable = (viewModel.loadMaterialList(2, pageIndex, contentId, "","-1",searchContent,firstPage)
            .subscribe({
                // errorCode 0 means success; any other code, like a stream error, goes to
                // onLoadError.
                if (it.errorCode == 0) {
                    handleMaterialList(it)

                    // mHasData makes trackTabShow fire once, on the first successful response.
                    if (!mHasData){
                        trackTabShow()
                        mHasData = true
                    }
                } else {
                    onLoadError()
                }
            }, {
                (it as java.lang.Throwable).printStackTrace()
                onLoadError()
            }))
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_videoshop_list
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initRefreshLayout() {
        // Without the refresh layout the whole setup returns early, including the recycler touch
        // listener below.
        val _refreshLayout = mRefreshLayout ?: return
        _refreshLayout.setBackgroundColor(FoundUtil.getDarkBgColor())

        // 禁用掉下拉刷新
        _refreshLayout.setDisableContentWhenRefresh(true)
        _refreshLayout.setDisableContentWhenLoading(true)
        _refreshLayout.setRefreshHeader(SimpleRefreshHeader(_refreshLayout.context))

        _refreshLayout.setReboundDuration(250)
        _refreshLayout.setReboundInterpolator(DecelerateInterpolator())
        _refreshLayout.setHeaderHeight(150f)

        // Load-more is turned on only in handleMaterialList after a non-empty page; refresh is
        // never enabled in this class.
        _refreshLayout.setEnableRefresh(false)
        _refreshLayout.setEnableLoadMore(false)

        //底部上拉加载
        _refreshLayout.setFooterHeight(DpUtil.dp2px(30f))
        mFooter = TwoLevelFooter2(_refreshLayout.context)
        _refreshLayout.setRefreshFooter(mFooter!!)
        _refreshLayout.setEnableOverScrollBounce(true)
        _refreshLayout.setEnableAutoLoadMore(false)
        _refreshLayout.setEnableScrollContentWhenRefreshed(false)
        _refreshLayout.setEnableScrollContentWhenLoaded(false)
        _refreshLayout.setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {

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
                if (isDragging)
                    lastPercent = percent
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                super.onLoadMore(refreshLayout)
                // A footer load-more is ignored while a request is in flight, or once onRefresh
                // has set isClickRefresh.
                if (!mLoading && !isClickRefresh) {
                    loadData()
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                super.onRefresh(refreshLayout)
                isClickRefresh = true
                refreshData()
            }
        })

        // Records the current page as lastFloor on touch down or move; returning false leaves the
        // touch to the RecyclerView.
        mRecyclerView?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                lastFloor = mPosition
            }
            false
        }
    }

    /**
     * With contentId cleared, the first-page check in handleMaterialList is skipped, so no
     * off-shelf toast appears after a refresh.
     */
    override fun refreshData() {
        //刷新就是改变接口的一些参数值，重新加载即可
        contentId = ""
        pageIndex = 0
        loadData()
    }

    override fun pauseVideo() {
        mPlayerAdapter?.dismissDialogs()
    }

    private fun initRecyclerView() {
        mLayoutManager = ViewPagerLayoutManager(context, RecyclerView.VERTICAL)
        (mLayoutManager as ViewPagerLayoutManager).setOnViewPagerListener(this)

        mRecyclerView!!.layoutManager = mLayoutManager
        mPlayerAdapter = VideoPlayerAdapter(this, mDataList,readTabName())
        // 暂停状态下进度回调时，保持当前视频暂停
        mPlayerAdapter?.progressListener = BiConsumer<Int, Long> { position, progress ->
            if ("onPause" == lifecycleState){
                if (mPosition == position){
                    if (progress > 0)
                        mPlayerAdapter?.pauseVideo(mPosition)
                }
            }
        }
        mPlayerAdapter?.apply {
            bindToRecyclerView(mRecyclerView)
        }
        // The listener is given the count of header and footer rows so those extra rows can be
        // told apart from data items.
        val index = mPlayerAdapter!!.headerLayoutCount.plus(mPlayerAdapter!!.getFooterLayoutCount())
        mOnScrollListener = object : PreloadRecyclerOnScrollListener(3, index, true) {
            override fun onLoadNextPage(view: View) {
                // With an empty list the preload fetches page 0 again rather than a later page.
                if (mDataList.isEmpty()) {
                    pageIndex = 0
                }

                if (!mLoading) {
                    loadData(true)
                }
            }

        }

        mOnScrollListener?.loadWhenNotFull = true
        mRecyclerView!!.addOnScrollListener(mOnScrollListener!!)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showEmptyView(){
        // Shown when the first page comes back empty; the action button is hidden.
        val emptyView = layoutInflater.inflate(R.layout.fragment_videoshop_list_empty, null)
        emptyView.findViewById<ImageView>(R.id.empty_icon)?.setImageResource(R.drawable.video_down_ic)
        emptyView.findViewById<TextView>(R.id.empty_txt)?.text = "当前视频已下架"
        emptyView.findViewById<LinearLayout>(R.id.empty_layout_btn)?.visibility = View.GONE
        mPlayerAdapter?.emptyView = emptyView
    }

    /**
     * Each successful response advances pageIndex, even an empty one. For example, the first
     * response arrives with pageIndex 0: the list is cleared, pageIndex becomes 1, and the
     * pageIndex == 1 block below runs.
     */
    @Synchronized
    private fun handleMaterialList(res: ShopMaterialListRes?) {
        if (pageIndex == 0) {
            isExposure = true
            mDataList.clear()
            mRefreshLayout?.finishRefresh(true)
        }
        pageIndex++
        if (res?.data?.materialList.isNotEmpty()) {
            val size = mDataList.size
            val itemCount = res?.data?.materialList?.size!!
            mDataList.addAll(res?.data?.materialList!!)
            // A first fill redraws everything. Later pages insert after the header rows: with 10
            // items, 1 header and 5 new items, the call is notifyItemRangeInserted(11, 5).
            if (size == 0) {
                mPlayerAdapter?.notifyDataSetChanged()
            } else {
                mPlayerAdapter?.notifyItemRangeInserted(size + (mPlayerAdapter?.headerLayoutCount ?: 0), itemCount)
            }

            mFooter?.setLoadComplete(false,getNextLabel())
            mRefreshLayout?.finishLoadMore()

            // When a contentId was asked for and the first returned item has a different id, the
            // requested video counts as off shelf: isItemOffShelf is set and a toast is shown.
            if (pageIndex == 1) {
                if (!TextUtils.isEmpty(contentId)){
                    if (mDataList[0].contentId.toString() != contentId){
                        isItemOffShelf = true
                        CommonTools.showGlobalToastMessage("当前视频已下架")
                    }
                }
                mLayoutManager?.scrollToPosition(0)
                // With nothing playing, the positions are reset so autoPlay starts at item 0.
                if (!videoPlaying) {
                    mLastPosition = -1
                    mPosition = 0
                    autoPlay = true
                }
            }

            mRefreshLayout?.setEnableLoadMore(true)
        } else {
            // An empty first page shows the empty view. Any empty page ends paging through
            // showNoMoreData.
            if (pageIndex == 1) {
                showEmptyView()
                mPlayerAdapter?.notifyDataSetChanged()
            }
            showNoMoreData()
        }

        mLoading = false
    }

    /**
     * Marks the end of the list in three places: mNoMoreData, the footer label and the scroll
     * listener's loading flag, which stops further preload calls.
     */
    private fun showNoMoreData() {
        mNoMoreData = true
        mFooter?.setLoadComplete(true,getNextLabel())
        mOnScrollListener?.loading = true
        mRefreshLayout?.finishLoadMoreWithNoMoreData()
    }

    private fun getNextLabel(): String {
        return TwoLevelFooter2.NAME_NEXT
    }

    /**
     * Skips events posted by this tab. Otherwise it copies like and shelf status into the first
     * item whose contentId matches and refreshes that row; the return leaves changeTab right after
     * that first match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeTab(videoBus: VideoListRefreshEventBus) {
        if (videoBus.fromTab != readTabName()){
            mDataList.forEachIndexed { index, materialInfo ->
                if (materialInfo.contentId == videoBus.itemInfo.contentId) {
                    materialInfo.likeStatus = videoBus.itemInfo.likeStatus
                    materialInfo.likeCount = videoBus.itemInfo.likeCount
                    materialInfo.shelvesStatus = videoBus.itemInfo.shelvesStatus
                    mPlayerAdapter?.refreshItemStatus(index,materialInfo)
                    return
                }
            }
        }
    }

    override fun defaultTrackTag(): String {
        return "13"
    }

    companion object {

        /**
         * The three keys match the ones read back in initView2.
         */
        @JvmStatic
        fun newInstance(contentId: String,searchContent: String,firstPage: String) =
            DetailVideoListFragment().apply {
                arguments = Bundle().apply {
                    putString("contentId", contentId)
                    putString("searchContent", searchContent)
                    putString("firstPage", firstPage)
                }
            }
    }
}
