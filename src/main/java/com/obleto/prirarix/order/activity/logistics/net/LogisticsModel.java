/*
 * Wraps two GET requests as cold RxJava Observables. Each request starts only when something
 * subscribes, and every new subscriber starts its own request. YJApiNetTools.getAsync receives the
 * emitter and the class to parse the response into, and pushes the result or the error through
 * that emitter. No scheduler is applied here, so the caller picks the threads.
 */
package com.obleto.prirarix.order.activity.logistics.net;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.order.comm.Constants;
import com.obleto.prirarix.order.entity.LogisticsDetailBo;
import com.obleto.prirarix.personalized.bo.BaseDataBo;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class LogisticsModel extends BaseYJModel {

    //物流详情
    public Observable<LogisticsDetailBo> getLogisticsDetail(final String logisticCode) {
        // The URL is built once, when the method is called, so every subscription to the returned
        // Observable reuses that same URL.
        final String url = Constants.buildOrderLogisticsUrl(logisticCode);
        return Observable.create(new ObservableOnSubscribe<LogisticsDetailBo>() {
            @Override
            public void subscribe(ObservableEmitter<LogisticsDetailBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, LogisticsDetailBo.class);
            }
        });
    }

    //物流公司电话
    public Observable<BaseDataBo> getComPhone(final String comCode) {
        final String url = Constants.buildShopPhoneUrl(comCode);
        return Observable.create(new ObservableOnSubscribe<BaseDataBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseDataBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter,BaseDataBo.class);
            }
        });
    }


}
