/*
 * Wraps four headline GET endpoints as RxJava Observables. Each method builds its URL from
 * Constants at call time. It then returns a cold Observable that, on every subscription, hands the
 * emitter to YJApiNetTools.getAsync along with the class to parse the reply into. Nothing is
 * requested until subscribe, and each subscription sends a new request.
 */
package com.obleto.prirarix.market.activity.headlines.model;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.market.comm.Constants;
import com.obleto.prirarix.market.entitys.HeadLineMaterialResponseBo;
import com.obleto.prirarix.market.entitys.HeadLineResponse;
import com.obleto.prirarix.market.entitys.HeadlineDateResponseBo;
import com.obleto.prirarix.market.entitys.VerticalDateListResponse;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class HeadLineModel extends BaseYJModel {

    public Observable<VerticalDateListResponse> loadVerticalDates(int pageNumber,int pageSize) {
        // The URL is fixed here, so re-subscribing repeats the same page; call the method again
        // for another pageNumber.
        final String url = Constants.directionalCrowdVerticalDateListUrl(pageNumber,pageSize);
        return Observable.create(new ObservableOnSubscribe<VerticalDateListResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<VerticalDateListResponse> emitter) throws Throwable {
                // Emitting and terminating the stream are left to getAsync, which receives the
                // emitter.
                YJApiNetTools.getInstance().getAsync(url, emitter, VerticalDateListResponse.class);
            }
        });
    }

    /**
     * This requests headLineHorizontalDateListUrl, and the reply is parsed as AnalyticsData.
     */
    public Observable<HeadlineDateResponseBo.AnalyticsData> loadAnalyticsData() {
        // This URL takes no paging arguments, unlike the other three methods.
        final String url = Constants.headLineHorizontalDateListUrl();
        return Observable.create(new ObservableOnSubscribe<HeadlineDateResponseBo.AnalyticsData>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<HeadlineDateResponseBo.AnalyticsData> emitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, emitter, HeadlineDateResponseBo.AnalyticsData.class);
            }
        });
    }

    /**
     * 加载热点数据
     */
    public Observable<HeadLineResponse> loadHeadLines(long dateId,int pageNum, int pageSize, int enableParent) {
        // dateId is a long here, and enableParent is passed to the URL builder as is.
        final String url = Constants.headLineItemListUrl(dateId,pageNum, pageSize,enableParent);
        return Observable.create(new ObservableOnSubscribe<HeadLineResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<HeadLineResponse> emitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, emitter, HeadLineResponse.class);
            }
        });
    }

    /**
     * 热点推荐材料
     */
    public Observable<HeadLineMaterialResponseBo> loadHeadLineMaterial(int headId, int pageNum, int pageSize) {
        // headId, pageNum and pageSize go straight into the URL, so each page is a separate
        // request.
        final String url = Constants.headLineRecListUrl(headId,pageNum,pageSize);
        return Observable.create(new ObservableOnSubscribe<HeadLineMaterialResponseBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<HeadLineMaterialResponseBo> emitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, emitter, HeadLineMaterialResponseBo.class);
            }
        });
    }

}
