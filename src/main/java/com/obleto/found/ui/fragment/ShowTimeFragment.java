/*
 * Runs a vertically paged video feed. ViewPagerLayoutManager page callbacks drive the adapter's
 * playback, the presenter's page results arrive in onShowTimeLoaded or onShowTimeFailed, and a
 * preload scroll listener requests the next page. The type argument decides the category code, the
 * adapter source and whether paging is allowed, so handleArguments must set it before initView2
 * and loadData use it. pageIndex, loadingMore, firstPage and dataLoaded are shared between the
 * request side and the callbacks, which clear or advance them. A separate query can show a
 * completed-show banner.
 */
package com.obleto.found.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prirarix.utils.ClicksUtils;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GoHandler;
import com.prirarix.utils.IMEUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.YJUniconDeviceID;
import com.prirarix.yunjicore.view.recyclerview.PreloadRecyclerOnScrollListener;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.adapter.ShowTimeAdapter;
import com.obleto.found.aspectj.AutoPlayAspectj;
import com.obleto.found.manager.ViewPagerLayoutManager;
import com.obleto.found.utils.FoundUtil;
import com.obleto.foundlib.bo.QueryShowCompletedResponse;
import com.obleto.foundlib.bo.ShowTimeResponse;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.foundlib.widget.refresh.FastRebounceFooter;
import com.obleto.foundlib.widget.refresh.SimpleRefreshHeader;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.bo.VideoModel;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ShowTimeFragment extends BaseYJFragment implements ViewPagerLayoutManager.OnViewPagerListener, ShoppingAroundContract.ShowTimeView, ShoppingAroundContract.QueryShowCompleted, ShoppingAroundContract.MakeShowCompletedNotify{

    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R2.id.rv_show_time)
    RecyclerView mRvShowTime;

    @BindView(R2.id.root)
    RelativeLayout mRoot;
    @BindView(R2.id.iv_close_show_completed_notify)
    ImageView closeShowNotifyIv;
    @BindView(R2.id.ll_show_completed_notify)
    LinearLayout showConpletedNotifyLL;

    public ShoppingAroundPresenter presenter;

    public List<VideoModel> videoList;

    public ShowTimeAdapter adapter;

    /**
     * Index of the page last handed to playVideo by onPageSelected. It starts at 0, matching
     * onFirstPageAttached, and scheduleAutoPlay reuses it.
     */
    public int currentPosition;

    /**
     * Blocks a second page request while one is pending. The scroll listener sets it, and both
     * load callbacks clear it.
     */
    public boolean loadingMore;

    /**
     * Page number for the next request. At 0 the response replaces the list, and the number
     * advances only after a non-empty page.
     */
    public int pageIndex;
    public String type;
    public int recId;

    /**
     * isNext from the last onPageReleased, passed to the adapter on every playVideo call.
     */
    public boolean pageVisible;

    public String typeName;

    /**
     * Category code sent with each request: 1 to 4 for the four category types, and 0 for
     * "all_show_time" and for any type parseShowType does not match.
     */
    public int showType;
    public LoadViewHelper loadViewHelper;

    /**
     * True once the list holds videos. It gates the non-Wi-Fi toast and is cleared on failure and
     * in onDestroy.
     */
    public boolean dataLoaded;
    /**
     * Limits the loading overlay and the fewer-than-five rule to the first response.
     */
    public boolean firstPage = true;
    /**
     * Set when the completed query asks for a notice; after that, loadData stops querying.
     */
    public boolean completedNotified;
    /**
     * True between onFragmentResume and onFragmentPause.
     */
    public boolean resumed;

    /**
     * Shortcut with recId 0; loadData sends recId only in "show_time_detail" mode and sends 0
     * otherwise.
     */
    public static ShowTimeFragment newInstance(String type) {
        return newInstanceWithRecId(type, 0);
    }

    /**
     * Stores type and recId under the same keys that handleArguments reads back.
     */
    public static ShowTimeFragment newInstanceWithRecId(String type, int recId) {
        ShowTimeFragment fragment = new ShowTimeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putInt("recId", recId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onPageSelected(int position, boolean isBottom) {
        // Selecting the page that is already current is ignored, so settling back on the same item
        // does not restart it.
        if (position != currentPosition) {
            // The toast shows once per flag: clearing AppUrlConfig.isHttpsEnabled stops this check
            // and onFirstPageAttached from repeating it. dataLoaded keeps it from showing before
            // any video has arrived.
            if (dataLoaded && AppUrlConfig.isHttpsEnabled && !NetworkUtils.isWifiConnected(context)) {
                CommonTools.showGlobalToastMessage(getString(R.string.yj_market_not_wifi_toast_tips));
                AppUrlConfig.isHttpsEnabled = false;
            }
            playVideo(position, false);
            currentPosition = position;
        }
    }

    @Override
    public void onPageScrolled(int position) {

    }

    @Override
    public void onPageReleased(boolean isNext, int position) {
        pageVisible = isNext;
        // Releasing needs items in the list; before the first page arrives there is nothing to
        // free.
        if (!CollectionUtils.isEmpty(videoList)) {
            adapter.releaseVideo(position);
        }
    }

    @Override
    public void handleArguments(Bundle bundle) {
        // Missing keys fall back to "" and 0; with a null bundle, type keeps its previous value.
        if (bundle != null) {
            type = bundle.getString("type", "");
            recId = bundle.getInt("recId", 0);
        }
    }

    @Override
    public void initView2() {
        // the auto-play aspect is notified once the view setup has finished
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this);
        // Order matters here. parseShowType sets typeName before initAdapter hands it to the
        // adapter, and the refresh layout and presenter exist before the adapter's scroll listener
        // can call loadData. The finally block tells the aspect even if a step throws.
        try {
            // The adapter is built on this list, and onShowTimeLoaded appends later pages to it
            // directly.
            videoList = new ArrayList<>();
            initVideoOptions();
            parseShowType();
            initRefreshLayout();
            initPresenter();
            initAdapter();
            // Closing the banner only hides it; completedNotified stays set, so the query is not
            // sent again.
            ClicksUtils.setOnclickListener(closeShowNotifyIv, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    showConpletedNotifyLL.setVisibility(View.GONE);
                }
            });
        } finally {
            AutoPlayAspectj.aspectOf().onInitView(joinPoint);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_found_show_time_fragment;
    }

    /**
     * Replaces the shared player's option list with a single entry that makes RTSP streams use TCP
     * transport.
     */
    public final void initVideoOptions() {
        VideoOptionModel rtspTransport = new VideoOptionModel(1, "rtsp_transport", "tcp");
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(rtspTransport);
        GSYVideoManager.instance().setOptionModelList(list);
    }

    /**
     * Only when adapter.pauseVideo(currentPosition) returns false does it schedule a check 50 ms
     * later. An item in play state 0 starts from scratch; one with a live manager listener and an
     * adapter position above zero resumes; anything else goes through playVideo again.
     */
    public final void scheduleAutoPlay() {
        if (!adapter.pauseVideo(currentPosition)) {
            GoHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int videoState = adapter.getPlayState(currentPosition);
                    if (adapter != null && videoState == 0) {
                        adapter.getVideoPlayer(currentPosition).startPlayLogic();
                    } else if (GSYVideoManager.instance().listener() != null && adapter.getCurrentPosition(currentPosition) > 0) {
                        GSYVideoManager.onResume(false);
                    } else {
                        playVideo(currentPosition, false);
                    }
                }
            }, 50);
        }
    }

    /**
     * The same key 4100 registers the presenter with the base fragment and attaches this fragment
     * as its view, so results come back through the ShoppingAroundContract callbacks below.
     */
    public final void initPresenter() {
        presenter = new ShoppingAroundPresenter(context, 4100);
        putPresenter(4100, presenter);
        presenter.putView(4100, this);
    }

    /**
     * Maps the type argument to showType and the label typeName. "show_time_detail" and unknown
     * types match no branch, which leaves showType 0 and typeName unset. All videos are released
     * first so no earlier playback carries over.
     */
    public final void parseShowType() {
        GSYVideoManager.releaseAllVideos();
        if (type.equals("eat_show_time")) {
            showType = 1;
            typeName = "吃";
        } else if (type.equals("wear_show_time")) {
            showType = 2;
            typeName = "穿";
        } else if (type.equals("beauty_show_time")) {
            showType = 3;
            typeName = "美";
        } else if (type.equals("play_show_time")) {
            showType = 4;
            typeName = "玩";
        } else if (type.equals("all_show_time")) {
            showType = 0;
            typeName = "全部";
        }
    }

    /**
     * Starts the first load; while firstPage is still true, loadData shows the loading overlay.
     */
    @Override
    public void lazyLoad() {
        loadData();
    }

    /**
     * Detail mode gets source type 124 and no load-more; every other type gets 123 and pages
     * through the scroll listener.
     */
    public final void initAdapter() {
        adapter = new ShowTimeAdapter(videoList);
        adapter.setPageSource(typeName);
        if (type.equals("show_time_detail")) {
            adapter.setSourceType(124);
        } else {
            adapter.setSourceType(123);
        }
        ViewPagerLayoutManager manager = new ViewPagerLayoutManager(context, RecyclerView.VERTICAL);
        manager.setOnViewPagerListener(this);
        mRvShowTime.setLayoutManager(manager);
        adapter.bindToRecyclerView(mRvShowTime);
        mRvShowTime.setAdapter(adapter);

        //小视频直接设置不显示loadmore了
        if (this.type.equals("show_time_detail")) {
            adapter.setEnableLoadMore(false);
        }
        PreloadRecyclerOnScrollListener onScrollListener = new PreloadRecyclerOnScrollListener(3, adapter.getHeaderLayoutCount() + adapter.getFooterLayoutCount(), true) {

            @Override
            public void onLoadNextPage(View view) {
                // loadingMore blocks a repeat request while one is pending, and detail mode never
                // pages. pageIndex already points at the next page because onShowTimeLoaded
                // advanced it.
                if (!loadingMore && !type.equals("show_time_detail")) {
                    loadingMore = true;
                    loadData();
                }
            }
        };
        mRvShowTime.addOnScrollListener(onScrollListener);
    }

    /**
     * Refresh starts disabled, and onShowTimeLoaded turns it on outside detail mode. Load-more
     * stays off until the list has videos.
     */
    public final void initRefreshLayout() {
        mRefreshLayout.setBackgroundColor(FoundUtil.getDarkBgColor());
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setDisableContentWhenLoading(true);
        SimpleRefreshHeader refreshHeader = new SimpleRefreshHeader(context);
        mRefreshLayout.setRefreshHeader(refreshHeader);
        mRefreshLayout.setReboundDuration(250);
        mRefreshLayout.setReboundInterpolator(new DecelerateInterpolator());
        mRefreshLayout.setHeaderHeight(150F);
        mRefreshLayout.setEnableRefresh(false);
        FastRebounceFooter rebounceFooter = new FastRebounceFooter(context);
        mRefreshLayout.setFooterHeight(60f);
        mRefreshLayout.setRefreshFooter(rebounceFooter);
        mRefreshLayout.setEnableOverScrollBounce(false);
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableLoadMore(false);
        // Assigning this static text changes it for every ClassicsFooter in the process, not only
        // this fragment's.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.list_footer_end);
        mRefreshLayout.setEnableScrollContentWhenRefreshed(false);
        mRefreshLayout.setEnableScrollContentWhenLoaded(false);
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);

                // Pull-to-refresh restarts at page 0, so the response replaces the whole list
                // instead of appending.
                adapter.setAttentionEnabled(true);
                pageIndex = 0;
                loadData();
            }
        });
    }

    /**
     * Sends one page request for the current pageIndex. It also sends the completed-show query
     * until a notice has been flagged.
     */
    public void loadData() {
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(mRefreshLayout);
        }
        if (firstPage) {
            loadViewHelper.showLoadingBlack(R.string.new_loading);
        }
        if (!completedNotified) {
            presenter.loadShowCompleted();
        }
        // With an empty type, no page request is sent and no load callback follows.
        if (!StringUtils.isNullOrEmpty(type)) {
            // Detail mode asks for the recId item with an empty device id; other modes send recId
            // 0 and a generated device id.
            if (type.equals("show_time_detail")) {
                presenter.loadShowTime(showType, pageIndex, recId, "");
            } else {
                String uniqueId = YJUniconDeviceID.generateUniqueDeviceId();
                presenter.loadShowTime(showType, pageIndex, 0, uniqueId);
            }

        }
    }

    /**
     * Only a failed first page shows the retry view. A failed later page just clears loadingMore,
     * so the next scroll asks for the same pageIndex again.
     */
    @Override
    public void onShowTimeFailed(int code, String msg) {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
        dataLoaded = false;
        if (pageIndex == 0) {
            showRetry();
        }
        loadingMore = false;
    }

    @Override
    public void onShowTimeLoaded(ShowTimeResponse showTimeResponse) {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        // Detail mode keeps refresh disabled; other modes enable pull-to-refresh after any
        // response.
        if (!type.equals("show_time_detail")) {
            if (mRefreshLayout != null) {
                mRefreshLayout.setEnableRefresh(true);
                mRefreshLayout.finishRefresh();
            }
        }

        // Example: with 10 videos shown and pageIndex 2, a response of 8 appends them at index 10,
        // notifies inserts for positions 10 to 17, and moves pageIndex to 3. With pageIndex 0, the
        // adapter's data is replaced instead.
        if (showTimeResponse != null && showTimeResponse.getData() != null && !CollectionUtils.isEmpty(showTimeResponse.getData().getVideoList())) {
            List<VideoModel> list = showTimeResponse.getData().getVideoList();
            ClassicsFooter.REFRESH_FOOTER_FINISH = Cxt.getStr(R.string.yj_market_load_finish);
            int localSize = list.size();
            int start = videoList.size();
            if (pageIndex != 0) {
                videoList.addAll(list);
                adapter.notifyItemRangeInserted(start, localSize);
            } else {
                adapter.replaceData(list);
            }
            // A first page of under five videos counts as the whole feed: the footer shows the end
            // text and load-more is closed.
            if (firstPage && videoList.size() < 5) {
                ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.list_footer_end);
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                adapter.loadMoreComplete();
            }
            // Advances only for a non-empty page, so an empty or failed page is requested again
            // next time.
            pageIndex++;
        } else {
            // An empty later page marks the end of the feed; an empty first page shows the empty
            // view.
            if (pageIndex != 0) {
                ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.list_footer_end);
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                adapter.loadMoreComplete();
            } else {
                if (loadViewHelper != null) {
                    loadViewHelper.showEmptyOrError(false, true, 0, "", "", 200, null);
                }
            }
        }
        // Cleared after any response, so the overlay and the five-item rule apply only once.
        firstPage = false;
        loadingMore = false;
        // Load-more is enabled only once some video is present, and never in detail mode.
        if(EmptyUtils.isNotEmpty(videoList)){
            dataLoaded = true;
            if (!type.equals("show_time_detail")) {
                if (mRefreshLayout != null) {
                    mRefreshLayout.setEnableLoadMore(true);
                }
            }
        }
    }

    /**
     * Resets the flags so a recreated view shows the loading overlay again, and has the adapter
     * release its resources.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dataLoaded = false;
        firstPage = true;
        if (adapter != null) {
            adapter.release();
        }
    }

    /**
     * Plays the first item with isBottom true, after the same one-time non-Wi-Fi toast check as
     * onPageSelected.
     */
    @Override
    public void onFirstPageAttached() {
        if (dataLoaded && AppUrlConfig.isHttpsEnabled && !NetworkUtils.isWifiConnected(context)) {
            CommonTools.showGlobalToastMessage(getString(R.string.yj_market_not_wifi_toast_tips));
            AppUrlConfig.isHttpsEnabled = false;
        }
        playVideo(0, true);
    }

    /**
     * Only a needNotify of 1 shows the banner. It then sets completedNotified so later loadData
     * calls skip the query, and reports the notice with loadShowCompletedNotify.
     */
    @Override
    public void onQueryShowCompletedLoaded(QueryShowCompletedResponse queryShowCompletedResponse) {
        if (queryShowCompletedResponse != null && queryShowCompletedResponse.getData() != null && queryShowCompletedResponse.getData().getNeedNotify() == 1) {
            completedNotified = true;
            showConpletedNotifyLL.setVisibility(View.VISIBLE);
            presenter.loadShowCompletedNotify();
        }
    }

    /**
     * A failure leaves completedNotified false, so the next loadData queries again.
     */
    @Override
    public void onQueryShowCompletedFailed(int errorCode, String errorMsg) {

    }

    @Override
    public void onShowCompletedNotifySucceeded(BaseYJBo baseYJBo) {

    }

    @Override
    public void onShowCompletedNotifyFailed(int errorCode, String errorMsg) {

    }

    /**
     * Pausing is posted 50 ms later through GoHandler, the same delay the dialog cancel and
     * showRetry use. The keyboard is hidden after 100 ms and the adapter's timer stops.
     */
    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        resumed = false;
        IMEUtils.hideInputDelay(mRoot, 100);
        GoHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                GSYVideoManager.onPause();
            }
        }, 50);
        if(adapter != null){
            adapter.stopTimer();
        }
    }

    /**
     * Hides the keyboard after 500 ms and lets scheduleAutoPlay decide whether to start, resume or
     * replay the current item.
     */
    @Override
    public void onFragmentResume(boolean show) {
        super.onFragmentResume(show);
        resumed = true;
        IMEUtils.hideInputDelay(mRoot, 500);
        scheduleAutoPlay();
    }

    /**
     * Does nothing until the list has items; the adapter does the actual playback with isBottom
     * and pageVisible.
     */
    public final void playVideo(int position, boolean isBottom){
        if(!CollectionUtils.isEmpty(videoList)){
            adapter.playVideo(position, isBottom, pageVisible);
        }
    }

    /**
     * Describes the initView execution join point for AutoPlayAspectj. The static block builds it,
     * so it exists before initView2 first runs.
     */
    public static JoinPoint.StaticPart joinPointStaticPart;

    static {
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("ShowTimeFragment.java", ShowTimeFragment.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "initView", "com.obleto.found.ui.fragment.ShowTimeFragment", "", "", "", "void"), 151);
    }

    /**
     * Shown only for a failed first page. Playback pauses after 50 ms, and refresh and load-more
     * stay off until the user taps retry. Retry re-enables them outside detail mode and calls
     * loadData with pageIndex still 0.
     */
    public final void showRetry() {
        GoHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                GSYVideoManager.onPause();
            }
        }, 50);
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setEnableLoadMore(false);
        }
        if (loadViewHelper != null && mRefreshLayout != null) {
            loadViewHelper.showEmptyOrError(true, true, 0, "", "", 200, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    if (!type.equals("show_time_detail")) {
                        mRefreshLayout.setEnableRefresh(true);
                        mRefreshLayout.setEnableLoadMore(true);
                    }
                    loadData();
                }
            });
        }
    }
}
