/*
 * Requests for a social shopping feed, each built on a URL from Constants: comments, labels, slide
 * videos, focus and reprint feeds, live lists and banners, communities, albums, experts and shows.
 * Most methods hand the URL and the emitter to YJApiNetTools, which parses the reply into the
 * named response class. Several methods then send follow-up requests and write the results into
 * the first response's objects: click and praise counters, live status, video counters or focus
 * flags. The live, herald, focus-live and banner lists go through loadUserGroupIds and
 * loadUserGroupLiveBanner before filterByUserGroup. Those two calls fill the static group-id and
 * ad caches that the filter reads, so the filter uses whatever those caches hold when it runs.
 */
package com.obleto.foundlib.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.foundlib.bo.AddClicksBo;
import com.obleto.foundlib.bo.AlbumManagerListResponse;
import com.obleto.foundlib.bo.ApplyForExpertResponse;
import com.obleto.foundlib.bo.AttentionDetailBo;
import com.obleto.foundlib.bo.AttentionGroupBo;
import com.obleto.foundlib.bo.AttentionUserBo;
import com.obleto.foundlib.bo.BannerBo;
import com.obleto.foundlib.bo.BannerListResponse;
import com.obleto.foundlib.bo.BaseDataResponse;
import com.obleto.foundlib.bo.BooleanDataBo;
import com.obleto.foundlib.bo.CanJoinShowResponse;
import com.obleto.foundlib.bo.ChatingLiveResponse;
import com.obleto.foundlib.bo.ColumnItemBo;
import com.obleto.foundlib.bo.ColumnListResponse;
import com.obleto.foundlib.bo.ColumnResponse;
import com.obleto.foundlib.bo.CommentListResponse;
import com.obleto.foundlib.bo.CommentNoticeBo;
import com.obleto.foundlib.bo.CommentReportReasonResponse;
import com.obleto.foundlib.bo.CommunityDetailResponse;
import com.obleto.foundlib.bo.CommunityManagerResponse;
import com.obleto.foundlib.bo.CommunityMemberBo;
import com.obleto.foundlib.bo.CommunityMemberResponse;
import com.obleto.foundlib.bo.AlbumResponse;
import com.obleto.foundlib.bo.CommunityResponse;
import com.obleto.foundlib.bo.CommunityResponse1;
import com.obleto.foundlib.bo.CommunitySetManagerResponse;
import com.obleto.foundlib.bo.ConsumerLiveStatusResponse;
import com.obleto.foundlib.bo.ContributeRankingRuleBo;
import com.obleto.foundlib.bo.DrawFocusFullCouponBo;
import com.obleto.foundlib.bo.FansLabelBo;
import com.obleto.foundlib.bo.FetureGoodsRecommendResponse;
import com.obleto.foundlib.bo.FindExpertInfoResponse;
import com.obleto.foundlib.bo.FocusLiveListResponse;
import com.obleto.foundlib.bo.FocusRecInfoResponse;
import com.obleto.foundlib.bo.FollowRecommendationRefreshBo;
import com.obleto.foundlib.bo.GoodItemsResponse;
import com.obleto.foundlib.bo.GraphicTextItemListBo;
import com.obleto.foundlib.bo.HeraldLiveListResponse;
import com.obleto.foundlib.bo.HotKeyForSearchResponse;
import com.obleto.foundlib.bo.HotTopicListForSearchResponse;
import com.obleto.foundlib.bo.ItemGoodsDataResponse;
import com.obleto.foundlib.bo.LiveAllListResponse;
import com.obleto.foundlib.bo.LiveFansResponse;
import com.obleto.foundlib.bo.LiveFansTaskDetailResponse;
import com.obleto.foundlib.bo.LivePersonDetailResponse;
import com.obleto.foundlib.bo.LivePersonResponse;
import com.obleto.foundlib.bo.LivePlaybackResponse;
import com.obleto.foundlib.bo.LivePopUpsResponse;
import com.obleto.foundlib.bo.LiveSelectItemsResponse;
import com.obleto.foundlib.bo.LiveTabBo;
import com.obleto.foundlib.bo.LivingCountResponse;
import com.obleto.foundlib.bo.MineCenterListBo;
import com.obleto.foundlib.bo.MyImageOrVideoListBo;
import com.obleto.foundlib.bo.NewUserGuideResponse;
import com.obleto.foundlib.bo.QueryShowCompletedResponse;
import com.obleto.foundlib.bo.RecommendItemBo;
import com.obleto.foundlib.bo.SelectByIdForAppBo;
import com.obleto.foundlib.bo.ShowAdConfigResponse;
import com.obleto.foundlib.bo.ShowChallengeResponse;
import com.obleto.foundlib.bo.ShowChallengeRuleBo;
import com.obleto.foundlib.bo.ShowTimeResponse;
import com.obleto.foundlib.bo.ShowTypeListResponse;
import com.obleto.foundlib.bo.TalentForSearchResponse;
import com.obleto.foundlib.bo.TextDetailRecommendForAppBo;
import com.obleto.foundlib.bo.UserCircleResponse;
import com.obleto.foundlib.bo.UserCollectionBo;
import com.obleto.foundlib.bo.UserGroupIdsResponse;
import com.obleto.foundlib.bo.UserGroupLiveBannerResponse;
import com.obleto.foundlib.bo.UserTextClicksBo;
import com.obleto.foundlib.bo.UserTextFocusBo;
import com.obleto.foundlib.bo.UserTextFocusResponseBo;
import com.obleto.foundlib.bo.WhistleBlowingBo;
import com.obleto.foundlib.constants.Constants;
import com.obleto.foundlib.constants.LiveSquareConstants;
import com.obleto.foundlib.utils.ZipRequestUtil;
import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.FoundLableListBo;
import com.obleto.prirarix.personalized.bo.InviteFriendTextBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.LabelDetailBo;
import com.obleto.prirarix.personalized.bo.ListCommentResponse;
import com.obleto.prirarix.personalized.bo.MultiConsumerLiveStatusBo;
import com.obleto.prirarix.personalized.bo.MultiConsumerLiveStatusResponse;
import com.obleto.prirarix.personalized.bo.PhoneAndNameListBo;
import com.obleto.prirarix.personalized.bo.PhotoContactListResponse;
import com.obleto.prirarix.personalized.bo.RecommendExpertBo;
import com.obleto.prirarix.personalized.bo.RelationUserTextBo;
import com.obleto.prirarix.personalized.bo.ReprintListResponse;
import com.obleto.prirarix.personalized.bo.UrlBo;
import com.obleto.prirarix.personalized.bo.UserCenterHeadBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.bo.VideoDetailBo;
import com.obleto.prirarix.personalized.bo.VideoDetailNumBo;
import com.obleto.prirarix.personalized.bo.VideoDetailNumRes;
import com.obleto.prirarix.personalized.bo.VideoDetailRequestBo;
import com.obleto.prirarix.personalized.bo.VideoModel;
import com.obleto.prirarix.personalized.utils.RxThreadUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Every method here wraps one YJApiNetTools call in Observable.create, so nothing is sent until
 * subscription and each subscription sends its own request. Threading differs by method. Some
 * apply RxThreadUtil.applySchedulers. Some subscribe on Schedulers.io() and observe on the Android
 * main thread. The rest return without any scheduler, and the caller must add one. The void
 * methods subscribe the given subscriber themselves, so their request starts at once. The group-id
 * and ad caches used for filtering live in static fields of LiveSquareConstants and are shared by
 * every instance of this model.
 */
public class ShoppingAroundModel extends BaseYJModel {

    /**
     * Builds the URL once from all five arguments, before anyone subscribes, so later changes to
     * the caller's values do not reach the request. The reply is parsed as CommentListResponse and
     * delivered on the Android main thread.
     */
    public Observable<CommentListResponse> fetchTextCommentList(final String recIds, final int origin, final int page, final int level, final int pageSize){
        final String url= Constants.getTextCommentListUrl(recIds,origin,page,level,pageSize);
        Observable<CommentListResponse> observable=Observable.create(new ObservableOnSubscribe<CommentListResponse>() {
            @Override
            public void subscribe(ObservableEmitter<CommentListResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, CommentListResponse.class);
            }
        });
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * isFollow true selects the all-top label list URL and false selects the top label list URL;
     * both are parsed as FoundLableListBo. No scheduler is attached, so the caller picks the
     * threads.
     */
    public Observable<FoundLableListBo> fetchTopLabels(final boolean isFollow){
        final String url=isFollow?Constants.getAllTopLabelListUrl():Constants.getTopLabelListUrl();
        Observable<FoundLableListBo> observable = Observable.create(new ObservableOnSubscribe<FoundLableListBo>() {
            @Override
            public void subscribe(ObservableEmitter<FoundLableListBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, FoundLableListBo.class);
            }
        });
        return observable;
    }

    /**
     * Fetches the comment notice; the request runs on an io thread and the result reaches the
     * subscriber on the main thread.
     */
    public Observable<CommentNoticeBo> fetchCommentNotice(){
        String url=Constants.getCommentNoticeUrl();
        Observable<CommentNoticeBo> rxObs = Observable.create(new ObservableOnSubscribe<CommentNoticeBo>() {
            @Override
            public void subscribe(ObservableEmitter<CommentNoticeBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, CommentNoticeBo.class);
            }
        });
        return rxObs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The URL is built inside subscribe, so textIds is read only when a subscriber arrives.
     * loadFocusRecInfo, fetchReprintList and fetchUserCircle call this with the string from
     * UserTextBo.listToString2 and add their own subscribeOn(io) and onErrorReturn, because no
     * scheduler or error handling is attached here.
     */
    public Observable<UserTextClicksBo> fetchUserTextClicks(final String textIds){
        Observable<UserTextClicksBo> observable=Observable.create(new ObservableOnSubscribe<UserTextClicksBo>() {
            @Override
            public void subscribe(ObservableEmitter<UserTextClicksBo> emitter) {
                final String url= Constants.getQueryUserTextClicksByIdsUrl(textIds);
                YJApiNetTools.getInstance().getAsync(url, emitter, UserTextClicksBo.class);
            }
        });
        return observable;
    }

    /**
     * Fetches the list of reasons a comment can be reported for, on io, delivering on the main
     * thread.
     */
    public Observable<CommentReportReasonResponse> fetchCommentReportReasons(){
        String url=Constants.getCommentReportReasonUrl();
        Observable<CommentReportReasonResponse> rxObs = Observable.create(new ObservableOnSubscribe<CommentReportReasonResponse>() {
            @Override
            public void subscribe(ObservableEmitter<CommentReportReasonResponse> e) {
                YJApiNetTools.getInstance().getAsync(url, e, CommentReportReasonResponse.class);
            }
        });
        return rxObs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Starts the request at once, because it subscribes the given subscriber itself. The list is
     * turned into a URL inside subscribe, which runs on the io thread, so the list's contents are
     * read there and not when this method is called; the caller should leave the list unchanged
     * after passing it in.
     */
    public void fetchUserTextClicksByList(@NonNull final List<Integer> list,BaseYJSubscriber<UserTextClicksBo> subscriber){
        Observable<UserTextClicksBo> observable=Observable.create(new ObservableOnSubscribe<UserTextClicksBo>() {
            @Override
            public void subscribe(ObservableEmitter<UserTextClicksBo> emitter) {
                final String url= Constants.getQueryUserTextClicksByIdListUrl(list);
                YJApiNetTools.getInstance().getAsync(url, emitter, UserTextClicksBo.class);
            }
        });
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Looks up goods data by one bar code string; RxThreadUtil.applySchedulers sets the threads.
     */
    public Observable<ItemGoodsDataResponse> fetchItemGoods(String barCode){
        final String url=Constants.getItemInfoByBarCodesUrl(barCode);
        return Observable.create(new ObservableOnSubscribe<ItemGoodsDataResponse>() {
            @Override
            public void subscribe(ObservableEmitter<ItemGoodsDataResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url,emitter,ItemGoodsDataResponse.class);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Uses the same URL builder, getSelectByIdUrl, as selectByIdForApp, but parses the reply as
     * AttentionDetailBo. It returns without a scheduler.
     */
    public Observable<AttentionDetailBo> fetchAttentionDetail(int consumerId){
        final String url=Constants.getSelectByIdUrl(consumerId);
        return Observable.create(new ObservableOnSubscribe<AttentionDetailBo>() {
            @Override
            public void subscribe(ObservableEmitter<AttentionDetailBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url,emitter,AttentionDetailBo.class);
            }
        });
    }

    /**
     * Fetches the banners for a tab, then drops each banner whose linked live ad belongs to no
     * group of the current user. The banner request runs first; only when it returns data are the
     * group ids and ad list loaded, in parallel, and the filter applied. The returned chain has no
     * scheduler of its own.
     */
    public Observable<BannerListResponse> fetchBannerList(int TabType){
        final String url=Constants.getBannerListUrl(TabType);
        return Observable.create(new ObservableOnSubscribe<BannerListResponse>() {
            @Override
            public void subscribe(ObservableEmitter<BannerListResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, BannerListResponse.class);
            }
        }).flatMap(new Function<BannerListResponse, Observable<BannerListResponse>>() {
            @Override
            public Observable<BannerListResponse> apply(BannerListResponse bannerListResponse) {
                // A null response or null data is passed on unchanged and skips the two cache
                // requests; an error from the banner request itself is passed downstream as an
                // error.
                if(bannerListResponse==null || bannerListResponse.getData()==null){
                    return Observable.just(bannerListResponse);
                }

                // zip waits for one value from each cache loader before combining them. Both
                // loaders turn errors into empty responses, so a failed cache request does not
                // fail the banner list.
                return Observable.zip(loadUserGroupIds(), loadUserGroupLiveBanner(), new BiFunction<UserGroupIdsResponse, UserGroupLiveBannerResponse, BannerListResponse>() {
                    @Override
                    public BannerListResponse apply(UserGroupIdsResponse userGroupIdsResponse, UserGroupLiveBannerResponse userGroupLiveBannerResponse) {
                        // Writes to the cache only when data is present. After a failed request
                        // the loader's empty response is skipped here, so the has-flag stays false
                        // and the next call asks again.
                        if(userGroupIdsResponse!=null && userGroupIdsResponse.getData()!=null){
                            saveUserGroupIds(userGroupIdsResponse);
                        }

                        if(userGroupLiveBannerResponse!=null && userGroupLiveBannerResponse.getData()!=null){
                            saveUserGroupLiveBanner(userGroupLiveBannerResponse);
                        }

                        // Filters against the static caches, which may have been filled by an
                        // earlier call when the loaders skipped their requests. The raw List keeps
                        // the element type unchecked; filterByUserGroup only inspects LiveTabBo
                        // and BannerBo items.
                        List bannerList = filterByUserGroup(bannerListResponse.getData());
                        bannerListResponse.setData(bannerList);
                        return bannerListResponse;
                    }
                });
            }
        });
    }

    /**
     * Fetches a page of slide videos, copies commission text onto their goods, then adds each
     * author's live status and each video's counters. The live-status and counter requests run in
     * parallel through zip, and both write into the same VideoDetailBo, which is returned.
     */
    public Observable<VideoDetailBo> fetchSlideVideoList(VideoDetailRequestBo requestBo){
        final String url=Constants.getSlideVideoListUrl(requestBo);
        return Observable.create(new ObservableOnSubscribe<VideoDetailBo>() {
            @Override
            public void subscribe(ObservableEmitter<VideoDetailBo> emitter){
                YJApiNetTools.getInstance().getAsync(url,emitter,VideoDetailBo.class);
            }
        }).flatMap(new Function<VideoDetailBo, Observable<VideoDetailBo>>() {

            @Override
            public Observable<VideoDetailBo> apply(final VideoDetailBo videoDetail){
                // When the response is null or its video list is empty, it is emitted unchanged
                // and no follow-up request is sent.
                if(videoDetail != null &&!CollectionUtils.isEmpty(videoDetail.getVideoList())) {
                    // VideoDetailBo.getConsumerIds builds the id string from the authors of the
                    // videos in the list.
                    Observable<MultiConsumerLiveStatusResponse> liveStatusRx = fetchMultiConsumerLiveStatus(VideoDetailBo.getConsumerIds(videoDetail.getVideoList()));

                        // A failed live-status request becomes an empty response, so zip still
                        // gets a value and the videos keep whatever live status they had.
                        liveStatusRx = liveStatusRx.onErrorReturn(new Function<Throwable, MultiConsumerLiveStatusResponse>() {
                        @Override
                        public MultiConsumerLiveStatusResponse apply(Throwable throwable){
                        return new MultiConsumerLiveStatusResponse();
                        }
                        });

                        //手动给商品赋值
                        for (int i=0;i<videoDetail.getVideoList().size();i++){
                        // For recommendation type 0 every goods item gets the video's own profit
                        // text and commission flag. For type 1, below, each item takes them from
                        // its own itemBizWordsBo. Videos of any other type are left as received.
                        if (videoDetail.getVideoList().get(i).getRecommendationType()==0){
                        for(int j=0;j<videoDetail.getVideoList().get(i).getItemBos().size();j++){
                        videoDetail.getVideoList().get(i).getItemBos().get(j).setProfitTxt(videoDetail.getVideoList().get(i).getProfitTxt());
                        videoDetail.getVideoList().get(i).getItemBos().get(j).setShowCommission(videoDetail.getVideoList().get(i).getShowCommission());
                    }
                    }else if (videoDetail.getVideoList().get(i).getRecommendationType()==1){
                        for(int j=0;j<videoDetail.getVideoList().get(i).getItemBos().size();j++){
                        // Type 1: the values come from the item's own itemBizWordsBo, so two goods
                        // under one video can show different commission text.
                        videoDetail.getVideoList().get(i).getItemBos().get(j).setProfitTxt(videoDetail.getVideoList().get(i).getItemBos().get(j).getItemBizWordsBo().getProfitTxt());
                        videoDetail.getVideoList().get(i).getItemBos().get(j).setShowCommission(videoDetail.getVideoList().get(i).getItemBos().get(j).getItemBizWordsBo().getShowCommission());
                    }
                    }
                    }


                    // fillVideoDetailNum returns the same videoDetail instance after writing the
                    // counters into it, so detailBo and videoDetail are one object and returning
                    // videoDetail carries both updates.
                    return Observable.zip(liveStatusRx, fillVideoDetailNum(videoDetail), new BiFunction<MultiConsumerLiveStatusResponse, VideoDetailBo, VideoDetailBo>() {
                    @Override
                    public VideoDetailBo apply(MultiConsumerLiveStatusResponse liveStatusResponse, VideoDetailBo detailBo) {
                        // Live status is applied only when the response has a non-empty consumer
                        // list; otherwise the videos are returned with just the counters.
                        if (liveStatusResponse != null && liveStatusResponse.getData() != null &&
                                !CollectionUtils.isEmpty(liveStatusResponse.getData().getConsumerList())) {
                            List<VideoModel> finalList = videoDetail.getVideoList();
                            for (MultiConsumerLiveStatusBo liveStatusBo : liveStatusResponse.getData().getConsumerList()) {
                                for (VideoModel videoModel : finalList) {
                                    // Each video whose author id equals the status entry's id gets
                                    // that entry; several videos by one author all share the same
                                    // MultiConsumerLiveStatusBo object.
                                    if (videoModel.getConsumerId() == liveStatusBo.getConsumerId()) {
                                        videoModel.setLiveStatusBo(liveStatusBo);
                                    }
                                }
                            }
                        }

                        return videoDetail;
                    }
                });
                }else {
                    return Observable.just(videoDetail);
                }
            }
        }).compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Fetches the hot users shown in search, with applySchedulers threading.
     */
    public Observable<TalentForSearchResponse> fetchHotTalents(){
        final String url=Constants.getHotConsumersUrl();
        return Observable.create(new ObservableOnSubscribe<TalentForSearchResponse>() {
            @Override
            public void subscribe(ObservableEmitter<TalentForSearchResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url,emitter,TalentForSearchResponse.class);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Fetches the praise, share, download and comment counters for the given record ids. A failed
     * request becomes a VideoDetailNumRes holding an empty list, so fillVideoDetailNum and
     * fillShowTimeNum always receive a value and their loops simply find nothing to copy.
     */
    public final Observable<VideoDetailNumRes> fetchVideoDetailNum(final String recIds) {
        return Observable.create(new ObservableOnSubscribe<VideoDetailNumRes>() {
            @Override
            public void subscribe(ObservableEmitter<VideoDetailNumRes> emitter) {
                final String url=Constants.getSlideVideoNumListUrl(recIds);
                YJApiNetTools.getInstance().getAsync(url, emitter, VideoDetailNumRes.class);
            }
        }).onErrorReturn(new Function<Throwable, VideoDetailNumRes>() {
            @Override
            public VideoDetailNumRes apply(Throwable throwable) {
                return new VideoDetailNumRes(new ArrayList<>());
            }
        }).compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Fetches the hot search keywords ranking.
     */
    public Observable<HotKeyForSearchResponse> fetchHotKeys(){
        final String url=Constants.getHotKeysRankingListUrl();
        return Observable.create(new ObservableOnSubscribe<HotKeyForSearchResponse>() {
            @Override
            public void subscribe(ObservableEmitter<HotKeyForSearchResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url,emitter,HotKeyForSearchResponse.class);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Sends the show consumer notify request; no scheduler is attached.
     */
    public Observable<BaseYJBo> fetchUpdateShowConsumerNotify(){
        final String url=Constants.getUpdateShowConsumerNotifyUrl();
        Observable<BaseYJBo> observable = Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, ShowTimeResponse.class);
            }
        });
        return observable;
    }

    /**
     * Fetches the hot label ranking shown in search.
     */
    public Observable<HotTopicListForSearchResponse> fetchHotTopics(){
        final String url=Constants.getHotLabelRankingListUrl();
        return Observable.create(new ObservableOnSubscribe<HotTopicListForSearchResponse>() {
            @Override
            public void subscribe(ObservableEmitter<HotTopicListForSearchResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url,emitter,HotTopicListForSearchResponse.class);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Subscribes immediately, so the request starts when this method is called; the URL is built
     * on the io thread inside subscribe.
     */
    public void fetchFollowRecommendationRefresh(BaseYJSubscriber<FollowRecommendationRefreshBo> subscriber){
        Observable<FollowRecommendationRefreshBo> observable = Observable.create(new ObservableOnSubscribe<FollowRecommendationRefreshBo>() {
            @Override
            public void subscribe(ObservableEmitter<FollowRecommendationRefreshBo> emitter) {
                final String url=Constants.getFollowRecommendationRefreshUrl();
                YJApiNetTools.getInstance().getAsync(url, emitter, FollowRecommendationRefreshBo.class);
            }
        });
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Takes its URL from the Constants class in the personalized.comm package, not from the
     * foundlib Constants used by the other methods.
     */
    public Observable<UrlBo> fetchGalaxyRecruitedQrCode(){
        final String url=com.obleto.prirarix.personalized.comm.Constants.getGalaxyRecruitedQrCodeUrl();
        return Observable.create(new ObservableOnSubscribe<UrlBo>() {
            @Override
            public void subscribe(ObservableEmitter<UrlBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url,emitter,UrlBo.class);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Sends a focus operation for the given consumer and type. The raw reply is delivered as a
     * String through getStringAsync, and the given BaseJsonSubscriber is subscribed at once.
     */
    public void fetchOperateFeedFocus(int type, int consumerId, BaseJsonSubscriber<String> subscriber){
        final String url=Constants.getOperateFeedFocusUrl(type,consumerId);
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                YJApiNetTools.getInstance().getStringAsync(url,emitter);
            }
        });
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Fetches the invite state text for focusing consumers, parsed as InviteFriendTextBo.
     */
    public Observable<InviteFriendTextBo> fetchFocusConsumerInviteState(){
        final String url=Constants.getFocusConsumerInviteStateUrl();
        return Observable.create(new ObservableOnSubscribe<InviteFriendTextBo>() {
            @Override
            public void subscribe(ObservableEmitter<InviteFriendTextBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url,emitter,InviteFriendTextBo.class);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Returns the raw String reply deciding whether the community entry is shown; no scheduler is
     * attached.
     */
    public Observable<String> fetchIsShowCommunity(){
        String url = Constants.isShowCommunityUrl();
        Observable<String> rxObs = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                YJApiNetTools.getInstance().getStringAsync(url, e);
            }
        });
      return rxObs;
    }

    /**
     * Builds the white-list URL for consumerId inside subscribe and asks for the reply parsed as
     * String.
     */
    public Observable<String> fetchIsWhite(int consumerId){
        Observable<String> start = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                final String url = Constants.getIsWhiteUrl(consumerId);
                YJApiNetTools.getInstance().getAsync(url, emitter, String.class);
            }
        });
        return start.onErrorReturn(new Function<Throwable, String>() {
            @Override
            public String apply(Throwable throwable) {
                return null;
            }
        });
    }

    /**
     * Records a dislike for a record at a list position; applySchedulers sets the threads.
     */
    public Observable<BaseYJBo> fetchAddDislike(int recId,int position){
        final String url = Constants.getAddDislikeUrl(recId,position);
        Observable<BaseYJBo> rxObs = Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url,emitter, BaseYJBo.class);
            }
        });
        return rxObs.compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Fetches one goods item for a record and position without a scheduler.
     */
    public Observable<ItemBo> fetchItemBo(int recId, int itemId, int position){
        final String url = Constants.getItemBoUrl(recId,itemId,position);
        Observable<ItemBo> rxObs = Observable.create(new ObservableOnSubscribe<ItemBo>() {
            @Override
            public void subscribe(ObservableEmitter<ItemBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url,emitter, ItemBo.class);
            }
        });
        return rxObs;
    }

    /**
     * Saves an album; the same call covers editing and creating, depending on the albumId passed
     * to the URL builder.
     */
    public Observable<BaseYJBo> fetchAlbumEditOrCreateSave(int albumId, int communityId, String albumName){
        final String url = Constants.getAlbumEditOrCreateSaveUrl(albumId,communityId,albumName);
        Observable<BaseYJBo> rxObs = Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class);
            }
        });
        return rxObs.compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Fetches the goods list of a consumer for one record; needRecommend is passed straight into
     * the URL.
     */
    public Observable<GoodItemsResponse> fetchItemListByConsumerId(int consumerId, int recId, int needRecommend){
        final String url = Constants.getItemListByConsumerIdUrl(consumerId,recId,needRecommend);
        Observable<GoodItemsResponse> rxObs = Observable.create(new ObservableOnSubscribe<GoodItemsResponse>() {
            @Override
            public void subscribe(ObservableEmitter<GoodItemsResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, GoodItemsResponse.class);
            }
        });
        return rxObs;
    }

    /**
     * The eight type and visibility flags go into the URL, while consumerId goes separately to
     * requestStringAsync. The reply is returned as a raw String, and no scheduler is attached.
     */
    public Observable<String> fetchMaterialMessageBubbleNumber(final int consumerId, int msgType, int msgTypeAiMsg, int msgTypeLike, int msgTypeHelp, int temVisible, int picVisible, int videoVisible, int liveVisible){
        final String url = Constants.getQueryByMaterialMessageNewestBubbleNumberUrl(msgType,msgTypeAiMsg,msgTypeLike,msgTypeHelp,temVisible,picVisible,videoVisible,liveVisible);
        Observable<String> rxObs = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                YJApiNetTools.getInstance().requestStringAsync(consumerId,url,emitter);
            }
        });
        return rxObs;
    }

    /**
     * Fetches fan data for a live room, parsed as LiveFansResponse.
     */
    public Observable<LiveFansResponse> fetchInitAndViewTime(int liveId){
        final String url = Constants.getInitAndViewTimeUrl(liveId);
        Observable<LiveFansResponse> rxObs = Observable.create(new ObservableOnSubscribe<LiveFansResponse>() {
            @Override
            public void subscribe(ObservableEmitter<LiveFansResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, LiveFansResponse.class);
            }
        });
        return rxObs.compose(RxThreadUtil.applySchedulers());
    }

    // Lambdas: an anonymous class here would take a number the decompiled ShoppingAroundModel$N files hold.
    public Observable<CommunityResponse> fetchCommunityList(int consumerId) {
        // Same pattern as the anonymous-class methods: the lambda receives the emitter and passes
        // it straight to getAsync, and applySchedulers follows.
        final String url = Constants.getCommunityListUrl(consumerId);
        return Observable.create((ObservableEmitter<CommunityResponse> emitter) -> YJApiNetTools.getInstance().getAsync(url, emitter, CommunityResponse.class))
                .compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Fetches one page of albums in a community.
     */
    public Observable<AlbumResponse> fetchCommunityAlbums(int communityId, int pageIndex, int pageSize) {
        final String url = Constants.getCommunityAlbumsUrl(communityId, pageIndex, pageSize);
        return Observable.create((ObservableEmitter<AlbumResponse> emitter) -> YJApiNetTools.getInstance().getAsync(url, emitter, AlbumResponse.class))
                .compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Fetches the communities and albums a consumer can choose from, parsed as CommunityResponse1.
     */
    public Observable<CommunityResponse1> fetchChooseCommunityAlbumList(int consumerId){
        final String url = Constants.getChooseCommunityAlbumListUrl(consumerId);
        Observable<CommunityResponse1> rxObs = Observable.create(new ObservableOnSubscribe<CommunityResponse1>() {
            @Override
            public void subscribe(ObservableEmitter<CommunityResponse1> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, CommunityResponse1.class);
            }
        });
        return rxObs.compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Fetches the fan task detail of a live room.
     */
    public Observable<LiveFansTaskDetailResponse> fetchFansTaskDetail(int liveId){
        final String url = Constants.getFansTaskDetailUrl(liveId);
        Observable<LiveFansTaskDetailResponse> rxObs = Observable.create(new ObservableOnSubscribe<LiveFansTaskDetailResponse>() {
            @Override
            public void subscribe(ObservableEmitter<LiveFansTaskDetailResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, LiveFansTaskDetailResponse.class);
            }
        });
        return rxObs.compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Fetches one consumer's live status; the URL builder's second argument is fixed at 0 here.
     */
    public Observable<ConsumerLiveStatusResponse> fetchConsumerLiveStatus(int consumerId){
        final String url=Constants.getConsumerLiveStatusUrl(consumerId,0);
        Observable<ConsumerLiveStatusResponse> observable=Observable.create(new ObservableOnSubscribe<ConsumerLiveStatusResponse>() {
            @Override
            public void subscribe(ObservableEmitter<ConsumerLiveStatusResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url,emitter,ConsumerLiveStatusResponse.class);
            }
        });
        return observable.compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Fetches the selected goods items for a live section.
     */
    public Observable<LiveSelectItemsResponse> fetchSectionItems(){
        final String url = Constants.getSectionItemsUrl();
        Observable<LiveSelectItemsResponse> rxObs = Observable.create(new ObservableOnSubscribe<LiveSelectItemsResponse>() {
            @Override
            public void subscribe(ObservableEmitter<LiveSelectItemsResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, LiveSelectItemsResponse.class);
            }
        });
        return rxObs.compose(RxThreadUtil.applySchedulers());
    }


    /**
     * Fetches contact consumer ids and their focus state for the given id.
     */
    public Observable<PhotoContactListResponse> fetchConsumerIdsAndFocused(int id){
        final String url = Constants.getConsumerIdsAndFocusedUrl(id);
        Observable<PhotoContactListResponse> rxObs = Observable.create(new ObservableOnSubscribe<PhotoContactListResponse>() {
            @Override
            public void subscribe(ObservableEmitter<PhotoContactListResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, PhotoContactListResponse.class);
            }
        });
        return rxObs.compose(RxThreadUtil.applySchedulers());
    }

    /**
     * liveId 0 selects the IM-identifier viewer URL, which uses applyTime; any other liveId
     * selects the viewer URL built from consumerId and liveId, and applyTime is then ignored. The
     * subscriber is attached at once.
     */
    public void fetchLivePersonDetail(int consumerId, int liveId, String applyTime, BaseYJSubscriber<LivePersonDetailResponse> subscriber){
        final String url = liveId==0 ? Constants.getViewerByImIdentifierUrl(consumerId,applyTime): Constants.getViewerUrl(consumerId,liveId);
        Observable<LivePersonDetailResponse> rxObs = Observable.create(new ObservableOnSubscribe<LivePersonDetailResponse>() {
            @Override
            public void subscribe(ObservableEmitter<LivePersonDetailResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, LivePersonDetailResponse.class);
            }
        });
        rxObs.compose(RxThreadUtil.applySchedulers()).subscribe(subscriber);
    }

    /**
     * Deletes an album by id.
     */
    public Observable<BaseYJBo> deleteAlbum(int albumId){
        final String url = Constants.getAlbumDelUrl(albumId);
        Observable<BaseYJBo> rxObs = Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class);
            }
        });
        return rxObs.compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Fetches goods recommendations for a bar code and record; no scheduler is attached.
     */
    public Observable<FetureGoodsRecommendResponse> fetchGoodsRecommendList(int barCode, int recId, int consumerId, int needRecommend){
        final String url = Constants.getGoodsRecommendListUrl(barCode,recId,consumerId,needRecommend);
        Observable<FetureGoodsRecommendResponse> rxObs = Observable.create(new ObservableOnSubscribe<FetureGoodsRecommendResponse>() {
            @Override
            public void subscribe(ObservableEmitter<FetureGoodsRecommendResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, FetureGoodsRecommendResponse.class);
            }
        });
        return rxObs;
    }

    /**
     * Uses getHotRecListUrl for the given page and page size.
     */
    public Observable<FocusRecInfoResponse> fetchFocusRecInfo(int page, int pageSize){
        final String url = Constants.getHotRecListUrl(page, pageSize);
        Observable<FocusRecInfoResponse> rxObs = Observable.create(new ObservableOnSubscribe<FocusRecInfoResponse>() {
            @Override
            public void subscribe(ObservableEmitter<FocusRecInfoResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, FocusRecInfoResponse.class);
            }
        });
        return rxObs.compose(RxThreadUtil.applySchedulers());
    }


    /**
     * Fetches a page of the show consumer ranking for a ranking type.
     */
    public Observable<ShowChallengeResponse> fetchShowConsumerRankList(int type, int pageIndex, int pageSize){
        final String url = Constants.getConsumerRankListUrl(type, pageIndex, pageSize);
        Observable<ShowChallengeResponse> rxObs = Observable.create(new ObservableOnSubscribe<ShowChallengeResponse>() {
            @Override
            public void subscribe(ObservableEmitter<ShowChallengeResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, ShowChallengeResponse.class);
            }
        });
        return rxObs.compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Fetches a page of focused labels; recIds goes into the URL as given.
     */
    public Observable<AttentionGroupBo> fetchFocusLabelList(int page, String recIds){
        final String url = Constants.getFocusLabelListUrl(page, recIds);
        Observable<AttentionGroupBo> rxObs = Observable.create(new ObservableOnSubscribe<AttentionGroupBo>() {
            @Override
            public void subscribe(ObservableEmitter<AttentionGroupBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, AttentionGroupBo.class);
            }
        });
        return rxObs;
    }

    /**
     * Fetches a page of show videos, then fills their counters through fillShowTimeNum before
     * applySchedulers is applied to the whole chain.
     */
    public Observable<ShowTimeResponse> fetchShowRecList(int pageIndex, int pageSize, int type, String recIds){
        final String url = Constants.getShowRecListUrl(pageIndex, pageSize, type, recIds);
        Observable<ShowTimeResponse> rxObs = Observable.create(new ObservableOnSubscribe<ShowTimeResponse>() {
            @Override
            public void subscribe(ObservableEmitter<ShowTimeResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, ShowTimeResponse.class);
            }
        }).flatMap(new Function<ShowTimeResponse, Observable<ShowTimeResponse>>() {
            @Override
            public Observable<ShowTimeResponse> apply(ShowTimeResponse showTimeResponse) {
                return fillShowTimeNum(showTimeResponse);
            }
        });
        return rxObs.compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Same flow as fetchBannerList, but the filter runs on data.getLiveList(). That list must not
     * be null, because filterByUserGroup iterates it directly.
     */
    public Observable<FocusLiveListResponse> fetchFocusLiveList(int page){
        final String url = Constants.getFocusLiveListUrl(page);
        Observable<FocusLiveListResponse> rxObs = Observable.create(new ObservableOnSubscribe<FocusLiveListResponse>() {
            @Override
            public void subscribe(ObservableEmitter<FocusLiveListResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, FocusLiveListResponse.class);
            }
        }).flatMap(new Function<FocusLiveListResponse, Observable<FocusLiveListResponse>>() {
            @Override
            public Observable<FocusLiveListResponse> apply(FocusLiveListResponse focusLiveListResponse) {
                if(focusLiveListResponse==null || focusLiveListResponse.getData()==null){
                    return Observable.just(focusLiveListResponse);
                }
                return Observable.zip(loadUserGroupIds(), loadUserGroupLiveBanner(), new BiFunction<UserGroupIdsResponse, UserGroupLiveBannerResponse, FocusLiveListResponse>() {
                    @Override
                    public FocusLiveListResponse apply(UserGroupIdsResponse userGroupIdsResponse, UserGroupLiveBannerResponse userGroupLiveBannerResponse) {
                        if(userGroupIdsResponse!=null && userGroupIdsResponse.getData()!=null){
                            saveUserGroupIds(userGroupIdsResponse);
                        }

                        if(userGroupLiveBannerResponse!=null && userGroupLiveBannerResponse.getData()!=null){
                            saveUserGroupLiveBanner(userGroupLiveBannerResponse);
                        }
                        List results = filterByUserGroup(focusLiveListResponse.getData().getLiveList());
                        focusLiveListResponse.getData().setLiveList(results);
                        return focusLiveListResponse;
                    }
                });
            }
        });
        return rxObs;
    }

    /**
     * Fetches the show type list; isShowAll goes straight into the URL and no scheduler is
     * attached.
     */
    public Observable<ShowTypeListResponse> fetchShowTypeList(int isShowAll){
        final String url = Constants.getShowTypeListUrl(isShowAll);
        return Observable.create(new ObservableOnSubscribe<ShowTypeListResponse>() {
            @Override
            public void subscribe(ObservableEmitter<ShowTypeListResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, ShowTypeListResponse.class);
            }
        });
    }

    /**
     * Loads a page of the combined recommendation feed, marks reprinted entries, then adds click
     * counters and author live status from two parallel requests. Every change is written into the
     * objects of the first response, which is what is emitted.
     */
    public Observable<FocusRecInfoResponse> loadFocusRecInfo(Context context, int page, int pageSize, boolean isRefresh){
        Observable<FocusRecInfoResponse> focusRecInfoBoObservable = fetchAllRecList(page, pageSize);

        // Runs before the follow-up requests so the item type is set even when those requests
        // fail.
        focusRecInfoBoObservable = focusRecInfoBoObservable.map(new Function<FocusRecInfoResponse, FocusRecInfoResponse>() {
            @Override
            public FocusRecInfoResponse apply(FocusRecInfoResponse focusRecInfoResponse) {
                if (focusRecInfoResponse != null && focusRecInfoResponse.getData() != null && !CollectionUtils.isEmpty(focusRecInfoResponse.getData().getRecList())) {
                    List<UserTextBo> beans = focusRecInfoResponse.getData().getRecList();
                    for (int i = 0; i < beans.size(); i++) {
                       // textSourceType 2 marks a reprinted entry; its itemType is set to 5, and
                       // other entries keep the itemType they arrived with.
                       if (beans.get(i).getTextSourceType()==2){
                           beans.get(i).setItemType(5);
                       }
                    }
                }
                return focusRecInfoResponse;
            }
        });

        // The feed response passes through unchanged when it is null, has null data or has an
        // empty list; only a non-empty list sends follow-up requests.
        return focusRecInfoBoObservable.flatMap(new Function<FocusRecInfoResponse, Observable<FocusRecInfoResponse>>() {
            @Override
            public Observable<FocusRecInfoResponse> apply(final FocusRecInfoResponse c) {
                if (c != null && c.getData() != null) {
                   final List<UserTextBo> focusRecInfoBos = c.getData().getRecList();
                   if (CollectionUtils.isEmpty(focusRecInfoBos)) {
                      return Observable.just(c);
                    } else {
                       //刷新列表需要请求用户点赞收藏的状态
                       Observable<UserTextClicksBo> clicksBoObservable = fetchUserTextClicks(UserTextBo.listToString2(focusRecInfoBos)).onErrorReturn(new Function<Throwable, UserTextClicksBo>() {
                          @Override
                          public UserTextClicksBo apply(Throwable throwable) {
                              return new UserTextClicksBo();
                          }
                      }).subscribeOn(Schedulers.io());

                      // Live status is asked for the ids from UserTextBo.getConsumerIds; a failure
                      // becomes an empty response so zip can still combine.
                      Observable<MultiConsumerLiveStatusResponse> liveStatusRx = fetchMultiConsumerLiveStatus(UserTextBo.getConsumerIds(focusRecInfoBos)).onErrorReturn(new Function<Throwable, MultiConsumerLiveStatusResponse>() {
                           @Override
                            public MultiConsumerLiveStatusResponse apply(Throwable throwable) {
                              return new MultiConsumerLiveStatusResponse();
                           }
                       });

                        // zip emits once both the clicks request and the live-status request have
                        // produced a value; because both have onErrorReturn, neither failure stops
                        // the feed.
                        return Observable.zip(clicksBoObservable, liveStatusRx, new BiFunction<UserTextClicksBo, MultiConsumerLiveStatusResponse, FocusRecInfoResponse>() {
                            @Override
                            public FocusRecInfoResponse apply(UserTextClicksBo userTextClicksBo, MultiConsumerLiveStatusResponse liveStatusResponse) {
                                // For each entry the click list is scanned from the start until an
                                // id equals the entry's recId, and seven counters and flags are
                                // copied from that first match. Example: entries with recIds 11
                                // and 12 and click data holding only id 12 update entry 12 and
                                // leave entry 11 as received.
                                if (userTextClicksBo != null && !CollectionUtils.isEmpty(userTextClicksBo.getData())) {
                                    if (!CollectionUtils.isEmpty(focusRecInfoBos)) {
                                        List<UserTextClicksBo.DataBean> list = userTextClicksBo.getData();
                                        for (int i = 0; i < focusRecInfoBos.size(); i++) {
                                            int j = 0;
                                            while (j < userTextClicksBo.getData().size()) {
                                                if (focusRecInfoBos.get(i).getRecId() == userTextClicksBo.getData().get(j).getId()) {
                                                    UserTextClicksBo.DataBean dataBean = list.get(j);
                                                    UserTextBo textBo = focusRecInfoBos.get(i);
                                                    textBo.setDownloadVideo(dataBean.getDownloadVideo());
                                                    textBo.setPraise(dataBean.getPraise());
                                                    textBo.setQrcode(dataBean.getQrcode());
                                                    textBo.setSaveImg(dataBean.getSaveImg());
                                                    textBo.setShare(dataBean.getShare());
                                                    textBo.setIsPraise(dataBean.getIsPraise());
                                                    textBo.setTextPicShare(dataBean.getTextPicShare());
                                                    break;
                                                }
                                                j++;
                                            }
                                        }
                                    }
                                }

                                // Reprinted entries (textSourceType 2) match the status entry
                                // against the reprint's reprintConsumerId and store it on the
                                // reprint DTO; a reprint without a DTO gets nothing. All other
                                // entries match on their own consumerId.
                                if (liveStatusResponse != null && liveStatusResponse.getData() != null &&
                                        !CollectionUtils.isEmpty(liveStatusResponse.getData().getConsumerList())) {

                                    for (MultiConsumerLiveStatusBo liveStatusBo : liveStatusResponse.getData().getConsumerList()) {
                                        for (UserTextBo textBo : focusRecInfoBos) {
                                            if (textBo.getTextSourceType() == 2) {
                                                if (textBo.getTextReprintDTO() != null && textBo.getTextReprintDTO().getReprintConsumerId() == liveStatusBo.getConsumerId()) {
                                                    textBo.getTextReprintDTO().setLiveStatusBo(liveStatusBo);
                                                }
                                            } else {
                                                if (textBo.getConsumerId() == liveStatusBo.getConsumerId()) {
                                                    textBo.setLiveStatusBo(liveStatusBo);
                                                }
                                            }
                                        }
                                    }
                                }
                                // Emits c, the same response object that was mutated above, not a
                                // copy.
                                return c;
                            }
                        });

                    }
                } else {
                    // Null response or null data skips the follow-up requests.
                    return Observable.just(c);
                }
            }
        });

    }

    /**
     * 按照recIds 查询评论
     */
    public Observable<ListCommentResponse> fetchTextCommentListByRecIds(String recIds){
        // Fetches comments for a set of record ids in one request.
        final String url = Constants.getTextCommentListByRecIdsUrl(recIds);
        Observable<ListCommentResponse> rxObs = Observable.create(new ObservableOnSubscribe<ListCommentResponse>() {
            @Override
            public void subscribe(ObservableEmitter<ListCommentResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, ListCommentResponse.class);
            }
        });
        return rxObs.compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Fetches one page of the combined recommendation feed; loadFocusRecInfo builds on this.
     */
    public Observable<FocusRecInfoResponse> fetchAllRecList(int page, int pageSize){
        final String url = Constants.getAllRecListUrl(page, pageSize);
        Observable<FocusRecInfoResponse> rxObs = Observable.create(new ObservableOnSubscribe<FocusRecInfoResponse>() {
            @Override
            public void subscribe(ObservableEmitter<FocusRecInfoResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, FocusRecInfoResponse.class);
            }
        });
        return rxObs.compose(RxThreadUtil.applySchedulers());
    }

    /**
     * 获取用户分组id集合
     */
    public Observable<UserGroupIdsResponse> fetchUserGroupIds(){
        // Fetches the current user's group ids; loadUserGroupIds wraps this with caching and error
        // recovery.
        final String url = Constants.getUserGroupIdsUrl();
        Observable<UserGroupIdsResponse> rxObs = Observable.create(new ObservableOnSubscribe<UserGroupIdsResponse>() {
            @Override
            public void subscribe(ObservableEmitter<UserGroupIdsResponse> emitter) {
              YJApiNetTools.getInstance().getAsync(url, emitter, UserGroupIdsResponse.class);
            }
        });
        return rxObs.compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Fetches a page of focused users; focusType is passed to the URL as a String.
     */
    public Observable<AttentionUserBo> fetchFocusUserList(int page, String focusType){
        final String url = Constants.getFocusUserListUrl(page, focusType);
        Observable<AttentionUserBo> rxObs = Observable.create(new ObservableOnSubscribe<AttentionUserBo>() {
            @Override
            public void subscribe(ObservableEmitter<AttentionUserBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, AttentionUserBo.class);
            }
        });
        return rxObs;
    }

    /**
     * Fetches a page of images or videos. The URL builder receives page, pageSize, type, recId and
     * a fixed 0, and consumerId does not reach the URL. ZipRequestUtil then enriches the list with
     * flags (true, false, false).
     */
    public Observable<MyImageOrVideoListBo> fetchHisImageOrVideoList(int page, int pageSize, int type, int recId, int consumerId){
        final String url = Constants.getHisImageOrVideoListUrl(page, pageSize, type, recId,0);
        Observable<MyImageOrVideoListBo> rxObs = Observable.create(new ObservableOnSubscribe<MyImageOrVideoListBo>() {
            @Override
            public void subscribe(ObservableEmitter<MyImageOrVideoListBo> emitter) {
              YJApiNetTools.getInstance().getAsync(url, emitter, MyImageOrVideoListBo.class);
            }
        }).flatMap(new Function<MyImageOrVideoListBo, Observable<MyImageOrVideoListBo>>() {
            @Override
            public Observable<MyImageOrVideoListBo> apply(final MyImageOrVideoListBo textBo) {
                return ZipRequestUtil.getListAndClickOrFocusObservable(true,false,false,textBo);
            }
        });
        return rxObs.compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Empty hook called when the group-id request fails; it is public and not final, so a subclass
     * can override it to react to the failure.
     */
    public void onUserGroupIdsError(){
    }

    /**
     * Returns the group-id source used by the filtered list methods. A request is sent only while
     * the static cache has not been filled for the current consumer.
     */
    public final Observable<UserGroupIdsResponse> loadUserGroupIds(){
        int consumerId = BoHelp.getInstance().getConsumerId();
        // A change of logged-in consumer clears both caches and their flags, so one user's group
        // ids and ads are never used to filter another user's lists.
        if(LiveSquareConstants.consumerId != consumerId){
            LiveSquareConstants.consumerId = consumerId;
            LiveSquareConstants.hasUserGroupIds = false;
            LiveSquareConstants.hasLiveBanner = false;
            LiveSquareConstants.liveBannerTime = 0;
            LiveSquareConstants.userGroupIds.clear();
            LiveSquareConstants.adList.clear();
        }

        // On error the hook is called and an empty response is returned; the callers save only
        // responses with data, so the flag stays false and the next call asks again.
        if(!LiveSquareConstants.hasUserGroupIds){
            //参加分组数据没有拿到，则继续请求
            return fetchUserGroupIds().onErrorReturn(new Function<Throwable, UserGroupIdsResponse>() {
                @Override
                public UserGroupIdsResponse apply(Throwable throwable) {
                        onUserGroupIdsError();
                    return new UserGroupIdsResponse();
                }
            }).subscribeOn(Schedulers.io());
        }else{
            // When the ids are already cached, an empty response object is emitted so zip still
            // receives a value; callers save it only if its getData() is non-null.
            return Observable.just(new UserGroupIdsResponse());
        }
    }

    /**
     * Marks the ids as cached and replaces the whole static list, so ids from an earlier response
     * do not remain.
     */
    public void saveUserGroupIds(UserGroupIdsResponse userGroupIdsResponse){
        LiveSquareConstants.hasUserGroupIds = true;
        LiveSquareConstants.userGroupIds.clear();
        if(userGroupIdsResponse!=null && userGroupIdsResponse.getData()!=null){
            LiveSquareConstants.userGroupIds.addAll(userGroupIdsResponse.getData().getUserGroupIds());
        }
    }

    /**
     * Same flow as fetchBannerList, applied to the herald live list.
     */
    public Observable<HeraldLiveListResponse> fetchHeraldLives(int pageIndex, int pageSize){
        final String url = Constants.getHeraldLivesUrl(pageIndex, pageSize);
        Observable<HeraldLiveListResponse> rxObs = Observable.create(new ObservableOnSubscribe<HeraldLiveListResponse>() {
            @Override
            public void subscribe(ObservableEmitter<HeraldLiveListResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, HeraldLiveListResponse.class);
            }
        }).flatMap(new Function<HeraldLiveListResponse, Observable<HeraldLiveListResponse>>() {
            @Override
            public Observable<HeraldLiveListResponse> apply(HeraldLiveListResponse heraldLiveListResponse) {
                // Unlike the other filtered lists, a null response or null data is replaced with a
                // new empty HeraldLiveListResponse instead of being passed on.
                if(heraldLiveListResponse==null || heraldLiveListResponse.getData()==null){
                    return Observable.just(new HeraldLiveListResponse());
                }
                return Observable.zip(loadUserGroupIds(), loadUserGroupLiveBanner(), new BiFunction<UserGroupIdsResponse, UserGroupLiveBannerResponse, HeraldLiveListResponse>() {
                    @Override
                    public HeraldLiveListResponse apply(UserGroupIdsResponse userGroupIdsResponse, UserGroupLiveBannerResponse userGroupLiveBannerResponse) {
                        if(userGroupIdsResponse!=null && userGroupIdsResponse.getData()!=null){
                            saveUserGroupIds(userGroupIdsResponse);
                        }

                        if(userGroupLiveBannerResponse!=null && userGroupLiveBannerResponse.getData()!=null){
                            saveUserGroupLiveBanner(userGroupLiveBannerResponse);
                        }

                        List results = filterByUserGroup(heraldLiveListResponse.getData());
                        heraldLiveListResponse.setData(results);
                        return heraldLiveListResponse;
                    }
                });
            }
        });
        return rxObs;
    }

    /**
     * Same flow as fetchBannerList, filtering data.getLiveList() of the full live list; no
     * scheduler is attached to the returned chain.
     */
    public Observable<LiveAllListResponse> fetchLiveAllList(int pageIndex, int pageSize){
        final String url = Constants.getLiveListUrl(pageIndex, pageSize);
        Observable<LiveAllListResponse> rxObs = Observable.create(new ObservableOnSubscribe<LiveAllListResponse>() {
            @Override
            public void subscribe(ObservableEmitter<LiveAllListResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, LiveAllListResponse.class);
            }
        }).flatMap(new Function<LiveAllListResponse, Observable<LiveAllListResponse>>() {
            @Override
            public Observable<LiveAllListResponse> apply(LiveAllListResponse liveAllListResponse) {
                if(liveAllListResponse==null || liveAllListResponse.getData()==null){
                    return Observable.just(liveAllListResponse);
                }
                return Observable.zip(loadUserGroupIds(), loadUserGroupLiveBanner(), new BiFunction<UserGroupIdsResponse, UserGroupLiveBannerResponse, LiveAllListResponse>() {
                    @Override
                    public LiveAllListResponse apply(UserGroupIdsResponse userGroupIdsResponse, UserGroupLiveBannerResponse userGroupLiveBannerResponse) {
                        if(userGroupIdsResponse!=null && userGroupIdsResponse.getData()!=null){
                            saveUserGroupIds(userGroupIdsResponse);
                        }

                        if(userGroupLiveBannerResponse!=null && userGroupLiveBannerResponse.getData()!=null){
                            saveUserGroupLiveBanner(userGroupLiveBannerResponse);
                        }

                        List resultList = filterByUserGroup(liveAllListResponse.getData().getLiveList());
                        liveAllListResponse.getData().setLiveList(resultList);
                        return liveAllListResponse;
                    }
                });
            }
        });
        return rxObs;
    }

    /**
     * 获取动态广场广告位请求
     */
    public Observable<UserGroupLiveBannerResponse> fetchUserGroupLiveBanner(){
        // Fetches the live ads together with the user group each ad is tied to;
        // loadUserGroupLiveBanner wraps this with a timed cache.
        final String url = Constants.getUserGroupLiveBannerUrl();
        Observable<UserGroupLiveBannerResponse> rxObs = Observable.create(new ObservableOnSubscribe<UserGroupLiveBannerResponse>() {
            @Override
            public void subscribe(ObservableEmitter<UserGroupLiveBannerResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, UserGroupLiveBannerResponse.class);
            }
        });
        return rxObs.compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Empty hook called when the live ad request fails; a subclass can override it.
     */
    public void onUserGroupLiveBannerError(){
    }

    /**
     * Returns the ad-list source for the filtered list methods, refetching when nothing is cached
     * or the cache is more than five minutes old.
     */
    public final Observable<UserGroupLiveBannerResponse> loadUserGroupLiveBanner(){
        // liveBannerTime starts at 0 and is reset to 0 on a consumer change, so the difference is
        // then the whole current time and always forces a request.
        long timeClean = System.currentTimeMillis() - LiveSquareConstants.liveBannerTime;
        // 1000*60*5 is 300000 ms. Example: saved at time T, a call at T+120000 gives 120000 and
        // reuses the cache, while a call at T+300001 drops the flag and refetches.
        if(timeClean > 1000*60*5){
            //缓存时间大于5分钟，则强制清除
            LiveSquareConstants.hasLiveBanner = false;
        }
        // A failed request yields an empty response that callers do not save, so the flag stays
        // false and the next call retries.
        if(!LiveSquareConstants.hasLiveBanner){
            //广告位数据没有拿到，则继续请求
            return fetchUserGroupLiveBanner().onErrorReturn(new Function<Throwable, UserGroupLiveBannerResponse>() {
                @Override
                public UserGroupLiveBannerResponse apply(Throwable throwable) {
                    onUserGroupLiveBannerError();
                    return new UserGroupLiveBannerResponse();
                }
            }).subscribeOn(Schedulers.io());
        }else{
            // Emits an empty response so zip still has a value; the cached static ad list is what
            // the filter then reads.
            return Observable.just(new UserGroupLiveBannerResponse());
        }
    }

    /**
     * Marks the ads cached, replaces the whole static ad list, and stamps the time the five-minute
     * check in loadUserGroupLiveBanner measures from.
     */
    public void saveUserGroupLiveBanner(UserGroupLiveBannerResponse userGroupLiveBannerResponse){
        LiveSquareConstants.hasLiveBanner = true;
        LiveSquareConstants.adList.clear();
        if(userGroupLiveBannerResponse!=null && userGroupLiveBannerResponse.getData()!=null){
            LiveSquareConstants.adList.addAll(userGroupLiveBannerResponse.getData().getAdList());
        }

        // The time is stamped after the list is replaced, so the five-minute window starts from
        // the latest save.
        LiveSquareConstants.liveBannerTime = System.currentTimeMillis();
    }

    /**
     * 只保留没有关联广告位，或关联广告位属于用户所在分组的数据
     */
    public final <T> List<T> filterByUserGroup(List<T> list){
        // Returns a new list and leaves the input list untouched; the input must not be null,
        // because the for-each loop would throw on it.
        ArrayList<T> resultList = new ArrayList<>();
        for (T item : list) {
            ArrayList<UserGroupLiveBannerResponse.AdBean> matchedAds = new ArrayList<>();
            for (UserGroupLiveBannerResponse.AdBean adBean : LiveSquareConstants.adList) {
                // A LiveTabBo matches every cached ad with the same liveId; one item can match
                // several ads tied to different groups.
                if (item instanceof LiveTabBo && adBean.getLiveId() == ((LiveTabBo) item).getLiveId()) {
                    matchedAds.add(adBean);
                }
                // A BannerBo takes part only when its adType is 5 or 7 and it has a live DTO;
                // other banners never match an ad and are always kept.
                if (item instanceof BannerBo) {
                    BannerBo bannerBo = (BannerBo) item;
                    if ((bannerBo.getAdType() == 5 || bannerBo.getAdType() == 7) && bannerBo.getLiveDto() != null
                            && adBean.getLiveId() == bannerBo.getLiveDto().getLiveId()) {
                        matchedAds.add(adBean);
                    }
                }
            }
            // Items that match no ad, including every item of another type, stay visible.
            boolean visible = true;
            // A matched item stays only if at least one of its ads carries a group id the user
            // belongs to. Example: ads for liveId 7 in groups A and B, user groups [B]; the ad for
            // B matches, so the item is kept. With user groups [C] it is dropped.
            if (!CollectionUtils.isEmpty(matchedAds)) {
                visible = false;
                for (UserGroupLiveBannerResponse.AdBean adBean : matchedAds) {
                    for (String userGroupId : LiveSquareConstants.userGroupIds) {
                        // The break leaves only the inner loop; the outer loop keeps scanning ads
                        // but visible stays true.
                        if (userGroupId != null && userGroupId.equals(adBean.getUserGroupId())) {
                            visible = true;
                            break;
                        }
                    }
                }
            }
            if (visible) {
                resultList.add(item);
            }
        }
        return resultList;
    }

    /**
     * 获取多个用户的直播状态
     */
    public Observable<MultiConsumerLiveStatusResponse> fetchMultiConsumerLiveStatus(String consumerIds){
        // Fetches live status for several consumers in one request; the id string is built by the
        // caller.
        final String url = Constants.getMultiConsumerLiveStatusUrl(consumerIds);
        Observable<MultiConsumerLiveStatusResponse> rxObs = Observable.create(new ObservableOnSubscribe<MultiConsumerLiveStatusResponse>() {
            @Override
            public void subscribe(ObservableEmitter<MultiConsumerLiveStatusResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, MultiConsumerLiveStatusResponse.class);
            }
        });
        return rxObs.compose(RxThreadUtil.applySchedulers());
    }

    /**
     * 直播回放查询
     */
    public Observable<LivePlaybackResponse> fetchLivePlayback(int consumerId, int pageIndex, int pageSize){
        // Fetches a page of a consumer's past live videos.
        final String url = Constants.getConsumerVideoListUrl(consumerId, pageIndex, pageSize);
        Observable<LivePlaybackResponse> rxObs = Observable.create(new ObservableOnSubscribe<LivePlaybackResponse>() {
            @Override
            public void subscribe(ObservableEmitter<LivePlaybackResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, LivePlaybackResponse.class);
            }
        });
        return rxObs.compose(RxThreadUtil.applySchedulers());
    }

    /**
     * 直播弹窗
     */
    public Observable<LivePopUpsResponse> fetchLivePopUps(){
        // Fetches the live pop-up content without a scheduler.
        final String url = Constants.getLivePopUpsUrl();
        Observable<LivePopUpsResponse> rxObs = Observable.create(new ObservableOnSubscribe<LivePopUpsResponse>() {
            @Override
            public void subscribe(ObservableEmitter<LivePopUpsResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, LivePopUpsResponse.class);
            }
        });
        return rxObs;
    }

    /**
     * 获取直播数量
     */
    public Observable<LivingCountResponse> fetchLivingCount(){
        // Fetches how many lives are running now.
        final String url = Constants.getLivingCountUrl();
        Observable<LivingCountResponse> rxObs = Observable.create(new ObservableOnSubscribe<LivingCountResponse>() {
            @Override
            public void subscribe(ObservableEmitter<LivingCountResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, LivingCountResponse.class);
            }
        });
        return rxObs.compose(RxThreadUtil.applySchedulers());
    }

    /**
     * All six arguments go into the viewer list URL, and the subscriber is attached at once.
     */
    public void fetchLivePersonList(int pageIndex, int pageSize, int adType, int modifyTime, String userGroupId, int flag, BaseYJSubscriber<LivePersonResponse> subscriber){
        final String url = Constants.getViewerListUrl(pageIndex, pageSize, adType, modifyTime, userGroupId, flag);
        Observable<LivePersonResponse> rxObs = Observable.create(new ObservableOnSubscribe<LivePersonResponse>() {
            @Override
            public void subscribe(ObservableEmitter<LivePersonResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, LivePersonResponse.class);
            }
        });
        rxObs.compose(RxThreadUtil.applySchedulers()).subscribe(subscriber);
    }

    /**
     * Fetches goods for the given record ids without a scheduler.
     */
    public Observable<GraphicTextItemListBo> fetchGraphicTextItemList(String textRecIds){
        final String url = Constants.getGraphicTextItemListUrl(textRecIds);
        Observable<GraphicTextItemListBo> rxObs = Observable.create(new ObservableOnSubscribe<GraphicTextItemListBo>() {
            @Override
            public void subscribe(ObservableEmitter<GraphicTextItemListBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, GraphicTextItemListBo.class);
            }
        });
        return rxObs;
    }

    /**
     * Fetches a page of reprinted texts, then adds click counters to each one. Here
     * applySchedulers comes before the flatMap, unlike most methods in this class, where it comes
     * last.
     */
    public Observable<ReprintListResponse> fetchReprintList(int consumerId, final int page){
        final String url= Constants.getMyOrHisReprintTextListUrl(consumerId,page);
        Observable<ReprintListResponse> rxObs = Observable.create(new ObservableOnSubscribe<ReprintListResponse>() {
            @Override
            public void subscribe(ObservableEmitter<ReprintListResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, ReprintListResponse.class);
            }
        });
        // Null responses, null data or an empty list pass through without the clicks request.
        return rxObs.compose(RxThreadUtil.applySchedulers()).flatMap(new Function<ReprintListResponse, Observable<ReprintListResponse>>() {
            @Override
            public Observable<ReprintListResponse> apply(final ReprintListResponse c){
                if (c != null && c.getData() != null) {
                    final List<UserTextBo> focusRecInfoBos = c.getData().getRecList();
                    if (CollectionUtils.isEmpty(focusRecInfoBos)) {
                        return Observable.just(c);
                    } else {
                        //刷新列表需要请求用户点赞收藏的状态
                        String recIds = UserTextBo.listToString2(focusRecInfoBos);
                        // A failed clicks request becomes an empty UserTextClicksBo, so the list
                        // is still delivered without counters.
                        return fetchUserTextClicks(recIds).onErrorReturn(new Function<Throwable, UserTextClicksBo>() {
                            @Override
                            public UserTextClicksBo apply(Throwable throwable) {
                                return new UserTextClicksBo();
                            }
                        }).subscribeOn(Schedulers.io()).map(new Function<UserTextClicksBo, ReprintListResponse>() {
                            @Override
                            public ReprintListResponse apply(UserTextClicksBo userTextClicksBo) {
                                // Same first-match copy by recId as in loadFocusRecInfo, but there
                                // is no live-status step.
                                if (userTextClicksBo != null && !CollectionUtils.isEmpty(userTextClicksBo.getData())) {
                                    if (!CollectionUtils.isEmpty(focusRecInfoBos)) {
                                        List<UserTextClicksBo.DataBean> list = userTextClicksBo.getData();
                                        for (int i = 0; i < focusRecInfoBos.size(); i++) {
                                            int j = 0;
                                            while (j < userTextClicksBo.getData().size()) {
                                                if (focusRecInfoBos.get(i).getRecId() == userTextClicksBo.getData().get(j).getId()) {
                                                    UserTextClicksBo.DataBean dataBean = list.get(j);
                                                    UserTextBo textBo = focusRecInfoBos.get(i);
                                                    textBo.setDownloadVideo(dataBean.getDownloadVideo());
                                                    textBo.setPraise(dataBean.getPraise());
                                                    textBo.setQrcode(dataBean.getQrcode());
                                                    textBo.setSaveImg(dataBean.getSaveImg());
                                                    textBo.setShare(dataBean.getShare());
                                                    textBo.setIsPraise(dataBean.getIsPraise());
                                                    textBo.setTextPicShare(dataBean.getTextPicShare());
                                                    break;
                                                }
                                                j++;
                                            }
                                        }
                                    }
                                }
                                return c;
                            }
                        });
                    }
                } else {
                    return Observable.just(c);
                }
            }
        });
    }

    /**
     * 贡献排行规则
     */
    public Observable<ContributeRankingRuleBo> fetchContributeRankingRule(){
        // Fetches the contribution ranking rule from getHotConsumersRankingListUrl; no scheduler
        // is attached.
        String url = Constants.getHotConsumersRankingListUrl();
        return Observable.create(new ObservableOnSubscribe<ContributeRankingRuleBo>() {
            @Override
            public void subscribe(ObservableEmitter<ContributeRankingRuleBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url,emitter,ContributeRankingRuleBo.class);
            }
        });
    }

    /**
     * Returns the raw String reply for a consumer's text count; no scheduler is attached.
     */
    public Observable<String> fetchConsumerResult(int consumerId){
        String url = Constants.getTextCountByUserIdUrl(consumerId);
        return  Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                YJApiNetTools.getInstance().getStringAsync(url,emitter);
            }
        });
    }

    /**
     * Builds the live share increase URL from type and subscribes the subscriber at once.
     */
    public void requestByType(final int type,BaseYJSubscriber<BaseYJBo> subscriber){
        final String url = Constants.getIncreaseLiveSharesUrl(type);
        Observable<BaseYJBo> observable = Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url,emitter,BaseYJBo.class);
            }
        });
        observable.compose(RxThreadUtil.applySchedulers()).subscribe(subscriber);
    }

    /**
     * Fetches a page of the listed records through the store record list URL.
     */
    public Observable<FocusRecInfoResponse> fetchRecInfoByIds(String ids, int page, int pageSize){
        final String url = Constants.getStoreRecListUrl(ids, page, pageSize);
        Observable<FocusRecInfoResponse> rxObs = Observable.create(new ObservableOnSubscribe<FocusRecInfoResponse>() {
            @Override
            public void subscribe(ObservableEmitter<FocusRecInfoResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, FocusRecInfoResponse.class);
            }
        });
        return rxObs.compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Counts a click with source -1 and extra 0 through addClicksDetailed.
     */
    public Observable<AddClicksBo> addClicks(int recId, int type){
        return addClicksDetailed(-1, recId, type, 0);
    }

    /**
     * Asks whether the show is completed; no scheduler is attached.
     */
    public Observable<QueryShowCompletedResponse> queryShowCompleted(){
        final String url = Constants.getQueryShowConsumerUrl();
        return Observable.create(new ObservableOnSubscribe<QueryShowCompletedResponse>() {
            @Override
            public void subscribe(ObservableEmitter<QueryShowCompletedResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, QueryShowCompletedResponse.class);
            }
        });
    }

    /**
     * Sends the cheer request for id, delivering the raw String reply on the main thread to a
     * subscriber attached at once.
     */
    public void requestStringById(int id, BaseJsonSubscriber<String> subscriber){
        final String url = Constants.getAddCheerUrl(id);
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                YJApiNetTools.getInstance().getStringAsync(url,emitter);
            }
        });
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * The URL is built inside subscribe from all four arguments, so each subscription rebuilds it.
     */
    public Observable<AddClicksBo> addClicksDetailed(final int source, final int recId, final int type, final int extra){
        return Observable.create(new ObservableOnSubscribe<AddClicksBo>() {
            @Override
            public void subscribe(ObservableEmitter<AddClicksBo> emitter) {
                final String url = Constants.addUserTextClicksUrl(source, recId, type, extra);
                YJApiNetTools.getInstance().getAsync(url, emitter, AddClicksBo.class);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Fetches the show ad configuration.
     */
    public Observable<ShowAdConfigResponse> fetchShowAdConfig(){
        final String url = Constants.getShowConfigUrl();
        return Observable.create(new ObservableOnSubscribe<ShowAdConfigResponse>() {
            @Override
            public void subscribe(ObservableEmitter<ShowAdConfigResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, ShowAdConfigResponse.class);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Fetches labels related to records for the given type, without a scheduler.
     */
    public Observable<FoundLableListBo> fetchLabelsByType(final int type){
        final String url=Constants.getRecRelationLabelListUrl(type);
        Observable<FoundLableListBo> observable = Observable.create(new ObservableOnSubscribe<FoundLableListBo>() {
            @Override
            public void subscribe(ObservableEmitter<FoundLableListBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, FoundLableListBo.class);
            }
        });
        return observable;
    }

    /**
     * Returns the personal letter content for value as a raw String; no scheduler is attached.
     */
    public Observable<String> fetchResultByValue(int value){
        final String url = Constants.getPersonalLetterContentUrl(value);
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                YJApiNetTools.getInstance().getStringAsync(url,emitter);
            }
        });
    }

    /**
     * Sends the batch focus request for key and subscribes at once; the reply is parsed as
     * NewUserGuideResponse.
     */
    public void fetchNewUserGuide(String key, BaseYJSubscriber<NewUserGuideResponse> subscriber){
        final String url = Constants.getBatchFocusUrl(key);
        Observable<NewUserGuideResponse> observable = Observable.create(new ObservableOnSubscribe<NewUserGuideResponse>() {
            @Override
            public void subscribe(ObservableEmitter<NewUserGuideResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, NewUserGuideResponse.class);
            }
        });
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Fetches a page of recommended users.
     */
    public Observable<RecommendExpertBo> fetchRecommendExperts(int page){
        final String url = Constants.getRecommendedUserListUrl(page);
        return Observable.create(new ObservableOnSubscribe<RecommendExpertBo>() {
            @Override
            public void subscribe(ObservableEmitter<RecommendExpertBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, RecommendExpertBo.class);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Fetches a page of lives the consumer can chat in; the subscriber is attached at once.
     */
    public void fetchChatingLive(int consumerId, int pageIndex, int pageSize, BaseYJSubscriber<ChatingLiveResponse> subscriber){
        final String url = Constants.getCanChatingLiveUrl(consumerId, pageIndex, pageSize);
        Observable<ChatingLiveResponse> observable = Observable.create(new ObservableOnSubscribe<ChatingLiveResponse>() {
            @Override
            public void subscribe(ObservableEmitter<ChatingLiveResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, ChatingLiveResponse.class);
            }
        });
        observable.compose(RxThreadUtil.applySchedulers()).subscribe(subscriber);
    }

    /**
     * The URL is chosen inside subscribe: flag true adds a follow label for value, flag false
     * cancels the user follow for value.
     */
    public void requestStringByFlag(final boolean flag, final int value, BaseJsonSubscriber<String> subscriber){
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                String url = flag ? Constants.getAddFollowLabelUrl(value) : Constants.getUserCancelFollowUrl(value);
                YJApiNetTools.getInstance().getStringAsync(url,emitter);
            }
        });
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Completes a task by id; enable is passed into the URL.
     */
    public Observable<BaseYJBo> requestSwitch(int id, boolean enable){
        final String url = Constants.getCompleteTaskUrl(id, enable);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Submits a report with a reason id for a record; no scheduler is attached.
     */
    public Observable<WhistleBlowingBo> fetchWhistleBlowing(int recId, int type, int reasonId){
        final String url = Constants.getReasonUrl(recId, type, reasonId);
        return Observable.create(new ObservableOnSubscribe<WhistleBlowingBo>() {
            @Override
            public void subscribe(ObservableEmitter<WhistleBlowingBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, WhistleBlowingBo.class);
            }
        });
    }

    /**
     * Fetches the expert info.
     */
    public Observable<FindExpertInfoResponse> findExpertInfo(){
        final String url=Constants.getFindExpertInfoUrl();
        return Observable.create(new ObservableOnSubscribe<FindExpertInfoResponse>() {
            @Override
            public void subscribe(ObservableEmitter<FindExpertInfoResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url,emitter,FindExpertInfoResponse.class);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Uses the show list URL to decide whether the user can join a show.
     */
    public Observable<CanJoinShowResponse> canJoinShow(){
        final String url=Constants.getShowListUrl();
        return Observable.create(new ObservableOnSubscribe<CanJoinShowResponse>() {
            @Override
            public void subscribe(ObservableEmitter<CanJoinShowResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, CanJoinShowResponse.class);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Sends the expert application.
     */
    public Observable<ApplyForExpertResponse> applyForExpert(){
        final String url=Constants.getApplyForExpertUrl();
        return Observable.create(new ObservableOnSubscribe<ApplyForExpertResponse>() {
            @Override
            public void subscribe(ObservableEmitter<ApplyForExpertResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url,emitter, ApplyForExpertResponse.class);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Fetches a page of fan labels; recId is a String here, unlike the int record ids elsewhere.
     */
    public Observable<FansLabelBo> fetchFansLabels(int pageIndex, String recId, int type, int liveId){
        final String url=Constants.getUserFansListUrl(pageIndex,recId,type,liveId);
        Observable<FansLabelBo> observable=Observable.create(new ObservableOnSubscribe<FansLabelBo>() {
            @Override
            public void subscribe(ObservableEmitter<FansLabelBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, FansLabelBo.class);
            }
        });
        return observable;
    }

    /**
     * All eight arguments go into the forbid-send-message URL; the reply is parsed as
     * BooleanDataBo and the subscriber is attached at once.
     */
    public void fetchBooleanData(int type, int targetId, String key, long time, int minId, String extra, int maxId, String tag, BaseYJSubscriber<BooleanDataBo> subscriber){
        final String url= Constants.getForbidSendMsgUrl(type,targetId,key,time,minId,extra,maxId,tag);
        Observable<BooleanDataBo> observable=Observable.create(new ObservableOnSubscribe<BooleanDataBo>() {
            @Override
            public void subscribe(ObservableEmitter<BooleanDataBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url,emitter,BooleanDataBo.class);
            }
        });
        observable.compose(RxThreadUtil.applySchedulers()).subscribe(subscriber);
    }

    /**
     * Increases a subscribe count for the two ids, with the subscriber attached at once.
     */
    public void requestWithIds(int id, int otherId, BaseYJSubscriber<BaseYJBo> subscriber){
        final String url= Constants.getIncrSubscribeCountUrl(id,otherId);
        Observable<BaseYJBo> observable=Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url,emitter,BaseYJBo.class);
            }
        });
        observable.compose(RxThreadUtil.applySchedulers()).subscribe(subscriber);
    }

    /**
     * Fetches one community's detail; communityId is a String here.
     */
    public Observable<CommunityDetailResponse> fetchCommunityDetail(final String communityId){
        final String url=Constants.getCommunityDetailUrl(communityId);
        Observable<CommunityDetailResponse> observable=Observable.create(new ObservableOnSubscribe<CommunityDetailResponse>() {
            @Override
            public void subscribe(ObservableEmitter<CommunityDetailResponse> e) {
                YJApiNetTools.getInstance().getAsync(url, e, CommunityDetailResponse.class);
            }
        });
        return observable.compose(RxThreadUtil.applySchedulers());
    }

    /**
     * A failed request becomes an empty CommunityManagerResponse, so fetchCommunitySetManager's
     * zip still emits when only the managers fail.
     */
    public Observable<CommunityManagerResponse> fetchCommunityManagers(int communityId){
        final String url=Constants.getCommunityManagerListUrl(communityId);
        Observable<CommunityManagerResponse> observable=Observable.create(new ObservableOnSubscribe<CommunityManagerResponse>() {
            @Override
            public void subscribe(ObservableEmitter<CommunityManagerResponse> e) {
                YJApiNetTools.getInstance().getAsync(url, e, CommunityManagerResponse.class);
            }
        });
        return observable.compose(RxThreadUtil.applySchedulers()).onErrorReturn(new Function<Throwable, CommunityManagerResponse>() {
            @Override
            public CommunityManagerResponse apply(Throwable throwable) {
                return new CommunityManagerResponse();
            }
        });
    }

    /**
     * Same error recovery as fetchCommunityManagers, for one page of members.
     */
    public Observable<CommunityMemberResponse> fetchCommunityMembers(final int communityId, final int pageNo, final int pageSize){
        final String url=Constants.getCommunityMembersListUrl(communityId,pageNo,pageSize);
        Observable<CommunityMemberResponse> observable=Observable.create(new ObservableOnSubscribe<CommunityMemberResponse>() {
            @Override
            public void subscribe(ObservableEmitter<CommunityMemberResponse> e) {
                YJApiNetTools.getInstance().getAsync(url, e, CommunityMemberResponse.class);
            }
        });
        return observable.compose(RxThreadUtil.applySchedulers()).onErrorReturn(new Function<Throwable, CommunityMemberResponse>() {
            @Override
            public CommunityMemberResponse apply(Throwable throwable) {
                return new CommunityMemberResponse();
            }
        });
    }

    /**
     * Combines one page of members with the manager list into a single response. Both sources
     * recover from errors, so this always emits, with possibly empty parts.
     */
    public Observable<CommunitySetManagerResponse> fetchCommunitySetManager(final int communityId, final int pageNo, final int pageSize){
        return Observable.zip(fetchCommunityMembers(communityId,pageNo,pageSize), fetchCommunityManagers(communityId),
                new BiFunction<CommunityMemberResponse, CommunityManagerResponse, CommunitySetManagerResponse>() {
                        @Override
                public CommunitySetManagerResponse apply(CommunityMemberResponse communityMemberResponse, CommunityManagerResponse communityManagerResponse) {
                                CommunitySetManagerResponse setManagerResponse=new CommunitySetManagerResponse();
                                int totalCount=0;
                                List<CommunityMemberBo> communityMemberList=new ArrayList<>();
                                // Managers are added first, so they lead the combined list; the
                                // manager count is the list size and is set only when the list is
                                // non-empty.
                                if(communityManagerResponse!=null&&communityManagerResponse.getData()!=null&&!CollectionUtils.isEmpty(communityManagerResponse.getData().getCommunityManagerList())){
                                communityMemberList.addAll(communityManagerResponse.getData().getCommunityManagerList());
                                totalCount+=communityManagerResponse.getData().getCommunityManagerList().size();
                                setManagerResponse.setManagerCount(totalCount);
                            }
                                // Members come after the managers, but the member count is the
                                // server's total, not the size of the page.
                                if(communityMemberResponse!=null&&communityMemberResponse.getData()!=null&&!CollectionUtils.isEmpty(communityMemberResponse.getData().getCommunityMembersList())){
                                communityMemberList.addAll(communityMemberResponse.getData().getCommunityMembersList());
                                totalCount+=communityMemberResponse.getData().getCommunityMembersCount();
                                setManagerResponse.setMemberCount(communityMemberResponse.getData().getCommunityMembersCount());
                            }
                                // Example: 3 managers and a member page of 20 with a total of 40
                                // give a list of 23 entries, a manager count of 3, a member count
                                // of 40 and a total count of 43.
                                setManagerResponse.setTotalCount(totalCount);
                                setManagerResponse.setList(communityMemberList);
                                return setManagerResponse;
                            }
                        });
    }

    /**
     * Deletes a recommendation by id without a scheduler.
     */
    public Observable<BaseYJBo> submitById(int id){
        final String url=Constants.getDelRecommendUrl(id);
        Observable<BaseYJBo> observable=Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, BaseYJBo.class);
            }
        });
        return observable;
    }

    /**
     * Builds the delete-member URL inside subscribe and returns the raw String reply.
     */
    public Observable<String> fetchStringByIds(final int id, final int otherId){
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                final String url=Constants.getDeleteCommunityMemberUrl(id,otherId);
                YJApiNetTools.getInstance().getStringAsync(url,emitter);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Deletes a recommendation by record for the two ids, without a scheduler.
     */
    public Observable<BaseYJBo> submitByIds(int id, int otherId){
        final String url=Constants.getDelRecommendByRecUrl(id,otherId);
        Observable<BaseYJBo> observable=Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, BaseYJBo.class);
            }
        });
        return observable;
    }

    /**
     * Publishes a comment report; the request runs on io and the reply is delivered on the main
     * thread.
     */
    public Observable<BaseYJBo> requestAction(int id, int type, int value){
        final String url=Constants.getPublishCommentReportUrl(id,type,value);
        Observable<BaseYJBo> observable=Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, BaseYJBo.class);
            }
        });
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Claims the focus coupon for the consumer and coupon id.
     */
    public Observable<DrawFocusFullCouponBo> drawFocusFullCoupon(int consumerId, String couponId){
        final String url=Constants.getDrawFocusFullCouponUrl(consumerId,couponId);
        Observable<DrawFocusFullCouponBo> observable=Observable.create(new ObservableOnSubscribe<DrawFocusFullCouponBo>() {
            @Override
            public void subscribe(ObservableEmitter<DrawFocusFullCouponBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, DrawFocusFullCouponBo.class);
            }
        });
        return observable.compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Same as fetchSlideVideoList but for the recommendation list and without copying commission
     * text onto goods; it returns live status and counters merged into one VideoDetailBo.
     */
    public Observable<VideoDetailBo> fetchVideoDetail(){
        final String url= Constants.getRecommendListUrl();
        Observable<VideoDetailBo> observable=Observable.create(new ObservableOnSubscribe<VideoDetailBo>() {
            @Override
            public void subscribe(ObservableEmitter<VideoDetailBo> emitter){
                YJApiNetTools.getInstance().getAsync(url,emitter,VideoDetailBo.class);
            }
        }).flatMap(new Function<VideoDetailBo, Observable<VideoDetailBo>>() {

            @Override
            public Observable<VideoDetailBo> apply(final VideoDetailBo videoDetail){
                    // An empty or null video list is emitted as is, and no follow-up request is
                    // sent.
                    if(videoDetail != null &&!CollectionUtils.isEmpty(videoDetail.getVideoList())) {
                    Observable<MultiConsumerLiveStatusResponse> liveStatusRx = fetchMultiConsumerLiveStatus(VideoDetailBo.getConsumerIds(videoDetail.getVideoList()));

                    liveStatusRx = liveStatusRx.onErrorReturn(new Function<Throwable, MultiConsumerLiveStatusResponse>() {
                @Override
                public MultiConsumerLiveStatusResponse apply(Throwable throwable){
                    return new MultiConsumerLiveStatusResponse();
                }
                });


                    // zip pairs the live status with the counter-filled detail; both write into
                    // videoDetail, which is returned.
                    return Observable.zip(liveStatusRx, fillVideoDetailNum(videoDetail), new BiFunction<MultiConsumerLiveStatusResponse, VideoDetailBo, VideoDetailBo>() {
                @Override
                public VideoDetailBo apply(MultiConsumerLiveStatusResponse liveStatusResponse, VideoDetailBo detailBo) {
                    if (liveStatusResponse != null && liveStatusResponse.getData() != null &&
                            !CollectionUtils.isEmpty(liveStatusResponse.getData().getConsumerList())) {
                        List<VideoModel> finalList = videoDetail.getVideoList();
                        for (MultiConsumerLiveStatusBo liveStatusBo : liveStatusResponse.getData().getConsumerList()) {
                            for (VideoModel videoModel : finalList) {
                                if (videoModel.getConsumerId() == liveStatusBo.getConsumerId()) {
                                    videoModel.setLiveStatusBo(liveStatusBo);
                                }
                            }
                        }
                    }

                    return videoDetail;
                }
            });
                } else {
                    return Observable.just(videoDetail);
                }
            }
        }).compose(RxThreadUtil.applySchedulers());
        return observable;
    }
    /**
     * Copies each video's counters from the counters request into its VideoModel and emits the
     * same VideoDetailBo. The input passes through with no request when it is null, has no videos,
     * or yields an empty recId string.
     */
    @NotNull
    public Observable<VideoDetailBo> fillVideoDetailNum(VideoDetailBo videoDetail) {
        if (videoDetail == null ||
                !EmptyUtils.isNotEmpty(videoDetail.getVideoList())
                || TextUtils.isEmpty(VideoDetailBo.getRecIds(videoDetail.getVideoList()))) {
            return Observable.just(videoDetail);
        }
        // fetchVideoDetailNum never errors, so this map always runs; after a failure it sees an
        // empty list and leaves the videos untouched.
        return fetchVideoDetailNum(VideoDetailBo.getRecIds(videoDetail.getVideoList()))
                .map(new Function<VideoDetailNumRes, VideoDetailBo>() {
                    @Override
                    public VideoDetailBo apply(VideoDetailNumRes response) {
                        if (response != null && EmptyUtils.isNotEmpty(response.getData())) {
                            // Null counter entries are skipped instead of failing the whole list.
                            for (VideoDetailNumBo videoDetailNumBo : response.getData()) {
                                if (videoDetailNumBo == null) {
                                    continue;
                                }
                                for (VideoModel videoModel : videoDetail.getVideoList()) {
                                    // Null videos and videos with another recId are skipped; each
                                    // counter entry is matched by recId.
                                    if (videoModel == null ||
                                            videoDetailNumBo.getRecId() != videoModel.getRecId()) {
                                        continue;
                                    }

                                    videoModel.setDownloadVideo(videoDetailNumBo.getDownloadVideo());
                                    videoModel.setShare(videoDetailNumBo.getShare());
                                    videoModel.setIsPraise(videoDetailNumBo.isPraise());
                                    videoModel.setPraise(videoDetailNumBo.getPraise());
                                    videoModel.setCommentCount(videoDetailNumBo.getCommentCount());
                                    // Only the first video with a matching recId is updated; a
                                    // second video with the same recId keeps its old counters.
                                    break;
                                }
                            }
                        }
                        return videoDetail;
                    }
                });
    }

    /**
     * Same counter copy as fillVideoDetailNum, for the videos inside a ShowTimeResponse; it also
     * passes through a response with null data.
     */
    @NotNull
    public Observable<ShowTimeResponse> fillShowTimeNum(ShowTimeResponse showResponse) {
        if (showResponse == null ||
                showResponse.getData() == null ||
                !EmptyUtils.isNotEmpty(showResponse.getData().getVideoList())
                || TextUtils.isEmpty(ShowTimeResponse.getRecIds(showResponse.getData().getVideoList()))) {
            return Observable.just(showResponse);
        }
        // The recId string comes from ShowTimeResponse.getRecIds and is built the same way twice,
        // once for the check and once for the request.
        return fetchVideoDetailNum(ShowTimeResponse.getRecIds(showResponse.getData().getVideoList()))
                .map(new Function<VideoDetailNumRes, ShowTimeResponse>() {
                    @Override
                    public ShowTimeResponse apply(VideoDetailNumRes response) {
                        if (response != null && EmptyUtils.isNotEmpty(response.getData())) {
                            for (VideoDetailNumBo videoDetailNumBo : response.getData()) {
                                if (videoDetailNumBo == null) {
                                    continue;
                                }
                                for (VideoModel videoModel : showResponse.getData().getVideoList()) {
                                    if (videoModel == null ||
                                            videoDetailNumBo.getRecId() != videoModel.getRecId()) {
                                        continue;
                                    }

                                    videoModel.setDownloadVideo(videoDetailNumBo.getDownloadVideo());
                                    videoModel.setShare(videoDetailNumBo.getShare());
                                    videoModel.setIsPraise(videoDetailNumBo.isPraise());
                                    videoModel.setPraise(videoDetailNumBo.getPraise());
                                    videoModel.setCommentCount(videoDetailNumBo.getCommentCount());
                                    break;
                                }
                            }
                        }
                        return showResponse;
                    }
                });
    }
    /**
     * Fetches the albums of a community.
     */
    public Observable<AlbumManagerListResponse> fetchAlbumManagerList(int communityId){
        final String url=Constants.getAlbumListByCommunityIdUrl(communityId);
        Observable<AlbumManagerListResponse> observable=Observable.create(new ObservableOnSubscribe<AlbumManagerListResponse>() {
            @Override
            public void subscribe(ObservableEmitter<AlbumManagerListResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, AlbumManagerListResponse.class);
            }
        });
        return observable.compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Fetches the labels that are not pinned to the top, for a type, without a scheduler.
     */
    public Observable<FoundLableListBo> fetchFoundLabels(int type){
        final String url=Constants.getNotTopLabelListUrl(type);
        Observable<FoundLableListBo> observable=Observable.create(new ObservableOnSubscribe<FoundLableListBo>() {
            @Override
            public void subscribe(ObservableEmitter<FoundLableListBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url,emitter,FoundLableListBo.class);
            }
        });
        return observable;
    }

    /**
     * Fetches a page of the consumer's images or videos. The URL builder gets a fixed 0 as its
     * last argument, and recId does not reach the URL. The items' commission text is copied and
     * ZipRequestUtil enriches the list with flags (true, false, false).
     */
    public Observable<MyImageOrVideoListBo> fetchMyImageOrVideoList(int consumerId, int page,int pageSize,int type ,int recId){
        final String url= Constants.getMyImageOrVideoListUrl(consumerId,page,pageSize,type,0);
        Observable<MyImageOrVideoListBo> start = Observable.create(new ObservableOnSubscribe<MyImageOrVideoListBo>() {
            @Override
            public void subscribe(ObservableEmitter<MyImageOrVideoListBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url,emitter, MyImageOrVideoListBo.class);
            }
        }).flatMap(new Function<MyImageOrVideoListBo, Observable<MyImageOrVideoListBo>>() {
            @Override
            public Observable<MyImageOrVideoListBo> apply(MyImageOrVideoListBo MyImageOrVideoListBo) {
                //推荐类型为1时，用商品的itemBizWordsBo给佣金文案赋值
                if (MyImageOrVideoListBo.getData()!=null){
                    // This runs only when getData() is non-null; the text list inside it is read
                    // without a null check.
                    for(int i=0;i<MyImageOrVideoListBo.getData().getUserTextBos().size();i++){
                        UserTextBo userTextBo= MyImageOrVideoListBo.getData().getUserTextBos().get(i);
                        // Only type 1 texts take profit text and commission from each item's
                        // itemBizWordsBo; other types keep what they arrived with.
                        if(userTextBo.getRecommendationType()==1){
                        for (int j=0;j<userTextBo.getItemBos().size();j++){
                            ItemBo itemBo=userTextBo.getItemBos().get(j);
                            itemBo.setProfitTxt(itemBo.getItemBizWordsBo().getProfitTxt());
                            itemBo.setShowCommission(itemBo.getItemBizWordsBo().getShowCommission());
                        }
                    }
                    }
                }

                // The list goes on to ZipRequestUtil whether or not any copying happened.
                return ZipRequestUtil.getListAndClickOrFocusObservable(true,false,false,MyImageOrVideoListBo);
            }
        });
        return start.compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Fetches a page of collected texts and passes it to ZipRequestUtil with flags (true, false,
     * true); no scheduler is attached.
     */
    public Observable<UserCollectionBo> fetchUserCollections(int pageIndex){
        final String url=Constants.getUserTextCollectListUrl(pageIndex);
        Observable<UserCollectionBo> observable=Observable.create(new ObservableOnSubscribe<UserCollectionBo>() {
            @Override
            public void subscribe(ObservableEmitter<UserCollectionBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url,emitter,UserCollectionBo.class);
            }
        }).flatMap(new Function<UserCollectionBo, Observable<UserCollectionBo>>() {
            @Override
            public Observable<UserCollectionBo> apply(UserCollectionBo userTextCollectionBo) {
                return ZipRequestUtil.getListAndClickOrFocusObservable(true,false,true,userTextCollectionBo);
            }
        });
        return observable;
    }

    /**
     * Fetches the user center header for a consumer, without a scheduler.
     */
    public Observable<UserCenterHeadBo> fetchUserCenterHead(int consumerId){
        final String url=Constants.getUserCenterHeadUrl(consumerId);
        Observable<UserCenterHeadBo> observable=Observable.create(new ObservableOnSubscribe<UserCenterHeadBo>() {
            @Override
            public void subscribe(ObservableEmitter<UserCenterHeadBo> emitter){
                YJApiNetTools.getInstance().getAsync(url,emitter, UserCenterHeadBo.class);
            }
        });
        return observable;
    }

    /**
     * Fetches a page of the mine center list. Every text's items take profit text and commission
     * from itemBizWordsBo, whatever the recommendation type, and the list then goes to
     * ZipRequestUtil with flags (true, false, true).
     */
    public Observable<MineCenterListBo> fetchMineCenterList(int pageIndex,int pageSize,int consumerId){
        final String url=Constants.getUserTipsUrl(pageIndex,pageSize,consumerId);
        Observable<MineCenterListBo> observable=Observable.create(new ObservableOnSubscribe<MineCenterListBo>() {
            @Override
            public void subscribe(ObservableEmitter<MineCenterListBo> emitter){
                YJApiNetTools.getInstance().getAsync(url,emitter,MineCenterListBo.class);
            }
        }).flatMap(new Function<MineCenterListBo, Observable<MineCenterListBo>>() {
            @Override
            public Observable<MineCenterListBo> apply(MineCenterListBo MineCenterListBo) {
                //用商品的itemBizWordsBo给佣金文案赋值
                if (MineCenterListBo.getData()!=null&&MineCenterListBo.getData().getUserTextBos()!=null){
                    // The text list is checked for null, but each text's item list is read without
                    // a check.
                    for(int i=0;i<MineCenterListBo.getData().getUserTextBos().size();i++) {
                        List<ItemBo> itemBos=MineCenterListBo.getData().getUserTextBos().get(i).getItemBos();
                        for(int j=0;j<itemBos.size();j++){
                            ItemBo itemBo=itemBos.get(j);
                            itemBo.setProfitTxt(itemBo.getItemBizWordsBo().getProfitTxt());
                            itemBo.setShowCommission(itemBo.getItemBizWordsBo().getShowCommission());
                        }
                    }
                }

                return ZipRequestUtil.getListAndClickOrFocusObservable(true,false,true,MineCenterListBo);
            }
        });
        return observable.compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Fetches a page of a consumer's images and videos and adds click counters, in the same order
     * as fetchReprintList, with schedulers applied before the flatMap.
     */
    public Observable<UserCircleResponse> fetchUserCircle(int pageIndex,int pageSize,int consumerId){
        final String url=Constants.getImageAndVideoListUrl(pageIndex, pageSize, consumerId);
        Observable<UserCircleResponse> observable=Observable.create(new ObservableOnSubscribe<UserCircleResponse>() {
            @Override
            public void subscribe(ObservableEmitter<UserCircleResponse> emitter){
                YJApiNetTools.getInstance().getAsync(url,emitter,UserCircleResponse.class);
            }
        });
        // Null responses, null data or an empty text list pass through without the clicks request.
        return observable.compose(RxThreadUtil.applySchedulers()).flatMap(new Function<UserCircleResponse, Observable<UserCircleResponse>>() {
            @Override
            public Observable<UserCircleResponse> apply(final UserCircleResponse c) {
                if (c != null && c.getData() != null) {
                    final List<UserTextBo> focusRecInfoBos = c.getData().getUserTextBos();
                    if (CollectionUtils.isEmpty(focusRecInfoBos)) {
                        return Observable.just(c);
                    } else {
                        //刷新列表需要请求用户点赞收藏的状态
                        String recIds = UserTextBo.listToString2(focusRecInfoBos);
                        return fetchUserTextClicks(recIds).onErrorReturn(new Function<Throwable, UserTextClicksBo>() {
                            @Override
                            public UserTextClicksBo apply(Throwable throwable) {
                                return new UserTextClicksBo();
                            }
                        }).subscribeOn(Schedulers.io()).map(new Function<UserTextClicksBo, UserCircleResponse>() {
                            @Override
                            public UserCircleResponse apply(UserTextClicksBo userTextClicksBo) {
                                if (userTextClicksBo != null && !CollectionUtils.isEmpty(userTextClicksBo.getData())) {
                                    if (!CollectionUtils.isEmpty(focusRecInfoBos)) {
                                        List<UserTextClicksBo.DataBean> list = userTextClicksBo.getData();
                                        for (int i = 0; i < focusRecInfoBos.size(); i++) {
                                            int j = 0;
                                            while (j < userTextClicksBo.getData().size()) {
                                                if (focusRecInfoBos.get(i).getRecId() == userTextClicksBo.getData().get(j).getId()) {
                                                    UserTextClicksBo.DataBean dataBean = list.get(j);
                                                    UserTextBo textBo = focusRecInfoBos.get(i);
                                                    textBo.setDownloadVideo(dataBean.getDownloadVideo());
                                                    textBo.setPraise(dataBean.getPraise());
                                                    textBo.setQrcode(dataBean.getQrcode());
                                                    textBo.setSaveImg(dataBean.getSaveImg());
                                                    textBo.setShare(dataBean.getShare());
                                                    textBo.setIsPraise(dataBean.getIsPraise());
                                                    textBo.setTextPicShare(dataBean.getTextPicShare());
                                                    break;
                                                }
                                                j++;
                                            }
                                        }
                                    }
                                }
                                return c;
                            }
                        });
                    }
                } else {
                    return Observable.just(c);
                }
            }
        });
    }

    /**
     * Fetches a page of related user texts and enriches them through ZipRequestUtil with flags
     * (true, true, false).
     */
    public Observable<RelationUserTextBo> fetchRelationUserTexts(final int PageNo, int type){
        final String url=Constants.getRelationUserTextUrl(PageNo,type);
        Observable<RelationUserTextBo> observable=Observable.create(new ObservableOnSubscribe<RelationUserTextBo>() {
            @Override
            public void subscribe(ObservableEmitter<RelationUserTextBo> e) {
                YJApiNetTools.getInstance().getAsync(url,e,RelationUserTextBo.class);
            }
        }).flatMap(new Function<RelationUserTextBo, Observable<RelationUserTextBo>>() {
            @Override
            public Observable<RelationUserTextBo> apply(RelationUserTextBo RelationUserTextBo) {
                return ZipRequestUtil.getListAndClickOrFocusObservable(true,true,false,RelationUserTextBo);
            }
        }).compose(RxThreadUtil.applySchedulers());
        return observable;
    }

    /**
     * Same enrichment as fetchRelationUserTexts, but the page comes from the heat sort URL for id.
     */
    public Observable<RelationUserTextBo> fetchRelationUserTextsById(int id, int pageNo){
        final String url=Constants.getHeatSortUrl(id,pageNo);
        Observable<RelationUserTextBo> observable= Observable.create(new ObservableOnSubscribe<RelationUserTextBo>() {
            @Override
            public void subscribe(ObservableEmitter<RelationUserTextBo> e) {
                YJApiNetTools.getInstance().getAsync(url,e,RelationUserTextBo.class);
            }
        }).flatMap(new Function<RelationUserTextBo, Observable<RelationUserTextBo>>() {
            @Override
            public Observable<RelationUserTextBo> apply(RelationUserTextBo RelationUserTextBo) {
                return ZipRequestUtil.getListAndClickOrFocusObservable(true,true,false,RelationUserTextBo);
            }
        }).compose(RxThreadUtil.applySchedulers());
        return observable;
    }

    /**
     * Sends the new album image order as the imgUrls string inside the URL.
     */
    public Observable<BaseDataResponse> submitImgUrls(final String imgUrls){
        final String url=Constants.getUpdateAlbumSortUrl(imgUrls);
        Observable<BaseDataResponse> observable=Observable.create(new ObservableOnSubscribe<BaseDataResponse>() {
            @Override
            public void subscribe(ObservableEmitter<BaseDataResponse> e) {
                YJApiNetTools.getInstance().getAsync(url,e,BaseDataResponse.class);
            }
        });
        return observable.compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Renames the consumer's community; the name goes into the URL.
     */
    public Observable<BaseDataResponse> submitCommunityName(final int consumerId, String communityName){
        final String url=Constants.getUpdateCommunityNameUrl(consumerId,communityName);
        Observable<BaseDataResponse> observable=Observable.create(new ObservableOnSubscribe<BaseDataResponse>() {
            @Override
            public void subscribe(ObservableEmitter<BaseDataResponse> e) {
                YJApiNetTools.getInstance().getAsync(url,e,BaseDataResponse.class);
            }
        });
        return observable.compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Fetches the show challenge ranking rule for a type, without a scheduler.
     */
    public Observable<ShowChallengeRuleBo> fetchShowChallengeRule(int type){
        final String url=Constants.getConsumerRankRuleUrl(type);
        Observable<ShowChallengeRuleBo> observable= Observable.create(new ObservableOnSubscribe<ShowChallengeRuleBo>() {
            @Override
            public void subscribe(ObservableEmitter<ShowChallengeRuleBo> e) {
                YJApiNetTools.getInstance().getAsync(url,e,ShowChallengeRuleBo.class);
            }
        });
        return observable;
    }

    /**
     * Fetches a page of goods recommended for a record.
     */
    public Observable<RecommendItemBo> fetchRecommendItems(int recId, int page, int pageSize){
        final String url=Constants.getDarenRecommendDataUrl(recId,page,pageSize);
        Observable<RecommendItemBo> observable= Observable.create(new ObservableOnSubscribe<RecommendItemBo>() {
            @Override
            public void subscribe(ObservableEmitter<RecommendItemBo> e) {
                YJApiNetTools.getInstance().getAsync(url,e,RecommendItemBo.class);
            }
        });
        return observable.compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Fetches the label detail for a consumer; no scheduler is attached.
     */
    public Observable<LabelDetailBo> fetchLabelDetail(final int consumerId){
        final String url=Constants.getLabelDetailUrl(consumerId);
        Observable<LabelDetailBo> observable=Observable.create(new ObservableOnSubscribe<LabelDetailBo>() {
            @Override
            public void subscribe(ObservableEmitter<LabelDetailBo> e) {
                YJApiNetTools.getInstance().getAsync(url,e,LabelDetailBo.class);
            }
        });
        return observable.onErrorReturn(new Function<Throwable, LabelDetailBo>() {
            @Override
            public LabelDetailBo apply(Throwable throwable) {
                return null;
            }
        });
    }

    /**
     * Fetches a related discover label detail for id and type, without a scheduler.
     */
    public Observable<LabelDetailBo> fetchLabelDetailByType(int id, int type){
        final String url=Constants.getRelationDiscoverUrl(id,type);
        Observable<LabelDetailBo> observable=Observable.create(new ObservableOnSubscribe<LabelDetailBo>() {
            @Override
            public void subscribe(ObservableEmitter<LabelDetailBo> e) {
                YJApiNetTools.getInstance().getAsync(url,e,LabelDetailBo.class);
            }
        });
        return observable;
    }

    /**
     * Builds the update-manager URL inside subscribe from the three ids and returns the raw String
     * reply.
     */
    public Observable<String> fetchMicroAlbumResult(final int communityId, final int microAlbumId, final int consumerId) {
        Observable<String> observable=Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter){
                final String url=Constants.getUpdateUserManagerUrl(communityId,microAlbumId,consumerId);
                YJApiNetTools.getInstance().getStringAsync(url,emitter);
            }
        });
        return observable.compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Shares getSelectByIdUrl with fetchAttentionDetail and parses the reply as
     * SelectByIdForAppBo; no scheduler is attached.
     */
    public Observable<SelectByIdForAppBo> selectByIdForApp(int consumerId){
        final String url = Constants.getSelectByIdUrl(consumerId);
        Observable<SelectByIdForAppBo> observable=Observable.create(new ObservableOnSubscribe<SelectByIdForAppBo>() {
            @Override
            public void subscribe(ObservableEmitter<SelectByIdForAppBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url,emitter,SelectByIdForAppBo.class);
            }
        });
        return observable;
    }

    /**
     * Fetches a page of recommendations shown under a text's detail.
     */
    public Observable<TextDetailRecommendForAppBo> textDetailRecommendForApp(int recId, int pageNo){
        final String url = Constants.getTextDetailRecommendUrl(recId,pageNo);
        // The full URL is logged when this method is called, before any request is sent.
        YjLog.appInfoLog("ShoppingAroundModel","textDetailRecommendForApp: "+url);
        Observable<TextDetailRecommendForAppBo> observable = Observable.create(new ObservableOnSubscribe<TextDetailRecommendForAppBo>() {
            @Override
            public void subscribe(ObservableEmitter<TextDetailRecommendForAppBo> e) {
                YJApiNetTools.getInstance().getAsync(url,e,TextDetailRecommendForAppBo.class);
            }
        });
        return observable;
    }

    /**
     * Fetches one selected column's detail.
     */
    public Observable<ColumnResponse> fetchColumn(int columnId){
        final String url= Constants.getSelectedColumnDetailUrl(columnId);
        Observable<ColumnResponse> observable=Observable.create(new ObservableOnSubscribe<ColumnResponse>() {
            @Override
            public void subscribe(ObservableEmitter<ColumnResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url,emitter,ColumnResponse.class);
            }
        });
        return observable.compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Fetches a page of column records, then asks for the focus state of each record's author in
     * one batch request and writes it onto the items.
     */
    public Observable<ColumnListResponse> fetchColumnList(int typeId,int page,int pageSize){
        final String url=Constants.getDiscoverSelectedColumnRecListUrl(typeId,page,pageSize);
        Observable<ColumnListResponse> observable=Observable.create(new ObservableOnSubscribe<ColumnListResponse>() {
            @Override
            public void subscribe(ObservableEmitter<ColumnListResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url,emitter,ColumnListResponse.class);
            }
        }).flatMap(new Function<ColumnListResponse, Observable<ColumnListResponse>>() {
            @Override
            public Observable<ColumnListResponse> apply(ColumnListResponse listResponse){
                // A null response or an empty item list is emitted without the focus request.
                if(listResponse==null || CollectionUtils.isEmpty(listResponse.getData())) return Observable.just(listResponse);
                final List<ColumnItemBo> items=listResponse.getData();
                return Observable.create(new ObservableOnSubscribe<UserTextFocusResponseBo>() {
                    @Override
                    public void subscribe(ObservableEmitter<UserTextFocusResponseBo> emitter){
                        // The LinkedHashSet keeps the items' order, and it drops repeated entries
                        // only as far as UserTextFocusBo's equals allows.
                        AbstractCollection<UserTextFocusBo> usersTextFocusBoSet=new LinkedHashSet<>();
                        for(ColumnItemBo item:items){
                            UserTextFocusBo userTextFocusBo=new UserTextFocusBo();
                            userTextFocusBo.setRecId(item.getRecId());
                            userTextFocusBo.setConsumerId(item.getConsumerId());
                            usersTextFocusBoSet.add(userTextFocusBo);
                        }

                        // This local url is separate from the column list URL outside; the set is
                        // serialized to JSON by GsonUtils and placed into the batch URL.
                        String url=Constants.getBatchUserTextFocusListUrl(GsonUtils.getInstance().toJson(usersTextFocusBoSet));
                        YJApiNetTools.getInstance().getAsync(url,emitter,UserTextFocusResponseBo.class);
                    }
                }).subscribeOn(Schedulers.io()).map(new Function<UserTextFocusResponseBo, ColumnListResponse>() {
                    @Override
                    public ColumnListResponse apply(UserTextFocusResponseBo focusResponseBo){
                        //填充关注数据
                        if(focusResponseBo!=null&&!CollectionUtils.isEmpty(focusResponseBo.getData())){
                            // Focus is matched by consumerId, not by recId, so every item by the
                            // same author gets that author's isFocused value.
                            for(UserTextFocusResponseBo.UserTextFocusResponseBean bean:focusResponseBo.getData()){
                                for(ColumnItemBo item:items){
                                    if(item==null||bean==null) continue;
                                    if(item.getConsumerId()==bean.getConsumerId()){
                                        item.setIsFocused(bean.getIsFocused());
                                    }
                                }
                            }
                        }
                        return listResponse;
                    }
                }).onErrorReturn(new Function<Throwable, ColumnListResponse>() {
                    @Override
                    public ColumnListResponse apply(Throwable throwable){
                        return listResponse;
                    }
                });

            }
        });
        return observable.compose(RxThreadUtil.applySchedulers());
    }

    /**
     * The request starts at once; this is the only method here that sends a body, posting the
     * PhoneAndNameListBo object through postObjectAsync.
     */
    public void uploadPhoneAndNames(PhoneAndNameListBo list, BaseYJSubscriber<BaseYJBo> subscriber){
        Observable<BaseYJBo> rxObs = Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter) {
                final String url = Constants.getInsertConsumerIdsUrl();
                // The URL is built on the io thread inside subscribe, and list is sent as the
                // request object.
                YJApiNetTools.getInstance().postObjectAsync(url,list,emitter,BaseYJBo.class);
            }
        });
        rxObs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
