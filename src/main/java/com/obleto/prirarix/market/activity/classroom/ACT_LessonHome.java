/*
 * Builds a lesson home screen with an ad banner, a headline marquee, a horizontally snapping story
 * strip, channel tabs over a pager, a floating audio control and a bottom live-class popup.
 * initPresenter registers a LessonHomePresenter and calls loadPageData, which fires four requests;
 * the presenter answers through the show* callbacks, which refill the shared lists in place and
 * rebuild the matching views. Pull-to-refresh repeats three of those loads and records the
 * selected channel so setupChannelTabs can select it again. Scroll offsets fade the toolbar title
 * in and out and drive popupProgress, which controls whether the live popup is shown and how
 * opaque it is. The popup appears only while AudioService.playState equals "audio_state_stop".
 */
package com.obleto.prirarix.market.activity.classroom;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.CornerView;
import com.prirarix.yunjicore.view.ScrollingTabsView;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.MultiItemTypeAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.R2;
import com.obleto.prirarix.market.activity.classroom.adapter.TabFragmentAdapter;
import com.obleto.prirarix.market.activity.classroom.adapter.TabTitleAdapter;
import com.obleto.prirarix.market.activity.classroom.contract.LessonHomeContract;
import com.obleto.prirarix.market.activity.classroom.model.LessonModel;
import com.obleto.prirarix.market.activity.classroom.presenter.LessonHomePresenter;
import com.obleto.prirarix.market.activity.classroom.view.LessonAdView;
import com.obleto.prirarix.market.activity.classroom.view.ScrollViewPager;
import com.obleto.prirarix.market.entitys.ChannelListRsp;
import com.obleto.prirarix.market.entitys.ClassBannerBO;
import com.obleto.prirarix.market.entitys.ClassManageBo;
import com.obleto.prirarix.market.entitys.HeadlineAndStoryRsp;
import com.obleto.prirarix.market.entitys.HeadlineBo;
import com.obleto.prirarix.market.entitys.LessonBannerRsp;
import com.obleto.prirarix.market.entitys.LiveClassesBo;
import com.obleto.prirarix.market.entitys.StoryBo;
import com.obleto.prirarix.market.utils.TabBindingUtils;
import com.obleto.prirarix.market.view.SlideScrollView;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.eventbusbo.EventBusLessonBo;
import com.obleto.prirarix.personalized.popwin.LiveClassPopupWindow;
import com.obleto.prirarix.personalized.view.YJRefreshHeader;
import com.obleto.prirarix.personalized.view.audio.AudioFloatsManager;
import com.obleto.prirarix.personalized.view.audio.AudioFloatsView;
import com.obleto.prirarix.personalized.view.audio.AudioService;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 课程中心首页
 */
@Route(path = "/market/lessonhome")
public class ACT_LessonHome extends YJSwipeBackActivity implements LessonAdView.OnBannerClickListener, LessonHomeContract.BannerView {

    /**
     * Divider under the toolbar; the scroll listener keeps it GONE until the page has scrolled
     * 82dp.
     */
    @BindView(R2.id.toolber_line)
    View toolberLine;

    @BindView(R2.id.lesson_home_back)
    ImageView lessonHomeBack;

    @BindView(R2.id.lesson_home_title)
    TextView lessonHomeTitle;

    @BindView(R2.id.lesson_home_collection)
    TextView lessonHomeCollection;

    @BindView(R2.id.lesson_good_morning_btn)
    ImageView btnGoodMorning;

    @BindView(R2.id.lesson_home_ad_layout)
    LinearLayout adLayoutView;

    @BindView(R2.id.lesson_home_toolbar)
    Toolbar lessonHomeToolbar;

    @BindView(R2.id.scroll_view)
    SlideScrollView scrollView;

    @BindView(R2.id.lesson_home)
    RelativeLayout lessonHome;

    @BindView(R2.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R2.id.magicIndicator)
    ScrollingTabsView channelTabLayout;
    @BindView(R2.id.channelViewPager)
    ScrollViewPager channelViewPager;
    @BindView(R2.id.audioFloatsView)
    AudioFloatsView rlAudioFloats;

    @BindView(R2.id.headline_layout)
    CornerView headlineLayout;
    @BindView(R2.id.vf_marquee)
    ViewFlipper vfMarquee;

    @BindView(R2.id.story_layout)
    LinearLayout storyLayout;
    @BindView(R2.id.story_recycler)
    RecyclerView storyRecycler;

    @BindView(R2.id.lesson_story_more_btn)
    TextView btnStoryMore;

    /**
     * Sent to presenter.loadBanners both on the first load and on every pull-to-refresh.
     */
    private int requestType = 3;

    /**
     * The same key registers the presenter, fetches it back and binds this activity as its view,
     * so all three calls must use this value.
     */
    private int presenterKey = 5050;
    private LessonHomePresenter presenter;

    /**
     * Refilled with clear() and addAll() rather than replaced, so the marquee builder always reads
     * the latest headlines.
     */
    private List<HeadlineBo> headlineList = new ArrayList<>();
    /**
     * The story adapter is created over this exact list instance, so it must be mutated in place
     * for notifyDataSetChanged to show new stories.
     */
    private List<StoryBo> storyList = new ArrayList<>();
    /**
     * Index i here matches pager page i and tab i, because both adapters are built over this list
     * in setupChannelTabs.
     */
    private List<ClassManageBo> channelList = new ArrayList<>();

    /**
     * The channel that was selected when a refresh started; after the tabs are rebuilt,
     * setupChannelTabs selects the page with the same channel id again.
     */
    private ClassManageBo currentClass;

    /**
     * Latest headline and story response; the marquee items and the "more" button read their
     * target channel from it at click time.
     */
    private HeadlineAndStoryRsp headlineStoryRsp;
    private CommonAdapter storyAdapter;
    private LoadViewHelper loadViewHelper;
    private LessonBannerRsp bannerRsp;
    private LessonAdView adView;
    private AudioFloatsManager audioFloatsManager;
    /**
     * True from ACTION_DOWN or ACTION_MOVE until ACTION_UP or ACTION_CANCEL. Scroll deltas reach
     * the audio floats only while it is set, so scrolling that continues after the finger lifts is
     * not forwarded.
     */
    private boolean touching = false;

    /**
     * Kept between 0 and 100 by onScrollChanged; it goes up when the page scrolls back toward the
     * top and down when it scrolls further in, and progress/100 becomes the popup alpha.
     */
    private int popupProgress = 0;

    private TextView popupTitle;
    private TextView popupSubtitle;

    private ImageView popupImage;
    private LinearLayout popupCloseView;
    private LinearLayout popupContainer;
    /**
     * Previous clamped scroll offset, used to turn each absolute offset into a delta.
     */
    private int lastScrollY = 0;
    /**
     * Starts true; onScrollChanged clears it the first time the offset grows, and only after that
     * is the popup's alpha updated.
     */
    private boolean scrollingDown = true;
    private LiveClassPopupWindow liveClassPopup;
    /**
     * Set when showLiveClasses receives a floating class with a thumbnail; cleared by the popup's
     * close button or by a non-floating response. Scroll-driven showing and dismissing of the
     * popup happen only while it is true.
     */
    private boolean popupWanted = false;

    @Override
    public void onDestroy() {
        // Releases the audio float manager and dismisses the popup so neither stays attached after
        // the activity is gone.
        super.onDestroy();
        if (audioFloatsManager != null){
            audioFloatsManager.destroy();
        }
        if (liveClassPopup != null){
            liveClassPopup.dismiss();
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_lesson_home;
    }

    @Override
    public String getPageId() {
        return "page-10049";
    }

    /**
     * Order matters: the loading view and the story adapter must exist before initPresenter starts
     * requests, because the callbacks restore that view and notify that adapter.
     */
    @Override
    public void initView() {
        loadViewHelper = new LoadViewHelper(smartRefreshLayout);
        loadViewHelper.showLoadingByResId(R.string.new_loading);

        setupRefresh();

        setupAdLayout();

        setupStoryRecycler();
        initPresenter();

        audioFloatsManager = new AudioFloatsManager(activity, rlAudioFloats);

        // Only tracks finger state; returning false leaves the touch for the scroll view to handle
        // normally.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touching = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touching = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        touching = false;
                        // When the finger lifts, the audio floats return to their resting state.
                        audioFloatsManager.resetFloatsState();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        touching = false;
                        audioFloatsManager.resetFloatsState();
                        break;
                }
                return false;
            }
        });
        //scrollView滚动
        scrollView.setOnScrollListener(new SlideScrollView.OnScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // t - oldt is positive while the content moves up, for example 420 - 400 = 20.
                if (touching){
                    audioFloatsManager.onScrollChanged(t - oldt);
                }

                // Overscroll can report negative offsets; clamping to 0 keeps the alpha below from
                // going negative.
                if (t < 0){
                    t = 0;
                }

                // Below 82dp the title colour's alpha rises linearly: at density 3.0 the limit is
                // 246px, so t = 123 gives 255 * 0.5 = 127.5, which becomes 127 (half opaque). The
                // divider stays GONE whatever colour it is given.
                if (t < PhoneUtils.dpToPx(context, 82.0F)){
                    float alpha = 255*((float)t / (float)PhoneUtils.dpToPx(context, 82.0F));
                    YjLog.appInfoLog(TAG, "onScroll, alpha:"+alpha);
                    lessonHomeTitle.setTextColor(Color.argb((int)alpha, 0x25, 0x25, 0x25));
                    toolberLine.setBackgroundColor(Color.argb((int)alpha, 0xdd, 0xdd, 0xdd));
                    toolberLine.setVisibility(View.GONE);
                }else {
                    // At or past the limit, the title and divider use their full resource colours
                    // and the divider is shown.
                    lessonHomeTitle.setTextColor(ContextCompat.getColor(activity ,R.color.text_212121));
                    toolberLine.setBackgroundColor(getResources().getColor(R.color.bg_dddddd));
                    toolberLine.setVisibility(View.VISIBLE);
                }

                // Passes the clamped offset on so the live popup can react to the same scroll.
                onScrollChanged(t);
            }
        });
    }

    @Override
    public void onBannerClick(int position) {
        if (bannerRsp != null && bannerRsp.getClassBannerList() != null && bannerRsp.getClassBannerList().size() > position) {
            ClassBannerBO bo = (ClassBannerBO) bannerRsp.getClassBannerList().get(position);
            YJReportTrack.trackClickScrollByKey("", "" + (position + 1), YJPID.PREFIX_AD.getKey() + bo.getClassBannerId(), "");
            adView.handleBannerClick(activity, bo, position);
        } else {
            YjLog.appInfoLog(TAG, "广告图点击事件下标越界");
        }
    }

    @Override
    public void showBanners(LessonBannerRsp rsp) {
        loadViewHelper.restore();
        bannerRsp = rsp;
        if (rsp != null && adLayoutView != null){
            if (adView == null){
                adView = new LessonAdView();
            }
            adView.bindBanner(adLayoutView, this, bannerRsp, this);
        } else {
            YjLog.appInfoLog(TAG, "请求广告图结果异常");
        }
    }

    @Override
    public void showBannerState(int errorCode) {
        YjLog.appInfoLog(TAG, "loadFaild, 获取数据失败,type="+errorCode);
        if (!CommonTools.isNetworkConnected(this)) {
            if (null != loadViewHelper) {
                loadViewHelper.showErrorSimple(null, 0, 10, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        loadPageData();
                    }
                });
            }
        } else {
            loadViewHelper.restore();
        }
    }

    @Override
    public void showBannerChannels(ChannelListRsp rsp) {
        if (rsp == null || rsp.getData() == null || channelTabLayout == null){
            YjLog.appInfoLog(TAG, "请求课程频道结果异常");
            return;
        }
        channelList.clear();
        channelList.addAll(rsp.getData());
        setupChannelTabs();
    }

    @Override
    public void showHeadlineAndStory(HeadlineAndStoryRsp rsp) {
        if (rsp == null || headlineLayout == null){
            YjLog.appInfoLog(TAG, "请求头条&故事结果异常");
            return;
        }
        headlineStoryRsp = rsp;

        HeadlineAndStoryRsp.Channel0Bean channel0Bean = rsp.getData().getChannel0();
        if (channel0Bean == null || channel0Bean.getClassManageList().size() <= 0){
            headlineLayout.setVisibility(View.GONE);
        }else {
            headlineLayout.setVisibility(View.VISIBLE);
            headlineList.clear();
            headlineList.addAll(channel0Bean.getClassManageList());
            setupHeadlineMarquee();
        }

        HeadlineAndStoryRsp.Channel1Bean channel1Bean = rsp.getData().getChannel1();
        if (channel1Bean == null || channel1Bean.getClassManageList().size() <= 0){
            storyLayout.setVisibility(View.GONE);
        }else {
            storyLayout.setVisibility(View.VISIBLE);
            storyList.clear();
            storyList.addAll(channel1Bean.getClassManageList());
            storyAdapter.notifyDataSetChanged();

            // The "more" button appears only when there are more than four stories: 5 stories show
            // it, 4 hide it.
            btnStoryMore.setVisibility(storyList.size() <= 4 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Returns the name of the channel under the pager's current page. Any exception, such as
     * get(0) on an empty channel list, is caught and yields "".
     */
    public String currentChannelName(){
        try {
            return channelList.get(channelViewPager.getCurrentItem()).getClassChannelName();
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    private void setupHeadlineMarquee(){
        // Rebuilds the flipper from scratch. It auto-starts only when there is more than one
        // headline, so a single headline stays still.
        vfMarquee.removeAllViews();
        vfMarquee.setAutoStart(headlineList.size() > 1);
        for (int i=0; i<headlineList.size(); ++i){
            HeadlineBo headlineBo = headlineList.get(i);
            TextView tv = new TextView(this);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setTextColor(ContextCompat.getColor(this, R.color.text_666666));
            tv.setText("·" + " " + headlineBo.getTitle());
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setSingleLine(true);
            // Every headline opens the same page: channel 0's channel, read from the latest
            // response when tapped, not the headline that was tapped.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YJReportTrack.trackOperation("btn_星河头条");
                    HeadlineAndStoryRsp.ClassChannelBo channeBo = headlineStoryRsp.getData().getChannel0().getClassChannelBo();
                    ACT_NoobCollege.launch(activity, channeBo.getClassChannelName(), channeBo.getClassChannelId(), channeBo.getShowStyle());
                }
            });
            vfMarquee.addView(tv);
        }
    }

    private void setupRefresh(){
        //Header固定高度
        smartRefreshLayout.setHeaderMaxDragRate(1.5F);
        smartRefreshLayout.setHeaderHeight(100F);
        smartRefreshLayout.setRefreshHeader(new YJRefreshHeader(this));
        smartRefreshLayout.setEnableOverScrollBounce(false);
        smartRefreshLayout.setEnableOverScrollDrag(false);

        //是否启用下拉刷新
        smartRefreshLayout.setEnableRefresh(true);
        //是否启用上拉加载
        smartRefreshLayout.setEnableLoadMore(false);
        //设置 Header 拉伸的倍数
        smartRefreshLayout.setDragRate(0.5F);
        //设置 Header 回弹到最大高度后的动画时间
        smartRefreshLayout.setReboundDuration(300);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (channelList.size() > 0){
                    int currentItem = channelViewPager.getCurrentItem();
                    if (channelList.size() > currentItem){
                        currentClass = channelList.get(currentItem);
                    }
                }else {
                    currentClass = null;
                }
                presenter.loadBanners(requestType);
                presenter.loadHeadlineAndStory();
                presenter.loadChannelList();
                // Closing the header is timed, not tied to the responses: finishRefresh(1500)
                // starts after 2000 ms, so the header closes about 3.5 s after the pull.
                smartRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        smartRefreshLayout.finishRefresh(1500);
                    }
                }, 2000);
            }
        });
    }

    private void setupChannelTabs(){
        // New adapters are built on every call. Setting the offscreen limit to the channel count
        // keeps every page alive; with 6 channels, all 6 stay in memory.
        channelViewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), channelList));
        channelViewPager.setOffscreenPageLimit(channelList.size());

        channelTabLayout.setAdapter(new TabTitleAdapter(ACT_LessonHome.this, channelList));
        channelTabLayout.setViewPager(channelViewPager);

        // Tab tracking runs only when the helper passes mod = true, and it reports a 1-based index
        // with the channel name.
        TabBindingUtils.bindTabs(channelTabLayout, channelViewPager, channelList.size(), new TabBindingUtils.OnBurialPointListener() {
            @Override
            public void onBurialPoint(int index, boolean mod) {
                if (mod){
                    ClassManageBo b = channelList.get(index);
                    YJReportTrack.trackCatalogTabByIndex(YJReportTrack.getPageSource(), ""+(index+1), b.getClassChannelName());
                }
            }
        });

        // Channels are matched by id, not position, so a refresh that reorders channels still
        // returns to the same one. If there is no match, the pager keeps its default page.
        if (currentClass != null){
            for(int i=0; i<channelList.size(); ++i){
                if (channelList.get(i).getClassChannelId() == currentClass.getClassChannelId()){
                    channelViewPager.setCurrentItem(i);
                    break;
                }
            }
        }
    }

    private void setupStoryRecycler(){
        // The strip scrolls horizontally. Nested scrolling is off so the outer scroll view handles
        // vertical movement.
        LinearLayoutManager layout = new LinearLayoutManager(activity);
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        storyRecycler.setLayoutManager(layout);
        storyRecycler.setNestedScrollingEnabled(false);
        storyRecycler.setFocusableInTouchMode(false);
        storyRecycler.requestFocus();
        storyAdapter = new CommonAdapter<StoryBo>(activity, R.layout.yj_market_lesson_home_story_item, storyList) {
            @Override
            public void convert(ViewHolder holder, StoryBo bo, int position) {
                ImageView img = holder.getView(R.id.lessons_img);
                ImageView imgAlpha = holder.getView(R.id.lessons_img_alpha);
                TextView txt = holder.getView(R.id.lessons_txt);

                // Each story shows only its cover with 4.0 rounded corners; the text is hidden and
                // the overlay is made transparent.
                if (storyList.size() > 0) {
                    ImageLoaderUtils.setImageRound(4.0F, bo.getCoverImage(), img, R.drawable.placeholde_rectangle);
                    txt.setVisibility(View.GONE);
                    imgAlpha.setVisibility(View.VISIBLE);
                    imgAlpha.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        };
        storyAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<StoryBo>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, StoryBo d, int pos) {
                RelativeLayout bannerItemLy = view.findViewById(R.id.banner_item_ly);
                // A fast second tap is ignored before any tracking or navigation runs.
                if(PhoneUtils.isFastDoubleClick())return;

                String reportId = "";
                // Each class type counts a read, builds a report id with its own prefix and opens
                // its page. Any other type opens nothing and reports an empty id.
                switch (d.getClassType()){
                    case 0:
                        reportLessonClick(d.getClassManageId());
                        reportId = YJPID.PREFIX_COH.getKey() + d.getClassManageId();
                        ACT_LessonDetail.launchById(activity, d.getClassManageId());
                        break;
                    case 1:
                        reportLessonClick(d.getClassManageId());
                        reportId = YJPID.PREFIX_SUB.getKey() + d.getClassManageId();
                        ACTLaunch.getInstance().openSpecialTopicById(d.getClassContent() + "");
                        break;
                    case 2:
                        reportLessonClick(d.getClassManageId());
                        reportId = YJPID.PREFIX_VID.getKey() + d.getClassManageId();
                        int isShare = d.getShareStstus();
                        // Video pages get a URL built from the configured video course URL plus
                        // the class id and the current shop id as query parameters.
                        String url = AppUrlConfig.getVideoCourseUrl() + "?classManageId=" + d.getClassManageId() + "&shopId=" + BoHelp.getInstance().getShopSummaryBo().getShopId();
                        ARouter.getInstance().build("/market/webview")
                                .withInt("intentEntryType", 4)
                                .withString("web_title", d.getTitle())
                                .withString("url", url)
                                .withBoolean("web_share", CommonTools.isOne(isShare))
                                .withBoolean("isVideo", true)
                                .withString("classTitle", d.getTitle())
                                .withString("classIntroduction", d.getClassIntroduction())
                                .withString("coverImage", d.getThumbnail())
                                .withString("shareAddress", d.getShareAddress())
                                .withInt("classType", 2)
                                .withInt("mClassManageId", d.getClassManageId())
                                .navigation();
                        break;
                    case 3:
                        reportLessonClick(d.getClassManageId());
                        // Classes whose liveStatus is not 0 run reportLessonClick twice in this
                        // branch.
                        if(d.getLiveStatus()!=0){//直播回放
                            reportLessonClick(d.getClassManageId());
                        }
                        reportId = YJPID.PREFIX_LIV.getKey() + d.getClassManageId();
                        int isShare3 = d.getIsShare();
                        ARouter.getInstance().build("/market/webview")
                                .withInt("intentEntryType", 4)
                                .withString("web_title", d.getTitle())
                                .withInt("web_type", 0)
                                .withString("url", d.getLiveAddress() + "&ticket=" + BoHelp.getInstance().getTicket())
                                .withBoolean("web_share", CommonTools.isOne(isShare3))
                                .withBoolean("isVideo", true)
                                .withString("classTitle", d.getTitle())
                                .withString("classIntroduction", d.getClassIntroduction())
                                .withString("coverImage", d.getThumbnail())
                                .withString("shareAddress", d.getShareAddress())
                                .withInt("classType", 3)
                                .withInt("mClassManageId", d.getClassManageId())
                                .navigation();

                        break;
                    case 4:
                        reportLessonClick(d.getClassManageId());
                        reportId = YJPID.PREFIX_VOI.getKey() + d.getClassManageId();
                        int childClassId = 0;
                        // A child class id is passed only when there is exactly one child; with 0
                        // or 3 children it stays 0.
                        if (d.getChildClassManageBoList() != null && d.getChildClassManageBoList().size() == 1){
                            childClassId = d.getChildClassManageBoList().get(0).getChildClassId();
                        }
                        ACT_LessonDetail.launchWithDetails(activity, d.getClassManageId(), d.getThumbnail(), d.getClassType(), childClassId);
                        break;
                    default:
                        break;
                }
                // Every tap is tracked with a 1-based position and the report id chosen above.
                YJReportTrack.trackBannerArea("","",""+(pos+1),reportId,"");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, StoryBo d, int pos) {
                return false;
            }
        });
        storyRecycler.setAdapter(storyAdapter);

        //让RecyclerView像ViewPager一样效果
        LinearSnapHelper linearSnapHelper=new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(storyRecycler);
    }


    private void initPresenter() {
        // The view must be bound under the key before loadPageData, so the presenter has a target
        // when its responses arrive.
        addPresenter(presenterKey, new LessonHomePresenter(context, presenterKey));
        presenter = getPresenter(presenterKey, LessonHomePresenter.class);
        presenter.putView(presenterKey, this);
        loadPageData();
    }

    /**
     * 重置页面数据
     */
    private void loadPageData() {
        // Issues the four page requests. This is the only place live classes are loaded, so
        // refresh never brings back a popup.
        presenter.loadBanners(requestType);
        presenter.loadHeadlineAndStory();
        presenter.loadChannelList();

        presenter.loadLiveClasses();
    }

    private void setupAdLayout(){
        // The banner area is as wide as the screen minus 30dp and has a 43:14 ratio, using integer
        // division. On a 1080px screen at density 3.0: 1080 - 90 = 990, then 990 / 43 = 23, then
        // 23 * 14 = 322px high.
        int imageWidth = PhoneUtils.getScreenWidth(context) - PhoneUtils.dpToPx(context, 30.0F);
        int imageHeight = (imageWidth / 43) * 14;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
        adLayoutView.setLayoutParams(layoutParams);
    }

    @OnClick({ R2.id.lesson_home_back, R2.id.lesson_home_collection, R2.id.lesson_good_morning_btn, R2.id.lesson_story_more_btn })
    public void onViewClicked(View view) {
        // One double-tap guard covers all four buttons.
        if(PhoneUtils.isFastDoubleClick())return;
        if (view.getId() == R.id.lesson_home_back) {
            onBackPressed();
        } else if (view.getId() == R.id.lesson_home_collection) {
            YJReportTrack.trackOperation("btn_我的收藏");
            Intent intent = new Intent(ACT_LessonHome.this, ACT_MyCollection.class);
            // Collections open with showStyle 2.
            intent.putExtra("showStyle", 2);
            startActivity(intent);
        } else if (view.getId() == R.id.lesson_good_morning_btn) {
            YJReportTrack.trackOperation("btn_早晚安语");
            startActivity(new Intent(activity, ACT_GoodMorning.class));
        } else if (view.getId() == R.id.lesson_story_more_btn){
            // This button is visible only after showHeadlineAndStory found a non-empty channel 1,
            // so the response is set by the time it can be tapped.
            HeadlineAndStoryRsp.ClassChannelBo channeBo = headlineStoryRsp.getData().getChannel1().getClassChannelBo();
            YJReportTrack.trackOperation("btn_更多");
            ACT_NoobCollege.launch(activity, channeBo.getClassChannelName(), channeBo.getClassChannelId(), channeBo.getShowStyle());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Headlines and stories are refreshed every time the screen returns to the foreground.
        presenter.loadHeadlineAndStory();

        if (audioFloatsManager != null){
            audioFloatsManager.resume();
        }

        // The popup and audio playback are kept apart: if audio is in any state other than
        // "audio_state_stop", the popup is dismissed.
        if (!"audio_state_stop".equals(AudioService.playState)) {
            if (liveClassPopup != null) {
                liveClassPopup.dismiss();
            }
        }
    }

    /**
     * Sends a read count for the given class manage id. On success it posts EventBusLessonBo(0) so
     * subscribers can react; a failure is only logged.
     */
    private void reportLessonClick(int type){
        LessonModel dbModel = new LessonModel();
        dbModel.loadReadCount(type, new LessonModel.LoadCountCallBack() {
            @Override
            public void onSuccess(int type) {
                YjLog.appInfoLog(TAG, "课程点击success");
                EventBus.getDefault().post(new EventBusLessonBo(0));
            }

            @Override
            public void onFailure() {
                YjLog.appInfoLog(TAG, "课程点击faild");
            }
        });
    }

    /**
     * 根据滚动距离更新直播浮窗的显示进度与透明度
     */
    private void onScrollChanged(int value) {
        // Does nothing while audio is not stopped or before any popup has been created.
        if (!"audio_state_stop".equals(AudioService.playState)) {
            return;
        }
        if (liveClassPopup == null) {
            return;
        }

        // The delta is the old offset minus the new one. Going from 300 to 260 gives +40, so
        // progress rises; going from 260 to 400 gives -140, so progress falls.
        int delta = -(value - lastScrollY);

        popupProgress += delta;
        lastScrollY = value;

        if (delta < 0) {//向上滑动
            scrollingDown = false;
        }
        // Progress is clamped to 100. When it reaches 0, a showing popup is dismissed if
        // popupWanted is set; for example, progress 30 with delta -140 gives -110, which is
        // clamped to 0 and dismisses the popup.
        if (popupProgress > 100) {
            popupProgress = 100;
        }

        if (popupProgress <= 0) {
            popupProgress = 0;

            if (liveClassPopup.getPopupWindow().isShowing() && popupWanted) {
                liveClassPopup.dismiss();
            }
        }

        // While progress is above 0, the content is made visible and the popup is shown again at
        // the bottom if it is wanted.
        if (popupProgress > 0) {
            liveClassPopup.getContentView().setVisibility(View.VISIBLE);
            if(popupWanted) {
                liveClassPopup.showAtLocation(lessonHome, Gravity.BOTTOM, 0, 0);
            }
            // Alpha follows progress only after an upward swipe has cleared scrollingDown and the
            // popup is showing; progress 40 gives alpha 0.4.
            if (!scrollingDown) {
                if (liveClassPopup != null && (liveClassPopup.getPopupWindow().isShowing())) {
                    float alpha = popupProgress/100.0F;
                    liveClassPopup.getContentView().setAlpha(alpha);
                    liveClassPopup.getContentView().invalidate();
                    if (delta > 0) {//向下滑动
                        if (liveClassPopup != null && !liveClassPopup.getPopupWindow().isShowing()) {
                            if(popupWanted) {
                                liveClassPopup.dismiss();
                            }
                        }
                    } else {
                        if (popupProgress <= 0) {
                            if (popupWanted) {
                                liveClassPopup.dismiss();
                            }
                        }
                    }
                }
            }
        }
    }

    private void showLivePopup(final LiveClassesBo.ClassManageBoBean d){
        // Does nothing unless audio is stopped.
        if (!"audio_state_stop".equals(AudioService.playState)) {
            return;
        }

        // The popup is built only once. The anonymous subclass keeps the class passed on this
        // first call, and later calls just show the same popup again.
        if (liveClassPopup == null){
            liveClassPopup = new LiveClassPopupWindow(this, R.layout.newclass_sign_popwindow) {
                @Override
                public void initViews() {
                    // Keeps the popup's child views in activity fields so the listeners and the
                    // data binding can use them.
                    View contentView = getContentView();
                    popupTitle = (TextView)contentView.findViewById(R.id.tv_main);
                    popupSubtitle = (TextView)contentView.findViewById(R.id.tv_Subtitle);
                    popupCloseView = (LinearLayout) contentView.findViewById(R.id.ll_close);
                    popupContainer = (LinearLayout)contentView.findViewById(R.id.ll_container);
                    popupImage = (ImageView)contentView.findViewById(R.id.iv_class);
                }

                @Override
                public void initListeners() {
                    popupCloseView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closing also clears popupWanted, so later scrolling no longer shows
                            // the popup again.
                            liveClassPopup.dismiss();
                            popupWanted = false;
                        }
                    });
                    popupContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the class by its type, the same way the story strip does for
                            // types 0 to 3; other types do nothing. Type 0 also counts a read but
                            // posts no event.
                            if(PhoneUtils.isFastDoubleClick())return;

                            int classType = d.getClassType();
                            switch (classType){
                                case 0:
                                    ACT_LessonDetail.launchById(ACT_LessonHome.this.activity, d.getClassManageId());
                                    new LessonModel().loadReadCount(d.getClassManageId(), new LessonModel.LoadCountCallBack() {
                                        @Override
                                        public void onSuccess(int type) {
                                            YjLog.appInfoLog(ACT_LessonHome.this.TAG, "课程点击Success");
                                        }
                                        @Override
                                        public void onFailure() {
                                            YjLog.appInfoLog(ACT_LessonHome.this.TAG, "课程点击faild");
                                        }
                                    });
                                    break;
                                case 1:
                                    ACTLaunch.getInstance().openSpecialTopicById(d.getClassContent()+"");
                                    break;
                                case 2:
                                    int isShare = d.getShareStstus();
                                    String url = AppUrlConfig.getVideoCourseUrl() + "?classManageId=" + d.getClassManageId() + "&shopId=" + BoHelp.getInstance().getShopSummaryBo().getShopId();
                                    ARouter.getInstance().build("/market/webview")
                                            .withInt("intentEntryType", 4)
                                            .withString("web_title", d.getTitle())
                                            .withString("url", url)
                                            .withBoolean("web_share", CommonTools.isOne(isShare))
                                            .withBoolean("isVideo", true)
                                            .withString("classTitle", d.getTitle())
                                            .withString("classIntroduction", d.getClassIntroduction())
                                            .withString("coverImage", d.getThumbnail())
                                            .withString("shareAddress", d.getShareAddress())
                                            .withInt("classType", 2)
                                            .withInt("mClassManageId", d.getClassManageId())
                                            .navigation();
                                    break;
                                case 3:
                                    int isShare3 = d.getIsShare();
                                    ARouter.getInstance().build("/market/webview")
                                            .withInt("intentEntryType", 4)
                                            .withString("web_title", d.getTitle())
                                            .withInt("web_type", 0)
                                            .withString("url", d.getLiveAddress() + "&ticket=" + BoHelp.getInstance().getTicket())
                                            .withBoolean("web_share", CommonTools.isOne(isShare3))
                                            .withString("classTitle", d.getTitle())
                                            .withString("classIntroduction", d.getClassIntroduction())
                                            .withString("coverImage", d.getThumbnail())
                                            .withInt("classManageId", d.getClassManageId())
                                            .withString("shareAddress", d.getShareAddress())
                                            .withBoolean("isVideo", true)
                                            .navigation();
                                    break;
                            }
                        }
                    });
                }

                @Override
                public void initData() {
                    // Fills the popup with the class title, its introduction and a thumbnail with
                    // 3.0 rounded corners.
                    popupTitle.setText(d.getTitle());
                    popupSubtitle.setText(d.getClassIntroduction());
                    ImageLoaderUtils.setImageRound(3.0F, d.getThumbnail(), popupImage, R.drawable.placeholde_square);
                }

            };
        }
        // Shown at the bottom of the root layout on every call, including when the popup is
        // reused.
        liveClassPopup.showAtLocation(lessonHome, Gravity.BOTTOM, 0, 0);

    }

    @Override
    public void showLiveClasses(LiveClassesBo bo) {
        // Returns early when there is no class. A floating class (isFloat 1) with a non-empty
        // thumbnail shows the popup and sets popupWanted; one without a thumbnail changes nothing.
        // A non-floating class dismisses any existing popup and clears the flag.
        LiveClassesBo.ClassManageBoBean d = bo.getClassManageBo();
        if (d == null){
            return;
        }
        if (1 == d.getIsFloat()) {//是浮窗
            String imageUrl = d.getThumbnail();
            if (imageUrl == null || "".equals(imageUrl)) {
                return;
            }
            showLivePopup(d);
            popupWanted = true;
        } else {//不是浮窗
            if (liveClassPopup != null){
                liveClassPopup.dismiss();
                popupWanted = false;
            }
        }
    }


}
