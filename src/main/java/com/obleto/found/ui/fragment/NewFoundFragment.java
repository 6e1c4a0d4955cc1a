/*
 * Hosts the discovery screen: a header with search, user-center and publish buttons above a
 * ViewPager of the attention page, the recommended-video page and, when enabled, the live-square
 * page. Setup happens in two steps. onDataBound registers for EventBus events, creates the
 * FoundPresenter and requests config. The first onResume runs lazy2Load, which reads the
 * live-entrance cache, builds the parallel tabs, fragments and tabTitles lists, wires the adapter
 * and listeners, and selects the starting page. Presenter results arrive through the contract
 * callbacks, which write preferences or update tab badges and the message dot, and every resume
 * re-requests these data.
 */
package com.obleto.found.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GsonUtils;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.FileUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.obleto.found.R;
import com.obleto.found.adapter.NewFoundAttentionTabAdapter;
import com.obleto.found.databinding.NewFoundBinding;
import com.obleto.found.dialog.NewUserGuideDialog;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.found.ui.foundsearch.ACT_SearchTrunk;
import com.obleto.found.ui.matteredit.ACT_MatterEdit;
import com.obleto.found.ui.matteredit.dialog.EditMatterDailog;
import com.obleto.found.utils.FoundUtil;
import com.obleto.found.view.MessageBubbleTipsView;
import com.obleto.foundlib.utils.SpUtils;
import com.obleto.foundlib.adapter.BaseTabFragmentAdapter;
import com.obleto.foundlib.bo.EntranceInfoResponse;
import com.obleto.foundlib.bo.FoundTabBo;
import com.obleto.foundlib.bo.NewUserGuideResponse;
import com.obleto.foundlib.constants.Constants;
import com.obleto.foundlib.contract.FoundContract;
import com.obleto.foundlib.pref.MarketFoundPreference;
import com.obleto.foundlib.presenter.FoundPresenter;
import com.obleto.prirarix.album.PickOrTakeImageActivity;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.FoundConfigBo;
import com.obleto.prirarix.personalized.bo.MessageBubbleBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ActMarketLaunch;
import com.obleto.prirarix.personalized.comm.share.RouteActivityLaunch;
import com.obleto.prirarix.personalized.eventbusbo.EventBusBo;
import com.obleto.prirarix.personalized.utils.FoundCommonUtil;
import com.obleto.live.popwin.MarketPublishpw;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.tools.ReportNewUtils;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for four presenter contracts; most callbacks touch binding6, tabs or
 * bubbleTipsView, which exist only after onDataBound and the first lazy2Load.
 */
public class NewFoundFragment extends BaseYJFragment implements FoundContract.LatestFocusedView, FoundContract.FoundMessageDataView, FoundContract.FoundConfigDataView, FoundContract.RecommondUserListView {
    /**
     * Typed view of the base class's binding, set in onDataBound; every view access below goes
     * through it, so no view work may run before that.
     */
    public NewFoundBinding binding6;
    /**
     * Read from the "isVip" argument, 0 when the argument is absent.
     */
    public int vipLevel = 0;
    /**
     * Lets onResume run lazy2Load only on the first resume; later resumes only refresh data.
     */
    public boolean firstResume = true;
    /**
     * Tab list for the adapter, created in setupHeaderPadding and filled in buildTabs; entry i
     * pairs with fragments.get(i) and tabTitles.get(i).
     */
    public List<BaseTabFragmentAdapter.Tab<FoundTabBo>> tabs;
    public NewFoundAttentionTabAdapter tabAdapter;
    public MainAttentionFragment attentionFragment;
    public NewRecommendationFragment recommendFragment;
    public FoundPresenter presenter;
    /**
     * Parsed live-entrance data from loadEntranceInfo; stays null when the cache is empty or
     * cannot be parsed.
     */
    public EntranceInfoResponse.EntranceInfo entranceInfo;
    /**
     * Created on the first publish tap and reused afterwards; dismissed in onDestroy if still
     * showing.
     */
    public MarketPublishpw publishPopup;
    /**
     * Only ever set to true, in loadEntranceInfo, which runs before buildTabs decides whether to
     * add the live page.
     */
    public boolean showLiveTab;
    public LiveSquareFragment liveSquareFragment;
    /**
     * Set by onPublishAction before the picker opens: 0 for Material, 1 for Tips; onActivityResult
     * reads it for non-video picks under request 1000.
     */
    public int pickMode;
    public MessageBubbleTipsView bubbleTipsView;
    /**
     * Flag passed to the latest fetchMessageNum; showBubbleCount pops the count bubble only when
     * it is true.
     */
    public boolean visible;

    /**
     * True between onResume and onPause.
     */
    public boolean resumed;
    /** 初始化时选中的 tab index */
    public int currentTab;
    /** 为 true 时初始化保留 ViewPager 当前页 */
    public boolean restoreTab;
    /**
     * Pages in display order: attention, recommendation, then live square when shown.
     */
    public List<Fragment> fragments;
    /**
     * Titles appended in step with fragments; reportTabClick reads them by page position.
     */
    public List<String> tabTitles = new ArrayList<>();

    /**
     * A null bundle leaves vipLevel at its default 0.
     */
    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        if (bundle != null) {
            vipLevel = bundle.getInt("isVip", 0);
        }
    }

    @Override
    public boolean useDataBinding() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_new_found_layout;
    }

    @Override
    public void initView2() {
    }

    /**
     * Must run before lazy2Load: the presenter created here is what lazy2Load and the resume
     * refreshes call, and the EventBus registration here pairs with the unregister in onDestroy.
     */
    @Override
    public void onDataBound() {
        binding6 = (NewFoundBinding) binding;
        EventBus.getDefault().register(this);
        initPresenter();
        requestConfig();
    }

    /**
     * Order matters: loadEntranceInfo decides showLiveTab before buildTabs, setupHeaderPadding
     * creates the tabs list that buildTabs fills, setupTabAdapter needs both lists, and
     * bindListeners needs tabAdapter. Guests skip the video A/B test request.
     */
    public void lazy2Load() {
        if (presenter != null) {
            presenter.loadFoundAttachedTempUrls();
            boolean isGuest = Authentication.getInstance().isGuest();
            if (!isGuest) {
                presenter.loadVideoABTest();
            }
        }
        initVideoOptions();
        loadEntranceInfo();
        setupHeaderPadding();
        buildTabs();
        setupTabAdapter();
        bindListeners();
        bindAttentionCallback();
        //气泡提示
        bubbleTipsView = new MessageBubbleTipsView(context);
        binding6.bubbleContainer.addView(bubbleTipsView.getView());
        selectInitialTab();
    }

    /** 构建Tab：关注、推荐视频、直播广场 */
    public final void buildTabs() {
        fragments = new ArrayList<>();
        if (attentionFragment == null) {
            attentionFragment = MainAttentionFragment.newInstance();
            fragments.add(attentionFragment);
            tabTitles.add(Cxt.getStr(R.string.yj_found_attention));
        }
        if (recommendFragment == null) {
            recommendFragment = NewRecommendationFragment.newInstance(1);
            fragments.add(recommendFragment);
            tabTitles.add(Cxt.getStr(R.string.yj_found_video));
        }
        // The live page is added last, so when shown it sits at index 2, which selectInitialTab
        // and the search click rely on.
        if (showLiveTab && liveSquareFragment == null) {
            liveSquareFragment = LiveSquareFragment.newInstance(0);
            fragments.add(liveSquareFragment);
            tabTitles.add(Cxt.getStr(R.string.yj_found_normal_live));
        }

        for (int i = 0; i < fragments.size(); i++) {
            FoundTabBo bo = new FoundTabBo();
            bo.setTabTitle(tabTitles.get(i));
            // Same 0.375 underline ratio the adapter receives in setupTabAdapter.
            bo.setUnderLineRatio(0.375f);
            if(showLiveTab){
                // Only the live page's tab takes the entrance's online status as its live marker;
                // indexOf finds where it was added, e.g. 2.
                if(fragments.indexOf(liveSquareFragment) == i && entranceInfo != null){
                    bo.setIsLive(entranceInfo.getOnlineStatus());
                }
            }
            BaseTabFragmentAdapter.Tab tab = new BaseTabFragmentAdapter.Tab(bo, fragments.get(i));
            tabs.add(tab);
        }
    }

    /** 绑定页面监听与点击事件 */
    public final void bindListeners() {
        // This one listener drives theme, badge clearing and tab reports on every page change.
        binding6.viewPager.addOnPageChangeListener(pageChangeListener);
        tabAdapter.setOnTabClickListener(new NewFoundAttentionTabAdapter.TabClickListener() {
            @Override
            public void onTabClick(int tabIndex) {
                // Ignores indexes past the built tabs, e.g. index 2 when there is no live page.
                if (tabIndex < tabs.size()) {
                    binding6.viewPager.setCurrentItem(tabIndex);
                }
            }
        });

        CommonTools.setClickListener(binding6.ivSearch, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Index 2 exists only when the live page was built, so that page gets its own
                // search report; the other pages share one.
                if (binding6.viewPager.getCurrentItem() == 2) {
                    Map<String, String> params = new HashMap<>();
                    params.put("source_content_id", 0 + "");
                    YJReportTrack.trackOthersMap("80341", "27248", "点击内容搜索", params);
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("content_id", 1 + "");
                    YJReportTrack.trackOthersMap("80194", "27248", "点击内容搜索", params);
                }
                ACT_SearchTrunk.launch(context);
            }
        });

        CommonTools.setClickListener(binding6.ivUserCenter, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                Map<String, String> params = new HashMap<>();
                params.put("content_id", 1 + "");
                YJReportTrack.trackOthersMap("80194", "27247", "点击达人个人中心", params);
                ACT_UserCenter.start(context, BoHelp.getInstance().getConsumerId());
            }
        });

        // Sellers choose what to publish from the popup; other users go straight to the anchor
        // screen.
        CommonTools.setClickListenerWithId(binding6.publishBtn, 3, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                boolean isSeller = Authentication.getInstance().isSeller();
                if (isSeller) {
                    showPublishPopup();
                } else {
                    ACTLaunch.getInstance().openAnchorMain(activity);
                }
            }
        });
    }

    /** 绑定关注页刷新回调 */
    public final void bindAttentionCallback() {
        if (attentionFragment != null) {
            // A refresh on the attention page re-requests its red-dot state with the same cached
            // ids and recommendation id that onResume sends.
            attentionFragment.setRefreshCallback((isRefresh) -> {
                if (isRefresh) {
                    String ids = YJPersonalizedPreference.getInstance().get("community_cacheids", "");
                    int recId = MarketFoundPreference.getInstance3().getInt("found_attention_new_recid");
                    refreshCommunity(ids, recId + "");
                }
            });
        }
    }

    public final void initPresenter() {
        // The presenter is stored in the base class under key 507, read back typed, and told to
        // report to this fragment under the same key.
        putPresenter(507, new FoundPresenter(context, 507));
        presenter = getPresenter13(507, FoundPresenter.class);
        presenter.putView(507, this);
    }

    /** 处理 headerMain 高度与状态栏 padding */
    public final void setupHeaderPadding() {
        // tabs must exist before buildTabs, which appends to it.
        tabs = new ArrayList<>();
        // Posted so the header has been measured: e.g. a 48px header with a 24px status bar
        // becomes 72px tall with 24px top padding, keeping its content below the status bar. Each
        // run adds the status bar again, so it runs once via lazy2Load.
        binding6.headerMain.post(() -> {
            int statusBarHeight = CommonTools.getStatusBarHeight(context);
            ViewGroup.LayoutParams params = binding6.headerMain.getLayoutParams();
            params.height = binding6.headerMain.getHeight() + statusBarHeight;
            binding6.headerMain.setLayoutParams(params);
            binding6.headerMain.setPadding(0, statusBarHeight, 0, 0);
        });
    }

    /** 设置 TabAdapter 与 Tab 宽度 */
    public final void setupTabAdapter() {
        tabAdapter = new NewFoundAttentionTabAdapter(context, getChildFragmentManager(), tabs);
        tabAdapter.setTabSpace(28);
        tabAdapter.setUnderLineRatio(0.375f);
        // Wider tab strip when a third tab is shown: 240dp versus 178dp.
        if(showLiveTab){
            tabAdapter.setTabWidth(CommonTools.dpToPxWithContext(context, 240));
        }else{
            tabAdapter.setTabWidth(CommonTools.dpToPxWithContext(context, 178));
        }
        // The limit exceeds the page count, so every page stays alive and keeps its state when the
        // user switches away.
        binding6.viewPager.setOffscreenPageLimit(fragments.size() + 1);
        binding6.viewPager.setAdapter(tabAdapter);
        binding6.viewPager.setNoScroll(true);
        // The indicator is bound after the adapter is set on the pager.
        binding6.tabIndicator.setViewPager(binding6.viewPager);
    }

    /**
     * Both request codes accept either a list of picked paths or a single videoUrl; a non-OK
     * result, null data or neither value does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> paths = data.getStringArrayListExtra("data");
                String videoUrl = data.getStringExtra("videoUrl");
                if (paths != null && !CollectionUtils.isEmpty(paths)) {
                    // A first path containing ".mp4" is treated as video (type 1), anything else
                    // as images (type 0).
                    if (paths.get(0).contains(".mp4")) {
                        ActMarketLaunch.getInstance().openVideoEditWithLabel(0, "", paths, 1, "main");
                    } else {
                        ActMarketLaunch.getInstance().openVideoEditWithLabel(0, "", paths, 0, "main");
                    }
                } else if (!StringUtils.isNullOrEmpty(videoUrl)) {
                    ArrayList<String> paths1 = new ArrayList<>();
                    paths1.add(videoUrl);
                    // A lone videoUrl is wrapped in a one-element list and opened as video.
                    ActMarketLaunch.getInstance().openVideoEditWithLabel(0, "", paths1, 1, "main");
                }
            }
        }

        // Request 1000 is the picker started from onPublishAction; it checks the file name taken
        // from the first path's Uri rather than the raw path.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> paths = data.getStringArrayListExtra("data");
                String videoUrl = data.getStringExtra("videoUrl");
                if (paths != null && !CollectionUtils.isEmpty(paths)) {

                    Uri thumbUri = Uri.parse(paths.get(0));
                    String name = FileUtils.getFileName(thumbUri);

                    if (name.contains(".mp4")) {
                        ActMarketLaunch.getInstance().openVideoEditWithLabelNew(0, "", paths, 1, "my_material", 0);
                    } else {
                        // pickMode chooses the editor: 0 (Material) opens the copywriting editor,
                        // 1 (Tips) the matter editor with the picked paths.
                        if (pickMode == 0) {
                            RouteActivityLaunch.getInstance().openCopywritingEdit(0, "", paths, 0, "my_material");
                        } else {
                            ACT_MatterEdit.launchWithLastData(context, false, paths);
                        }
                    }
                } else if (!StringUtils.isNullOrEmpty(videoUrl)) {
                    ArrayList<String> paths1 = new ArrayList<>();
                    paths1.add(videoUrl);
                    ActMarketLaunch.getInstance().openVideoEditWithLabel(0, "", paths1, 1, "my_material");
                }
            }
        }
    }

    /**
     * Stores the choice of the two known config types; null entries, empty types and other types
     * are skipped. smallBellCacheTime is later read by onResume to set the message-count fetch
     * value.
     */
    @Override
    public void onConfigLoaded(FoundConfigBo bo) {
        if (bo != null) {
            List<FoundConfigBo.DataBean> data = bo.getData();
            if (!CollectionUtils.isEmpty(data)) {
                for (FoundConfigBo.DataBean bean : data) {
                    if (bean != null && !TextUtils.isEmpty(bean.getType())) {
                        if ("textPicShare".equals(bean.getType())) {
                            MarketFoundPreference.getInstance3().saveInt(com.obleto.prirarix.personalized.comm.Constants.textPicShareCacheKey, bean.getChoice());
                        }
                        if ("smallBellCacheTime".equals(bean.getType())) {
                            MarketFoundPreference.getInstance3().saveInt(com.obleto.prirarix.personalized.comm.Constants.smallBellCacheTimeKey, bean.getChoice());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFocusedLoaded(JSONObject object) {
        try {
            // Missing data or isRed throws JSONException, which is only logged, leaving the badge
            // unchanged.
            int isRed = object.getJSONObject("data").getInt("isRed");
            // Finds the attention tab through its fragment's index, so the badge lands on that tab
            // whatever the order.
            tabs.get(fragments.indexOf(attentionFragment)).getData().setIsRed(isRed);
            tabAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageLoaded(MessageBubbleBo bo) {
        if (bo != null && bo.getData() != null) {
            // Errors while reading the count or showing the bubble are logged and ignored.
            try {
                int unReadNum = bo.getData().getBubbleNumber();
                showBubbleCount(unReadNum);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The animation pauses with the fragment and resumes in onResume.
        resumed = false;
        binding6.animView.pause();
    }

    /**
     * Heavy setup runs once, on the first resume; every resume then refreshes the message count,
     * user guide, attention badge and live unread count and records a page view.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            lazy2Load();
        }
        resumed = true;
        binding6.animView.resume();
        // A positive cached value is multiplied by 60 before sending, e.g. 5 becomes 300; 0 or
        // unset falls back to 180.
        int cacheTime = MarketFoundPreference.getInstance3().getInt(com.obleto.prirarix.personalized.comm.Constants.smallBellCacheTimeKey, 0);
        if (cacheTime > 0) {
            fetchMessageNum(cacheTime * 60, false);
        } else {
            fetchMessageNum(180, false);
        }
        loadMessageData();
        String ids = YJPersonalizedPreference.getInstance().get("community_cacheids", "");
        int recId = MarketFoundPreference.getInstance3().getInt("found_attention_new_recid");
        refreshCommunity(ids, recId + "");
        refreshLiveSquare();
        reportPageView();
    }

    /**
     * Dismisses an open publish popup and ends the EventBus registration made in onDataBound.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (publishPopup != null && publishPopup.isShowing()) {
            publishPopup.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Does nothing until the presenter exists; the result comes back in onFocusedLoaded.
     */
    public void refreshCommunity(String ids, String recId) {
        if (presenter != null) {
            presenter.loadLatestFocused(ids, recId);
        }
    }

    public void fetchMessageNum(int bottomBellFetchTime, boolean visible) {
        // Records the flag for the later onMessageLoaded, then sends the last-seen id of each
        // message kind for the current consumer.
        this.visible = visible;
        if (presenter != null) {
            int consumerId = BoHelp.getInstance().getConsumerId();
            // Keys end with the consumer id, e.g. consumer 42 reads "found_message_new_likeid42",
            // so each account keeps its own markers; missing keys read with an explicit default of
            // 0.
            int downloadId = MarketFoundPreference.getInstance3().getInt("found_message_new_downloadid" + consumerId);
            int likeId = MarketFoundPreference.getInstance3().getInt("found_message_new_likeid" + consumerId);
            int followId = MarketFoundPreference.getInstance3().getInt("found_message_new_followid" + consumerId, 0);
            int useId = MarketFoundPreference.getInstance3().getInt("found_message_new_useid" + consumerId, 0);
            int commentId = MarketFoundPreference.getInstance3().getInt("found_message_new_commentId" + consumerId, 0);
            int activityMessageId = MarketFoundPreference.getInstance3().getInt("found_message_new_activityMessageId" + consumerId, 0);
            int systemNoticeId = MarketFoundPreference.getInstance3().getInt("found_message_new_systemNoticeId" + consumerId, 0);
            int editSuggestId = MarketFoundPreference.getInstance3().getInt("found_message_new_editSuggestId" + consumerId, 0);
            presenter.loadMessageBubble(bottomBellFetchTime, downloadId, likeId, followId, useId, commentId, activityMessageId, systemNoticeId, editSuggestId);
        }
    }

    /**
     * Delivered on the main thread; only events asking for a message-count refresh trigger a
     * fetch, sent with 0 and with the bubble hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventRefresh(EventBusBo bo) {
        if (bo.isRefreshFoundMessageNum()) {
            fetchMessageNum(0, false);
        }
    }

    public void selectTabById(int tabId) {
        //默认关注第0页，有推荐10001第1页，有直播广场1006第2页
        int tabIndex = 0;
        // With no pages built nothing is looked up and page 0 is used; otherwise restoreTab is set
        // so a later selectInitialTab keeps the page chosen here instead of the configured start
        // tab.
        if (!CollectionUtils.isEmpty(fragments)) {
            // 标记保留当前页，供初始化选中时使用
            restoreTab = true;
            if (tabId == 1005) {
                tabIndex = fragments.indexOf(attentionFragment);
            } else if (tabId == 1006) {
                tabIndex = fragments.indexOf(liveSquareFragment);
            } else if (tabId == 10001) {
                tabIndex = fragments.indexOf(recommendFragment);
            }
        }
        // indexOf gives -1 when the requested page does not exist, e.g. 1006 without a live page,
        // which falls back to page 0; unknown ids also stay at 0.
        tabIndex = (tabIndex == -1) ? 0 : tabIndex;
        binding6.viewPager.setCurrentItem(tabIndex);
    }

    /**
     * 更新消息气泡气泡控件
     */
    public void showBubbleCount(final int unReadNum) {
        // Positive counts show the dot; the text bubble appears only when visible is true, capped
        // at "99+", e.g. 120 shows "99+" and 7 shows "7".
        if (unReadNum > 0) {
            UIUtil.setViewVisibility(binding6.ivMessageDot, UIUtil.ViewState.VISIBLE);
            if (visible) {
                String bubbleText = "" + (unReadNum > 99 ? "99+" : unReadNum);
                // Offsets are 14dp and the header height minus 5dp, both converted to pixels.
                bubbleTipsView.show(binding.getRoot(), bubbleText, CommonTools.dpToPxWithContext(context, 14), binding6.headerMain.getHeight() - CommonTools.dpToPxWithContext(context, 5));
            }
        } else {
            // Zero or negative counts hide both the dot and the bubble.
            UIUtil.setViewVisibility(binding6.ivMessageDot, UIUtil.ViewState.GONE);
            UIUtil.setViewVisibility(bubbleTipsView.getView(), UIUtil.ViewState.GONE);
        }
    }

    public void loadMessageData() {
        if (presenter != null) {
            presenter.loadNewUserGuide();
        }
    }

    @Override
    public void onUserGuideLoaded(NewUserGuideResponse response) {
        // The guide shows only when the server returns entries and the stored flag is not 1; the
        // flag is saved after showing, so while it stays stored the dialog appears at most once.
        int shown = MarketFoundPreference.getInstance3().getInt(Constants.newUserGuideDialogKey, 0);
        if (response != null && !CollectionUtils.isEmpty(response.getData()) && shown != 1) {
            NewUserGuideDialog guideDialog = new NewUserGuideDialog(context);
            guideDialog.updateGuides(response.getData());
            guideDialog.show();
            MarketFoundPreference.getInstance3().saveInt(Constants.newUserGuideDialogKey, 1);
        }
    }

    @Override
    public void onUserGuideError(int code, String msg) {

    }

    @Override
    public void onConfigError() {

    }

    public final void requestConfig() {
        if (presenter != null) {
            presenter.loadFoundConfig();
        }
    }

    public final void initVideoOptions() {
        VideoOptionModel videoOptionModel = new VideoOptionModel(1, "rtsp_transport", "tcp"); //  设置rtsp使用tcp打开
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(videoOptionModel);
        // Called from lazy2Load, before the pages are built, to put this single option into the
        // player manager's shared option list.
        GSYVideoManager.instance().setOptionModelList(list);
    }

    /**
     * Source retention: the annotation is dropped at compile time and declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TabName {
    }

    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Theme and badge clearing depend on the selected page's fragment type, not its index.
        @Override
        public void onPageSelected(int position) {
            // Guards selections that happen before buildTabs has filled tabs.
            if (EmptyUtils.isEmpty(tabs)) {
                return;
            }
            int tabPosition = position;
            Fragment fragment = tabs.get(tabPosition).getFragment();
            if (fragment instanceof MainAttentionFragment) {
                applyThemeWithBottom();
                // Opening the attention page clears its red dot.
                tabs.get(tabPosition).getData().setIsRed(0);
                tabAdapter.notifyDataSetChanged();
            } else if (fragment instanceof NewRecommendationFragment) {
                applyThemeTopOnly();
            } else if (fragment instanceof LiveSquareFragment) {
                applyThemeBasic();
                // Opening the live page clears its live marker.
                tabs.get(fragments.indexOf(liveSquareFragment)).getData().setIsLive(0);
                tabAdapter.notifyDataSetChanged();
            }
            // Every selection is reported with "A" as the content id.
            reportTabClick(tabPosition, "A");
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Only this variant also pins the pager's bottom to the root; the other two set just the top
     * constraint.
     */
    public final void applyThemeWithBottom() {
        binding6.headerMain.setBackgroundColor(FoundUtil.getWhiteColor());
        binding6.tabIndicator.setIndicatorColor(FoundUtil.getRedBgColor());
        binding6.tabIndicator.setSelectTextColor(FoundUtil.getDarkTextColor());
        binding6.tabIndicator.setDefaultTextColor(FoundUtil.getLightTextColor());

        applyTabIcons();

        ConstraintLayout.LayoutParams viewPagerParams = (ConstraintLayout.LayoutParams) binding6.viewPager.getLayoutParams();
        viewPagerParams.topToBottom = binding6.headerMain.getId();
        viewPagerParams.bottomToBottom = binding6.getRoot().getId();
        binding6.viewPager.setLayoutParams(viewPagerParams);

        binding6.dividerView.setVisibility(View.VISIBLE);
    }

    public final void applyThemeBasic() {
        binding6.headerMain.setBackgroundColor(FoundUtil.getWhiteColor());
        binding6.tabIndicator.setIndicatorColor(FoundUtil.getRedBgColor());
        binding6.tabIndicator.setSelectTextColor(FoundUtil.getDarkTextColor());
        binding6.tabIndicator.setDefaultTextColor(FoundUtil.getLightTextColor());

        applyTabIcons();

        ConstraintLayout.LayoutParams viewPagerParams = (ConstraintLayout.LayoutParams) binding6.viewPager.getLayoutParams();
        viewPagerParams.topToBottom = binding6.headerMain.getId();
        binding6.viewPager.setLayoutParams(viewPagerParams);

        binding6.dividerView.setVisibility(View.VISIBLE);
    }

    public final void applyThemeTopOnly() {
        binding6.headerMain.setBackgroundColor(FoundUtil.getWhiteColor());
        binding6.tabIndicator.setIndicatorColor(FoundUtil.getRedBgColor());
        binding6.tabIndicator.setSelectTextColor(FoundUtil.getDarkTextColor());
        binding6.tabIndicator.setDefaultTextColor(FoundUtil.getLightTextColor());

        applyTabIcons();

        ConstraintLayout.LayoutParams viewPagerParams = (ConstraintLayout.LayoutParams) binding6.viewPager.getLayoutParams();
        viewPagerParams.topToBottom = binding6.headerMain.getId();
        binding6.viewPager.setLayoutParams(viewPagerParams);

        binding6.dividerView.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the user-center and search icons; shared by all three themes.
     */
    public final void applyTabIcons() {
        binding6.ivUserCenter.setImageResource(R.drawable.yj_found_user_center);
        binding6.ivSearch.setImageResource(R.drawable.yj_found_search_icon);
    }

    /**
     * The popup is built once; later taps reuse it, and its callback hands the chosen item's
     * string to onPublishAction.
     */
    public final void showPublishPopup() {
        if (publishPopup == null) {
            publishPopup = new MarketPublishpw(activity, true, 1, false);
            publishPopup.applyThemeColors();
            publishPopup.setSelectCallback(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    String type = o.toString();
                    onPublishAction(type);
                }
            });
        }
        publishPopup.show(binding6.publishBtn);
    }

    public final void onPublishAction(String type) {
        // Unknown types do nothing. Both picker paths use request code 1000 and set pickMode
        // first, so onActivityResult opens the matching editor.
        if ("Tips_video".equals(type)) {
            startPublish(1);
        } else if ("Tips".equals(type)) {
            pickMode = 1;
            // For Tips the picker opens only when the EditMatterDailog callback runs.
            new EditMatterDailog(context).setCallback(new Action() {
                @Override
                public void run() throws Exception {
                    PickOrTakeImageActivity.startForResult(activity, 0, true, 1, 1000);
                }
            }).checkAndShow();
        } else if ("Video".equals(type)) {
            startPublish(0);
        } else if ("Material".equals(type)) {
            pickMode = 0;
            PickOrTakeImageActivity.startForResult(activity, 0, false, 1, 1000);
        } else if ("LIVE".equals(type)) {
            ACTLaunch.getInstance().openAnchorMain(activity);
        }
    }

    public void refreshLiveSquare() {
        if (liveSquareFragment != null) {
            liveSquareFragment.refreshUnreadCount();
        }
    }

    /**
     * 发布视频
     */
    public final void startPublish(final int videoType) {
        // videoType 1 uses the tips-video draft key, 0 the plain video draft key.
        YJReportTrack.trackButtonClick("btn_发布", "发布", "", BoHelp.getInstance().getConsumerId() + "");

        String url = videoType == 1 ? MarketFoundPreference.getInstance3().get("edit_tips_video_url", "")
                : MarketFoundPreference.getInstance3().get("edit_video_url", "");
        // A saved draft url triggers a prompt: confirm reopens the editor from the draft, cancel
        // clears that draft and starts a fresh recording; with no draft recording starts directly.
        if (!EmptyUtils.isEmpty(url)) {
            YJDialog dialog = new YJDialog(activity, "上次有未发布的内容,是否加载？", "确定", "取消");
            dialog.setStyle(YJDialog.Style.Style2).setClickListener(new YJDialog.OnDialagClickListener() {
                @Override
                public void onCancelClick() {
                    if (videoType == 1) {
                        SpUtils.clearEditTipsVideo();
                    } else {
                        SpUtils.clearEditVideo();
                    }
                    ACTLaunch.getInstance().openVideoRecord(activity, videoType);
                }

                @Override
                public void onConfirmClick() {
                    ActMarketLaunch.getInstance().openVideoEditByEvent(1, videoType);
                }
            }).setStyle(YJDialog.Style.Style2).show();
        } else {
            ACTLaunch.getInstance().openVideoRecord(activity, videoType);
        }
    }

    /** 上报 tab 选中 */
    public final void reportTabClick(int tabPosition, String abType) {
        Map<String, String> params = new HashMap<>();
        // tabTitles is index-aligned with the pages, so the position picks the title.
        params.put("tab_name", tabTitles.get(tabPosition));
        params.put("content_id", abType);
        params.put("ABtestId", FoundUtil.getFoundInitTabCode());
        YJReportTrack.trackOthersMap("80529", "24928", "", params);
    }

    public final void reportPageView() {
        ReportNewUtils.trackLegacy("page-10002");
    }

    /** 读取直播入口配置，决定是否显示直播Tab */
    public void loadEntranceInfo() {
        // Malformed JSON is caught and logged, leaving entranceInfo as it was.
        String entranceInfo = MarketFoundPreference.getInstance3().getEntranceInfo();
        EntranceInfoResponse response = null;
        if (!StringUtils.isNullOrEmpty(entranceInfo)) {
            try {
                response = GsonUtils.fromJson(entranceInfo, EntranceInfoResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (response != null && response.getData() != null) {
                this.entranceInfo = response.getData();
            }
        }
        // Either the cached entrance asks for the tab (showTab 1) or live is not hidden globally;
        // nothing here sets showLiveTab back to false.
        if (this.entranceInfo != null && this.entranceInfo.getShowTab() == 1) {
            this.showLiveTab = true;
        }
        if (!FoundCommonUtil.isLiveHidden()) {
            this.showLiveTab = true;
        }
    }

    /** 选中初始tab：restoreTab为true时保留ViewPager当前页 */
    public final void selectInitialTab() {
        // Precedence: a pending restoreTab keeps the current page; then liveTab maps to 2 only
        // when the live page exists, friendsTab to 0 only when logged in, newTab to 1; otherwise
        // logged-in users get 0 and guests 1.
        String tabLocation = YJPersonalizedPreference.getInstance().getFoundInitTabLocation();
        if (restoreTab) {
            // 保留当前页
            restoreTab = false;
            currentTab = binding6.viewPager.getCurrentItem();
        } else if ("liveTab".equals(tabLocation) && showLiveTab) {
            currentTab = 2;
        } else if ("friendsTab".equals(tabLocation) && BoHelp.getInstance().isLogin()) {
            currentTab = 0;
        } else if ("newTab".equals(tabLocation)) {
            currentTab = 1;
        } else {
            currentTab = BoHelp.getInstance().isLogin() ? 0 : 1;
        }
        // ViewPager does not fire onPageSelected when the item does not change, e.g. selecting 0
        // on a pager already at 0, so the listener is called directly to apply the theme and
        // report the first page.
        int previousItem = binding6.viewPager.getCurrentItem();
        binding6.viewPager.setCurrentItem(currentTab);
        if (previousItem == currentTab) {
            pageChangeListener.onPageSelected(currentTab);
        }
    }
}
