/*
 * Wraps each compensation endpoint in a cold RxJava Observable. Every method builds its URL from
 * Constants when it is called, and only on subscription hands the emitter and the expected
 * response class to the shared YJApiNetTools instance, which delivers the result through that
 * emitter. fetchCompensateDetails is the only method that posts a body (the query map); the others
 * encode every argument into the URL and use a GET. No state is kept between calls, so the
 * presenter can reuse one instance for all requests.
 */
package com.obleto.prirarix.order.activity.compensate.model;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.order.comm.Constants;
import com.obleto.prirarix.order.entity.ApplyCompensateDataResponse;
import com.obleto.prirarix.order.entity.CompensateApplyListResponse;
import com.obleto.prirarix.order.entity.CompensateDetailsResponse;
import com.obleto.prirarix.order.entity.CompensateHistoryListResponse;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.Map;

public class CompensateModel extends BaseYJModel {

    /**
     * Posts the query map to the URL from buildCompensateApplyUrl. The map is captured by
     * reference and handed over only when a subscriber attaches, so the call sees any changes made
     * to it before subscription.
     */
    public Observable<CompensateDetailsResponse> fetchCompensateDetails(final Map<String, String> queryPara) {
        final String url = Constants.buildCompensateApplyUrl();
        return Observable.create(new ObservableOnSubscribe<CompensateDetailsResponse>() {
            @Override
            public void subscribe(ObservableEmitter<CompensateDetailsResponse> e) {
                // Observable.create runs this once per subscriber, so subscribing twice issues two
                // requests.
                YJApiNetTools.getInstance().postMapAsync(url,queryPara,e,CompensateDetailsResponse.class);
            }
        });
    }


    /**
     * The paging values go into the URL. That URL string is fixed when this method runs, not when
     * the Observable is subscribed.
     */
    public Observable<CompensateApplyListResponse> fetchApplyList(final String startTime, final String endTime, final int pageNum, final int pageSize) {
        final String url = Constants.buildCompensateApplyListUrl(startTime,endTime,pageNum,pageSize);
        return Observable.create(new ObservableOnSubscribe<CompensateApplyListResponse>() {
            @Override
            public void subscribe(ObservableEmitter<CompensateApplyListResponse> e) {
                YJApiNetTools.getInstance().getAsync(url,e,CompensateApplyListResponse.class);
            }
        });
    }

    /**
     * Takes only a start time and a page size, with no end time or page number. The presenter uses
     * it for list type 2.
     */
    public Observable<CompensateHistoryListResponse> fetchHistoryList(final String startTime, final int pageSize) {
        final String url = Constants.buildCompensatedListUrl(startTime,pageSize);
        return Observable.create(new ObservableOnSubscribe<CompensateHistoryListResponse>() {
            @Override
            public void subscribe(ObservableEmitter<CompensateHistoryListResponse> e) {
                YJApiNetTools.getInstance().getAsync(url,e,CompensateHistoryListResponse.class);
            }
        });
    }

    /**
     * All six compensation fields travel in the URL of a GET rather than in a request body.
     */
    public Observable<ApplyCompensateDataResponse> applyCompensate(final String orderCode, final String subOrderCode, final String sku, final int serviceType, final String content, final int count) {
        final String url = Constants.buildCompensateApplyViewUrl(orderCode,subOrderCode,sku,serviceType,content,count);
        return Observable.create(new ObservableOnSubscribe<ApplyCompensateDataResponse>() {
            @Override
            public void subscribe(ObservableEmitter<ApplyCompensateDataResponse> e) {
                YJApiNetTools.getInstance().getAsync(url,e,ApplyCompensateDataResponse.class);
            }
        });
    }

    /**
     * Returns the same response type as fetchCompensateDetails, but looks the record up by numeric
     * id with a GET.
     */
    public Observable<CompensateDetailsResponse> fetchCompensateDetailsById(final int id) {
        final String  url = Constants.buildCompensateDetailUrl(id);
        return Observable.create(new ObservableOnSubscribe<CompensateDetailsResponse>() {
            @Override
            public void subscribe(ObservableEmitter<CompensateDetailsResponse> e) {
                YJApiNetTools.getInstance().getAsync(url,e,CompensateDetailsResponse.class);
            }
        });
    }

}
