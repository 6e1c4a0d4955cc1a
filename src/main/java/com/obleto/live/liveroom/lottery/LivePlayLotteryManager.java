/*
 * Handles the lottery and prize flow of a live room on the viewing side. onLottery opens the
 * lottery settings window; starting a lottery shows a loading dialog and submits to the server,
 * and createLiveLottery reports the outcome. Custom IM type 19 carries a winners list for the
 * current live, which is shown in a shared winners window, either after a short lottie animation
 * or, for large group broadcasts, after a 5 second delayed task. Activity results with request
 * codes 99, 1100 and 1200 send a winner's address bundle to the server, each code taking its award
 * id from a different source. initViews must run before winner notices so the animation view
 * exists, and onLottery must run before createLiveLottery because it creates the loading dialog.
 */
package com.obleto.live.liveroom.lottery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.obleto.found.R;
import com.obleto.foundlib.bo.LiveLotteryBo;
import com.obleto.foundlib.bo.SupportAwardBo;
import com.obleto.foundlib.eventbus.EventAwardBo;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.LiveAwardAudienceBo;
import com.obleto.prirarix.personalized.bo.LiveImType1Bo;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.live.dialog.LiveLoadingDialog;
import com.obleto.live.fragment.LiveBoostFragment;
import com.obleto.live.fragment.LiveFansInviteFragment;
import com.obleto.live.fragment.LivePlayFragment;
import com.obleto.live.liveroom.LivePlayManager;
import com.obleto.live.liveroom.im.CustomImReceiveListener;
import com.obleto.live.model.LiveRoomModel;
import com.obleto.live.popwin.BoardAwardSettingPopWindow;
import com.obleto.live.popwin.LiveLotteryPopuWindow;
import com.obleto.live.popwin.LiveWinnersPopuWindow;
import com.obleto.live.view.LiveIntimacyView;
import com.obleto.live.widget.LotteryLottieView;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Action;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Function 直播中奖相关
 *
 */

public class LivePlayLotteryManager extends LivePlayManager implements CustomImReceiveListener {

    /**
     * Log tag for every YjLog entry this manager writes.
     */
    private static final String TAG = "LivePlayLotteryManager";

    /**
     * Held only for callers through getAwardStatus and setAwardStatus; nothing else in this class
     * reads it.
     */
    private int mAwardStatus = 0;

    /**
     * Created lazily in the start-lottery callback and reused for each later lottery;
     * createLiveLottery dismisses it.
     */
    private LiveLoadingDialog mLoadingDialog;
    /**
     * Replaced by a new instance on every onLottery call; createLiveLottery closes the current one
     * on success.
     */
    private LiveLotteryPopuWindow mLiveLotteryPopuWindow;
    /**
     * Created once in onHandleLiveWinnersNotice and reused for every notice; for request code 99
     * its getMyIndex supplies the award id.
     */
    private LiveWinnersPopuWindow mLiveWinnersPopuWindow;
    private BoardAwardSettingPopWindow mLiveListAwardPopWindow;
    /**
     * Created on the first server call and shared by both the lottery and the address submissions.
     */
    private LiveRoomModel mLiveRoomModel;

    /**
     * Bound in initViews; while it is null, notices with 20 or fewer winners show nothing at all.
     */
    private LotteryLottieView mLotteryView;

    public LivePlayLotteryManager(Activity activity, LivePlayFragment livePlayFragment) {
        super(activity, livePlayFragment);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initViews() {
        mLotteryView = (LotteryLottieView) findViewById(R.id.lottery_view);
    }

    /**
     * Only type 19 is subscribed, which matches the single branch in onCustomImReceive.
     */
    @Override
    public List<Integer> configReceiveCustomImTypes() {
        // 19: 中奖名单消息
        return Arrays.asList(19);
    }

    @Override
    public List<Integer> needReportCustomImTypes() {
        return null;
    }

    /**
     * 创建直播抽奖
     *
     * @param isSuccess
     * @param code
     * @param message
     */
    public void createLiveLottery(boolean isSuccess, int code, String message) {
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }

        // On success the settings window is closed. On failure it stays open and the server's
        // message is toasted.
        if (isSuccess) {
            if (mLiveLotteryPopuWindow != null && mLiveLotteryPopuWindow.isShowing()) {
                mLiveLotteryPopuWindow.dismiss();
            }

            CommonTools.showGlobalToastMessage("抽奖发布成功");
        } else {
            CommonTools.showGlobalToastMessage(message);
        }


        // Only failures are logged, with the server's code and message.
        if (!isSuccess) {
            YjLog.appInfoLog(TAG, "创建直播抽奖异常 -> errorCode：" + code + " errorMessage:" + message);
        }
    }

    /**
     * 设置抽奖
     *
     * @param lotteryBo 抽奖
     * @param liveId    直播间ID
     */
    public void createLiveLotteryToServer(final LiveLotteryBo lotteryBo, int liveId) {
        if (mLiveRoomModel == null) {
            mLiveRoomModel = new LiveRoomModel();
        }
        // Both outcomes go into createLiveLottery: success as (true, 0, null), failure with the
        // server's code and message.
        mLiveRoomModel.submitLottery(lotteryBo, liveId)
                .compose(RxLife.bindOnDestroyByContext(mActivity))
                .subscribe(new BaseYJSubscriber<BaseYJBo>() {
                    @Override
                    public void doNext(BaseYJBo baseYJBo) {
                        createLiveLottery(true, 0, null);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        createLiveLottery(false, code, message);
                    }
                });
    }


    public int getAwardStatus() {
        return mAwardStatus;
    }

    /**
     * The three request codes are handled the same way: unwrap the "data" bundle and pass it on
     * with the code, which submitWinnersAddress uses to pick where the award id comes from. Other
     * codes and null intents are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 99 && data != null) {
            Bundle bundle = data.getBundleExtra("data");
            if (bundle != null) {
                submitWinnersAddress(bundle, requestCode);
            } else {
                YjLog.appInfoLog(TAG, "直播中奖选择地址返回Bundle为空！");
            }
        } else if (requestCode == 1100 && data != null) {
            Bundle bundle = data.getBundleExtra("data");
            if (bundle != null) {
                submitWinnersAddress(bundle, requestCode);
            } else {
                YjLog.appInfoLog(TAG, "直播中奖选择地址返回Bundle为空！");
            }
        } else if (requestCode == 1200 && data != null) {
            Bundle bundle = data.getBundleExtra("data");
            if (bundle != null) {
                submitWinnersAddress(bundle, requestCode);
            } else {
                YjLog.appInfoLog(TAG, "直播中奖选择地址返回Bundle为空！");
            }
        }
    }

    @Override
    public void onCustomImReceive(int type, LiveImType1Bo liveImBo, String customId, TIMMessage timMessage) {
        if (type == 19) {
            // Winners lists for any other live id are dropped. The conversation type is passed on
            // so group broadcasts can be delayed.
            if (liveImBo.getLiveId() == getLiveId()) {
                onHandleLiveWinnersNotice(timMessage.getConversation().getType(),
                        liveImBo.getAwardName(),
                        liveImBo.getAwardNum(),
                        liveImBo.getLiveAwardAudienceInfo());
            }
        }
    }

    public void onDestroy() {
        // Cancels a pending 5 second winners task so it cannot fire after teardown; this is
        // skipped when there is no root view.
        if (mWinnerDelayRunnable != null && getRootView() != null) {
            getRootView().removeCallbacks(mWinnerDelayRunnable);
        }
        if (mLiveWinnersPopuWindow != null && mLiveWinnersPopuWindow.isShowing()) {
            mLiveWinnersPopuWindow.dismiss();
        }
    }

    /**
     * 处理中奖逻辑
     */
    public void onHandleLiveWinnersNotice(TIMConversationType timConversationType, String awardName, int awardNums, List<LiveAwardAudienceBo> liveAwardAudienceBo) {
        if (mLiveWinnersPopuWindow == null) {
            mLiveWinnersPopuWindow = new LiveWinnersPopuWindow(mActivity);
        }
        // An earlier notice's window is closed before its data is replaced.
        if (mLiveWinnersPopuWindow.isShowing())
            mLiveWinnersPopuWindow.dismiss();
        mLiveWinnersPopuWindow.setPendingCheck(isAssistant());
        int consumerId = BoHelp.getInstance().getConsumerId();
        // Data is loaded before any display path, so even the delayed displays show whatever this
        // call last loaded.
        mLiveWinnersPopuWindow.updateData(getLiveId(), consumerId, awardName, awardNums, liveAwardAudienceBo);
        //根据获奖人数多少确定幸运之星的弹窗时间
        if (awardNums <= 20) {
            //直接显示小礼物动效
            if (mLotteryView == null) {
                // For example, awardNums 5 with no animation view returns here and the winners
                // window never appears.
                return;
            }

            // The animation runs first and its completion action opens the winners window.
            // Example: 12 winners gives the animation, then the window.
            mLotteryView.showAndRun(3000, new Action() {
                @Override
                public void run() throws Exception {
                    if (mLiveWinnersPopuWindow == null) {
                        return;
                    }

                    mLiveWinnersPopuWindow.show(getRootView());
                }
            });
        } else {
            //大量获奖人数
            if (timConversationType == TIMConversationType.Group) {
                //5s后播放小礼物
                ifWinnerPopDelayShow = true;
                // Built only once and reused by later group notices. It reads the shared window
                // when it runs, so it shows the data of the most recent notice.
                if (mWinnerDelayRunnable == null) mWinnerDelayRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (mLotteryView == null) {
                            return;
                        }

                        mLotteryView.showAndRun(3000, new Action() {
                            @Override
                            public void run() throws Exception {
                                if (mLiveWinnersPopuWindow == null) {
                                    return;
                                }

                                mLiveWinnersPopuWindow.show(getRootView());
                                // Clearing the flag lets later large non-group notices show the
                                // window immediately again.
                                ifWinnerPopDelayShow = false;
                            }
                        });
                    }
                };
                // Runs after 5 * 1000 = 5000 ms on the root view; onDestroy removes it.
                getRootView().postDelayed(mWinnerDelayRunnable, 5 * 1000);


                return;
            } else {
                // With more than 20 winners outside a group conversation, the window opens at once
                // unless a delayed group display is pending. Example: 50 winners while the flag is
                // true shows nothing now, but the pending task later shows these winners because
                // updateData already ran.
                if (!ifWinnerPopDelayShow) {
                    mLiveWinnersPopuWindow.show(getRootView());
                }
            }
        }

    }

    /**
     * 是否延时播放幸运之星
     */
    private boolean ifWinnerPopDelayShow;

    /**
     * 延时播放幸运之星的任务
     */
    private Runnable mWinnerDelayRunnable;

    /**
     * 抽奖
     */
    public void onLottery() {
        // A fresh window is built on every call, bound to this live and its anchor id.
        mLiveLotteryPopuWindow = new LiveLotteryPopuWindow(mActivity);
        mLiveLotteryPopuWindow.setLevelAndRefresh(getLiveId(), getAnchorId());
        mLiveLotteryPopuWindow.setOnStartLotteryListener(new LiveLotteryPopuWindow.OnStartLotteryListener() {
            @Override
            public void onStartLottery(int baoMingNum, int needYaoQingNum, LiveLotteryBo liveLotteryBo) {
                // The dialog is built once, with its message set then, and shown again for each
                // later start.
                if (mLoadingDialog == null) {
                    mLoadingDialog = new LiveLoadingDialog(mActivity, 2);
                    mLoadingDialog.setMessage(Cxt.getStr(R.string.live_drawing_lottery));
                }
                mLoadingDialog.show();
                // The result returns through createLiveLottery, which dismisses this dialog.
                createLiveLotteryToServer(liveLotteryBo, getLiveId());
            }
        });
        mLiveLotteryPopuWindow.show(getRootView());

        // Reports the click with the live id and the consumer id converted to strings.
        YJReportTrack.trackAwardExposure("80067", "20992", "抽奖按钮点击", getLiveId()+"",
                Authentication.getInstance().getConsumerId()+"", "", "", "云集发现", "others");
    }


    public void setAwardStatus(int awardStatus) {
        this.mAwardStatus = awardStatus;
    }

    /**
     * 显示奖品设置弹窗
     */
    public void showLiveListAwardPopWindow() {
        // A new settings window is created on each call rather than reused.
        mLiveListAwardPopWindow = new BoardAwardSettingPopWindow(mActivity);
        mLiveListAwardPopWindow.bindLiveContext(getLiveId(), getAnchorId());
        mLiveListAwardPopWindow.show(getRootView());
    }

    /**
     * 点击领取 提交结果
     *
     * @param isSuccess
     * @param code
     * @param message
     */
    public void submitResult(boolean isSuccess, int code, String message) {
        // Success closes the winners window and posts an EventAwardBo on the default EventBus for
        // its subscribers.
        if (isSuccess) {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.live_submit_success);
            if (mLiveWinnersPopuWindow != null && mLiveWinnersPopuWindow.isShowing()) {
                mLiveWinnersPopuWindow.dismiss();
            }

            EventBus.getDefault().post(new EventAwardBo());
        } else {
            // Code -1 shows a fixed failure string; any other code shows the server's message
            // text.
            if (code == -1) {
                CommonTools.showGlobalToastFromResourceIdAlt(R.string.live_submit_fail);
            } else {
                CommonTools.showGlobalToastMessage(message + "");
            }
        }
    }

    /**
     * 中奖提交结果
     *
     */
    public void submitWinnersAddress(Bundle bundle, int requestCode) {
        // Stays 0 unless a source supplies an id, and ids of 0 or below are never submitted.
        int awardId = 0;

        switch (requestCode) {

            case 99:
                //幸运之星
                if (mLiveWinnersPopuWindow != null) {
                    // For code 99 the award id is the value returned by the winners window's
                    // getMyIndex.
                    awardId = mLiveWinnersPopuWindow.getMyIndex();
                }
                break;

            case 1100:
                //邀请粉丝(邀请使用)
                LivePlayFragment fragment1100 = getLiveFragment();
                // A missing fragment or intimacy view ends the method here, so nothing is logged
                // or sent.
                if (fragment1100 == null) return;

                LiveIntimacyView intimacyView1100 = fragment1100.getIntimacyView();
                if (intimacyView1100 == null) return;

                LiveFansInviteFragment fragmentInvite = intimacyView1100.getFansInviteFragment();
                if (fragmentInvite != null) {
                    SupportAwardBo bo = fragmentInvite.getSupportAward();
                    // A missing award object leaves the id at 0, which blocks the submission
                    // below.
                    awardId = (bo != null ? bo.getAwardId() : 0);
                }

                break;
            case 1200:
                //助力界面（专递爱心使用）
                LivePlayFragment fragment1200 = getLiveFragment();
                if (fragment1200 == null) return;

                LiveIntimacyView intimacyView1200 = fragment1200.getIntimacyView();
                if (intimacyView1200 == null) return;

                LiveBoostFragment boostFragment = intimacyView1200.getBoostFragment();
                if (boostFragment != null) {
                    SupportAwardBo bo = boostFragment.getSupportAward();
                    awardId = (bo != null ? bo.getAwardId() : 0);
                }

                break;
        }

        // Example: request code 1100 with no invite fragment keeps awardId 0, so nothing is sent.
        if (awardId > 0) {
            YjLog.appInfoLog(TAG, "getLiveId():" + getLiveId() + " awardId：" + awardId);
            submitWinnersAddressToServer(awardId, bundle);
        }
    }


    public void submitWinnersAddressToServer(int awardId, Bundle bundle) {
        if (mLiveRoomModel == null) {
            mLiveRoomModel = new LiveRoomModel();
        }

        // The live id and award id are sent as strings together with the address bundle, and both
        // outcomes are routed to submitResult.
        mLiveRoomModel.fetchBaseBoWithBundle(getLiveId() + "", awardId + "", bundle)
                .compose(RxLife.bindOnDestroyByContext(mActivity))
                .subscribe(new BaseYJSubscriber<BaseYJBo>() {
                    @Override
                    public void doNext(BaseYJBo baseYJBo) {
                        submitResult(true, 0, null);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        submitResult(false, code, message);
                    }
                });
    }

}
