package com.obleto.prirarix.market.activity.messagebox.model;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.market.comm.Constants;
import com.obleto.prirarix.market.entitys.LogisticsListMoreResp;
import com.obleto.prirarix.market.entitys.LogisticsListResp;
import com.obleto.prirarix.market.entitys.TipsBo;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * Each method builds its URL when called, but the request is only sent when the returned
 * Observable is subscribed. It is sent again on every new subscription.
 */
public class LogisticsHelperModel extends BaseYJModel {

    public Observable<TipsBo> getTips() {
        String url = Constants.logisticsMessageReminderUrl();
        return Observable.create(new ObservableOnSubscribe<TipsBo>() {
            @Override
            public void subscribe(ObservableEmitter<TipsBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, TipsBo.class);
            }
        });
    }

    public Observable<LogisticsListResp> getLogisticsList(final int page) {
        String url = Constants.logisticsAssistantListUrl(page);
        return Observable.create(new ObservableOnSubscribe<LogisticsListResp>() {
            @Override
            public void subscribe(ObservableEmitter<LogisticsListResp> e) {
                YJApiNetTools.getInstance().getAsync(url, e, LogisticsListResp.class);
            }
        });
    }

    /**
     * Paging here is keyed by the send time of the last message already loaded, not by a page
     * number.
     */
    public Observable<LogisticsListMoreResp> getLogisticsListMore(String lastMsgSendTime) {
        String url = Constants.otherLogisticsAssistantListUrl(lastMsgSendTime);
        return Observable.create(new ObservableOnSubscribe<LogisticsListMoreResp>() {
            @Override
            public void subscribe(ObservableEmitter<LogisticsListMoreResp> e) {
                YJApiNetTools.getInstance().getAsync(url, e, LogisticsListMoreResp.class);
            }
        });
    }

}
