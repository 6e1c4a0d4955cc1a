package com.obleto.prirarix.market.activity.headline;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.market.comm.Constants;
import com.obleto.prirarix.market.entitys.BrandHouseRedisBo;
import com.obleto.prirarix.market.entitys.HeadlineChannelBo;
import com.obleto.prirarix.market.entitys.HeadlineListBo;
import com.obleto.prirarix.personalized.bo.HeadlineUnreadBo;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Function;

/**
 * Every loader here builds its URL when the method is called and sends the request only on
 * subscribe, by handing the emitter to getAsync. Subscribing twice to one returned Observable
 * sends the same request twice.
 */
class HeadlineModel {
    public HeadlineModel() {
    }

    public static Observable<BrandHouseRedisBo.ServerBo> loadBrandHouseServer(int page, int pageSize) {
        // page fills the first argument, the same slot that loadCourseList fills with channelId.
        // The second argument is always 1.
        final String url = Constants.headLineArticlesByChannelUrl(page, 1, pageSize, 28);
        return Observable.create(new ObservableOnSubscribe<BrandHouseRedisBo.ServerBo>() {
            public void subscribe(ObservableEmitter<BrandHouseRedisBo.ServerBo> emitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, emitter, BrandHouseRedisBo.ServerBo.class);
            }
        });
    }

    //课堂列表数据获取
    public static Observable<HeadlineListBo.ServerCourseListBo> loadCourseList(int channelId, int pageNum,int pageSize) {
        // The URL is fixed for this call, so each new page needs a new call and a new Observable.
        final String url = Constants.headLineArticlesByChannelUrl(channelId,pageNum,pageSize,28);
        return Observable.create(new ObservableOnSubscribe<HeadlineListBo.ServerCourseListBo>() {
            public void subscribe(ObservableEmitter<HeadlineListBo.ServerCourseListBo> emitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, emitter, HeadlineListBo.ServerCourseListBo.class);
            }
        });
    }

    /**
     * A failed request does not reach the subscriber as the original error, because onErrorReturn
     * intercepts it.
     */
    public static Observable<HeadlineListBo.ServerBo> loadHeadlineList() {
        final String url = Constants.topHeadLineArticleListUrl();
        return Observable.create(new ObservableOnSubscribe<HeadlineListBo.ServerBo>() {
            public void subscribe(ObservableEmitter<HeadlineListBo.ServerBo> emitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, emitter, HeadlineListBo.ServerBo.class);
            }
        }).onErrorReturn(new Function<Throwable, HeadlineListBo.ServerBo>() {
            public HeadlineListBo.ServerBo apply(Throwable throwable) throws Throwable {
                return null;
            }
        });
    }

    public static Observable<HeadlineChannelBo.ServerBo> loadHeadlineChannels() {
        final String url = Constants.headLineChannelListUrl();
        return Observable.create(new ObservableOnSubscribe<HeadlineChannelBo.ServerBo>() {
            public void subscribe(ObservableEmitter<HeadlineChannelBo.ServerBo> emitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, emitter, HeadlineChannelBo.ServerBo.class);
            }
        }).onErrorReturn(new Function<Throwable, HeadlineChannelBo.ServerBo>() {
            public HeadlineChannelBo.ServerBo apply(Throwable throwable) throws Throwable {
                return null;
            }
        });
    }

    public static Observable<HeadlineListBo.ServerBo> loadHeadlineFeed() {
        final String url = Constants.newHeadLineArticleListUrl();
        return Observable.create(new ObservableOnSubscribe<HeadlineListBo.ServerBo>() {
            public void subscribe(ObservableEmitter<HeadlineListBo.ServerBo> emitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, emitter, HeadlineListBo.ServerBo.class);
            }
        }).onErrorReturn(new Function<Throwable, HeadlineListBo.ServerBo>() {
            public HeadlineListBo.ServerBo apply(Throwable throwable) throws Throwable {
                return null;
            }
        });
    }

    /**
     * There is no onErrorReturn here, so a failed request reaches the subscriber's onError
     * unchanged, unlike the three headline list loaders.
     */
    public static Observable<HeadlineUnreadBo.ServerBo> loadUnreadCount() {
        final String url = Constants.headLineChannelCountUrl();
        return Observable.create(new ObservableOnSubscribe<HeadlineUnreadBo.ServerBo>() {
            public void subscribe(ObservableEmitter<HeadlineUnreadBo.ServerBo> emitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, emitter, HeadlineUnreadBo.ServerBo.class);
            }
        });
    }

    /**
     * This sends a GET to the article click URL for articleId. The reply is parsed only as a
     * BaseYJBo, with no payload type.
     */
    public static Observable<BaseYJBo> loadBaseInfo(int articleId) {
        final String url = Constants.insertHeadLineArticleClickUrl(articleId);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            public void subscribe(ObservableEmitter<BaseYJBo> emitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class);
            }
        });
    }

    /**
     * keyword goes into the URL builder as given. Nothing here trims or checks it, so an empty
     * keyword still sends a request.
     */
    public static Observable<BrandHouseRedisBo.SearchBo> searchHeadlines(String keyword) {
        final String url = Constants.searchBrandOmsUrl(keyword);
        return Observable.create(new ObservableOnSubscribe<BrandHouseRedisBo.SearchBo>() {
            public void subscribe(ObservableEmitter<BrandHouseRedisBo.SearchBo> emitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, emitter, BrandHouseRedisBo.SearchBo.class);
            }
        });
    }

    //课堂列表查询
    public static Observable<HeadlineListBo.ServerCourseListBo> loadCourseSearch(int channelId,String content, int pageNum) {
        // Unlike loadCourseList, the caller cannot set a page size, so only pageNum varies.
        final String url = Constants.searchHeadLineArticleUrl(channelId,content,pageNum,28);
        return Observable.create(new ObservableOnSubscribe<HeadlineListBo.ServerCourseListBo>() {
            public void subscribe(ObservableEmitter<HeadlineListBo.ServerCourseListBo> emitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, emitter, HeadlineListBo.ServerCourseListBo.class);
            }
        });
    }
}
