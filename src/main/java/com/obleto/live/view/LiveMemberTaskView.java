/*
 * Stores the latest watch-time task state and forwards it to a MemberLookLiveTimeTaskView. update
 * shows and binds the view while seconds remain. When no seconds remain and the task is
 * unfinished, it binds the view and fetches fresh status. A finished task is only stored. stopTask
 * releases the view's timer.
 */
package com.obleto.live.view;

import android.view.View;

public class LiveMemberTaskView {
    private MemberLookLiveTimeTaskView timeTaskView;
    private int taskStage;
    private int remainSeconds;
    private boolean finished;
    private boolean liveFlag;
    private int taskLevel;
    private boolean vipFlag;

    public void update(MemberLookLiveTimeTaskView timeTaskView, int taskStage, int seconds, boolean finished, boolean isLiveFlag, boolean isVipFlag, int level){
        this.taskStage = taskStage;
        this.remainSeconds = seconds;
        this.finished = finished;
        this.timeTaskView = timeTaskView;
        this.liveFlag = isLiveFlag;
        this.vipFlag = isVipFlag;
        this.taskLevel = level;
        if (seconds > 0 && !finished){
            if (timeTaskView != null){
                timeTaskView.setVisibility(View.VISIBLE);
                this.timeTaskView.bindTask(this.taskStage, this.remainSeconds, this.finished, liveFlag, vipFlag, taskLevel);
            }
        } else if (!finished){
            if (timeTaskView != null){
                timeTaskView.bindTask(taskStage, seconds, finished, isLiveFlag, vipFlag, taskLevel);
                this.timeTaskView.fetchTaskStatus();
            }
        }
    }

    public void stopTask(){
        if (timeTaskView != null){
            timeTaskView.releaseTimer();
        }
    }

}
