/*
 * Runs the anchor's side of a live-room vote, driven both by custom IM notices of type 230 for the
 * current live id and by the room info loaded at entry. The latest VoteBaseBo is held in one field
 * that the notice handler, checkVote, the end callbacks and the stop request all read. Action 0
 * starts the countdown in the float view, and any other action marks the vote ended. When the
 * anchor chooses to continue past a running vote, a stop request is sent. After the stop, the
 * create dialog opens once, either on the stop notice or on a successful stop response.
 */
package com.obleto.live.liveroom.vote;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.tencent.imsdk.TIMMessage;
import com.obleto.found.R;
import com.obleto.foundlib.bo.LiveRoomInfoBo;
import com.obleto.foundlib.constants.Constants;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.LiveImType1Bo;
import com.obleto.prirarix.personalized.bo.live.VoteBaseBo;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.live.dialog.VoteCreateDialog;
import com.obleto.live.fragment.LiveAnchorFragment;
import com.obleto.live.liveroom.LiveAnchorManager;
import com.obleto.live.liveroom.im.CustomImReceiveListener;
import com.obleto.live.model.LiveRoomModel;
import com.obleto.live.widget.OnEndVoteCallback;
import com.obleto.live.widget.VoteFloatView;

import java.util.Arrays;
import java.util.List;

public class LiveVoteAnchorManager extends LiveAnchorManager implements CustomImReceiveListener {
    private static final String TAG = "LiveVoteAnchorManager";
    private VoteFloatView mVoteFloatView;
    private VoteBaseBo mVoteBaseBo;
    private Activity mActivity;
    private Context context;
    private VoteCreateDialog mVoteCreateDialog;
    private YJDialog mVoteDialog;
    /**
     * Set only when the anchor confirms ending a running vote to open a new one. Whichever of the
     * stop notice or the stop response arrives first clears it and shows the create dialog, so it
     * opens once.
     */
    private boolean isNew;
    private LiveRoomModel mLiveRoomModel;
    private boolean mIsVoteRole;//是否有权限的附身角色

    public LiveVoteAnchorManager(Activity activity, LiveAnchorFragment fragment) {
        super(fragment);
        this.mActivity = activity;
        this.context = activity;
        initViews();
    }

    public void initViews() {
        mVoteFloatView = (VoteFloatView) findViewById(R.id.vote_float_view);
    }

    @Override
    public List<Integer> configReceiveCustomImTypes() {
        // Only type 230 is delivered to this listener.
        return Arrays.asList(new Integer[]{230});
    }

    @Override
    public List<Integer> needReportCustomImTypes() {
        // No custom IM type is reported back.
        return null;
    }

    @Override
    public void onCustomImReceive(int type, LiveImType1Bo liveImType1Bo, String imData, TIMMessage timMessage) {
        //投票通知
        if (type == 230 && liveImType1Bo.getLiveId() == getLiveId()) {
            //startVote
            onHandleLiveVoteNotice(liveImType1Bo.getData());
        }
    }

    /**
     * Replaces the stored vote before branching, so later end or check calls use the vote ID from
     * this notice.
     */
    private void onHandleLiveVoteNotice(VoteBaseBo voteBaseBo) {
        mVoteBaseBo = voteBaseBo;
        // Action 0 starts a vote. Every other action value is treated as the vote stopping.
        if (mVoteBaseBo.getAction() == 0) {
            //startVote
            startVote();
        } else {
            // stopVote
            mVoteFloatView.setVoteEnd(false);
            if (isNew) {
                isNew = false;
                showVoteDialog();
            }
        }
    }

    private void showVoteDialog() {
        mVoteCreateDialog = new VoteCreateDialog(mActivity);
        mVoteCreateDialog.applyConsumerId(getAnchorId());
        mVoteCreateDialog.applyLiveId(getLiveId());
        mVoteCreateDialog.show();
    }

    /**
     * Updates only the participant count shown on the float view and leaves the stored vote
     * untouched.
     */
    public void onHandleLiveVoteNotice(int people) {
        mVoteFloatView.setPeople(people);
    }

    /**
     * Needs mVoteBaseBo to be non-null, because its end time drives the countdown.
     */
    private void startVote() {
        mVoteFloatView.setLiveId(getLiveId());
        mVoteFloatView.setConsumerId(getAnchorId());
        mVoteFloatView.setIsAnchor(true);
        mVoteFloatView.setEndVoteCallback(new OnEndVoteCallback() {
            @Override
            public void onEndVote() {
                // Reads mVoteBaseBo when the anchor ends the vote, not when the callback was set,
                // so it uses the newest vote ID.
                endVote(getLiveId(), mVoteBaseBo.getVoteId());
            }

            @Override
            public void onCancelVote(boolean showAll) {
            }
        });
        mVoteFloatView.setVoteEnd(true);
        mVoteFloatView.startCountdown(mVoteBaseBo.getEndTime());
    }

    /**
     * Keeps the previously stored vote when the room info or its data is null.
     */
    public void setVoteInfo(LiveRoomInfoBo liveRoomInfoBo) {
        if (liveRoomInfoBo != null && liveRoomInfoBo.getData() != null) {
            mVoteBaseBo = liveRoomInfoBo.getData().getVoteInfo();
        }
    }

    /**
     * Meant to run after setVoteInfo. A vote ID above 0 resumes the countdown, and the action
     * value is not checked here.
     */
    public void onHandleLiveVoteInfo() {
        if (mVoteBaseBo == null) {
            return;
        }
        if (mVoteBaseBo.getVoteId() > 0) {
            if (mVoteFloatView != null) {
                startVote();
            }
        }
    }

    /**
     * 是否有权限的虚拟角色
     */
    public boolean isVoteRole() {
        return mIsVoteRole;
    }

    public void setIsVoteRole(boolean isVoleRole) {
        this.mIsVoteRole = isVoleRole;
    }

    public void checkVote() {
        // A new vote can be created when there is no stored vote, its ID is 0, or its action is
        // not 0 (not running). Otherwise a running vote must be ended first.
        if (mVoteBaseBo == null || mVoteBaseBo.getVoteId() == 0 || mVoteBaseBo.getAction() != 0) {
            //新开投票
            showVoteDialog();
        } else {//有正在进行中的投票
            showAlreadyVoteDialog();
        }

    }

    public void showAlreadyVoteDialog() {
        // The dialog is built once and reused on later calls.
        if (mVoteDialog == null) {
            mVoteDialog = new YJDialog(mActivity).setCancelText(R.string.cancel).setConfirmText(R.string.vote_continue)
                    .setConfirmTextColor(Cxt.getColor(R.color.text_F10D3B)).setConfirmBold(true)
                    .setContentText(R.string.vote_continue_hint).setClickListener(new YJDialog.OnDialagClickListener() {
                        @Override
                        public void onCancelClick() {
                            if (mVoteDialog != null) {
                                mVoteDialog.dismiss();
                            }
                        }

                        @Override
                        public void onConfirmClick() {
                            if (mVoteDialog != null) {
                                mVoteDialog.dismiss();
                            }
                            // Set before the request so the stop notice or the success result
                            // knows to open the create dialog.
                            isNew = true;
                            endVote(getLiveId(), mVoteBaseBo.getVoteId());
                        }
                    });
        }
        if (mVoteDialog != null) {
            mVoteDialog.showWithStyle(YJDialog.Style.Style2);
        }
    }

    public void endVote(int liveId, int voteId) {
        // The model is created lazily on the first stop request and reused afterwards.
        if (mLiveRoomModel == null) {
            mLiveRoomModel = new LiveRoomModel();
        }

        mLiveRoomModel.fetchBaseBoByUrl(Constants.getStopVoteUrl(liveId, voteId))
                .compose(RxLife.bindOnDestroyByContext(mActivity))
                .subscribe(new BaseYJSubscriber<BaseYJBo>() {
                    @Override
                    public void doNext(BaseYJBo baseYJBo) {
                        YjLog.appInfoLog(TAG, "成功");
                        endVoteResult(0, null);
                    }

                    @Override
                    public void doNextError(int type, String msg) {
                        // Errors with type -1 or an empty message are dropped without a toast.
                        if (type != -1 && !TextUtils.isEmpty(msg)) {
                            endVoteResult(type, msg);
                        }
                    }
                });
    }

    public void endVoteResult(int code, String msg) {
        // Code 0 means success. Any other code only shows the message.
        if (code == 0) {
            if (isNew) {
                isNew = false;
                showVoteDialog();
            }
        } else {
            CommonTools.showGlobalToastMessage(msg);
        }
    }

    /**
     * Releases the float view so its countdown stops with the host.
     */
    public void onDestroy() {
        if (mVoteFloatView != null) {
            mVoteFloatView.release();
        }
    }
}
