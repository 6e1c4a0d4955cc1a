/*
 * Shows a vertically paged video feed in which each page plays one video, or a single full-screen
 * player when the request's play URL does not start with "http". initView reads the
 * VideoDetailRequestBo from the intent. On the feed path it builds the refresh layout, presenter
 * and RecyclerView, then requests the first page, either at once or when the shared-element enter
 * transition ends. The presenter answers through onVideoListLoaded and onVideoDetailFailed:
 * refresh prepends a reversed batch and shifts currentPosition, and scrolling near the end
 * appends. Layout-manager callbacks drive playback through playVideo2, and local broadcasts tagged
 * with this instance's hash code open sharing, toggle loading or pause for the comment dialog.
 */
package com.obleto.found.ui.video;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.GoHandler;
import com.prirarix.utils.IMEUtils;
import com.prirarix.utils.UIUtil;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.dialog.DialogUtil;
import com.prirarix.yunjicore.dialog.DialogViewHolder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.PreloadRecyclerOnScrollListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.found.adapter.VideoDetailAdapter;
import com.obleto.found.manager.ViewPagerLayoutManager;
import com.obleto.found.ui.video.view.SampleCoverVideo;
import com.obleto.found.view.SelectMorePopWindow;
import com.obleto.foundlib.constants.Constants;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.foundlib.widget.refresh.FastRebounceFooter;
import com.obleto.foundlib.widget.refresh.SimpleRefreshHeader;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.bo.VideoDetailRequestBo;
import com.obleto.prirarix.personalized.bo.VideoModel;
import com.obleto.prirarix.personalized.listener.OnTransitionListener;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.view.audio.AudioService;

import io.reactivex.rxjava3.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 刷视频的展示页面
 */

public class ACT_VideoDetail extends YJSwipeBackActivity implements ViewPagerLayoutManager.OnViewPagerListener,
        VideoDetailAdapter.OnPageScrollChangeListener, ShoppingAroundContract.VideoDetailView {

    // AspectJ 织入使用的连接点
    public static JoinPoint.StaticPart enterAnimationCatch;
    public static JoinPoint.StaticPart enterTransitionCatch;
    public static JoinPoint.StaticPart backPressedCatch;
    /**
     * Static part for the execution of onDestroy; onDestroy builds its join point from it and
     * passes that to RenderAspect.
     */
    public static JoinPoint.StaticPart onDestroyExecution;

    public ActivityRecyclerViewBinding binding;
    /**
     * Backing list shared with the adapter. Load-more appends to it and refresh inserts at index
     * 0, so positions of existing videos shift after a refresh.
     */
    public List<VideoModel> videoList = new ArrayList<>();
    public VideoDetailAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Index of the page treated as current. onPageSelected uses it to ignore reselection, and a
     * refresh adds the inserted count so it keeps naming the same video.
     */
    public int currentPosition;
    public LinearLayoutManager layoutManager;
    public VideoModel currentVideo;
    public PreloadRecyclerOnScrollListener preloadListener;
    /**
     * Set once a refresh returns no videos; after that onRefresh only closes the pull without
     * requesting. Reset in onDestroyBody.
     */
    public boolean noMoreData;
    public SelectMorePopWindow morePopWindow;
    /**
     * Direction of the request in flight: true for load-more (queryType 1), false for refresh
     * (queryType 2). It starts true, so the first request is handled as load-more by both response
     * callbacks.
     */
    public boolean loadMore = true;
    public AnimationDrawable loadingAnimation;
    public VideoDetailRequestBo requestBo;
    public LocalBroadcastManager localBroadcastManager;
    public boolean isFromRecruitPackage; //是否是从师徒扩展过来的
    public Transition enterTransition;
    public boolean isTransition; //是否是共享元素
    /**
     * Direction of the last page release, passed on to adapter.playVideo by playVideo2.
     */
    public boolean isForward;
    public VideoDetailBroadcastReceiver receiver;
    public boolean isFirstLoad = true; // 是否首次加载，刷新时会改变 loadMore 变量的值，所以单独一个变量标识是否第一次加载列表
    /**
     * Cleared while the comment dialog is showing, so resumeVideo does not restart playback; set
     * again when the dialog closes.
     */
    public boolean autoPlayEnabled = true;
    public ShoppingAroundPresenter presenter;
    /**
     * Separate page counters per direction. Each advances on every successful response in its
     * direction, empty ones included. A value of 0 when a request fails means the first page
     * failed, which shows the error view.
     */
    public int loadMorePageIndex;
    public int refreshPageIndex;
    /**
     * Size of the last non-empty batch. After a refresh, lastLoadedCount - 1 is the index of the
     * inserted video next to the one shown before, and it is scrolled to and played.
     */
    public int lastLoadedCount;
    /**
     * Stops the preload listener from issuing a second load-more while one is running; cleared on
     * both success and failure.
     */
    public boolean requestInFlight = false;
    /**
     * Set only by the retry button, so a failed retry shows the network failure toast once;
     * showNetworkError clears it.
     */
    public boolean networkErrorPending;
    public DialogUtil tipDialog;
    /**
     * True after a successful list response, false after a failure or destroy; the non-wifi toast
     * and the tip dialog both require it.
     */
    public boolean loaded;

    /**
     * Retry on the error view enables pull-to-refresh again and repeats the request with whatever
     * queryType and pageIndex requestBo still holds.
     */
    public View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            networkErrorPending = true;
            binding.refreshLayout.setEnableRefresh(true);
            requestVideos();
        }
    };

    static {
        // The static parts have to exist before any catch block or onDestroy builds a join point
        // from them.
        initJoinPoints();
    }

    public static void initJoinPoints() {
        // Builds four static parts: catch handlers for playEnterAnimation, setupEnterTransition
        // and onBackPressed, and the execution of onDestroy. The trailing int arguments are passed
        // through unchanged.
        Factory factory = new Factory("ACT_VideoDetail.java", ACT_VideoDetail.class);
        enterAnimationCatch = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.found.ui.video.ACT_VideoDetail", "java.lang.Exception", "e"), 678);
        enterTransitionCatch = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.found.ui.video.ACT_VideoDetail", "java.lang.Exception", "e"), 707);
        backPressedCatch = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.found.ui.video.ACT_VideoDetail", "java.lang.Exception", "e"), 726);
        onDestroyExecution = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.obleto.found.ui.video.ACT_VideoDetail", "", "", "", "void"),
                774);
    }

    @Override
    public boolean isDataBinding() {
        return true;
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_act_video_detail_layout;
    }

    @Override
    public boolean isSetStatusBar() {
        return true;
    }

    /**
     * Puts requestBo under video_detail_request, which readIntentExtras reads back. Both branches
     * put is_transition as false, whether or not senderView is null.
     */
    public static void launch(Context context, View senderView, VideoDetailRequestBo requestBo) {

        Intent intent = new Intent(context, ACT_VideoDetail.class);
        intent.putExtra("video_detail_request", requestBo);
        if(senderView == null) {
            intent.putExtra("is_transition", false);
            context.startActivity(intent);
            return;
        }
        intent.putExtra("is_transition", false);
        context.startActivity(intent);

    }


    /**
     * Sets the shared GSYVideoManager's option list to one ijkplayer format option, rtsp_transport
     * set to tcp.
     */
    public final void configureVideoOptions() {
        ArrayList<VideoOptionModel> optionModels = new ArrayList<>();
        VideoOptionModel videoOptionModel = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
        optionModels.add(videoOptionModel);
        GSYVideoManager.instance().setOptionModelList(optionModels);
    }

    /**
     * Order matters. readIntentExtras runs first because initViews (cover image) and the branch
     * below read requestBo. On the feed path, initPresenter and setupRecyclerView run before
     * playEnterAnimation, because the request it may start ends in onVideoListLoaded, which uses
     * the presenter's result and the adapter. A play URL that does not start with http takes the
     * single-player path instead.
     */
    @Override
    public void initView() {
        binding = (ActivityRecyclerViewBinding) mBinding;
        AudioService.postAudioFloatsEvent();
        readIntentExtras();
        initViews();
        configureVideoOptions();
        registerReceiver2();
        bindClickListeners();
        if(requestBo != null && isRelativeUrl(requestBo.getPlayUrl())) {
            playSingleVideo();
        } else {
            releaseVideosForTransition();
            setupRefreshLayout();
            initPresenter();
            setupRecyclerView();
            playEnterAnimation();
        }
    }

    @Override
    public String getPageId() {
        return "page-10119";
    }

    /**
     * With no request in the intent, isFromRecruitPackage stays false. A missing is_transition
     * extra also reads as false.
     */
    public final void readIntentExtras() {
        requestBo = (VideoDetailRequestBo) getIntent().getSerializableExtra("video_detail_request");
        if(requestBo != null) {
            isFromRecruitPackage = requestBo.getIsFromRecruitPackage();
        }
        isTransition = getIntent().getBooleanExtra("is_transition", false);
    }

    /**
     * Back visibility starts hidden; onPageScrollChanged sets it for each video once a page is
     * shown.
     */
    public final void initViews() {
        recyclerView = binding.listItemRecycler;
        binding.loadingContainer.setPadding(0, CommonTools.getStatusBarHeight(this) + CommonTools.dpToPxWithContext(this, 10), 0, 0);
        binding.setBackVisible(false);
        setupEmptyState();
        loadCoverImage();
    }

    /**
     * Releases every video held by the shared GSYVideoManager before the feed uses it, and lets
     * the enter transition overlap the previous window's exit.
     */
    public final void releaseVideosForTransition() {
        GSYVideoManager.releaseAllVideos();
        getWindow().setAllowEnterTransitionOverlap(true);
    }

    public final void bindClickListeners() {
        CommonTools.setClickListener(binding.backButton, new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                onBackPressed();
            }
        });
        // currentVideo is assigned only in onPageScrollChanged, so the menu relies on a page
        // having been shown. Text types 3 and 4 are passed as the text flag.
        CommonTools.setClickListener(binding.headerView, new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                if(morePopWindow == null) {
                    morePopWindow = new SelectMorePopWindow(ACT_VideoDetail.this);
                }
                boolean isText = currentVideo.getTextType() == 3 || currentVideo.getTextType() == 4;
                morePopWindow.showMenuSimple(binding.headerView, currentVideo.getConsumerId(), isText,
                        currentVideo.getRecId(), 2, false);
            }
        });
    }

    /**
     * The presenter is created, added and bound under the same key, 4100, which links its
     * callbacks to this view.
     */
    public final void initPresenter() {
        presenter = new ShoppingAroundPresenter(this, 4100);
        addPresenter(4100, presenter);
        presenter.putView(4100, this);
    }

    /**
     * With a shared-element transition, the first request waits for the transition's end, as set
     * up in setupEnterTransition. If no enter transition is available, the activity finishes and
     * relaunches itself with a null sender view. Any exception is handed to TryCatchAspect and the
     * list is requested at once.
     */
    public final void playEnterAnimation() {
        try {
            if(isTransition) {
                postponeEnterTransition(); //延迟共享元素动画的启动
                ViewCompat.setTransitionName(binding.getRoot(), "IMG_TRANSITION");
                if(setupEnterTransition()) {
                    startPostponedEnterTransition(); //进入页面，开始共享元素动画
                } else {
                    finish();
                    launch(context, null, requestBo);
                }
            } else {
                requestVideos();
            }
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(enterAnimationCatch, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            requestVideos();
        }
    }


    /**
     * Returns true only when the window has a shared-element enter transition, after giving it a
     * 200 ms decelerating timing and a one-shot listener that requests the list when it ends. A
     * missing transition or an exception returns false.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final boolean setupEnterTransition() {
        boolean transitionParamError = false;
        try {
            enterTransition = getWindow().getSharedElementEnterTransition();
            Transition returnTransition = getWindow().getSharedElementReturnTransition();
            if(returnTransition != null) {
                returnTransition.setDuration(200L);
                returnTransition.setInterpolator(new DecelerateInterpolator());
            }
            //共享元素动画结束后再请求视频列表
            if(enterTransition != null) {
                enterTransition.addListener(new OnTransitionListener() {
                    @Override
                    public void onTransitionEnd(Transition transition) {
                        super.onTransitionEnd(transition);
                        requestVideos();
                        // The listener removes itself, so the request is not repeated if the same
                        // transition object ends again.
                        transition.removeListener(this);
                    }
                });
                enterTransition.setInterpolator(new DecelerateInterpolator());
                enterTransition.setDuration(200);
                transitionParamError = true;
            }
            return transitionParamError;
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(enterTransitionCatch, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            return false;
        }
    }


    /**
     * Pull-to-refresh starts disabled and is enabled only by a successful list response or the
     * retry button. Automatic load-more at the bottom is off; loading the next page comes from the
     * preload listener in setupRecyclerView.
     */
    public final void setupRefreshLayout() {
        binding.refreshLayout.setDisableContentWhenRefresh(true); //是否在刷新的时候禁止列表的操作
        binding.refreshLayout.setDisableContentWhenLoading(true); //是否在加载的时候禁止列表的操作
        binding.refreshLayout.setRefreshHeader(new SimpleRefreshHeader(this));
        binding.refreshLayout.setReboundDuration(250);
        binding.refreshLayout.setReboundInterpolator(new DecelerateInterpolator());
        binding.refreshLayout.setHeaderHeight(100);
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setFooterHeight(60);
        binding.refreshLayout.setRefreshFooter(new FastRebounceFooter(ACT_VideoDetail.this));
        binding.refreshLayout.setEnableOverScrollBounce(false); //是否启用越界回弹
        binding.refreshLayout.setEnableAutoLoadMore(false); //是否启用列表惯性滑动到底部时自动加载更多
        // REFRESH_FOOTER_NOTHING is a static field, so this text applies to every ClassicsFooter
        // in the process, not only this one.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.list_footer_end);
        binding.refreshLayout.setEnableScrollContentWhenRefreshed(false);
        binding.refreshLayout.setEnableScrollContentWhenLoaded(false);
        binding.refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            // Refresh asks for queryType 2 at refreshPageIndex, and onVideoListLoaded inserts the
            // reply at the front. Without a request the pull finishes as failed, and once
            // noMoreData is set it just closes.
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                if(requestBo == null) {
                    refreshLayout.finishRefresh(false);
                    return;
                }
                if(noMoreData) {
                    refreshLayout.finishRefresh();
                } else {
                    loadMore = false;
                    requestBo.setQueryType(2);
                    requestBo.setPageIndex(refreshPageIndex);
                    requestVideos();
                }
            }
        });
    }

    /**
     * The ViewPagerLayoutManager makes each item a full page and reports first attach, selection
     * and release back to this activity.
     */
    public final void setupRecyclerView() {
        adapter = new VideoDetailAdapter(BR.item, videoList);
        adapter.setFromRecruitPackage(isFromRecruitPackage);
        ViewPagerLayoutManager viewPagerLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        layoutManager = viewPagerLayoutManager;
        viewPagerLayoutManager.setOnViewPagerListener(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnPageScrollChangeListener(this);
        // Fires onLoadNextPage as the list nears its end. The header and footer count is passed so
        // those rows are not counted. When no load-more is in flight, it requests queryType 1 at
        // loadMorePageIndex; onVideoListLoaded calls setLoading(true) on it when no more pages are
        // expected.
        preloadListener = new PreloadRecyclerOnScrollListener(1, adapter.getHeaderLayoutCount() + adapter.getFooterLayoutCount(), true) {
            @Override
            public void onLoadNextPage(View view) {
                if(!requestInFlight) {
                    requestInFlight = true;
                    loadMore = true;
                    requestBo.setQueryType(1);
                    requestBo.setPageIndex(loadMorePageIndex);
                    requestVideos();
                }
            }
        };
        recyclerView.addOnScrollListener(preloadListener);
    }

    /**
     * Single-video path. The refresh layout and its list are removed, and a SampleCoverVideo is
     * added at index 0 of the root, behind the remaining children. It plays the request's play URL
     * on a loop from position 0. The cover image is hidden once the player reports prepared, and
     * each progress callback makes its progress bar visible.
     */
    public final void playSingleVideo() {
        UIUtil.setViewVisibility(binding.loadingContainer, UIUtil.ViewState.VISIBLE);
        binding.setBackVisible(false);
        UIUtil.setViewVisibility(binding.loadingView, UIUtil.ViewState.VISIBLE);
        ((ViewGroup) binding.getRoot()).removeView(binding.refreshLayout);
        SampleCoverVideo coverVideo = new SampleCoverVideo(this);
        coverVideo.loadCoverImage(requestBo.getVideoCoverImg());
        new GSYVideoOptionBuilder()
                .setIsTouchWiget(false)
                .setUrl(requestBo.getPlayUrl())
                .setSetUpLazy(false)
                .setCacheWithPlay(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setPlayTag(TAG)
                .setLooping(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(false)
                .setPlayPosition(0)
                .setNeedShowWifiTip(true)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        hideCoverImage();
                    }
                })
                .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    @Override
                    public void onProgress(long progress, long secProgress,
                                           long currentPosition, long duration) {
                        coverVideo.setProgressVisibility(true);
                    }
                })
                .build(coverVideo);
        UIUtil.setViewVisibility(coverVideo.getBackButton(), UIUtil.ViewState.GONE);
        coverVideo.triggerStartIcon();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ((ViewGroup) binding.getRoot()).addView(coverVideo, 0, layoutParams);
    }

    /**
     * Shows the request's cover image while the list loads. With no cover it uses INVISIBLE, which
     * keeps the view's layout space.
     */
    public final void loadCoverImage() {
        if(requestBo != null && !TextUtils.isEmpty(requestBo.getVideoCoverImg())) {
            UIUtil.setViewVisibility(binding.coverImage, UIUtil.ViewState.VISIBLE);
            ImageLoaderUtils.loadVideoCoverImg(requestBo.getVideoCoverImg(), binding.coverImage);
        } else {
            binding.coverImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides the cover 200 ms later by posting to the cover view itself; GONE also removes it from
     * layout. Repeated calls each post their own hide.
     */
    public final void hideCoverImage() {
        binding.coverImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.coverImage.setVisibility(View.GONE);
            }
        }, 200L);
    }

    public final void hideLoadingView() {
        binding.loadingView.setVisibility(View.GONE);
    }

    public final void showLoadingView() {
        binding.loadingView.setVisibility(View.VISIBLE);
    }

    public final void setupEmptyState() {
    }

    /**
     * Runs when the first page is on screen. The one-time tip dialog, if due, starts playback when
     * it is dismissed. Otherwise the first video plays at once, after a non-wifi toast that
     * appears only while AppUrlConfig.isHttpsEnabled is true and then clears it.
     */
    @Override
    public void onFirstPageAttached() {
        if(shouldShowTip()) {
            showTipDialog();
        } else {
            if(loaded && AppUrlConfig.isHttpsEnabled && !NetworkUtils.isWifiConnected(this)) {
                CommonTools.showGlobalToastMessage(getString(R.string.yj_market_not_wifi_toast_tips));
                AppUrlConfig.isHttpsEnabled = false;
            }
            playVideo2(0, true);
            hideCoverImage();
        }
    }

    /**
     * For example, moving from page 2 to page 3 plays index 3 with firstPlay false and then sets
     * currentPosition to 3; selecting page 3 again does nothing.
     */
    @Override
    public void onPageSelected(int position, boolean bottom) {
        //防止重复播放
        if(position != currentPosition) {
            if(loaded && AppUrlConfig.isHttpsEnabled && !NetworkUtils.isWifiConnected(this)) {
                CommonTools.showGlobalToastMessage(getString(R.string.yj_market_not_wifi_toast_tips));
                AppUrlConfig.isHttpsEnabled = false;
            }
            playVideo2(position, false);
            currentPosition = position;
        }
    }

    @Override
    public void onPageScrolled(int position) {
        // 不做任何处理
    }

    /**
     * Back visibility follows the video's consumer: it is hidden when BoHelp.isFoundSelf returns
     * true for that id.
     */
    @Override
    public void onPageScrollChanged(VideoModel video) {
        currentVideo = video;
        boolean foundSelf = BoHelp.getInstance().isFoundSelf(currentVideo.getConsumerId());
        binding.setBackVisible(!foundSelf);
    }

    /**
     * The page counter for the direction in flight advances even when the batch is empty. An empty
     * load-more marks the footer as having no more data, and an empty refresh sets noMoreData. A
     * non-empty load-more is appended, and a non-empty refresh is prepended in reverse.
     */
    @Override
    public void onVideoListLoaded(List<VideoModel> videos) {
        loaded = true;
        binding.refreshLayout.setEnableRefresh(true);
        if(loadMore) {
            loadMorePageIndex++;
        } else {
            refreshPageIndex++;
        }
        if(videos == null || CollectionUtils.isEmpty(videos)) {
            if(loadMore) {
                ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.list_footer_end);
                binding.refreshLayout.finishLoadMoreWithNoMoreData();
                preloadListener.setLoading(true);
            } else {
                ClassicsHeader.REFRESH_HEADER_FINISH = getString(R.string.list_footer_end);
                binding.refreshLayout.finishRefresh(true);
                noMoreData = true;
            }
        } else {
            ClassicsFooter.REFRESH_FOOTER_FINISH = Cxt.getStr(R.string.yj_market_load_finish);
            lastLoadedCount = videos.size();
            int oldSize = this.videoList.size();
            if(loadMore) {
                this.videoList.addAll(videos);
                adapter.notifyItemRangeInserted(oldSize, lastLoadedCount);
            } else {
                // Reversed so that the first video of the reply lands at index lastLoadedCount -
                // 1, next to the videos already in the list.
                Collections.reverse(videos);
                videoList.addAll(0, videos);
                // Releases the playing page while currentPosition still holds its old index,
                // before the insert shifts it.
                onPageReleased(false, currentPosition);
                adapter.notifyItemRangeInserted(0, lastLoadedCount);
                // For example, with currentPosition 2 and 5 videos inserted, currentPosition
                // becomes 7, the same video's new index.
                currentPosition += lastLoadedCount;
            }
            if(!loadMore) {
                binding.refreshLayout.finishRefresh(true);
            }
            // After the first load, a refresh scrolls 50 ms later to index lastLoadedCount - 1 and
            // plays it 50 ms after that. For example, 5 inserted videos scroll to and play index
            // 4. Load-more needs no scroll.
            if(!isFirstLoad) {
                binding.listItemRecycler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!loadMore) {
                            binding.listItemRecycler.scrollToPosition(lastLoadedCount - 1);
                            binding.refreshLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    currentPosition = lastLoadedCount - 1;
                                    playVideo2(lastLoadedCount - 1, false);
                                }
                            }, 50);
                        }
                    }
                }, 50);
            } else if(videoList.size() < 5) { //首次加载的数据较少时，不再加载更多
                ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.list_footer_end);
                binding.refreshLayout.finishLoadMoreWithNoMoreData();
                preloadListener.setLoading(true);
            }
        }
        // Checked after any response, so an empty list also shows the empty view with its message
        // when a first batch came back empty.
        if(videoList.size() == 0) {
            hideLoadingView();
            adapter.setEmptyViewWithMessage(R.layout.load_empty, "视频不见了");
        }
        // From here on, requestVideos no longer shows the loading view, and later successes take
        // the refresh scroll branch above.
        isFirstLoad = false;
        requestInFlight = false;
    }

    /**
     * A failed first page (counter still 0) in either direction shows the error view; for a
     * refresh it also disables pull-to-refresh. Later refresh failures close the header, passing
     * code -1 as success, and keep refresh enabled. A failed later load-more changes nothing
     * visible. The initial request counts as load-more because loadMore starts true.
     */
    @Override
    public void onVideoDetailFailed(int code) {
        binding.coverImage.setVisibility(View.GONE);
        hideLoadingView();
        loaded = false;
        if(loadMore) {
            if(loadMorePageIndex == 0) {
                showNetworkError();
            }
        } else {
            if(refreshPageIndex == 0) {
                binding.refreshLayout.finishRefresh(false);
                showNetworkError();
                binding.refreshLayout.setEnableRefresh(false);
            } else {
                binding.refreshLayout.finishRefresh(code == -1);
                binding.refreshLayout.setEnableRefresh(true);
            }
        }
        requestInFlight = false;
    }

    /**
     * Stores the direction for the next playVideo2 call and lets the adapter release and report
     * the page; both are skipped while the list is empty.
     */
    @Override
    public void onPageReleased(boolean isNext, int position) {
        isForward = isNext;
        if(!CollectionUtils.isEmpty(videoList)) {
            adapter.releaseVideoAndReport(position);
        }
    }

    /**
     * Does nothing without a request. The presenter uses requestBo's current queryType and
     * pageIndex, which callers set first. The loading view appears only for the first load.
     */
    public final void requestVideos() {
        if(requestBo == null) {
            return;
        }
        if(isFirstLoad) {
            showLoadingView();
        }
        presenter.loadVideoDetailByRequest(requestBo);
    }

    /**
     * Starts the page through the adapter, then tells it which page is selected. Both steps are
     * skipped while the list is empty.
     */
    public final void playVideo2(int position, boolean firstPlay) {
        if(!CollectionUtils.isEmpty(videoList)) {
            adapter.playVideo(position, firstPlay, isForward);
            adapter.onPageSelected(position);
        }
    }

    /**
     * The receiver listens on the app-local broadcast manager for four actions and is unregistered
     * in onDestroyBody.
     */
    public final void registerReceiver2() {
        receiver = new VideoDetailBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("show_share_dialog");
        filter.addAction("show_loading");
        filter.addAction("hide_loading");
        filter.addAction("comment_dialog_up");
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    /**
     * Copies the video's item fields into a ShopItemBo for the share window, formatting the
     * commission to 2 decimal places. The main image is set again below: the small image if
     * present, otherwise the cover for text types 2 and 4.
     */
    public final void showSharePopup(VideoModel videoBo) {
        ShopItemBo shopItemBo = new ShopItemBo();
        shopItemBo.setItemId(videoBo.getItemId());
        shopItemBo.setItemName(videoBo.getItemName());
        shopItemBo.setSubtitle(videoBo.getSubtitle());
        shopItemBo.setItemMainImg(videoBo.getItemImgSmall());
        List<String> imgList = new ArrayList<>();
        imgList.add(videoBo.getBigImgUrl());
        shopItemBo.setBigImgList(imgList);
        shopItemBo.setShopId(Authentication.getInstance().getShopId());
        shopItemBo.setPrice(videoBo.getItemPrice());
        shopItemBo.setShareProfit(CommonTools.formatWithScale(2, videoBo.getMinCommission()));
        shopItemBo.setItemCategory(videoBo.getItemCategory());
        shopItemBo.setActualPrice(videoBo.getActualPrice());
        shopItemBo.setLimitActivityId(videoBo.getLimitActivityId());
        shopItemBo.setShopPrice(videoBo.getItemVipPrice()); //会员价
        shopItemBo.setStartTime(videoBo.getStartTime());
        shopItemBo.setTaxPrice(videoBo.getTaxPrice());
        shopItemBo.setItemChannel(videoBo.getItemChannel());
        WeChatPopuWindow shareDialog = new WeChatPopuWindow(this);
        String bigImg = videoBo.getBigImgUrl();
        if(!StringUtils.isNullOrEmpty(videoBo.getItemImgSmall())) {
            shopItemBo.setItemMainImg(videoBo.getItemImgSmall());
        } else if(videoBo.getTextType() == 2 || videoBo.getTextType() == 4) {
            shopItemBo.setItemMainImg(videoBo.getVideoCoverImg());
        }
        shareDialog.showShareWindow(shopItemBo, bigImg, 2, false, true);
        shareDialog.show(binding.getRoot());
    }

    /**
     * Does nothing while the current page is playing or auto-play is off. If the player manager
     * has a listener and the adapter reports a play position above 0 for this page, playback
     * resumes in place; otherwise the page is started again through playVideo2.
     */
    public final void resumeVideo() {
        if(!adapter.isPlayingAt(currentPosition) && autoPlayEnabled) {
            if(GSYVideoManager.instance().listener() != null
                    && adapter.getCurrentPlayPosition(this.currentPosition) > 0) {
                GSYVideoManager.onResume(false);
            } else {
                playVideo2(this.currentPosition, false);
            }
        }
    }

    /**
     * True only for a non-empty URL that does not start with http. For example, a URL beginning
     * with rtsp gives true, one beginning with https gives false, and null or empty gives false.
     */
    public final boolean isRelativeUrl(String playUrl) {
        if(!TextUtils.isEmpty(playUrl)) {
            return !playUrl.startsWith("http");
        }
        return false;
    }

    /**
     * Shows a tip dialog that the back key and outside touches cannot close; it closes through its
     * button or setAutoDismiss. On any dismiss it plays the first video and saves the shown flag,
     * so shouldShowTip returns false from then on.
     */
    public final void showTipDialog() {
        hideCoverImage();
        tipDialog = new DialogUtil(ACT_VideoDetail.this, R.layout.yj_market_video_detail_tip_layout) {
            @Override
            public void convert(DialogViewHolder dialogViewHolder) {
                View viewById = dialogViewHolder.findView(R.id.video_detail_tip_btn);
                if(viewById != null) {
                    viewById.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(tipDialog != null) {
                                tipDialog.cancelDialog();
                            }
                        }
                    });
                }
            }
        }.setCancelAble(false).setCanceledOnTouchOutside(false).setAutoDismiss(3000).setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                playVideo2(0, true);
                YJPersonalizedPreference.getInstance().save(Constants.videoDetailTipDialogKey, true);
            }
        }).showDialog();
    }

    /**
     * True only after a successful load, when the tip has never been saved as shown and the
     * request's query channel is 2 or 3.
     */
    public final boolean shouldShowTip() {
        if(requestBo == null) {
            return false;
        }
        boolean hasShowTipDialog = YJPersonalizedPreference.getInstance().getBoolean(Constants.videoDetailTipDialogKey, false);
        boolean isFollowOrHistory = requestBo.getQueryChannel() != 2 && requestBo.getQueryChannel() != 3 ? false : true;
        return loaded && !hasShowTipDialog && isFollowOrHistory;
    }

    /**
     * True for text type 4 or a URL that isRelativeUrl accepts; onResume skips resumeVideo for
     * these.
     */
    public final boolean isSpecialVideo() {
        return requestBo != null && (requestBo.getTextType() == 4 || isRelativeUrl(requestBo.getPlayUrl()));
    }

    /**
     * Hides the list and shows the cover before releasing all videos, then leaves through the
     * return transition when a shared element was used. An exception is handed to TryCatchAspect
     * and logged, and the activity is not finished in that case.
     */
    @Override
    public void onBackPressed() {
        try {
            UIUtil.setViewVisibility(binding.listItemRecycler, UIUtil.ViewState.GONE);
            UIUtil.setViewVisibility(binding.coverImage, UIUtil.ViewState.VISIBLE); //显示封面图
            binding.setLoadingHidden(true);
            GSYVideoManager.releaseAllVideos();
            if(isTransition) {
                finishAfterTransition();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(backPressedCatch, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            YjLog.appInfoLog(TAG, "共享元素发生异常");
        }
    }


    /**
     * super.onDestroy is not called here. The destroy work is wrapped in an AjcClosure and handed
     * to RenderAspect.aspectOnDestroy, and onDestroyBody runs only when the aspect runs that
     * closure.
     */
    @Override
    public void onDestroy() {
        JoinPoint point = Factory.makeJP(onDestroyExecution, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] args = {this, point};
        aspect.aspectOnDestroy(new ACT_VideoDetail$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }

    // 由 RenderAspect 环绕执行的 onDestroy 实际逻辑
    public static final void onDestroyBody(ACT_VideoDetail activity, JoinPoint point) {
        // Goes through callSuperOnDestroy because a static method cannot use super. It then resets
        // the load flags, frees the adapter's subscriptions and resources, unregisters the
        // receiver, and sends a play_video broadcast if a request was present.
        activity.callSuperOnDestroy();
        activity.loaded = false;
        activity.isFirstLoad = true;
        activity.noMoreData = false;
        if(activity.adapter != null) {
            activity.adapter.disposeSubscriptions();
            activity.adapter.releaseResources();
        }
        if(activity.localBroadcastManager != null) {
            activity.localBroadcastManager.unregisterReceiver(activity.receiver);
        }
        if(activity.loadingAnimation != null) {
            if(activity.loadingAnimation.isRunning()) {
                activity.loadingAnimation.stop();
            }
            activity.loadingAnimation = null;
        }
        if(activity.requestBo != null) {
            Intent intent = new Intent("play_video");
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        }
    }

    /**
     * Hides the keyboard after 100 ms and pauses the shared player 50 ms later on the GoHandler.
     */
    @Override
    public void onPause() {
        super.onPause();
        IMEUtils.hideInputDelay(binding.getRoot(), 100);
        GoHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                GSYVideoManager.onPause();
            }
        }, 50);
    }


    /**
     * Hides the keyboard 500 ms later when the content root exists, then resumes playback except
     * for videos matched by isSpecialVideo.
     */
    @Override
    public void onResume() {
        super.onResume();
        View contentView = CommonTools.getContentRootView(this);
        if(contentView != null) {
            IMEUtils.hideInputDelay(contentView, 500);
        }
        if(!isSpecialVideo()) {
            resumeVideo();
        }
    }

    /**
     * The toast appears only when the retry button started this request. The retry-only error
     * layout is always shown, and pull-to-refresh stays off until a retry or a successful
     * response.
     */
    public final void showNetworkError() {
        if(networkErrorPending) {
            CommonTools.showToastMessage(this, Cxt.getStr(R.string.network_failure));
            networkErrorPending = false;
        }

        GoHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                GSYVideoManager.onPause();
            }
        }, 50);
        binding.refreshLayout.setEnableRefresh(false);
        adapter.setEmptyViewWithRetryOnly(R.layout.load_error, retryClickListener);
    }

    /**
     * Holds the activity through a WeakReference, so the registered receiver does not keep it
     * reachable; broadcasts after it is gone are ignored.
     */
    public static class VideoDetailBroadcastReceiver extends BroadcastReceiver {

        public WeakReference<Context> contextRef;

        public VideoDetailBroadcastReceiver(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null || contextRef.get() == null) return;
            // Senders put the target page's hashCode in video_detail_hash. A missing extra gives
            // -1, and any value that does not match this activity is ignored.
            int hashCode = intent.getIntExtra("video_detail_hash", -1);
            if(hashCode != contextRef.get().hashCode()) return; //只处理发给当前页面的广播
            String action = intent.getAction();
            // video_bo is read for every action but used only by show_share_dialog.
            VideoModel videoBo = (VideoModel) intent.getSerializableExtra("video_bo");
            if("show_share_dialog".equals(action)) {
                ((ACT_VideoDetail) contextRef.get()).showSharePopup(videoBo);
            } else if("show_loading".equals(action)) {
                ((ACT_VideoDetail) contextRef.get()).showLoadingView();
            } else if("hide_loading".equals(action)) {
                ((ACT_VideoDetail) contextRef.get()).hideLoadingView();
            } else if("comment_dialog_up".equals(action)) {
                // show_or_hide defaults to true. Showing the comment dialog pauses 50 ms later and
                // turns auto-play off, so the resumeVideo call below does nothing. Hiding it
                // resumes at once, turns auto-play on and lets resumeVideo restart the page if it
                // is not playing.
                boolean isShow = intent.getBooleanExtra("show_or_hide", true);
                if(isShow) {
                    GoHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            GSYVideoManager.onPause();
                        }
                    }, 50);
                    ((ACT_VideoDetail) contextRef.get()).autoPlayEnabled = false;
                } else {
                    GSYVideoManager.onResume(false);
                    ((ACT_VideoDetail) contextRef.get()).autoPlayEnabled = true;
                }
                ((ACT_VideoDetail) contextRef.get()).resumeVideo();
            }
        }
    }

    /**
     * Gives the static onDestroyBody a way to reach the superclass onDestroy.
     */
    private void callSuperOnDestroy() {
        super.onDestroy();
    }
}
