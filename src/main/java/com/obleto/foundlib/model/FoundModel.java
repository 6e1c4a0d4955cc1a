/*
 * Wraps the discovery-page requests as RxJava Observables. Each method asks Constants for a URL
 * from its arguments at call time. It then returns a cold Observable that passes the URL and an
 * emitter to one of the YJApiNetTools fetch methods on subscription. Some results are composed
 * with RxThreadUtil.applySchedulers(); the rest set no scheduler and leave threading to the
 * caller. getFoundResponseV2 also chains each feed response into ZipRequestUtil, and the static
 * fetchObservable is the shared generic form that two of the methods call.
 */
package com.obleto.foundlib.model;

import com.obleto.foundlib.bo.AttachedTempUrlsBo;
import com.obleto.foundlib.bo.FoundActivityBo;
import com.obleto.foundlib.bo.LabelActivityBo;
import com.obleto.foundlib.bo.MusicHeadDetailResponse;
import com.obleto.foundlib.bo.NewUserGuideResponse;
import com.obleto.foundlib.bo.UserSearchResponse;
import com.obleto.foundlib.bo.UserTextClicksBo;
import com.obleto.foundlib.bo.VideoABTestResponse;
import com.obleto.foundlib.constants.Constants;
import com.obleto.foundlib.utils.ZipRequestUtil;
import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.FocusListBo;
import com.obleto.prirarix.personalized.bo.FoundConfigBo;
import com.obleto.prirarix.personalized.bo.FoundResponseV2;
import com.obleto.prirarix.personalized.bo.MessageBubbleBo;
import com.obleto.prirarix.personalized.bo.PraiseClickBo;
import com.obleto.prirarix.personalized.utils.RxThreadUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Function;

import java.util.List;

/**
 * Holds no fields, so each method stands alone and they can be called in any order.
 */
public class FoundModel extends BaseYJModel {

    /**
     * 发现群推荐群
     */
    public Observable<String> getFoundString(String shopId, String communityId) {
        // Both ids go into the URL as given. The Observable emits the reply as a String, so any
        // parsing is up to the subscriber.
        String url = Constants.getAddCommunityMemberUrl(shopId, communityId);
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                YJApiNetTools.getInstance().getStringAsync(url, emitter);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }

    public Observable<String> getStringResult(int musicId, int collect) {
        String url = Constants.getMusicCollectUrl(musicId, collect);
        // Delegates to fetchObservable, so unlike getFoundString this String result gets no
        // scheduler here. collect is placed into the URL unchecked.
        return fetchObservable(url, String.class);
    }

    /**
     * 七牛token
     */
    public Observable<AttachedTempUrlsBo> getAttachedTempUrls() {
        // Composed with applySchedulers, so the caller receives an Observable that already has its
        // threads chosen.
        String url = Constants.getAttachedTempUrlsUrl();
        return Observable.create(new ObservableOnSubscribe<AttachedTempUrlsBo>() {
            @Override
            public void subscribe(ObservableEmitter<AttachedTempUrlsBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, AttachedTempUrlsBo.class);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }

    /**
     * 发现页导航标签列表
     */
    public Observable<FoundConfigBo> getFoundConfig() {
        String url = Constants.getConfigUrl();
        return Observable.create(new ObservableOnSubscribe<FoundConfigBo>() {
            @Override
            public void subscribe(ObservableEmitter<FoundConfigBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, FoundConfigBo.class);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }

    /**
     * 检查我关注的标签 是否有更新
     */
    public Observable<String> getStringData(int uploadUserId, int status) {
        // Unlike getFoundString, this string request applies no schedulers. The thread the
        // callback runs on is therefore decided by the caller's own subscribeOn.
        String url = Constants.getDiscoverRemindUrl(uploadUserId, status);
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                YJApiNetTools.getInstance().getStringAsync(url, emitter);
            }
        });
    }

    /**
     * 单曲详情
     */
    public Observable<MusicHeadDetailResponse> getMusicHeadDetail(int musicId) {
        // Built through fetchObservable, so each subscription issues a fresh getAsync call with no
        // scheduler attached.
        String url = Constants.getMusicHeadUrl(musicId);
        return fetchObservable(url, MusicHeadDetailResponse.class);
    }

    /**
     * 新人指南，推荐达人
     */
    public Observable<NewUserGuideResponse> getNewUserGuide() {
        String url = Constants.getRecommendUserListUrl();
        return Observable.create(new ObservableOnSubscribe<NewUserGuideResponse>() {
            @Override
            public void subscribe(ObservableEmitter<NewUserGuideResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, NewUserGuideResponse.class);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }

    /**
     * 获取用户关注列表
     */
    public Observable<FocusListBo> getFocusList(String userId) {
        // Returned without schedulers. getPraiseClick below has the same shape for a different
        // endpoint and response type.
        String url = Constants.getBatchDiscoverFocusListUrl(userId);
        return Observable.create(new ObservableOnSubscribe<FocusListBo>() {
            @Override
            public void subscribe(ObservableEmitter<FocusListBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, FocusListBo.class);
            }
        });
    }

    /**
     * 获取用户点赞信息
     */
    public Observable<PraiseClickBo> getPraiseClick(String userId) {
        String url = Constants.getUserTextClicksListUrl(userId);
        return Observable.create(new ObservableOnSubscribe<PraiseClickBo>() {
            @Override
            public void subscribe(ObservableEmitter<PraiseClickBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, PraiseClickBo.class);
            }
        });
    }

    /**
     * 发现页首页列表
     */

    public Observable<FoundResponseV2> getFoundResponseV2(final int type, int channelId, int page, int pageSize) {
        // The URL is fixed now from channelId, page and pageSize. type is not part of it and only
        // reaches getWithCache at subscription.
        String url = Constants.getNewDiscoverListUrl(channelId, page, pageSize);
        return Observable.create(new ObservableOnSubscribe<FoundResponseV2>() {
            @Override
            public void subscribe(ObservableEmitter<FoundResponseV2> emitter) {
                YJApiNetTools.getInstance().getWithCache(url, type, emitter, FoundResponseV2.class);
            }
        }).flatMap(new Function<FoundResponseV2, Observable<FoundResponseV2>>() {
            @Override
            public Observable<FoundResponseV2> apply(FoundResponseV2 foundResponse) {
                // The three flags are fixed at true, true and false for this feed and are passed
                // unchanged with the response.
                return ZipRequestUtil.getListAndClickOrFocusObservable(true, true, false, foundResponse);
            }
        });
    }

    /**
     * 获取用户点赞
     */

    public Observable<UserTextClicksBo> getUserTextClicks(List<Integer> ids) {
        // The whole id list is handed to Constants and encoded into one URL. An empty list still
        // produces a request for whatever URL Constants returns.
        String url = Constants.getQueryUserTextClicksByIdListUrl(ids);
        return Observable.create(new ObservableOnSubscribe<UserTextClicksBo>() {
            @Override
            public void subscribe(ObservableEmitter<UserTextClicksBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, UserTextClicksBo.class);
            }
        });
    }

    /**
     * @param priaseId 点赞达人id
     * @param nowlastId 本地缓存id
     * @param tabId 顶级tab
     * @param materialCategoryId 二级tab
     * @param cacheHintNum 缓存数目
     */
    public Observable<MessageBubbleBo> getMessageBubble(final int type,int priaseId, int nowlastId,
                                                        int tabId, int materialCategoryId,int cacheHintNum, int isDebug,int scan,int pageFrom) {

       // The eight numeric arguments after type go into the URL in the order Constants takes them.
       // type is kept out of the URL and passed only to getWithCache.
       String url = Constants.getQueryByMaterialMessageNewestBubbleNumberUrl(priaseId, nowlastId, tabId, materialCategoryId, cacheHintNum,isDebug,scan,pageFrom);

        return Observable.create(new ObservableOnSubscribe<MessageBubbleBo>() {
            @Override
            public void subscribe(ObservableEmitter<MessageBubbleBo> emitter) {
                YJApiNetTools.getInstance().getWithCache(url, type, emitter, MessageBubbleBo.class);
            }
        });
    }

    /**
     * 获取标签活动详情
     */

    public Observable<FoundActivityBo> getActivityList(int pageIndex, int pageSize) {
        // The page window is passed straight through. No schedulers are applied, matching
        // getLabelActivity below.
        String url = Constants.getActivityListUrl(pageIndex, pageSize);
        // A lambda: an anonymous class here would take a number the decompiled FoundModel$N files hold.
        return Observable.create((ObservableEmitter<FoundActivityBo> emitter) -> YJApiNetTools.getInstance().getAsync(url, emitter, FoundActivityBo.class));
    }

    public Observable<LabelActivityBo> getLabelActivity(int labelId, int pageNum, int pageSize) {
        // labelId, pageNum and pageSize are placed into the URL as given. The Observable is
        // returned without schedulers.
        String url = Constants.getLongTextListByLabelIdUrl(labelId, pageNum, pageSize);
        return Observable.create(new ObservableOnSubscribe<LabelActivityBo>() {
            @Override
            public void subscribe(ObservableEmitter<LabelActivityBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, LabelActivityBo.class);
            }
        });
    }

    /**
     * 检查关注列表有没有新的推文
     */
    public Observable<String> getStringWithTimeout(String fenwatherId, String netId) {
        String url = Constants.getLatestFocusedRecIdUrl(fenwatherId, netId);
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                // Requests a String through requestStringAsync with the fixed first argument 180,
                // the same call FoundModel$16 makes. No scheduler is set.
                YJApiNetTools.getInstance().requestStringAsync(180, url, emitter);
            }
        });
    }


    public Observable<VideoABTestResponse> getVideoABTest() {
        // Takes no arguments, so every call builds the same URL. Like getFoundConfig, it is
        // composed with applySchedulers.
        String url = Constants.getAbStrategyUrl();
        return Observable.create(new ObservableOnSubscribe<VideoABTestResponse>() {
            @Override
            public void subscribe(ObservableEmitter<VideoABTestResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, VideoABTestResponse.class);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }

    /**
     * @describe 搜索用户
     */
    public Observable<UserSearchResponse> searchUser(String shopId, String keyword) {
        // shopId and keyword are passed to Constants as given. No encoding of keyword happens in
        // this method.
        String url = Constants.getSearchUserByShopIdUrl(shopId, keyword);
        return Observable.create(new ObservableOnSubscribe<UserSearchResponse>() {
            @Override
            public void subscribe(ObservableEmitter<UserSearchResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, UserSearchResponse.class);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }

    /**
     * 通用方法
     */
    public static <T> Observable<T> fetchObservable(final String url, final Class<T> clazz) {
        // url and clazz are captured when the Observable is built and reused on every
        // subscription, and each subscription starts a new getAsync call. No schedulers are
        // applied, so callers choose the threads.
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, clazz);
            }
        });
    }
}
