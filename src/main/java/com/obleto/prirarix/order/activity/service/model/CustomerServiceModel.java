/*
 * Wraps each customer-service and shopping REST call as an RxJava Observable. Every method builds
 * its request URL from Constants when it is called, but defers the GET itself until something
 * subscribes. Inside each ObservableOnSubscribe, the emitter and the expected response class are
 * handed to the shared YJApiNetTools client, so results and failures reach subscribers through
 * that emitter. Because Observable.create runs its body once per subscriber, subscribing twice
 * sends two requests with the same URL. Callers such as the presenter subscribe to the returned
 * streams, and only fetchServiceChat applies schedulers itself.
 */
package com.obleto.prirarix.order.activity.service.model;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.base.rxutil.BaseObserver;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.order.comm.Constants;
import com.obleto.prirarix.order.entity.BaseResponse;
import com.obleto.prirarix.order.entity.CustomerServiceEntranceInfo;
import com.obleto.prirarix.order.entity.CustomerServiceResponse;
import com.obleto.prirarix.order.entity.FavoritesListBo;
import com.obleto.prirarix.order.entity.FootprintListBo;
import com.obleto.prirarix.order.entity.QuestionDetailBo;
import com.obleto.prirarix.order.entity.SearchResultResponse;
import com.obleto.prirarix.order.entity.ShoppingCartBo;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.utils.RxThreadUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Declares no fields of its own, so every fetch method can be called repeatedly and each call
 * returns a new cold Observable.
 */
public class CustomerServiceModel extends BaseYJModel {

    /**
     * 客服信息
     */
    public Observable<CustomerServiceResponse> fetchCustomerServiceInfo(int type) {
        // The URL is computed at call time, not at subscription, so the type value is fixed into
        // the returned Observable.
        final String url = Constants.buildCenterServiceConfigUrl(type);
        return Observable.create(new ObservableOnSubscribe<CustomerServiceResponse>() {
            @Override
            public void subscribe(ObservableEmitter<CustomerServiceResponse> emitter) {
                // getAsync gets the emitter instead of returning a value, with
                // CustomerServiceResponse.class as the target type for the response.
                YJApiNetTools.getInstance().getAsync(url, emitter,
                    CustomerServiceResponse.class);
            }
        });
    }

    /**
     * Unlike the other methods this one returns nothing: it builds the Observable and passes it
     * straight to subscribeObserver from the base model, so calling it is what starts the request.
     */
    public void loadBaseData(int sceneId) {
        final String url = Constants.buildUserCurrentUiUrl(sceneId);
        // All four callbacks are empty, so neither the BaseDataBo value nor any error is acted on
        // in this class.
        BaseObserver observer = new BaseObserver() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        subscribeObserver(Observable.create(new ObservableOnSubscribe<BaseDataBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseDataBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter,
                    BaseDataBo.class);
            }
        }), observer);
    }

    /**
     * 关联搜索
     */
    public Observable<SearchResultResponse> searchQuestions(int pageSize, String keyword, int solutionId) {
        // pageSize, keyword and solutionId all go into the URL here; the presenter always passes
        // 10 as solutionId.
        final String url = Constants.buildSearchAssociateUrl(pageSize, keyword, solutionId);
        return Observable.create(new ObservableOnSubscribe<SearchResultResponse>() {
            @Override
            public void subscribe(ObservableEmitter<SearchResultResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter,
                    SearchResultResponse.class);
            }
        });
    }


    /**
     * 问题详情
     */
    public Observable<QuestionDetailBo> fetchQuestionDetail(int id, String keyword) {
        final String url = Constants.buildKnowledgeMasterReadUrl(id, keyword);
        return Observable.create(new ObservableOnSubscribe<QuestionDetailBo>() {
            @Override
            public void subscribe(ObservableEmitter<QuestionDetailBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter,
                    QuestionDetailBo.class);
            }
        });
    }

    /**
     * 分类搜索
     */
    public Observable<SearchResultResponse> searchProducts(String categoryId, int pageSize) {
        // Yields the same SearchResultResponse type as searchQuestions, so both searches share one
        // response shape.
        final String url = Constants.buildKnowledgeMasterByCategoriesUrl(categoryId, pageSize);
        return Observable.create(new ObservableOnSubscribe<SearchResultResponse>() {
            @Override
            public void subscribe(ObservableEmitter<SearchResultResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter,
                    SearchResultResponse.class);
            }
        });

    }

    /**
     * 问题点赞
     */
    public Observable<BaseResponse> praiseQuestion(int articleId, int praiseUp) {
        // A like is sent as a GET with articleId and praiseUp in the URL, and only a BaseResponse
        // comes back.
        final String url = Constants.buildKnowledgeDetailPraiseUrl(articleId, praiseUp);
        return Observable.create(new ObservableOnSubscribe<BaseResponse>() {
            @Override
            public void subscribe(ObservableEmitter<BaseResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter,
                    BaseResponse.class);
            }
        });
    }

    /**
     * 购物车数据
     */
    public Observable<ShoppingCartBo> fetchShoppingCart() {
        // Takes no arguments; both values given to the URL builder are fixed here.
        final String url = Constants.buildMiniCartUrl(0,1);
        return Observable.create(new ObservableOnSubscribe<ShoppingCartBo>() {
            @Override
            public void subscribe(ObservableEmitter<ShoppingCartBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter,
                    ShoppingCartBo.class);
            }
        });
    }

    /**
     * 足迹数据
     */
    public Observable<FootprintListBo> fetchFootprints(int page) {
        // page is the only input; the presenter passes its own type argument through as this page.
        final String url = Constants.buildSimpleFootPrintUrl(page);
        return Observable.create(new ObservableOnSubscribe<FootprintListBo>() {
            @Override
            public void subscribe(ObservableEmitter<FootprintListBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter,
                    FootprintListBo.class);
            }
        });
    }

    /**
     * 收藏数据
     */
    public Observable<FavoritesListBo> fetchFavorites(int page) {
        // Only page varies; the first builder argument is always -1 here.
        final String url = Constants.buildFavoriteItemPageUrl(-1, page);
        return Observable.create(new ObservableOnSubscribe<FavoritesListBo>() {
            @Override
            public void subscribe(ObservableEmitter<FavoritesListBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter,
                    FavoritesListBo.class);
            }
        });
    }

    /**
     * 入口请求
     */
    public Observable<CustomerServiceEntranceInfo> fetchEntranceInfo() {
        // Needs no parameters; the whole URL comes from Constants.
        final String url = Constants.buildEntranceInfoUrl();
        return Observable.create(new ObservableOnSubscribe<CustomerServiceEntranceInfo>() {
            @Override
            public void subscribe(ObservableEmitter<CustomerServiceEntranceInfo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter,
                    CustomerServiceEntranceInfo.class);
            }
        });
    }

    /**
     * 接入客服
     */
    public Observable<BaseResponse> fetchServiceChat(String joinType, int joinTimes, int waitTime) {
        // The only method here that composes RxThreadUtil.applySchedulers, so subscribers get that
        // transformer's threading without adding their own.
        final String url = Constants.buildContactCustomerServiceUrl(joinType, joinTimes, waitTime);
        return Observable.create(new ObservableOnSubscribe<BaseResponse>() {
            @Override
            public void subscribe(ObservableEmitter<BaseResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter,
                    BaseResponse.class);
            }
        }).compose(RxThreadUtil.applySchedulers());
    }
}
