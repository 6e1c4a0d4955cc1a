/*
 * Decides whether the anchor may go live and shows the matching ban or appeal dialog.
 * getForbidLiveConsumerLogByAnchor fetches the anchor's ban info, and getLiveAnchorForbidSuccess
 * sets the check flags from it and either shows a dialog or, when the check came from the start
 * button, calls onStartLiveBtnClick. Call setCheckLiveAnchorForbidByStartBtn before the fetch,
 * because the flag is read only when the response arrives. While live, custom IM types 2 and 210
 * either store ban details and report the live end, or show a warning.
 * showAnchorForbidDialogInLive later reads the stored details, and onDestroy dismisses any dialog
 * still showing.
 */
package com.obleto.live.liveroom.forbid;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.DateUtils;
import com.tencent.imsdk.TIMMessage;
import com.obleto.found.R;
import com.obleto.foundlib.bo.BooleanDataBo;
import com.obleto.foundlib.bo.LiveAnchorForbidInfoBo;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.bo.LiveImType1Bo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.live.fragment.LiveAnchorFragment;
import com.obleto.live.liveroom.LiveAnchorManager;
import com.obleto.live.liveroom.im.CustomImReceiveListener;
import com.obleto.live.model.LiveRoomModel;

import java.util.Arrays;
import java.util.List;

/**
 * 主播直播的事务和逻辑  处理模式管理器
 */
public class LiveForbidAnchorManager extends LiveAnchorManager implements CustomImReceiveListener {
    /**
     * Log tag for the in-live ban message.
     */
    private static final String TAG ="LiveForbidAnchorManager"  ;
    /**
     * Serves as the dialog context, as the lifecycle that cancels network requests on destroy, and
     * as the screen closed when the anchor leaves the live room.
     */
    private Activity mActivity;
    /**
     * Created lazily by whichever request method runs first, then reused.
     */
    private LiveRoomModel mLiveRoomModel;
    /**
     * Holds every ban or appeal dialog and is replaced each time one is built, so onDestroy can
     * dismiss only the most recent one.
     */
    private YJDialog mAnchorForbidDialog;
    //主播端 是否由开始直播按钮触发的封禁检测
    private boolean mCheckLiveAnchorForbidByStartBtn;
    //主播端 检测之后是否需要显示被封信息
    private boolean mIsAnchorForbidNeedShow;
    //主播端 是否已检测过被封
    private boolean mHasCheckLiveAnchorForbid;
    /**
     * Warning dialog for IM type 210, rebuilt on each such message.
     */
    private YJDialog mWillForbidDialog;
    /**
     * Receives the live-end event from IM type 2 and the go-ahead to start live after a clean
     * check.
     */
    private final LiveForbidAnchorListener mLiveForbidAnchorListener;
    /**
     * Only the type 2 live-end message writes this, and it stays 0 until then; the ban-info query
     * uses a local variable instead.
     */
    private int mForbidType;
    /**
     * Written both by the ban-info query and by the type 2 message, and read by
     * showAnchorForbidDialogInLive.
     */
    private String mForbidReason;
    private String mForbidTimeDesc;
    /**
     * Points to the same object as mActivity.
     */
    private Context context;
    public LiveForbidAnchorManager(Activity mActivity, LiveAnchorFragment mLiveAnchorFragment, LiveForbidAnchorListener mLiveAudienceListener) {
        // The base manager takes the fragment; getLiveId comes from there.
        super(mLiveAnchorFragment);
        this.mActivity = mActivity;
        context = this.mActivity;
        this.mLiveForbidAnchorListener = mLiveAudienceListener;
    }

    /**
     * Opens the appeal web page for a ban record, for example refId 42 opens LIVE_APPEAL_URL plus
     * "/42"; a refId of 0 opens nothing.
     */
    private void goLiveAppeal(int refId) {
        if (refId != 0)
            ACTLaunch.getInstance().openWebUrl(AppUrlConfig.LIVE_APPEAL_URL + "/" + refId);
    }

    /**
     * Builds a dialog from ban status, ban type and appeal status. Banned cases leave via
     * mActivity.finish or open the appeal page. Only an unbanned record whose appeal has status 1
     * shows the success dialog; other combinations show nothing.
     */
    private void showAnchorForbidDialog(final LiveAnchorForbidInfoBo.DataBean bo) {
        mForbidReason = bo.getForbidReason();
        mForbidTimeDesc = bo.getForbidTypeDesc();
        // A local copy only; the query path never sets mForbidType.
        int ForbidType = bo.getForbidType();
        // 转成毫秒为单位
        final long timeMillion = bo.getExistsMills() * 1000L;
        //当前系统时间加上此时剩余时间就是截止时间,即被封结束时间
        final long endTimeMillion = timeMillion + System.currentTimeMillis();
        // Type 6 takes the forever-ban text with no end time; any other type shows the time left.
        if (bo.isForbid()) {
            // 6 为永久封禁
            if (ForbidType == 6) {
                // With no appeal record, the confirm button opens the appeal page and shows the
                // same dialog again, and the cancel button closes the activity.
                if (bo.getAppealLog() == null) {
                    String titleDesc = String.format(Cxt.getStr(R.string.yj_market_anchor_ban_to_time_forever),
                            bo.getForbidReason());
                    mAnchorForbidDialog = new YJDialog(context, titleDesc,
                            "申诉", "确定")
                            .setClickListener(new YJDialog.OnDialagClickListener() {
                                @Override
                                public void onCancelClick() {
                                    mActivity.finish();
                                }

                                @Override
                                public void onConfirmClick() {
                                    goLiveAppeal(bo.getRefId());
                                    mAnchorForbidDialog.show();
                                }
                            }).setStyle(YJDialog.Style.Style4).setTitleText("封禁通知");
                    mAnchorForbidDialog.show();
                } else {
                    // Status 0 shows the in-arbitration dialog, where confirm only leaves the
                    // room. Status 2 shows the rejected dialog with a re-appeal button. Any other
                    // status shows nothing.
                    if (bo.getAppealLog().getAppealStatus() == 0) {
                        String titleDesc = String.format(Cxt.getStr(R.string.yj_market_anchor_ban_to_time_forever),
                                bo.getForbidReason());
                        mAnchorForbidDialog = new YJDialog(context, titleDesc,
                                "确定", "")
                                .setClickListener(new YJDialog.OnDialagClickListener() {
                                    @Override
                                    public void onCancelClick() {

                                    }

                                    @Override
                                    public void onConfirmClick() {
                                        mActivity.finish();//退出直播间
                                    }
                                }).setStyle(YJDialog.Style.Style3).setTitleText("申诉仲裁中");
                        mAnchorForbidDialog.show();
                    } else if (bo.getAppealLog().getAppealStatus() == 2) {
                        mAnchorForbidDialog = new YJDialog(context, "你的申诉被驳回，封禁继续生效，请遵守平台规则！",
                                "重新申请", "确定")
                                .setClickListener(new YJDialog.OnDialagClickListener() {
                                    @Override
                                    public void onCancelClick() {
                                        //直接退出
                                        mActivity.finish();//退出直播间
                                    }

                                    @Override
                                    public void onConfirmClick() {
                                        //打开申诉页面
                                        goLiveAppeal(bo.getRefId());
                                        mAnchorForbidDialog.show();
                                    }
                                }).setStyle(YJDialog.Style.Style4).setTitleText("封禁通知");
                        mAnchorForbidDialog.show();
                    }
                }

            } else {
                // Both timestamps use the current time, so this is close to getExistsMills × 1000.
                // For example, 7200 seconds gives 7,200,000 ms before formatting into days and
                // hours.
                long cominTimeMills = endTimeMillion - System.currentTimeMillis();
                // Clamped so a negative remainder never reaches the formatter.
                if(cominTimeMills < 0) cominTimeMills = 0;
                String titleDesc = String.format(Cxt.getStr(R.string.yj_market_anchor_ban_to_time_last_to), mForbidReason
                        , mForbidTimeDesc, DateUtils.formatDaysAndHours(cominTimeMills));
                mAnchorForbidDialog = new YJDialog(context, titleDesc,
                        "确定", "取消")
                        .setClickListener(new YJDialog.OnDialagClickListener() {
                            @Override
                            public void onCancelClick() {

                            }

                            @Override
                            public void onConfirmClick() {
                                mActivity.finish();//退出直播间
                            }
                        }).setStyle(YJDialog.Style.Style3).setTitleText("封禁通知");
                mAnchorForbidDialog.show();
            }
        } else { //没有被封
            // With no appeal record and no ban, no dialog is shown here.
            if (bo.getAppealLog() == null) {
                //未申述
            } else { // 判断申述是否通过
                int i = bo.getAppealLog().getAppealStatus();
                // Confirming the appeal-success dialog reports the appeal id through
                // anchorConfirmForbid, which can clear mIsAnchorForbidNeedShow.
                if (i == 1) {//申述通过
                    mAnchorForbidDialog = new YJDialog(context, "你的申诉经过小编裁决通过，解除封禁，请遵守平台规则！",
                            "确定", "")
                            .setClickListener(new YJDialog.OnDialagClickListener() {
                                @Override
                                public void onCancelClick() {

                                }

                                @Override
                                public void onConfirmClick() {
                                    //调用接取封禁接口
                                    anchorConfirmForbid(bo.getAppealLog().getAppealId());
                                }
                            }).setStyle(YJDialog.Style.Style3).setTitleText("申诉成功");
                    mAnchorForbidDialog.show();
                }
            }
        }
    }

    /**
     * Appends a reminder suffix to the server text. Both buttons have empty handlers, so the
     * dialog only informs the anchor and never ends the live.
     */
    private void willForbidLive(String content) {
        mWillForbidDialog = new YJDialog(mActivity, content + ",请注意~",
                "确认", "取消")
                .setClickListener(new YJDialog.OnDialagClickListener() {
                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onConfirmClick() {
                    }
                }).setStyle(YJDialog.Style.Style1);
        mWillForbidDialog.show();
    }

    /**
     * 调用接取封禁
     */
    public void anchorConfirmForbid(int appealId) {
        // Created here if no request has created it yet.
        if (mLiveRoomModel == null) {
            mLiveRoomModel = new LiveRoomModel();
        }
        // Bound to the activity's destroy so the result is not handled after it. Errors are
        // ignored, and a non-null result goes to anchorConfirmForbidSuccess.
        mLiveRoomModel.fetchBooleanData(appealId).compose(RxLife.bindOnDestroyByContext(mActivity))
                .subscribe(new BaseYJSubscriber<BooleanDataBo>() {
                    @Override
                    public void doNextError(int code, String msg) {
                    }

                    @Override
                    public void doNext(BooleanDataBo booleanDataBo) {
                        if (booleanDataBo != null) {
                            //判断接取成功则不需要显示
                            anchorConfirmForbidSuccess(booleanDataBo);
                        }
                    }
                });
    }

    /**
     * 接取封禁结果
     */
    public void anchorConfirmForbidSuccess(BooleanDataBo bo) {
        // Only a true result clears the flag; false leaves it as it was.
        if (bo.isData()) {
            mIsAnchorForbidNeedShow = false;
        }
    }

    /**
     * These two types are the only ones onCustomImReceive handles; 2 reports the live end and 210
     * warns of a coming ban.
     */
    @Override
    public List<Integer> configReceiveCustomImTypes() {
        //自定义消息监听  --- 直播结束、即将封禁
        return Arrays.asList(
                2,
                210
        );
    }

    @Override
    public List<Integer> needReportCustomImTypes() {
        return null;
    }

    @Override
    public void onCustomImReceive(int imType, LiveImType1Bo liveImType1Bo, String imContent, TIMMessage timMessage) {
        switch (imType) {
            //直播间结束
            case 2:
                // Messages for another live id are ignored.
                if (getLiveId() == liveImType1Bo.getLiveId()) {
                    // If the message has no data, the ban details from earlier stay as they are,
                    // but onLiveEnd still fires.
                    if (liveImType1Bo.getData() != null) {
                        mForbidType = liveImType1Bo.getData().getForbidType();
                        mForbidReason = liveImType1Bo.getData().getForbidReason();
                        mForbidTimeDesc = liveImType1Bo.getData().getForbidTypeDesc();
                    }
                    mLiveForbidAnchorListener.onLiveEnd( liveImType1Bo.getStopLiveType());
                }
                break;
            case 210://直播间将要封禁
                if (getLiveId() == liveImType1Bo.getLiveId()) {
                    // Shows the warning but does not change any ban flag.
                    willForbidLive(liveImType1Bo.getContent());
                }
                break;
        }
    }

    /**
     * Becomes true only after a successful query with non-null data; a failed request leaves it
     * false.
     */
    public boolean hasCheckLiveAnchorForbid() {
        return mHasCheckLiveAnchorForbid;
    }

    /**
     * True after the query finds a ban or any appeal record; it is cleared by a clean query or a
     * true result from anchorConfirmForbid.
     */
    public boolean isAnchorForbidNeedShow() {
        return mIsAnchorForbidNeedShow;
    }

    /**
     * Must be set before the query returns for the clean result to call onStartLiveBtnClick.
     */
    public void setCheckLiveAnchorForbidByStartBtn(boolean checkLiveAnchorForbidByStartBtn) {
        mCheckLiveAnchorForbidByStartBtn = checkLiveAnchorForbidByStartBtn;
    }

    /**
     * 调取主播是否被封
     * 展示或者结束直播的动作都在监听中
     */
    public void getForbidLiveConsumerLogByAnchor() {
        // Created here if no request has created it yet.
        if (mLiveRoomModel == null) {
            mLiveRoomModel = new LiveRoomModel();
        }
        // Errors are ignored, so on failure no flag changes and no callback runs.
        mLiveRoomModel.fetchAnchorForbidInfo()
                .compose(RxLife.bindOnDestroyByContext(mActivity))
                .subscribe(new BaseYJSubscriber<LiveAnchorForbidInfoBo>() {
                    @Override
                    public void doNextError(int code, String msg) {

                    }

                    @Override
                    public void doNext(LiveAnchorForbidInfoBo bo) {
                        if (bo != null && bo.getData() != null) {
                            getLiveAnchorForbidSuccess(bo);
                        }
                    }
                });
    }

    /**
     * 处理主播封禁信息的查询结果
     */
    public void getLiveAnchorForbidSuccess(LiveAnchorForbidInfoBo bo) {
        // Checked again because this method is public and can be called without going through the
        // fetch.
        if (bo == null || bo.getData() == null) return;
        mHasCheckLiveAnchorForbid = true;
        if (bo.getData().isForbid()) {
            mIsAnchorForbidNeedShow = true;
            showAnchorForbidDialog(bo.getData());
        } else {
            // A clean record with no appeal history is the only case that can start live.
            if (bo.getData().getAppealLog() == null) {//没有被封
                mIsAnchorForbidNeedShow = false;
                // Only the start button path continues; other checks just record the clean state.
                if (mCheckLiveAnchorForbidByStartBtn)
                    mLiveForbidAnchorListener.onStartLiveBtnClick();
            } else {//已经被封过
                // Not banned now but with an appeal record: the flag stays set, and
                // showAnchorForbidDialog shows a dialog only when the appeal status is 1.
                mIsAnchorForbidNeedShow = true;
                showAnchorForbidDialog(bo.getData());
            }
        }
    }

    public void showAnchorForbidDialogInLive() {
        YjLog.appInfoLog(TAG,"主播被封禁");
        String titleDesc;
        // Reads the values stored by the type 2 message; if none came, mForbidType is still 0 and
        // the timed-ban text is used. This text shows the ban description but no time left.
        if (mForbidType == 6) {
            titleDesc = String.format(Cxt.getStr(R.string.yj_market_anchor_ban_to_time_forever),
                    mForbidReason);
        } else {
            titleDesc = String.format(Cxt.getStr(R.string.yj_market_anchor_ban_to_time_desc), mForbidReason
                    , mForbidTimeDesc);
        }
        mAnchorForbidDialog = new YJDialog(context, titleDesc,
                "退出", "取消")
                .setClickListener(new YJDialog.OnDialagClickListener() {
                    @Override
                    public void onCancelClick() {
                    }

                    @Override
                    public void onConfirmClick() {
                        //结束了直播间   退出
                        mActivity.finish();
                    }
                }).setStyle(YJDialog.Style.Style3).setTitleText("封禁通知");
        mAnchorForbidDialog.show();
    }

    public void onDestroy(){
        // Each dialog is dismissed only while it is showing.
        Dialog anchorForbidDialog = mAnchorForbidDialog;
        if (anchorForbidDialog != null && anchorForbidDialog.isShowing()){
            mAnchorForbidDialog.dismiss();
        }
        Dialog willForbidDialog = mWillForbidDialog;
        if (willForbidDialog != null && willForbidDialog.isShowing()){
            mWillForbidDialog.dismiss();
        }
    }
}
