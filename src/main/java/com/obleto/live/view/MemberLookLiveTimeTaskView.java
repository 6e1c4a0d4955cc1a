/*
 * Shows a live-room task that requires watching for a set time. It counts down taskDuration
 * seconds, then reports completion through requestSwitch and swaps the countdown text for a
 * completed label. bindViewHolder must fill the two text views before bindTask uses them. The
 * countdown lives in the shared TimeUtils under timerKey, whose value depends on the follow state,
 * and stopTimer or releaseTimer cancel it. Once the task is done, a click optionally sends a
 * tracking event and finishes the hosting activity.
 */
package com.obleto.live.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.found.R;
import com.obleto.foundlib.model.ShoppingAroundModel;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.utils.TimeUtils;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.HashMap;

public class MemberLookLiveTimeTaskView extends YJBaseItemView {

    public TextView lookTimeText;
    public TextView completeText;
    public boolean taskDone;
    public ShoppingAroundModel shoppingAroundModel;
    public int taskId;
    /**
     * Key of the shared countdown. bindTask picks one of two values, so the follow-state timer and
     * the normal timer never share a key.
     */
    public String timerKey = "timer_live_task_member";
    public int taskDuration;
    /**
     * When true, completing and clicking the task also report tracking data.
     */
    public boolean shouldReport;

    public MemberLookLiveTimeTaskView(@NonNull Context context) {
        super(context);
    }

    public MemberLookLiveTimeTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MemberLookLiveTimeTaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.member_live_look_time;
    }

    /**
     * A task already done shows the completed label and starts no timer. Otherwise the countdown
     * starts immediately with taskDuration seconds.
     */
    public void bindTask(int taskId, int taskDuration, boolean taskDone, boolean isFollowState, boolean showReport, int liveId) {
        this.taskId = taskId;
        this.taskDuration = taskDuration;
        this.taskDone = taskDone;
        this.shouldReport = showReport;
        if(isFollowState){
            timerKey = "timer_live_member_task_pre";
        }else{
            timerKey = "timer_live_task_member";
        }
        if(taskDone){
            lookTimeText.setVisibility(View.GONE);
            completeText.setVisibility(View.VISIBLE);
        }else{
            lookTimeText.setVisibility(View.VISIBLE);
            completeText.setVisibility(View.GONE);
            startTimer();
        }
        bindClickListener(this,new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, so a task that fetchTaskStatus completes later
                // also becomes clickable. The context is cast to Activity to finish it.
                if(MemberLookLiveTimeTaskView.this.taskDone){
                    if(shouldReport) {
                        HashMap hashMap = new HashMap();
                        hashMap.put("live_id", "" + liveId);
                        YJReportTrack.trackExposureMap("80067", "27487", "云鸡农场任务点击", hashMap);
                    }
                    ((Activity)context).finish();
                }
            }
        });
    }

    @Override
    public void bindViewHolder(GenericViewHolder holder) {
        lookTimeText = holder.findTextView(R.id.tv_look_live_time);
        completeText = holder.findTextView(R.id.tv_look_live_time_complete);
    }

    public void fetchTaskStatus(){
        if(shoppingAroundModel == null) shoppingAroundModel = new ShoppingAroundModel();
        // On success the task is marked done, and the labels swap only when taskDuration is
        // positive. On error the whole item is hidden.
        shoppingAroundModel.requestSwitch(taskId,shouldReport).subscribe(new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo baseYJBo) {
                if(taskDuration > 0){
                    lookTimeText.setVisibility(GONE);
                    completeText.setVisibility(VISIBLE);
                }
                taskDone = true;
            }

            @Override
            public void doNextError(int code, String msg) {
                setVisibility(GONE);
            }
        });
    }

    public void startTimer(){
        // A zero or negative duration starts no countdown, and the text is left unchanged.
        if(taskDuration <= 0) return;
        // Cancelling first keeps a repeated bind from stacking a second countdown on the same key.
        TimeUtils.getDefault().cancel(timerKey);
        TimeUtils.getDefault().addCompletedListener(timerKey,new TimeUtils.OnCompletedListener() {
            @Override
            public void onCompleted() {
                // The key is cancelled before the status request so the timer ends just once.
                TimeUtils.getDefault().cancel(timerKey);
                fetchTaskStatus();
            }
        }).addNextListener(timerKey, new TimeUtils.OnNextListener() {
            @Override
            public void onNext(Long second) {
                // Shows the remaining seconds, e.g. 15 becomes "15s".
                lookTimeText.setText(second+"s");
            }
        }).startCountdownSeconds(taskDuration,timerKey);
    }

    public void stopTimer(){
        TimeUtils.getDefault().cancel(timerKey);
    }

    public void releaseTimer() {
        stopTimer();
    }


}
