/*
 * Builds a one-off notice dialog for an anchor's forbid state. Its buttons leave the screen, open
 * an appeal web page, or report an approved appeal back to the server. The constructor creates the
 * LiveRoomModel and then buildDialog picks the dialog from forbidInfo. A forbidType 6 ban branches
 * on the appeal log, any other active ban shows the remaining time, and a lifted ban with an
 * approved appeal shows the success notice. Callers then use showDialog and dismissDialog. A case
 * that matches no branch leaves dialog null, which both of those methods tolerate.
 */
package com.obleto.record.videorecord.dialog;

import android.app.Activity;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.obleto.found.R;
import com.obleto.foundlib.bo.BooleanDataBo;
import com.obleto.foundlib.bo.LiveAnchorForbidInfoBo;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.live.model.LiveRoomModel;

public class AnchorFobidenDialog {

    public Activity activity;
    public YJDialog dialog;
    public LiveAnchorForbidInfoBo.DataBean forbidInfo;
    /**
     * Created once in the constructor and used only by the confirm button of the approved-appeal
     * dialog.
     */
    public LiveRoomModel roomModel;


    public AnchorFobidenDialog(Activity activity, LiveAnchorForbidInfoBo.DataBean forbidInfo) {
        this.activity = activity;
        this.forbidInfo = forbidInfo;
        this.roomModel = new LiveRoomModel();
        buildDialog();
    }

    public final void buildDialog() {
        int forbidType = forbidInfo.getForbidType();
        String message;
        // getExistsMills is multiplied by 1000, so it is treated as seconds. For example, 7200
        // gives now plus 7,200,000 ms. The result is an end time, not the current time.
        long currentTime = System.currentTimeMillis()+forbidInfo.getExistsMills()*1000l;
        if(forbidInfo.isForbid()){
            // Type 6 formats only the reason into the message, with no remaining time, and which
            // dialog it gets depends on whether an appeal has been logged.
            if(forbidType==6){
                // With no appeal log yet, the confirm listener opens the appeal page and the
                // cancel listener adds no action of its own.
                if(forbidInfo.getAppealLog() == null){
                    message = String.format(Cxt.getStr(R.string.yj_market_anchor_ban_to_time_forever), forbidInfo.getForbidReason());
                    dialog = new YJDialog(activity, message,"申诉","确定")
                            .setClickListener(new YJDialog.OnDialagClickListener() {
                                @Override
                                public void onCancelClick() {

                                }

                                @Override
                                public void onConfirmClick() {
                                    openAppealUrl(forbidInfo.getRefId());
                                }
                            })
                            .setStyle(YJDialog.Style.Style4)
                            .setTitleText("封禁通知");
                }else{
                    // Status 0 shows a single-button dialog whose confirm finishes the activity.
                    if(forbidInfo.getAppealLog().getAppealStatus() == 0) {
                        message = String.format(Cxt.getStr(R.string.yj_market_anchor_ban_to_time_forever), forbidInfo.getForbidReason());
                        dialog = new YJDialog(activity, message,"确定","")
                                .setClickListener(new YJDialog.OnDialagClickListener() {
                                    @Override
                                    public void onCancelClick() {

                                    }

                                    @Override
                                    public void onConfirmClick() {
                                        finishActivity();
                                    }
                                })
                                .setStyle(YJDialog.Style.Style3)
                                .setTitleText("申诉仲裁中");
                    }else{ //重新申请
                        // Only status 2 gets a dialog here, and any other non-zero status leaves
                        // dialog null, so showDialog does nothing. In this dialog, cancel finishes
                        // the activity and confirm opens the appeal page again.
                        if(forbidInfo.getAppealLog().getAppealStatus() == 2) { //驳回
                            dialog = new YJDialog(activity, "你的申诉被驳回，封禁继续生效，请遵守平台规则！","重新申请","确定")
                                    .setClickListener(new YJDialog.OnDialagClickListener() {
                                        @Override
                                        public void onCancelClick() {
                                            finishActivity();
                                        }

                                        @Override
                                        public void onConfirmClick() {
                                            openAppealUrl(forbidInfo.getRefId());
                                        }
                                    })
                                    .setStyle(YJDialog.Style.Style4)
                                    .setTitleText("封禁通知");
                        }
                    }
                }
            }else{
                // Subtracting a fresh clock reading gives roughly existsMills*1000. A negative
                // existsMills would make the interval negative, so it is clamped to 0 before
                // formatting.
                long interval = currentTime - System.currentTimeMillis();
                if(interval < 0l)interval = 0l;
                message = String.format(Cxt.getStr(R.string.yj_market_anchor_ban_to_time_last_to), forbidInfo.getForbidReason(),forbidInfo.getForbidTypeDesc(), DateUtils.formatDaysAndHours(interval));
                dialog = new YJDialog(activity, message,"确定","取消")
                        .setClickListener(new YJDialog.OnDialagClickListener() {
                            @Override
                            public void onCancelClick() {

                            }

                            @Override
                            public void onConfirmClick() {
                                finishActivity();
                            }
                        })
                        .setStyle(YJDialog.Style.Style3)
                        .setTitleText("封禁通知");
            }
        }else{  //解禁
            // A lifted ban shows a dialog only when an appeal log exists with status 1, and the
            // null check guards the status read.
            if(forbidInfo.getAppealLog()!=null && forbidInfo.getAppealLog().getAppealStatus() == 1){
                dialog = new YJDialog(activity, "你的申诉经过小编裁决通过，解除封禁，请遵守平台规则！","确定","")
                        .setClickListener(new YJDialog.OnDialagClickListener() {
                            @Override
                            public void onCancelClick() {

                            }

                            @Override
                            public void onConfirmClick() {
                                if(roomModel!=null) {
                                    // Confirming sends the appeal id to the server. The call is
                                    // tied to the activity's destroy through RxLife, success is
                                    // ignored, and a business error is shown as a global toast.
                                    roomModel.fetchBooleanData(forbidInfo.getAppealLog().getAppealId())
                                            .compose(RxLife.bindOnDestroyByContext(activity))
                                            .subscribe(new BaseYJSubscriber<BooleanDataBo>() {
                                                @Override
                                                public void doNext(BooleanDataBo data) {

                                                }

                                                @Override
                                                public void doNextError(int errorCode, String msg) {
                                                    CommonTools.showGlobalToastMessage(msg);
                                                }
                                            });
                                }
                            }
                        })
                        .setStyle(YJDialog.Style.Style3)
                        .setTitleText("申诉成功");
            }
        }

    }


    /**
     * False when buildDialog produced no dialog.
     */
    public boolean isDialogShowing(){
        return dialog != null && dialog.isShowing();
    }

    public void showDialog() {
        // The isShowing check keeps a second call from showing a dialog that is already visible.
        if (dialog!=null&&!dialog.isShowing()){
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public final void finishActivity(){
        // Skips finish when the activity is null or already finishing, so repeated button taps
        // cannot finish it twice.
        if(activity!=null&&!activity.isFinishing()){
            activity.finish();
        }
    }

    public final void openAppealUrl(int refId){
        // refId 0 opens nothing. Otherwise, for example, refId 15 opens LIVE_APPEAL_URL followed
        // by "/15".
        if(refId!=0) {
            ACTLaunch.getInstance().openWebUrl(AppUrlConfig.LIVE_APPEAL_URL+"/"+refId);
        }
    }
}
