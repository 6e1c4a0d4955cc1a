/*
 * Hosts a vertically paged feed of full-screen videos, or, when the request carries a non-http
 * play URL, a single looping player that takes the list's place. Pages are requested through
 * ShoppingAroundPresenter in loadVideoList. onVideoListLoaded adds load-more pages at the end; on
 * refresh it replaces the list (playerLevel 1) or prepends the new items and shifts
 * currentPosition (other levels). ViewPagerLayoutManager callbacks drive playback through the
 * adapter. EventBus deletions, local broadcasts and the resume and pause hooks pause or resume the
 * shared GSYVideoManager. refreshCount and loadMoreCount serve as page indexes and advance only on
 * a successful response, while isRequesting keeps load-more requests from overlapping.
 */
package com.obleto.found.ui.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GoHandler;
import com.prirarix.utils.IMEUtils;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.PreloadRecyclerOnScrollListener;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.found.adapter.NewVideoDetailAdapter;
import com.obleto.found.databinding.VideoDetailFragmentBinding;
import com.obleto.found.manager.ViewPagerLayoutManager;
import com.obleto.found.ui.video.view.VideoDetailPlayer;
import com.obleto.found.utils.FoundUtil;
import com.obleto.found.utils.TipHelper;
import com.obleto.foundlib.bo.VideoDeleteBo;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.pref.MarketFoundPreference;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.foundlib.widget.refresh.FastRebounceFooter;
import com.obleto.foundlib.widget.refresh.SimpleRefreshHeader;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.bo.VideoDetailRequestBo;
import com.obleto.prirarix.personalized.bo.VideoModel;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.view.YJRefreshHeader;
import com.obleto.prirarix.personalized.view.audio.AudioService;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.tools.ReportNewUtils;

import io.reactivex.rxjava3.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoDetailFragment extends BaseYJFragment implements ViewPagerLayoutManager.OnViewPagerListener, ShoppingAroundContract.VideoDetailView {

    public ShoppingAroundPresenter presenter;
    public RecyclerView recyclerView;
    /**
     * 视频列表数据
     */
    public List<VideoModel> videoList = new ArrayList<VideoModel>();
    public NewVideoDetailAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Adapter index of the selected page. onPageSelected updates it, and prepending refreshed
     * items shifts it by the inserted count so it keeps pointing at the same video.
     */
    public int currentPosition;
    /**
     * Count of successful non-load-more responses. For playerLevel 2 it is sent as the page index
     * of the next refresh, and while it is still 0 a failed refresh shows the full error view.
     */
    public int refreshCount;
    /**
     * 加载更多
     */
    public boolean isLoadMore = true;

    /**
     * Count of successful load-more responses, sent as the page index of the next load-more.
     * Because isLoadMore starts true, the first page also increments it, so the first
     * scroll-triggered request asks for index 1.
     */
    public int loadMoreCount;
    /**
     * Size of the last non-empty page. It gives the inserted range and, after a prepending
     * refresh, the position that is scrolled to and played.
     */
    public int loadedCount;
    /**
     * Stays true until a response reaches onVideoListLoaded; failures leave it set. While it is
     * true, loadVideoList shows the full loading view and a short first page ends further loading.
     */
    public boolean isFirstPage = true;
    public PreloadRecyclerOnScrollListener preloadListener;

    public LoadViewHelper loadViewHelper;
    /**
     * Starts false, so the first failure shows no toast. Only a failure after a retry from the
     * error view shows the network toast, once.
     */
    public boolean showNetworkErrorToast;

    /**
     * Cleared while a comment dialog is shown; resumeVideo does nothing until it is set again.
     */
    public boolean canAutoPlay = true;
    public AnimationDrawable animationDrawable;

    public VideoDetailBroadcastReceiver receiver;
    public LocalBroadcastManager broadcastManager;

    public VideoDetailRequestBo requestBo;

    public VideoDetailFragmentBinding videoBinding;
    /**
     * 1 means the recommend feed: it loads without a request, reports the page and replaces items
     * on refresh. 2 means the back button is shown and loading uses requestBo.
     */
    public int playerLevel;
    /**
     * Direction of the last released swipe, passed to the adapter on every playVideo call.
     */
    public boolean lastSlideUp;
    /**
     * Set only after a response leaves the list non-empty, and cleared on failure and view
     * destruction. It gates the non-Wi-Fi toast and the login tip.
     */
    public boolean hasLoadedList;
    public boolean noMoreData;

    /**
     * Blocks a new load-more while one is pending; both the success and the failure callback clear
     * it.
     */
    public boolean isRequesting = false;

    public ClearNotifyListener clearNotifyListener;


    /**
     * Stores the request and level in the arguments bundle, so the fragment can be recreated from
     * it; handleArguments reads them back with the same keys.
     */
    public static VideoDetailFragment newInstance(final int playerLevel, final VideoDetailRequestBo bo) {
        VideoDetailFragment fragment = new VideoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("video_detail_request", bo);
        bundle.putInt("video_player_level", playerLevel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleArguments(final Bundle arguments) {
        // With no bundle, requestBo stays null and playerLevel stays 0, and loadVideoList then
        // sends no request at all.
        if (arguments != null) {
            requestBo = (VideoDetailRequestBo) arguments.getSerializable("video_detail_request");
            playerLevel = arguments.getInt("video_player_level");
        }
    }

    @Override
    public boolean useDataBinding() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_new_video_detail_layout;
    }

    @Override
    public void initView2() {

    }

    @Override
    public void onDataBound() {

        // Cast first, because every init step below reads videoBinding. The EventBus registration
        // here is undone in onDestroyView.
        videoBinding = (VideoDetailFragmentBinding) binding;
        AudioService.postAudioFloatsEvent();
        EventBus.getDefault().register(this);
        initViews();
        initVideoOptions();
        registerReceiver();
        initBackButton();
        // A local play URL shows a single player and skips the presenter, refresh layout and
        // adapter. presenter, adapter and layoutManager then stay null, and the later null checks
        // rely on that.
        if (requestBo != null && isLocalPath(requestBo.getPlayUrl())) {
            initLocalVideoPlayer();
        } else {

            // Releases whatever the shared manager still holds before the list player takes over.
            releaseVideos();
            initRefreshLayout();
            initPresenter();
            initRecyclerView();
        }
    }

    public final boolean isLocalVideo() {
        // A text type of 4 counts as local even when the URL is remote. onFragmentResume uses this
        // check to skip resumeVideo.
        return requestBo != null && (requestBo.getTextType() == 4 || isLocalPath(requestBo.getPlayUrl()));
    }

    public final boolean isLocalPath(String playUrl) {
        // Null or empty counts as remote. Any other value not starting with "http" counts as
        // local, so a file path gives true, and an "https" URL gives false because it shares the
        // prefix.
        return !TextUtils.isEmpty(playUrl) ? !playUrl.startsWith("http") : false;
    }

    public final void initLocalVideoPlayer() {

        ((ViewGroup) videoBinding.getRoot()).removeView(videoBinding.listRecycler);

        final VideoDetailPlayer videoDetailPlayer = new VideoDetailPlayer(context);
        videoDetailPlayer.loadThumbImage(requestBo.getVideoCoverImg(), requestBo.getImgWidth(), requestBo.getImgHeight());

        // Touch gestures and rotation are off. The video loops, is cached while playing and shows
        // the Wi-Fi tip. The progress listener reveals the player's progress UI once playback
        // reports progress.
        new GSYVideoOptionBuilder()
                .setIsTouchWiget(false)
                .setUrl(requestBo.getPlayUrl())
                .setSetUpLazy(false)
                .setCacheWithPlay(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setPlayTag(VideoDetailFragment.class.getSimpleName())
                .setLooping(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(false)
                .setPlayPosition(0)
                .setNeedShowWifiTip(true)
                .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    @Override
                    public void onProgress(long progress, long secProgress, long currentPosition, long duration) {
                        videoDetailPlayer.setProgressVisibility(true);
                    }
                })
                .build(videoDetailPlayer);

        // The player's own back button is hidden; the fragment's backButton handles navigation.
        UIUtil.setViewVisibility(videoDetailPlayer.getBackButton(), UIUtil.ViewState.GONE);

        videoDetailPlayer.restartPlayback();

        // -1 is MATCH_PARENT in both directions. Inserting at index 0 places the player beneath
        // the existing children, such as the back button.
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        ((ViewGroup) videoBinding.getRoot()).addView(videoDetailPlayer, 0, relativeLayoutParams);
    }

    public final void initViews() {

        recyclerView = videoBinding.listRecycler;

        // Only playerLevel 2 shows the back button.
        UIUtil.setViewVisibility(videoBinding.backButton, playerLevel == 2 ? UIUtil.ViewState.VISIBLE : UIUtil.ViewState.GONE);

        if (videoBinding.backButton.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) videoBinding.backButton.getLayoutParams()).topMargin = CommonTools.getStatusBarHeight(context) + CommonTools.dpToPxWithContext(context, 7);
            videoBinding.backButton.requestLayout();
        }
    }

    public final void initVideoOptions() {
        List<VideoOptionModel> videoOptionModelList = new ArrayList();
        // Sets the shared manager's option list to a single entry that requests RTSP over TCP.
        // This replaces any options set earlier, for every player.
        VideoOptionModel videoOptionModel = new VideoOptionModel(1, "rtsp_transport", "tcp");
        videoOptionModelList.add(videoOptionModel);
        GSYVideoManager.instance().setOptionModelList(videoOptionModelList);
    }

    public final void initRecyclerView() {

        adapter = new NewVideoDetailAdapter(BR.videoModel, videoList);
        adapter.setListType(playerLevel);
        ViewPagerLayoutManager viewPagerLayoutManager = new ViewPagerLayoutManager(context, 1);
        layoutManager = viewPagerLayoutManager;
        viewPagerLayoutManager.setOnViewPagerListener(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);

        // The item offset depends on level and channel: level 2 with channel 36 gives 131, other
        // level-2 channels give 122, and every other level gives 114. initRecyclerView only runs
        // when requestBo is not a local video, but here requestBo must be non-null for level 2.
        if (playerLevel == 2) {
            if (requestBo.getQueryChannel() == 36) {
                adapter.setItemOffset(131);
            } else {
                adapter.setItemOffset(122);
            }

        } else {
            adapter.setItemOffset(114);
        }

        preloadListener = new PreloadRecyclerOnScrollListener(3, (adapter.getHeaderLayoutCount() + adapter.getFooterLayoutCount()), true) {
            @Override
            public void onLoadNextPage(View view) {
                if (!isRequesting) {
                    isRequesting = true;
                    isLoadMore = true;
                    if (requestBo != null) {
                        requestBo.setQueryType(1);
                        requestBo.setPageIndex(loadMoreCount);
                    }
                    loadVideoList();
                }
            }
        };
        recyclerView.addOnScrollListener(preloadListener);

    }


    @Override
    public void onFragmentResume(boolean refresh) {
        super.onFragmentResume(refresh);

        // Only the recommend feed reports a page view, and it does so on every resume.
        if (playerLevel == 1) {
            reportPage();
        }

        // Hides the keyboard after 500 ms.
        IMEUtils.hideInputDelay(videoBinding.getRoot(), 500);

        if (!isLocalVideo()) {
            resumeVideo();
        }

        // adapter is null when a local video replaced the list.
        if (adapter != null) {
            adapter.startBreathImages();
            adapter.restartTimer();
        }

    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();

        if (layoutManager != null && adapter != null) {
            // Hides the goods view of the fully visible page. When no page is fully visible, the
            // layout manager returns -1 (NO_POSITION) and that value is passed on as-is.
            int position = layoutManager.findFirstCompletelyVisibleItemPosition();
            YjLog.appInfoLog("VideoDetailFragment", "onFragmentPause position = " + position);
            adapter.hideGoodsView(position);
        }
        IMEUtils.hideInputDelay(videoBinding.getRoot(), 100);

        // The pause runs 50 ms later on GoHandler rather than immediately.
        GoHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                GSYVideoManager.onPause();
            }
        }, 50);

        if (adapter != null) {
            adapter.stopBreathImages();
            adapter.releaseTimer();
        }

    }

    /**
     * Sends the page event with a fixed channel name and the A/B test id from FoundUtil.
     */
    public final void reportPage() {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("channel_name", "\u53d1\u73b0app");
        paramMap.put("ABtestId", FoundUtil.getFoundInitTabCode());
        ReportNewUtils.trackWithParams("page-10267", "", paramMap);
    }

    /**
     * Runs on the main thread for each VideoDeleteBo posted on the default EventBus. It removes
     * the deleted position, then after 50 ms plays the adapter position of the first attached
     * child, without autoplay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(VideoDeleteBo bo) {
        if (bo != null) {
            adapter.remove(bo.getPosition());

            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (layoutManager.getChildCount() > 0) {
                        View view = layoutManager.getChildAt(0);
                        if (view != null) {
                            playVideo(layoutManager.getPosition(view), false);
                        }
                    }
                }
            }, 50);
        }
    }

    public final void initRefreshLayout() {
        videoBinding.refreshLayout.setBackgroundColor(FoundUtil.getDarkBgColor());
        // Content touches are blocked while refreshing or loading, so swipes cannot change pages
        // mid-request.
        videoBinding.refreshLayout.setDisableContentWhenRefresh(true);
        videoBinding.refreshLayout.setDisableContentWhenLoading(true);
        if (isRecommendPage()) {
            videoBinding.refreshLayout.setRefreshHeader(new YJRefreshHeader(context));
        } else {
            videoBinding.refreshLayout.setRefreshHeader(new SimpleRefreshHeader(context));
        }

        //设置下啦回弹时间
        videoBinding.refreshLayout.setReboundDuration(250);
        videoBinding.refreshLayout.setReboundInterpolator(new DecelerateInterpolator());
        videoBinding.refreshLayout.setHeaderHeight(150);
        // Pull-to-refresh starts off; setRefreshEnabled turns it on after the first successful
        // response.
        videoBinding.refreshLayout.setEnableRefresh(false);
        // The footer height is 30 dp converted to pixels, plus 60 pixels.
        videoBinding.refreshLayout.setFooterHeight(CommonTools.dpToPxWithContext(context, 30) + 60);
        videoBinding.refreshLayout.setRefreshFooter(new FastRebounceFooter(context));

        videoBinding.refreshLayout.setEnableOverScrollBounce(false);
        // Automatic load-more is off because paging is driven by preloadListener.
        videoBinding.refreshLayout.setEnableAutoLoadMore(false);

        // ClassicsFooter.REFRESH_FOOTER_NOTHING is static, so this text applies to every
        // ClassicsFooter, not only this layout's footer.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.list_footer_end);

        videoBinding.refreshLayout.setEnableScrollContentWhenRefreshed(false);
        videoBinding.refreshLayout.setEnableScrollContentWhenLoaded(false);
        videoBinding.refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);

                adapter.setReportEnabled(true);

                // isLoadMore false makes onVideoListLoaded treat the response as a refresh,
                // bumping refreshCount and replacing or prepending items.
                isLoadMore = false;
                if (playerLevel == 1) {
                    loadMoreCount = 0;
                } else if (playerLevel == 2) {
                    // Without a request, a level-2 refresh is finished as failed and nothing is
                    // loaded.
                    if (requestBo == null) {
                        refreshLayout.finishRefresh(false);
                        return;
                    }

                    // Query type 2 with pageIndex refreshCount marks this as a refresh request,
                    // the counterpart of type 1 for load-more.
                    requestBo.setQueryType(2);
                    requestBo.setPageIndex(refreshCount);

                }

                loadVideoList();
            }
        });
    }

    public final void initPresenter() {
        // The presenter and this view are registered under the same key, 4100.
        presenter = new ShoppingAroundPresenter(context, 4100);
        putPresenter(4100, presenter);
        presenter.putView(4100, this);
    }

    public void loadVideoList() {

        // Because isFirstPage only clears on a response, the loading view also reappears when
        // retrying after a failure. The helper is created lazily over the refresh layout.
        if (isFirstPage) {

            if (loadViewHelper == null) {
                loadViewHelper = new LoadViewHelper(videoBinding.refreshLayout);
            }
            loadViewHelper.showLoadingBlack(R.string.new_loading);

            if (isRecommendPage()) {
                YJReportTrack.trackButtonClick("btn_\u63a8\u8350\u9875", "\u63a8\u8350\u9875", "",
                        "" + BoHelp.getInstance().getConsumerId());
            }
        }
        // Level 1 loads without parameters and level 2 loads by requestBo; any other level sends
        // nothing, and isRequesting stays set if load-more started it.
        if (playerLevel == 1) {
            presenter.loadVideoDetail();
        } else if (playerLevel == 2) {
            presenter.loadVideoDetailByRequest(requestBo);
        }
    }

    public final void playVideo(int position, boolean autoPlay) {
        // Does nothing while the list is empty; the adapter also receives the last swipe
        // direction.
        if (!CollectionUtils.isEmpty(videoList)) {
            adapter.playVideo(position, autoPlay, lastSlideUp);
        }
    }

    public final void resumeVideo() {

        // Does nothing when adapter.pauseVideo reports true for the current page, or while a
        // comment dialog holds canAutoPlay false. Otherwise a player in state 0 starts fresh. A
        // manager that has a listener, with a playing position above 0, is resumed. Any other case
        // goes through playVideo without autoplay.
        if (!adapter.pauseVideo(currentPosition) && canAutoPlay) {
            final int videoState = adapter.getVideoState(currentPosition);
            if (adapter != null && videoState == 0) {
                adapter.getPlayerAt(currentPosition).startPlayLogic();
            } else if (GSYVideoManager.instance().listener() != null && adapter.getPlayingPosition(currentPosition) > 0) {
                GSYVideoManager.onResume(false);
            } else {//播放
                playVideo(currentPosition, false);
            }
        }
    }

    public final void releaseVideos() {
        // Releases every video held by the shared GSYVideoManager, not only this fragment's.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void lazyLoad() {
        // presenter is null for a local video, so lazy loading fetches nothing in that mode.
        if (presenter != null) {
            loadVideoList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Resets the paging flags so a recreated view starts again from a first page.
        hasLoadedList = false;
        isFirstPage = true;
        noMoreData = false;
        if (adapter != null) {
            adapter.disposeSubscriptions();
            adapter.unregisterEvents();
        }
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
        if (animationDrawable != null) {
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            animationDrawable = null;
        }

        // When the fragment was opened with a request, a "play_video" local broadcast with no
        // extras is sent as the view goes away.
        if (requestBo != null) {
            Intent intent = new Intent("play_video");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    public final void registerReceiver() {
        // The receiver holds the fragment weakly. Of the four actions, onReceive acts on
        // "show_share_dialog" and "comment_dialog_up".
        receiver = new VideoDetailBroadcastReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("show_share_dialog");
        intentFilter.addAction("show_loading");
        intentFilter.addAction("hide_loading");
        intentFilter.addAction("comment_dialog_up");
        broadcastManager = LocalBroadcastManager.getInstance(context);
        broadcastManager.registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onFirstPageAttached() {
        // Both branches autoplay position 0. The tip branch also shows the tip for non-VIP users,
        // with a callback that does nothing.
        if (needsLoginTip()) {
            if (!Authentication.getInstance().isVip()) {
                TipHelper.showVideoDetailTip(videoBinding.getRoot(), new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        return null;
                    }
                });
            }
            playVideo(0, true);
        } else {
            // Shows the non-Wi-Fi toast once: clearing AppUrlConfig.isHttpsEnabled stops later
            // pages from repeating it.
            if (hasLoadedList && AppUrlConfig.isHttpsEnabled && isNotWifi()) {
                CommonTools.showGlobalToastMessage(getString(R.string.yj_market_not_wifi_toast_tips));
                AppUrlConfig.isHttpsEnabled = false;
            }

            playVideo(0, true);
        }

    }

    public final boolean isNotWifi() {
        // If the Wi-Fi check throws, wifiConnected stays false, so the method reports "not on
        // Wi-Fi".
        boolean wifiConnected = false;
        try {
            wifiConnected = NetworkUtils.isWifiConnected(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !wifiConnected;
    }

    public final boolean needsLoginTip() {
        // Level 2 never shows the tip. On level 1 it needs a loaded list and either no request or
        // query channel 2 or 3. For example, channel 3 with a loaded list gives true, and channel
        // 5 gives false.
        if (playerLevel == 2) {
            return false;
        }

        boolean isSharedOrLiked = requestBo == null;
        if (requestBo != null) {
            if (requestBo.getQueryChannel() == 2
                    || requestBo.getQueryChannel() == 3) {
                isSharedOrLiked = true;
            }
        }

        return isRecommendPage() && hasLoadedList && isSharedOrLiked ? true : false;
    }

    public final boolean isRecommendPage() {
        return playerLevel == 1;
    }

    @Override
    public void onPageSelected(int position, boolean isBottom) {
        // Selecting the page that is already current does nothing. playVideo runs before
        // currentPosition is updated.
        if (position != currentPosition) {
            if (hasLoadedList && AppUrlConfig.isHttpsEnabled && isNotWifi()) {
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
        // The direction is recorded even when the list is empty, so the next playVideo call uses
        // it.
        lastSlideUp = isNext;
        // The swipe report uses different page and event codes for level 1 and the other levels,
        // and is skipped when position is past the end of the list.
        if (!CollectionUtils.isEmpty(videoList) && position < videoList.size()) {
            if (1 == playerLevel) {
                YJReportTrack.trackContentIndex("10267", isNext ? "20523" : "20525",
                        (isNext ? "\u4e0a\u6ed1" : "\u4e0b\u6ed1"),
                        videoList.get(position).getRecId() + "", position + "");
            } else {
                YJReportTrack.trackContentIndex("10271", isNext ? "20532" : "20533",
                        (isNext ? "\u4e0a\u6ed1" : "\u4e0b\u6ed1"),
                        videoList.get(position).getRecId() + "", position + "");
            }
        }

        if (!CollectionUtils.isEmpty(videoList)) {
            // Releases the video on the page that was swiped away.
            adapter.releaseVideo(position);
        }
    }

    @Override
    public void onVideoListLoaded(List<VideoModel> videoBoList) {

        // Stores the time of this successful response in the found-module preferences.
        MarketFoundPreference.getInstance().saveLong("last_request_recommendation_time", System.currentTimeMillis());

        setRefreshEnabled(true);

        dismiss();

        // Counters advance only here, on success, so after a failure the same page index is
        // requested again.
        if (isLoadMore) {
            loadMoreCount++;
        } else {
            refreshCount++;
        }

        if (videoBoList != null && !CollectionUtils.isEmpty(videoBoList)) {
            ClassicsFooter.REFRESH_FOOTER_FINISH = Cxt.getStr(R.string.yj_market_load_finish);
            loadedCount = videoBoList.size();
            int oldListSize = videoList.size();

            // Load-more appends. For example, with 10 items and a page of 5, positions 10 to 14
            // are reported as inserted.
            if (isLoadMore) {
                videoList.addAll(videoBoList);
                adapter.notifyItemRangeInserted(oldListSize, loadedCount);
            } else {
                // On the recommend feed a refresh replaces all items. Elsewhere the current video
                // is released and the new items are prepended. currentPosition then shifts by
                // their count, so current 2 plus 4 new items becomes 6.
                if (isRecommendPage()) {
                    adapter.replaceData(videoBoList);
                } else {
                    onPageReleased(false, currentPosition);
                    videoList.addAll(0, videoBoList);
                    adapter.notifyItemRangeInserted(0, loadedCount);
                    currentPosition += loadedCount;
                }
            }
            // Only a refresh needs the header finished; load-more ends through the preload
            // listener.
            if (!isLoadMore) {
                videoBinding.refreshLayout.finishRefresh(true);
            }

            if (isFirstPage) {
                // If the whole list holds fewer than 5 items after the first page, the
                // no-more-data footer is shown and the preload listener is marked as loading.
                if (videoList.size() < 5) {
                    ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.list_footer_end);
                    videoBinding.refreshLayout.finishLoadMoreWithNoMoreData();
                    preloadListener.setLoading(true);

                }

            } else {
                // On later non-recommend pages, a refresh scrolls to the last prepended item after
                // 50 ms and plays it 50 ms after that. With 4 items prepended, position 3 becomes
                // current. isLoadMore is read when the runnable runs, not when it is posted.
                if (!isRecommendPage()) {
                    videoBinding.listRecycler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (!isLoadMore) {
                                videoBinding.listRecycler.scrollToPosition(loadedCount - 1);
                                videoBinding.listRecycler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        currentPosition = loadedCount - 1;
                                        playVideo(loadedCount - 1, false);
                                    }
                                }, 50);
                            }
                        }
                    }, 50);
                }
            }

            // The listener is only notified for a non-empty first page.
            if (clearNotifyListener != null && isFirstPage) {
                clearNotifyListener.onClearNotify();
            }

        } else {
            // An empty page marks the end. After a load-more the footer and preload listener are
            // closed. After a refresh the static header finish text is changed and noMoreData is
            // set.
            if (isLoadMore) {
                ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.list_footer_end);
                videoBinding.refreshLayout.finishLoadMoreWithNoMoreData();
                preloadListener.setLoading(true);

            } else {
                ClassicsHeader.REFRESH_HEADER_FINISH = getString(R.string.list_footer_end);
                videoBinding.refreshLayout.finishRefresh(true);
                noMoreData = true;
            }

        }

        // An empty list after the response shows the "video deleted" message, with no retry
        // action.
        if (videoList.size() == 0) {
            if (loadViewHelper != null) {
                loadViewHelper.showEmptyOrError(false, true, 0, Cxt.getStr(R.string.yj_market_video_deleted), "", 200, null);
            }
        }

        // isFirstPage clears even for an empty response; hasLoadedList is only set when items
        // exist.
        isFirstPage = false;
        isRequesting = false;
        if (EmptyUtils.isNotEmpty(videoList)) {
            hasLoadedList = true;
        }
    }

    public final void setRefreshEnabled(boolean enabled) {
        // When a request exists, its isRefresh() decides and the argument is ignored. A request
        // with isRefresh() false therefore keeps refresh off even when called with true.
        videoBinding.refreshLayout.setEnableRefresh(requestBo != null ? requestBo.isRefresh() : enabled);
    }

    public final void handleLoadFailure() {
        // The toast shows only after a retry from the error view, and only once per retry.
        if (showNetworkErrorToast) {
            CommonTools.showToastMessage(context, Cxt.getStr(R.string.network_failure));
            showNetworkErrorToast = false;
        }

        GoHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                GSYVideoManager.onPause();
            }
        }, 50);

        // Refresh and load-more stay disabled until the retry callback re-enables them and calls
        // loadVideoList again.
        videoBinding.refreshLayout.setEnableRefresh(false);
        videoBinding.refreshLayout.setEnableLoadMore(false);
        if (loadViewHelper != null) {
            loadViewHelper.showEmptyOrError(true, true, 0, "", "", 200, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    showNetworkErrorToast = true;
                    setRefreshEnabled(true);
                    videoBinding.refreshLayout.setEnableLoadMore(true);
                    loadVideoList();

                }
            });
        }
    }

    @Override
    public void onVideoDetailFailed(int errorCode) {
        // A failure clears hasLoadedList even if items are still shown, which suppresses the Wi-Fi
        // toast and login tip.
        hasLoadedList = false;

        dismiss();
        // isLoadMore is true by default, so a failed first load lands here with loadMoreCount 0
        // and shows the error view. Later load-more failures only clear isRequesting.
        if (isLoadMore) {
            if (loadMoreCount == 0) {
                handleLoadFailure();
            }
        } else {
            // A refresh failing before any refresh succeeded shows the error view. Later ones
            // finish the header, as success when errorCode is -1, and re-enable refresh.
            if (refreshCount == 0) {
                videoBinding.refreshLayout.finishRefresh(false);
                handleLoadFailure();
                videoBinding.refreshLayout.setEnableRefresh(false);
            } else {
                videoBinding.refreshLayout.finishRefresh(errorCode == -1 ? true : false);
                setRefreshEnabled(true);
            }
        }
        isRequesting = false;

    }

    public final void dismiss() {
        if (loadViewHelper != null) {
            // Restores the content that the loading or error view covered; this has no effect
            // before loadViewHelper exists.
            loadViewHelper.restore();
        }
    }

    public final void initBackButton() {
        CommonTools.setClickListenerWithId(videoBinding.backButton, 2, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {

                // Logs the back click with the consumer id, then goes back only while the fragment
                // is attached to an activity.
                YJReportTrack.trackButtonClick("btn_\u8fd4\u56de", "\u8fd4\u56de", "",
                        "" + BoHelp.getInstance().getConsumerId());

                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }


    /**
     * Receives the local broadcasts registered in registerReceiver. The weak reference means the
     * registration does not keep the fragment strongly reachable.
     */
    public static class VideoDetailBroadcastReceiver extends BroadcastReceiver {

        public WeakReference<VideoDetailFragment> fragmentRef;

        public VideoDetailBroadcastReceiver(VideoDetailFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || fragmentRef.get() == null) {
                return;
            }

            // Ignores intents whose "video_detail_hash" extra differs from the hash code of the
            // fragment's context. A missing extra reads as -1.
            int hashCode = intent.getIntExtra("video_detail_hash", -1);
            if (hashCode != fragmentRef.get().context.hashCode()) {
                return;
            }
            String action = intent.getAction();
            VideoModel bo = (VideoModel) intent.getSerializableExtra("video_bo");
            if ("show_share_dialog".equals(action)) {
                fragmentRef.get().showShareDialog(bo);
            }  else if ("comment_dialog_up".equals(action)) {
                // A shown comment dialog pauses playback after 50 ms and blocks autoplay. A hidden
                // one allows autoplay again and resumes the current page.
                boolean showOrHide = intent.getBooleanExtra("show_or_hide", true);
                if (showOrHide) {
                    GoHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            GSYVideoManager.onPause();
                        }
                    }, 50);
                    fragmentRef.get().canAutoPlay = false;
                } else {
                    fragmentRef.get().canAutoPlay = true;
                    fragmentRef.get().resumeVideo();
                }
            }
        }
    }

    public final void showShareDialog(final VideoModel bo) {

        // Copies the video's item fields into a ShopItemBo. The shop id comes from the current
        // authentication, and the commission is formatted to 2 decimal places.
        ShopItemBo shareBo = new ShopItemBo();
        shareBo.setItemId(bo.getItemId());
        shareBo.setItemName(bo.getItemName());
        shareBo.setSubtitle(bo.getSubtitle());
        shareBo.setItemMainImg(bo.getItemImgSmall());
        List<String> bigImgUrl = new ArrayList<>();
        bigImgUrl.add(bo.getBigImgUrl());
        shareBo.setBigImgList(bigImgUrl);
        shareBo.setShopId(Authentication.getInstance().getShopId());
        shareBo.setPrice(bo.getItemPrice());
        shareBo.setShareProfit(CommonTools.formatWithScale(2, bo.getMinCommission()));
        shareBo.setItemCategory(bo.getItemCategory());
        shareBo.setActualPrice(bo.getActualPrice());
        shareBo.setLimitActivityId(bo.getLimitActivityId());
        shareBo.setShopPrice(bo.getItemVipPrice());
        shareBo.setStartTime(bo.getStartTime());
        shareBo.setTaxPrice(bo.getTaxPrice());
        shareBo.setItemChannel(bo.getItemChannel());

        WeChatPopuWindow popuWindow = new WeChatPopuWindow(activity);
        String itemImg = bo.getBigImgUrl();
        if (!StringUtils.isNullOrEmpty(shareBo.getItemImgSmall())) {
            shareBo.setItemMainImg(shareBo.getItemImgSmall());
        } else if (shareBo.getTextType() == 2 || shareBo.getTextType() == 4) {
            shareBo.setItemMainImg(shareBo.getVideoCoverImg());
        }
        // The big image URL is passed separately as the share image; the popup is anchored to the
        // fragment's root view.
        popuWindow.setShareData(shareBo, itemImg, 2, false, true);

        popuWindow.show(videoBinding.getRoot());
    }

    /**
     * Invoked after a non-empty first page has been shown.
     */
    public interface ClearNotifyListener {
        void onClearNotify();
    }

}
