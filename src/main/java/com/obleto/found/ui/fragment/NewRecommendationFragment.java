/*
 * Shows a feed of recommendation items in a two-column staggered grid below a collapsible banner
 * carousel whose pages may be video ads, with pull-to-refresh and paged loading. requestData
 * resets paging and asks the presenter for the first feed page and the banner list; the presenter
 * answers through onRecommendItemLoaded/Failed and onBannerListLoaded/Failed. bannerList,
 * currentPosition and autoPlayEnabled are shared by the lifecycle callbacks, the app-bar listener
 * and the page-change listener, which between them start or stop auto-turning and play or release
 * the current page's video. firstLoad decides whether a feed result replaces the list or is
 * appended, and mute changes arrive through EventBus and are copied into each banner.
 */
package com.obleto.found.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.utils.GoHandler;
import com.prirarix.utils.NetworkUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.adapter.RecommendTabAdapter;
import com.obleto.found.utils.FoundUtil;
import com.obleto.found.view.banner.BannerCreateHolderView;
import com.obleto.found.view.banner.CBPageVideoAdapter;
import com.obleto.found.view.banner.ConvenientVideoBanner;
import com.obleto.foundlib.bo.BannerBo;
import com.obleto.foundlib.bo.BannerListResponse;
import com.obleto.foundlib.bo.MuteEventBo;
import com.obleto.foundlib.bo.RecommendItemBo;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.foundlib.utils.AppBarStateChangeListener;
import com.obleto.foundlib.video.BannerVideoPlayer;
import com.obleto.foundlib.widget.refresh.SimpleRefreshHeader;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.utils.VideoHelper;
import com.obleto.prirarix.personalized.view.CommonLoadView;
import com.obleto.report.behavior.tools.ReportNewUtils;
import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述:新版发现tab内的推荐页面
 */
public class NewRecommendationFragment extends BaseYJFragment implements ShoppingAroundContract.getHomePageBannerListView, ShoppingAroundContract.RecommendListView {

    @BindView(R2.id.mAppbar)
    AppBarLayout mAppbar;
    @BindView(R2.id.mCoordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R2.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R2.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Its height is not taken from the layout but computed in adjustBannerHeight.
     */
    @BindView(R2.id.mBannerLayout)
    ConvenientVideoBanner mBannerLayout;
    /**
     * Created in setupRefreshLayout over the coordinator layout; shows the loading, error and
     * empty overlays, and restore() removes them.
     */
    private LoadViewHelper loadViewHelper;
    /**
     * Created once in initView2 and registered under key 1001.
     */
    private ShoppingAroundPresenter shoppingPresenter;
    private RecommendTabAdapter recommendAdapter;
    /**
     * Passed to the adapter in setupRecyclerView; a first load clears and refills it, and its
     * emptiness decides whether a failure shows a full-page error or only a load-more failure.
     */
    private List<RecommendItemBo.AdOrTextBo> recommendTextList = new ArrayList<>();
    /**
     * True until a non-empty page arrives; set back to true by pull-to-refresh so the next result
     * replaces the list rather than being appended, and it also gates lazyLoad.
     */
    private boolean firstLoad = true;
    private int channelId = 0;
    private String tabLabel = "全部";
    /**
     * Next page to request: reset to 0 by requestData and advanced only after a non-empty page, so
     * a failed request asks for the same page again.
     */
    private int pageIndex;
    /**
     * Set only from saved state in handleArguments; otherwise it stays 0.
     */
    private int pageType;

    /**
     * Index into bannerList of the page treated as current; reset to 0 for each new banner list
     * and updated in onPageSelected.
     */
    private int currentPosition; // 记录当前位置
    private List<BannerBo> bannerList;//banner数据

    /**
     * Cleared while the app bar is collapsed; onFragmentResume resumes turning and playback only
     * while it is true.
     */
    private boolean autoPlayEnabled = true;
    private boolean hasBanners; // 是否已加载banner

    public static NewRecommendationFragment newInstance(int pageType) {
        NewRecommendationFragment fragment = new NewRecommendationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pageType", pageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle savedInstanceState) {
        // With a null saved state nothing is read and pageType keeps its previous value.
        if (savedInstanceState != null) {
            pageType = savedInstanceState.getInt("pageType");
        }
    }

    @Override
    public void initView2() {
        // Order matters: the presenter must exist before any request, and setupRefreshLayout
        // creates loadViewHelper, which lazyLoad and the load callbacks rely on.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f);
        // Needed for refreshMuteUI to receive events; undone in onDestroy.
        EventBus.getDefault().register(this);

        if (null == shoppingPresenter) {
            createPresenter();
        }
        setupAppBarListener();
        adjustBannerHeight();
        setupRefreshLayout();
        setupRecyclerView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_found_new_main_page;
    }

    @Override
    public void onRecommendItemLoaded(RecommendItemBo bo) {
        // The refresh spinner and any overlay are cleared first, whether or not the page has
        // items.
        mSmartRefreshLayout.finishRefresh();
        loadViewHelper.restore();
        // A non-null result is assumed to carry non-null data; only a non-empty item list counts
        // as success.
        if (null != bo && !CollectionUtils.isEmpty(bo.getData().getRecommendTextList())) {
            if (firstLoad) {
                firstLoad = false;
                try {
                    recommendTextList.clear();
                    // Example: after a refresh, page 0 with 10 items replaces everything shown,
                    // and the adapter is told to redraw all rows.
                    recommendTextList.addAll(0, bo.getData().getRecommendTextList());
                    recommendAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    YjLog.appInfoLog("NewRecommendationFragment", "getListDataSuccess 异常捕获");
                    e.printStackTrace();
                }
            } else {
                recommendAdapter.addData(bo.getData().getRecommendTextList());
            }
            recommendAdapter.loadMoreComplete();
            // Example: page 0 loads, pageIndex becomes 1, and the next load-more asks for page 1.
            pageIndex++;
        } else {
            // An empty or missing page ends paging; if nothing is shown at all, the error view
            // with a retry action replaces the list.
            recommendAdapter.loadMoreEnd(false);
            if (null != loadViewHelper && CollectionUtils.isEmpty(recommendTextList)) {
                retryLoad();
            }
        }
    }

    @Override
    public void lazyLoad() {
        // Runs the initial request only until the first non-empty page has arrived; later visits
        // reuse what is already loaded.
        if (firstLoad) {
            loadViewHelper.showLoadingByResId(R.string.new_loading);
            requestData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the adapter's own registrations alongside the EventBus one.
        recommendAdapter.unregister();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Starts the adapter's visibility tracking; onFragmentPause stops it with
        // recordVisibleDetach.
        recommendAdapter.recordVisibleAttach();
    }

    @Override
    public void onFragmentResume(boolean isFirstVisible) {
        super.onFragmentResume(isFirstVisible);
        // A page view is reported on every resume, before any banner handling.
        reportPageView();
        // 仅在AppBar展开时恢复自动翻页和播放
        if (autoPlayEnabled) {
            if (bannerList != null && bannerList.size() > 0) {
                mBannerLayout.resumeTurning();
                // The runnable reads bannerList and currentPosition when it runs 300 ms later, so
                // it plays whichever page is current at that moment, and only if that page is a
                // video (adType 1).
                GoHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (bannerList.get(currentPosition).getAdType() == 1) {
                            playVideo(currentPosition);
                        }
                    }
                }, 300);
            }
        }
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        recommendAdapter.recordVisibleDetach();
        // Resets the GSY video display type to its default while the page is hidden.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        if (bannerList != null && bannerList.size() > 0) {
            // Pausing stops auto-turning and releases the current page's video so nothing plays in
            // the background.
            mBannerLayout.stopTurning();
            if (bannerList.get(currentPosition).getAdType() == 1) {
                releaseVideo(currentPosition);
            }
        }
    }

    @CatchException
    public void playVideo(int position) {
        // 检查Fragment是否可见，避免在不可见时执行操作
        if (!isResumed()) {
            // Calls made while paused, such as from setupBanners or the app-bar listener, do
            // nothing.
            return;
        }
        // 刷新banner页面
        mBannerLayout.getPageAdapter().notifyDataSetChanged();
        if (bannerList.get(position).getAdType() == 1) {
            // 无网络或WiFi环境下停止自动翻页
            if (!NetworkUtils.isConnected() || NetworkUtils.isWifiConnected()) {
                mBannerLayout.stopTurning();
            }
        }
        // 更新视频播放器的尺寸信息
        BannerVideoPlayer videoPlayer = getVideoPlayer(position);
        if (videoPlayer != null) {
            videoPlayer.setVideoSizeAndPlay(getVideoDimensions(bannerList.get(position)));
        }
    }

    private void setupBanners(final List<BannerBo> banners) {
        try {
            // Iterates bannerList, not banners; onBannerListLoaded assigns bannerList to the same
            // list before calling this, so the current global mute flag lands on every banner.
            for (int i = 0; i < bannerList.size(); i++) {
                bannerList.get(i).setMute(BannerVideoPlayer.muted);
            }
            // The holder's loop listener stops auto-turning when a video starts and resumes it
            // when the video completes, the latter only while the fragment is resumed.
            mBannerLayout.setPages(new BannerCreateHolderView(new BannerVideoPlayer.OnLoopChangeListener() {
                @Override
                public void onPlayStart() {
                    if (mBannerLayout != null) {
                        mBannerLayout.stopTurning();
                    }
                }

                @Override
                public void onPlayComplete() {
                        if (isResumed()) {
                        if (mBannerLayout != null) {
                            mBannerLayout.resumeTurning();
                        }
                    }
                }
            }) , banners)
                    .setPageIndicator(new int[]{R.drawable.rect_indicate_bg_unselected, R.drawable.rect_indicate_bg_selected})
                    .setPageIndicatorAlign(ConvenientVideoBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

            // 启动自动翻页

            if(isResumed()){
                // Auto-turning starts only while resumed; otherwise onFragmentResume resumes it
                // later.
                mBannerLayout.startTurning(5000);
            }
            // The first page is played at once when it is a video, since no page-change event
            // fires for page 0.
            if (banners.get(0).getAdType() == 1){
                playVideo(0);
            }
            // 多个时支持轮播 一个时不支持轮播
            if (banners.size() > 1) {
                mBannerLayout.setCanLoop(true);
                mBannerLayout.setPointViewVisible(true);
            } else {
                mBannerLayout.setCanLoop(false);
                mBannerLayout.setPointViewVisible(false);
            }
            mBannerLayout.setOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    YjLog.appInfoLog( "NewRecommendationFragment", "选中page" + position);
                    // Selections while paused are ignored entirely, including the currentPosition
                    // update.
                    if (!isResumed()) {
                        return;
                    }
                    if (currentPosition != position) {
                        mBannerLayout.getPageAdapter().notifyDataSetChanged();
                        // The old page is handled before the new one: a video page is released,
                        // otherwise, if any banner is a video, every video is released after 50
                        // ms.
                        if (banners.get(currentPosition).getAdType() == 1) {
                            releaseVideo(currentPosition);
                        }else {
                            if(banners != null) {
                                int videoCount = 0;
                                for (BannerBo adBo : banners) {
                                    if (adBo.getAdType() == 1) {
                                        videoCount++;
                                    }
                                }
                                if (videoCount > 0) {
                                    GoHandler.getInstance().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            GSYVideoManager.releaseAllVideos();
                                        }
                                    }, 50);
                                }
                            }

                        }
                        if (banners.get(position).getAdType() == 1) {
                           playVideo(position);
                        }
                        // Updated last so the release above still targets the page being left;
                        // example: moving from video page 1 to image page 2 releases page 1 and
                        // sets currentPosition to 2.
                        currentPosition = position;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int i, int i1) {

                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int i) {

                }
            });

        } catch (Exception e) {
            // banner初始化异常时忽略
        }
    }

    @Override
    public void onBannerListLoaded(BannerListResponse response) {
        if (response != null && response.getData() != null && response.getData().size() > 0) {
            // The response data is copied into a new list, which becomes bannerList before
            // setupBanners reads it.
            List<BannerBo> banners = new ArrayList<>();

            banners.addAll(response.getData());
            hasBanners = true;
            bannerList = banners;
            currentPosition = 0;
            setupBanners(banners);
            mBannerLayout.setVisibility(View.VISIBLE);
        } else {
            // A null or empty response hides the banner but leaves the feed untouched.
            mBannerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBannerListFailed(int loadType, String e) {
        mBannerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onRecommendItemFailed(int loadType) {
        // Clears overlays first; with nothing loaded a full-page empty or error view appears,
        // otherwise only the footer shows a failure and load-more can retry the same page.
        loadViewHelper.restore();
        mSmartRefreshLayout.finishRefresh();
        if (CollectionUtils.isEmpty(recommendTextList)) {
            showLoadingState();
        } else {
            recommendAdapter.loadMoreFail();
        }
    }

    /**
     * Returns null when there is no page adapter or page views, or position is past the last page
     * view; otherwise it looks for R.id.videoPlayer in that page's view, which may also be null.
     */
    public BannerVideoPlayer getVideoPlayer(int position) {
        CBPageVideoAdapter adapter =mBannerLayout.getPageAdapter();
        if (adapter == null || adapter.getPageViews() == null
                || position >= adapter.getPageViews().size()) return null;
        View holder = (View) mBannerLayout.getPageAdapter().getPageViews().get(position);
        return holder.findViewById(R.id.videoPlayer);
    }

    private int[] getVideoDimensions(BannerBo adBo) {
        // Returns null without a banner or user text; otherwise VideoHelper derives the size from
        // the image dimension list.
        if (adBo != null && adBo.getUserTextBo() != null) {
            return VideoHelper.getDimensions(adBo.getUserTextBo().getImgDimensionList());
        }
        return null;
    }


    // 释放指定位置的视频
    public void releaseVideo(int position) {
        try {
            // Every GSY video is released first, then the player on the given page if one exists;
            // exceptions are printed and swallowed.
            GSYVideoManager.releaseAllVideos();
            GSYVideoView view = getVideoPlayer(position);
            if (view == null) return;
            view.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMuteUI(MuteEventBo bo) {
        if (bo == null || bannerList == null) return;
        for (int i = 0; i < bannerList.size(); i++) {
            bannerList.get(i).setMute(BannerVideoPlayer.muted);
        }
    }

    private void setupAppBarListener() {
        // Acts only once banners exist: collapsing disables autoplay, stops turning and releases
        // the current video; expanding re-enables autoplay, resumes turning only while resumed,
        // and replays the current video (playVideo itself returns while paused).
        mAppbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (bannerList != null && bannerList.size() > 0) {
                    if (state == State.COLLAPSED) {
                        autoPlayEnabled = false;
                        // 停止自动翻页并释放视频
                        mBannerLayout.stopTurning();
                        if (bannerList.get(currentPosition).getAdType() == 1) {
                            releaseVideo(currentPosition);
                        }
                    } else if (state == State.EXPANDED) {
                        autoPlayEnabled = true;
                        // 只有在Fragment可见时才恢复自动翻页
                        if (isResumed()) {
                            mBannerLayout.resumeTurning();
                        }
                        if (bannerList.get(currentPosition).getAdType() == 1) {
                                playVideo(currentPosition);
                        }
                    }
                }
            }
        });
    }

    private void adjustBannerHeight() {
        ViewGroup.LayoutParams params = mBannerLayout.getLayoutParams();
        int width = CommonUtil.getScreenWidth(context);
        // Height = (screen width − 24dp) × 726 / 1125 + 38dp, multiplying before dividing to keep
        // integer precision; example at density 3 on a 1080 px screen: (1080 − 72) × 726 / 1125 =
        // 650, plus 114 gives 764 px.
        int height = (width - CommonTools.dpToPx(24)) * 726 / 1125 + CommonTools.dpToPx(38);
        params.height = height;
        mBannerLayout.setLayoutParams(params);
    }

    private void createPresenter() {
        // The same key 1001 is used for the presenter, its registration with the base fragment and
        // the view binding.
        shoppingPresenter = new ShoppingAroundPresenter(context, 1001);
        putPresenter(1001, shoppingPresenter);
        shoppingPresenter.putView(1001, this);
    }

    private void setupRecyclerView() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        if (mRecyclerView.getItemAnimator() != null) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        recommendAdapter = new RecommendTabAdapter(recommendTextList, channelId, tabLabel);
        recommendAdapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                parent.getChildAdapterPosition(view);
                recommendAdapter.getHeaderLayoutCount();
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                // Each item gets 3dp on both sides and 5dp below, with no top gap.
                outRect.right = CommonTools.dpToPxWithContext(context, 3);
                outRect.left = CommonTools.dpToPxWithContext(context, 3);
                outRect.top = 0;
                outRect.bottom = CommonTools.dpToPxWithContext(context, 5);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Two slots to match the span count; each receives the first fully visible
                // position in its span.
                int[] firstVisibleItemPosition = new int[2];
                layoutManager.findFirstCompletelyVisibleItemPositions(firstVisibleItemPosition);
                // When scrolling stops with item 0 at the top of the first span or item 1 at the
                // top of the second, decorations are recomputed.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        (firstVisibleItemPosition[0] == 0 || firstVisibleItemPosition[1] == 1)) {
                    recyclerView.invalidateItemDecorations();
                }
            }
        });
        recommendAdapter.setEnableLoadMore(true);
        recommendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests 10 items of the current pageIndex, which onRecommendItemLoaded advances
                // after success.
                shoppingPresenter.loadRecommendList(channelId, pageIndex, 10);
            }
        }, mRecyclerView);
        CommonLoadView customLoadMoreView = new CommonLoadView();
        recommendAdapter.setLoadMoreView(customLoadMoreView);
    }

    private void setupRefreshLayout() {
        loadViewHelper = new LoadViewHelper(mCoordinatorLayout);
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setReboundInterpolator(new DecelerateInterpolator());
        SimpleRefreshHeader refreshHeader = new SimpleRefreshHeader(getActivity());
        mSmartRefreshLayout.setRefreshHeader(refreshHeader);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Setting firstLoad first makes the refreshed page replace the list instead of
                // being appended.
                firstLoad = true;
                requestData();
            }
        });
    }

    private void requestData() {
        // Paging restarts at 0; the feed asks for 10 items per page, and the banner list is
        // requested with 13 as its argument.
        pageIndex = 0;
        shoppingPresenter.loadRecommendList(channelId, pageIndex, 10);
        shoppingPresenter.loadHomePageBannerList(13);
    }

    private void retryLoad() {
        if (loadViewHelper != null) {
            // The retry action reloads both the feed and the banners.
            loadViewHelper.showErrorView(false, 0, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    requestData();
                }
            });
        }
    }

    private void showLoadingState() {
        // Despite the method name, this shows the empty-or-error view; its action restores the
        // loading overlay and reloads everything.
        loadViewHelper.showEmptyOrError(true, false, 0, "", "", 40, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                loadViewHelper.showLoadingByResId(R.string.new_loading);
                requestData();
            }
        });
    }


    private void reportPageView() {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_name", "发现app");
        // Adds the A/B test id from FoundUtil to the page-view event sent on each resume.
        params.put("ABtestId", FoundUtil.getFoundInitTabCode());//添加ABtestId
        ReportNewUtils.trackWithParams("page-80194", "21681", params);
    }

}
