/*
 * Presents the live-room screens by turning each call into a request on a LiveRoomModel and
 * routing the outcome to a view interface from LiveRoomContract. The constructor registers the
 * model under the presenter id. Each load method fetches that model back with getModel2, hands the
 * resulting stream to subscribe2 with an anonymous subscriber, and that subscriber looks up its
 * view with getView by the same id. Success goes to a loaded callback and a server error to a
 * failed callback; most handlers also send a thrown error to that failed callback, often with code
 * -1. The only shared mutable state is the onReset flag, which throttles type-3 status reports.
 */
package com.obleto.live.presenter;

import android.content.Context;

import com.obleto.foundlib.bo.AnchorLiveDataResponse;
import com.obleto.foundlib.bo.AnchorLiveResponse;
import com.obleto.foundlib.bo.AnchorTaskReponse;
import com.obleto.foundlib.bo.AnchorTaskStatusResponse;
import com.obleto.foundlib.bo.BoostBoardResponse;
import com.obleto.foundlib.bo.ConsumerLiveStatusResponse;
import com.obleto.foundlib.bo.LiveAnchorForbidInfoBo;
import com.obleto.foundlib.bo.LiveAnnounceResponse;
import com.obleto.foundlib.bo.LiveBaseBarBubbleResponse;
import com.obleto.foundlib.bo.LiveCurEventResponse;
import com.obleto.foundlib.bo.LiveFansWelFareBo;
import com.obleto.foundlib.bo.LiveLotteryBo;
import com.obleto.foundlib.bo.LiveOnlineResponse;
import com.obleto.foundlib.bo.LiveRankResponse;
import com.obleto.foundlib.bo.LiveRoomInfoBo;
import com.obleto.foundlib.bo.LiveShareBo;
import com.obleto.foundlib.bo.MyCloseInLiveBo;
import com.obleto.foundlib.bo.MyLiveResponse;
import com.obleto.foundlib.bo.SelfInviteRankResponse;
import com.obleto.foundlib.bo.SupportAwardResponse;
import com.obleto.foundlib.bo.TaskDetailResponse;
import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.GoodsBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.LiveOpenVisibleResponse;
import com.obleto.live.bo.CreateLiveBo;
import com.obleto.live.bo.FinishLiveBo;
import com.obleto.live.bo.LiveLotteryListBo;
import com.obleto.live.contract.LiveRoomContract;
import com.obleto.live.model.LiveRoomModel;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 直播间的Presenter
 */
public class LiveRoomPresenter extends BasePresenter {
    /**
     * 持有LiveRoomModel里的资源
     *
     * @param context 上下文
     * @param id      id
     */
    public LiveRoomPresenter(Context context, int id) {
        // Java requires the superclass constructor to run first; it receives the same id that is
        // then used as the key for the model registered below.
        super(context, id);
        // Every request method looks up this model with getModel2(presenterId,
        // LiveRoomModel.class). It is registered here, in the constructor, so it exists before any
        // load method can run.
        putModel(id, new LiveRoomModel());
    }

    /**
     * 获取直播间房间信息
     *
     * @param liveId 直播id
     * @param roomId 房主id
     */
    public void loadLiveRoom(int liveId, int roomId) {
        // Delegates with refresh set to false. This method and refreshLiveRoom differ only in the
        // flag handed to fetchLiveRoomFull, and both report to LiveRoomView.
        loadLiveRoomInfo(false, liveId, roomId);
    }

    /**
     * 获取直播间房间信息 -- 直播预览界面使用
     *
     * @param liveId 直播id
     * @param roomId 房主id
     */
    public void loadAnchorPreLiveRoom(int liveId, int roomId) {
        // Uses fetchLiveRoomBundle rather than fetchLiveRoomFull and reports to
        // AnchorPreLiveRoomView instead of LiveRoomView. The preview screen and the room screen
        // therefore receive the same LiveRoomInfoBo type through separate callbacks.
        subscribe2(getModel2(presenterId, LiveRoomModel.class)
                        .fetchLiveRoomBundle(liveId, roomId)
                , new BaseYJSubscriber<LiveRoomInfoBo>() {

                    @Override
                    public void doNext(LiveRoomInfoBo bo) {
                        // The parsed LiveRoomInfoBo is handed to the view unchanged; this
                        // presenter does not inspect or cache it.
                        getView(presenterId, LiveRoomContract.AnchorPreLiveRoomView.class).onPreLiveRoomLoaded(bo);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        // The server's code and message are passed through as given, so the view
                        // can tell one rejection reason from another.
                        getView(presenterId, LiveRoomContract.AnchorPreLiveRoomView.class).onPreLiveRoomFailed(code, message);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A thrown error, such as a failed connection, ends in the same failure
                        // callback as a server error, with code -1 and the throwable's message.
                        // Throwable.getMessage may return null, so the view should accept a null
                        // message here.
                        getView(presenterId, LiveRoomContract.AnchorPreLiveRoomView.class).onPreLiveRoomFailed(-1, t.getMessage());
                    }
                }
        );
    }

    /**
     * 获取直播间房间信息
     *
     * @param refresh refresh
     * @param liveId  直播id
     * @param roomId  房主id
     */
    public final void loadLiveRoomInfo(boolean refresh, int liveId, int roomId) {

        // Shared by loadLiveRoom, which passes refresh false, and refreshLiveRoom, which passes
        // true. Declared final, so subclasses cannot replace this path. The refresh flag is only
        // forwarded to the model; nothing in this presenter branches on it.
        subscribe2(getModel2(presenterId, LiveRoomModel.class)
                        .fetchLiveRoomFull(refresh, liveId, roomId)
                , new BaseYJSubscriber<LiveRoomInfoBo>() {

                    @Override
                    public void doNext(LiveRoomInfoBo bo) {
                        // Results for both the normal load and the refresh arrive through this one
                        // callback, so the view cannot tell from the callback alone which call
                        // produced them.
                        getView(presenterId, LiveRoomContract.LiveRoomView.class).onLiveRoomLoaded(bo);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        getView(presenterId, LiveRoomContract.LiveRoomView.class).onLiveRoomFailed(code, message);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // As in the preview path, code -1 marks a thrown error rather than a
                        // server-reported one.
                        getView(presenterId, LiveRoomContract.LiveRoomView.class).onLiveRoomFailed(-1, t.getMessage());
                    }
                }
        );
    }

    /**
     * 刷新获取直播间房间信息
     *
     * @param liveId 直播id
     * @param roomId 房主id
     */
    public void refreshLiveRoom(int liveId, int roomId) {
        // Same request and callbacks as loadLiveRoom, with refresh set to true.
        loadLiveRoomInfo(true, liveId, roomId);
    }

    /**
     * 获取直播间商品列表
     *
     * @param streamId 直播流id
     * @param liveId   直播id
     */
    public void loadLiveItems(int streamId, int page, int pageSize, int liveId) {

        // page and pageSize are passed through as given. This method does no paging arithmetic and
        // keeps no page counter, so the caller must track which page comes next.
        subscribe2(getModel2(presenterId, LiveRoomModel.class)
                        .fetchGoods(streamId, page, pageSize, liveId)
                , new BaseYJSubscriber<GoodsBo>() {

                    @Override
                    public void doNext(GoodsBo bo) {
                        // The whole GoodsBo goes to the view; any merging of pages into a list
                        // happens in the view.
                        getView(presenterId, LiveRoomContract.LiveItemView.class).onItemLoaded(bo);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        // onItemFailed takes no arguments, so the server's code and message are
                        // dropped. The view cannot tell a server rejection from the thrown error
                        // handled below.
                        getView(presenterId, LiveRoomContract.LiveItemView.class).onItemFailed();
                    }

                    @Override
                    public void onError(Throwable t) {
                        getView(presenterId, LiveRoomContract.LiveItemView.class).onItemFailed();
                    }
                }
        );
    }




    public void loadDefaultConsumerLiveStatus(int liveId) {
        // Fixes type at 0; otherwise identical to loadConsumerLiveStatus, including the view it
        // reports to.
        loadConsumerLiveStatus(liveId, 0);
    }
    /**
     * 获取C端直播状态
     *
     * @param liveId   直播id
     * @param type 类型
     */
    public void loadConsumerLiveStatus(int liveId, int type) {
        // liveId and type are forwarded unchanged to fetchConsumerLiveStatus.
        subscribe2(getModel2(presenterId, LiveRoomModel.class)
                        .fetchConsumerLiveStatus(liveId, type)
                , new BaseYJSubscriber<ConsumerLiveStatusResponse>() {

                    @Override
                    public void doNext(ConsumerLiveStatusResponse bo) {
                        getView(presenterId, LiveRoomContract.ConsumerLiveStatusView.class).onStatusLoaded(bo);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        getView(presenterId, LiveRoomContract.ConsumerLiveStatusView.class).onStatusFailed(code, message);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Calls this subscriber's own doNextError with -1 and an empty string. The
                        // throwable's message is therefore discarded, and the view gets the same
                        // onStatusFailed callback it would get for a server error.
                        doNextError(-1, "");
                    }
                }
        );
    }

    /**
     * 创建直播
     *
     * @param source      source
     * @param title       title
     * @param cover       cover
     * @param notice      notice
     * @param channelId   channelId
     * @param programIds  programIds
     * @param startAt     startAt
     * @param city        city
     * @param storeId     storeId
     * @param rotateCover rotateCover
     * @param actItemBo   goods
     */
    public void createLive(final int source, final String title, final String cover
            , final String notice, int channelId, final String programIds
            , final long startAt, final String city, final int storeId
            , final String rotateCover, final List<ItemBo> actItemBo) {

        // Forwards all eleven arguments to the model's createLive in declared order. The
        // subscriber uses none of them: it reports only the returned CreateLiveBo on success, or
        // the message on failure.
        subscribe2(getModel2(presenterId, LiveRoomModel.class)
                        .createLive(source, title, cover, notice, channelId, programIds, startAt, city, storeId, rotateCover, actItemBo)
                , new BaseYJSubscriber<CreateLiveBo>() {

                    @Override
                    public void doNext(CreateLiveBo bo) {
                        getView(presenterId, LiveRoomContract.CreateLiveView.class).onCreateLiveLoaded(bo);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        // Only the message reaches the view; the code is dropped. After a thrown
                        // error the message is the empty string passed from onError below.
                        getView(presenterId, LiveRoomContract.CreateLiveView.class).onCreateLiveFailed(message);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Routes a thrown error into the doNextError above, so the view sees
                        // onCreateLiveFailed with an empty message.
                        doNextError(-1, "");
                    }
                }
        );
    }


    /**
     * 创建预导直播
     *
     * @param title       title
     * @param cover       cover
     * @param notice      notice
     * @param startAt     startAt
     * @param city        city
     * @param storeId     storeId
     * @param actItemBo   goods
     */
    public void createPreLive(final String title, final String cover
            , final String notice
            , final long startAt, final String city, final int storeId
            ,  final List<ItemBo> actItemBo) {

        // Takes a subset of createLive's inputs (no source, channelId, programIds or rotateCover)
        // and calls createLiveSimple. The result goes to CreatePreLiveView rather than
        // CreateLiveView.
        subscribe2(getModel2(presenterId, LiveRoomModel.class)
                .createLiveSimple(title, cover, notice, startAt, city, storeId, actItemBo)
                , new BaseYJSubscriber<CreateLiveBo>() {

                    @Override
                    public void doNext(CreateLiveBo bo) {
                        getView(presenterId, LiveRoomContract.CreatePreLiveView.class).onCreatePreLiveLoaded(bo);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        // As in createLive, only the message reaches the view; it is empty when
                        // reached from onError below.
                        getView(presenterId, LiveRoomContract.CreatePreLiveView.class).onCreatePreLiveFailed(message);
                    }

                    @Override
                    public void onError(Throwable t) {
                        doNextError(-1, "");
                    }
                }
        );
    }

    /**
     * 编辑预导直播
     *
     * @param liveId       liveId
     * @param notice     notice
     * @param cover       cover
     * @param title       title
     * @param storeId     storeId
     * @param actItemBo   goods
     */
    public void editPreLive(final int liveId, final String title, final String cover
            , final String notice
            , final int storeId
            , final List<ItemBo> actItemBo, long startAt) {

        // Editing calls createLiveWithCover with the existing liveId first. startAt is last in
        // both this method's parameters and the model call, after actItemBo. The result goes to
        // EditPreLiveView.
        subscribe2(getModel2(presenterId, LiveRoomModel.class)
                        .createLiveWithCover(liveId, title, cover, notice, storeId, actItemBo, startAt)
                , new BaseYJSubscriber<CreateLiveBo>() {

                    @Override
                    public void doNext(CreateLiveBo bo) {
                        getView(presenterId, LiveRoomContract.EditPreLiveView.class).onEditPreLiveLoaded(bo);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        // The code is dropped and only the message is passed on; it is empty after
                        // a thrown error.
                        getView(presenterId, LiveRoomContract.EditPreLiveView.class).onEditPreLiveFailed(message);
                    }

                    @Override
                    public void onError(Throwable t) {
                        doNextError(-1, "");
                    }
                }
        );
    }

    /**
     * 开启抽奖
     * @param bo
     * @param liveId
     */
    public void startLiveLottery(LiveLotteryBo bo, int liveId) {
        // The BaseYJBo body from submitLottery is not read. One callback carries both outcomes:
        // success is reported as onLotteryResult(true, 0, null) and failure as (false, code,
        // message), so the view branches on the boolean.
        subscribe2(getModel2(presenterId, LiveRoomModel.class)
                        .submitLottery(bo, liveId)
                , new BaseYJSubscriber<BaseYJBo>() {
                    @Override
                    public void doNext(BaseYJBo data) {
                        // Code 0 and a null message here are fixed values, not taken from the
                        // response.
                        getView(presenterId, LiveRoomContract.LiveLotteryView.class).onLotteryResult(true, 0, null);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        getView(presenterId, LiveRoomContract.LiveLotteryView.class).onLotteryResult(false, code, message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown error becomes onLotteryResult(false, -1, null). Unlike several
                        // other handlers here, the message is null rather than an empty string, so
                        // the view must handle null.
                        doNextError(-1, null);
                    }
                    }
        );
    }

    /**
     * 获取直播分享信息
     *
     * @param liveId 直播id
     */
    public void loadLiveShare(int liveId, int roomId, int showLog) {

        // roomId and showLog are forwarded unchanged to fetchLiveShare along with liveId.
        subscribe2(getModel2(presenterId, LiveRoomModel.class)
                        .fetchLiveShare(liveId, roomId, showLog)
                , new BaseYJSubscriber<LiveShareBo>() {

                    @Override
                    public void doNext(LiveShareBo bo) {
                        getView(presenterId, LiveRoomContract.LiveShareView.class).onShareInfoLoaded(bo);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        // onShareFailed takes no arguments, so server-reported and thrown failures
                        // look the same to the view.
                        getView(presenterId, LiveRoomContract.LiveShareView.class).onShareFailed();
                    }


                    @Override
                    public void onError(Throwable e) {
                        getView(presenterId, LiveRoomContract.LiveShareView.class).onShareFailed();
                    }
                }
        );
    }

    /**
     * 获取直播间头部信息
     *
     * @param liveId 直播id
     * @param roomId 房主id
     */
    public void loadLiveHeaderInfo(int liveId, int roomId) {

        // Always fetches with refresh set to true, the same model call refreshLiveRoom makes. The
        // result goes to GetLiveHeaderInfoView, so the header can be updated without firing
        // LiveRoomView's callbacks.
        subscribe2(getModel2(presenterId, LiveRoomModel.class)
                        .fetchLiveRoomFull(true, liveId, roomId)
                , new BaseYJSubscriber<LiveRoomInfoBo>() {

                    @Override
                    public void doNext(LiveRoomInfoBo bo) {
                        getView(presenterId, LiveRoomContract.GetLiveHeaderInfoView.class).onHeaderInfoLoaded(bo);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        // The failure callback has no parameters; code and message are not passed
                        // on.
                        getView(presenterId, LiveRoomContract.GetLiveHeaderInfoView.class).onHeaderInfoFailed();
                    }


                    @Override
                    public void onError(Throwable e) {
                        getView(presenterId, LiveRoomContract.GetLiveHeaderInfoView.class).onHeaderInfoFailed();
                    }
                }
        );
    }


    /**
     * 获取主播禁言信息
     */
    public void loadAnchorForbidInfo() {
        // This subscriber overrides only doNext and doNextError. A thrown error is left to
        // BaseYJSubscriber's own onError rather than being routed to onAnchorForbidFailed here.
        subscribe2(getModel2(presenterId, LiveRoomModel.class)
                        .fetchAnchorForbidInfo()
                , new BaseYJSubscriber<LiveAnchorForbidInfoBo>() {
                    @Override
                    public void doNext(LiveAnchorForbidInfoBo rs) {
                        getView(presenterId, LiveRoomContract.GetLiveAnchorForbidView.class).onAnchorForbidLoaded(rs);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        // Code and message from the server are passed through for the view to act
                        // on.
                        getView(presenterId, LiveRoomContract.GetLiveAnchorForbidView.class).onAnchorForbidFailed(code, message);
                    }
                });
    }

    /**
     * 获取直播间泡泡
     */
    public void loadBaseBarBubble() {
        // fetchBaseBarBubble takes no arguments, so the request does not depend on a particular
        // live or room id passed in here.
        subscribe2(getModel2(presenterId, LiveRoomModel.class)
                        .fetchBaseBarBubble()
                , new BaseYJSubscriber<LiveBaseBarBubbleResponse>() {
                    @Override
                    public void doNext(LiveBaseBarBubbleResponse rs) {
                        getView(presenterId, LiveRoomContract.GetLiveBaseBarBubbleView.class).onBubbleLoaded(rs);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        getView(presenterId, LiveRoomContract.GetLiveBaseBarBubbleView.class).onBubbleFailed(code, message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown error becomes doNextError(-1, ""), reaching onBubbleFailed with
                        // an empty message.
                        doNextError(-1, "");
                    }
                });
    }

    /**
     * 获取开通直播权限信息
     */
    public void loadLiveOpenVisible() {
        // Like loadAnchorForbidInfo, this subscriber has no onError override, so a thrown error is
        // handled only by BaseYJSubscriber.
        subscribe2(getModel2(presenterId, LiveRoomModel.class)
                        .fetchLiveOpenVisible()
                , new BaseYJSubscriber<LiveOpenVisibleResponse>() {
                    @Override
                    public void doNext(LiveOpenVisibleResponse rs) {
                        getView(presenterId, LiveRoomContract.ILiveOpenVisibleView.class).onOpenVisibleLoaded(rs);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        getView(presenterId, LiveRoomContract.ILiveOpenVisibleView.class).onOpenVisibleFailed(code, message);
                    }
                });
    }

    /**
     * 加载直播公告
     */
    public void loadLiveAnnounce() {
        // No id is passed; fetchLiveAnnounce takes no arguments.
        subscribe2(getModel2(presenterId, LiveRoomModel.class)
                        .fetchLiveAnnounce()
                , new BaseYJSubscriber<LiveAnnounceResponse>() {
                    @Override
                    public void doNext(LiveAnnounceResponse rs) {
                        getView(presenterId, LiveRoomContract.ILiveAnnounceView.class).onAnnounceLoaded(rs);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        // onAnnounceFailed takes no arguments and is also used for thrown errors
                        // below, so the two cases cannot be told apart.
                        getView(presenterId, LiveRoomContract.ILiveAnnounceView.class).onAnnounceFailed();
                    }


                    @Override
                    public void onError(Throwable e) {
                        getView(presenterId, LiveRoomContract.ILiveAnnounceView.class).onAnnounceFailed();
                    }
                });
    }

    /**
     * 删除助理
     *
     * @param userId 用户id
     */
    public void deleteLiveAssistant(int userId) {
        // The userId goes to the model's fetchBaseBoByCount. On success the returned BaseYJBo is
        // handed to onAssistantDelSuccess as is.
        subscribe2(getModel2(presenterId, LiveRoomModel.class)
                        .fetchBaseBoByCount(userId)
                , new BaseYJSubscriber<BaseYJBo>() {
                    @Override
                    public void doNext(BaseYJBo count) {
                        getView(presenterId, LiveRoomContract.liveAssistantDelView.class).onAssistantDelSuccess(count);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        getView(presenterId, LiveRoomContract.liveAssistantDelView.class).onAssistantDelFailed(code, message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown error reaches onAssistantDelFailed with code -1 and an empty
                        // message.
                        doNextError(-1, "");
                    }
                }
        );
    }

    /**
     * 结束直播
     *
     * @param liveId 直播id
     */
    public void finishLive(int liveId) {
        // Only liveId is sent; the returned FinishLiveBo goes to the view unchanged.
        subscribe2(getModel2(presenterId, LiveRoomModel.class)
                        .fetchFinishLive(liveId)
                , new BaseYJSubscriber<FinishLiveBo>() {
                    @Override
                    public void doNext(FinishLiveBo bean) {
                        getView(presenterId, LiveRoomContract.FinishLiveView.class).onFinishLiveLoaded(bean);
                    }


                    @Override
                    public void doNextError(int code, String message) {
                        // Server rejection and thrown error both end in the argument-less
                        // onFinishLiveFailed.
                        getView(presenterId, LiveRoomContract.FinishLiveView.class).onFinishLiveFailed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView(presenterId, LiveRoomContract.FinishLiveView.class).onFinishLiveFailed();
                    }
                }
        );
    }

    /**
     * 获取主播直播数据
     */
    public void loadAnchorLiveData() {
        // fetchAnchorLiveData takes no arguments.
        subscribe2(getModel2(presenterId, LiveRoomModel.class)
                        .fetchAnchorLiveData()
                , new BaseYJSubscriber<AnchorLiveDataResponse>() {
                    @Override
                    public void doNext(AnchorLiveDataResponse rs) {
                        // Only rs.getData() reaches the view, not the whole response. Most other
                        // handlers here pass the full response object, so this view's callback
                        // takes the inner data type.
                        getView(presenterId, LiveRoomContract.IAnchorLiveDataView.class).onLiveDataLoaded(rs.getData());
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        getView(presenterId, LiveRoomContract.IAnchorLiveDataView.class).onLiveDataFailed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView(presenterId, LiveRoomContract.IAnchorLiveDataView.class).onLiveDataFailed();
                    }
                });
    }

    /**
     * 获取主播信息
     *
     * @param roomId 房主id
     */
    public void loadAnchorInfo(int roomId) {
        // roomId is the only input, forwarded to fetchAnchorLive.
        subscribe2(getModel2(presenterId, LiveRoomModel.class)
                        .fetchAnchorLive(roomId)
                , new BaseYJSubscriber<AnchorLiveResponse>() {
                    @Override
                    public void doNext(AnchorLiveResponse rs) {
                        // As with the live data above, the response is unwrapped with getData()
                        // before it reaches the view.
                        getView(presenterId, LiveRoomContract.IAnchorInfoView.class).onAnchorInfoLoaded(rs.getData());
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        getView(presenterId, LiveRoomContract.IAnchorInfoView.class).onAnchorInfoFailed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView(presenterId, LiveRoomContract.IAnchorInfoView.class).onAnchorInfoFailed();
                    }
                });
    }

    /**
     * 查询粉丝福利
     *
     * @param roomId 房主id
     */
    public void loadFansWelfare(int roomId, int liveId) {
        // Arguments reach fetchFansWelfare in this method's order, roomId then liveId; swapping
        // them at a call site would not be caught by the compiler, since both are int.
        subscribe2(getModel2(presenterId, LiveRoomModel.class)
                        .fetchFansWelfare(roomId, liveId)
                , new BaseYJSubscriber<LiveFansWelFareBo>() {
                    @Override
                    public void doNext(LiveFansWelFareBo rs) {
                        getView(presenterId, LiveRoomContract.FansWelfareView.class).onFansWelfareLoaded(rs);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        // onFansWelfareFailed takes no arguments; code and message are dropped.
                        getView(presenterId, LiveRoomContract.FansWelfareView.class).onFansWelfareFailed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView(presenterId, LiveRoomContract.FansWelfareView.class).onFansWelfareFailed();
                    }
                });
    }

    public void loadMyCloseInLive() {
        // No arguments are taken or sent; the model's fetchMyCloseInLive is called as is.
        subscribe2(getModel2(presenterId, LiveRoomModel.class)
                        .fetchMyCloseInLive()
                , new BaseYJSubscriber<MyCloseInLiveBo>() {
                    @Override
                    public void doNext(MyCloseInLiveBo rs) {
                        getView(presenterId, LiveRoomContract.ICloseInLiveView.class).onCloseInLiveLoaded(rs);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        // Both failure paths of this subscriber call the same argument-less
                        // callback.
                        getView(presenterId, LiveRoomContract.ICloseInLiveView.class).onCloseInLiveFailed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView(presenterId, LiveRoomContract.ICloseInLiveView.class).onCloseInLiveFailed();
                    }
                });
    }


    /**
     * 获取点播直播间信息
     *
     * @param vodId  视频id
     * @param liveId 直播id
     */
    public void loadVodRoom(int vodId, int liveId) {
        // fetchLiveRoomByPair returns the same LiveRoomInfoBo type as the live-room loads, but the
        // result goes to VodRoomView. A playback screen and a live screen therefore do not share
        // callbacks.
        subscribe2(getModel2(presenterId, LiveRoomModel.class)
                        .fetchLiveRoomByPair(vodId, liveId)
                , new BaseYJSubscriber<LiveRoomInfoBo>() {

                    @Override
                    public void doNext(LiveRoomInfoBo bo) {
                        getView(presenterId, LiveRoomContract.VodRoomView.class).onVodRoomLoaded(bo);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        // No code or message reaches the view on failure.
                        getView(presenterId, LiveRoomContract.VodRoomView.class).onVodRoomFailed();
                    }

                    @Override
                    public void onError(Throwable t) {
                        getView(presenterId, LiveRoomContract.VodRoomView.class).onVodRoomFailed();
                    }
                }
        );
    }

    /**
     * 获取抽奖消息
     *
     * @param liveId 直播id
     * @param isFirst 是否首次拉起
     */
    public void loadLiveLotteryList(int liveId, int isFirst, int lastId) {
        // isFirst is an int here and is forwarded with lastId to fetchLiveLotteryList without
        // checks; the caller picks both values.
        subscribe2(getModel2(presenterId, LiveRoomModel.class)
                        .fetchLiveLotteryList(liveId, isFirst, lastId)
                , new BaseYJSubscriber<LiveLotteryListBo>() {
                    @Override
                    public void doNext(LiveLotteryListBo bo) {
                        getView(presenterId, LiveRoomContract.ILiveLotteryListView.class).onLotteryListLoaded(bo);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        getView(presenterId, LiveRoomContract.ILiveLotteryListView.class).onLotteryListFailed(code, message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the handlers that pass an empty string, this one keeps the
                        // throwable's message, which may be null, and uses code -1.
                        doNextError(-1, e.getMessage());
                    }
                });
    }

    /**
     * 获取直播排行
     *
     * @param liveId 直播id
     * @param type    排行类型
     */

    public void loadLiveRank(int liveId, int type, int roomId) {
        // type and roomId are forwarded with liveId to fetchLiveRank; the argument order is
        // liveId, type, roomId.
        subscribe2(getModel2(presenterId, LiveRoomModel.class)
                .fetchLiveRank(liveId, type, roomId)
                , new BaseYJSubscriber<LiveRankResponse>() {
                    @Override
                    public void doNext(LiveRankResponse response) {
                        getView(presenterId, LiveRoomContract.LiveRankView.class).onRankLoaded(response);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        // onRankFailed has no parameters, so the view cannot show the server's
                        // message.
                        getView(presenterId, LiveRoomContract.LiveRankView.class).onRankFailed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView(presenterId, LiveRoomContract.LiveRankView.class).onRankFailed();
                    }
                });
    }

    /**
     * 获取助力排行
     *
     * @param liveId 直播id
     */
    public void loadBoostBoard(int liveId) {
        // Only liveId is sent to fetchBoostBoard.
        subscribe2(getModel2(presenterId, LiveRoomModel.class)
                .fetchBoostBoard(liveId)
                , new BaseYJSubscriber<BoostBoardResponse>() {
                    @Override
                    public void doNext(BoostBoardResponse response) {
                        getView(presenterId, LiveRoomContract.IBoostBoardInfoView.class).onBoostBoardLoaded(response);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        getView(presenterId, LiveRoomContract.IBoostBoardInfoView.class).onBoostBoardFailed(code, message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown error reaches onBoostBoardFailed with code -1 and the
                        // throwable's message.
                        doNextError(-1, e.getMessage());
                    }
                });
    }


    /**
     * Gate for type-3 status reports: true means a type-3 report may be sent. It is set false when
     * one is sent and back to true by a timer 3 seconds later. The field is volatile because the
     * timer callback runs on another thread (RxJava's Observable.timer emits on the computation
     * scheduler by default), and the write must be visible to the calling thread. It starts true,
     * so the first type-3 report is sent.
     */
    public volatile boolean onReset = true;

    /**
     * 上报直播状态，类型3在3秒内只上报一次
     *
     * @param liveId   直播id
     * @param anchorId 主播id
     * @param iType    状态类型
     */
    public void reportLiveStatus(int liveId, int anchorId, int iType) {
        // Only type 3 is throttled. Every other type skips this block and is sent on each call.
        if (iType == 3) {
            // For example, take type-3 calls at 0 s, 1 s and 4 s. The first finds the flag true,
            // clears it and sends. The second finds it false and returns without sending. The
            // timer sets the flag true at 3 s, so the third sends and starts a new 3-second
            // window.
            if (!onReset) {
                return;
            }
            // The flag is cleared before the timer starts, so any type-3 call during the next 3
            // seconds returns at the check above.
            onReset = false;
            // The timer emits a single value after 3 seconds. The Consumer ignores that value and
            // only reopens the gate.
            Observable.timer(3, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) {
                    onReset = true;
                }
            });
        }
        // Reached for every type, and for type 3 only when the gate was open. The result is parsed
        // through BaseJsonSubscriber as a JSONObject, and both callbacks below are empty, so no
        // view is told whether the report succeeded.
        subscribe2(getModel2(presenterId, LiveRoomModel.class)
                .fetchStringResult(liveId, anchorId, iType)
                , new BaseJsonSubscriber() {
                    @Override
                    public void doNext(JSONObject jsonObject) {

                    }

                    @Override
                    public void doNextError(int code, String message) {

                    }
                });
    }

    /**
     * 获取直播任务
     *
     * @param liveId
     * @param actId
     */
    public void loadAnchorTask(int liveId, int actId) {
        // liveId and actId are forwarded to fetchAnchorTasks in that order.
        subscribe2(getModel2(presenterId, LiveRoomModel.class)
                        .fetchAnchorTasks(liveId, actId)
                , new BaseYJSubscriber<AnchorTaskReponse>() {
                    @Override
                    public void doNext(AnchorTaskReponse rs) {
                        getView(presenterId, LiveRoomContract.IAnchorTaskView.class).onAnchorTaskLoaded(rs);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        getView(presenterId, LiveRoomContract.IAnchorTaskView.class).onAnchorTaskFailed(code, message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown error reaches onAnchorTaskFailed with code -1 and the
                        // throwable's message.
                        doNextError(-1, e.getMessage());
                    }
                });
    }

    /**
     * 获取用户直播任务信息
     *
     * @param liveId
     */
    public void loadAnchorMyTask(int liveId, int actId, int lastId, boolean isFirst) {
        // isFirst is a boolean here, while loadLiveLotteryList takes an int for its isFirst; each
        // is passed to its model method as given.
        subscribe2(getModel2(presenterId, LiveRoomModel.class)
                        .fetchAnchorTaskStatus(liveId, actId, lastId, isFirst)
                , new BaseYJSubscriber<AnchorTaskStatusResponse>() {
                    @Override
                    public void doNext(AnchorTaskStatusResponse rs) {
                        getView(presenterId, LiveRoomContract.IAnchorMyTaskView.class).onMyTaskStatusLoaded(rs);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        getView(presenterId, LiveRoomContract.IAnchorMyTaskView.class).onMyTaskFailed(code, message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Code -1 marks a thrown error; the message may be null.
                        doNextError(-1, e.getMessage());
                    }
                });
    }


    /**
     * 加载直播邀请奖励
     *
     * @param liveId
     */
    public void loadInviteAward(int liveId) {
        // fetchSupportAwardDetail returns the same SupportAwardResponse type as loadSupportAward,
        // but the result goes to IInviteAwardView rather than IQuerySupportAward.
        subscribe2(getModel2(presenterId, LiveRoomModel.class)
                        .fetchSupportAwardDetail(liveId)
                , new BaseYJSubscriber<SupportAwardResponse>() {
                    @Override
                    public void doNext(SupportAwardResponse rs) {
                        getView(presenterId, LiveRoomContract.IInviteAwardView.class).onInviteAwardLoaded(rs);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        // onInviteAwardFailed takes no arguments, so code and message are dropped.
                        getView(presenterId, LiveRoomContract.IInviteAwardView.class).onInviteAwardFailed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView(presenterId, LiveRoomContract.IInviteAwardView.class).onInviteAwardFailed();
                    }
                });
    }

    /**
     * 查询任务详情
     *
     * @param taskId
     */
    public void loadTaskDetail(int taskId) {
        // taskId alone identifies the request; no live or room id is sent.
        subscribe2(getModel2(presenterId, LiveRoomModel.class)
                        .fetchTaskDetail(taskId)
                , new BaseYJSubscriber<TaskDetailResponse>() {
                    @Override
                    public void doNext(TaskDetailResponse rs) {
                        getView(presenterId, LiveRoomContract.ITaskDetailView.class).onTaskDetailLoaded(rs);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        getView(presenterId, LiveRoomContract.ITaskDetailView.class).onTaskDetailFailed(code, message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown error reaches onTaskDetailFailed with code -1 and the
                        // throwable's message.
                        doNextError(-1, e.getMessage());
                    }
                });
    }

    /**
     * 申请直播任务，成功时以 code 0 回调
     *
     * @param actId
     */
    public void applyLiveTask(int actId) {
        // actId goes to the model's fetchBaseBoByCode; the BaseYJBo body is not read on success.
        subscribe2(getModel2(presenterId, LiveRoomModel.class)
                        .fetchBaseBoByCode(actId)
                , new BaseYJSubscriber<BaseYJBo>() {
                    @Override
                    public void doNext(BaseYJBo rs) {
                        // Success is reported through onApplyLiveTaskFailed with code 0 and a null
                        // message, so the view must treat code 0 as success. A server error uses
                        // the server's code and message, and a thrown error uses code -1.
                        getView(presenterId, LiveRoomContract.IApplyLiveTaskView.class).onApplyLiveTaskFailed(0, null);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        getView(presenterId, LiveRoomContract.IApplyLiveTaskView.class).onApplyLiveTaskFailed(code, message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        doNextError(-1, e.getMessage());

                    }
                });
    }


    /**
     * 获取当前直播活动
     */
    public void loadLiveCurEvents(int actId) {
        // actId is the only input, forwarded to fetchCurEvent.
        subscribe2(getModel2(presenterId, LiveRoomModel.class)
                        .fetchCurEvent(actId)
                , new BaseYJSubscriber<LiveCurEventResponse>() {
                    @Override
                    public void doNext(LiveCurEventResponse rs) {
                        getView(presenterId, LiveRoomContract.IQueryLiveCurEventsView.class).onCurEventsLoaded(rs);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        getView(presenterId, LiveRoomContract.IQueryLiveCurEventsView.class).onCurEventsFailed(code, message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Code -1 with the throwable's message, which may be null.
                        doNextError(-1, e.getMessage());
                    }
                });
    }

    /**
     * 查询我的直播列表
     *
     * @param page
     * @param channelId
     */
    public void loadMyLiveList(int page,int channelId) {
        // page and channelId are forwarded as given; this presenter keeps no page counter, so the
        // caller decides which page to ask for.
        subscribe2(getModel2(presenterId, LiveRoomModel.class)
                        .fetchMyLive(page, channelId)
                , new BaseYJSubscriber<MyLiveResponse>() {
                    @Override
                    public void doNext(MyLiveResponse rs) {
                        getView(presenterId, LiveRoomContract.IMyLiveListView.class).onMyLiveListLoaded(rs);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        getView(presenterId, LiveRoomContract.IMyLiveListView.class).onMyLiveListFailed(code, message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown error reaches onMyLiveListFailed with code -1.
                        doNextError(-1, e.getMessage());
                    }
                });
    }

    /**
     * 查询邀请排行
     *
     * @param page
     */
    public void loadSelfInviteRank(int page) {
        // page is forwarded unchanged to fetchSelfInviteRank.
        subscribe2(getModel2(presenterId, LiveRoomModel.class)
                        .fetchSelfInviteRank(page)
                , new BaseYJSubscriber<SelfInviteRankResponse>() {
                    @Override
                    public void doNext(SelfInviteRankResponse rs) {
                        getView(presenterId, LiveRoomContract.IQuerySelfInviteRank.class).onSelfInviteRankLoaded(rs);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        getView(presenterId, LiveRoomContract.IQuerySelfInviteRank.class).onSelfInviteRankFailed(code, message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Code -1 with the throwable's message, as in the other task and ranking
                        // loads.
                        doNextError(-1, e.getMessage());
                    }
                });
    }

    /**
     * 查询本场直播助力榜
     *
     * @param page
     * @param roomId 房主ID
     */
    public void loadSupportAward(int page, int roomId) {
        // page and roomId are forwarded in that order to fetchSupportAward; the response type
        // matches loadInviteAward's, but the view differs.
        subscribe2(getModel2(presenterId, LiveRoomModel.class)
                        .fetchSupportAward(page, roomId)
                , new BaseYJSubscriber<SupportAwardResponse>() {
                    @Override
                    public void doNext(SupportAwardResponse rs) {
                        getView(presenterId, LiveRoomContract.IQuerySupportAward.class).onSupportAwardLoaded(rs);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        getView(presenterId, LiveRoomContract.IQuerySupportAward.class).onSupportAwardFailed(code, message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown error reaches onSupportAwardFailed with code -1.
                        doNextError(-1, e.getMessage());
                    }
                });
    }

    /**
     * 查询正在直播的列表
     */
    public void loadOnlineLiveList() {
        // fetchLiveOnline takes no arguments; the whole LiveOnlineResponse goes to
        // IOnlineLiveListView.
        subscribe2(getModel2(presenterId, LiveRoomModel.class)
                        .fetchLiveOnline()
                , new BaseYJSubscriber<LiveOnlineResponse>() {
                    @Override
                    public void doNext(LiveOnlineResponse rs) {
                        getView(presenterId, LiveRoomContract.IOnlineLiveListView.class).onOnlineListLoaded(rs);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        getView(presenterId, LiveRoomContract.IOnlineLiveListView.class).onOnlineListFailed(code, message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Code -1 with the throwable's message, through this subscriber's own
                        // doNextError.
                        doNextError(-1, e.getMessage());
                    }
                });
    }

}
