/*
 * Shows an award header inside a live-room container. The constructor looks up child views, sets
 * up a horizontal award list and wires the rule-note and look-people clicks. bindAward then takes
 * a SupportAwardBo, starts an open-time countdown while the award is undrawn, and lets
 * refreshViewState choose the visible widgets from the award status. Tapping the status view calls
 * receiveAward in status 2: it sends a request through LiveRoomModel and, on success, sets status
 * 3 and opens the address web page. In status 3 the tap opens that page directly. setAwardParams
 * must supply liveId and requestCode before those taps, since the request and the page launch read
 * them.
 */
package com.obleto.live.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.obleto.found.R;
import com.obleto.found.dialog.LiveInviteRankNoteDialog;
import com.obleto.foundlib.bo.AwardDetailBo;
import com.obleto.foundlib.bo.InviteBoardRewardNoticeBo;
import com.obleto.foundlib.bo.SupportAwardBo;
import com.obleto.foundlib.eventbus.EventAwardBo;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.utils.TimeUtils;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.live.model.LiveRoomModel;
import com.obleto.live.popwin.LiveInviteAwardListPw;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播奖励header
 *
 */
public class AwardHeadView {
    private TextView countDownView; //显示倒计时

    private TextView lookPeopleView;//查看完整奖励名单

    private View activityEndLayout;//活动已结束布局

    private TextView boostAwardTipView;//暖场标题

    private TextView ruleNoteView;//规则说明

    private TextView boostEndTipsView;//直播暖场结束提示

    private TextView boostAwardContentView;//奖励规则描述

    private TextView boostAwardStatusView;//奖励状态
    /**
     * Shown in place of the award list whenever the status is neither 1 nor 4.
     */
    private Group awardRemindGroup;

    private RecyclerView awardContentList;//奖励列表

    /**
     * Backs awardAdapter; refreshAwardList clears and refills this same instance so the adapter
     * sees the new rows after notifyDataSetChanged.
     */
    private List<AwardDetailBo> awardDetails;

    private CommonBaseQuickAdapter<AwardDetailBo, BaseViewHolder> awardAdapter;

    /**
     * Created on first use and reused; showAwardList reloads it with the current live and award
     * ids each time.
     */
    private LiveInviteAwardListPw awardListPopup;

    /**
     * Created lazily in receiveAward; kept separate from inviteBoardModel, which serves the rule
     * notice.
     */
    private LiveRoomModel roomModel;//直播的领奖

    private LiveRoomModel inviteBoardModel;

    private final Activity activity;

    /**
     * Last non-null award passed to bindAward; refreshAwardList and receiveAward dereference it,
     * so they may only run after a bind.
     */
    private SupportAwardBo supportAward;

    /**
     * Copied from the award on each bind and set to 3 by a successful receive, so the next tap
     * opens the page instead of sending another request.
     */
    private int awardStatus;

    private int liveId;

    private int boostType;

    /**
     * Passed to openWebResult so the web page's result comes back to the activity under this code.
     */
    private int requestCode;

    private ViewGroup containerView;

    private int viewMode; //0：暖场直播奖励 ，1:邀约大赛奖励

    private TextView minInviteCountView;

    private LiveInviteRankNoteDialog rankNoteDialog;

    /**
     * Only matters in viewMode 1 with status 4: false shows the activity-ended layout instead of
     * the end tips.
     */
    private boolean fromInviteBoard=true;

    public AwardHeadView(Activity activity, ViewGroup containerView) {
        // Defaults to viewMode 0, the warm-up award layout.
        this(activity, containerView, 0);
    }

    public AwardHeadView(Activity activity, ViewGroup containerView, int viewMode){
        this.activity = activity;
        // viewMode must be assigned before bindViews, which reads it to switch the title and
        // rule-note entry.
        this.viewMode=viewMode;
        this.containerView=containerView;
        bindViews(containerView);
    }

    /**
     * Stores the values that later taps use; call it before the user can tap, or the request goes
     * out with liveId 0.
     */
    public void setAwardParams(int liveId,int boostType,int requestCode,boolean fromInviteBoard){
        this.fromInviteBoard=fromInviteBoard;
        this.liveId=liveId;
        this.boostType=boostType;
        this.requestCode=requestCode;
    }

    public void setAwardParamsDefault(int liveId,int requestCode,boolean fromInviteBoard){
        // Same as setAwardParams with boostType fixed at 0.
        setAwardParams(liveId,0,requestCode,fromInviteBoard);
    }

    private void receiveAward(){
        if(roomModel==null){
            roomModel=new LiveRoomModel();
        }
        // supportAward is non-null here because the only caller, the status click, checks it
        // first.
        roomModel.fetchBaseBoByPairCode(liveId, supportAward.getAwardId()).subscribe(new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo bo) {
                // An errorCode of 0 counts as success; any other code is ignored silently, while
                // transport errors reach doNextError.
                if(bo!=null && bo.getErrorCode()==0){
                    awardStatus=3;
                    openAwardPage();
                }
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                // Concatenating with an empty string turns a null message into the text "null"
                // rather than throwing.
                CommonTools.showGlobalToastMessage(""+msg);
            }
        });

    }

    /**
     * Fetches the rule notice text and opens the rule dialog only after the response arrives; each
     * tap sends a new request.
     */
    public void loadInviteNotice(){
        if(inviteBoardModel==null){
            inviteBoardModel=new LiveRoomModel();
        }
        inviteBoardModel.fetchInviteBoardRewardNotice().compose(RxLife.bindOnDestroyByContext(activity)).subscribe(new BaseYJSubscriber<InviteBoardRewardNoticeBo>() {
            @Override
            public void doNext(InviteBoardRewardNoticeBo bo) {
                // A null response or null data shows a generic error toast instead of an empty
                // dialog.
                if(bo!=null && bo.getData()!=null){
                    showRankNoteDialog(bo.getData().getNoticeContent());
                }else{
                    CommonTools.showGlobalToastMessage("接口异常");
                }
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                CommonTools.showGlobalToastMessage(msg);
            }
        });
    }

    private void bindClickListeners(){
        CommonTools.setClickListenerWithId(lookPeopleView, 3, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Throwable {
                showAwardList();
            }
        });

        // 规则说明
        CommonTools.setClickListenerWithId(ruleNoteView, 3, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Throwable {
                // Sends a tracking event carrying the live id as a string before requesting the
                // notice.
                Map<String,String> map=new HashMap<>();
                map.put("live_id",""+liveId);
                YJReportTrack.trackOthersMap("80067","27010","规则说明",map);
                loadInviteNotice();
            }
        });
    }

    private void setupAwardList(){
        awardDetails=new ArrayList<>();
        awardContentList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // Rows are bound from awardDetails, which refreshAwardList fills with one merged item per
        // batch.
        awardAdapter=new CommonBaseQuickAdapter<AwardDetailBo, BaseViewHolder>(R.layout.yj_found_layout_live_boost_award_item, awardDetails) {
            @Override
            public void convertItem(BaseViewHolder helper, AwardDetailBo item) {
                int beginIndex=item.getBeginIndex();
                int endIndex=item.getEndIndex();
                String rankingStr="";
                // For begin 4 and end 6 the label becomes 第4-6名; for begin equal to end it becomes
                // 第4名; if end is below begin the label stays empty.
                if(endIndex>beginIndex){
                    rankingStr=String.format("第%d-%d名", beginIndex, endIndex);
                }else if(beginIndex==endIndex){
                    rankingStr=String.format("第%d名", beginIndex);
                }

                // The first three positions each get their own badge background; position 3 and
                // later share one.
                int itemPosition=helper.getAdapterPosition();
                if(itemPosition==0){
                    helper.setBackgroundRes(R.id.iv_boost_award_tip, R.drawable.yj_found_boost_award_1_bg);
                }else if(itemPosition==1){
                    helper.setBackgroundRes(R.id.iv_boost_award_tip, R.drawable.yj_found_boost_award_2_bg);
                }else if(itemPosition==2){
                    helper.setBackgroundRes(R.id.iv_boost_award_tip, R.drawable.yj_found_boost_award_3_bg);
                }else{
                    helper.setBackgroundRes(R.id.iv_boost_award_tip, R.drawable.yj_found_boost_award_4_n_bg);
                }

                helper.setText(R.id.iv_boost_award_tip, rankingStr);
                helper.setText(R.id.tv_boost_award_content, item.getAwardName());
                CardView cardView = helper.getView(R.id.card_boost_award);
                cardView.setClipToOutline(false);
            }
        };
        awardContentList.setAdapter(awardAdapter);
    }

    private void bindViews(ViewGroup containerView){
        // These ids must exist in the container's layout; every view here is used later without a
        // null check.
        countDownView = containerView.findViewById(R.id.iv_time_count_down);
        lookPeopleView = containerView.findViewById(R.id.tv_look_award_people);
        activityEndLayout = containerView.findViewById(R.id.activity_end_layout);
        boostAwardTipView = containerView.findViewById(R.id.tv_boost_award_tip);
        ruleNoteView = containerView.findViewById(R.id.tv_rule_note);
        boostEndTipsView = containerView.findViewById(R.id.iv_boost_end_tips);
        boostAwardContentView = containerView.findViewById(R.id.tv_boost_award_content);
        boostAwardStatusView = containerView.findViewById(R.id.tv_boost_award_status);
        awardRemindGroup = containerView.findViewById(R.id.group_award_remind);
        awardContentList = containerView.findViewById(R.id.rv_award_content);
        minInviteCountView = containerView.findViewById(R.id.tv_invite_min_count);

        // In invite mode the title is replaced and the rule-note entry shown; mode 0 keeps the
        // layout defaults.
        if(viewMode==1){
            boostAwardTipView.setText("邀约奖励");
            ruleNoteView.setVisibility(View.VISIBLE);
        }

        // The list setup needs awardContentList, so it must follow the lookups above.
        setupAwardList();
        bindClickListeners();
    }

    //查看奖品
    private void openAwardPage(){
        String url = BaseYJConstants.addressListUrl()+"&isForLive=isForLive";
        ACTLaunch.getInstance().openWebResult(url,activity,requestCode);
    }

    /**
     * Merges ranks by batch id into one row per batch. For example, items (batch 7, rank 1),
     * (batch 9, rank 2), (batch 9, rank 3) become batch 7 with range 1–1 and batch 9 with range
     * 2–3. The LinkedHashMap keeps batches in first-seen order. A batch's end index is the rank of
     * its last item, so its items must arrive in ascending rank order for the range to read
     * correctly. The incoming items are modified in place.
     */
    private void refreshAwardList(){
        awardDetails.clear();
        List<AwardDetailBo> rankGroups=supportAward.getList();
        Map<Integer,AwardDetailBo> awardGroups=new LinkedHashMap<>();
        if(!CollectionUtils.isEmpty(rankGroups)){
            for(AwardDetailBo item:rankGroups){
                AwardDetailBo awardDetail=awardGroups.get(item.getBatchId());
                if(awardDetail==null){
                    item.setBeginIndex(item.getRank());
                    item.setEndIndex(item.getRank());
                    awardGroups.put(item.getBatchId(), item);
                }else{
                    awardDetail.setEndIndex(item.getRank());
                }
            }
        }

        if(awardGroups.size() > 0){
            for(Map.Entry<Integer, AwardDetailBo> entry:awardGroups.entrySet()){
                awardDetails.add(entry.getValue());
            }
        }

        CollectionUtils.isEmpty(awardDetails);
        awardAdapter.notifyDataSetChanged();
    }

    public void setContainerVisible(boolean show){
        if(show){
            containerView.setVisibility(View.VISIBLE);
        }else{
            containerView.setVisibility(View.GONE);
        }
    }

    //查看某个奖励下的获奖名单
    private void showAwardList(){
        // Before any bind there is no award id to load, so the tap does nothing.
        if(supportAward == null){
            return;
        }

        // A showing popup is dismissed first so showAtLocation is not called on a window that is
        // already shown.
        if(awardListPopup !=null && awardListPopup.isShowing()){
            awardListPopup.dismiss();
        }

        if(awardListPopup ==null){
            awardListPopup =new LiveInviteAwardListPw(activity);
        }
        awardListPopup.reloadWithIds(liveId,supportAward.getAwardId());
        awardListPopup.showAtLocation(awardContentList, Gravity.BOTTOM, 0, 0);
    }

    private void updateMinInviteCount(int minInviteCount){
        // The line is shown only in invite mode and only for a minimum above 1; in mode 0 the view
        // is left as the layout set it.
        if(viewMode==1){
            if(minInviteCount>1){
                minInviteCountView.setVisibility(View.VISIBLE);
                minInviteCountView.setText("获奖最低邀约人数："+minInviteCount);
            }else{
                minInviteCountView.setVisibility(View.GONE);
            }
        }
    }

    private void showRankNoteDialog(String noteContent){
        // A new dialog is built on every call and any open one is dismissed first, so at most one
        // is on screen.
        if(rankNoteDialog !=null && rankNoteDialog.isShowing()){
            rankNoteDialog.dismiss();
        }
        rankNoteDialog=new LiveInviteRankNoteDialog(activity);
        rankNoteDialog.setNoteContent(noteContent);
        rankNoteDialog.show();
    }

    public void cancelCountDown(){
        // Uses the same tag that bindAward starts its countdown under.
        TimeUtils.getDefault().cancel("type_live_boost_page");
    }

    //刷新View 数据
    private void refreshViewState(){
        // Statuses 0 and 1 match no case, so these views keep whatever state they had before.
        switch (awardStatus){
            //4.没有领到奖励也没投票
            case 4:
                if(viewMode==1 && !fromInviteBoard){
                    boostEndTipsView.setVisibility(View.GONE);
                    activityEndLayout.setVisibility(View.VISIBLE);
                } else {
                    boostEndTipsView.setVisibility(View.VISIBLE);
                    activityEndLayout.setVisibility(View.GONE);
                }

                break;
                //有可领取的奖励
            //待领取
            case 2:
                boostAwardStatusView.setEnabled(true);
                boostAwardStatusView.setText("");
                break;
                //领取中
            case 3:
                boostAwardStatusView.setEnabled(true);
                boostAwardStatusView.setText("");
                break;
                //奖励已领取
            case 5:
                boostAwardStatusView.setText("已兑奖");
                boostAwardStatusView.setEnabled(false);
                break;
        }

        // Statuses 1 and 4 show the merged award list; every other status, for example 2, hides
        // the list and shows the remind group instead.
        boolean showAward=(awardStatus==1 || awardStatus==4);
        if(showAward){
            awardContentList.setVisibility(View.VISIBLE);
            awardRemindGroup.setVisibility(View.GONE);
            refreshAwardList();
        }else{
            awardRemindGroup.setVisibility(View.VISIBLE);
            awardContentList.setVisibility(View.GONE);
        }
    }

    /**
     * 赋值
     * 会根据奖品提醒更新Ui的显示
     * @param supportAward
     */
    public void bindAward(SupportAwardBo supportAward){
        if(supportAward == null){
            // A null award hides the whole container and keeps the previous award and status.
            containerView.setVisibility(View.GONE);
            return;
        }

        this.supportAward = supportAward;
        this.awardStatus=supportAward.getAwardStatus();//0未中奖，1未开奖 2待领取 3：领取中 4.没有领到奖励也没投票
        updateMinInviteCount(supportAward.getMinInvitationCount());

        //开奖倒计时
        long totalSeconds = (this.supportAward.getOpenTime() - this.supportAward.getCurrentTime()) / 1000;
        totalSeconds+=2;
        // Counts down only for status 1 with time left; other statuses leave the countdown view as
        // it was.
        if(totalSeconds>0 && this.supportAward.getAwardStatus()==1){
            countDownView.setVisibility(View.VISIBLE);
            countDownView.setText(String.format("%s %s", "剩余时间", DateUtils.formatColonDuration(totalSeconds)));
            // Cancelling the tag before registering keeps a rebind from running two countdowns at
            // once.
            TimeUtils.getDefault().cancel("type_live_boost_page");
            TimeUtils.getDefault()
                    .addCompletedListener("type_live_boost_page",new TimeUtils.OnCompletedListener() {
                        @Override
                        public void onCompleted() {
                            // At zero the countdown view is hidden and an EventAwardBo is posted
                            // so that subscribers can reload the award.
                            TimeUtils.getDefault().cancel("type_live_boost_page");
                            countDownView.setVisibility(View.GONE);
                            EventBus.getDefault().post(new EventAwardBo());
                        }
                    }).addNextListener("type_live_boost_page",new  TimeUtils.OnNextListener() {
                @Override
                public void onNext(Long remainingSeconds) {
                    countDownView.setText(String.format("%s %s", "剩余时间", DateUtils.formatColonDuration(remainingSeconds)));
                }
            }).startCountdownSeconds((int) totalSeconds,"type_live_boost_page");
        }

        boostAwardContentView.setText(this.supportAward.getRuleDesc());
        refreshViewState();

        //待领取时的处理
        boostAwardStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(awardStatus==2 && AwardHeadView.this.supportAward!=null){
                    //待领取-领取
                    receiveAward();
                }else if(awardStatus==3){
                    //领取中- 去个人中心看
                    openAwardPage();
                }
            }
        });
    }
}
