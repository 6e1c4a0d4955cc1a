/*
 * Gathers the callback interfaces through which live-room screens receive results; every interface
 * except LiveRoomAction extends BaseYJView. Most pair a loaded callback taking a typed response
 * with a failed callback, while several declare no methods at all. Failure signatures vary between
 * an int code with a String message, a lone String, and no arguments. Two interfaces report both
 * outcomes through one method with a boolean flag. No method name repeats, so one class can
 * implement several of these interfaces without signature clashes.
 */
package com.obleto.live.contract;

import com.obleto.foundlib.bo.AnchorLiveDataBo;
import com.obleto.foundlib.bo.AnchorTaskReponse;
import com.obleto.foundlib.bo.AnchorTaskStatusResponse;
import com.obleto.foundlib.bo.BooleanDataBo;
import com.obleto.foundlib.bo.BoostBoardResponse;
import com.obleto.foundlib.bo.ChatRoomInfoBo;
import com.obleto.foundlib.bo.ConsumerLiveStatusResponse;
import com.obleto.foundlib.bo.LiveAgreementResponse;
import com.obleto.foundlib.bo.LiveAnchorForbidInfoBo;
import com.obleto.foundlib.bo.LiveAnnounceResponse;
import com.obleto.foundlib.bo.LiveBaseBarBubbleResponse;
import com.obleto.foundlib.bo.LiveCurEventResponse;
import com.obleto.foundlib.bo.LiveDataStaticsBo;
import com.obleto.foundlib.bo.LiveFansWelFareBo;
import com.obleto.foundlib.bo.LiveNoticeResponse;
import com.obleto.foundlib.bo.LiveOnlineResponse;
import com.obleto.foundlib.bo.LiveRankResponse;
import com.obleto.foundlib.bo.LiveRoomInfoBo;
import com.obleto.foundlib.bo.LiveShareBo;
import com.obleto.foundlib.bo.MyCloseInLiveBo;
import com.obleto.foundlib.bo.MyLiveResponse;
import com.obleto.foundlib.bo.SelfInviteRankResponse;
import com.obleto.foundlib.bo.SupportAwardResponse;
import com.obleto.foundlib.bo.TaskDetailResponse;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.GoodsBo;
import com.obleto.prirarix.personalized.bo.LiveOpenVisibleResponse;
import com.obleto.live.bo.CreateLiveBo;
import com.obleto.live.bo.FinishLiveBo;
import com.obleto.live.bo.LiveLotteryListBo;

/**
 * 描述：直播间的功能性接口写在此处
 *
 */

public class LiveRoomContract {

    /**
     * Declares no methods and does not extend BaseYJView, so implementing it adds no obligations.
     */
    public interface LiveRoomAction {

    }
    /**
     * Success and failure arrive through separate methods; the failure side carries an int code
     * and a String message, so an implementer can tell error causes apart.
     */
    public interface IQueryLiveNoticeView extends BaseYJView {
        void onNoticeLoaded(LiveNoticeResponse response);
        void onNoticeFailed(int errCode, String message);
    }

    public interface IQueryLiveCurEventsView extends BaseYJView {
        void onCurEventsLoaded(LiveCurEventResponse response);
        void onCurEventsFailed(int errCode, String message);
    }
    /**
     * Adds nothing to BaseYJView; ILiveHistoryView, ILiveCouponView, ChatingLiveView,
     * isAssistantView, ForbidLiveByAudienceView and ShareInfoView are the same, differing from
     * BaseYJView only by type.
     */
    public interface IQuerySliceItemView extends BaseYJView {
    }

    public interface IOnlineLiveListView extends BaseYJView {
        void onOnlineListLoaded(LiveOnlineResponse response);
        void onOnlineListFailed(int errCode, String message);
    }

    public interface IQuerySelfInviteRank extends BaseYJView {
        void onSelfInviteRankLoaded(SelfInviteRankResponse response);
        void onSelfInviteRankFailed(int errCode, String message);
    }

    public interface IQuerySupportAward extends BaseYJView {
        void onSupportAwardLoaded(SupportAwardResponse response);
        void onSupportAwardFailed(int errCode, String message);
    }

    public interface IBoostBoardInfoView extends BaseYJView {
        void onBoostBoardLoaded(BoostBoardResponse response);
        void onBoostBoardFailed(int errCode, String message);
    }

    /**
     * Only a failure callback exists, so a successful apply produces no call through this
     * interface; LiveVoteView has the same shape.
     */
    public interface IApplyLiveTaskView extends BaseYJView {
        void onApplyLiveTaskFailed(int errCode, String errMessage);
    }

    public interface ILiveOpenVisibleView extends BaseYJView {
        void onOpenVisibleLoaded(LiveOpenVisibleResponse response);
        void onOpenVisibleFailed(int errCode, String message);
    }

    public interface ILiveHistoryView extends BaseYJView {
    }

    public interface ILiveCouponView extends BaseYJView {
    }

    /** 投票 **/
    public interface LiveVoteView extends BaseYJView {
        void onVoteFailed(int code, String errMess);

    }

    /** 中奖结果 **/
    public interface LiveWinnersView extends BaseYJView {
        /**
         * Success and failure share one method: isSuccess selects the case, and code and
         * winnersInfo accompany either one, so implementers branch on the flag before using the
         * string; LiveLotteryView's onLotteryResult follows the same pattern.
         */
        void onWinnersResult(boolean isSuccess, int code, String winnersInfo);
    }

    /** 抽奖接口 **/
    public interface LiveLotteryView extends BaseYJView {
        void onLotteryResult(boolean isSuccess, int code, String lotteryInfo);
    }

    public interface ITaskDetailView extends BaseYJView {
        void onTaskDetailLoaded(TaskDetailResponse response);
        void onTaskDetailFailed(int errCode, String message);
    }

    /**
     * IAnchorMyTaskView delivers AnchorTaskStatusResponse while IAnchorTaskView delivers
     * AnchorTaskReponse; these are separate types with separate callbacks, so a screen
     * implementing both receives each independently.
     */
    public interface IAnchorMyTaskView extends BaseYJView {
        void onMyTaskStatusLoaded(AnchorTaskStatusResponse response);
        void onMyTaskFailed(int errCode, String message);
    }

    public interface IAnchorTaskView extends BaseYJView {
        void onAnchorTaskLoaded(AnchorTaskReponse response);
        void onAnchorTaskFailed(int errCode, String message);
    }

    /** 抽奖列表接口 **/
    public interface ILiveLotteryListView extends BaseYJView{
        /**
         * The list arrives as LiveLotteryListBo from the live module's own bo package, as do
         * CreateLiveBo and FinishLiveBo, rather than from the foundlib responses most other views
         * use.
         */
        void onLotteryListLoaded(LiveLotteryListBo response);
        void onLotteryListFailed(int errCode, String message);
    }
    public interface IMyLiveListView extends BaseYJView{
        void onMyLiveListLoaded(MyLiveResponse response);
        void onMyLiveListFailed(int errCode, String message);
    }

    public interface ILiveAnnounceView extends BaseYJView{
        void onAnnounceLoaded(LiveAnnounceResponse response);
        /**
         * onAnnounceFailed takes no arguments, so the implementer learns only that loading failed,
         * not why; the same holds for every parameterless failure callback in this class.
         */
        void onAnnounceFailed();
    }

    public interface ICloseInLiveView extends BaseYJView{
        void onCloseInLiveLoaded(MyCloseInLiveBo response);
        void onCloseInLiveFailed();
    }

    public interface IAnchorLiveDataView extends BaseYJView{
        void onLiveDataLoaded(LiveDataStaticsBo response);
        void onLiveDataFailed();
    }

    public interface IAnchorInfoView extends BaseYJView{
        void onAnchorInfoLoaded(AnchorLiveDataBo response);
        void onAnchorInfoFailed();
    }
    /**正在直播间列表*/
    public interface ChatingLiveView extends BaseYJView {
    }

    /**是否是助手*/
    public interface isAssistantView extends BaseYJView {
    }

    public interface LiveShareView extends BaseYJView {
        void onShareInfoLoaded(LiveShareBo response);
        void onShareFailed();
    }
    /*** 领取奖励 ***/
    public interface CollectAwardView extends BaseYJView {
        /**
         * Receives the generic BaseYJBo rather than a typed response, like the success callbacks
         * of FinishChatLiveView, CreateChatLiveView, IChangeLiveKBPSView and liveAssistantDelView.
         */
        void onCollectAwardSuccess(BaseYJBo rep);
        void onCollectAwardFailed(int errCode, String errMsg);
    }

    /************** 邀请主播****************/
    public interface IInviteAwardView extends BaseYJView {
        /**
         * Uses the same SupportAwardResponse type as IQuerySupportAward, but its failure callback
         * carries no code or message.
         */
        void onInviteAwardLoaded(SupportAwardResponse response);
        void onInviteAwardFailed();
    }

    /**排名列表*/
    public interface LiveRankView extends BaseYJView {
        void onRankLoaded(LiveRankResponse response);
        void onRankFailed();
    }
    /**精选list*/
    public interface LiveItemView extends BaseYJView {
        void onItemLoaded(GoodsBo response);
        void onItemFailed();
    }

    /**IM聊天室信息*/
    public interface ChatRoomView extends BaseYJView {
        /**
         * Keeps the error code and message on failure, unlike the neighbouring fans-welfare and
         * vod views, whose failure callbacks take nothing.
         */
        void onChatRoomLoaded(ChatRoomInfoBo response);
        void onChatRoomFailed(int errCode, String errMess);
    }

    /**粉丝福利*/
    public interface FansWelfareView extends BaseYJView {
        void onFansWelfareLoaded(LiveFansWelFareBo response);
        void onFansWelfareFailed();
    }
    /**获取观看历史视频的信息*/
    public interface VodRoomView extends BaseYJView {
        /**
         * LiveRoomInfoBo is shared by this view, GetLiveHeaderInfoView, AnchorPreLiveRoomView and
         * LiveRoomView; because the method names differ, one class can implement all four and
         * still tell which request answered.
         */
        void onVodRoomLoaded(LiveRoomInfoBo response);
        void onVodRoomFailed();
    }
    public interface ForbidLiveByAudienceView extends BaseYJView {
    }
    /**在直播间里面看直播||在个人信息中心的直播||点击小窗口直播||预览从已经在直播的用户信息中点击进入直播，获取头部信息*/
    public interface GetLiveHeaderInfoView extends BaseYJView {
        void onHeaderInfoLoaded(LiveRoomInfoBo response);
        void onHeaderInfoFailed();
    }

    /**主播预览直播*/
    public interface AnchorPreLiveRoomView extends BaseYJView {
        void onPreLiveRoomLoaded(LiveRoomInfoBo response);
        /**
         * Unlike the vod and header callbacks, this failure reports an errorCode and a message;
         * LiveRoomView does the same.
         */
        void onPreLiveRoomFailed(int errorCode, String msg);
    }

    public interface LiveRoomView extends BaseYJView {
        void onLiveRoomLoaded(LiveRoomInfoBo response);
        void onLiveRoomFailed(int errorCode, String msg);
    }

    /**获取结束直播参数*/
    public interface FinishLiveView extends BaseYJView {
        void onFinishLiveLoaded(FinishLiveBo response);
        void onFinishLiveFailed();
    }
    /**分享相关参数*/
    public interface ShareInfoView extends BaseYJView {
    }
    /**结束聊天直播*/
    public interface FinishChatLiveView extends BaseYJView {
        void onFinishChatLiveSuccess(BaseYJBo rep);
        void onFinishChatLiveFailed();
    }
    /**创建聊天直播*/
    public interface CreateChatLiveView extends BaseYJView {
        void onCreateChatLiveSuccess(BaseYJBo rep);
        void onCreateChatLiveFailed();
    }
    public interface IChangeLiveKBPSView extends BaseYJView {
        void onChangeKbpsSuccess(BaseYJBo rep);
        void onChangeKbpsFailed();
    }
    /**创建预览直播*/
    public interface CreatePreLiveView extends BaseYJView {
        /**
         * CreateLiveBo is delivered to the create-preview, edit-preview and final-create views
         * alike; all three failure callbacks carry only a String message and no code.
         */
        void onCreatePreLiveLoaded(CreateLiveBo response);
        void onCreatePreLiveFailed(String message);

    }
    /**编辑预览直播*/
    public interface EditPreLiveView extends BaseYJView {
        void onEditPreLiveLoaded(CreateLiveBo response);
        void onEditPreLiveFailed(String message);
    }
    /**最终创建直播*/
    public interface CreateLiveView extends BaseYJView {
        void onCreateLiveLoaded(CreateLiveBo response);
        void onCreateLiveFailed(String message);
    }
    public interface liveAssistantDelView extends BaseYJView {
        void onAssistantDelSuccess(BaseYJBo rep);
        void onAssistantDelFailed(int errCode, String msg);
    }
    /**气泡*/
    public interface GetLiveBaseBarBubbleView extends BaseYJView {
        /**
         * The bubble, status, confirm-forbid, anchor-forbid and agreement views all report failure
         * with an int code and a String message.
         */
        void onBubbleLoaded(LiveBaseBarBubbleResponse response);
        void onBubbleFailed(int errCode, String msg);
    }
    /**直播状态*/
    public interface ConsumerLiveStatusView extends BaseYJView {
        void onStatusLoaded(ConsumerLiveStatusResponse response);
        void onStatusFailed(int errCode, String msg);
    }
    /**用户确认禁言*/
    public interface AnchorConfirmForbidView extends BaseYJView {
        void onConfirmForbidLoaded(BooleanDataBo response);
        void onConfirmForbidFailed(int errCode, String msg);
    }


    public interface GetLiveAnchorForbidView extends BaseYJView {
        void onAnchorForbidLoaded(LiveAnchorForbidInfoBo response);
        void onAnchorForbidFailed(int errCode, String msg);
    }

    public interface LiveAgreementView extends BaseYJView {
        void onAgreementLoaded(LiveAgreementResponse response);
        void onAgreementFailed(int errCode, String msg);
    }

}
