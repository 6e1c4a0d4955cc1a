/*
 * Runs the screen for a live room that has not started yet. It shows a blurred cover, embeds a
 * pre-live child fragment for non-assistant viewers and counts down each second to the scheduled
 * start. It also offers a button that subscribes to a calendar reminder and follows the anchor.
 * initPreLive is the entry point once room info is loaded: it sets up the views, starts the
 * countdown and starts a 10-second poll that re-fetches room info and passes it to the live
 * fragment. initViews must run first because every other method uses the views it binds, and
 * onDestroy disposes both timers.
 */
package com.obleto.live.liveroom.prelive;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.prirarix.utils.GsonUtils;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.found.R;
import com.obleto.found.helper.CalendarLiveReminderHelp;
import com.obleto.foundlib.bo.LiveRoomInfoBo;
import com.obleto.foundlib.bo.LiveShareBo;
import com.obleto.foundlib.bo.LiveTabBo;
import com.obleto.foundlib.db.dao.LiveHeraldDAO;
import com.obleto.foundlib.model.ShoppingAroundModel;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.live.fragment.LivePlayFragment;
import com.obleto.live.fragment.LivePlayPreFragment;
import com.obleto.live.liveroom.LivePlayManager;
import com.obleto.live.model.LiveRoomModel;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Extends LivePlayManager and uses its findViewById, getLiveFragment, getLiveId, getAnchorId,
 * getLiveRoomInfoBo, isAssistant, mActivity and context.
 */
public class PreLivePlayManager extends LivePlayManager {
    private static final String TAG ="PreLivePlayManager";
    /**
     * Created in the constructor, replaced in initSubscribeStatus, and recreated in
     * getLiveRoomInfoForAudience if it is null.
     */
    private LiveRoomModel mLiveRoomModel;
    private FrameLayout mFlLiveNotBegin;
    private ImageView mIvLiveNotBegin;
    private TextView mTvLiveNotBegin;

    /**
     * Set before the live-fragment null check, so if that fragment is missing on the first call,
     * the child fragment is never added and later calls do not retry.
     */
    private boolean mIsLivePreInit;
    private View mLivePreContainerView;

    /**
     * Makes the cover blur and the first initActivityView call happen only on the first
     * initPreLive, even if initPreLive is called again.
     */
    private boolean mHasLiveNotBeginShowed;

    /**
     * Stays null until the countdown's first tick with time remaining runs initSubscribeStatus, so
     * notifyFocus ignores calls before then.
     */
    private LiveTabBo mSubscribeBo;
    private LivePlayPreFragment mLivePlayPreFragment;
    private SpannableStringBuilder countDownSpanBuider;

    private Disposable countDownSubscription;
    /**
     * Allows only one countdown subscription; later calls with a future start time return without
     * rewriting the title or the start time.
     */
    private boolean isCountDownFirstLoad = true;
    private TextView mTvBookTitle;
    private TextView mTvLiveBeginTime;

    private TextView mTvTimeCountDown;
    private LinearLayout mLlContentCountDown;
    private TextView mTvSubscribe;
    private CalendarLiveReminderHelp mReminderHelp;
    private LiveHeraldDAO mLiveDAO;
    private boolean mHasSubscribeInit;
    private ShoppingAroundModel mShoppingAroundModel;
    /**
     * The polling disposable is disposed but never set back to null, so startCheckLiveStatus
     * starts polling at most once for each manager.
     */
    private Disposable mSubscription;

    public PreLivePlayManager(Activity activity, LivePlayFragment pLiveFragment) {
        super(activity, pLiveFragment);
        mLiveRoomModel = new LiveRoomModel();
    }

    /**
     * Hides every pre-live view and stops the room-info poll; the countdown keeps running until
     * onDestroy.
     */
    public void hidePreLiveView(){
        mFlLiveNotBegin.setVisibility(View.GONE);
        mTvLiveNotBegin.setVisibility(View.GONE);
        mTvSubscribe.setVisibility(View.GONE);
        mLivePreContainerView.setVisibility(View.GONE);

        stopCheckLiveStatus();
    }

    @Override
    public void initViews() {
        mIvLiveNotBegin = findViewById(R.id.iv_live_not_begin);
        mTvLiveNotBegin = findViewById(R.id.tv_live_not_begin);
        mFlLiveNotBegin = findViewById(R.id.fl_live_not_begin);
        mTvBookTitle = findViewById(R.id.tv_live_book_title);
        mTvLiveBeginTime = findViewById(R.id.tv_live_book_time);
        mTvTimeCountDown = findViewById(R.id.tv_live_count_down);
        mLlContentCountDown = findViewById(R.id.ll_count_down_content);
        mTvSubscribe = findViewById(R.id.tv_subscribe);
        mLivePreContainerView = findViewById(R.id.pre_content_layout);
    }

    @Override
    public void initEvent() {

    }

    /**
     * Assistants skip the embedded pre-live fragment. The cover and activity view are set up once,
     * the countdown views are refreshed on every call, and polling then starts if it is not
     * already running.
     */
    public void initPreLive(LiveRoomInfoBo bo,int packageId,int packageCount,boolean isReceive,int isCollect){
        if(!isAssistant()){
            initLivePre(packageId, packageCount, isReceive,isCollect);
        }
        if(!mHasLiveNotBeginShowed){
            ImageLoaderUtils.setBlurCoverByGlide(bo.getData().getCoverUrl(),mIvLiveNotBegin,10, R.color.black);
            mFlLiveNotBegin.setVisibility(View.VISIBLE);
            LivePlayFragment liveFragment = getLiveFragment();
            if (liveFragment != null) {
                liveFragment.initActivityView();
            }
            YjLog.appInfoLog(TAG, "调用获取直播间信息接口成功，预告" + GsonUtils.getInstance().toJson(bo));
        }

        // Set after the block rather than inside it, so every later call skips the cover setup
        // whatever the outcome of the first one.
        mHasLiveNotBeginShowed = true;

        initLiveBookViews(bo);

        startCheckLiveStatus();
    }

    /**
     * The first tick comes after 10 s and then every 10 s. onBackpressureDrop drops ticks while
     * the main thread is busy. Each tick re-fetches the room info on the main thread.
     */
    private void startCheckLiveStatus() {
        if (mSubscription == null) {
            mSubscription = Flowable.interval(10L, 10L, TimeUnit.SECONDS)
                    .onBackpressureDrop().subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Throwable {
                            getLiveRoomInfoForAudience();
                        }
                    });
        }
    }

    private void stopCheckLiveStatus() {
        if (mSubscription != null && !mSubscription.isDisposed()) {
            mSubscription.dispose();
        }
    }

    /**
     * pIsFocus is stored and the button is redrawn with the current reminder state; this has no
     * effect before the subscribe state exists or once the room is no longer pre-live.
     */
    public void notifyFocus(int pIsFocus) {
        if (null == mSubscribeBo || !isPreLive()) {
            return;
        }
        mSubscribeBo.setIsFocused(pIsFocus);
        updateSubscribeStatus(mSubscribeBo.isEventRemind(), mSubscribeBo.getIsFocused() == 1);
    }

    /**
     * If the herald time has passed, the countdown is hidden and the not-begun text is shown.
     * Otherwise the title and start time are set and a 1-second countdown starts, but only on the
     * first such call.
     */
    private void initLiveBookViews(LiveRoomInfoBo liveRoomInfoBo){
        if (liveRoomInfoBo == null || liveRoomInfoBo.getData() == null) return;

        final long bookTime = liveRoomInfoBo.getData().getHeraldTime();
        String heraldTitle = liveRoomInfoBo.getData().getHeraldTitle();
        if(System.currentTimeMillis() > bookTime){
            mLlContentCountDown.setVisibility(View.GONE);
            mTvLiveNotBegin.setVisibility(View.VISIBLE);
        }else{
            // Returning here keeps a second countdown from starting on repeated calls while the
            // start time is still ahead.
            if (!isCountDownFirstLoad) return;
            isCountDownFirstLoad = false;

            mTvBookTitle.setText(heraldTitle);
            String startTime = DateUtils.formatLiveStartTime(bookTime) + "开播";
            mTvLiveBeginTime.setText(startTime);

            // The first tick fires after one second. By then the subscribe call has returned and
            // countDownSubscription is assigned, so the dispose inside the callback can reach it.
            countDownSubscription = Flowable.interval(1L,TimeUnit.SECONDS)
                    .onBackpressureDrop().subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Throwable {
                            // Remaining whole seconds, truncated. For example, 90,061,500 ms left
                            // gives 90061 s, which splits below into 1 day, 1 hour, 1 minute and 1
                            // second.
                            long timeCount = (bookTime - System.currentTimeMillis()) / 1000;
                            // When the start time is reached, the display switches back to the
                            // not-begun text and the timer stops itself.
                            if(timeCount <= 0){
                                mLlContentCountDown.setVisibility(View.GONE);
                                mTvLiveNotBegin.setVisibility(View.VISIBLE);

                                if (!countDownSubscription.isDisposed()) {
                                    countDownSubscription.dispose();
                                }
                                return;
                            }

                            // Called on every tick but does its work only once, so the subscribe
                            // button is wired only while time remains; a room whose start time had
                            // already passed at load time never wires it here.
                            initSubscribeStatus();

                            mLlContentCountDown.setVisibility(View.VISIBLE);
                            mTvLiveNotBegin.setVisibility(View.GONE);

                            // %02d pads to at least two digits, so 5 days shows as "05"; 100 days
                            // or more shows three digits.
                            String day = String.format(Locale.CHINA,"%02d",timeCount / (24 * 60 * 60));
                            String hour = String.format(Locale.CHINA,"%02d",(timeCount % (24*60*60)) / (60*60));
                            String min = String.format(Locale.CHINA,"%02d",(timeCount%(60*60))/60);
                            String sec = String.format(Locale.CHINA,"%02d",timeCount % 60);

                            // Numbers use size 32 and unit labels size 14; marginEnd (3 dp)
                            // follows each number and marginStart (8 dp) follows each unit label.
                            int unitTextSize = 14;
                            int numTextSize = 32;
                            int marginStart = PhoneUtils.dpToPx(context,8.0F); //时间单位右边距
                            int marginEnd = PhoneUtils.dpToPx(context,3.0F); //时间单位左和时间右边距
                            // The span is rebuilt on every tick rather than edited in place.
                            countDownSpanBuider = new SpanUtils().append(day).setFontSize(numTextSize,true).appendSpace(marginEnd)
                                    .append("天").setFontSize(unitTextSize,true).appendSpace(marginStart)
                                    .append(hour).setFontSize(numTextSize,true).appendSpace(marginEnd)
                                    .append("时").setFontSize(unitTextSize,true).appendSpace(marginStart)
                                    .append(min).setFontSize(numTextSize,true).appendSpace(marginEnd)
                                    .append("分").setFontSize(unitTextSize,true).appendSpace(marginStart)
                                    .append(sec).setFontSize(numTextSize,true).appendSpace(marginEnd)
                                    .append("秒").setFontSize(unitTextSize,true).create();
                            mTvTimeCountDown.setText(countDownSpanBuider);
                        }
                    });
        }

    }

    /**
     * Adds LivePlayPreFragment into the pre-content container once and passes it the room info and
     * member-task parameters.
     */
    private void initLivePre(int packageId, int packageCount, boolean isReceive,int isCollect){
        if(mIsLivePreInit){
            return;
        }
        mIsLivePreInit = true;
        mLivePlayPreFragment = LivePlayPreFragment.newInstance();
        LivePlayFragment liveFragment = getLiveFragment();
        if (liveFragment == null) {
            return;
        }
        FragmentTransaction transaction = liveFragment.getChildFragmentManager().beginTransaction();
        transaction.add(R.id.pre_content_layout,mLivePlayPreFragment);
        // commitAllowingStateLoss lets the add go ahead even after the host's state is saved, but
        // the transaction may then be lost if that state is restored.
        transaction.commitAllowingStateLoss();

        mLivePreContainerView.setVisibility(View.VISIBLE);
        mLivePlayPreFragment.setRoomInfo(getLiveRoomInfoBo());
        mLivePlayPreFragment.setMemberTaskParams(packageId, packageCount, isReceive,isCollect);
        liveFragment.initActivityView();
    }

    /**
     * Runs once. It creates the DAO, the reminder helper and the models, builds mSubscribeBo from
     * the current room info, reads the reminder state, draws the button and binds its click.
     */
    private void initSubscribeStatus(){
        if (mHasSubscribeInit) return;
        mHasSubscribeInit = true;
        mLiveDAO = LiveHeraldDAO.getInstance();
        mReminderHelp = new CalendarLiveReminderHelp(mActivity, mLiveDAO);
        mLiveRoomModel = new LiveRoomModel();
        mShoppingAroundModel = new ShoppingAroundModel();
        LiveRoomInfoBo roomInfoBo = getLiveRoomInfoBo();
        if (null != roomInfoBo && null != roomInfoBo.getData()) {
            mSubscribeBo = new LiveTabBo();
            mSubscribeBo.setNickName(roomInfoBo.getData().getNickname());
            mSubscribeBo.setHeraldTime(roomInfoBo.getData().getHeraldTime());
            mSubscribeBo.setLiveId(getLiveId());
            mSubscribeBo.setConsumerId(getAnchorId());
            mSubscribeBo.setTitle(roomInfoBo.getData().getHeraldTitle());
            mSubscribeBo.setIsFocused(roomInfoBo.getData().getIsFocused());
            try {
                boolean isRemind;
                // With calendar permission, the reminder state comes from the calendar; without
                // it, the state comes from the local herald record.
                if (EasyPermissions.hasPermissions(mActivity, PermissionConstant.PermissionGroup.calendarPermissions)) {
                    isRemind = mReminderHelp.hasExistingReminder(mSubscribeBo);
                } else {
                    isRemind = mLiveDAO.isRecordExists(mSubscribeBo);
                }
                mSubscribeBo.setEventRemind(isRemind);
                boolean isFocus = mSubscribeBo.getIsFocused() == 1 ? true : false;
                updateSubscribeStatus(isRemind, isFocus);
            } catch (SQLException e) {
                e.printStackTrace();
            }

            // Not yet subscribed: the click is tracked, calendar permission is requested, and on
            // grant the share URL is fetched and the reminder written. Already subscribed: a
            // follow request is sent only if the anchor is not followed.
            CommonTools.setClickListener(mTvSubscribe, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    if (!mSubscribeBo.isEventRemind()) {
                        Map map = new HashMap();
                        map.put("live_id", "" + getLiveId());
                        map.put("anchor_id", "" + getAnchorId());

                        YJReportTrack.trackOthersMap("80067", "25771", "订阅", map);
                        try {
                            ((BaseYJActivity) mActivity).checkPermission(new BaseYJActivity.CheckPermListener() {
                                @Override
                                public void superPermission(boolean perm) {
                                    if (perm) {
                                        // Checked again because the reminder state can change
                                        // while the permission request is pending.
                                        if (!mSubscribeBo.isEventRemind()) {
                                            mLiveRoomModel.fetchLiveShare(getAnchorId(), 0, getLiveId())
                                                    .compose(RxLife.<LiveShareBo>bindOnDestroyByContext(mActivity))
                                                    .subscribe(new BaseYJSubscriber<LiveShareBo>() {
                                                        @Override
                                                        public void doNextError(int i, String s) {
                                                            CommonTools.showGlobalToastMessage("订阅失败");
                                                        }

                                                        @Override
                                                        public void doNext(LiveShareBo bo) {
                                                            // A reply without data does not write a reminder and
                                                            // shows no message.
                                                            if (null != bo && null != bo.getData()) {
                                                                mSubscribeBo.setShareH5URL(bo.getData().getShareUrl());
                                                                writeToCalender(mSubscribeBo);
                                                            }
                                                        }
                                                    });
                                        }
                                    }
                                }
                            }, 18, "日历", PermissionConstant.PermissionGroup.calendarPermissions);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // 1 means already followed; focusConsumer also acts only when the value is
                        // 0.
                        if (1 != mSubscribeBo.getIsFocused()) {
                            focusConsumer(getAnchorId(), mSubscribeBo.getIsFocused());
                        }
                    }
                }

            });
        }
    }

    /**
     * When the viewer is the anchor, the button only offers subscribing, and hides once a reminder
     * exists. For other viewers, the two flags choose among hidden, follow-only, subscribe-only
     * and follow-and-subscribe; for example, isRemind true and isFocus false shows the follow-only
     * text.
     */
    private void updateSubscribeStatus(boolean isRemind, boolean isFocus) {
        if (getAnchorId() == BoHelp.getInstance().getConsumerId()) {
            if (!isRemind) {
                mTvSubscribe.setVisibility(View.VISIBLE);
                mTvSubscribe.setText("订阅直播");
            } else {
                mTvSubscribe.setVisibility(View.GONE);
            }
        } else {
            if (isRemind && isFocus) {
                mTvSubscribe.setVisibility(View.GONE);
            } else if (isRemind && !isFocus) {
                mTvSubscribe.setVisibility(View.VISIBLE);
                mTvSubscribe.setText("关注主播");
            } else if (!isRemind && isFocus) {
                mTvSubscribe.setVisibility(View.VISIBLE);
                mTvSubscribe.setText("订阅直播");
            } else if (!isRemind && !isFocus) {
                mTvSubscribe.setVisibility(View.VISIBLE);
                mTvSubscribe.setText("关注并订阅");
            }
        }
    }

    /**
     * Only a reminder that was written successfully marks mSubscribeBo as reminded and is reported
     * to the server; a failure leaves the state unchanged with no message.
     */
    private void writeToCalender(final LiveTabBo bo) {
        boolean result = mReminderHelp.setLiveReminder(bo);
        if (result) {
            mSubscribeBo.setEventRemind(result);

            uploadRemindStatus(bo);
        }
    }

    /**
     * On server success, the button is redrawn as reminded and the anchor is followed if not
     * followed yet. On error the server message is toasted, but the local reminder flag stays set.
     */
    private void uploadRemindStatus(final LiveTabBo bo) {
        mShoppingAroundModel.requestWithIds(BoHelp.getInstance().getConsumerId(), bo.getLiveId(), new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo baseYJBo) {
                updateSubscribeStatus(true, bo.getIsFocused() == 1 ? true : false);
                focusConsumer(getAnchorId(), bo.getIsFocused());
            }

            @Override
            public void doNextError(int i, String s) {
                CommonTools.showGlobalToastMessage("" + s);
            }
        });
    }

    /**
     * Sends a follow request only for an anchor not yet followed (isFocus 0). On success it
     * broadcasts a MarketEventBo marking the anchor as followed; it does not change mSubscribeBo
     * itself.
     */
    private void focusConsumer(int anchorId, int isFocus) {
        if (isFocus == 0) {
            mShoppingAroundModel.fetchOperateFeedFocus(1, anchorId, new BaseJsonSubscriber<String>() {
                @Override
                public void doNext(JSONObject jsonObject) {
                    MarketEventBo eventBo = new MarketEventBo();
                    eventBo.setRefreshAttention(true);
                    eventBo.setIsFocused(1);
                    eventBo.setConsumerId(getAnchorId());
                    MarketEventManager.getInstance().dispatchEvent(eventBo);
                }

                @Override
                public void doNextError(int code, String msg) {
                    YjLog.appInfoLog(TAG, "关注用户 失败 doNextError " + msg);
                }
            });
        }
    }

    /**
     * The request is bound to the activity's destroy so its result is not delivered after the
     * activity is gone; results are passed to the live fragment, which decides what to do next.
     */
    public void getLiveRoomInfoForAudience(){
        if(mLiveRoomModel == null){
            mLiveRoomModel = new LiveRoomModel();
        }
        mLiveRoomModel.fetchLiveRoomFull(false,getLiveId(),getAnchorId())
                .compose(RxLife.<LiveRoomInfoBo>bindOnDestroyByContext(mActivity))
                .subscribe(new BaseYJSubscriber<LiveRoomInfoBo>() {
                    @Override
                    public void doNext(LiveRoomInfoBo bo) {
                        if(bo!=null&&bo.getData()!=null){
                            LivePlayFragment liveFragment = getLiveFragment();
                            if (liveFragment != null) {
                                liveFragment.onLiveRoomLoaded(bo);
                            }
                        } else {
                            // A reply without data is routed to the same failure path with code
                            // -1.
                            doNextError(-1,"网络错误");
                        }
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        LivePlayFragment liveFragment = getLiveFragment();
                        if (liveFragment != null) {
                            liveFragment.onLiveRoomFailed(code, message);
                        }
                    }
                });
    }

    /**
     * Disposes both the poll and the countdown; after this the manager does not restart either
     * timer.
     */
    public void onDestroy(){
        stopCheckLiveStatus();
        if(countDownSubscription != null && !countDownSubscription.isDisposed()){
            countDownSubscription.dispose();
        }
    }
}
