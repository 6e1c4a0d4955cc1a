/*
 * Exposes the live-room requests as RxJava Observables. Most methods follow one pattern: they
 * build a URL from Constants when called, then wrap a cold Observable.create. Its subscribe hands
 * the emitter and a response class to YJApiNetTools, and the chain is composed with
 * RxThreadUtil.applySchedulers. Nothing is sent until someone subscribes, and each subscription
 * sends the request again. The void methods subscribe at once with a BaseYJSubscriber on the io
 * scheduler and observe on the main thread. fetchLiveRoomFull and fetchLiveRoomBundle chain a
 * base-info request into a zip of several parallel requests and merge the results into that first
 * LiveRoomInfoBo; fetchLiveRoomFull also reads and writes the static state held by
 * LiveOperationRole.
 */
package com.obleto.live.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.foundlib.bo.AnchorLiveDataResponse;
import com.obleto.foundlib.bo.AnchorLiveResponse;
import com.obleto.foundlib.bo.AnchorLiveRoomExtraInfo;
import com.obleto.foundlib.bo.AnchorTaskReponse;
import com.obleto.foundlib.bo.AnchorTaskStatusResponse;
import com.obleto.foundlib.bo.AssistantInfo;
import com.obleto.foundlib.bo.BooleanDataBo;
import com.obleto.foundlib.bo.BoostAnchorRankResponse;
import com.obleto.foundlib.bo.BoostBoardResponse;
import com.obleto.foundlib.bo.ChatRoomInfoBo;
import com.obleto.foundlib.bo.ConsumerLiveStatusResponse;
import com.obleto.foundlib.bo.InviteBoardRewardNoticeBo;
import com.obleto.foundlib.bo.LiveAnchorForbidInfoBo;
import com.obleto.foundlib.bo.LiveAnchorRelativeStoreListResponse;
import com.obleto.foundlib.bo.LiveAnnounceResponse;
import com.obleto.foundlib.bo.LiveAppDefinedDataResponse;
import com.obleto.foundlib.bo.LiveAudienceForbidInfoBo;
import com.obleto.foundlib.bo.LiveAwardParamBo;
import com.obleto.foundlib.bo.LiveBaseBarBubbleResponse;
import com.obleto.foundlib.bo.LiveCouponResponse;
import com.obleto.foundlib.bo.LiveCouponRuleResponse;
import com.obleto.foundlib.bo.LiveCurEventResponse;
import com.obleto.foundlib.bo.LiveFansResponse;
import com.obleto.foundlib.bo.LiveFansWelFareBo;
import com.obleto.foundlib.bo.LiveHasShopCouponResponse;
import com.obleto.foundlib.bo.LiveHistoryMessageBo;
import com.obleto.foundlib.bo.LiveInviteAwardListResponse;
import com.obleto.foundlib.bo.LiveLotteryBo;
import com.obleto.foundlib.bo.LiveNoticeResponse;
import com.obleto.foundlib.bo.LiveOnlineResponse;
import com.obleto.foundlib.bo.LiveOperationRoleResponse;
import com.obleto.foundlib.bo.LiveRankResponse;
import com.obleto.foundlib.bo.LiveRedPacketCreateResponse;
import com.obleto.foundlib.bo.LiveRedPacketExtraResponse;
import com.obleto.foundlib.bo.LiveRedPacketProvideListResponse;
import com.obleto.foundlib.bo.LiveRedPacketRobDetailListResponse;
import com.obleto.foundlib.bo.LiveRoomInfoBo;
import com.obleto.foundlib.bo.LiveShareBo;
import com.obleto.foundlib.bo.MixFansLevelAndAnchorRankResponse;
import com.obleto.foundlib.bo.MyCloseInLiveBo;
import com.obleto.foundlib.bo.MyLiveResponse;
import com.obleto.foundlib.bo.SelfInviteRankResponse;
import com.obleto.foundlib.bo.SliceItemResponse;
import com.obleto.foundlib.bo.SupportAwardResponse;
import com.obleto.foundlib.bo.TaskDetailResponse;
import com.obleto.foundlib.constants.Constants;
import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.GoodsBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.LiveDefinedDataBo;
import com.obleto.prirarix.personalized.bo.LiveOpenVisibleResponse;
import com.obleto.prirarix.personalized.bo.live.ItemInSearchBo;
import com.obleto.prirarix.personalized.bo.live.LiveCreateReqBo;
import com.obleto.prirarix.personalized.bo.live.LiveNetItemBo;
import com.obleto.prirarix.personalized.utils.RxThreadUtil;
import com.obleto.live.bo.CreateLiveBo;
import com.obleto.live.bo.FinishLiveBo;
import com.obleto.live.bo.LiveLotteryListBo;
import com.obleto.live.bo.LiveReportTypeListResponse;
import com.obleto.live.liveroom.LiveOperationRole;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

/**
 * 直播间相关的model
 */

public class LiveRoomModel extends BaseYJModel  {

    /**
     * 无参数的通用请求
     * @return
     */
    public Observable<BaseYJBo> fetchBaseBo() {
        // The address comes from Constants.getFinishChatLiveUrl and is built once, when the method
        // is called. Every subscription to the returned Observable reuses that same string.
        final String url = Constants.getFinishChatLiveUrl();
        // Observable.create keeps the request lazy: nothing goes out until a subscriber arrives.
        // Each further subscriber triggers another request, so subscribing twice calls the server
        // twice.
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseYJBo> e) throws Throwable {
                // Logs the name of the thread running subscribe, which shows where the chain's
                // threading actually placed the request. The same fixed log text appears in
                // several other methods of this class.
                YjLog.appInfoLog("LiveRoomModel", "FoundUserListBo create Thread = " + Thread.currentThread().getName());
                // The emitter and the class to parse into go to YJApiNetTools, which delivers the
                // parsed BaseYJBo or the failure through that emitter; this method never emits
                // anything itself.
                YJApiNetTools.getInstance().getAsync(url, e, BaseYJBo.class);
            }
        }).compose(RxThreadUtil.<BaseYJBo>applySchedulers());
    }

    /**
     * 直播在线信息
     * @return
     */
    public Observable<LiveOnlineResponse> fetchLiveOnline() {
        // Takes no arguments, so every call builds the same address.
        final String url = Constants.getAllOnlineLiveUrl();
        return Observable.create(new ObservableOnSubscribe<LiveOnlineResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<LiveOnlineResponse> e) throws Throwable {
                // The result reaches subscribers through the emitter, parsed as a
                // LiveOnlineResponse.
                YJApiNetTools.getInstance().getAsync(url, e, LiveOnlineResponse.class);
            }
        }).compose(RxThreadUtil.<LiveOnlineResponse>applySchedulers());
    }

    /**
     * 结束直播
     * @param liveId
     * @return
     */
    public Observable<FinishLiveBo> fetchFinishLive(final int liveId) {
        // liveId is fixed into the address at call time. To finish a different live, call the
        // method again rather than resubscribing to an existing Observable.
        final String url = Constants.getFinishLiveUrl(liveId);
        return Observable.create(new ObservableOnSubscribe<FinishLiveBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<FinishLiveBo> e) throws Throwable {
                YjLog.appInfoLog("LiveRoomModel", "FoundUserListBo create Thread = " + Thread.currentThread().getName());
                // Parsed as FinishLiveBo, a type from the live.bo package rather than the
                // foundlib.bo response types used by most methods here.
                YJApiNetTools.getInstance().getAsync(url, e, FinishLiveBo.class);
            }
        }).compose(RxThreadUtil.<FinishLiveBo>applySchedulers());
    }

    /**
     * 自己的邀请排行
     * @param liveId
     * @return
     */
    public Observable<SelfInviteRankResponse> fetchSelfInviteRank(final int liveId) {
        // Each liveId gives its own address, so the rank of one live is never reused for another.
        final String url = Constants.getMyInvitationRankUrl(liveId);
        return Observable.create(new ObservableOnSubscribe<SelfInviteRankResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<SelfInviteRankResponse> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, SelfInviteRankResponse.class);
            }
        }).compose(RxThreadUtil.<SelfInviteRankResponse>applySchedulers());
    }

    /**
     * 获取主播直播相关的数据
     * @return
     */
    public Observable<AnchorLiveDataResponse> fetchAnchorLiveData() {
        // The address depends on no argument, so the same statistics request is sent on every
        // subscription.
        final String url = Constants.getRecentLiveStatisticsUrl();
        return Observable.create(new ObservableOnSubscribe<AnchorLiveDataResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<AnchorLiveDataResponse> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, AnchorLiveDataResponse.class);
            }
        }).compose(RxThreadUtil.<AnchorLiveDataResponse>applySchedulers());
    }

    /**
     * 获取商品分类Item列表
     *
     * @return
     */
    public Observable<SliceItemResponse> fetchSliceItems(final int liveId, final int categoryId) {
        // Both liveId and categoryId go into the address. Loading several categories needs one
        // Observable per category, e.g. categories 1 and 2 of live 10 need two calls.
        final String url = Constants.getSharedItemUrl(liveId, categoryId);
        return Observable.create(new ObservableOnSubscribe<SliceItemResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<SliceItemResponse> e) throws Throwable {
                // The shared-item list comes back as a SliceItemResponse.
                YJApiNetTools.getInstance().getAsync(url, e, SliceItemResponse.class);
            }
        }).compose(RxThreadUtil.<SliceItemResponse>applySchedulers());
    }

    /**
     * 获取主播直播房间额外的一些提示和消息
     */
    public Observable<AnchorLiveRoomExtraInfo> fetchAnchorLiveExtraInfo(final int liveId) {
        // Unlike most methods here, the URL is built inside subscribe, so it is rebuilt on every
        // subscription. No scheduler is applied, so the request starts on whatever thread
        // subscribes. fetchLiveRoomBundle adds subscribeOn(Schedulers.io()) when it uses this
        // method.
        return Observable.create(new ObservableOnSubscribe<AnchorLiveRoomExtraInfo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<AnchorLiveRoomExtraInfo> e) throws Throwable {
                // Constants.getLiveExtraInfoUrl is evaluated inside subscribe, from the captured
                // liveId.
                YJApiNetTools.getInstance().getAsync(Constants.getLiveExtraInfoUrl(liveId), e, AnchorLiveRoomExtraInfo.class);
            }
        });
    }


    /**
     * Fetch support award list support award response.
     *
     * @param liveId the live id
     * @param type the live award type 类型 0:未开奖 1:已开奖 2:我的
     * @return the support award response
     */
    public Observable<SupportAwardResponse> fetchSupportAward(final int liveId, final int type) {
        // type goes straight into the address together with liveId; nothing here checks its range.
        final String url = Constants.getSupportAwardUrl(liveId, type);
        return Observable.create(new ObservableOnSubscribe<SupportAwardResponse>() {
            @Override
            public void subscribe(ObservableEmitter<SupportAwardResponse> e) {
                // The parsed type is SupportAwardResponse, the same type fetchSupportAwardDetail
                // returns from a different address.
                YJApiNetTools.getInstance().getAsync(url, e, SupportAwardResponse.class);
            }
        }).compose(RxThreadUtil.<SupportAwardResponse>applySchedulers());
    }


    /**
     * 主播我的直播
     */
    public Observable<AnchorLiveResponse> fetchAnchorLive(final int finishFlag) {
        // finishFlag is the only input and selects the list through
        // Constants.getConsAndFinishLiveUrl.
        final String url = Constants.getConsAndFinishLiveUrl(finishFlag);
        return Observable.create(new ObservableOnSubscribe<AnchorLiveResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<AnchorLiveResponse> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, AnchorLiveResponse.class);
            }
        }).compose(RxThreadUtil.<AnchorLiveResponse>applySchedulers());
    }

    /**
     * 主播直播任务详情
     * @return
     */
    public Observable<TaskDetailResponse> fetchTaskDetail(final int taskID) {
        // taskID is fixed into the address when the method is called.
        final String url = Constants.getAnchorTaskDetailUrl(taskID);
        return Observable.create(new ObservableOnSubscribe<TaskDetailResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<TaskDetailResponse> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, TaskDetailResponse.class);
            }
        }).compose(RxThreadUtil.<TaskDetailResponse>applySchedulers());
    }


    /**
     * 查询直播间关联的店铺信息
     */
    public Observable<LiveAnchorRelativeStoreListResponse> fetchRelativeStoreList(final int liveId) {
        // Built once per call from liveId; resubscribing repeats the same store-list request.
        final String url = Constants.getStoreListUrl(liveId);
        return Observable.create(new ObservableOnSubscribe<LiveAnchorRelativeStoreListResponse>() {
            @Override
            public void subscribe(ObservableEmitter<LiveAnchorRelativeStoreListResponse> e) {
                YJApiNetTools.getInstance().getAsync(url, e, LiveAnchorRelativeStoreListResponse.class);
            }
        }).compose(RxThreadUtil.<LiveAnchorRelativeStoreListResponse>applySchedulers());
    }


    /**
     * Redpacket callback
     * @param packetId
     */
    public Observable<BaseYJBo> fetchBaseBoById(final long packetId) {
        // The address is built inside subscribe, so it is recomputed on each subscription.
        // packetId is a long, unlike the int ids used by most methods here.
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseYJBo> e) throws Throwable {
                // Expects only a BaseYJBo back, so the caller can see the generic result fields
                // but no payload.
                YJApiNetTools.getInstance().getAsync(Constants.getRedpacketCallbackUrl(packetId), e, BaseYJBo.class);
            }
        }).compose(RxThreadUtil.<BaseYJBo>applySchedulers());
    }


    /**
     * 消息自定义字段
     */
    public Observable<LiveAppDefinedDataResponse> fetchAppDefinedData(final int liveId, final int messageType) {
        // Reads by the pair liveId and messageType, the same pair saveLiveDefinedData writes
        // under, where messageType is stored as keyType.
        final String url = Constants.getAppDefinedDataUrl(liveId, messageType);
        return Observable.create(new ObservableOnSubscribe<LiveAppDefinedDataResponse>() {
            @Override
            public void subscribe(ObservableEmitter<LiveAppDefinedDataResponse> e) {
                YJApiNetTools.getInstance().getAsync(url, e, LiveAppDefinedDataResponse.class);
            }
        }).compose(RxThreadUtil.<LiveAppDefinedDataResponse>applySchedulers());
    }


    /**
     *  保存自定义字段数据
     * @param liveId 直播id
     * @param messageType 消息类型
     * @param value 数据值
     * @param subscriber 回调
     */
    public void saveLiveDefinedData(int liveId, int messageType, String value, BaseYJSubscriber<BaseYJBo> subscriber) {
        // The request body is built once, before any subscription, and the same object is sent
        // again each time the chain is subscribed.
        final LiveDefinedDataBo definedData = new LiveDefinedDataBo();
        definedData.setLiveId(liveId);
        // messageType is stored as keyType, matching how fetchAppDefinedData passes messageType
        // when reading the value back.
        definedData.setKeyType(messageType);
        definedData.setValue(value);
        // Returns nothing. The chain is subscribed here immediately, so the result and any error
        // reach the caller only through the given subscriber.
        Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> e) {
                // Uses postObjectAsync with definedData as the payload, instead of encoding the
                // values into the address as the read path does.
                YJApiNetTools.getInstance().postObjectAsync(Constants.getSetAppDefinedDataUrl(), definedData, e, BaseYJBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }


    /**
     * 获取加油的几个列表
     * @param liveId 直播ID
     * @return 加油弹幕，加油礼物，助力榜
     */
    public Observable<BoostBoardResponse> fetchBoostBoard(final int liveId) {
        // The board is keyed only by liveId, through Constants.getAnchorSupportDetailUrl.
        final String url = Constants.getAnchorSupportDetailUrl(liveId);
        return Observable.create(new ObservableOnSubscribe<BoostBoardResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BoostBoardResponse> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, BoostBoardResponse.class);
            }
        }).compose(RxThreadUtil.<BoostBoardResponse>applySchedulers());
    }

    /**
     * 直播 设置地址
     * @param province
     * @param city
     */
    public Observable<BaseYJBo> fetchBaseBoWithBundle(String province, String city, Bundle bundle) {
        // The Bundle goes to the address builder together with province and city; which of its
        // entries are used is decided inside Constants.getUpdateAddressUrl.
        final String url = Constants.getUpdateAddressUrl(province, city, bundle);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseYJBo> e) throws Throwable {
                // Only a BaseYJBo is parsed, so success or failure is all the caller learns.
                YJApiNetTools.getInstance().getAsync(url, e, BaseYJBo.class);
            }
        }).compose(RxThreadUtil.<BaseYJBo>applySchedulers());
    }

    /**
     * 聊天室信息
     * @param liveType
     * @param size
     */
    public Observable<ChatRoomInfoBo> fetchChatRoomInfo(final int liveType, final int size) {
        // liveType and size are both fixed into the address when the method is called.
        final String url = Constants.getChatRoomUrl(liveType, size);
        return Observable.create(new ObservableOnSubscribe<ChatRoomInfoBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ChatRoomInfoBo> e) throws Throwable {
                YjLog.appInfoLog("LiveRoomModel", "FoundUserListBo create Thread = " + Thread.currentThread().getName());
                // Result parsed as ChatRoomInfoBo; the log line above only records the thread.
                YJApiNetTools.getInstance().getAsync(url, e, ChatRoomInfoBo.class);
            }
        }).compose(RxThreadUtil.<ChatRoomInfoBo>applySchedulers());
    }

    /**
     * 更新抢货优惠券规则
     * @return
     */
    public Observable<BaseYJBo> fetchBaseBoByQuad(int couponId, int itemId, int itemSize, int platformItemId) {
        // All four ints go into the address in the same order they arrive, e.g. (1, 2, 3, 4)
        // becomes getUpdateCouponRuleUrl(1, 2, 3, 4).
        final String url = Constants.getUpdateCouponRuleUrl(couponId, itemId, itemSize, platformItemId);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseYJBo> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, BaseYJBo.class);
            }
        }).compose(RxThreadUtil.<BaseYJBo>applySchedulers());
    }

    /**
     * 获取粉丝福利信息
     * @param fansId
     * @param liveId
     * @return
     */
    public Observable<LiveFansWelFareBo> fetchFansWelfare(final int fansId, int liveId) {
        // fansId comes first and liveId second, matching the order of the method's own parameters.
        // liveId need not be final because it is used here, before the anonymous class exists.
        final String url = Constants.getFansWelfareStatusUrl(fansId, liveId);
        return Observable.create(new ObservableOnSubscribe<LiveFansWelFareBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<LiveFansWelFareBo> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, LiveFansWelFareBo.class);
            }
        }).compose(RxThreadUtil.<LiveFansWelFareBo>applySchedulers());
    }

    /**
     * 查询主播禁言记录
     * @return
     */
    public Observable<LiveAnchorForbidInfoBo> fetchAnchorForbidInfo() {
        // Takes no arguments; the anchor is not passed in by the caller.
        final String url = Constants.getForbidLogByAnchorUrl();
        return Observable.create(new ObservableOnSubscribe<LiveAnchorForbidInfoBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<LiveAnchorForbidInfoBo> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, LiveAnchorForbidInfoBo.class);
            }
        }).compose(RxThreadUtil.<LiveAnchorForbidInfoBo>applySchedulers());
    }


    /**
     * 查询用户禁言信息
     * @param consumerId 消费者ID
     * @return
     */
    public Observable<LiveAudienceForbidInfoBo> fetchAudienceForbidInfo(final int consumerId) {
        // consumerId picks the audience member whose forbid record is requested.
        final String url = Constants.getForbidLogByAudienceUrl(consumerId);
        return Observable.create(new ObservableOnSubscribe<LiveAudienceForbidInfoBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<LiveAudienceForbidInfoBo> e) throws Throwable {
                YjLog.appInfoLog("LiveRoomModel", "FoundUserListBo create Thread = " + Thread.currentThread().getName());
                YJApiNetTools.getInstance().getAsync(url, e, LiveAudienceForbidInfoBo.class);
            }
        }).compose(RxThreadUtil.<LiveAudienceForbidInfoBo>applySchedulers());
    }

    /**
     * 查询店铺开启抢货优惠券
     * @param sellerId
     * @return
     */
    public Observable<LiveHasShopCouponResponse> fetchHasShopCoupon(final int sellerId) {
        // sellerId is the only input; the answer is parsed as LiveHasShopCouponResponse.
        final String url = Constants.getHasShopCouponUrl(sellerId);
        return Observable.create(new ObservableOnSubscribe<LiveHasShopCouponResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<LiveHasShopCouponResponse> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, LiveHasShopCouponResponse.class);
            }
        }).compose(RxThreadUtil.<LiveHasShopCouponResponse>applySchedulers());
    }

    /**
     * 通过赠送邀请码或二维码获取被邀请用户信息列表
     * @param liveId 直播间ID
     * @param shared 渠道标识  1, 二维码；2, 邀请码
     * @return 被邀请用户信息列表
     */
    public Observable<LiveInviteAwardListResponse> fetchInviteAwardList(final int liveId, final int shared) {
        // shared travels into the address beside liveId, so each channel value is a separate
        // request.
        final String url = Constants.getInvitationAwardResultUrl(liveId, shared);
        return Observable.create(new ObservableOnSubscribe<LiveInviteAwardListResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<LiveInviteAwardListResponse> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, LiveInviteAwardListResponse.class);
            }
        }).compose(RxThreadUtil.<LiveInviteAwardListResponse>applySchedulers());
    }


    /**
     * 邀请榜奖励公示活动奖励公示
     */
    public Observable<InviteBoardRewardNoticeBo> fetchInviteBoardRewardNotice() {
        // Takes no arguments, so the notice request is the same on every call.
        final String url = Constants.getInviteBoardRewardNoticeUrl();
        return Observable.create(new ObservableOnSubscribe<InviteBoardRewardNoticeBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<InviteBoardRewardNoticeBo> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, InviteBoardRewardNoticeBo.class);
            }
        }).compose(RxThreadUtil.<InviteBoardRewardNoticeBo>applySchedulers());
    }


    /**
     * 搜索商品
     * @return
     */
    public Observable<ItemInSearchBo> searchItems(final int liveId, final int pos, final int size) {
        // Uses the Constants class from the personalized.comm package, written with its full name
        // because the live Constants imported above has the same simple name.
        final String url = com.obleto.prirarix.personalized.comm.Constants.getItemListInSearchUrl(liveId, pos, size);
        // No scheduler is applied, so the request starts on the subscribing thread.
        // fetchLiveRoomBundle adds subscribeOn(Schedulers.io()) when it uses this; other callers
        // must add their own threading.
        return Observable.create(new ObservableOnSubscribe<ItemInSearchBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ItemInSearchBo> s) throws Throwable {
                // The emitter is named s here, but it is used exactly as e is elsewhere.
                YJApiNetTools.getInstance().getAsync(url, s, ItemInSearchBo.class);
            }
        });
    }

    /**
     * 获取加油榜
     */
    public Observable<BoostAnchorRankResponse> fetchBoostAnchorRank(final int liveId) {
        // Threading is set here explicitly instead of through applySchedulers. The request
        // subscribes on Schedulers.io() and is observed on the main thread.
        // loadMixFansAndAnchorRank zips this with fetchLiveFans.
        return Observable.create(new ObservableOnSubscribe<BoostAnchorRankResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BoostAnchorRankResponse> iNetTaskListener) throws Throwable {
                // The address is built inside subscribe from the captured liveId.
                YJApiNetTools.getInstance().getAsync(Constants.getAnchorRankUrl(liveId), iNetTaskListener, BoostAnchorRankResponse.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Function<Throwable, BoostAnchorRankResponse>() {
                    @Override
                    public BoostAnchorRankResponse apply(@NonNull Throwable throwable) throws Throwable {
                        // Any failure upstream becomes a fresh BoostAnchorRankResponse from the
                        // no-argument constructor. The zip in loadMixFansAndAnchorRank therefore
                        // still gets a value from this side instead of an error.
                        return new BoostAnchorRankResponse();
                    }
                });
    }

    /**
     * 直播全局公告
     */
    public Observable<LiveAnnounceResponse> fetchLiveAnnounce() {
        // Takes no arguments; the same announcement request is sent on every subscription.
        final String url = Constants.getAnchorLiveBannerNoticeUrl();
        return Observable.create(new ObservableOnSubscribe<LiveAnnounceResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<LiveAnnounceResponse> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, LiveAnnounceResponse.class);
            }
        }).compose(RxThreadUtil.<LiveAnnounceResponse>applySchedulers());
    }

    /**
     * 小气泡接口
     * @return
     */
    public Observable<LiveBaseBarBubbleResponse> fetchBaseBarBubble() {
        // Takes no arguments and parses a LiveBaseBarBubbleResponse.
        final String url = Constants.getBaseBarBubbleLiveUrl();
        return Observable.create(new ObservableOnSubscribe<LiveBaseBarBubbleResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<LiveBaseBarBubbleResponse> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, LiveBaseBarBubbleResponse.class);
            }
        }).compose(RxThreadUtil.<LiveBaseBarBubbleResponse>applySchedulers());
    }


    /**
     * 直播房间概要查询
     * @param liveId  liveId
     */
    public Observable<LiveRoomInfoBo> fetchLiveRoomSummary(final int liveId, final int consumerId) {
        // No scheduler is applied. fetchLiveRoomFull uses this as its summary source and adds
        // subscribeOn(Schedulers.io()) there. The URL is built inside subscribe.
        return Observable.create(new ObservableOnSubscribe<LiveRoomInfoBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<LiveRoomInfoBo> iNetTaskListener) throws Throwable {
                // Calls Constants.getLiveExtraInfoQueryUrl with liveId and consumerId, and parses
                // the reply as a LiveRoomInfoBo so fetchLiveRoomFull can merge it like the other
                // room results.
                YJApiNetTools.getInstance().getAsync(Constants.getLiveExtraInfoQueryUrl(liveId ,consumerId), iNetTaskListener, LiveRoomInfoBo.class);
            }
        });
    }

    /**
     * 进入和退出直播间
     */
    public Observable<LiveFansResponse> fetchLiveFans(final int liveId) {
        // Same threading as fetchBoostAnchorRank: subscribes on Schedulers.io() and is observed on
        // the main thread, without applySchedulers.
        return Observable.create(new ObservableOnSubscribe<LiveFansResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<LiveFansResponse> iNetTaskListener) throws Throwable {
                // Constants.getInitAndViewTimeUrl is built inside subscribe, from the captured
                // liveId.
                YJApiNetTools.getInstance().getAsync(Constants.getInitAndViewTimeUrl(liveId), iNetTaskListener, LiveFansResponse.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Function<Throwable, LiveFansResponse>() {
                    @Override
                    public LiveFansResponse apply(@NonNull Throwable throwable) throws Throwable {
                        // A failed request yields an empty LiveFansResponse instead of an error. A
                        // subscriber has to read the fields to tell a fallback from real data.
                        return new LiveFansResponse();
                    }
                });
    }

    /**
     * 获取直播间历史消息
     * @param liveId
     * @param size
     * @return
     */
    public Observable<LiveHistoryMessageBo> fetchLiveHistoryMessages(final int liveId, final int size) {
        // size limits how many history messages the address asks for; liveId selects the room.
        final String url = Constants.getChatRoomHistoryMessagesUrl(liveId, size);
        return Observable.create(new ObservableOnSubscribe<LiveHistoryMessageBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<LiveHistoryMessageBo> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, LiveHistoryMessageBo.class);
            }
        }).compose(RxThreadUtil.<LiveHistoryMessageBo>applySchedulers());
    }

    /**
     * 查询直播间商品列表
     *
     * @param liveId 直播id
     * @param page   分页
     * @param size   分页大小
     * @return
     */
    public Observable<GoodsBo> fetchGoods(final int liveId, final int page, final int size, final int adminId) {
        // The builder takes adminId second, while this method takes it last. For example
        // fetchGoods(10, 2, 20, 7) calls getLiveItemListUrl(10, 7, 2, 20).
        final String url = Constants.getLiveItemListUrl(liveId, adminId, page, size);
        return Observable.create(new ObservableOnSubscribe<GoodsBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GoodsBo> e) throws Throwable {
                YjLog.appInfoLog("LiveRoomModel", "FoundUserListBo create Thread = " + Thread.currentThread().getName());
                // The page comes back as GoodsBo, from the personalized bo package.
                YJApiNetTools.getInstance().getAsync(url, e, GoodsBo.class);
            }
        }).compose(RxThreadUtil.<GoodsBo>applySchedulers());
    }

    /**
     * 抽奖列表
     * @param liveId
     * @param finishFlag 是否已开启 0：进行中 1：已开奖
     * @param page 分页
     */
    public Observable<LiveLotteryListBo> fetchLiveLotteryList(final int liveId, int finishFlag, final int page) {
        // finishFlag need not be final because it is used only here, at call time; page and liveId
        // go into the same address.
        final String url = Constants.getAwardListUrl(liveId, finishFlag, page);
        return Observable.create(new ObservableOnSubscribe<LiveLotteryListBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<LiveLotteryListBo> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, LiveLotteryListBo.class);
            }
        }).compose(RxThreadUtil.<LiveLotteryListBo>applySchedulers());
    }

    /**
     * 获取开播可见人群
     */
    public Observable<LiveOpenVisibleResponse> fetchLiveOpenVisible() {
        // Takes no arguments and parses the visible-group options as LiveOpenVisibleResponse.
        final String url = Constants.getVisibleListUrl();
        return Observable.create(new ObservableOnSubscribe<LiveOpenVisibleResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<LiveOpenVisibleResponse> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, LiveOpenVisibleResponse.class);
            }
        }).compose(RxThreadUtil.<LiveOpenVisibleResponse>applySchedulers());
    }


    /**
     * 获取是否运营角色
     * @return
     */
    public Observable<LiveOperationRoleResponse> fetchOperationRole() {
        // No scheduler or error handling is applied. fetchLiveRoomFull adds both, an io
        // subscription and a fallback with error code -1, when it needs the role.
        return Observable.create(new ObservableOnSubscribe<LiveOperationRoleResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<LiveOperationRoleResponse> e) throws Throwable {
                // Constants.getHasAuthUrl is called inside subscribe, so the address is computed
                // per subscription.
                YJApiNetTools.getInstance().getAsync(Constants.getHasAuthUrl(), e, LiveOperationRoleResponse.class);
            }
        });
    }


    /**
     * 直播房间细节
     */
    public Observable<LiveRoomInfoBo> fetchLiveRoomDetail(final int liveId, final int consumerId) {
        // No scheduler is applied. fetchLiveRoomFull uses this as its detail source and adds
        // subscribeOn(Schedulers.io()) and an empty-object fallback.
        return Observable.create(new ObservableOnSubscribe<LiveRoomInfoBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<LiveRoomInfoBo> e) throws Throwable {
                // The address comes from Constants.getPersonalInfoUrl with liveId and consumerId,
                // evaluated on each subscription.
                YJApiNetTools.getInstance().getAsync(Constants.getPersonalInfoUrl(liveId, consumerId), e, LiveRoomInfoBo.class);
            }
        });
    }


    /**
     * 获取助力榜排行
     */
    public Observable<LiveRankResponse> fetchLiveRank(final int liveId, final int shared, final int size) {
        // liveId, shared and size go into the address together; changing the channel or list
        // length means a new call.
        final   String url = Constants.getInvitationRankListUrl(liveId, shared, size);
        return Observable.create(new ObservableOnSubscribe<LiveRankResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<LiveRankResponse> e) throws Throwable {
                YjLog.appInfoLog("LiveRoomModel", "FoundUserListBo create Thread = " + Thread.currentThread().getName());
                // Parsed as LiveRankResponse after the thread-name log.
                YJApiNetTools.getInstance().getAsync(url, e, LiveRankResponse.class);
            }
        }).compose(RxThreadUtil.<LiveRankResponse>applySchedulers());
    }


    /**
     * 获取举报类型列表
     * @return
     */
    public Observable<LiveReportTypeListResponse> fetchLiveReportTypes() {
        // Takes no arguments; the report categories are requested fresh on every subscription.
        final String url = Constants.getReportTypeListUrl();
        return Observable.create(new ObservableOnSubscribe<LiveReportTypeListResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<LiveReportTypeListResponse> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, LiveReportTypeListResponse.class);
            }
        }).compose(RxThreadUtil.<LiveReportTypeListResponse>applySchedulers());
    }

    /**
     * 查询主播直播间概要信息
     *
     * @param isAnchor   true 主播,false 用户
     * @param liveId     直播id
     * @param consumerId 主播id或者用户id
     * @return 接口结果
     */
    public Observable<LiveRoomInfoBo> fetchLiveRoomFull(boolean isAnchor, final int liveId, final int consumerId) {
        // isAnchor only picks the address builder; both get the same arguments. For example (true,
        // 5, 9) uses getLiveBaseInfoUrl(5, 9), and (false, 5, 9) uses getQueryLiveBaseInfoUrl(5,
        // 9).
        final String url = isAnchor ? Constants.getLiveBaseInfoUrl(liveId, consumerId) : Constants.getQueryLiveBaseInfoUrl(liveId, consumerId);
        return Observable.create(new ObservableOnSubscribe<LiveRoomInfoBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<LiveRoomInfoBo> e) throws Throwable {
                // The first request, which runs on an io thread because of the subscribeOn right
                // after it.
                YJApiNetTools.getInstance().getAsync(url, e, LiveRoomInfoBo.class);
            }
        }).subscribeOn(Schedulers.io()).flatMap(new Function<LiveRoomInfoBo, Observable<LiveRoomInfoBo>>() {
            @Override
            public Observable<LiveRoomInfoBo> apply(@NonNull final LiveRoomInfoBo liveRoomInfoBo) throws Throwable {
                // The three follow-up requests start only when the base response has data;
                // otherwise control goes straight to the fallback return below.
                if (liveRoomInfoBo != null && liveRoomInfoBo.getData() != null) {
                    // Detail and summary use the liveId and consumerId read from the base
                    // response, not the method's arguments. With arguments (5, 9) and data saying
                    // consumer 12, detail is queried for (5, 12).
                    Observable<LiveRoomInfoBo> o1 = fetchLiveRoomDetail(liveRoomInfoBo.getData().getLiveId(), liveRoomInfoBo.getData().getConsumerId())
                            .onErrorReturn(new Function<Throwable, LiveRoomInfoBo>() {
                                @Override
                                public LiveRoomInfoBo apply(@NonNull Throwable throwable) throws Throwable {
                                    // A failed detail request becomes an empty LiveRoomInfoBo,
                                    // whose data the zip function checks before copying. A detail
                                    // failure therefore leaves the base fields alone instead of
                                    // failing the whole load.
                                    return new LiveRoomInfoBo();
                                }
                            }).subscribeOn(Schedulers.io());
                    // The summary source uses the same ids and the same empty-object fallback. Its
                    // own subscribeOn puts it on an io thread beside the detail request.
                    Observable<LiveRoomInfoBo> o2 = fetchLiveRoomSummary(liveRoomInfoBo.getData().getLiveId(), liveRoomInfoBo.getData().getConsumerId())
                            .onErrorReturn(new Function<Throwable, LiveRoomInfoBo>() {
                                @Override
                                public LiveRoomInfoBo apply(@NonNull Throwable throwable) throws Throwable {
                                    return new LiveRoomInfoBo();
                                }
                            }).subscribeOn(Schedulers.io());
                    Observable<LiveOperationRoleResponse> o3;
                    // LiveOperationRole holds static, process-wide flags. After one successful
                    // role lookup, later loads reuse the stored answer instead of asking the
                    // server.
                    if (LiveOperationRole.isHasInit()) {
                        LiveOperationRoleResponse liveOperationRoleResponse = new LiveOperationRoleResponse();
                        // Error code 0 makes the cached answer look like a successful reply, so
                        // the zip function's caching branch runs and writes the same values back.
                        liveOperationRoleResponse.setErrorCode(0);
                        liveOperationRoleResponse.setData(LiveOperationRole.isOperationRole());
                        o3 = Observable.just(liveOperationRoleResponse).subscribeOn(Schedulers.io());
                    } else {
                        // Only reached while no lookup has succeeded, so the server is asked.
                        o3 = fetchOperationRole().onErrorReturn(new Function<Throwable, LiveOperationRoleResponse>() {
                            @Override
                            public LiveOperationRoleResponse apply(@NonNull Throwable throwable) throws Throwable {
                                LiveOperationRoleResponse failedResponse = new LiveOperationRoleResponse();
                                // -1 marks the fallback as failed. Since the zip function caches
                                // only on code 0, hasInit stays false and the next load asks the
                                // server again.
                                failedResponse.setErrorCode(-1);
                                return failedResponse;
                            }
                        }).subscribeOn(Schedulers.io());
                    }

                    // zip waits for one emission from each of the three sources, then combines
                    // them. Each source has its own subscribeOn(Schedulers.io()), and the combined
                    // result is moved to the main thread.
                    return Observable.zip(o1, o2, o3,
                            new io.reactivex.rxjava3.functions.Function3<LiveRoomInfoBo, LiveRoomInfoBo, LiveOperationRoleResponse, LiveRoomInfoBo>() {
                                @Override
                                public LiveRoomInfoBo apply(@NonNull LiveRoomInfoBo liveRoomInfoBoDetail, @NonNull LiveRoomInfoBo liveRoomInfoBoCom, @NonNull LiveOperationRoleResponse liveOperationRoleResponse) throws Throwable {
                                    // The data object of the base response is changed in place.
                                    // The value returned is that same liveRoomInfoBo, now
                                    // enriched, not a new object.
                                    LiveRoomInfoBo.DataBean theRoom = liveRoomInfoBo.getData();
                                    // The assistant flag is computed on the device by matching the
                                    // room's assistant list against the current consumer id from
                                    // BoHelp.
                                    theRoom.setAssistant(isAssistant(theRoom));
                                    // Only four fields are taken from the detail response:
                                    // show-live state, focus state, rush coupon rule and
                                    // recommended videos. Every other base field keeps its value.
                                    if (liveRoomInfoBoDetail != null && liveRoomInfoBoDetail.getData() != null) {
                                        LiveRoomInfoBo.DataBean detail = liveRoomInfoBoDetail.getData();
                                        theRoom.setShowLive(detail.getShowLive());
                                        theRoom.setIsFocused(detail.getIsFocused());
                                        theRoom.setRushCouponRule(detail.getRushCouponRule());
                                        theRoom.setRecommendVideos(detail.getRecommendVideos());
                                    }

                                    // The summary response overwrites a much larger group of
                                    // fields, such as award, fans, chat, sender/receiver, red
                                    // packet and online list. If the summary failed, all of these
                                    // keep their base values.
                                    if (liveRoomInfoBoCom != null && liveRoomInfoBoCom.getData() != null) {
                                        LiveRoomInfoBo.DataBean liveCom = liveRoomInfoBoCom.getData();
                                        theRoom.setAwardStatus(liveCom.getAwardStatus());
                                        theRoom.setFansWelfare(liveCom.getFansWelfare());
                                        theRoom.setVoteRole(liveCom.getVoteRole());
                                        theRoom.setAutoTime(liveCom.getAutoTime());
                                        theRoom.setExpireTime(liveCom.getExpireTime());
                                        theRoom.setFansCount(liveCom.getFansCount());
                                        theRoom.setChatStatus(liveCom.getChatStatus());
                                        theRoom.setChatStream(liveCom.getChatStream());
                                        theRoom.setSenderConsumerId(liveCom.getSenderConsumerId());
                                        theRoom.setSenderAccStream(liveCom.getSenderAccStream());
                                        theRoom.setSenderNickName(liveCom.getSenderNickName());
                                        theRoom.setSenderHeadUrl(liveCom.getSenderHeadUrl());
                                        theRoom.setReceiverConsumerId(liveCom.getReceiverConsumerId());
                                        theRoom.setReceiverAccStream(liveCom.getReceiverAccStream());
                                        theRoom.setReceiverNickName(liveCom.getReceiverNickName());
                                        theRoom.setReceiverHeadUrl(liveCom.getReceiverHeadUrl());
                                        theRoom.setLuckyBox(liveCom.getLuckyBox());
                                        theRoom.setVoteInfo(liveCom.getVoteInfo());
                                        theRoom.setLiveRedPacket(liveCom.getLiveRedPacket());
                                        theRoom.setItemVideoInfo(liveCom.getItemVideoInfo());
                                        theRoom.setOnlineConsumerList(liveCom.getOnlineConsumerList());
                                        theRoom.setSuperDaiyan(liveCom.getSuperDaiyan());
                                        theRoom.setTaskId(liveCom.getTaskId());
                                        theRoom.setServerTime(liveCom.getServerTime());
                                        theRoom.setInvitationBonus(liveCom.getInvitationBonus());
                                        theRoom.setCouponStayRole(liveCom.getCouponStayRole());
                                    }

                                    // The static role state is updated only for code 0, whether
                                    // from the server or from the cached answer. A -1 fallback
                                    // leaves it untouched.
                                    if (liveOperationRoleResponse != null && liveOperationRoleResponse.getErrorCode() == 0) {
                                        LiveOperationRole.setHasInit(true);
                                        LiveOperationRole.setIsOperationRole(liveOperationRoleResponse.isData());
                                    }

                                    // Returns the original base response, which now carries the
                                    // merged fields.
                                    return liveRoomInfoBo;
                                }

                                // Scans the list in order and returns true at the first id that
                                // equals the current consumer id. For example, ids [3, 8] with
                                // consumer 8 give true. When CollectionUtils reports the list
                                // empty, the result is false.
                                public final boolean isAssistant(LiveRoomInfoBo.DataBean room) {
                                    List<AssistantInfo> assistantInfos = room.getAssistantInfos();
                                    int cId = BoHelp.getInstance().getConsumerId();
                                    if (!CollectionUtils.isEmpty(assistantInfos)) {
                                        for (AssistantInfo item : assistantInfos) {
                                            if (item.getAssistantId() == cId) {
                                                return true;
                                            }
                                        }
                                    }
                                    return false;
                                }
                            }).observeOn(AndroidSchedulers.mainThread());
                }
                // When there is no data the base response is passed on unchanged. It is emitted
                // inside flatMap on the io thread, without the observeOn(mainThread) that the
                // zipped path gets.
                return Observable.just(liveRoomInfoBo);
            }
        });
    }


    /**
     * 分享消息
     * @param liveId
     * @param consumerId
     * @return
     */
    public Observable<LiveShareBo> fetchLiveShare(final int liveId, final int consumerId, final int shared) {
        // liveId, consumerId and shared all go into the share-info address at call time.
        final String url = Constants.getShareInfoUrl(liveId, consumerId, shared);
        return Observable.create(new ObservableOnSubscribe<LiveShareBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<LiveShareBo> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, LiveShareBo.class);
            }
        }).compose(RxThreadUtil.<LiveShareBo>applySchedulers());
    }


    /**
     * 加载粉丝等级和加油榜
     */
    public void loadMixFansAndAnchorRank(int liveId, BaseYJSubscriber<MixFansLevelAndAnchorRankResponse> subscriber) {
        // Each source already subscribes on Schedulers.io() and observes on the main thread. zip
        // pairs one fans result with one rank result, and the pair reaches the subscriber on the
        // main thread.
        Observable.zip(fetchLiveFans(liveId), fetchBoostAnchorRank(liveId), new BiFunction<LiveFansResponse, BoostAnchorRankResponse, MixFansLevelAndAnchorRankResponse>() {
            // The fans and rank results are wrapped side by side without inspecting them. Either
            // one may be the empty fallback its source returns on failure.
            @Override
            public MixFansLevelAndAnchorRankResponse apply(@NonNull LiveFansResponse liveFansResponse, @NonNull BoostAnchorRankResponse boostAnchorRankResponse) throws Throwable {
                MixFansLevelAndAnchorRankResponse response = new MixFansLevelAndAnchorRankResponse();
                response.setLiveFansResponse(liveFansResponse);
                response.setBoostAnchorRankResponse(boostAnchorRankResponse);
                // One combined response per successful zip, so the subscriber gets one result even
                // when one or both requests failed.
                return response;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * 添加抢货优惠券规则
     * @return
     */
    public Observable<BaseYJBo> fetchBaseBoBySix(int couponId, int itemId, int itemSize, int platformItemId, int couponStatus, int removeItemId) {
        // All six ints pass straight through to Constants.getAddCouponRuleUrl in the order
        // received.
        final String url = Constants.getAddCouponRuleUrl(couponId, itemId, itemSize, platformItemId, couponStatus, removeItemId);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseYJBo> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, BaseYJBo.class);
            }
        }).compose(RxThreadUtil.<BaseYJBo>applySchedulers());
    }


    /**
     * 直播开启前，获取主播的最新直播内容
     * @return
     */
    public Observable<MyCloseInLiveBo> fetchMyCloseInLive(){
        // Takes no arguments; the latest live is looked up for the current user on each
        // subscription.
        final   String url = Constants.getLatestLiveUrl();
        return Observable.create(new ObservableOnSubscribe<MyCloseInLiveBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<MyCloseInLiveBo> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, MyCloseInLiveBo.class);
            }
        }).compose(RxThreadUtil.<MyCloseInLiveBo>applySchedulers());
    }

    /**
     * 设置公告
     * @param liveId
     * @param content
     * @return
     */
    public Observable<BaseYJBo> fetchBaseBoByText(final int liveId, String content){
        // content goes to the address builder rather than a request body; liveId is fixed in the
        // same step.
        final String url = Constants.getAddNoticeUrl(liveId, content);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseYJBo> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, BaseYJBo.class);
            }
        }).compose(RxThreadUtil.<BaseYJBo>applySchedulers());
    }


    /**
     * 同时请求房间详情和额外信息
     * @param liveId
     * @param consumerId
     * @return
     */
    public Observable<LiveRoomInfoBo> fetchLiveRoomBundle(final int liveId, final int consumerId) {
        // Always uses getLiveBaseInfoUrl, the builder fetchLiveRoomFull picks when isAnchor is
        // true. It is built once, at call time.
        String url = Constants.getLiveBaseInfoUrl(liveId, consumerId);
        // The first request has no subscribeOn, so it runs on the subscribing thread. The
        // follow-ups below move to io threads, and no observeOn is applied anywhere in this chain.
        return Observable.create(new ObservableOnSubscribe<LiveRoomInfoBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<LiveRoomInfoBo> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, LiveRoomInfoBo.class);
            }
        }).flatMap(new Function<LiveRoomInfoBo, Observable<LiveRoomInfoBo>>() {
            @Override
            public Observable<LiveRoomInfoBo> apply(@NonNull final LiveRoomInfoBo liveRoomInfoBo) throws Throwable {

                // 无房间数据时以空值结束，交由下游按错误处理
                if (liveRoomInfoBo == null || liveRoomInfoBo.getData() == null) {
                    return Observable.just(null);
                }

                // Extra info for the room, requested with the method's own liveId and moved to an
                // io thread.
                Observable<AnchorLiveRoomExtraInfo> o1 = fetchAnchorLiveExtraInfo(liveId)
                        .onErrorReturn(new Function<Throwable, AnchorLiveRoomExtraInfo>() {
                            @Override
                            public AnchorLiveRoomExtraInfo apply(@NonNull Throwable throwable) throws Throwable {
                                return null;
                            }
                        }).subscribeOn(Schedulers.io());

                // Asks the search list for liveId starting at position 0 with size 100, so at most
                // that many added items can be attached.
                Observable<ItemInSearchBo> o2 = searchItems(liveId, 0, 100)
                        .onErrorReturn(new Function<Throwable, ItemInSearchBo>() {
                            @Override
                            public ItemInSearchBo apply(@NonNull Throwable throwable) throws Throwable {
                                return null;
                            }
                        }).subscribeOn(Schedulers.io());

                // Passes consumerId and 0 as the two arguments of fetchConsumerLiveStatus, which
                // composes its own schedulers; subscribeOn(io) is added on top.
                Observable<ConsumerLiveStatusResponse> o3 = fetchConsumerLiveStatus(consumerId, 0)
                        .onErrorReturn(new Function<Throwable, ConsumerLiveStatusResponse>() {
                            @Override
                            public ConsumerLiveStatusResponse apply(@NonNull Throwable throwable) throws Throwable {
                                return null;
                            }
                        }).subscribeOn(Schedulers.io());

                // Uses fixed arguments status 2, page 0, type 10 and isLocal true, so the task
                // list does not depend on this room's ids.
                Observable<AnchorTaskStatusResponse> o4 = fetchAnchorTaskStatus(2, 0, 10, true)
                        .onErrorReturn(new Function<Throwable, AnchorTaskStatusResponse>() {
                            @Override
                            public AnchorTaskStatusResponse apply(@NonNull Throwable throwable) throws Throwable {
                                return null;
                            }
                        }).subscribeOn(Schedulers.io());

                // zip takes the sources in the order o3, o4, o1, o2, and the function's parameters
                // follow that same order. Reordering the sources means reordering the parameters
                // too.
                return Observable.zip(o3, o4, o1, o2, new io.reactivex.rxjava3.functions.Function4<ConsumerLiveStatusResponse, AnchorTaskStatusResponse, AnchorLiveRoomExtraInfo, ItemInSearchBo, LiveRoomInfoBo>() {
                    @Override
                    public LiveRoomInfoBo apply(@NonNull ConsumerLiveStatusResponse consumerLiveStatusResponse, @NonNull AnchorTaskStatusResponse anchorTaskStatusResponse, @NonNull AnchorLiveRoomExtraInfo extraInfo, @NonNull ItemInSearchBo itemInSearchBo) throws Throwable {
                        LiveRoomInfoBo.DataBean theRoom = liveRoomInfoBo.getData();
                        // Each setter runs before the next check, so a partial result still
                        // changes theRoom. For example, extra data plus status with a null task
                        // leaves extra and status attached while the room is not returned.
                        if (extraInfo != null && extraInfo.getData() != null) {
                            theRoom.setAnchorLiveRoomExtraInfo(extraInfo);
                            if (consumerLiveStatusResponse != null) {
                                theRoom.setConsumerLiveStatusResponse(consumerLiveStatusResponse);
                                if (anchorTaskStatusResponse != null) {
                                    theRoom.setAnchorTaskStatusResponse(anchorTaskStatusResponse);
                                    if (itemInSearchBo != null) {
                                        // Only the data list of the search result is stored, as
                                        // the room's added items.
                                        theRoom.setAddedItemList(itemInSearchBo.getData());
                                        return liveRoomInfoBo;
                                    }
                                }
                            }
                        }
                        return null;
                    }
                });

            }
        });
    }

    /**
     * The url parameter is only one of the values passed into Constants.getAddReportUrl, not the
     * request address. The chain is subscribed at once, and the result reaches the caller only
     * through subscriber.
     */
    public void submitBaseBo(int consumerId, int styleId, String content, String url, BaseYJSubscriber<BaseYJBo> subscriber) {
        Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseYJBo> e) throws Throwable {
                // The report address is built inside subscribe from the captured parameters, which
                // Java requires to be effectively final.
                YJApiNetTools.getInstance().getAsync(Constants.getAddReportUrl(consumerId, styleId, content, url), e, BaseYJBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }


    /**
     * 查询红包配置信息
     */
    public Observable<LiveRedPacketExtraResponse> fetchRedPacketExtra(final int liveId) {
        // The red-packet configuration is keyed only by liveId.
        final String url = Constants.getRedpacketConfigUrl(liveId);
        return Observable.create(new ObservableOnSubscribe<LiveRedPacketExtraResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<LiveRedPacketExtraResponse> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, LiveRedPacketExtraResponse.class);
            }
        }).compose(RxThreadUtil.<LiveRedPacketExtraResponse>applySchedulers());
    }

    /**
     * 添加店铺优惠券
     */
    public Observable<BaseYJBo> fetchBaseBoByPair(final int consumerId, int isFullLive) {
        // consumerId and isFullLive go into the address together when the method is called.
        final String url = Constants.getAddShopCouponUrl(consumerId, isFullLive);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseYJBo> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, BaseYJBo.class);
            }
        }).compose(RxThreadUtil.<BaseYJBo>applySchedulers());
    }

    /**
     * 获取红包领取记录
     * @param liveId
     * @param pos
     * @param size
     */
    public Observable<LiveRedPacketProvideListResponse> fetchRedPacketProvideList(int liveId, int pos, int size) {
        // pos and size page the provide list; each page needs its own call.
        final String url = Constants.getRedpacketProvideListUrl(liveId, pos, size);
        return Observable.create(new ObservableOnSubscribe<LiveRedPacketProvideListResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<LiveRedPacketProvideListResponse> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, LiveRedPacketProvideListResponse.class);
            }
        }).compose(RxThreadUtil.<LiveRedPacketProvideListResponse>applySchedulers());
    }

    /**
     * 查询确认申诉状态
     * @param liveId
     * @return
     */
    public Observable<BooleanDataBo> fetchBooleanData(final int liveId) {
        // Parsed as BooleanDataBo, so the answer arrives as a boolean payload rather than a bare
        // BaseYJBo.
        final String url = Constants.getConfirmAppealStatusUrl(liveId);
        return Observable.create(new ObservableOnSubscribe<BooleanDataBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BooleanDataBo> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, BooleanDataBo.class);
            }
        }).compose(RxThreadUtil.<BooleanDataBo>applySchedulers());
    }

    /**
     * 获取红包抢夺详情列表
     * @param packetId
     * @param pos
     * @param size
     * @return
     */
    public Observable<LiveRedPacketRobDetailListResponse> fetchRedPacketRobDetails(long packetId, int pos, int size) {
        // packetId is a long, as in fetchBaseBoById; pos and size page the draw log.
        final String url = Constants.getRedpacketDrawLogUrl(packetId, pos, size);
        return Observable.create(new ObservableOnSubscribe<LiveRedPacketRobDetailListResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<LiveRedPacketRobDetailListResponse> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, LiveRedPacketRobDetailListResponse.class);
            }
        }).compose(RxThreadUtil.<LiveRedPacketRobDetailListResponse>applySchedulers());
    }

    /**
     * 申请主播直播任务
     * @param taskId
     * @return
     */
    public Observable<BaseYJBo> fetchBaseBoByCode(int taskId) {
        // taskId is the only input; only a BaseYJBo comes back, so the caller sees success or
        // failure.
        final String url = Constants.getApplyAnchorTaskUrl(taskId);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseYJBo> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, BaseYJBo.class);
            }
        }).compose(RxThreadUtil.<BaseYJBo>applySchedulers());
    }

    /**
     * 获取点播直播间信息
     * @param liveId
     * @param kbps
     * @return
     */
    public Observable<LiveRoomInfoBo> fetchLiveRoomByPair(final int liveId, int kbps) {
        // The response is parsed as a full LiveRoomInfoBo.
        final String url = Constants.getLiveStatesUrl(liveId, kbps);
        // Same lazy pattern: kbps and liveId were fixed into url when the method was called.
        return Observable.create(new ObservableOnSubscribe<LiveRoomInfoBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<LiveRoomInfoBo> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, LiveRoomInfoBo.class);
            }
        }).compose(RxThreadUtil.<LiveRoomInfoBo>applySchedulers());
    }

    /**
     * 取消接单
     * @param taskId
     * @return
     */
    public Observable<BaseYJBo> fetchBaseBoByType(int taskId) {
        // Same shape as fetchBaseBoByCode but built with Constants.getCancelAnchorTaskUrl.
        final String url = Constants.getCancelAnchorTaskUrl(taskId);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseYJBo> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, BaseYJBo.class);
            }
        }).compose(RxThreadUtil.<BaseYJBo>applySchedulers());
    }


    /**
     * 更新直播
     * @param couponId
     * @param productId
     * @param price
     * @return
     */
    public Observable<BaseYJBo> fetchBaseBoByTriple(int couponId, int productId, int price) {
        // couponId, productId and price are all ints placed into the address in that order.
        final String url = Constants.getUpdateLiveUrl(couponId, productId, price);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseYJBo> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, BaseYJBo.class);
            }
        }).compose(RxThreadUtil.<BaseYJBo>applySchedulers());
    }

    /**
     * 切换直播码率
     * @param liveId
     * @param content
     * @return
     */
    public Observable<BaseYJBo> fetchBaseBoByNameText(int liveId, String content) {
        // The new bitrate travels as the content string, passed to the address builder with
        // liveId.
        final String url = Constants.getChangeLiveKbpsUrl(liveId, content);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseYJBo> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, BaseYJBo.class);
            }
        }).compose(RxThreadUtil.<BaseYJBo>applySchedulers());
    }


    /**
     * 删除副播
     * @param assistantId
     * @return
     */
    public Observable<BaseYJBo> fetchBaseBoByCount(int assistantId) {
        // assistantId alone names the assistant to remove.
        final String url = Constants.getAssistantDelUrl(assistantId);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseYJBo> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, BaseYJBo.class);
            }
        }).compose(RxThreadUtil.<BaseYJBo>applySchedulers());
    }

    /**
     * 领取邀请抽奖机会
     * @param liveId
     * @param shared
     * @return
     */
    public Observable<BaseYJBo> fetchBaseBoByPairCode(int liveId, int shared) {
        // liveId and shared are fixed into the address; resubscribing repeats the same collect
        // request.
        final String url = Constants.getCollectInvitationAwardUrl(liveId, shared);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseYJBo> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, BaseYJBo.class);
            }
        }).compose(RxThreadUtil.<BaseYJBo>applySchedulers());
    }

    /**
     * 粉丝事件
     * @param liveId
     * @param page
     * @param size
     * @return
     */
    public Observable<String> fetchStringResult(final int liveId, int page, int size) {
        final String url = Constants.getAudienceActionUrl(liveId, page, size);
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) throws Throwable {
                // getStringAsync delivers the raw response text instead of a parsed object, so the
                // caller parses it.
                YJApiNetTools.getInstance().getStringAsync(url, e);
            }
        }).compose(RxThreadUtil.<String>applySchedulers());
    }



    /**
     * 创建聊天直播
     * @param consumerId
     * @param cLiveId
     */
    public Observable<BaseYJBo> fetchBaseBoByPairInfo(int consumerId, int cLiveId) {
        // consumerId and cLiveId go into the create address at call time.
        final String url = Constants.getCreateChatLiveUrl(consumerId, cLiveId);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseYJBo> e) throws Throwable {
                YjLog.appInfoLog("LiveRoomModel", "FoundUserListBo create Thread = " + Thread.currentThread().getName());
                YJApiNetTools.getInstance().getAsync(url, e, BaseYJBo.class);
            }
        }).compose(RxThreadUtil.<BaseYJBo>applySchedulers());
    }

    /**
     *
     * 提交抽奖
     */
    public Observable<BaseYJBo> submitAward(LiveAwardParamBo param) {
        // The address takes no arguments; all award data travels in the param object instead.
        final String url = Constants.getCreateAwardV2Url();
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseYJBo> e) throws Throwable {
                // Posts the caller's LiveAwardParamBo as given. Changes made to that object before
                // subscription are what gets sent.
                YJApiNetTools.getInstance().postObjectAsync(url, param, e, BaseYJBo.class);
            }
        }).compose(RxThreadUtil.<BaseYJBo>applySchedulers());
    }


    /**
     * 开始直播,直播封面,副封面,直播标题,是否预告,直播时间,直播设置,任务id,码率,商品列表
     */
    public Observable<CreateLiveBo> createLive(final int liveId, String title, String coverUrl, String anotherCoverUrl, int isHerald,
                                               String heraldTitle, long heraldTime, String liveSettings, int taskId,
                                               String kbps, List<ItemBo> itemBosList) {

        // The request body is assembled eagerly, at call time. Resubscribing posts the same body
        // again.
        final String url = Constants.getCreateLiveUrl();
        final LiveCreateReqBo req = new LiveCreateReqBo();
        // Every create and update request in this class sets version 1.
        req.setVersion(1);
        req.setLiveId(liveId);
        // A null or empty title is sent as an empty string; coverUrl and anotherCoverUrl are
        // passed as received.
        req.setTitle(TextUtils.isEmpty(title)?"":title);
        req.setCoverUrl(coverUrl);
        req.setAnotherCoverUrl(anotherCoverUrl);
        req.setIsHerald(isHerald);
        req.setHeraldTitle(TextUtils.isEmpty(heraldTitle) ? "":heraldTitle);
        req.setHeraldTime(heraldTime);
        // The liveSettings argument is stored as the visible status.
        req.setVisibleStatus(liveSettings);
        req.setTaskId(taskId);
        req.setKbps(kbps);
        // The ItemBo list is converted with LiveNetItemBo.parseItemList before being stored.
        req.setItemList(LiveNetItemBo.parseItemList(itemBosList));
        return Observable.create(new ObservableOnSubscribe<CreateLiveBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<CreateLiveBo> e) throws Throwable {
                YjLog.appInfoLog("LiveRoomModel", "FoundUserListBo create Thread = " + Thread.currentThread().getName());
                // The reply is parsed as CreateLiveBo.
                YJApiNetTools.getInstance().postObjectAsync(url, req, e, CreateLiveBo.class);
            }
        }).compose(RxThreadUtil.<CreateLiveBo>applySchedulers());
    }


    /**
     * 主播直播任务列表
     */
    public Observable<AnchorTaskReponse> fetchAnchorTasks(int type, int page) {
        // type and page page the anchor task list; each page is a separate call.
        final String url = Constants.getAnchorTaskPageUrl(type, page);
        return Observable.create(new ObservableOnSubscribe<AnchorTaskReponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<AnchorTaskReponse> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, AnchorTaskReponse.class);
            }
        }).compose(RxThreadUtil.<AnchorTaskReponse>applySchedulers());
    }


    /**
     * 创建直播预告
     */
    public Observable<CreateLiveBo> createLiveSimple(String title, String coverUrl, String heraldTitle, long heraldTime, String visibleStatus, int taskId, List<ItemBo> items) {
        final String url = Constants.getCreateHeraldUrl();
        // Unlike createLive, no liveId, second cover or kbps is set. Only the title, cover, herald
        // fields, visibility, task and items are filled.
        final LiveCreateReqBo req = new LiveCreateReqBo();
        req.setVersion(1);
        // Null or empty title and heraldTitle become empty strings, as in createLive.
        req.setTitle(TextUtils.isEmpty(title) ? "":title);
        req.setCoverUrl(coverUrl);
        req.setHeraldTitle(TextUtils.isEmpty(heraldTitle)?"":heraldTitle);
        req.setHeraldTime(heraldTime);
        req.setVisibleStatus(visibleStatus);
        req.setTaskId(taskId);
        req.setItemList(LiveNetItemBo.parseItemList(items));
        return Observable.create(new ObservableOnSubscribe<CreateLiveBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<CreateLiveBo> e) throws Throwable {
                // Posted to Constants.getCreateHeraldUrl, parsed as CreateLiveBo like the full
                // create.
                YJApiNetTools.getInstance().postObjectAsync(url, req, e, CreateLiveBo.class);
            }
        }).compose(RxThreadUtil.<CreateLiveBo>applySchedulers());
    }


    /**
     * 消费者直播状态查询
     * @return
     */
    public Observable<ConsumerLiveStatusResponse> fetchConsumerLiveStatus(int liveId, int anchorId){
        // Both ints go into the address in the order received; fetchLiveRoomBundle calls this with
        // consumerId first and 0 second.
        final   String url = Constants.getConsumerLiveStatusUrl(liveId, anchorId);
        return Observable.create(new ObservableOnSubscribe<ConsumerLiveStatusResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ConsumerLiveStatusResponse> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, ConsumerLiveStatusResponse.class);
            }
        }).compose(RxThreadUtil.<ConsumerLiveStatusResponse>applySchedulers());
    }


    /**
     * 主播直播任务状态列表
     */
    public Observable<AnchorTaskStatusResponse> fetchAnchorTaskStatus(int status, int page,int type,  boolean isLocal){
        // status, page, type and isLocal all go into the address. fetchLiveRoomBundle passes the
        // fixed set 2, 0, 10, true.
        final   String url = Constants.getAnchorTaskListUrl(status, page,type,isLocal);
        return Observable.create(new ObservableOnSubscribe<AnchorTaskStatusResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<AnchorTaskStatusResponse> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, AnchorTaskStatusResponse.class);
            }
        }).compose(RxThreadUtil.<AnchorTaskStatusResponse>applySchedulers());
    }


    /**
     * 保存抽奖
     * @return
     */
    public Observable<BaseYJBo> submitLottery(LiveLotteryBo param, int awardType){
        // The whole LiveLotteryBo and awardType go to the address builder and are sent with
        // getAsync. submitAward instead posts its LiveAwardParamBo as a body.
        final   String url = Constants.getCreateAwardUrl(param, awardType);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseYJBo> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, BaseYJBo.class);
            }
        }).compose(RxThreadUtil.<BaseYJBo>applySchedulers());
    }


    /**
     * 查询优惠券配置计划
     */
    public Observable<LiveCouponRuleResponse> fetchCouponRule(final int liveId) {
        // The coupon rule plan is keyed only by liveId.
        final String url = Constants.getCouponRuleListUrl(liveId);
        return Observable.create(new ObservableOnSubscribe<LiveCouponRuleResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<LiveCouponRuleResponse> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, LiveCouponRuleResponse.class);
            }
        }).compose(RxThreadUtil.<LiveCouponRuleResponse>applySchedulers());
    }

    /**
     * 增加直播发红包公告
     * @param notice
     */
    public Observable<BaseYJBo> fetchBaseBoByString(String notice){
        // The notice text is passed to the address builder, with no liveId.
        final   String url = Constants.getRedpacketNoticeUrl(notice);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseYJBo> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, BaseYJBo.class);
            }
        }).compose(RxThreadUtil.<BaseYJBo>applySchedulers());
    }

    /**
     * 获取邀请码或口令获取邀请详情
     * @param liveId 直播间ID
     * @return 兑奖人信息列表
     */
    public Observable<SupportAwardResponse> fetchSupportAwardDetail(final int liveId) {
        // Same response type as fetchSupportAward, but the address takes only liveId.
        final String url = Constants.getInvitationAwardUrl(liveId);
        return Observable.create(new ObservableOnSubscribe<SupportAwardResponse>() {
            @Override
            public void subscribe(ObservableEmitter<SupportAwardResponse> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, SupportAwardResponse.class);
            }
        }).compose(RxThreadUtil.<SupportAwardResponse>applySchedulers());
    }


    /**
     * 创建红包
     * @param liveId 直播ID
     * @param money 红包金额
     * @param total 红包个数
     * @param drawType 开奖类型
     * @param source 红包发送源
     * @return 创建红包id
     */
    public Observable<LiveRedPacketCreateResponse> createRedPacket(int liveId,  double money, int total, int drawType, String unit, int drawNum, int source) {
        // money is a double and unit a string. All seven values, including drawNum and source, go
        // into the address in the order received.
        final String url = Constants.getCreateRedpacketUrl(liveId, money, total, drawType, unit, drawNum, source);
        return Observable.create(new ObservableOnSubscribe<LiveRedPacketCreateResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<LiveRedPacketCreateResponse> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, LiveRedPacketCreateResponse.class);
            }
        }).compose(RxThreadUtil.<LiveRedPacketCreateResponse>applySchedulers());
    }


    /**
     * 优惠券配置列表查询
     */
    public Observable<LiveCouponResponse> fetchCoupon(int liveId,  int page, int size, int type ) {
        // page, size and type refine the coupon list for liveId; each combination is its own
        // request.
        final String url = Constants.getCouponConfigListUrl(liveId, page, size, type);
        return Observable.create(new ObservableOnSubscribe<LiveCouponResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<LiveCouponResponse> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, LiveCouponResponse.class);
            }
        }).compose(RxThreadUtil.<LiveCouponResponse>applySchedulers());
    }

    /**
     * 删除直播优惠券
     * @param couponId
     * @param status
     * @return
     */
    public Observable<BaseYJBo> fetchBaseBoByPairVal(final int couponId, int status) {
        // couponId and status are passed together; the same pair shape is used by
        // fetchBaseBoByPairTwo with a different builder.
        final String url = Constants.getDeleteLiveCouponUrl(couponId, status);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseYJBo> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, BaseYJBo.class);
            }
        }).compose(RxThreadUtil.<BaseYJBo>applySchedulers());
    }

    /**
     * 当前活动查询
     * @param source
     * @return
     */
    public Observable<LiveCurEventResponse> fetchCurEvent(int source) {
        // source is the only input for the current-event lookup.
        final String url = Constants.getLiveCurrentEventsUrl(source);
        return Observable.create(new ObservableOnSubscribe<LiveCurEventResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<LiveCurEventResponse> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, LiveCurEventResponse.class);
            }
        }).compose(RxThreadUtil.<LiveCurEventResponse>applySchedulers());
    }

    /**
     * 优惠券配置方案删除
     * @param couponId
     * @param status
     * @return
     */
    public Observable<BaseYJBo> fetchBaseBoByPairTwo(int couponId, int status) {
        // Same arguments as fetchBaseBoByPairVal, but built with
        // Constants.getDeleteLiveCouponRuleUrl.
        final String url = Constants.getDeleteLiveCouponRuleUrl(couponId, status);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseYJBo> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, BaseYJBo.class);
            }
        }).compose(RxThreadUtil.<BaseYJBo>applySchedulers());
    }

    /**
     * 直播间多公告列表
     * @param liveId
     * @return
     */
    public Observable<LiveNoticeResponse> fetchLiveNotice(int liveId) {
        // The notice list is keyed only by liveId.
        final String url =  Constants.getLiveNoticeListUrl(liveId);
        return Observable.create(new ObservableOnSubscribe<LiveNoticeResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<LiveNoticeResponse> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, LiveNoticeResponse.class);
            }
        }).compose(RxThreadUtil.<LiveNoticeResponse>applySchedulers());
    }

    /**
     * 删除直播公告
     * @param liveId
     * @return
     */
    public Observable<BaseYJBo> fetchBaseBoByOne(int liveId) {
        // Only liveId is passed, so the builder, not this method, decides which notice it names.
        final String url = Constants.getDeleteLiveNoticeUrl(liveId);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseYJBo> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, BaseYJBo.class);
            }
        }).compose(RxThreadUtil.<BaseYJBo>applySchedulers());
    }

    /**
     * 查询直播冻结状态
     * @param liveId
     * @return
     */
    public Observable<BaseYJBo> fetchBaseBoByFlag(int liveId) {
        // Returns just BaseYJBo, so the frozen state has to come from that base object's own
        // fields.
        final String url = Constants.getIsFrozenUrl(liveId);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseYJBo> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, BaseYJBo.class);
            }
        }).compose(RxThreadUtil.<BaseYJBo>applySchedulers());
    }


    /**
     * 编辑直播提交（更新预告封面，标题，商品）
     * @param liveId 直播ID
     * @param cover 预告封面
     * @param title 预告标题
     * @param visibleStatus 可见状态
     * @param itemList 商品列表
     * @return 返回结果
     */
    public Observable<CreateLiveBo> createLiveWithCover(int liveId, String cover, String title,
                                                        String visibleStatus, int taskId, List<ItemBo> itemList, long time) {

        final  String url = Constants.getUpdateHeraldUrl();
        // The update body is built once at call time and posted on every subscription.
        final LiveCreateReqBo req = new LiveCreateReqBo();
        req.setVersion(1);
        req.setLiveId(liveId);
        req.setCoverUrl(cover);
        req.setHeraldTime(time);
        // One title argument fills both heraldTitle and title, each as an empty string when it is
        // null or empty.
        req.setHeraldTitle(TextUtils.isEmpty(title) ? "" : title);
        req.setTitle( TextUtils.isEmpty(title) ? "" : title);
        // visibleStatus is normalized to an empty string here, while createLiveSimple passes it
        // through unchanged.
        req.setVisibleStatus(TextUtils.isEmpty(visibleStatus)?"":visibleStatus);
        req.setTaskId(taskId);
        req.setItemList(LiveNetItemBo.parseItemList(itemList));
        return Observable.create(new ObservableOnSubscribe<CreateLiveBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<CreateLiveBo> e) throws Throwable {
                YjLog.appInfoLog("LiveRoomModel", "FoundUserListBo create Thread = " + Thread.currentThread().getName());
                // Posted to Constants.getUpdateHeraldUrl; the reply is a CreateLiveBo, like the
                // create paths.
                YJApiNetTools.getInstance().postObjectAsync(url, req, e, CreateLiveBo.class);
            }
        }).compose(RxThreadUtil.<CreateLiveBo>applySchedulers());
    }

    /**
     * 查询主播往期直播
     * @param pos 分页
     * @param size 分页大小
     * @return 返回往期直播
     */
    public Observable<MyLiveResponse> fetchMyLive(int pos, int size) {
        // pos and size page the past-live list.
        final   String url = Constants.getMyLiveListUrl(pos, size);
        return Observable.create(new ObservableOnSubscribe<MyLiveResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<MyLiveResponse> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, MyLiveResponse.class);
            }
        }).compose(RxThreadUtil.<MyLiveResponse>applySchedulers());
    }

    /**
     * 请求传入的url
     * @param url
     * @return
     */
    public Observable<BaseYJBo> fetchBaseBoByUrl(final String url) {
        // The given url is used exactly as received, with no Constants builder, so the caller owns
        // the full address.
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseYJBo> e) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, e, BaseYJBo.class);
            }
        }).compose(RxThreadUtil.<BaseYJBo>applySchedulers());
    }

}
