/*
 * Wraps remote endpoints and the local search-history table as RxJava Observables for the search
 * and discovery screens. Each method builds a URL through Constants, then inside Observable.create
 * hands the emitter to YJApiNetTools.getAsync. No request runs until a subscriber arrives, and
 * every new subscription sends a fresh one. Most methods end with RxThreadUtil.applySchedulers,
 * and several first flatMap the parsed response through
 * ZipRequestUtil.getListAndClickOrFocusObservable before the caller sees it. The composite methods
 * reuse the single calls: getSearchHome zips three ranking requests, and getSyntheticalList chains
 * a comment request onto the video search and, on page 0, zips in a user search.
 */
package com.obleto.foundlib.model;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.foundlib.bo.BgmListBo;
import com.obleto.foundlib.bo.CollectBgmResponse;
import com.obleto.foundlib.bo.FoundUserListBo;
import com.obleto.foundlib.bo.HeartPolymericResponse;
import com.obleto.foundlib.bo.HotKeyForSearchResponse;
import com.obleto.foundlib.bo.HotTopicListForSearchResponse;
import com.obleto.foundlib.bo.LiveListResponse;
import com.obleto.foundlib.bo.MyImageOrVideoListBo;
import com.obleto.foundlib.bo.PopularListForSearchResponse;
import com.obleto.foundlib.bo.SearchBannerResponse;
import com.obleto.foundlib.bo.SearchGoodsVideoResponse;
import com.obleto.foundlib.bo.SearchHomeResponse;
import com.obleto.foundlib.bo.SyntheticalListResponse;
import com.obleto.foundlib.constants.Constants;
import com.obleto.foundlib.utils.ZipRequestUtil;
import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.FoundResponse;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.NewListCommentResponse;
import com.obleto.prirarix.personalized.bo.NewListCommentResponseBo;
import com.obleto.prirarix.personalized.bo.SearchBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.db.dao.SearchHistoryDAO;
import com.obleto.prirarix.personalized.db.entity.SearchHistoryVO;
import com.obleto.prirarix.personalized.utils.RxThreadUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Function3;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Declares no fields of its own, so each method depends only on its arguments and on the shared
 * YJApiNetTools, Constants and ZipRequestUtil helpers; one instance can serve any number of
 * requests.
 */
public class FoundSearchModel extends BaseYJModel {

    /**
     * Generic shortcut for a plain GET whose result is parsed as cls. It does not apply
     * RxThreadUtil.applySchedulers, so getSearchStrings and getCollectBgmList return their streams
     * without that transformer, unlike most methods here.
     */
    public static <T> Observable<T> createRequest(final String url, final Class<T> cls) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) {
                // The emitter is passed straight to getAsync, which is left to deliver the parsed
                // value or an error; the lambda itself emits nothing.
                YJApiNetTools.getInstance().getAsync(url, emitter, cls);
            }
        });
    }


    /**
     * Builds the URL with Constants.getMusicCollectUrl and asks getAsync to deliver the body typed
     * as String rather than as a parsed object.
     */
    public Observable<String> getSearchStrings(int page, int size) {
        String url = Constants.getMusicCollectUrl(page, size);
        return createRequest(url,String.class);
    }

    /**
     * The URL is computed when the method is called, not at subscription, so subscribing twice to
     * the returned Observable repeats the same page.
     */
    public Observable<BgmListBo> getBgmListPage(int page, int size) {
        String url;
        url = Constants.getMusicListUrl(page, size);
        return Observable.create(new ObservableOnSubscribe<BgmListBo>() {
            @Override
            public void subscribe(ObservableEmitter<BgmListBo> emitter) {
                // Logs the name of the thread that runs subscribe, which shows where the request
                // starts once the transformer below is applied.
                YjLog.appInfoLog("FoundSearchModel", "FoundUserListBo create Thread = " + Thread.currentThread().getName());
                YJApiNetTools.getInstance().getAsync(url, emitter, BgmListBo.class);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Same pattern as getBgmListPage, but the URL comes from getMusicSearchUrl, which also
     * receives the userIds string as given.
     */
    public Observable<BgmListBo> getBgmList(String userIds, int page, int size) {
        String url;
        url = Constants.getMusicSearchUrl(userIds, page, size);
        return Observable.create(new ObservableOnSubscribe<BgmListBo>() {
            @Override
            public void subscribe(ObservableEmitter<BgmListBo> emitter) {
                YjLog.appInfoLog("FoundSearchModel", "FoundUserListBo create Thread = " + Thread.currentThread().getName());
                YJApiNetTools.getInstance().getAsync(url, emitter, BgmListBo.class);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }


    /**
     * Searches users by name; keyword, page, size and type go into getSearchConsumerByNameUrl
     * unchanged. getSyntheticalList calls this with type 1 on its first page.
     */
    public Observable<FoundUserListBo> getFoundUserList(String keyword, int page, int size, int type) {
        String url;
        url = Constants.getSearchConsumerByNameUrl(keyword, page, size, type);
        return Observable.create(new ObservableOnSubscribe<FoundUserListBo>() {
            @Override
            public void subscribe(ObservableEmitter<FoundUserListBo> emitter) {
                YjLog.appInfoLog("FoundSearchModel", "FoundUserListBo create Thread = " + Thread.currentThread().getName());
                YJApiNetTools.getInstance().getAsync(url, emitter, FoundUserListBo.class);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Reads saved search terms through SearchHistoryDAO instead of the network; a new DAO is
     * created on each subscription.
     */
    public Observable<SearchBo> getSearchHistoryByType(final int type) {
        return Observable.create(new ObservableOnSubscribe<SearchBo>() {
            @Override
            public void subscribe(ObservableEmitter<SearchBo> emitter) {
                SearchHistoryDAO historyDAO = new SearchHistoryDAO();
                try {
                    // Maps the caller's type to a stored history type: 1 selects stored type 3,
                    // and every other value, such as 0 or 2, selects 4.
                    List<SearchHistoryVO> list = historyDAO.listByType(type == 1? 3 : 4);
                    // An empty or missing list is reported as an IllegalArgumentException with the
                    // message "no data" instead of an empty SearchBo, so subscribers must treat
                    // that error as no history.
                    if(!CollectionUtils.isEmpty(list)){
                        // Only each record's content string is copied into a DataBean, in the
                        // order the DAO returns them; the list is presized to the record count.
                        List<SearchBo.DataBean> dataBeans = new ArrayList<>(list.size());
                        SearchBo searchBo = new SearchBo();
                        for(SearchHistoryVO vo : list) {
                            dataBeans.add(new SearchBo.DataBean(vo.getContent()));
                        }
                        searchBo.setData(dataBeans);
                        emitter.onNext(searchBo);
                    }else{
                        emitter.onError(new IllegalArgumentException("no data"));
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        }).compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Same steps as getSearchHistoryByType, but it takes no argument and always reads stored
     * history type 5.
     */
    public Observable<SearchBo> getSearchHistory() {
        return Observable.create(new ObservableOnSubscribe<SearchBo>() {
            @Override
            public void subscribe(ObservableEmitter<SearchBo> emitter) {
                SearchHistoryDAO historyDAO = new SearchHistoryDAO();
                try {
                    List<SearchHistoryVO> list = historyDAO.listByType(5);
                    if(!CollectionUtils.isEmpty(list)){
                        List<SearchBo.DataBean> dataBeans = new ArrayList<>(list.size());
                        SearchBo searchBo = new SearchBo();
                        for(SearchHistoryVO vo : list) {
                            dataBeans.add(new SearchBo.DataBean(vo.getContent()));
                        }
                        searchBo.setData(dataBeans);
                        emitter.onNext(searchBo);
                    }else{
                        emitter.onError(new IllegalArgumentException("no data"));
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        }).compose(RxThreadUtil.applySchedulers());
    }

    /**
     * 聚合请求
     */
    public Observable<HeartPolymericResponse> getHeartPolymeric(int sortField, int page, int pageSize) {
        // Once the goods list arrives, flatMap replaces it with the Observable from
        // ZipRequestUtil. The subscriber only gets the response as that utility emits it, and an
        // error there fails the whole request.
        String url = Constants.getGoodsListUrl(sortField, page, pageSize);
        return Observable.create(new ObservableOnSubscribe<HeartPolymericResponse>() {
            @Override
            public void subscribe(ObservableEmitter<HeartPolymericResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, HeartPolymericResponse.class);
            }
        })
                .flatMap(new Function<HeartPolymericResponse, Observable<HeartPolymericResponse>>() {
                    @Override
                    public Observable<HeartPolymericResponse> apply(HeartPolymericResponse response) {
                        return ZipRequestUtil.getListAndClickOrFocusObservable(true, false, false, response);
                    }
                }).compose(RxThreadUtil.applySchedulers());
    }

    /**
     * 获取热门关键字
     */
    public Observable<HotKeyForSearchResponse> getHotKeyList() {
        // Single ranking request; getSearchHome zips it with getHotTopicList and getPopularList.
        String url = Constants.getHotKeysRankingListForSearchPageUrl();
        return Observable.create(new ObservableOnSubscribe<HotKeyForSearchResponse>() {
            @Override
            public void subscribe(ObservableEmitter<HotKeyForSearchResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, HotKeyForSearchResponse.class);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }

    /**
     * 获取热门话题
     */
    public Observable<HotTopicListForSearchResponse> getHotTopicList() {
        String url = Constants.getHotLabelRankingListForSearchPageUrl();
        return Observable.create(new ObservableOnSubscribe<HotTopicListForSearchResponse>() {
            @Override
            public void subscribe(ObservableEmitter<HotTopicListForSearchResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, HotTopicListForSearchResponse.class);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }

    /**
     * 获取人气榜
     */
    public Observable<PopularListForSearchResponse> getPopularList() {
        String url = Constants.getHotRankingImgForSearchPageUrl();
        return Observable.create(new ObservableOnSubscribe<PopularListForSearchResponse>() {
            @Override
            public void subscribe(ObservableEmitter<PopularListForSearchResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, PopularListForSearchResponse.class);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Goes through createRequest, so unlike getLiveList and the other single requests it skips
     * RxThreadUtil.applySchedulers.
     */
    public Observable<CollectBgmResponse> getCollectBgmList(int page, int pageSize) {
        String url = Constants.getMusicCollectListUrl(page, pageSize);
        return createRequest(url, CollectBgmResponse.class);
    }


    /**
     * 搜索Banner
     */
    public Observable<SearchBannerResponse> getSearchBanner() {
        String url = Constants.getSearchBannerUrl();
        return Observable.create(new ObservableOnSubscribe<SearchBannerResponse>() {
            @Override
            public void subscribe(ObservableEmitter<SearchBannerResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, SearchBannerResponse.class);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }


    /**
     * 按内容id获取评论列表
     *
     * @param recIds
     */
    public Observable<NewListCommentResponse> getTextCommentList(String recIds) {
        // recIds is used exactly as given; getSyntheticalList builds it with
        // UserTextBo.listToString2 from the videos on the current page.
        String url = Constants.getTextCommentListByRecIdsV1Url(recIds);
        return Observable.create(new ObservableOnSubscribe<NewListCommentResponse>() {
            @Override
            public void subscribe(ObservableEmitter<NewListCommentResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, NewListCommentResponse.class);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }

    /**
     * 发现分类列表
     *
     * @param type     分类id
     * @param page     页码
     * @param pageSize 一页多少个
     */
    public Observable<FoundResponse> getFoundList(String type, int page, int pageSize) {
        // The second flag passed to ZipRequestUtil is true here, while every other call to it in
        // this class passes true, false, false.
        String url = Constants.getSolrDiscoverByTypeUrl(type, page, pageSize);
        return Observable.create(new ObservableOnSubscribe<FoundResponse>() {
            @Override
            public void subscribe(ObservableEmitter<FoundResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, FoundResponse.class);
            }
        })
                .flatMap(new Function<FoundResponse, Observable<FoundResponse>>() {
                    @Override
                    public Observable<FoundResponse> apply(FoundResponse response) {
                        return ZipRequestUtil.getListAndClickOrFocusObservable(true, true, false, response);
                    }
                }).compose(RxThreadUtil.applySchedulers());
    }

    public Observable<SearchHomeResponse> getSearchHome() {
        // zip waits for one item from each of the three requests and combines them in order. None
        // of them has an onErrorReturn, so if any one fails, the zipped stream fails.
        return Observable.zip(
                getHotKeyList(),
                getHotTopicList(),
                getPopularList(),
                new Function3<HotKeyForSearchResponse, HotTopicListForSearchResponse, PopularListForSearchResponse, SearchHomeResponse>() {
                    @Override
                    public SearchHomeResponse apply(HotKeyForSearchResponse hotKeyForSearchResponse, HotTopicListForSearchResponse hotTopicListForSearchResponse, PopularListForSearchResponse popularListForSearchResponse) {
                        SearchHomeResponse response = new SearchHomeResponse();
                        // Each part is set only when non-null, so a missing part leaves the
                        // matching field of SearchHomeResponse at its default.
                        if (hotKeyForSearchResponse != null) {
                            response.setHotKeyList(hotKeyForSearchResponse);
                        }
                        if (hotTopicListForSearchResponse != null) {
                            response.setTopicList(hotTopicListForSearchResponse);
                        }
                        if (popularListForSearchResponse != null) {
                            response.setPopularList(popularListForSearchResponse);
                        }
                        return response;
                    }
                });
    }

    /**
     * 顾客短视频/图文视频列表，customerId 不参与请求
     */
    public Observable<MyImageOrVideoListBo> getMyImageOrVideoList(int type, int page, int pageSize, int itemId, int customerId) {
        // Builds the URL with getBrandVideoListUrl and a fixed 0 in the last slot; type, page,
        // pageSize and itemId pass through unchanged.
        String url = Constants.getBrandVideoListUrl(type, page, pageSize, itemId, 0);
        return Observable.create(new ObservableOnSubscribe<MyImageOrVideoListBo>() {
            @Override
            public void subscribe(ObservableEmitter<MyImageOrVideoListBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, MyImageOrVideoListBo.class);
            }
        }).flatMap(new Function<MyImageOrVideoListBo, Observable<MyImageOrVideoListBo>>() {
            @Override
            public Observable<MyImageOrVideoListBo> apply(MyImageOrVideoListBo response) {
                return ZipRequestUtil.getListAndClickOrFocusObservable(true, false, false, response);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }
    /**
     * 他的短视频列表，customerId 不参与请求
     */
    public Observable<MyImageOrVideoListBo> getMyVideoList(int type, int page, int pageSize, int itemId, int customerId) {
        // Same as getMyImageOrVideoList except that the URL comes from getHisImageOrVideoListUrl.
        String url = Constants.getHisImageOrVideoListUrl(type, page, pageSize, itemId, 0);
        return Observable.create(new ObservableOnSubscribe<MyImageOrVideoListBo>() {
            @Override
            public void subscribe(ObservableEmitter<MyImageOrVideoListBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, MyImageOrVideoListBo.class);
            }
        }).flatMap(new Function<MyImageOrVideoListBo, Observable<MyImageOrVideoListBo>>() {
            @Override
            public Observable<MyImageOrVideoListBo> apply(MyImageOrVideoListBo response) {
                return ZipRequestUtil.getListAndClickOrFocusObservable(true, false, false, response);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }

    /**
     * 直播列表
     */
    public Observable<LiveListResponse> getLiveList(int page, int pageSize) {
        String url = Constants.getLiveListUrl(page, pageSize);
        return Observable.create(new ObservableOnSubscribe<LiveListResponse>() {
            @Override
            public void subscribe(ObservableEmitter<LiveListResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, LiveListResponse.class);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }

    /**
     * 达人榜，customerId 不参与请求
     */
    public Observable<MyImageOrVideoListBo> getRecommendedUserList(int type, int page, int pageSize, int itemId, int customerId) {
        // The URL comes from getMyImageOrVideoListUrl with a fixed 0. The flatMap below edits the
        // list before ZipRequestUtil sees it.
        String url = Constants.getMyImageOrVideoListUrl(type, page, pageSize, itemId, 0);
        return Observable.create(new ObservableOnSubscribe<MyImageOrVideoListBo>() {
            @Override
            public void subscribe(ObservableEmitter<MyImageOrVideoListBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, MyImageOrVideoListBo.class);
            }
        }).flatMap(new Function<MyImageOrVideoListBo, Observable<MyImageOrVideoListBo>>() {
            @Override
            public Observable<MyImageOrVideoListBo> apply(MyImageOrVideoListBo response) {
                // A response without data skips the rewrite and goes to ZipRequestUtil as it is.
                if(response.getData() != null) {
                    for (int j = 0; j < response.getData().getUserTextBos().size(); j++) {
                        UserTextBo localUserTextBo = response.getData().getUserTextBos().get(j);
                        // The test reduces to recommendationType != 1, so only entries of type 1
                        // are rewritten: 0 and 2 are skipped, and 1 goes on. For those entries,
                        // getItemBos and each item's getItemBizWordsBo must be non-null; otherwise
                        // the loop throws and the request fails with that exception.
                        if (localUserTextBo.getRecommendationType() == 0 || localUserTextBo.getRecommendationType() != 1) {
                            continue;
                        }
                        // 商品佣金文案取自 itemBizWordsBo
                        for (int m = 0; m < localUserTextBo.getItemBos().size(); m++) {
                            ItemBo localItemBo = localUserTextBo.getItemBos().get(m);
                            // Writes onto the ItemBo itself, so the response is modified in place
                            // before it is passed on.
                            localItemBo.setProfitTxt(localItemBo.getItemBizWordsBo().getProfitTxt());
                            localItemBo.setShowCommission(localItemBo.getItemBizWordsBo().getShowCommission());
                        }
                    }
                }
                // Reached for every response, whether or not data was present.
                return ZipRequestUtil.getListAndClickOrFocusObservable(true, false, false, response);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }


    /**
     * 搜索 商品短视频/长文（图文）视频列表
     */
    public Observable<SearchGoodsVideoResponse> getSearchGoodsVideo(String key, int page, int pageSize) {
        // Searches by item name; key, page and pageSize go into getLongTextByItemNameUrl
        // unchanged.
        String url = Constants.getLongTextByItemNameUrl(key, page, pageSize);
        return Observable.create(new ObservableOnSubscribe<SearchGoodsVideoResponse>() {
            @Override
            public void subscribe(ObservableEmitter<SearchGoodsVideoResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, SearchGoodsVideoResponse.class);
            }
        }).flatMap(new Function<SearchGoodsVideoResponse, Observable<SearchGoodsVideoResponse>>() {
            @Override
            public Observable<SearchGoodsVideoResponse> apply(SearchGoodsVideoResponse searchGoodsVideoResponse) throws Throwable {
                // Logs the thread that runs this flatMap, to compare with the threads logged in
                // getSyntheticalList.
                YjLog.appInfoLog("FoundSearchModel", "SearchGoodsVideoResponse flatMap Thread = " + Thread.currentThread().getName());
                return ZipRequestUtil.getListAndClickOrFocusObservable(true, false, false, searchGoodsVideoResponse);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }

    /**
     * Emits one SyntheticalListResponse per request. Page 0 carries both a user list and the video
     * response, and later pages carry only the video response.
     */
    public Observable<SyntheticalListResponse> getSyntheticalList(String key, int page, int pageSize) {
        // 视频列表补充评论数据，评论请求失败时仍返回原列表
        Observable<SearchGoodsVideoResponse> searchGoodsVideoResponseS = getSearchGoodsVideo(key,page,pageSize)
                .flatMap(new Function<SearchGoodsVideoResponse, Observable<SearchGoodsVideoResponse>>() {
                    @Override
                    public Observable<SearchGoodsVideoResponse> apply(SearchGoodsVideoResponse searchGoodsVideoResponse) throws Throwable {
                        // A null response or an empty data list is passed on unchanged with
                        // Observable.just, which skips the comment request.
                        if (searchGoodsVideoResponse != null) {
                            if(!CollectionUtils.isEmpty(searchGoodsVideoResponse.getData())) {
                                List<UserTextBo> userTextBos = searchGoodsVideoResponse.getData();
                                // One comment request covers every video on the page; the ids are
                                // joined by UserTextBo.listToString2.
                                return getTextCommentList(UserTextBo.listToString2(userTextBos))
                                        .map(new Function<NewListCommentResponse, SearchGoodsVideoResponse>() {
                                            @Override
                                            public SearchGoodsVideoResponse apply(NewListCommentResponse response) {
                                                if (response != null) {
                                                    if(!CollectionUtils.isEmpty(response.getData())) {
                                                        // Each comment entry is compared with every video by
                                                        // recId, so 3 comments and 10 videos take 30
                                                        // comparisons. A video with no match keeps its
                                                        // previous comment field. If two entries share a
                                                        // recId, the later one wins.
                                                        for (NewListCommentResponseBo newListCommentResponseBo : response.getData()) {
                                                            for (UserTextBo userTextBo : userTextBos) {
                                                                if (userTextBo.getRecId() == newListCommentResponseBo.getRecId()) {
                                                                    userTextBo.setNewListCommentResponseBo(newListCommentResponseBo);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                // Returns the same response object, now with the
                                                // matching comments attached in place.
                                                return searchGoodsVideoResponse;
                                            }
                                        })
                                        .onErrorReturn(new Function<Throwable, SearchGoodsVideoResponse>() {
                                            @Override
                                            public SearchGoodsVideoResponse apply(Throwable throwable) {
                                                YjLog.appInfoLog("FoundSearchModel", "getTextCommentListByRecIdsV1 onErrorReturn: " + throwable.getMessage());
                                                return searchGoodsVideoResponse;
                                            }
                                        });
                            } else {
                                return Observable.just(searchGoodsVideoResponse);
                            }
                        } else {
                            return Observable.just(searchGoodsVideoResponse);
                        }
                    }
                });

        // 第一页同时请求用户列表
        if (page == 0) {
            // On page 0 both requests run, and zip emits only after each has produced one item;
            // the user search type is fixed at 1.
            return Observable.zip(
                    getFoundUserList(key, page, pageSize, 1)
                            .doOnNext(new Consumer<FoundUserListBo>() {
                                @Override
                                public void accept(FoundUserListBo bo) throws Throwable {
                                    YjLog.appInfoLog("FoundSearchModel", "FoundUserListBo Thread = " + Thread.currentThread().getName());
                                }
                            })
                            .onErrorReturn(new Function<Throwable, FoundUserListBo>() {
                                @Override
                                public FoundUserListBo apply(Throwable throwable) {
                                    return new FoundUserListBo();
                                }
                            }),
                    searchGoodsVideoResponseS,
                    new BiFunction<FoundUserListBo, SearchGoodsVideoResponse, SyntheticalListResponse>() {
                        @Override
                        public SyntheticalListResponse apply(FoundUserListBo userListBos, SearchGoodsVideoResponse searchVideoResponse) {
                            YjLog.appInfoLog("FoundSearchModel", "ZIP  Thread = " + Thread.currentThread().getName());
                            SyntheticalListResponse syntheticalListResponse = new SyntheticalListResponse();
                            if (userListBos != null) {
                                syntheticalListResponse.setUserListBo(userListBos);
                            }
                            if (searchVideoResponse != null) {
                                syntheticalListResponse.setSearchVideoResponse(searchVideoResponse);
                            }
                            return syntheticalListResponse;
                        }
                    });
        } else {
            // Later pages skip the user search, so the userListBo of the result is never set.
            return searchGoodsVideoResponseS
                    .map(new Function<SearchGoodsVideoResponse, SyntheticalListResponse>() {
                        @Override
                        public SyntheticalListResponse apply(SearchGoodsVideoResponse searchVideoResponse) {
                            SyntheticalListResponse syntheticalListResponse = new SyntheticalListResponse();
                            if (searchVideoResponse != null) {
                                syntheticalListResponse.setSearchVideoResponse(searchVideoResponse);
                            }
                            return syntheticalListResponse;
                        }
                    });
        }

    }

}
