/*
 * Builds the anchor's home screen from four presenter loads: the anchor's profile, live
 * statistics, their nearest live (herald, living, invalid or playback) and announcements, all
 * served by one LiveRoomPresenter whose callbacks arrive through the implemented view interfaces.
 * refreshData fires the loads on every resume and on a matching EventBus event, and each callback
 * stores its result in a field and re-renders its own section. The begin-live button, the
 * create-live button and every tool share a gate: the click records pendingAction and requests
 * forbid info, and only onAnchorForbidLoaded may then run startLiveAction, which branches on
 * pendingAction and on liveStatus from the last live load. A consumer status load decides which
 * verification dialog appears, and isRestricted, read once at start, hides several sections.
 */
package com.obleto.live.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.found.view.LiveDataHelpView;
import com.obleto.foundlib.bo.AnchorLiveDataBo;
import com.obleto.foundlib.bo.ConsumerLiveStatusResponse;
import com.obleto.foundlib.bo.LiveAnchorForbidInfoBo;
import com.obleto.foundlib.bo.LiveAnnounceBo;
import com.obleto.foundlib.bo.LiveAnnounceResponse;
import com.obleto.foundlib.bo.LiveDataBo;
import com.obleto.foundlib.bo.LiveDataStaticsBo;
import com.obleto.foundlib.bo.LiveSourceEnum;
import com.obleto.foundlib.bo.MyCloseInLiveBo;
import com.obleto.foundlib.bo.MyLiveStatusBo;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.eventbusbo.EventBusBo;
import com.obleto.prirarix.personalized.utils.FoundCommonUtil;
import com.obleto.prirarix.personalized.view.ItemDivider;
import com.obleto.live.adapter.AnchorLiveDataAdapter;
import com.obleto.live.adapter.AnchorMoreToolsAdapter;
import com.obleto.live.bo.AuthorToolBo;
import com.obleto.live.contract.LiveRoomContract;
import com.obleto.live.presenter.LiveRoomPresenter;
import com.obleto.record.videorecord.dialog.AnchorFobidenDialog;
import com.obleto.record.videorecord.dialog.LiveVerifyDialog;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：主播中心
 */
@Route(path = "/live/anchor_main")
public class AnchorMainActivity extends YJSwipeBackActivity implements AnchorMoreToolsAdapter.OnItemClickCallBack,
        LiveRoomContract.IAnchorInfoView, LiveRoomContract.IAnchorLiveDataView, LiveRoomContract.ILiveAnnounceView, LiveRoomContract.ConsumerLiveStatusView,
        LiveRoomContract.ICloseInLiveView, LiveRoomContract.GetLiveAnchorForbidView{

    @BindView(R.id.img_back)
    ImageView mImgBack;

    @BindView(R.id.rl_head)
    RelativeLayout mRlhead;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.iv_user_header)
    ImageView mIvUserHeader;
    @BindView(R.id.tv_nickname)
    TextView mTvNickName;
    @BindView(R.id.iv_star_v)
    ImageView mIvStarV;
    @BindView(R.id.tv_fans_num)
    TextView mTvFansNum;
    @BindView(R.id.tv_hot_num)
    TextView mTvHotNum;
    @BindView(R.id.divide_line)
    View mDivideLineView;
    @BindView(R.id.tv_fans)
    TextView mTvFans;
    @BindView(R.id.tv_hot)
    TextView mTvHot;
    @BindView(R.id.img_task_entry)
    ImageView mIvTaskEntry;
    @BindView(R.id.cl_author_live_data)
    ConstraintLayout mClAuthorLiveData;
    @BindView(R.id.tv_author_live_data)
    AppCompatTextView mTvAuthorLiveData;
    @BindView(R.id.tv_refresh)
    AppCompatTextView mTvRefresh;
    @BindView(R.id.rv_live_data)
    RecyclerView mRvLiveData;
    @BindView(R.id.tv_more_data)
    TextView mTvMoreData;

    @BindView(R.id.cl_author_more_tools)
    ConstraintLayout mClAuthorMoreTools;
    @BindView(R.id.tv_author_more_tools)
    AppCompatTextView mTvAuthorMoreTools;
    @BindView(R.id.rv_author_tools)
    RecyclerView mRvAuthorTools;
    /**
     * Shown or hidden as a whole by renderLiveData, depending on isRestricted.
     */
    @BindView(R.id.view_this_time_live_data)
    View mThisLiveDataLayout;

    /**
     * The single presenter behind all the view callbacks. It is created in initPresenter and is
     * null before initView runs.
     */
    private LiveRoomPresenter liveRoomPresenter;
    //我的直播模块
    @BindView(R.id.tv_my_live)
    TextView mTvMyLive;
    @BindView(R.id.my_live_cardview)
    CardView mMyLiveCarView;
    @BindView(R.id.iv_live_cover)
    ImageView mIvLiveCover;
    @BindView(R.id.tv_live_start_time)
    TextView mTvLiveBeginTime;
    @BindView(R.id.tv_live_title)
    TextView mTvLiveTitle;
    @BindView(R.id.tv_live_begin)
    TextView mTvBeginLive;
    @BindView(R.id.iv_live_book)
    ImageView mIvLiveBook;
    @BindView(R.id.tv_create_live)
    TextView mTvCreateLive;
    @BindView(R.id.fl_creat_live)
    FrameLayout mFlCreateLive;
    @BindView(R.id.iv_live_data_help)
    ImageView mIvLiveDataHelp;
    /**
     * Inflated only on the first help tap. liveDataHelpView then holds the inflated view and stays
     * null until that tap.
     */
    @BindView(R.id.vs_live_data_help)
    ViewStub mVsLiveDataHelp;
    private LiveDataHelpView liveDataHelpView;

    //公告信息模块
    @BindView(R.id.viewFlipper)
    ViewFlipper mViewFlipper;
    @BindView(R.id.ll_announce)
    LinearLayout mLlAnnounce;
    @BindView(R.id.iv_new_announce)
    ImageView mIvNewAnnounce;

    /**
     * Backing list for moreToolsAdapter. It is never reassigned, only cleared and refilled, and
     * each refill is followed by notifyDataSetChanged.
     */
    private List<AuthorToolBo> authorTools = new ArrayList();
    /**
     * Backing list for liveDataAdapter, refilled in place by renderLiveData.
     */
    private List<LiveDataBo> liveDataList = new ArrayList<>();
    private AnchorLiveDataAdapter liveDataAdapter;
    private AnchorMoreToolsAdapter moreToolsAdapter;
    private AnchorLiveDataBo anchorLiveData;//主播信息资料
    private LiveDataStaticsBo liveDataStatics;//主播实时数据
    private MyLiveStatusBo myLiveStatus;//我的直播信息
    /**
     * Becomes true only when a non-empty announcement list is rendered while not restricted. Until
     * then, each refreshData requests the announcements again; after that, they are never
     * reloaded.
     */
    private boolean hasAnnounce;
    private LiveVerifyDialog liveVerifyDialog;
    private AnchorFobidenDialog forbidDialog;
    private YJDialog networkErrorDialog;
    /**
     * Set just before loadAnchorForbidInfo so that startLiveAction knows which click started the
     * check. It is never reset, so it keeps the value of the last click.
     */
    private int pendingAction;//待办的动作。1：开始直播。2：点击工具。3：创建直播
    /**
     * Updated only in onCloseInLiveLoaded. While it is still -1, begin-live does nothing, the card
     * click only tracks, and create-live goes straight to the delayed create screen.
     */
    private int liveStatus = -1;//我的直播状态，-1为初始值，其余取值见MyLiveStatusBo
    /**
     * Only the refresh tap sets this, so automatic reloads from refreshData show no result toast.
     */
    private boolean pendingToast;
    private int liveSource;
    /**
     * Values 3, 0, 1 and 2 select a dialog in showVerifyDialog; any other value shows nothing for
     * non-whitelisted anchors.
     */
    private int verifyStatus = -1;//播主审核状态，-1为初始值
    private String checkDesc;
    private boolean liveWhite;//播主是否为直播白名单
    private List<LiveAnnounceBo> announceList = new ArrayList<>();
    /**
     * Taken from the announcement response. Any announcement published later than this counts as
     * unread in hasUnreadAnnounce.
     */
    private long maxPublishTime;
    /**
     * Read once in initView, before the adapters fill. When true, it leaves one tool and hides the
     * statistics, the fan and heat counts, the task entry, the star badge and the announcements.
     */
    private boolean isRestricted;

    /**
     * Runs on the main thread. Only events flagged isRefreshHeadImage trigger a full refreshData,
     * and null or other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventRefresh(EventBusBo event) {
        if (event != null) {
            if (event.isRefreshHeadImage()) {
                refreshData();
            }
        }
    }

    /**
     * isRestricted must be read before initAdapters, because loadAuthorTools uses it to decide how
     * many tools to add. The register call here is paired with unregister in onDestroy.
     */
    @Override
    public void initView() {
        isRestricted = FoundCommonUtil.getInstance().isSourceTypeTwo();
        EventBus.getDefault().register(this);
        initAdapters();
        initPresenter();
        bindClickListeners();
        ImmersionBar.with(this).init();
    }

    @Override
    public int setLayoutId() {
        return R.layout.layout_found_anchor_main_activity;
    }

    /**
     * The stub is inflated only when CommonTools.isStubDetached reports false. Later taps reuse
     * the held view and reset translationY to 0 so it moves back into place.
     */
    private void showLiveDataHelp() {
        if (!CommonTools.isStubDetached(mVsLiveDataHelp)) {
            liveDataHelpView = (LiveDataHelpView) mVsLiveDataHelp.inflate();
        }
        if (liveDataHelpView != null) {
            liveDataHelpView.setTranslationY(0);
        }
    }

    /**
     * None of the three live actions runs from its listener: begin-live (1), create-live (3) and
     * tool clicks (2) each set pendingAction and wait for the forbid check.
     */
    private void bindClickListeners() {
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        CommonTools.setClickListener(mIvLiveDataHelp,new Consumer(){
        @Override
        public void accept(Object o)throws Exception{
            showLiveDataHelp();
        }
        });
        CommonTools.setClickListener(mTvRefresh,new Consumer(){
        @Override
        public void accept(Object o)throws Exception{
            // pendingToast makes the next onLiveDataLoaded or onLiveDataFailed show a one-time
            // result toast.
            pendingToast=true;liveRoomPresenter.loadAnchorLiveData();
        }
        });
        CommonTools.setClickListener(mTvBeginLive,new Consumer(){
        @Override
        public void accept(Object o)throws Exception{
            pendingAction=1;liveRoomPresenter.loadAnchorForbidInfo();
            trackMyLiveModule();
        }
        });
        CommonTools.setClickListener(mFlCreateLive,new Consumer(){
        @Override
        public void accept(Object o)throws Exception{
            pendingAction=3;liveRoomPresenter.loadAnchorForbidInfo();YJReportTrack.trackOthersMap("80429","23787","",null);
        }
        });
        mMyLiveCarView.setOnClickListener(new View.OnClickListener(){
        @Override
        public void onClick(View view){
            // Only a playback-status live opens from the card; every other status just sends the
            // tracking event.
            if(liveStatus==MyLiveStatusBo.STATUS_LIVE_PLAYBACK){
                ACTLaunch.getInstance().openLiveDefault(activity,myLiveStatus.getLiveId(), BoHelp.getInstance().getConsumerId());
            }
            trackMyLiveModule();
        }
        });
        CommonTools.setClickListener(mIvTaskEntry,new Consumer(){
        @Override
        public void accept(Object o)throws Exception{
            YJReportTrack.trackOthersMap("80429","24886","任务中心", new HashMap<>());startActivity(new Intent(activity,AnchorTaskCenterActivity.class));
        }
        });
        CommonTools.setClickListener(mTvMoreData,new Consumer(){
        @Override
        public void accept(Object o)throws Exception{
            ACTLaunch.getInstance().openWebUrl(AppUrlConfig.LIVE_HOME_DATAMANAGER_URL);
            YJReportTrack.trackChannelOthers("80432","25956","点击数据看板","");
        }
        });
    }

    /**
     * The same key 5651365 registers, fetches and binds the presenter, so all three uses must
     * change together.
     */
    private void initPresenter() {
        addPresenter(5651365, new LiveRoomPresenter(context, 5651365));
        liveRoomPresenter = getPresenter(5651365, LiveRoomPresenter.class);
        liveRoomPresenter.putView(5651365, this);
    }

    /**
     * Live data uses a 4-column grid, and tools use a 3-column grid with a 0.5 dp divider.
     * loadAuthorTools runs last because it calls notifyDataSetChanged on moreToolsAdapter, which
     * must already exist.
     */
    private void initAdapters() {
        liveDataAdapter = new AnchorLiveDataAdapter(liveDataList);
        mRvLiveData.setLayoutManager(new GridLayoutManager(this, 4));
        mRvLiveData.setAdapter(liveDataAdapter);
        moreToolsAdapter = new AnchorMoreToolsAdapter(authorTools);
        moreToolsAdapter.setOnItemClickCallBack(this);
        mRvAuthorTools.setLayoutManager(new GridLayoutManager(this, 3));
        mRvAuthorTools.setAdapter(moreToolsAdapter);
        ItemDivider divider = new ItemDivider();
        divider.setColor(R.color.bg_f2f2f2);
        divider.setDividerSize(PhoneUtils.dpToPx(this, 0.5f));
        mRvAuthorTools.addItemDecoration(divider);
        loadAuthorTools();
    }

    /**
     * 加载主播工具列表
     */
    private void loadAuthorTools() {
        // The array needs at least 7 entries when not restricted (indices 0 to 6) and at least 1
        // when restricted. Each tool is given its array index as its second argument, so a
        // restricted anchor sees only tool 0.
        String[] menuTiles = getResources().getStringArray(R.array.yj_found_anchor_tools);
        if (authorTools != null) {
            authorTools.clear();
            authorTools.add(new AuthorToolBo(menuTiles[0], 0));
            if (!isRestricted) {
                authorTools.add(new AuthorToolBo(menuTiles[1], 1));
                authorTools.add(new AuthorToolBo(menuTiles[2], 2));
                authorTools.add(new AuthorToolBo(menuTiles[3], 3));
                authorTools.add(new AuthorToolBo(menuTiles[4], 4));
                authorTools.add(new AuthorToolBo(menuTiles[5], 5));
                authorTools.add(new AuthorToolBo(menuTiles[6], 6));
            }
            moreToolsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the anchor-info, live-data and close-in-live requests, plus announcements while
     * hasAnnounce is false, without waiting on each other. It does nothing if the presenter does
     * not exist yet.
     */
    private void refreshData() {
        if (liveRoomPresenter != null) {
            liveRoomPresenter.loadAnchorInfo(BoHelp.getInstance().getConsumerId());
            liveRoomPresenter.loadAnchorLiveData();
            liveRoomPresenter.loadMyCloseInLive();
            if (!hasAnnounce) liveRoomPresenter.loadLiveAnnounce();
            if (isRestricted) {
                mIvTaskEntry.setVisibility(View.GONE);
            } else {
                mIvTaskEntry.setVisibility(View.VISIBLE);
                // The entry is made visible before its image loads, and a failed load hides it
                // again, so a missing image leaves no empty slot.
                ImageLoaderUtils.setImageRound(4, AppUrlConfig.LIVE_HOMETASKCENTER_ENTRENCE_IMGURL, mIvTaskEntry,
                        R.drawable.transparent, 0, 0, new RequestListener() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                mIvTaskEntry.setVisibility(View.GONE);
                                // Returning false lets Glide carry on with its normal failure
                                // handling after the visibility change.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                mIvTaskEntry.setVisibility(View.VISIBLE);
                                return false;
                            }
                        });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads all sections and the consumer status. The status callback shows a
        // verification dialog, so that dialog can reappear on each return to the screen.
        refreshData();
        liveRoomPresenter.loadDefaultConsumerLiveStatus(BoHelp.getInstance().getConsumerId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        dismissDialogs();
    }

    @Override
    public void onAnchorInfoLoaded(AnchorLiveDataBo anchorLiveDataBo) {
        // A null response leaves both the earlier anchorLiveData and the rendered header
        // unchanged.
        if (anchorLiveDataBo == null) return;
        anchorLiveData = anchorLiveDataBo;
        renderAnchorInfo(anchorLiveDataBo);
    }

    /**
     * Only the badge check reads the parameter; the avatar, name and counts are read from
     * anchorLiveData. This works because onAnchorInfoLoaded assigns that field to the same object
     * first.
     */
    private void renderAnchorInfo(AnchorLiveDataBo resultBo) {
        // A star anchor who is not restricted gets the badge and a 1.5 border in the highlight
        // color; everyone else gets a 1-width white border.
        if (resultBo.getSuperDaiyan() == 1 && !isRestricted) {
            mIvStarV.setVisibility(View.VISIBLE);
            ImageLoaderUtils.setImageCircle(anchorLiveData.getHeadUrl(), mIvUserHeader, R.drawable.icon_new2018cirle, 1.5f,
                    Cxt.getColor(com.obleto.found.R.color.c_ffffb103));
        } else {
            mIvStarV.setVisibility(View.GONE);
            ImageLoaderUtils.setImageCircle(anchorLiveData.getHeadUrl(), mIvUserHeader, R.drawable.icon_new2018cirle, 1, Color.WHITE);
        }
        mTvNickName.setText(anchorLiveData.getNickName());
        if (isRestricted) {
            mTvFansNum.setVisibility(View.GONE);
            mTvHotNum.setVisibility(View.GONE);
            mTvFans.setVisibility(View.GONE);
            mTvHot.setVisibility(View.GONE);
            mDivideLineView.setVisibility(View.GONE);
        } else {
            mTvFansNum.setVisibility(View.VISIBLE);
            mTvHotNum.setVisibility(View.VISIBLE);
            mTvFans.setVisibility(View.VISIBLE);
            mTvHot.setVisibility(View.VISIBLE);
            mDivideLineView.setVisibility(View.VISIBLE);
            // Both counts are formatted by StringUtils.formatCountWanYi before display.
            mTvFansNum.setText(StringUtils.formatCountWanYi(anchorLiveData.getFansCount()));
            mTvHotNum.setText(StringUtils.formatCountWanYi(anchorLiveData.getConsumerPopularityCount()));
        }
    }

    @Override
    public void onAnchorInfoFailed() {
    }

    @Override
    public void onLiveDataLoaded(LiveDataStaticsBo liveDataStaticsBo) {
        // The result is stored first because renderLiveData reads it from the field, not from a
        // parameter.
        liveDataStatics = liveDataStaticsBo;
        renderLiveData();
        showPendingToast("已获取最新数据");
    }

    @Override
    public void onLiveDataFailed() {
        showPendingToast("加载失败");
    }

    /**
     * Replaces the whole list contents with the latest statistics instead of appending to them.
     */
    private void renderLiveData() {
        if (isRestricted) {
            mThisLiveDataLayout.setVisibility(View.GONE);
        } else {
            mThisLiveDataLayout.setVisibility(View.VISIBLE);
            liveDataList.clear();
            liveDataList.addAll(liveDataStatics.getStatistics());
            liveDataAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAnnounceLoaded(LiveAnnounceResponse liveAnnounceResponse) {
        // A null response or null data leaves the previous announcements on screen. Otherwise the
        // list and maxPublishTime are replaced together, and then the flipper is rebuilt.
        if (liveAnnounceResponse == null) return;
        if (liveAnnounceResponse.getData() != null) {
            List<LiveAnnounceBo> data = liveAnnounceResponse.getData().getNoticeList();
            maxPublishTime = liveAnnounceResponse.getData().getMaxPublishTime();
            announceList.clear();
            announceList.addAll(data);
            renderAnnounceFlipper();
        }
    }

    @Override
    public void onToolClick(int pos) {
        pendingAction = 2;
        liveRoomPresenter.loadAnchorForbidInfo();
    }

    /**
     * Hides the badge and the begin button, then shows the default cover with placeholder text.
     */
    private void showNoLive() {
        mIvLiveBook.setVisibility(View.GONE);
        mTvBeginLive.setVisibility(View.GONE);
        mTvLiveTitle.setText("暂无直播");
        mTvLiveBeginTime.setText("你暂无任何直播 快去开启直播吧～");
        mIvLiveCover.setImageResource(R.drawable.yj_found_live_cover_default_img);
    }

    /**
     * Old children are removed first so that a repeated load does not stack duplicate items.
     * Flipping starts only when there is more than one item; a single item stays still.
     */
    private void renderAnnounceFlipper() {
        mViewFlipper.removeAllViews();
        if (CollectionUtils.isEmpty(announceList) || isRestricted) {
            mLlAnnounce.setVisibility(View.GONE);
        } else {
            hasAnnounce = true;
            mLlAnnounce.setVisibility(View.VISIBLE);
            for (int i = 0; i < announceList.size(); i++) {
                View view = getLayoutInflater().inflate(R.layout.yj_found_anchor_flipper_content, null);
                bindAnnounceItem(announceList.get(i), view);
                mViewFlipper.addView(view);
            }
            if (announceList.size() > 1) {
                mViewFlipper.startFlipping();
            }
            // This only ever makes the badge visible. It is hidden again only by tapping an
            // announcement.
            if (hasUnreadAnnounce()) {
                mIvNewAnnounce.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * For example, with maxPublishTime 1000, an item published at 1200 makes this true, while one
     * published at 1000 does not, because the comparison is strict.
     */
    private boolean hasUnreadAnnounce() {
        if (!CollectionUtils.isEmpty(announceList)) {
            for (LiveAnnounceBo bo : announceList) {
                if (maxPublishTime < bo.getPublishTime()) return true;
            }
        }
        return false;
    }

    /**
     * The link is built from the child notice id. For id 7, it becomes ANCHOR_ANNOUNCE_URL
     * followed by "?type=7".
     */
    private void bindAnnounceItem(final LiveAnnounceBo announceBo, View view) {
        TextView textTag = view.findViewById(R.id.tv_announce_tag);
        TextView textContent = view.findViewById(R.id.tv_announce_content);
        textTag.setText(announceBo.getTagName());
        textContent.setText(announceBo.getNoticeTitle());
        textContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE keeps the badge's layout space, so the row does not shift when it is
                // tapped.
                mIvNewAnnounce.setVisibility(View.INVISIBLE);
                int childNoticeId = announceBo.getChildNoticeId();
                String url = AppUrlConfig.ANCHOR_ANNOUNCE_URL + "?type=" + childNoticeId;
                ACTLaunch.getInstance().openWebUrl(url);
                YJReportTrack.trackChannelOthers("80429", "25744", "点击主播公告栏", "");
            }
        });
    }

    @Override
    public void onAnnounceFailed() {
    }

    @Override
    public void onStatusLoaded(ConsumerLiveStatusResponse consumerLiveStatusResponse) {
        // Only the first live source is used and saved to preferences. An empty list keeps the
        // earlier liveSource and the stored value.
        if (consumerLiveStatusResponse == null || consumerLiveStatusResponse.getData() == null) return;
        List<LiveSourceEnum> liveSourceList = consumerLiveStatusResponse.getData().getLiveSourceList();
        if (!CollectionUtils.isEmpty(liveSourceList)) {
            liveSource = liveSourceList.get(0).getSource();
            YJPersonalizedPreference.getInstance().saveFoundLiveSource(liveSource);
        }
        verifyStatus = consumerLiveStatusResponse.getData().getVerifyStatus();
        checkDesc = consumerLiveStatusResponse.getData().getCheckDesc();
        // liveWhite follows each response, so a later response with another value clears it.
        liveWhite = consumerLiveStatusResponse.getData().getLiveWhiteStatus() == 1;
        showVerifyDialog();
    }

    @Override
    public void onStatusFailed(int errCode, String msg) {
        // Any status failure shows a dialog whose confirm button closes this screen.
        showNetworkErrorDialog();
    }


    @Override
    public void onAnchorForbidLoaded(LiveAnchorForbidInfoBo liveAnchorForbidInfoBo) {
        // The action runs only when the anchor is not forbidden and has no appeal log. A forbidden
        // anchor, or one with an appeal log, gets the forbid dialog instead. A null response or
        // null data drops the pending action without any feedback.
        if (liveAnchorForbidInfoBo == null || liveAnchorForbidInfoBo.getData() == null) return;
        if (liveAnchorForbidInfoBo.getData().isForbid()) {
            showForbidDialog(liveAnchorForbidInfoBo.getData());
        } else {
            if (liveAnchorForbidInfoBo.getData().getAppealLog() == null) {
                startLiveAction();
            } else {
                showForbidDialog(liveAnchorForbidInfoBo.getData());
            }
        }
    }

    @Override
    public void onAnchorForbidFailed(int errCode, String msg) {
    }

    /**
     * Any dialog still showing is dismissed before the reference is replaced, so an old dialog is
     * not left on screen with no handle to close it.
     */
    private void showForbidDialog(LiveAnchorForbidInfoBo.DataBean forbidInfoBo) {
        if (forbidDialog != null && forbidDialog.isDialogShowing()) {
            forbidDialog.dismissDialog();
        }
        forbidDialog = new AnchorFobidenDialog(this, forbidInfoBo);
        forbidDialog.showDialog();
    }

    /**
     * What runs depends on pendingAction and liveStatus. With 1, a herald live opens if it is not
     * yet due, and a living live is entered. With 2, the create screen opens in mode 1. With 3, a
     * living live is entered; otherwise the create screen opens in mode 0 after 2000 ms, and a
     * herald status also shows a toast with its time first.
     */
    private void startLiveAction() {
        if (pendingAction == 1) {
            if (liveStatus == MyLiveStatusBo.STATUS_LIVE_HERALD) {
                // Times are in milliseconds. For example, with heraldTime at 1,000 and now at
                // 1,001, the herald counts as expired, and the card is marked invalid locally
                // without a reload.
                if (myLiveStatus != null && System.currentTimeMillis() > myLiveStatus.getHeraldTime()) {
                    CommonTools.showGlobalToastMessage("该预告已经失效，请重新设置");
                    mTvBeginLive.setVisibility(View.INVISIBLE);
                    mIvLiveBook.setImageResource(R.drawable.yj_found_live_invalid_book);
                    mIvLiveBook.setVisibility(View.VISIBLE);
                } else {
                    ACTLaunch.getInstance().openLiveAnchorType2(activity, myLiveStatus.getLiveId());
                }
            } else if (liveStatus == MyLiveStatusBo.STATUS_LIVING) {
                ACTLaunch.getInstance().openLiveAnchorDefault(activity);
            }
        } else if (pendingAction == 2) {
            ACTLaunch.getInstance().openCreateLive(1);
        } else if (pendingAction == 3) {
            if (liveStatus == MyLiveStatusBo.STATUS_LIVE_HERALD) {
                CommonTools.showGlobalToastMessage("您当前有直播预告未开播，"+DateUtils.formatTimeWithDate(myLiveStatus.getHeraldTime()));
            } else if (liveStatus == MyLiveStatusBo.STATUS_LIVING) {
                ACTLaunch.getInstance().openLiveAnchorDefault(activity);
                return;
            }
            // Posted through GoHandler with a 2000 ms delay. In the herald case, the toast above
            // appears first and the create screen still opens afterwards.
            GoHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ACTLaunch.getInstance().openCreateLive(0);
                }
            }, 2000);
        }
    }

    /**
     * The dialog is built lazily on first use and then reused, so repeated failures show the same
     * instance.
     */
    private void showNetworkErrorDialog() {
        if (networkErrorDialog == null) {
            networkErrorDialog = new YJDialog(this)
                    .setConfirmText("确定")
                    .setConfirmTextColor(Cxt.getColor(R.color.text_F10D3B))
                    .setConfirmBold(true)
                    .setContentText("网络服务异常，请返回首页重新刷新")
                    .setStyle(YJDialog.Style.Style1)
                    .setClickListener(new YJDialog.OnDialagClickListener() {
                        @Override
                        public void onCancelClick() {

                        }

                        @Override
                        public void onConfirmClick() {
                            if (networkErrorDialog != null) networkErrorDialog.dismiss();
                            finish();
                        }
                    });
        }
        if (networkErrorDialog != null) {
            networkErrorDialog.show();
        }
    }

    /**
     * Any dialog still showing is dismissed first. Status 3 shows type 4 to every anchor, passing
     * the whitelist flag and the check text. A whitelisted anchor sees type 1 only for status 0,
     * at most once per calendar day. A non-whitelisted anchor sees 0→2, 1→3, 2→5, and any other
     * status shows nothing.
     */
    private void showVerifyDialog() {
        if (liveVerifyDialog != null && liveVerifyDialog.isDialogShowing()) {
            liveVerifyDialog.dismissDialog();
        }
        if (verifyStatus == 3) {
            liveVerifyDialog = new LiveVerifyDialog(activity, 4, liveWhite, checkDesc);
            liveVerifyDialog.showDialog();
            return;
        }
        if (liveWhite) {
            if (verifyStatus == 0) {
                long passedTime = YJPersonalizedPreference.getInstance().getLiveVerifyPerfectTime();
                // For example, if the saved time is yesterday, the dialog shows and today's time
                // is saved. A second resume on the same day then skips it.
                if (!DateUtils.isSameDayOfMillis(System.currentTimeMillis(), passedTime)) {
                    liveVerifyDialog = new LiveVerifyDialog(activity, 1);
                    liveVerifyDialog.showDialog();
                    YJPersonalizedPreference.getInstance().saveLiveVerifyPerfectTime(System.currentTimeMillis());
                }
            }
        } else {
            if (verifyStatus == 0) {
                liveVerifyDialog = new LiveVerifyDialog(activity, 2);
            } else if (verifyStatus == 1) {
                liveVerifyDialog = new LiveVerifyDialog(activity, 3);
            } else if (verifyStatus == 2) {
                liveVerifyDialog = new LiveVerifyDialog(activity, 5);
            } else {
                return;
            }
            liveVerifyDialog.showDialog();
        }
    }

    @Override
    public void onCloseInLiveFailed() {

    }

    /**
     * This sets liveStatus and myLiveStatus, which startLiveAction and the card click depend on. A
     * null response shows the empty state but leaves liveStatus at its earlier value.
     */
    @Override
    public void onCloseInLiveLoaded(MyCloseInLiveBo myCloseInLiveBo) {
        if (myCloseInLiveBo != null && myCloseInLiveBo.getData()!= null) {
            myLiveStatus = myCloseInLiveBo.getData();
            ImageLoaderUtils.setImageRandomRound2(2, myLiveStatus.getCoverUrl(), mIvLiveCover,R.drawable.yj_found_live_cover_default_img);
            // The plain title is set first, and the herald branch replaces it with the herald
            // title.
            mTvLiveTitle.setText(myLiveStatus.getTitle());
            liveStatus = myLiveStatus.getMyLiveStatus();
            if (liveStatus == MyLiveStatusBo.STATUS_LIVE_HERALD) {
                mTvLiveTitle.setText(myLiveStatus.getHeraldTitle());
                mTvLiveBeginTime.setText(DateUtils.formatLiveStartTime(myLiveStatus.getHeraldTime()));
                mTvBeginLive.setText("开始直播");
                mTvBeginLive.setVisibility(View.VISIBLE);
                mIvLiveBook.setImageResource(R.drawable.yj_found_live_herald_book);
                mIvLiveBook.setVisibility(View.VISIBLE);
            } else if (liveStatus == MyLiveStatusBo.STATUS_LIVING) {
                mTvLiveTitle.setText(myLiveStatus.getTitle());
                mTvLiveBeginTime.setText(DateUtils.formatLiveStartTime(myLiveStatus.getBeginTime()));
                mTvBeginLive.setText("进入直播");
                mTvBeginLive.setVisibility(View.VISIBLE);
                mIvLiveBook.setImageResource(R.drawable.yj_found_live_ing_book);
                mIvLiveBook.setVisibility(View.VISIBLE);
            } else if (liveStatus == MyLiveStatusBo.STATUS_LIVE_INVALID) {
                mTvBeginLive.setVisibility(View.INVISIBLE);
                mIvLiveBook.setImageResource(R.drawable.yj_found_live_invalid_book);
                mIvLiveBook.setVisibility(View.VISIBLE);
                mTvLiveBeginTime.setText(DateUtils.formatLiveStartTime(myLiveStatus.getHeraldTime()));
            } else if (liveStatus == MyLiveStatusBo.STATUS_LIVE_PLAYBACK) {
                mTvLiveTitle.setText(myLiveStatus.getTitle());
                mTvLiveBeginTime.setText(DateUtils.formatLiveStartTime(myLiveStatus.getBeginTime()));
                mIvLiveBook.setImageResource(R.drawable.yj_found_live_play_back_book);
                mIvLiveBook.setVisibility(View.VISIBLE);
                mTvBeginLive.setVisibility(View.INVISIBLE);
            } else {
                showNoLive();
            }
            // The create button reads as an enter button only while a live is running, which
            // matches the entry redirect in startLiveAction for pendingAction 3.
            if(liveStatus == MyLiveStatusBo.STATUS_LIVING) {
                mTvCreateLive.setText("进入直播");
            } else {
                mTvCreateLive.setText("创建直播");
            }
        } else {
            showNoLive();
        }
    }

    @Override
    public void pageLoad(String reportId, String eventId, Map<String, Object> map) {
        map.put("anchor_id", BoHelp.getInstance().getConsumerId());
        super.pageLoad("80429", "23788", map);
    }

    /**
     * Closes each dialog that is still showing, so that none outlives the activity.
     */
    private void dismissDialogs() {
        if (liveVerifyDialog != null && liveVerifyDialog.isDialogShowing()) {
            liveVerifyDialog.dismissDialog();
        }
        if (networkErrorDialog != null && networkErrorDialog.isShowing()) {
            networkErrorDialog.dismiss();
        }
        if (forbidDialog != null && forbidDialog.isDialogShowing()) {
            forbidDialog.dismissDialog();
        }
    }

    private void trackMyLiveModule(){
        // Nothing is tracked until a close-in-live load has set myLiveStatus.
        if (myLiveStatus == null) return;
        Map map = new HashMap();
        map.put("live_id", myLiveStatus.getLiveId() +"");
        YJReportTrack.trackOthersMap("80429","23786", "首页-我的直播模块",map);
    }

    /**
     * The flag is cleared after every call. For example, a refresh tap sets it to true, the
     * success toast shows, and it is set back to false, so the next automatic load stays silent.
     */
    private void showPendingToast(String msg) {
        if (pendingToast) {
            CommonTools.showGlobalToastMessage(msg);
        }
        pendingToast = false;
    }
}
