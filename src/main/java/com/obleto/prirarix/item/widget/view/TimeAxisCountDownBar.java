/*
 * Shows one time-axis entry as a strip with an optional category title, a tip line, an
 * hour-minute-second countdown and a flipping list of bubble views. refreshUI is the entry point:
 * it stops the previous countdown and bubbles, may raise a start or end toast once per
 * activity-times id, then picks a layout by comparing the saved time with windows an hour before
 * the start and end times. Bubble views are inflated into mBubblingViews and handed to the
 * ViewFlipper, while one CountDownUtils, created on first use, drives the five countdown text
 * views. RefreshState records which ids have already raised a toast until clearRefreshState is
 * called, and show, hide and onScrollControl toggle visibility and pause or resume flipping
 * through mIsBubble.
 */
package com.obleto.prirarix.item.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.UIUtil;
import com.prirarix.utils.log.KLog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.R2;
import com.obleto.prirarix.item.bo.CountDownBo;
import com.obleto.prirarix.item.utils.TimeUtil;
import com.obleto.prirarix.personalized.bo.ActivityTimesInfo;
import com.obleto.prirarix.personalized.bo.ItemBubbling;

import java.util.ArrayList;
import java.util.List;

public class TimeAxisCountDownBar extends FrameLayout
{
    public static int REFRESH_TIEM_AXIS = 0x15;
    /**
     * Off by default; while false, refreshUI never takes the start or end toast branches and a
     * finished countdown skips its toast.
     */
    private boolean enableTimeAxisRefresh = false;
    /**
     * Gates both toasts; it is set from outside through setVisibleToUser.
     */
    private boolean isVisibleToUser = true;
    @BindView(R2.id.vLine)
    View mVLine;
    @BindView(R2.id.tvTip)
    TextView mTvTip;
    @BindView(R2.id.tv_hours)
    TextView mTvHours;
    @BindView(R2.id.tv_division_one)
    TextView mTvDivisionOne;
    @BindView(R2.id.tv_minutes)
    TextView mTvMinutes;
    @BindView(R2.id.tv_division_two)
    TextView mTvDivisionTwo;
    @BindView(R2.id.tv_second)
    TextView mTvSecond;
    @BindView(R2.id.ll_count_down)
    LinearLayout mLlCountDown;
    @BindView(R2.id.tvTitle)
    TextView mTvTitle;
    @BindView(R2.id.vf_bubble)
    ViewFlipper mVfBubble;

    /**
     * Becomes false when flipping was stopped by hide() or could not start in initBubblings;
     * show() restarts flipping only while it is false.
     */
    private boolean mIsBubble = true;
    private ActivityTimesInfo mActivityTimesInfo;
    private CountDownUtils mCountDownUtils;
    private List<View> mBubblingViews = new ArrayList<>();
    private RefreshState mRefreshState;

    /**
     * Holds per activity-times id flags for whether the start or end toast has been handled, so
     * repeated refreshUI calls for the same id raise each toast at most once until clear().
     */
    class RefreshState
    {
        private SparseBooleanArray mStartSparseBooleanArray = new SparseBooleanArray();
        private SparseBooleanArray mEndSparseBooleanArray = new SparseBooleanArray();

        public RefreshState()
        {

        }

        public void saveStartState(int activitytimesId, boolean refreshed)
        {
            mStartSparseBooleanArray.put(activitytimesId, refreshed);
        }

        public void saveEndState(int activitytimesId, boolean refreshed)
        {
            mEndSparseBooleanArray.put(activitytimesId, refreshed);
        }

        public boolean isStartRefreshed(int activitytimesId)
        {
            // SparseBooleanArray.get returns false for an id never saved, so an unseen id reads as
            // not yet refreshed.
            return mStartSparseBooleanArray.get(activitytimesId);
        }

        public boolean isEndRefreshed(int activitytimesId)
        {
            return mEndSparseBooleanArray.get(activitytimesId);
        }

        public void clear()
        {
            if (mStartSparseBooleanArray != null)
            {
                mStartSparseBooleanArray.clear();
            }
            if (mEndSparseBooleanArray != null)
            {
                mEndSparseBooleanArray.clear();
            }
        }
    }


    public TimeAxisCountDownBar(@NonNull Context context)
    {
        super(context);
        initData();
    }

    public TimeAxisCountDownBar(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initData();
    }

    public TimeAxisCountDownBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initData();
    }

    private void initData()
    {
        // inflate with this as root attaches the layout and returns this bar, so ButterKnife binds
        // the @BindView fields against its children; every other method relies on those fields
        // being set here.
        ButterKnife.bind(inflate(getContext(), R.layout.yj_item_time_axis_count_down_bar, this));
        mRefreshState = new RefreshState();
    }

    public void refreshUI(ActivityTimesInfo activityTimesInfo, boolean isRefresh)
    {
        // Runs before anything else, so a countdown started for earlier data is unsubscribed and
        // old bubble views are removed before the new data is shown.
        stop();
        if (activityTimesInfo == null)
        {
            mActivityTimesInfo = null;
            hide();
            return;
        }

        mActivityTimesInfo = activityTimesInfo;

        // The toast branches need refresh enabled, an id other than -200 and a passing
        // isActivityStart or isActivityEnd check; each records the id in RefreshState and returns
        // before the title or countdown is touched.
        if (enableTimeAxisRefresh && isActivityStart(activityTimesInfo,isRefresh) && activityTimesInfo.getActivityTimesId() != -200)
        {
            refreshTimeAxis(activityTimesInfo);
            mRefreshState.saveStartState(activityTimesInfo.getActivityTimesId(), true);
            showStartToast();
            return;
        }
        else if (enableTimeAxisRefresh && isActivityEnd(activityTimesInfo,isRefresh) && activityTimesInfo.getActivityTimesId() != -200)
        {
            refreshTimeAxis(null);
            mRefreshState.saveEndState(activityTimesInfo.getActivityTimesId(), true);
            showEndToast();
            return;
        }

        UIUtil.setText(mTvTitle,activityTimesInfo.getCategoryName());
        // The title and divider are hidden first and shown again only for a non-empty category
        // name, so data without one does not leave the previous title on screen.
        CommonTools.hideView(mTvTitle);
        CommonTools.hideView(mVLine);
        if (!TextUtils.isEmpty(activityTimesInfo.getCategoryName()))
        {
            CommonTools.showView(mTvTitle);
            CommonTools.showView(mVLine);
        }

        String content = "";

        // For id -200 the tip text comes from the tab description, falling back to the axis mind
        // text when that is empty; a non-empty bubbling list shows the bubbles and returns before
        // any time window is checked.
        if (activityTimesInfo.getActivityTimesId() == -200)
        {
            content = activityTimesInfo.getTabDescription();
            if (activityTimesInfo.getItemBubblings().size() > 0)
            {
                CommonTools.showView(mLlCountDown);
                CommonTools.showView(mTvTip);
                CommonTools.hideView(mVfBubble);
                initBubblings(activityTimesInfo.getItemBubblings(),isRefresh);
                return;
            }
            else if (TextUtils.isEmpty(content) && !TextUtils.isEmpty(activityTimesInfo.getAxisMindTxt()))
            {
                content = activityTimesInfo.getAxisMindTxt();
            }
        }
        else //时间轴其他时间
        {
            if (!TextUtils.isEmpty(activityTimesInfo.getAxisMindTxt()))
            {
                content = activityTimesInfo.getAxisMindTxt();
            }
        }

        // If shiftHoursBack(t, 1) yields one hour before t, then with start 10:00 and end 12:00 a
        // saved time before 09:00 (or showCountDown 0) lands here, 09:00 to 10:00 takes the start
        // countdown, 10:00 to 11:00 the bubble branch and 11:00 to 12:00 the end countdown; a time
        // matching none changes only the title and divider.
        if (activityTimesInfo.getShowCountDown() == 0 || TimeUtil.isBefore(TimeUtil.getSavedTime(), TimeUtil.shiftHoursBack(activityTimesInfo.getStartTime(), 1)))
        {
            //        展示在气泡位置
            CommonTools.showView(mLlCountDown);
            // With no bubblings the tip text falls back to the string resource when content is
            // empty.
            if (activityTimesInfo.getItemBubblings().size() == 0)
            {
                CommonTools.hideView(mTvTip);
                CommonTools.showView(mVfBubble);
                if (!TextUtils.isEmpty(content))
                {
                    UIUtil.setText(mTvTip, content);
                }
                else
                {
                    UIUtil.setText(mTvTip, Cxt.getStr(R.string.yj_item_time_aixs_tip));
                }
            }
            else
            {
                CommonTools.showView(mTvTip);
                CommonTools.hideView(mVfBubble);
                initBubblings(activityTimesInfo.getItemBubblings(),isRefresh);
            }
        }
        else if (TimeUtil.isBetween(TimeUtil.getSavedTime(), TimeUtil.shiftHoursBack(activityTimesInfo.getStartTime(), 1), activityTimesInfo.getStartTime()))
        {
//            展示在即将开始
            CommonTools.hideView(mLlCountDown);
            CommonTools.hideView(mTvTip);
            CommonTools.showView(mVfBubble);
            UIUtil.setText(mTvTip, Cxt.getStr(R.string.yj_item_start_buy));
            // Counts over the hour before the start; isStart true makes onEnd raise the start
            // toast.
            setCountDown(TimeUtil.shiftHoursBack(activityTimesInfo.getStartTime(), 1), activityTimesInfo.getStartTime(),true);
        }
        else if (TimeUtil.isBetween(TimeUtil.getSavedTime(), activityTimesInfo.getStartTime(), TimeUtil.shiftHoursBack(activityTimesInfo.getEndTime(), 1)))
        {
            //            即开始和结束之间，展示在气泡位置
            if (activityTimesInfo.getItemBubblings().size() == 0)
            {
                CommonTools.showView(mLlCountDown);
                CommonTools.hideView(mTvTip);
                CommonTools.showView(mVfBubble);
                if (!TextUtils.isEmpty(content))
                {
                    UIUtil.setText(mTvTip, content);
                }
                else
                {
                    UIUtil.setText(mTvTip, Cxt.getStr(R.string.yj_item_time_aixs_tip));
                }
            }
            else
            {
                CommonTools.showView(mLlCountDown);
                CommonTools.showView(mTvTip);
                CommonTools.hideView(mVfBubble);
                initBubblings(activityTimesInfo.getItemBubblings(),isRefresh);
            }
        }
        else if (TimeUtil.isBetween(TimeUtil.getSavedTime(), TimeUtil.shiftHoursBack(activityTimesInfo.getEndTime(), 1), activityTimesInfo.getEndTime()))
        {
            if (activityTimesInfo.getItemBubblings().size() == 0)
            {
                CommonTools.showView(mLlCountDown);
                CommonTools.hideView(mTvTip);
                CommonTools.showView(mVfBubble);
                if (!TextUtils.isEmpty(content))
                {
                    UIUtil.setText(mTvTip, content);
                }
                else
                {
                    UIUtil.setText(mTvTip, Cxt.getStr(R.string.yj_item_time_aixs_tip));
                }
                // Counts over the last hour before the end; isStart false makes onEnd raise the
                // end toast.
                setCountDown(TimeUtil.shiftHoursBack(activityTimesInfo.getEndTime(), 1), activityTimesInfo.getEndTime(), false);
            }
            else
            {
                CommonTools.showView(mLlCountDown);
                CommonTools.showView(mTvTip);
                CommonTools.hideView(mVfBubble);
                initBubblings(activityTimesInfo.getItemBubblings(),isRefresh);
            }
        }
    }

    public void resetBubbling()
    {
        resetBubbling(true);
    }

    /**
     * isClear false keeps the inflated views in mBubblingViews while still detaching them from the
     * flipper.
     */
    public void resetBubbling(boolean isClear)
    {
        if (null != mVfBubble)
        {
            mVfBubble.stopFlipping();
            mVfBubble.removeAllViews();
            if (isClear)
                mBubblingViews.clear();
        }
    }

    private void initBubblings(List<ItemBubbling> dataList,boolean isRefresh)
    {
        // Old bubble views are detached from the flipper first, since a view can have only one
        // parent and they are added again below.
        resetBubbling();
        // Resizes mBubblingViews to the size of dataList so index i below pairs one view with one
        // bubbling; for example 3 bubblings and 1 view inflates 2 more.
        if (mBubblingViews.size() < dataList.size())
        {
            int difNum = dataList.size() - mBubblingViews.size();
            for (int i = 0; i < difNum; i++)
            {
                mBubblingViews.add(getBubblingView());
            }
        }
        else
        {
            int fromNum = mBubblingViews.size(), difNum = fromNum - dataList.size();
            for (int i = 0; i < difNum; i++)
            {
                mBubblingViews.remove(fromNum - (i + 1));
            }
        }

        for (int i = 0; i < dataList.size(); i++)
        {
            View view = mBubblingViews.get(i);
            ImageView ivBubbleImg = view.findViewById(R.id.iv_bubble_image);
            TextView tvBubbleContent = view.findViewById(R.id.tv_bubble_content);
            ItemBubbling itemBubbling = dataList.get(i);
            ImageLoaderUtils.setImageCircle(itemBubbling.getHeadPortrait(), ivBubbleImg, 0);
            tvBubbleContent.setText(itemBubbling.getCopywriting());
        }

        if (mVfBubble != null && mBubblingViews.size() > 0)
        {
            for (View view : mBubblingViews)
            {
                mVfBubble.addView(view);
            }

            // Flipping starts only when the bar is on screen; otherwise it is stopped and
            // mIsBubble is cleared so a later show() starts it.
            if (isShown() && !mVfBubble.isFlipping())
            {
                mVfBubble.startFlipping();
            }
            else
            {
                if (mVfBubble.isFlipping())
                {
                    mVfBubble.stopFlipping();
                }
                mIsBubble = false;
            }
        }
    }


    private View getBubblingView()
    {
        // Inflated without a parent so the view can be added to the flipper afterwards.
        return LayoutInflater.from(getContext()).inflate(R.layout.yj_item_bubble_item, null);
    }

    private void showEndToast()
    {
        if (isVisibleToUser){
            CommonTools.showGlobalToastFromResourceId(R.string.yj_item_end_activity);
        }
    }
    private void showStartToast(){
        if (isVisibleToUser){
            CommonTools.showGlobalToastFromResourceId(R.string.yj_item_start_activity);
        }
    }

    /**
     * 判断是否到达活动开始时间
     */
    private boolean isActivityStart(ActivityTimesInfo activityTimesInfo,boolean isRefresh)
    {
        // True only for buy status 1, a call that is not a refresh, a saved time after the start
        // and before the end, and an id whose start toast has not been recorded yet.
        return activityTimesInfo.getBuyStatus() ==1 && !isRefresh && TimeUtil.isAfter(TimeUtil.getSavedTime(), activityTimesInfo.getStartTime()) && TimeUtil.isBefore(TimeUtil.getSavedTime(), activityTimesInfo.getEndTime()) && !mRefreshState.isStartRefreshed(activityTimesInfo.getActivityTimesId());
    }

    /**
     * 判断是否到达活动结束时间
     */
    private boolean isActivityEnd(ActivityTimesInfo activityTimesInfo,boolean isRefresh)
    {
        // True only for buy status 0, a call that is not a refresh, a saved time after both the
        // end and the start, and an id whose end toast has not been recorded yet.
        return activityTimesInfo.getBuyStatus() ==0 && !isRefresh && TimeUtil.isAfter(TimeUtil.getSavedTime(), activityTimesInfo.getEndTime()) && TimeUtil.isAfter(TimeUtil.getSavedTime(), activityTimesInfo.getStartTime())   && !mRefreshState.isEndRefreshed(activityTimesInfo.getActivityTimesId());
    }



    private void setCountDown(long startTime, long endTime, final boolean isStart)
    {
        // Built from the window bounds and the current saved time, with the digit colour set
        // before loading.
        CountDownBo countDownBo = new CountDownBo(startTime, endTime, TimeUtil.getSavedTime());
        countDownBo.setColor("#262626");
        loadCountDown(countDownBo, new CountDownUtils.OnCountDownListener()
        {
            @Override
            public void onStart()
            {

            }

            @Override
            public void onProcessing(String hour, String miniute, String second, String millisecond)
            {

            }

            @Override
            public void onEnd()
            {
                // After the countdown finishes, a toast appears only when refresh is enabled, and
                // then still only while the bar is marked visible to the user.
                if (enableTimeAxisRefresh) {
                    if (isStart){
                        showStartToast();
                    }else{
                        showEndToast();
                    }
                }
                refreshTimeAxis(null);
            }
        });
    }


    /**
     * 倒计时
     */
    private void loadCountDown(CountDownBo timeObject, CountDownUtils.OnCountDownListener listener)
    {
        // Created once and bound to the five countdown text views. Later calls reuse it, replace
        // the listener and load new data.
        if (mCountDownUtils == null)
        {
            mCountDownUtils = CountDownUtils.init(mTvHours, mTvDivisionOne, mTvMinutes, mTvDivisionTwo, mTvSecond);
        }
        mCountDownUtils.setListener(listener);
        mCountDownUtils.loadData(timeObject);
    }


    public void onScrollControl(int dy, boolean isSuspension)
    {
        KLog.i("ViewT suspension=" + isSuspension);
        // When suspended, scrolling with positive dy hides the bar and zero or negative dy shows
        // it; when not suspended the bar is always hidden.
        if (isSuspension)
        {
            if (dy > 0)
            {
                hide();
            }
            else
            {
                show();
            }
        }
        else
        {
            hide();
        }
    }

    public void stop()
    {
        if (mCountDownUtils != null)
            mCountDownUtils.unsubscribe();
        // This also empties mBubblingViews, so the next initBubblings inflates fresh views.
        resetBubbling();
    }

    public void show()
    {
        // Flipping resumes only if it was paused by hide() or by initBubblings, which is when
        // mIsBubble is false.
        if (null != mVfBubble && !mVfBubble.isFlipping() && !mIsBubble)
        {
            mIsBubble = true;
            mVfBubble.startFlipping();
        }
        CommonTools.showView(this);
    }


    public void hide()
    {
        // mIsBubble is cleared only when flipping is actually stopped here, so show() resumes just
        // what hide() paused.
        if (null != mVfBubble && mVfBubble.isFlipping())
        {
            mIsBubble = false;
            mVfBubble.stopFlipping();
        }
        CommonTools.hideView(this);
    }

    public boolean isVisible()
    {
        return getVisibility() == View.VISIBLE;
    }

    public void startBubble()
    {
        if (null != mVfBubble )
        {
            // setAutoStart(true) makes the flipper start again whenever it is attached to a
            // window, besides starting it now if stopped.
            mVfBubble.setAutoStart(true);
            if (!mVfBubble.isFlipping())
                mVfBubble.startFlipping();
        }
    }

    public void setVisibleToUser(boolean visibleToUser){
        this.isVisibleToUser = visibleToUser;
    }

    public boolean isVisibleToUser(){
        return isVisibleToUser;
    }

    /**
     * Forgets every recorded start and end toast, so the same ids can raise their toasts again.
     */
    public void clearRefreshState(){
        if (mRefreshState != null){
            mRefreshState.clear();
        }
    }

    public void setEnableTimeAxisRefresh(boolean enable){
        this.enableTimeAxisRefresh = enable;
    }

    private void refreshTimeAxis(@Nullable ActivityTimesInfo timesInfo){
    }

}
