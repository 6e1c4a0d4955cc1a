/*
 * Shows a vertically paged video list opened for one content id: it loads material pages through
 * VideoShopViewModel and feeds them into VideoPlayerAdapter2023. initView2 sets up the refresh
 * layout and RecyclerView, then loadPage requests page isLoading + 1, and handleResult either
 * replaces mDataList (isLoading 0) or appends to it. Shared flags set the order of loads:
 * inProgress blocks overlapping requests, isLoading counts loaded pages, and isRefreshing marks
 * that the list ran out, so a further pull switches to the next material id from
 * MaterialRepository. Between onCreate and onDestroy, EventBus events update share counts on
 * matching items.
 */
package com.prirarix.obleto.activity.main.videoshop.news

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.OrientationHelper
import com.prirarix.utils.DpUtil
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.main.videoshop.data.MaterialRepository
import com.prirarix.obleto.activity.main.videoshop.data.VideoShopViewModel
import com.prirarix.obleto.activity.main.videoshop.guide.MainGuideView
import com.prirarix.obleto.activity.main.videoshop.news.track.SupplyVideoFeedTrack
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.view.recyclerview.PreloadRecyclerOnScrollListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.obleto.found.manager.ViewPagerLayoutManager
import com.obleto.found.utils.FoundUtil
import com.obleto.foundlib.widget.refresh.SimpleRefreshHeader
import com.obleto.prirarix.item.widget.refresh.MaterialFooter
import com.obleto.prirarix.personalized.bo.ShopMaterialListRes
import com.obleto.prirarix.personalized.eventbusbo.SuperVideoPlayerEventBus
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoDetailFragment2023 : BaseVideoListFragment2023() {

    override fun createPageName(): String {
        return "视频详情"
    }

    companion object {
        @JvmStatic
        fun newInstance(contentId: String?) : VideoDetailFragment2023{
            return VideoDetailFragment2023().apply {
                arguments = Bundle().apply {
                    putString("contentId", contentId)
                }
            }
        }
    }

    /**
     * Views are looked up before the init calls because initRefreshLayout attaches its touch
     * listener to recyclerView. isFirstResume is true so that handleResult leaves the playback
     * position fields alone for the first page.
     */
    override fun initView2() {
        refreshLayout = rootView?.findViewById(R.id.refresh_layout)
        recyclerView = rootView?.findViewById(R.id.list_item_recycler)
        initRefreshLayout()
        initRecyclerView()
        isFirstResume = true
        mOnScrollListener?.loading = false
        // The content id is only the source of the first request; loadData clears it on refresh.
        sourceTag = arguments?.getString("contentId", "") ?: ""
        dealMatterDefaultPoint = MaterialRepository.sceneType
        loadPage()
    }


    @SuppressLint("NotifyDataSetChanged")
    fun showOffShelfEmpty(){
        val view = layoutInflater.inflate(R.layout.fragment_videoshop_list_empty, null)
        view.findViewById<TextView>(R.id.empty_txt)?.text="视频已下架"
        view.findViewById<LinearLayout>(R.id.empty_layout_btn)?.visibility = View.GONE
        adapter?.setEmptyView(view)
    }
    fun handleResult(it: ShopMaterialListRes?) {
        // isLoading 0 marks a first page or refresh, so the old list is dropped and the playing
        // video paused before the new items arrive.
        if (isLoading == 0) {
            pauseCurrentVideo(true)
            mDataList.clear()
            refreshLayout?.finishRefresh(true)
        }
        // Share mode falls back to 0 when the response has no value.
        adapter?.setShareMode(it?.data?.showShare ?: 0)
        val materialList = it?.data?.materialList ?: arrayListOf()
        SupplyVideoFeedTrack.sourceId = it?.data?.abTestId ?: ""
        if (materialList.isNotEmpty()) {
            showGuide()
            // With 10 items already listed, 1 header and 5 new items, this gives
            // notifyItemRangeInserted(11, 5).
            val startPosition = mDataList.size
            var additional = materialList.size
            mDataList.addAll(materialList)
            // A list that started empty gets a full rebind instead of a range insert.
            if (startPosition == 0) {
                adapter?.notifyDataSetChanged()
            } else {
                adapter?.notifyItemRangeInserted(startPosition + (adapter?.headerLayoutCount ?: 0), additional)
            }
            dealMatterPoint?.setLoadComplete()
            refreshLayout?.finishLoadMore()
            if (isLoading == 0) {
                layoutManager?.scrollToPosition(0)
                // After a refresh (not the first resume), the tracking fields are reset so the
                // first item is handled as newly selected and playing.
                if(!isFirstResume) {
                    lastPosition = -1
                    currentPosition = 0
                    videoPlaying = true
                }

                // resume the first item from the saved position when it is the remembered material
                mDataList[0].apply {
                    playPosition =
                        if (contentMaterialId?.toInt() == MaterialRepository.pageIndex) {
                            MaterialRepository.updateTime
                        } else {
                            0
                        }
                    // Cleared right away so the saved position is applied once only.
                    MaterialRepository.updateTime = 0
                }
            }
            // Load-more starts disabled in initRefreshLayout and is switched on by the first
            // non-empty page.
            refreshLayout?.setEnableLoadMore(true)
            // Counts only non-empty pages, so the next loadPage asks for the following page
            // number.
            isLoading++
        } else {
            // An empty first page means the video is off-shelf; an empty later page just ends
            // loading.
            if (isLoading == 0) {
                showOffShelfEmpty()
                adapter?.notifyDataSetChanged()
            }
            finishLoadWithNoMore()
        }
    }

    fun showGuide() {
        activity?.run {
            MainGuideView.addGuide(this)
        }
    }

    /**
     * Kept so that load results can mark the footer complete.
     */
    var dealMatterPoint: MaterialFooter? = null
    var dealMatterDefaultPoint: String = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_videoshop_list
    }

    /**
     * Pull-to-refresh entry: it drops the content id and resets the count, so the request goes out
     * for page 1 with an empty source tag.
     */
    override fun loadData() {
        sourceTag = ""
        isLoading = 0
        loadPage()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws when an already registered subscriber registers again, so the check
        // guards against a second onCreate pass.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        MaterialRepository.observeLifecycle(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshItemData(eventBus: SuperVideoPlayerEventBus) {
        run outside@{
            mDataList.forEachIndexed { index, entity ->
                if (entity.contentMaterialId == eventBus.itemInfo.contentMaterialId) {
                    adapter?.updateShareCount(index, eventBus.itemInfo)
                    return@outside
                }
            }
        }
    }


    fun finishLoadWithNoMore() {
        // isRefreshing true marks the end of this list. The scroll listener's loading flag is set
        // to true so it stops preloading until something clears it.
        isRefreshing = true
        refreshLayout?.finishLoadMore()
        dealMatterPoint?.setLoadComplete()
        mOnScrollListener?.loading = true
    }

    fun initRecyclerView() {
        layoutManager = ViewPagerLayoutManager(context, OrientationHelper.VERTICAL)
        (layoutManager as ViewPagerLayoutManager).setOnViewPagerListener(this)
        recyclerView?.layoutManager = layoutManager
        adapter = VideoPlayerAdapter2023(this, mDataList, pageName)
        adapter?.setCoverEnabled(false)
        // While the lifecycle is "onPause", a progress report above 0 for the current position
        // pauses that player.
        adapter?.setProgressListener { position, progress ->
            if ("onPause" == lifecycleState) {
                //暂停
                if (currentPosition == position && progress > 0) {
                    adapter?.pausePlayer(currentPosition)
                }
            }
        }
        adapter?.bindToRecyclerView(recyclerView)
        // Preloads once 3 items remain. The header and footer count passed here is read once, when
        // the listener is built.
        mOnScrollListener = object : PreloadRecyclerOnScrollListener(
            3,
            adapter!!.headerLayoutCount + adapter!!.footerLayoutCount,
            true
        ) {
            override fun onLoadNextPage(loadView: View) {
                // With nothing listed, the next result is treated as a first page.
                if (mDataList.isEmpty()) {
                    isLoading = 0
                }
                if (!inProgress) {
                    loadPage(true)
                }
            }
        }
        mOnScrollListener?.loadWhenNotFull = true
        recyclerView?.addOnScrollListener(mOnScrollListener!!)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initRefreshLayout() {
        refreshLayout?.run {
            setBackgroundColor(FoundUtil.getDarkBgColor())
            setDisableContentWhenRefresh(true)
            setDisableContentWhenLoading(true)
            val header = SimpleRefreshHeader(context)
            setRefreshHeader(header)
            setReboundDuration(250)
            setReboundInterpolator(DecelerateInterpolator())
            setHeaderHeight(150f)
            setEnableRefresh(true)
            // Load-more stays off until handleResult receives a non-empty page.
            setEnableLoadMore(false)
            setFooterHeight(DpUtil.dp2px(30f).toFloat())
            val footer = MaterialFooter(context)
            dealMatterPoint = footer
            setRefreshFooter(footer)
            setEnableOverScrollBounce(true)
            setEnableAutoLoadMore(false)
            setEnableScrollContentWhenRefreshed(false)
            setEnableScrollContentWhenLoaded(false)

            setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    super.onLoadMore(refreshLayout)
                    // isRefreshing set here means the current list hit its end, so a pull moves on
                    // to the next material from the repository; isLoading goes back to 0 so the
                    // next result replaces the list instead of appending.
                    if (isRefreshing) {
                        // The end was reached earlier, so this pull moves on to the repository's
                        // next material instead of asking for another page.
                        val materialId = MaterialRepository.nextMaterialId()
                        if (materialId.isNotEmpty()) {
                            dealMatterDefaultPoint = materialId
                            isLoading = 0
                            isRefreshing = false
                            inProgress = false
                            disposeTimer()
                        } else {
                            // With no further material id, the footer shows no more data and no
                            // load starts.
                            refreshLayout.setNoMoreData(true)
                            refreshLayout.finishLoadMore()
                            return
                        }
                    }
                    // Loads only when no request is running and the end flag was not left set.
                    if (!inProgress && !isRefreshing) {
                        loadPage()
                    }
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    super.onRefresh(refreshLayout)
                    // The flag is set before loadData so the refresh request is marked as a retry.
                    retryRequested = true
                    loadData()
                }
            })

            // Records currentPosition as pageCursor whenever a touch starts or moves. Returning
            // false leaves the event to the RecyclerView.
            recyclerView?.setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                        pageCursor = currentPosition
                    }
                }
                false
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun loadPage(isPreLoad: Boolean = false) {
        // Disposes the previous request first, so an earlier response cannot land after this one.
        disposeTimer()
        inProgress = true
        if (isLoading == 0) {
            isRefreshing = false
        }
        // The requested page is isLoading + 1, so 0 pages loaded asks for page 1 and two pages
        // loaded asks for page 3.
        timerDisposable = ViewModelProviders.of(this)[VideoShopViewModel::class.java].loadShopMaterialByScene(
            isLoading + 1,
            sourceTag,
            "",
            "1"
        )
            .subscribe({
                // errorCode 0 is success. The page view is tracked once, guarded by viewReady.
                if (it.errorCode == 0) {
                    handleResult(it)
                    if (!viewReady) {
                        trackPageView()
                        viewReady = true
                    }
                } else {
                    onLoadFailed()
                }
            }, {
                (it as java.lang.Throwable).printStackTrace()
                onLoadFailed()
            }, {
                // inProgress is cleared only in the completion callback.
                inProgress = false
            })
    }
}
