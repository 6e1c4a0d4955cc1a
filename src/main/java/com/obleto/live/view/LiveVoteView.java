/*
 * Runs the voting feature of a live room: it holds the current vote, sets up a floating vote
 * widget, and handles ending, continuing and creating votes. Vote data arrives through
 * applyRoomInfo (which only stores it with a 30-second delay) or updateVote. resumeVote and
 * updateVote then call setupVoteFloatView, which wires the widget callbacks and, for non-assistant
 * roles, shows the voting dialog after delayMillis. cancelVote requests the stop URL, and its
 * success is routed into onVoteFailed with code 0, which opens the create dialog if the continue
 * dialog set cancelPending. A TimeUtils countdown keyed "cancelVote" is started, cancelled and
 * released from several of these paths.
 */
package com.obleto.live.view;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.foundlib.bo.LiveRoomInfoBo;
import com.obleto.foundlib.constants.Constants;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.LiveImBo;
import com.obleto.prirarix.personalized.bo.live.VoteBaseBo;
import com.obleto.prirarix.personalized.utils.TimeUtils;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.live.contract.LiveRoomContract;
import com.obleto.live.dialog.OnClickVoteCallback;
import com.obleto.live.dialog.VoteCreateDialog;
import com.obleto.live.fragment.LivePlayFragment;
import com.obleto.live.model.LiveRoomModel;
import com.obleto.live.widget.OnEndVoteCallback;
import com.obleto.live.widget.VoteFloatView;

/**
 * 直播间投票
 */
public class LiveVoteView implements LiveRoomContract.LiveVoteView{

    public LivePlayFragment livePlayFragment;
    public VoteFloatView voteFloatView;
    public VoteCreateDialog voteCreateDialog;

    /**
     * Current vote, set by applyRoomInfo or updateVote. setupVoteFloatView, cancelVote and the
     * option-click callback read it without a null check.
     */
    public VoteBaseBo vote;
    /**
     * Delay in milliseconds before the voting dialog pops up. applyRoomInfo sets it to 30000, and
     * updateVote and the delayed runnable reset it to 0, so only the first show after loading room
     * info waits.
     */
    public int delayMillis = 0;
    /**
     * Set when the host confirms the continue dialog. The next successful stop (onVoteFailed with
     * code 0) or an ended updateVote clears it and opens the create dialog.
     */
    public boolean cancelPending;
    //是否有投票
    public boolean voteActive;
    //投票状态是否加载成功
    public boolean voteLoaded;
    public LiveRoomModel roomModel;
    public YJDialog voteContinueDialog;

    public LiveVoteView(LivePlayFragment livePlayFragment, VoteFloatView voteFloatView) {
        this.livePlayFragment = livePlayFragment;
        this.voteFloatView = voteFloatView;
    }

    /**
     * Re-shows a stored vote. Only a positive vote id with a float view counts; an id of 0 leaves
     * every flag as it was.
     */
    public void resumeVote(){
        if(vote == null) return;
        if(vote.getVoteId() > 0 && voteFloatView != null){
            voteLoaded = true;
            setupVoteFloatView();
            voteActive = true;
        }
    }

    /**
     * Requires non-null voteFloatView and vote; only livePlayFragment is checked here.
     */
    public final void setupVoteFloatView() {
        if(livePlayFragment == null) return;
        voteFloatView.setLiveId(livePlayFragment.getLiveId());
        voteFloatView.setConsumerId(livePlayFragment.getAnchorId());
        voteFloatView.setIsAnchor(livePlayFragment.isAssistantRole());
        voteFloatView.setVoteEnd(true);//直播中投票动画展示
        voteFloatView.startCountdown(vote.getEndTime());

        voteFloatView.setEndVoteCallback(new OnEndVoteCallback() {
            @Override
            public void onEndVote() {
                cancelVote();
            }

            @Override
            public void onCancelVote(boolean b) {
                // true restarts the long countdown, and false clears both flags and stops the
                // "cancelVote" timer.
                if(b){//重新开始倒计时
                    startVoteTimer();
                }else {
                    voteLoaded = false;
                    voteActive = false;
                    TimeUtils.getDefault().cancel("cancelVote");
                }
            }
        });
        voteFloatView.setOnClickVoteCallback(new OnClickVoteCallback() {
            @Override
            public void onVoteOptionClick(int number) {
                voteFloatView.dismissVotingDialog();
                // Voting ends the countdown and marks the vote inactive before sending the choice,
                // so startVoteTimer will no longer start for it.
                TimeUtils.getInstance().cancel("cancelVote");
                voteActive = false;
                if(livePlayFragment != null) {
                    LiveImBo liveImBo = new LiveImBo(livePlayFragment.getLiveId(), livePlayFragment.getAnchorId() + "",
                            vote.getVoteId(), number);
                    // The chosen option number travels with live id, anchor id and vote id in an
                    // IM message of type 326.
                    livePlayFragment.sendIm(liveImBo,326);
                }
                CommonTools.showGlobalToastFromResourceIdAlt(R.string.vote_success);
            }
        });
        // Assistants get the widget without vote data or the auto dialog. voteLoaded is checked
        // when the runnable runs, so a vote cancelled during the delay shows nothing. For example,
        // applyRoomInfo followed by resumeVote shows the dialog 30000 ms later, while updateVote
        // with action 0 posts it with no delay.
        if(!livePlayFragment.isAssistantRole()) {
            voteFloatView.setVoteData(vote);
            voteFloatView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    delayMillis = 0;
                    if(voteLoaded) {
                        voteFloatView.showVotingDialog();
                    }
                }
            }, delayMillis);
        }

    }

    public void updateVotePeople(int people){
        voteFloatView.setPeople(people);
    }

    @Override
    public void onVoteFailed(int code, String message) {
        // Code 0 means success here: cancelVote's doNext passes 0 with a null message. Other codes
        // show the server message.
        if(code == 0){
            if(cancelPending){
                cancelPending = false;
                showCreateVoteDialog();
            }
        }else{
            CommonTools.showGlobalToastMessage(message);
        }
    }

    public void updateVote(final VoteBaseBo vote){
        this.vote = vote;
        // Any action other than 0 is handled as ended.
        if(vote.getAction() == 0){// 0 进行中
            delayMillis = 0;
            voteLoaded = true;
            setupVoteFloatView();
            voteActive = true;
        }else{// 1 已结束
            voteFloatView.setVoteEnd(false);//关闭直播中投票动画展示
            voteFloatView.dismissVotingDialog();
            if(!livePlayFragment.isAssistantRole()) {
                CommonTools.showGlobalToastFromResourceIdAlt(R.string.vote_complete);
            }
            TimeUtils.getDefault().cancel("cancelVote");
            voteActive = false;
            if(cancelPending){
                cancelPending = false;
                showCreateVoteDialog();
            }
        }
    }

    //倒计时结束后展开投票弹框
    public final void startVoteTimer() {
        // Counts down 36000 seconds under the "cancelVote" key and, when it completes, opens the
        // voting dialog. It does nothing unless a vote is active.
        if(!voteActive) return;
        TimeUtils.getDefault().addCompletedListener("cancelVote", new TimeUtils.OnCompletedListener() {
            @Override
            public void onCompleted() {
                if(voteFloatView != null){
                    voteFloatView.showVotingDialog();
                }
            }
        }).startCountdownSeconds(36000,"cancelVote");
    }

    //取消投票请求
    public final void cancelVote() {
        // The model is created lazily and reused for later stop requests.
        if(roomModel == null) roomModel = new LiveRoomModel();
        if(livePlayFragment == null) return;
        if(livePlayFragment.getActivity() == null) return;
        // Binding to the activity's destroy keeps the callbacks from running after the activity is
        // gone.
        roomModel.fetchBaseBoByUrl(Constants.getStopVoteUrl(livePlayFragment.getLiveId(), vote.getVoteId()))
                .compose(RxLife.bindOnDestroyByContext(livePlayFragment.getActivity()))
                .subscribe(new BaseYJSubscriber<BaseYJBo>() {
                    @Override
                    public void doNext(BaseYJBo baseYJBo) {
                        YjLog.appInfoLog("LiveVoteView","doNext, 成功");
                        onVoteFailed(0,null);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        // Errors with code -1 or an empty message are dropped without feedback.
                        if(code != -1 && !TextUtils.isEmpty(message)) {
                            onVoteFailed(code,message);
                        }
                    }
                });
    }

    //请求直播间详情后延时展开投票弹框
    public void applyRoomInfo(LiveRoomInfoBo bo) {
        if(bo == null || bo.getData() == null) return;
        // Only stores the vote and the delay; the widget is set up later by resumeVote or
        // updateVote.
        this.vote = bo.getData().getVoteInfo();
        delayMillis = 30000;
    }

    public void onVoteClicked(){
        if(livePlayFragment == null || livePlayFragment.getRoomInfo() == null) return;
        if(livePlayFragment.getRoomInfo().getData() == null) return;
        // No vote, a vote id of 0 or action 1 leads straight to creating a new vote. Otherwise the
        // host is first asked whether to end the current one.
        if(vote == null || vote.getVoteId() == 0 || vote.getAction() == 1){
            //1 已结束
            showCreateVoteDialog();
        }else {
            showContinueVoteDialog();
        }
    }

    //继续投票
    public void showContinueVoteDialog() {
        // Built once and reused on later clicks.
        if(voteContinueDialog == null && livePlayFragment != null){
            FragmentActivity activity = livePlayFragment.getActivity();
            if(activity == null) return;
            voteContinueDialog = new YJDialog(activity)
                    .setCancelText(R.string.cancel)
                    .setConfirmText(R.string.vote_continue)
                    .setConfirmTextColor(Cxt.getColor(R.color.text_F10D3B))
                    .setConfirmBold(true)
                    .setContentText(R.string.vote_continue_hint)
                    .setClickListener(new YJDialog.OnDialagClickListener() {
                        @Override
                        public void onCancelClick() {
                            if(voteContinueDialog != null){
                                voteContinueDialog.dismiss();
                            }
                        }

                        @Override
                        public void onConfirmClick() {
                            if(voteContinueDialog != null){
                                voteContinueDialog.dismiss();
                            }
                            // Flag set before the request so the success path knows to open the
                            // create dialog.
                            cancelPending = true;
                            cancelVote();
                        }
                    });
        }
        if(voteContinueDialog != null) {
            voteContinueDialog.showWithStyle(YJDialog.Style.Style2);
        }
    }

    //开启并发起投票
    public final void showCreateVoteDialog() {
        if(livePlayFragment == null || livePlayFragment.getActivity() == null) return;
        // A new dialog is built on each call, replacing the previous reference.
        voteCreateDialog = new VoteCreateDialog(livePlayFragment.getActivity());
        voteCreateDialog.applyConsumerId(livePlayFragment.getAnchorId());
        voteCreateDialog.applyLiveId(livePlayFragment.getLiveId());
        voteCreateDialog.show();
    }

    public void release() {
        if(voteFloatView != null){
            voteFloatView.release();
        }
        // Cancels the shared "cancelVote" countdown so its listener cannot fire after release.
        TimeUtils.getInstance().cancel("cancelVote");
    }
}
