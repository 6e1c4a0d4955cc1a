/*
 * Fragment shown as the cover header of a live room: it fills bound views with anchor and room
 * data, fades a collapsed title and a top subscribe button in as the app bar scrolls, and runs the
 * subscribe-and-follow flow. Room data arrives through setRoomInfo, which also sets anchorId and
 * liveId, while initView2 marks the views ready; bindRoomInfo does work only once both have
 * happened. Subscribing runs subscribe3, then the calendar permission check, fetchLiveShare,
 * addCalendarReminder, requestSubscribe and followAnchor, whose success dispatches a MarketEventBo
 * that onMarketEvent uses to redraw the buttons. liveTab carries the reminder and follow state
 * that these steps share.
 */
package com.obleto.live.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.prirarix.utils.Cxt;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.helper.CalendarLiveReminderHelp;
import com.obleto.foundlib.bo.LiveRoomInfoBo;
import com.obleto.foundlib.bo.LiveShareBo;
import com.obleto.foundlib.bo.LiveTabBo;
import com.obleto.foundlib.db.dao.LiveHeraldDAO;
import com.obleto.foundlib.model.ShoppingAroundModel;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.utils.IMarketEventListener;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.prirarix.personalized.view.liveitem.LiveItemListView;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.live.activity.ACT_LivePlay;
import com.obleto.live.model.LiveRoomModel;
import com.obleto.live.view.LiveMemberTaskView;
import com.obleto.live.view.MemberLookLiveTimeTaskView;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 一级详情页面头部封面页
 */
public class LivePlayPreFragment extends BaseYJFragment implements IMarketEventListener<MarketEventBo> {

    //订阅
    @BindView(R2.id.mTvSubscribe)
    TextView mTvSubscribe;
    @BindView(R2.id.mTvSubscribeText)
    TextView mTvSubscribeText;
    @BindView(R2.id.mTvSubscribeTop)
    TextView mTvSubscribeTop;
    @BindView(R2.id.mLayoutSubscribe)
    View mLayoutSubscribe;
    @BindView(R2.id.mIvBack)
    ImageView mIvBack;
    @BindView(R2.id.mIvShare)
    ImageView mIvShare;
    //主播信息
    @BindView(R2.id.mIvHeadImg)
    ImageView mIvHeadImg;
    @BindView(R2.id.mTvLiveName)
    TextView mTvLiveName;
    @BindView(R2.id.mTvAudienceNum)
    TextView mTvAudienceNum;

    @BindView(R2.id.mIvLiveNotBegin)
    ImageView mIvLiveNotBegin; //未开播/回放 - 封面
    @BindView(R2.id.mIvCover)
    ImageView mIvCover; //已开播 - 封面
    @BindView(R2.id.mTvBookTitle)
    TextView mTvBookTitle;
    @BindView(R2.id.mDivideLineView)
    View mDivideLineView;
    @BindView(R2.id.mTvLiveBeginTime)
    TextView mTvLiveBeginTime;
    @BindView(R2.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R2.id.appbar)
    AppBarLayout appbar;

    //直播背景
    @BindView(R2.id.mLiveBgView)
    View mLiveBgView;

    @BindView(R2.id.mLiveItemListView)
    LiveItemListView mLiveItemListView;
    @BindView(R2.id.mMemberLookTimeTaskView)
    MemberLookLiveTimeTaskView mMemberLookTimeTaskView;

    /**
     * Replaced by a new instance in initView2; it sends both the subscription request and the
     * follow request.
     */
    public ShoppingAroundModel shoppingModel;
    public LiveRoomInfoBo roomInfo;
    public int anchorId;
    /**
     * Copied from room data in setRoomInfo; isNotStarted and getBlurColorRes both read it.
     */
    public int liveId;//0代表未开播
    /**
     * Created again in initView2; subscribe3 uses it to fetch the share link.
     */
    public LiveRoomModel roomModel = new LiveRoomModel();
    /**
     * Created at most once, in initView2, and stopped in onDestroy.
     */
    public LiveMemberTaskView memberTaskView;
    /**
     * Stored by setMemberTaskParams and read only in initView2, so they must be set before the
     * view is created to have any effect.
     */
    public int memberLookTime, memberLookInterval, memberTaskType;
    public boolean memberTaskFlag;

    /**
     * Built once in initLiveTab, and only when room data exists; the scroll listener and
     * onMarketEvent check it for null.
     */
    public LiveTabBo liveTab;
    public CalendarLiveReminderHelp calendarReminderHelper;
    public LiveHeraldDAO heraldDao;
    /**
     * Makes initLiveTab run only once, even though bindRoomInfo can run more than once.
     */
    public boolean liveTabInitialized;
    /**
     * Set true in initView2 after the views are bound; until then bindRoomInfo does nothing, so
     * setRoomInfo called earlier only stores the data.
     */
    public boolean roomInfoLoaded;
    public ACT_LivePlay livePlayActivity;

    /**
     * Takes no arguments; room data is supplied afterwards through setRoomInfo and
     * setMemberTaskParams.
     */
    public static LivePlayPreFragment newInstance(){
        return new LivePlayPreFragment();
    }


    @Override
    public int getLayoutId() {
        return R.layout.m_found_live_pre_play_layout;
    }


    /**
     * The listeners and models are set up before bindRoomInfo because binding can reach
     * initLiveTab and the subscribe views.
     */
    @Override
    public void initView2() {
        initAppBarListener();
        initClickListeners();
        MarketEventManager.getInstance().addListener(this);
        roomModel = new LiveRoomModel();
        shoppingModel = new ShoppingAroundModel();

        livePlayActivity = (ACT_LivePlay) activity;
        roomInfoLoaded = true;
        bindRoomInfo();
        livePlayActivity.setPagingEnabled(true);

        //不为0才显示任务
        if (memberLookTime != 0) {
            if (!memberTaskFlag && memberTaskView == null) {
                memberTaskView = new LiveMemberTaskView();
                memberTaskView.update(mMemberLookTimeTaskView, memberLookTime, memberLookInterval, memberTaskFlag, true, memberTaskType == 8, liveId);
            }
        }
    }

    public final void initAppBarListener() {
        // The title text starts fully transparent and the top subscribe button at alpha 0, so both
        // appear only as the bar collapses.
        mTvTitle.setTextColor(Color.argb(0, 255, 255, 255));
        mTvSubscribeTop.setAlpha(0f);
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Built once for each listener instance and reported to TryCatchAspect with any
            // exception caught in onOffsetChanged.
            private final JoinPoint.StaticPart offsetExceptionPoint = createExceptionPoint();

            private JoinPoint.StaticPart createExceptionPoint() {
                Factory factory = new Factory("LivePlayPreFragment.java", getClass());
                return factory.makeSJP("exception-handler",
                        factory.makeCatchClauseSig("com.obleto.live.fragment.LivePlayPreFragment$1",
                        "java.lang.Exception", "e"), 284);
            }

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                try {
                    // The top button's visibility is worked out again on every offset change from
                    // the current liveTab reminder state.
                    if (liveTab != null) {
                        boolean eventRemind = liveTab.isEventRemind();
                        if (mTvSubscribeTop != null) {
                            if (eventRemind || isNotStarted()) {
                                mTvSubscribeTop.setVisibility(View.GONE);
                            } else {
                                mTvSubscribeTop.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    int verticalOffsetAbs = Math.abs(verticalOffset);
                    if (verticalOffsetAbs < appBarLayout.getTotalScrollRange()) {
                        // The fade begins only after 150dp of scrolling. Suppose dpToPx(150) is
                        // 300 and the scroll range is 450: an offset of -375 gives
                        // (375-300)/(450-300) = 0.5, so the alpha is 127. Any offset up to 300
                        // gives 0.
                        float percent = (float) (verticalOffsetAbs - CommonTools.dpToPx(150) < 0 ? 0 : verticalOffsetAbs - CommonTools.dpToPx(150)) / (float) (appBarLayout.getTotalScrollRange() - CommonTools.dpToPx(150));
                        int transColor = (int) (255 * percent);
                        mTvTitle.setTextColor(Color.argb(transColor, 255, 255, 255));
                        mTvSubscribeTop.setAlpha(percent);
                        mTvSubscribeText.setVisibility(View.VISIBLE);
                    } else {
                        // The bar is fully collapsed here: the title becomes opaque white and the
                        // top button fully visible, while mTvSubscribeText goes INVISIBLE and
                        // still keeps its space.
                        mTvTitle.setTextColor(getResources().getColor(R.color.white));
                        mTvSubscribeTop.setAlpha(1);
                        mTvSubscribeText.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    // The exception goes to the aspect and its stack trace is printed; the
                    // callback does not rethrow, so scrolling carries on.
                    TryCatchAspect.aspectOf().handleException(Factory.makeJP(offsetExceptionPoint, this, null, e));
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The handlers are wired through CommonTools.setClickListener with RxJava Consumers. Both
     * subscribe buttons lead to subscribe3, and the nickname and avatar both lead to
     * onAnchorInfoClick.
     */
    public final void initClickListeners() {
        //关闭
        CommonTools.setClickListener(mIvBack, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                activity.finish();
            }
        });
        //分享
        CommonTools.setClickListener(mIvShare, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Relies on livePlayActivity, which is set in initView2.
                livePlayActivity.stopCoverFragment();
            }
        });
        //订阅
        CommonTools.setClickListener(mTvSubscribe, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                subscribe3();
            }
        });
        //订阅2
        CommonTools.setClickListener(mTvSubscribeTop, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                subscribe3();
            }
        });
        //点击昵称
        CommonTools.setClickListener(mTvLiveName, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                onAnchorInfoClick();
            }
        });
        //点击头像
        CommonTools.setClickListener(mIvHeadImg, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                onAnchorInfoClick();
            }
        });
    }

    /**
     * 设置会员时长任务
     */
    public void setMemberTaskParams(int memberLookTime, int memberLookInterval, boolean memberTaskFlag, int memberTaskType) {
        // Only stores the values; nothing is redrawn here.
        this.memberLookTime = memberLookTime;
        this.memberLookInterval = memberLookInterval;
        this.memberTaskFlag = memberTaskFlag;
        this.memberTaskType = memberTaskType;
    }

    public void bindRoomInfo() {
        // Runs only when the view is ready and room data exists; it can run more than once, which
        // is why initLiveTab guards itself.
        if (roomInfoLoaded && roomInfo != null && roomInfo.getData() != null) {
            LiveRoomInfoBo.DataBean data = roomInfo.getData();
            // The background colour is picked from liveId, and the same colour is reused as the
            // blur tint of the cover below.
            mLiveBgView.setBackgroundResource(getBlurColorRes(liveId));
            //封面
            if (isNotStarted()) {
                // Before the live starts a fixed drawable stands in for the blurred cover; after
                // that the cover URL is blurred with radius 10.
                mIvLiveNotBegin.setImageResource(R.drawable.shape19ffffff_10);
            } else {
                ImageLoaderUtils.setBlurCoverByGlide(data.getCoverUrl(), mIvLiveNotBegin, 10, getBlurColorRes(liveId));
            }
            ImageLoaderUtils.setImageRandomRound2(8f, data.getCoverUrl(), mIvCover, R.drawable.placeholde_square);
            //头像
            ImageLoaderUtils.setImageCircle(roomInfo.getData().headImg, mIvHeadImg, R.drawable.icon_new2018cirle_gray);
            //昵称
            if (!StringUtils.isNullOrEmpty(data.nickname)) {
                mTvLiveName.setText(data.nickname);
            } else {
                mTvLiveName.setText(Cxt.getStr(R.string.yj_market_default_nickname));
            }
            // The online viewer count is formatted by StringUtils.formatCountWanYi rather than
            // shown raw.
            mTvAudienceNum.setText(StringUtils.formatCountWanYi(data.getOnlineViewerCount()));
            //描述
            if (isNotStarted()) {
                // The herald time and divider are hidden before the start and shown after it, with
                // "开播" appended to the formatted time.
                mTvLiveBeginTime.setVisibility(View.GONE);
                mDivideLineView.setVisibility(View.GONE);
            } else {
                mTvLiveBeginTime.setVisibility(View.VISIBLE);
                mDivideLineView.setVisibility(View.VISIBLE);
                mTvLiveBeginTime.setText(DateUtils.formatChineseMonthDayTimeSeconds(data.getHeraldTime()) + "开播");
            }
            //标题
            mTvBookTitle.setText(isNotStarted() ? "直播将准时开始 不要迟到哦" : data.getHeraldTitle());
            mTvTitle.setText(isNotStarted() ? "直播将准时开始 不要迟到哦" : data.getHeraldTitle());
            //订阅初始化
            initLiveTab();
            mLiveItemListView.setLiveParams(getActivity(), 1, liveId, roomInfo.getData().getStatus(),
                    anchorId,0,0);
            mLiveItemListView.loadInitialData();
        }
    }

    /**
     * Reminder state comes from the device calendar when calendar permission is granted, and
     * otherwise from the local herald DAO record.
     */
    public final void initLiveTab() {
        if (liveTabInitialized) {
            return;
        }
        this.liveTabInitialized = true;
        this.heraldDao = LiveHeraldDAO.getInstance();
        this.calendarReminderHelper = new CalendarLiveReminderHelp(this.activity, this.heraldDao);
        if (this.roomInfo != null && this.roomInfo.getData() != null) {
            this.liveTab = new LiveTabBo();
            this.liveTab.setNickName(this.roomInfo.getData().getNickname());
            this.liveTab.setHeraldTime(this.roomInfo.getData().getHeraldTime());
            this.liveTab.setLiveId(this.liveId);
            this.liveTab.setConsumerId(this.anchorId);
            this.liveTab.setTitle(this.roomInfo.getData().getHeraldTitle());
            this.liveTab.setIsFocused(this.roomInfo.getData().getIsFocused());

            try {
                boolean eventRemind;
                if (EasyPermissions.hasPermissions(this.activity, PermissionConstant.PermissionGroup.calendarPermissions)) {
                    eventRemind = this.calendarReminderHelper.hasExistingReminder(this.liveTab);
                } else {
                    eventRemind = this.heraldDao.isRecordExists(this.liveTab);
                }
                this.liveTab.setEventRemind(eventRemind);
                updateSubscribeView(eventRemind, this.liveTab.getIsFocused() == 1);
            } catch (SQLException e) {
                TryCatchAspect.aspectOf().handleException(Factory.makeJP(sqlExceptionPoint, this, null, e));
                e.printStackTrace();
            }

        }
    }

    public final void updateSubscribeView(boolean eventRemind, boolean isFocused) {
        // mTvSubscribe's visibility must be set before it is read below.
        updateSubscribeText(eventRemind, isFocused);
        // INVISIBLE counts as not visible here, so a hidden button makes the whole layout GONE.
        if (mTvSubscribe.getVisibility() == View.VISIBLE) {
            mLayoutSubscribe.setVisibility(View.VISIBLE);
        } else {
            mLayoutSubscribe.setVisibility(View.GONE);
        }
    }

    public final void updateSubscribeText(boolean eventRemind, boolean isFocused) {
        // When the viewer is the anchor the follow state is ignored: the buttons are hidden if a
        // reminder exists or the live has not started, and otherwise read "订阅直播".
        if (this.anchorId == BoHelp.getInstance().getConsumerId()) {
            if (eventRemind || isNotStarted()) {
                this.mTvSubscribe.setVisibility(View.INVISIBLE);
                this.mTvSubscribeTop.setVisibility(View.GONE);
            } else {
                this.mTvSubscribe.setVisibility(View.VISIBLE);
                this.mTvSubscribe.setText("订阅直播");
                this.mTvSubscribeTop.setVisibility(View.VISIBLE);
                this.mTvSubscribeTop.setText("订阅直播");
            }
        } else {
            // For other viewers the buttons are hidden first, but the checks below can show them
            // again. For example, with no reminder, liveId 0 and isFocused true, they end up
            // visible with "订阅直播".
            if (eventRemind || isNotStarted()) {
                this.mTvSubscribe.setVisibility(View.INVISIBLE);
                this.mTvSubscribeTop.setVisibility(View.GONE);
            }

            if (!eventRemind && isFocused) {
                this.mTvSubscribe.setVisibility(View.VISIBLE);
                this.mTvSubscribe.setText("订阅直播");
                this.mTvSubscribeTop.setVisibility(View.VISIBLE);
                this.mTvSubscribeTop.setText("订阅直播");
            } else if (!eventRemind && !isFocused) {
                this.mTvSubscribe.setVisibility(View.VISIBLE);
                this.mTvSubscribe.setText("关注并订阅");
                this.mTvSubscribeTop.setVisibility(View.VISIBLE);
                this.mTvSubscribeTop.setText("关注并订阅");
            }

        }
    }

    public final boolean isNotStarted(){
        // A liveId of 0 is the only value treated as not started.
        return liveId==0;
    }

    public final void requestSubscribe(LiveTabBo liveModel) {
        // The subscription is sent for the current user and this live's id. On success the buttons
        // switch to the reminded state, and followAnchor follows the anchor only if not already
        // followed.
        shoppingModel.requestWithIds(BoHelp.getInstance().getConsumerId(), liveModel.getLiveId(), new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo bo) {
                updateSubscribeView(true, liveModel.getIsFocused() == 1);
                followAnchor(anchorId, liveModel.getIsFocused());
            }

            @Override
            public void doNextError(int code, String msg) {
                // Concatenating with "" turns msg into a string, so a null message shows as
                // "null".
                CommonTools.showGlobalToastMessage("" + msg);
            }
        });
    }

    /**
     * 关注主播
     *
     * @param consumerId
     */
    public final void followAnchor(int consumerId, int isAttention) {
        // Does nothing unless isAttention is 0, so calling it for an anchor already followed is
        // harmless.
        if (isAttention == 0) {
            shoppingModel.fetchOperateFeedFocus(1, consumerId, new BaseJsonSubscriber<String>() {
                @Override
                public void doNext(JSONObject jsonObject) {
                    MarketEventBo marketEventBo = new MarketEventBo();
                    marketEventBo.setRefreshAttention(true);
                    marketEventBo.setIsFocused(1);
                    // The event carries the field anchorId rather than the consumerId parameter;
                    // onMarketEvent matches it against the room's consumer id.
                    marketEventBo.setConsumerId(anchorId);
                    MarketEventManager.getInstance().dispatchEvent(marketEventBo);
                }

                @Override
                public void doNextError(int code, String msg) {
                    // A failed follow is only logged, and the subscribe views stay unchanged.
                    YjLog.appInfoLog("LivePlayPreFragment", "关注用户 失败 doNextError " + msg);
                }
            });
        }
    }

    public final void addCalendarReminder(LiveTabBo liveModel) {
        // The subscription is sent to the server only if the calendar reminder was written; if it
        // was not, liveTab and the buttons are left unchanged.
        boolean addr = this.calendarReminderHelper.setLiveReminder(liveModel);
        if (addr) {
            this.liveTab.setEventRemind(addr);
            this.requestSubscribe(liveModel);
        }
    }

    public final int getBlurColorRes(int liveId) {
        // Maps liveId % 5 to one of five colours; liveId 12 gives 2, so live_blur_color_2. A
        // negative id such as -3 leaves remainder -3, matches no case and falls back to
        // live_blur_color_0.
        switch (liveId % 5) {
            case 1:
                return R.color.live_blur_color_1;
            case 2:
                return R.color.live_blur_color_2;
            case 3:
                return R.color.live_blur_color_3;
            case 4:
                return R.color.live_blur_color_4;
            case 0:
                return R.color.live_blur_color_0;
        }
        return R.color.live_blur_color_0;
    }


    @Override
    public void onMarketEvent(MarketEventBo marketEventBo) {
        // Only events for this room's anchor, with a positive consumer id and the refresh flag
        // set, update the follow state and redraw the buttons.
        if (roomInfo != null && roomInfo.getData() != null && roomInfo.getData().getConsumerId() > 0) {
            if (roomInfo.getData().getConsumerId() == marketEventBo.getConsumerId()) {
                if (marketEventBo.isRefreshAttention()) {
                    roomInfo.getData().setIsFocused(marketEventBo.getIsFocused());
                    if (liveTab != null) {
                        liveTab.setIsFocused(marketEventBo.getIsFocused());
                        updateSubscribeView(liveTab.isEventRemind(), liveTab.getIsFocused() == 1);
                    }
                }
            }
        }
    }

    /**
     * 订阅直播
     */
    public final void subscribe3() {
        // Once a reminder exists, a tap only follows the anchor if not already followed; no
        // permission request or calendar write happens.
        if (liveTab.isEventRemind()) {
            if (1 != liveTab.getIsFocused()) {
                followAnchor(anchorId, liveTab.getIsFocused());
            }
        } else {
            Map<String, String> dataPointPairs = new HashMap<>();
            dataPointPairs.put("live_id", liveId + "");
            dataPointPairs.put("anchor_id", anchorId + "");
            // The subscribe tap is tracked before the permission request, so it is counted even if
            // the user then denies permission.
            YJReportTrack.trackOthersMap("80067", "25771", "订阅", dataPointPairs);

            try {
                ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                    @Override
                    public void superPermission(boolean isAllGranted) {
                        // The reminder flag is checked again because the permission result arrives
                        // later and a reminder may have been added in the meantime.
                        if (isAllGranted && !liveTab.isEventRemind()) {
                            // The share request is tied to the activity's destroy event through
                            // RxLife, so a late response is not delivered after the activity is
                            // gone.
                            roomModel.fetchLiveShare(anchorId, 0, liveId).compose(RxLife.bindOnDestroyByContext(activity)).subscribe(new BaseYJSubscriber<LiveShareBo>() {
                                @Override
                                public void doNextError(int errCode, String errmsg) {
                                    CommonTools.showGlobalToastMessage("订阅失败");
                                }

                                @Override
                                public void doNext(LiveShareBo liveShareBo) {
                                    // Without share data no reminder is added and no message is
                                    // shown.
                                    if (liveShareBo != null && liveShareBo.getData() != null) {
                                        liveTab.setShareH5URL(liveShareBo.getData().getShareUrl());
                                        addCalendarReminder(liveTab);
                                    }
                                }
                            });
                        }
                    }
                }, 18, "日历", PermissionConstant.PermissionGroup.calendarPermissions);
            } catch (Exception e) {
                TryCatchAspect.aspectOf().handleException(Factory.makeJP(exceptionPoint, this, null, e));
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The member task timer and the list's sale timer are stopped, and the fragment
        // unregisters so dispatched market events no longer reach it.
        super.onDestroy();
        if (memberTaskView != null) {
            memberTaskView.stopTask();
        }
        if(mLiveItemListView!=null){
            mLiveItemListView.releaseSaleTimer();
        }
        MarketEventManager.getInstance().removeListener(this);
    }

    public void setRoomInfo(LiveRoomInfoBo roomInfo) {
        // Input that is null or has no data is ignored, leaving the previous room, anchorId and
        // liveId in place.
        if (roomInfo != null && roomInfo.getData() != null) {
            this.roomInfo = roomInfo;
            // The ids are taken before bindRoomInfo because binding and initLiveTab read them.
            anchorId = roomInfo.getData().getConsumerId();
            liveId = this.roomInfo.getData().getLiveId();
            bindRoomInfo();
        }
    }


    public final void onAnchorInfoClick(){
        // The cover is hidden before the click is tracked; nothing else is opened from here.
        livePlayActivity.hideCoverFragment();
        Map<String, String> dataPointPairs = new HashMap<>();
        dataPointPairs.put("live_id", liveId + "");
        dataPointPairs.put("anchor_id", anchorId + "");
        YJReportTrack.trackOthersMap("80067", "25775", "点击主播头像昵称", dataPointPairs);
    }

    // Join points reported to TryCatchAspect from the catch blocks above
    public static JoinPoint.StaticPart sqlExceptionPoint;
    public static JoinPoint.StaticPart exceptionPoint;

    /**
     * Builds the two static parts that the catch blocks in initLiveTab and subscribe3 report to
     * TryCatchAspect.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("LivePlayPreFragment.java", LivePlayPreFragment.class);
        sqlExceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.live.fragment.LivePlayPreFragment", "java.sql.SQLException", "e"), 321);
        exceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.live.fragment.LivePlayPreFragment", "java.lang.Exception", "e"), 361);
    }

    static {
        // Running this in the static initializer makes both static parts exist before any instance
        // can reach those catch blocks.
        ajc$preClinit();
    }

}
