/*
 * Drives a rotating bubble display: it fetches bubble data through BubbleModel, keeps the latest
 * list, and shows one item at a time, either as a horizontal bubble in the large container when
 * the first item's style is 1, or as a vertical bubble in the small container. Fetches are queued
 * on a Handler with two codes: GET_DATA requests at once, GET_NEW_DATA goes through a 30-second
 * minimum gap since the last request. Each bubble's animation callbacks advance mBubblePosition
 * and re-enter startBubbleAnimation, so the chain keeps running until stopBubbleAnim or
 * stopBubble. A click reports a track event and then jumps by jumpType.
 */
package com.obleto.prirarix.item.widget.bubble;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.prirarix.utils.log.KLog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.obleto.prirarix.item.bo.BannerBubbleBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.listener.LoadCallback2;
import com.obleto.report.behavior.news.YJReportTrack;

/**
 * Description: 气泡管理类，负责整个气泡业务的数据请求 和 动画展示
 *
 * 本类已废弃
 */
@Deprecated
public class BubbleManager {

    /**
     * GET_DATA fetches immediately; GET_NEW_DATA goes through the throttle in getBubbleData.
     */
    private static final int GET_DATA = 1;
    private static final int GET_NEW_DATA = 2;

    // 防止频繁刷新获取接口数据，30s内最多请求一次
    private static final int GET_DATA_TIME_INTERVAL = 30 * 1000;

    private Activity mActivity;
    private RelativeLayout mLargeBubbleView;
    private RelativeLayout mSmallBubbleView;
    private BubbleModel mBannerBubbleModel;
    /**
     * Index of the next item to show; wraps to 0 when it reaches mBarrageCount.
     */
    private int mBubblePosition = 0;
    /**
     * Size of the current list, set only in initData and used as the wrap point in both animation
     * listeners.
     */
    private int mBarrageCount = 0;
    /**
     * These two flags are true while a bubble is running in its container and make
     * startBubbleAnimation wait for that bubble's callback.
     */
    private boolean mIsLargeBubbleStart = false;
    private boolean mIsSmallBubbleStart = false;
    private BannerBubbleBo.DataBean mBubbleData;
    private int mScreenWidth;
    /**
     * Selects a 10 dp rather than 22 dp right margin for vertical bubbles.
     */
    private boolean isHomeSwitch = false;
    private boolean mIsStopAnim;
    /**
     * Start time of the last request, read by getBubbleData to space requests at least 30 s apart.
     */
    private long mLatestGetDataTime;
    // 标记是否有新数据
    private boolean mHasNewData = false;

    public BubbleManager(Activity activity) {
        mActivity = activity;
        mBannerBubbleModel = new BubbleModel();
        // Read once here and handed to every horizontal bubble.
        mScreenWidth = CommonTools.a(activity);
    }

    public void setSmallBubbleView(RelativeLayout bubbleView, boolean isHomeSwitch) {
        mSmallBubbleView = bubbleView;
        // Clearing the flag keeps a new container from being blocked by a bubble still marked as
        // running in the previous one.
        mIsSmallBubbleStart = false;
        this.isHomeSwitch = isHomeSwitch;
    }

    public void setSmallBubbleView(RelativeLayout bubbleView) {
        setSmallBubbleView(bubbleView, false);
    }

    public void setLargeBubbleView(RelativeLayout mLargeBubbleView) {
        this.mLargeBubbleView = mLargeBubbleView;
    }

    /**
     * 延时获取气泡数据
     */
    public void loadBubbleData() {
        // 首次加载气泡数据延后2s
        mHandler.removeMessages(GET_DATA);
        // Removing the pending GET_DATA first means repeated calls never stack fetches; only the
        // last call's delay counts.
        mHandler.sendEmptyMessageDelayed(GET_DATA, 2000);
    }

    public void stopBubbleAnim() {
        // Only sets the flag: a bubble already on screen finishes, and the next
        // startBubbleAnimation returns without showing or scheduling anything.
        mIsStopAnim = true;
    }

    public void startBubbleAnim() {
        mIsStopAnim = false;
        // With no list loaded this schedules a fetch 30 s out; with a bubble still running it
        // returns at once.
        startBubbleAnimation();
    }


    /**
     * Built on the looper of the thread that constructs this manager, so every fetch and show step
     * runs on that thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case GET_DATA:
                    loadNewBubbleData();
                    break;
                case GET_NEW_DATA:
                    getBubbleData();
                    break;
            }
            return false;
        }
    });

    public void stopBubble() {
        // Drops both kinds of pending fetch; it does not change mIsStopAnim or touch bubbles
        // already on screen.
        if (mHandler != null)
        mHandler.removeCallbacksAndMessages(null);
    }

    private void getBubbleData() {
        long currentTime = System.currentTimeMillis();

        long interval = currentTime - mLatestGetDataTime;

        // Example: last request at 0 ms and a call at 12000 ms gives interval 12000, so
        // GET_NEW_DATA is posted 18000 ms later, exactly 30 s after the last request; at 30000 or
        // more it fetches now.
        if(interval < GET_DATA_TIME_INTERVAL) {
            // Removing first keeps at most one throttled fetch pending.
            mHandler.removeMessages(GET_NEW_DATA);
            mHandler.sendEmptyMessageDelayed(GET_NEW_DATA, GET_DATA_TIME_INTERVAL - interval);
        }else {
            loadNewBubbleData();
        }
    }

    private void loadNewBubbleData() {
        // Stamped when the request starts, not when it answers, so the gap is measured between
        // request starts.
        mLatestGetDataTime = System.currentTimeMillis();
        mBannerBubbleModel.getBannerBubbleData(new LoadCallback2<BannerBubbleBo>() {
            @Override
            public void onSuccess(BannerBubbleBo data) {
                showBubbleView(data);
            }

            @Override
            public void onFailed() {
                // The retry goes through the throttle, and since the stamp was just set it lands
                // about 30 s after this request.
                getBubbleData();
            }
        });
    }

    private void showBubbleView(BannerBubbleBo data) {
        // Missing or empty data keeps the current list and only resumes the chain, which schedules
        // another fetch if no list was ever loaded.
        if (data == null || data.data == null || data.data.bubbleShowBos == null || data.data.bubbleShowBos.size() == 0) {
            startBubbleAnimation();
            return;
        }
        // A DataBean not equal to the stored one replaces the list and marks it new; an equal one
        // keeps the position so rotation carries on.
        if (!data.data.equals(mBubbleData)) {
            initData(data);
            startBubbleAnimation();
        } else {
            // 只有在数据和之前返回的数据一样时，才会走这种处理
            startBubbleAnimation();
        }
    }

    private void initData(BannerBubbleBo data) {
        mBarrageCount = data.data.bubbleShowBos.size();
        mBubblePosition = 0;
        mBubbleData = data.data;
        // 有新数据
        mHasNewData = true;
    }

    /**
     * Entered after each fetch and after each bubble ends (or reaches its middle, for vertical).
     * The order matters: stopped flag, then missing data, which schedules a fetch, then a running
     * bubble, which waits for that bubble's callback.
     */
    private void startBubbleAnimation() {
        if (mIsStopAnim) {
            return;
        }

        if (mBubbleData == null || mBubbleData.bubbleShowBos == null || mBubbleData.bubbleShowBos.size() == 0) {
            getDataDelayed();
            return;
        }

        if (mIsLargeBubbleStart || mIsSmallBubbleStart) {
            return;
        }

        // Only the first item's style picks the layout for the whole list; 1 gives horizontal, any
        // other value vertical.
        int bubbleStyle = mBubbleData.bubbleShowBos.get(0).bubbleStyle;
        if (bubbleStyle == 1) {
            // 特等奖气泡
            getHorizontalBubbleData();
        } else {
            // 其他气泡（大奖气泡、小奖气泡）
            getVerticalBubbleData();
        }

    }

    /**
     * 1.特等奖气泡
     */
    private void getHorizontalBubbleData() {
        // 有新数据时直接展示
        if (mHasNewData){
            mHasNewData = false;
            // 触发新数据后开始滚动下标从零开始
            mBubblePosition = 0;
            horizontalBubbleView();
            return;
        }

        // 回到第一个时延时再请求数据，否则继续展示下一个
        if (mBubblePosition == 0) {
            // Position 0 here means the last item already wrapped and asked getBubbleData for
            // data; this queues another GET_NEW_DATA 30 s out instead of replaying item 0.
            getDataDelayed();
        } else {
            horizontalBubbleView();
        }
    }

    /**
     * 2.大奖、小奖气泡
     */
    private void getVerticalBubbleData() {
        // 重新获取了数据 再执行
        if (mHasNewData){
            mHasNewData = false;
            // 去除新数据后位置重置
            mBubblePosition = 0;
            verticalBubbleView();
            return;
        }

        // 回到第一个时，playStyle为1则延时再请求数据，否则继续循环展示
        if (mBubblePosition == 0) {
            if(mBubbleData.playStyle == 1) {
                getDataDelayed();
            }else {
                verticalBubbleView();
            }

        } else {
            verticalBubbleView();
        }
    }

    private void getDataDelayed(){
        // A finishing activity ends the chain by dropping all messages. Otherwise nothing earlier
        // is removed and no gap is checked, so two calls queue two messages; getBubbleData then
        // spaces the actual requests.
        if (mActivity != null && mActivity.isFinishing()){
            mHandler.removeCallbacksAndMessages(null);
        } else {
            mHandler.sendEmptyMessageDelayed(GET_NEW_DATA, 30000);
        }

    }

    private void horizontalBubbleView() {
        // Captured before the listener advances mBubblePosition, so a click handles the item this
        // view shows.
        final BannerBubbleBo.DataBean.BubbleShowBosBean bo = mBubbleData.bubbleShowBos.get(mBubblePosition);
        final HorizontalBubbleView horizontalView = new HorizontalBubbleView(mActivity);
        horizontalView.setViewData(mBubbleData, mBubblePosition, mScreenWidth);
        horizontalView.setOnAnimationListener(new HorizontalBubbleView.OnAnimationListener() {
            @Override
            public void animationStart() {
                mBubblePosition++;
                // Advancing at the start lets the next call pick the following item. Example: with
                // 3 items, showing index 2 moves the position to 3, which wraps to 0 and asks for
                // fresh data.
                if (mBubblePosition >= mBarrageCount) {
                    mBubblePosition = 0;
                    getBubbleData();
                }
            }

            @Override
            public void animationEnd() {
                // Clearing the flag before startBubbleAnimation is required, or the running-bubble
                // check would halt the chain.
                mIsLargeBubbleStart = false;
                if (mLargeBubbleView != null) {
                    mLargeBubbleView.removeView(horizontalView);
                }
                startBubbleAnimation();
            }
        });

        horizontalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener(bo);
            }
        });

        // Status bar height + 42 dp + the card top height (screen width × 124 / 375) − 40 dp.
        int topMargin = SmartStatusBarUtil.computeStatusBarHeight((Context) mActivity) + PhoneUtils.dpToPx(mActivity, 42f) + getCardTopLayoutHeight(mActivity) - PhoneUtils.dpToPx(mActivity, 40f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, topMargin, 0, 0);
        // The MATCH_PARENT values above are replaced by this fixed 313 × 69 dp size.
        layoutParams.width = PhoneUtils.dpToPx(mActivity, 313f);
        layoutParams.height = PhoneUtils.dpToPx(mActivity, 69f);

        if (mLargeBubbleView != null){
            mLargeBubbleView.addView(horizontalView, layoutParams);
            horizontalView.startAnim();
            mIsLargeBubbleStart = true;
        } else {
            // Without a container no bubble starts, the flag stays false and the position does not
            // move, so the chain resumes only through the delayed fetch.
            getDataDelayed();
        }
    }

    private void verticalBubbleView() {
        final BannerBubbleBo.DataBean.BubbleShowBosBean bo = mBubbleData.bubbleShowBos.get(mBubblePosition);
        final VerticalBubbleView verticalView = new VerticalBubbleView(mActivity);
        verticalView.setAnimY(PhoneUtils.dpToPx(mActivity, 40f), PhoneUtils.dpToPx(mActivity, 20f), 0f);
        verticalView.setViewData(bo);
        verticalView.setOnAnimationListener(new VerticalBubbleView.OnAnimationListener() {
            @Override
            public void animationStart() {
                mBubblePosition++;
                if (mBubblePosition >= mBarrageCount) {
                    mBubblePosition = 0;
                    getBubbleData();
                }
            }

            @Override
            public void animationMiddle() {
                // The next vertical bubble starts at this one's middle, so the outgoing and
                // incoming bubbles share the container until animationEnd removes this one.
                mIsSmallBubbleStart = false;
                startBubbleAnimation();
            }

            @Override
            public void animationEnd() {
                if (mSmallBubbleView != null) {
                    mSmallBubbleView.removeView(verticalView);
                }
            }
        });
        verticalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener(bo);
            }
        });

        int rightMargin = PhoneUtils.dpToPx(mActivity, isHomeSwitch ? 10f : 22f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, rightMargin, 0);
        // The WRAP_CONTENT values above are replaced by a fixed 190 × 40 dp size.
        layoutParams.width = PhoneUtils.dpToPx(mActivity, 190f);
        layoutParams.height = PhoneUtils.dpToPx(mActivity, 40f);

        if (mSmallBubbleView != null){
            mSmallBubbleView.addView(verticalView, layoutParams);
            verticalView.startAnim();
            mIsSmallBubbleStart = true;
        } else {
            getDataDelayed();
        }
    }

    private void clickListener(BannerBubbleBo.DataBean.BubbleShowBosBean bean) {
        // Reported before the jump type is checked, so clicks on unknown types are still counted.
        reportTrack(bean);
        String jumpValue = bean.jumpValue;
        // Types 1 and 3 pass on only a non-empty jumpValue; type 2 needs an integer; any other
        // type only reports.
        switch (bean.jumpType) {
            case 1:
                if (!TextUtils.isEmpty(jumpValue)) {
                    ACTLaunch.a().e(jumpValue);
                }
                break;
            case 2:
                try {
                    // Integer.parseInt throws for null, empty or non-numeric text; the catch logs
                    // it and skips the jump.
                    ACTLaunch.a().f(Integer.parseInt(jumpValue));
                } catch (Exception e) {
                    KLog.e("BubbleManager", "String 转 int 失败 >>> jumpValue:" + jumpValue);
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(jumpValue)) {
                    ACTLaunch.a().i(jumpValue);
                }
                break;
        }
    }

    private void reportTrack(BannerBubbleBo.DataBean.BubbleShowBosBean bean) {
        // Styles 1 and 2 get their own event name; every other style is reported as the
        // small-prize bubble.
        if (bean.bubbleStyle == 1) {
            YJReportTrack.trackOperation("btn_特等奖气泡");
        } else if (bean.bubbleStyle == 2) {
            YJReportTrack.trackOperation("btn_大奖气泡");
        } else {
            YJReportTrack.trackOperation("btn_小奖气泡");
        }
    }

    private int getCardTopLayoutHeight(Context context) {
        // Example: 720 px wide gives 720 × 124 / 375 = 238 px after integer division.
        return PhoneUtils.getScreenWidth(context) * 124 / 375;
    }
}
