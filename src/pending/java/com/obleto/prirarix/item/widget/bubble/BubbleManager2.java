/*
 * Shows text bubbles one after another in a FrameLayout owned by one activity. A poll runs every
 * 30 seconds and sends the ids of the last bubbles seen to BubbleModel. analyzingData copies the
 * play rules from the reply, and buildBubbleData files the bubbles into a working set, or into a
 * pending set while a round is still on screen. mRunnable1 then adds one view per second through
 * mHandler. When the snapshot is used up, a wrap-up task posted on the container clears it and
 * calls setBubbleLoop to start the next round. The lifecycle callback stops the poll and every
 * posted task when the owning activity is destroyed.
 */
package com.obleto.prirarix.item.widget.bubble;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prirarix.utils.log.KLog;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.item.bo.bubble.BubbleBo;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.db.dao.AuthDAO;
import com.obleto.prirarix.personalized.listener.LoadCallback2;
import com.obleto.prirarix.personalized.urlfilter.observer.SimpleSubscriber;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class BubbleManager2 {
    private Activity mActivity;
    /**
     * It is set false as soon as a round is posted and set true again only by the wrap-up task or
     * a forced reset, so buildBubbleData starts no new round while it is false.
     */
    private boolean mAllBubbleAnminEnd = true;//标识所有气泡动画是否播放完毕
    private BubbleModel mBannerBubbleModel;
    /**
     * Working set for the next or current round, kept in insertion order; mRunnable1 copies it
     * into mList once at the start of each round.
     */
    private LinkedHashSet<BubbleBo.DataBean.DataBeanX> mBubbleV3sBeanList;//气泡数据list

    private BubbleBo.DataBean mBubbleData;
    private FrameLayout mLargeBubbleView;

    private Subscription mSubscription = null;
    private String mLastCircleBubbleId = null;//上一次展示成功最后一条气泡的id(循环气泡ID)
    /**
     * Every realtime bubble received is appended here, and only its last element is used:
     * loadNewBubbleData sends that element's id on the next poll.
     */
    private LinkedHashSet<BubbleBo.DataBean.DataBeanX> mLastRunTimeList = null;
    /**
     * Same role as mLastRunTimeList for loop bubbles, feeding mLastCircleBubbleId.
     */
    private LinkedHashSet<BubbleBo.DataBean.DataBeanX> mLastLoopTimeList = null;
    private String mLastRunTimeBubbleId = null;//上一次展示成功最后一条气泡的id(即时气泡ID)
    /**
     * Pause in seconds after a loop round before wrap-up, so the default waits 60000 ms; only a
     * nonzero server value replaces it.
     */
    private int mRepeatPlayInterval = 60;

    /**
     * Pending wrap-up task posted on mLargeBubbleView; non-null means one is scheduled and must be
     * removed before a new one is posted or at teardown.
     */
    private Runnable mRunnable = null;

    private LinkedHashSet<BubbleBo.DataBean.DataBeanX> mBubbleV3sBeanList1;//即时气泡缓存(动画播放期间数据放这个里面)

    private String mKey = null;

    /**
     * Both bounds are compared with System.currentTimeMillis() as the half-open range [mStartTime,
     * mEndTime); since mEndTime starts at 0, nothing plays until a rule with a nonzero end time
     * arrives.
     */
    private long mStartTime = 0;//有效期时间段(server时间戳),此时间段内可以展示

    private long mEndTime = 0;

    private int mPlayStyle;//播放样式:1即时,2循环
    public static final int PLAYSTYLE_REALTIME = 1;//	即时
    public static final int PLAYSTYLE_LOOP = 2;//	循环

    /**
     * A value of 2 together with loop style makes each later round wait for
     * setUserVisibleHint(true) instead of following through the wrap-up task.
     */
    private int mCycleRule;//循环规则

    /**
     * With the default 0 a loop round is never repeated, because every repeat check needs
     * mCycleNumberIndex < mMaxCycleNumber.
     */
    private int mMaxCycleNumber = 0;//循环气泡要播放次数
    /**
     * Raised by mRunnable1 only when a whole loop round has been shown.
     */
    private int mCycleNumberIndex;//循环播放已播放次数
    public static final String KEY_RUNTIME_ID = "runtimeId";
    public static final String KEY_BUBBLE_ID = "bubbleId";

    private final Application.ActivityLifecycleCallbacks mLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Callbacks arrive for every activity in the application, so only the owning one
            // triggers teardown.
            if (activity != mActivity) {
                return;
            }
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
                mSubscription = null;
            }
            // Passing null removes every pending mRunnable1 post; the wrap-up task sits on the
            // view's queue, so it is removed separately below.
            mHandler.removeCallbacksAndMessages(null);
            if (mRunnable != null && mLargeBubbleView != null) {
                mLargeBubbleView.removeCallbacks(mRunnable);
                mRunnable = null;
            }
        }
    };

    /**
     * Polling and lifecycle tracking start right away, so the first request goes out about 3
     * seconds after construction.
     */
    public BubbleManager2(Activity activity, FrameLayout frameLayout) {
        this.mActivity = activity;
        // Guest sessions key the cached ids by shop id and others by consumer id, so each account
        // keeps its own last-seen ids in the preference map.
        mKey = "key_" + (Authentication.getInstance().isGuest() ? Authentication.getInstance().getShopId() : Authentication.getInstance().getConsumerId());
        mLargeBubbleView = frameLayout;
        mBannerBubbleModel = new BubbleModel();
        mBubbleV3sBeanList = new LinkedHashSet<>();
        mBubbleV3sBeanList1 = new LinkedHashSet<>();
        mLastRunTimeList = new LinkedHashSet<>();
        mLastLoopTimeList = new LinkedHashSet<>();
        subScribe();
        mActivity.getApplication().registerActivityLifecycleCallbacks(mLifecycleCallbacks);
    }

    /**
     * 不可见时保存即时气泡ID, 可见时按需继续播放循环气泡
     */
    public void setUserVisibleHint(boolean visible) {
        // Hiding stores only the realtime id; the whole map is read and written back so its other
        // keys are kept.
        if (!visible) {
            HashMap map = YJPersonalizedPreference.getInstance().getHashMapData(mKey, String.class);
            if (!TextUtils.isEmpty(mLastRunTimeBubbleId)) {
                map.put(KEY_RUNTIME_ID, mLastRunTimeBubbleId);
            }
            YJPersonalizedPreference.getInstance().putHashMapData("" + mKey, map);
        } else {
            if (mBubbleData != null && mLargeBubbleView != null) {
                // Only a loop round under cycle rule 2 waits for this call; other cases go on
                // through the wrap-up task.
                if (mCycleRule == 2 && mPlayStyle == 2) {
                    if (mCycleNumberIndex < mMaxCycleNumber) {
                        //如果循环气泡还需要展示,播放当前缓存数据
                        mHandler.removeCallbacks(mRunnable1);
                        // The half-played round is reset first (handler post, flag, wrap-up task,
                        // cursor and views) so that setBubbleLoop(true) starts clean and its
                        // forced buildBubbleData gets past the already-played guard.
                        mAllBubbleAnminEnd = true;
                        if (mRunnable != null) {
                            mLargeBubbleView.removeCallbacks(mRunnable);
                            mRunnable = null;
                        }
                        mIndex = 0;
                        mList = null;
                        if (mLargeBubbleView.getChildCount() > 0) {
                            mLargeBubbleView.removeAllViews();
                        }
                        setBubbleLoop(true);
                    }
                }
            }
        }
    }

    /**
     * Any earlier poll is cancelled first so only one runs at a time.
     */
    private void subScribe() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }

        // interval(3, 30) ticks at about 3, 33 and 63 seconds; onBackpressureDrop discards ticks
        // the main thread cannot take yet, and each delivered tick triggers a fetch.
        mSubscription = Observable.interval(3, 30, TimeUnit.SECONDS)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        KLog.d("气泡三期", "aLong=" + aLong);
                        return aLong;
                    }
                })
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        loadNewBubbleData();
                    }
                });
    }


    /**
     * Works out the two ids sent to the server for each style: the last bubble received this
     * session, else the id cached in preferences, else an empty string.
     */
    private void loadNewBubbleData() {
        if (mLastRunTimeList != null && mLastRunTimeList.size() > 0) {
            // A LinkedHashSet has no accessor for its last element, so it is copied to an array to
            // read the final element in insertion order.
            BubbleBo.DataBean.DataBeanX[] dataBeans = mLastRunTimeList.toArray(new BubbleBo.DataBean.DataBeanX[mLastRunTimeList.size()]);
            mLastRunTimeBubbleId = dataBeans[mLastRunTimeList.size() - 1].getId() + "";
        } else {
            //还没有记录时从本地缓存读取
            if (TextUtils.isEmpty(mLastRunTimeBubbleId)) {
                // Reached only while the id is still null or empty; a missing key becomes an empty
                // string, and that id is asked for again from the cache on the next tick.
                HashMap map = YJPersonalizedPreference.getInstance().getHashMapData(mKey, String.class);
                if (map.containsKey(KEY_RUNTIME_ID)) {
                    mLastRunTimeBubbleId = (String) map.get(KEY_RUNTIME_ID);
                } else {
                    mLastRunTimeBubbleId = "";
                }
            }
        }

        if (mLastLoopTimeList != null && mLastLoopTimeList.size() > 0) {
            BubbleBo.DataBean.DataBeanX[] dataBeans = mLastLoopTimeList.toArray(new BubbleBo.DataBean.DataBeanX[mLastLoopTimeList.size()]);
            mLastCircleBubbleId = dataBeans[mLastLoopTimeList.size() - 1].getId() + "";
        } else {
            //还没有记录时从本地缓存读取
            if (TextUtils.isEmpty(mLastCircleBubbleId)) {
                HashMap map = YJPersonalizedPreference.getInstance().getHashMapData(mKey, String.class);
                if (map.containsKey(KEY_BUBBLE_ID)) {
                    mLastCircleBubbleId = (String) map.get(KEY_BUBBLE_ID);
                } else {
                    mLastCircleBubbleId = "";
                }
            }
        }
        // A failed request changes nothing, so the next tick retries with the same ids.
        mBannerBubbleModel.getBubbleData(mLastCircleBubbleId, mLastRunTimeBubbleId, new LoadCallback2<BubbleBo>() {
            @Override
            public void onSuccess(BubbleBo bubbleBo) {
                analyzingData(bubbleBo);
            }

            @Override
            public void onFailed() {

            }
        });
    }


    /**
     * Only nonzero server values overwrite the stored rule fields, so a reply that leaves a field
     * at zero keeps the previous value.
     */
    private void analyzingData(BubbleBo bubbleBo) {
        if (bubbleBo == null || bubbleBo.getData() == null || mLargeBubbleView == null) {
            return;
        }
        mBubbleData = bubbleBo.getData();

        //重复播放间隔时间(秒)
        if (mBubbleData.getRepeatPlayInterval() != 0) {
            mRepeatPlayInterval = mBubbleData.getRepeatPlayInterval();
        }

        if (bubbleBo.getData().getBubblePlayRule() != null) {

            if (mBubbleData.getBubblePlayRule().getStartTime() != 0) {
                mStartTime = mBubbleData.getBubblePlayRule().getStartTime();
            }

            if (mBubbleData.getBubblePlayRule().getEndTime() != 0) {
                mEndTime = mBubbleData.getBubblePlayRule().getEndTime();
            }

            if (bubbleBo.getData().getBubblePlayRule().getPlayStyle() != 0) {
                mPlayStyle = bubbleBo.getData().getBubblePlayRule().getPlayStyle();
                if (mPlayStyle == 0) {
                    return;
                }
            }
            if (bubbleBo.getData().getBubblePlayRule().getCycleRule() != 0) {
                mCycleRule = bubbleBo.getData().getBubblePlayRule().getCycleRule();
            }

            if (mBubbleData.getBubblePlayRule().getCycleNumber() != 0) {
                mMaxCycleNumber = mBubbleData.getBubblePlayRule().getCycleNumber();
            }
        }

        // The height from the reply is in dp; it is converted to px and applied only when it
        // differs, which avoids a needless relayout.
        int topMargin = PhoneUtils.dpToPx(mActivity, bubbleBo.getData().getHeightAboveScreenDiff());
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLargeBubbleView.getLayoutParams();
        if (layoutParams.topMargin != topMargin) {
            layoutParams.topMargin = topMargin;
            mLargeBubbleView.setLayoutParams(layoutParams);
        }
        // Always passes isForce = false, so a poll never restarts a loop round that has already
        // played under cycle rule 2.
        buildBubbleData(mBubbleData, false);
    }

    private void buildBubbleData(BubbleBo.DataBean bubbleBo, boolean isForce) {

        if (mPlayStyle == PLAYSTYLE_REALTIME) {
            //即时垂直,记录数据
            mLastRunTimeList.addAll(bubbleBo.getBubbleV3s());
            if (mAllBubbleAnminEnd) {
                //装载气泡数据, 如果气泡动画播放结束, 缓存数据放在mBubbleV3sBeanList中.
                mBubbleV3sBeanList.clear();
                mBubbleV3sBeanList.addAll(bubbleBo.getBubbleV3s());
            } else {
                //动画播放中不破坏数据连贯性,缓存在mBubbleV3sBeanList1中.
                mBubbleV3sBeanList1.addAll(bubbleBo.getBubbleV3s());
            }
        }
        // Loop bubbles are added to the working set rather than replacing it, and the set drops
        // entries equal to ones it already holds.
        if (mPlayStyle == PLAYSTYLE_LOOP) {
            //循环垂直,记录数据
            mBubbleV3sBeanList.addAll(bubbleBo.getBubbleV3s());
            mLastLoopTimeList.addAll(bubbleBo.getBubbleV3s());
        }

        // An empty container means no bubble is on screen, so any leftover round state is treated
        // as finished and cancelled.
        if (mLargeBubbleView.getChildCount() == 0) {
            //没有正在展示的气泡,把之前的任务abort掉
            mAllBubbleAnminEnd = true;
            if (mRunnable != null) {
                mLargeBubbleView.removeCallbacks(mRunnable);
                mRunnable = null;
            }
            mHandler.removeCallbacks(mRunnable1);
        }

        // Pending bubbles are promoted only into an empty working set; for example, a realtime
        // reply with no bubbles while three are pending makes those three the next round.
        if (mBubbleV3sBeanList.size() == 0 && mBubbleV3sBeanList1.size() > 0) {
            //把缓存的数据放到气泡工作数据
            mBubbleV3sBeanList.addAll(mBubbleV3sBeanList1);
            mBubbleV3sBeanList1.clear();
        }

        // Polls after the first cycle only add data. The next cycle starts from setUserVisibleHint,
        // which passes isForce = true.
        if (mCycleRule == 2 && mPlayStyle == 2 && !isForce &&
                mCycleNumberIndex > 0) {
            //如果不是强制播放,  并且已经播放过,放弃执行
            return;
        }
        // A round starts only when there is data, no round is running, and now lies inside the
        // time window; the flag is cleared before posting so a second poll cannot post the same
        // round again.
        long currentTimeMillis = System.currentTimeMillis();
        if (mBubbleV3sBeanList.size() > 0 && mAllBubbleAnminEnd && currentTimeMillis >= mStartTime && currentTimeMillis < mEndTime) {
            mAllBubbleAnminEnd = false;
            mHandler.removeCallbacks(mRunnable1);
            // A delay of 0 still queues the run for a later turn of the looper, after this call
            // has returned.
            mHandler.postDelayed(mRunnable1, 0);
        }
    }

    /**
     * Its callback returns false and handles no messages itself; it only queues mRunnable1 on the
     * looper of the thread that constructs this manager.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    /**
     * Cursor into mList for the round in progress; both are reset to 0 and null when a round ends
     * or is abandoned.
     */
    int mIndex = 0;
    BubbleBo.DataBean.DataBeanX[] mList = null;

    /**
     * Shows one bubble per run and reposts itself every 1000 ms; with three bubbles, views appear
     * at 0, 1 and 2 s, and the fourth run at 3 s ends the round.
     */
    Runnable mRunnable1 = new Runnable() {
        @Override
        public void run() {

            if (mList == null) {
                // The snapshot is taken once per round, so bubbles added to the working set later
                // wait for the next round.
                mList = mBubbleV3sBeanList.toArray(new BubbleBo.DataBean.DataBeanX[mBubbleV3sBeanList.size()]);
            }
            if (mList == null || mList.length == 0) {
                return;
            }
            if (mIndex < mList.length) {

                final BubbleBo.DataBean.DataBeanX   finalBubbleV =  mList[mIndex];

                mIndex++;
                if(finalBubbleV == null) {
                    return;
                }

                KLog.e("播放气泡", "bubbleV3=" + finalBubbleV.toString());
                mAllBubbleAnminEnd = false;

                // A bubble with no text still uses a 1000 ms slot, because the repost below runs
                // in either case.
                if (finalBubbleV.getBubbleContent() != null && !TextUtils.isEmpty(finalBubbleV.getBubbleContent().getTextContent())) {

                    VerticalBubbleView2 mVerticalBubbleView = VerticalBubbleView2.obtain(mActivity);
                    mVerticalBubbleView.buildView(finalBubbleV);
                    ViewModifyUtils.bindThrottledClick(mVerticalBubbleView, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickListener(finalBubbleV);
                        }
                    });

                    FrameLayout.LayoutParams layoutParams;
                    // Existing FrameLayout params on the view are reused; otherwise wrap-content
                    // params are made, and both get anchored bottom-end.
                    if (mVerticalBubbleView.getLayoutParams() != null && mVerticalBubbleView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                        layoutParams = (FrameLayout.LayoutParams) mVerticalBubbleView.getLayoutParams();
                    } else {
                        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
                    mLargeBubbleView.addView(mVerticalBubbleView, layoutParams);

                    mVerticalBubbleView.startAnim();
                    // The id of the last bubble shown is kept per style, for the next request.
                    if (mPlayStyle == PLAYSTYLE_REALTIME) {
                        mLastRunTimeBubbleId = finalBubbleV.getId() + "";
                    }
                    if (mPlayStyle == PLAYSTYLE_LOOP) {
                        mLastCircleBubbleId = finalBubbleV.getId() + "";
                    }
                }
                mHandler.postDelayed(this, 1000);
            } else {
                // A loop round counts as played only after the whole snapshot has been shown.
                if (mPlayStyle == PLAYSTYLE_LOOP) {
                    mCycleNumberIndex++;
                }
                mIndex = 0;
                mList = null;

                if (mLargeBubbleView != null) {
                    // A wrap-up task still pending from the previous round would clear these new
                    // views later, so its work is done by hand now and the task is cancelled.
                    if (mRunnable != null) {
                        //上一轮的收尾任务还未执行,先清理
                        mAllBubbleAnminEnd = true;
                        mLargeBubbleView.removeAllViews();
                        mLargeBubbleView.removeCallbacks(mRunnable);
                        mRunnable = null;
                    }

                    // The views stay, and mAllBubbleAnminEnd stays false, until
                    // setUserVisibleHint(true) resets them; meanwhile polls only add data.
                    if (mCycleRule == 2 && mPlayStyle == 2 && mCycleNumberIndex < mMaxCycleNumber) {
                        //循环气泡未达到播放次数时,这里不安排收尾任务
                        return;
                    }
                    // Clears the round and calls setBubbleLoop(false), which may post the next
                    // round; mRunnable is set to null last, so the next round's end finds no
                    // pending wrap-up.
                    mRunnable = new Runnable() {
                        @Override
                        public void run() {
                            mAllBubbleAnminEnd = true;
                            mLargeBubbleView.removeAllViews();
                            mLargeBubbleView.removeCallbacks(mRunnable);
                            setBubbleLoop(false);
                            KLog.e("播放气泡", "onCompleted mAllBubbleAnminEnd=" + mAllBubbleAnminEnd);
                            if (mRunnable != null) {
                                mRunnable = null;
                            }
                        }
                    };

                    //停顿时间: 即时留3200ms, 循环根据配置的间隔时间
                    mLargeBubbleView.postDelayed(mRunnable, mPlayStyle == PLAYSTYLE_REALTIME ? 3200 : mRepeatPlayInterval * 1000);
                }
            }
        }
    };

    /**
     * 根据播放规则刷新数据并开始下一轮播放
     */
    private void setBubbleLoop(boolean isVisible2User) {

        // Nothing is scheduled before a reply has set a play style.
        if (mPlayStyle == 0 || mBubbleV3sBeanList == null) {
            return;
        }

        // Realtime rounds replay nothing: the working set is emptied, and only pending bubbles
        // become the next round, and only if the window is open.
        if (mPlayStyle == PLAYSTYLE_REALTIME) {
            mBubbleV3sBeanList.clear();
            //即时规则,有缓存数据则装进工作list
            if (mBubbleV3sBeanList1.size() > 0) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis >= mStartTime && currentTimeMillis < mEndTime) {
                    mBubbleV3sBeanList.addAll(mBubbleV3sBeanList1);
                    mBubbleV3sBeanList1.clear();
                    // The bean's list is overwritten because buildBubbleData reads bubbles from
                    // it; as mAllBubbleAnminEnd is true here, it then fills the working set again
                    // from that list.
                    mBubbleData.getBubbleV3s().clear();
                    mBubbleData.getBubbleV3s().addAll(mBubbleV3sBeanList);
                    buildBubbleData(mBubbleData, isVisible2User);
                }
            }
        }
        // Loop style replays the same bubbles: they move into the bean, the working set is
        // emptied, and buildBubbleData adds them back; replay stops once mCycleNumberIndex reaches
        // mMaxCycleNumber or the window closes.
        if (mPlayStyle == PLAYSTYLE_LOOP) {
            if (mCycleNumberIndex < mMaxCycleNumber) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis >= mStartTime && currentTimeMillis < mEndTime) {
                    mBubbleData.getBubbleV3s().clear();
                    mBubbleData.getBubbleV3s().addAll(mBubbleV3sBeanList);
                    mBubbleV3sBeanList.clear();
                    buildBubbleData(mBubbleData, isVisible2User);
                }

            }
        }
    }


    /**
     * An empty jumpValue skips both the launch and the tracking event, and a jump type other than
     * 0, 1 or 2 does nothing.
     */
    private void clickListener(BubbleBo.DataBean.DataBeanX dataBeanX) {
        String jumpValue = dataBeanX.getBubbleContent().getJumpValue();
        int jumpType = dataBeanX.getBubbleContent().getJumpType();
        KLog.e("气泡","jumpValue=" + jumpValue + "jumpType=" + jumpType);
        switch (jumpType) {
            case 0: //文章专题
                if (!TextUtils.isEmpty(jumpValue)) {
                    ACTLaunch.a().e(jumpValue);
                    // The tracked page id is the prefix key followed by the raw jumpValue.
                    YJReportTrack.trackOperation("btn_点击气泡", YJPID.PREFIX_SUB.getKey() + jumpValue);
                }
                break;
            case 1: //单品
                try {
                    if (!TextUtils.isEmpty(jumpValue)) {
                        // parseInt throws on text such as "abc"; the catch below logs it, and
                        // neither launch nor tracking happens.
                        int itemId = Integer.parseInt(jumpValue);
                        ACTLaunch.a().f(itemId);
                        YJReportTrack.trackOperation("btn_点击气泡", YJPID.PREFIX_ITEM.getKey() + itemId);
                    }
                } catch (Exception e) {
                    KLog.e("BubbleManager", "String 转 int 失败 >>> jumpValue:" + jumpValue);
                }
                break;
            case 2: //h5网址
                if (!TextUtils.isEmpty(jumpValue)) {
                    ACTLaunch.a().i(jumpValue);
                    YJReportTrack.trackOperation("btn_点击气泡", YJPID.PREFIX_WEB.getKey() + jumpValue);
                }
                break;
            default:
                break;
        }
    }
}
