/*
 * Process-wide helper that decides how a classroom page closes while audio may be playing.
 * handleExit finishes at once when the page underneath is another classroom page. Otherwise it
 * goes through showLeaveDialog, which asks only if the top activity reports audio playing, then
 * stops the audio and optionally finishes. The dialog field is shared across calls, so a new
 * prompt first dismisses one still on screen.
 */
package com.obleto.prirarix.community.activity.classroom;

import android.app.Activity;

import com.prirarix.yunjicore.dialog.YJDialog;
import com.obleto.prirarix.base.util.ActivityManagers;

/**
 * 关闭控制音频的关闭
 */
public class CloseAudioTools{
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    public static volatile CloseAudioTools instance;
    public YJDialog dialog;

    private CloseAudioTools(){
    }

    public static CloseAudioTools getInstance(){
        if(instance == null){
            synchronized(CloseAudioTools.class){
                if(instance == null){
                    instance = new CloseAudioTools();
                }
            }
        }
        return instance;
    }

    public void stopCurrentAudio(){
        Activity activity = ActivityManagers.getInstance().getTopActivity();
        if(activity == null) return;
        // Only pages implementing LuckySchoolAudio can stop audio; others are left alone.
        if(!(activity instanceof LuckySchoolAudio)) return;

        ((LuckySchoolAudio) activity).stopAudio(false);
    }

    public void handleExit(LuckySchoolAudio audioObject){
        Activity act = ActivityManagers.getInstance().getSecondTopActivity();
        // With no activity below, the prompt path is taken rather than closing at once.
        if(act == null){
            confirmExit();
            return;
        }

        if((act instanceof ACT_LuckSchLessonDetail)
                ||(act instanceof LuckySchoolDetailActivity)
                ||(act instanceof LuckySchoolActiveListActivity)
                ||(act instanceof ACT_LuckySchool)){
            // Example: when the activity below is LuckySchoolDetailActivity, the caller finishes
            // through finishPage with no prompt and no stop call here.
            audioObject.finishPage();
        }else{
            confirmExit();
        }
    }

    public final void confirmExit(){
        getInstance().showLeaveDialog(true, null);
    }

    public void showLeaveDialog(final boolean isFinishPage, YJDialog.OnDialagClickListener clickListener){
        // Acts on the current top activity, not on the object passed to handleExit; if that
        // activity is not a LuckySchoolAudio, the listener is never called.
        Activity activity = ActivityManagers.getInstance().getTopActivity();
        if(activity == null) return;
        if(!(activity instanceof LuckySchoolAudio)) return;

        final LuckySchoolAudio currentAudio = (LuckySchoolAudio)activity;
        if(currentAudio.isAudioPlaying()){
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }

            dialog = new YJDialog(activity)
                    .setStyle(YJDialog.Style.Style4)
                    .setTitleText("提示")
                    .setContentText("离开当前页面后音频将停止播放，确定离开么？")
                    .setConfirmText(" 确定")
                    .setCancelText("取消")
                    .setClickListener(new YJDialog.OnDialagClickListener(){
                        @Override
                        public void onCancelClick(){
                            if(clickListener != null){
                                clickListener.onCancelClick();
                                dialog = null;
                            }
                        }

                        @Override
                        public void onConfirmClick(){
                            // The listener runs before the audio stops and the page may finish.
                            if(clickListener != null){
                                clickListener.onConfirmClick();
                            }

                            if(currentAudio != null){
                                currentAudio.stopAudio(isFinishPage);
                            }
                            dialog = null;
                        }
                    });

            dialog.show();
        }else{
            // With no audio playing, the stop and the listener's confirm run at once, without a
            // dialog.
            currentAudio.stopAudio(isFinishPage);
            if(clickListener != null){
                clickListener.onConfirmClick();
            }
        }
    }
}
