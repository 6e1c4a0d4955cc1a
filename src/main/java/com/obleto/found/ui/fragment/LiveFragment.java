/*
 * Shows a paged list of live-stream rows under an optional banner header, with at most one live
 * preview playing at a time. A refresh (lazy load or pull-down) sets pageIndex to 0 and asks the
 * presenter for banners. Both banner callbacks then request the first live page, so each refresh's
 * first list request waits for the banner response. onLiveListLoaded replaces or appends rows,
 * numbers them and inserts one middle-ad row per refresh; the adapter's load-more listener
 * requests later pages. The scroll listener picks the banner or a list row to play when scrolling
 * stops, and slides the top background with the scroll offset.
 */
package com.obleto.found.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.adapter.LiveTabAdapter;
import com.obleto.found.view.LiveSquareItemExplainView;
import com.obleto.found.vipmarker.found.view.FoundBannerView;
import com.obleto.foundlib.bo.BannerBo;
import com.obleto.foundlib.bo.BannerListResponse;
import com.obleto.foundlib.bo.LiveAllListResponse;
import com.obleto.foundlib.bo.LiveTabBo;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.foundlib.widget.loadview.LiveLoadView;
import com.obleto.foundlib.widget.refresh.SimpleRefreshHeader;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.view.OffsetLinearLayoutManager;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 直播列表
 */

public class LiveFragment extends BaseYJFragment implements ShoppingAroundContract.getHomePageBannerListView,
        ShoppingAroundContract.QueryLiveListV3View {

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R2.id.rv_daily)
    RecyclerView mRvDaily;

    @BindView(R2.id.iv_top_bg)
    ImageView mIvTopBg;

    @BindView(R2.id.top_bg_bottom_view)
    View mTopBgBottomView;

    /**
     * Set true in onFragmentResume and false in onFragmentPause; exposed through isPageResumed.
     */
    private boolean resumed = false;
    private ShoppingAroundPresenter presenter;
    /**
     * Next page to request; 0 means the next list response replaces the list instead of appending,
     * and it grows only after a non-empty page.
     */
    private int pageIndex;
    private LiveTabAdapter adapter;
    private List<LiveTabBo> liveTabs;
    private View headerView;
    private LinearLayout bannerContainer;
    private LoadViewHelper loadViewHelper;

    /**
     * Read only from a first-page response and kept for later pages until it can be inserted.
     */
    private BannerBo middleAd;
    /**
     * Guards against inserting the middle-ad row twice; reset whenever a page-0 response or
     * failure arrives.
     */
    private boolean middleAdInserted;
    /**
     * Running item counter across pages, reset to 0 on a non-empty first page.
     */
    private int nextItemIndex;
    private FoundBannerView bannerView;
    /**
     * True once the banner has been told to play, so the scroll listener releases the banner's
     * live views exactly once when list playback takes over.
     */
    private boolean bannerShown;
    private LiveSquareItemExplainView explainView;
    private int screenHeight;
    private int bannerTopOffset; //头布局位置偏移
    private int formType; //页面来源

    //是否已经resumed屏幕
    public boolean isPageResumed() {
        return resumed;
    }

    /**
     * formType travels in the arguments Bundle and is read back in initView2.
     */
    public static LiveFragment newInstance(int formType) {
        LiveFragment fragment = new LiveFragment();
        Bundle args = new Bundle();
        args.putInt("formType", formType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing until initPresenter has run. explainView is only set in initRecyclerView, so
     * this needs initView2 to have completed.
     */
    public void requestLiveList() {
        if (presenter == null) {
            return;
        }
        presenter.loadHomePageBannerList(14);

        explainView.getData();
        explainView.setmFromPage(formType);

        // The loading overlay is created and shown only on the first call; later refreshes reuse
        // the helper without showing it again.
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(mRefreshLayout);
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases every GSY video player so no playback outlives the fragment's view.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        refreshData();
    }

    private void refreshData() {
        // Resetting the page makes the next list response replace the current rows.
        pageIndex = 0;
        requestLiveList();
        // Ends the pull-refresh animation after 1500 ms whether or not the responses have arrived.
        mRefreshLayout.finishRefresh(1500);
    }

    @Override
    public void onFragmentPause() {
        // Stops the banner auto-scroll, list playback and banner live views so nothing plays while
        // the page is hidden.
        super.onFragmentPause();
        resumed = false;
        if (bannerView != null) {
            bannerView.pauseLoop();
        }
        adapter.stopPlayingVideo();
        if (bannerView != null) {
            bannerView.releaseAllLiveViews();
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        resumed = true;
        if (bannerView != null) {
            bannerView.resumeLoop();
        }
    }

    @Override
    public void initView2() {
        // Despite its name, screenHeight holds a height derived from the screen width in the ratio
        // 651:1125; a 1080 px width gives 1080*651/1125 = 624 after integer division.
        screenHeight = PhoneUtils.getScreenWidth(activity) * 651 / 1125;
        // With that 624, a dp conversion of 97 giving 291, of 7 giving 21, and a 72 px status bar,
        // the offset is 624 - 363 + 21 = 282.
        bannerTopOffset = screenHeight - (CommonTools.dpToPx(97) + PhoneUtils.getStatusBarHeight(activity)) + CommonTools.dpToPx(7);

        liveTabs = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            formType = bundle.getInt("formType");
        }

        // Only formType 1 pushes the view under the top background down by bannerTopOffset.
        if (formType == 1) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTopBgBottomView.getLayoutParams();
            layoutParams.topMargin = bannerTopOffset;
            mTopBgBottomView.setLayoutParams(layoutParams);
        }
        // The background stays hidden until a non-empty banner list arrives for formType 1.
        mIvTopBg.setVisibility(View.INVISIBLE);

        // The presenter must exist before the refresh and load-more listeners can fire. The
        // recycler view setup inflates the header and explainView that requestLiveList uses.
        initPresenter();
        initRefreshLayout();
        initRecyclerView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_selection_live_fragment;
    }


    /**
     * 初始化listview
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new OffsetLinearLayoutManager(activity);
        mRvDaily.setLayoutManager(layoutManager);
        adapter = new LiveTabAdapter(liveTabs);
        adapter.setSourceContentId(formType);
        adapter.bindToRecyclerView(mRvDaily);
        // With BaseQuickAdapter, load-more is requested once the list is within 2 items of its
        // end.
        adapter.setPreLoadNumber(2);
        mRvDaily.setAdapter(adapter);

        // scrollListener is a field initializer, so it is already set when this runs.
        mRvDaily.addOnScrollListener(scrollListener);
        adapter.setLoadMoreView(new LiveLoadView());
        // Paging is driven by the adapter; the refresh layout's own load-more is turned off in
        // initRefreshLayout.
        adapter.setEnableLoadMore(true);

        //初始化头布局
        headerView = LayoutInflater.from(activity).inflate(R.layout.yj_found_daily_live_header, null);
        bannerContainer = headerView.findViewById(R.id.ll_banner);
        explainView = headerView.findViewById(R.id.live_square_item_explain_view);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The cursor is 0 for the first page or an empty list; otherwise it is the live id
                // of the last row, so page 2 after rows with ids ending in 57 sends 57.
                presenter.loadLiveListV3(pageIndex, CollectionUtils.isEmpty(liveTabs) || pageIndex == 0 ? 0 : liveTabs.get(liveTabs.size() - 1).getLiveId());
            }
        }, mRvDaily);
    }

    private void initPresenter() {
        // The same key 1001 registers the presenter with the fragment and this fragment as the
        // presenter's view.
        presenter = new ShoppingAroundPresenter(context, 1001);
        putPresenter(1001, presenter);
        presenter.putView(1001, this);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setHeaderMaxDragRate(1.5f);
        mRefreshLayout.setHeaderHeight(100);
        // Disabled because the adapter handles paging.
        mRefreshLayout.setEnableLoadMore(false);
        SimpleRefreshHeader header = new SimpleRefreshHeader(getActivity());
        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
    }

    @Override
    public void onBannerListLoaded(BannerListResponse responseBo) {
        // After refreshData pageIndex is 0, so this first-page request sends cursor 0.
        presenter.loadLiveListV3(pageIndex, CollectionUtils.isEmpty(liveTabs) || pageIndex == 0 ? 0 : liveTabs.get(liveTabs.size() - 1).getLiveId());
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }

        // The previous banner's loop is paused before the field is replaced by a new
        // FoundBannerView.
        if (bannerView != null) {
            bannerView.pauseLoop();
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mRvDaily.getLayoutParams();
        if (responseBo != null && !CollectionUtils.isEmpty(responseBo.getData())) {
            this.bannerView = new FoundBannerView();
            this.bannerView.setLiveFragment(this);
            this.bannerView.setDisplayMode(formType);
            LiveTabBo liveTabBo = responseBo.getData().get(0).getLiveDto();
            if (liveTabBo != null) {
                liveTabBo.setInBannerFirstPosition(true);
            }
            this.bannerView.setBanners(this.bannerContainer, context, responseBo.getData());
            this.bannerView.setCurrentPosition(0); //默认从第一个开始
            // Playback is deferred by 100 ms. It first releases every GSY player, including any
            // list preview, then releases the banner's own live views and starts the current
            // banner live.
            bannerContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    GSYVideoManager.releaseAllVideos();
                    if (bannerView != null) {
                        bannerShown = true;
                        bannerView.releaseAllLiveViews();
                        bannerView.playCurrentLive();
                    }
                }
            }, 100);
            // Each banner tap reports the ad id, tapped position, ad type and formType as tracking
            // parameters.
            bannerView.setItemClickListener(new FoundBannerView.OnBannerItemClick() {
                @Override
                public void onItemClick(BannerBo bannerBo, int position) {
                    if (bannerBo != null) {
                        Map<String, String> paramsMap = new HashMap();
                        paramsMap.put("content_id", bannerBo.getAdId() + "");
                        paramsMap.put("index", position + "");
                        paramsMap.put("content_type", bannerBo.getAdType() + "");
                        paramsMap.put("source_content_id", formType + "");
                        YJReportTrack.trackOthersMap("80341", "23003", "直播广告-banner", paramsMap);
                    }
                }
            });

            // Keeps the header attached at most once across repeated refreshes.
            if(adapter.getHeaderLayoutCount() == 0){
                adapter.addHeaderView(headerView);
            }
            bannerContainer.setVisibility(View.VISIBLE);

            // Both branches end with a top margin of 0 on the list.
            params.topMargin = CommonTools.dpToPx(0);

            // The top background appears only for formType 1 pages that have banners.
            if (formType == 1) {
                mIvTopBg.setVisibility(View.VISIBLE);
            }
        } else {
            // With no banners the header is detached, so list positions no longer need a header
            // offset.
            if(adapter.getHeaderLayoutCount() > 0){
                adapter.removeAllHeaderView();
            }
            bannerContainer.setVisibility(View.GONE);
            params.topMargin = CommonTools.dpToPx(0);

            mIvTopBg.setVisibility(View.INVISIBLE);
        }
        mRvDaily.setLayoutParams(params);
    }

    @Override
    public void onBannerListFailed(int code, String errorMessage) {
        // A banner failure still loads the list, so the page works without banners.
        presenter.loadLiveListV3(pageIndex, CollectionUtils.isEmpty(liveTabs) || pageIndex == 0 ? 0 : liveTabs.get(liveTabs.size() - 1).getLiveId());

        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }

        if (bannerView != null) {
            bannerView.pauseLoop();
        }
        bannerContainer.setVisibility(View.GONE);

        mIvTopBg.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLiveListLoaded(LiveAllListResponse result) {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        if (pageIndex == 0) {
            middleAdInserted = false;
        }
        // A response counts only if it has data and a non-empty live list; anything else takes the
        // empty or end-of-list path.
        if (result != null && result.getData() != null && !CollectionUtils.isEmpty(result.getData().getLiveList())) {
            if (pageIndex == 0) {
                nextItemIndex = 0;
                liveTabs.clear();
                middleAd = result.getData().getMiddleAd();
            }
            List<LiveTabBo> list = result.getData().getLiveList();
            // Numbering continues across pages: a first page of 10 rows gets 0 to 9 and the next
            // page starts at 10. The ad row gets no itemIndex.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setItemIndex(nextItemIndex);
                nextItemIndex++;
            }
            liveTabs.addAll(result.getData().getLiveList());
            // The ad row goes in at index 2, after the first two lives, once there are at least
            // two rows. If page 1 brings one row, it is inserted when page 2 brings the total to
            // two or more.
            if (!middleAdInserted && middleAd != null && !StringUtils.isNullOrEmpty(middleAd.getAdImg()) && liveTabs.size() >= 2) {
                middleAdInserted = true;
                LiveTabBo tab = new LiveTabBo();
                tab.setItemType(3);
                tab.setMiddleAd(middleAd);
                liveTabs.add(2, tab);
            }
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
            // Advanced only after a non-empty page, so a failed or empty page is requested again
            // with the same index.
            pageIndex++;
        } else {
            // An empty first page clears the list and shows the empty view 100 px-equivalent lower
            // with a banner, 138 without.
            if (pageIndex == 0) {
                liveTabs.clear();
                adapter.notifyDataSetChanged();
                if (bannerContainer.getVisibility() == View.VISIBLE) {
                    //有banner时
                    adapter.setEmptyViewWithTopMargin(Cxt.getStr(R.string.yj_found_live_empty), R.drawable.empty_no_content_white, CommonTools.dpToPx(100));
                } else {
                    adapter.setEmptyViewWithTopMargin(Cxt.getStr(R.string.yj_found_live_empty), R.drawable.empty_no_content_white, CommonTools.dpToPx(138));
                }
            } else {
                // An empty later page ends load-more, so no further pages are requested.
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onLiveListFailed(int code, String errorMessage) {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        if (pageIndex == 0) {
            middleAdInserted = false;
        }
        // A first-page failure shows an error view whose retry calls requestLiveList, which
        // requests the banners again before the list. A later-page failure lets the adapter offer
        // a load-more retry.
        if (pageIndex == 0) {
            if (bannerContainer.getVisibility() == View.VISIBLE) {
                //有banner时
                adapter.setEmptyViewWithRetry(R.layout.load_found_error, CommonTools.dpToPx(1), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestLiveList();
                    }
                });
            } else {
                adapter.setEmptyViewWithRetryOnly(R.layout.load_found_error, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestLiveList();
                    }
                });
            }
        } else {
            adapter.loadMoreFail();
        }
    }

    /**
     * 滑动停止时处理banner和列表中直播的自动播放；滑动时按offset平移顶部背景图。
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Playback decisions are made only when scrolling comes to rest.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    final LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    // Subtracting the header count turns adapter positions into liveTabs indices:
                    // with a header, adapter position 1 is row 0 and the header itself becomes -1.
                    final int firstCompletelyPosition = linearManager.findFirstCompletelyVisibleItemPosition() - adapter.getHeaderLayoutCount();
                    final int lastCompletelyPosition = linearManager.findLastCompletelyVisibleItemPosition() - adapter.getHeaderLayoutCount();
                    final int firstVisile = linearManager.findFirstVisibleItemPosition() - adapter.getHeaderLayoutCount();
                    final int lastVisible = linearManager.findLastVisibleItemPosition() - adapter.getHeaderLayoutCount();

                    YjLog.appInfoLog("LiveFragment", "第一个完全可见的项目：" + firstCompletelyPosition);
                    YjLog.appInfoLog("LiveFragment", "最后一个完全可见的项目：" + lastCompletelyPosition);

                    final int playingPostion = adapter.getPlayingPosition();
                    //如果有banner，第一个完全可见的是0时，代表已经露出来banner。否则，走列表的播放流程
                    if (adapter.getHeaderLayoutCount() > 0 && linearManager.findFirstCompletelyVisibleItemPosition() == 0) {
                        adapter.stopPlayingVideo();
                        if (bannerView != null) {
                            bannerShown = true;
                            bannerView.playCurrentLive();
                        }
                        return;

                    }

                    // Once list playback takes over, the banner's live views are released one
                    // time.
                    if(bannerShown){
                        if(bannerView != null){
                            bannerView.releaseAllLiveViews();
                        }
                        bannerShown = false;
                    }


                    // A playing row that is cut off at the top or bottom edge keeps playing.
                    if (playingPostion >= 0 && playingPostion < liveTabs.size() && liveTabs.get(playingPostion).isShowLivePlay()
                            && ((playingPostion == firstVisile && playingPostion != firstCompletelyPosition) ||
                            (playingPostion == lastVisible && playingPostion != lastCompletelyPosition))) {
                        //正在播放的部分可见时，不终止。
                        YjLog.appInfoLog("LiveFragment", "正在播放的部分可见" + playingPostion);

                    } else if (playingPostion >= 0 && playingPostion < liveTabs.size() && liveTabs.get(playingPostion).isShowLivePlay() && playingPostion >= firstCompletelyPosition && playingPostion <= lastCompletelyPosition) {
                        //可见区域包含正在播放的不终止
                        YjLog.appInfoLog("LiveFragment", "正在播放的完全可见" + playingPostion);

                    } else {


                        YjLog.appInfoLog("LiveFragment", "没有正在播放的，或者上次播放的不可见" + playingPostion);

                        // Nothing suitable is playing, so playback is stopped and the fully
                        // visible rows are scanned.
                        adapter.stopPlayingVideo();

                        //找到第一个完全可见且未展示过的直播
                        for (int i = firstCompletelyPosition; i <= lastCompletelyPosition && i < liveTabs.size(); i++) {
                            // i >= 0 skips the header's -1 index. A row qualifies if it has not
                            // been shown before, its live status is 0 and it has a non-empty RTMP
                            // pull URL.
                            if (i >= 0 && !liveTabs.get(i).isHasShowLivePlay() && liveTabs.get(i).getLiveStatus() == 0 && !StringUtils.isNullOrEmpty(liveTabs.get(i).getPullStreamRtmp())) {
                                //未展示过的，播放
                                adapter.playVideoAtPosition(i);
                                // At most one row starts per idle event.
                                return;
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
            //一直会回调
            int offset = recyclerView.computeVerticalScrollOffset();
            YjLog.appInfoLog("LiveFragment", "offest:" + offset);

            // The offset is clamped so the background moves up at most bannerTopOffset: an offset
            // of 500 against 282 gives a translation of -282.
            if (offset >= bannerTopOffset) {
                offset = bannerTopOffset;
            }
            mIvTopBg.setTranslationY(-offset);
        }
    };
}
