/*
 * Builds cold Observables for the VIP message endpoints. Each one issues a GET through
 * YJApiNetTools when subscribed, passing the emitter and the target response class to getAsync.
 * The URL is computed when the method is called, not at subscription, so resubscribing repeats the
 * same request. Only fetchMsgWithParams attaches schedulers; for the other methods the subscriber
 * chooses the threads.
 */
package com.obleto.found.vipmarker.messagebox.model;

import android.os.Bundle;

import com.obleto.foundlib.constants.Constants;
import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.utils.RxThreadUtil;
import com.obleto.prirarix.vipperson.bo.VipAwardNewMsgBo;
import com.obleto.prirarix.vipperson.bo.VipMessageNewLogisticsRsp;
import com.obleto.prirarix.vipperson.bo.VipMessageResponse;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class MsgModel extends BaseYJModel {

    /**
     * 有新的物流消息
     */
    public Observable<VipMessageNewLogisticsRsp> getNewLogisticsMsg() {
        final String url = BaseYJConstants.appendAppCont(Constants.getBuyerNewestMessageUrl());
        return Observable.create((ObservableOnSubscribe<VipMessageNewLogisticsRsp>) emitter -> YJApiNetTools.getInstance().getAsync(url, emitter, VipMessageNewLogisticsRsp.class));
    }

    /**
     * 获取最新一条奖项消息
     */
    public Observable<VipAwardNewMsgBo> getAwardMsg() {
        final String messageboxUrl = BaseYJConstants.appendAppCont(Constants.getBuyerRandomfreeMessageNewUrl());
        return Observable.create((ObservableOnSubscribe<VipAwardNewMsgBo>) emitter -> YJApiNetTools.getInstance().getAsync(messageboxUrl, emitter, VipAwardNewMsgBo.class));
    }

    /**
     * 获取订单消息
     */
    public Observable<VipMessageResponse> getOrderMsg(int maxId) {
        // maxId is folded into the URL here, so a different maxId needs a new call to this method
        // rather than a resubscription.
        final String messageboxUrl = BaseYJConstants.appendAppCont(Constants.getBuyerOrderMessageListUrl(maxId));
        return Observable.create((ObservableOnSubscribe<VipMessageResponse>) emitter -> YJApiNetTools.getInstance().getAsync(messageboxUrl, emitter, VipMessageResponse.class));
    }

    /**
     * 获取消息数
     */
    public Observable<BaseDataBo> getMsgCount() {
        final String messageboxUrl = BaseYJConstants.appendAppCont(Constants.getBuyerRandomfreeMessageBoxUrl());
        return Observable.create((ObservableOnSubscribe<BaseDataBo>) emitter -> YJApiNetTools.getInstance().getAsync(messageboxUrl, emitter, BaseDataBo.class));
    }

    /**
     * 获取消息红点
     */
    public Observable<BaseDataBo> getMsgBadge() {
        // This local is not declared final but is effectively final, which the lambda below
        // requires.
        String messageboxUrl = BaseYJConstants.appendAppCont(Constants.getBuyerOrderMessageMaxUrl());
        return Observable.create((ObservableOnSubscribe<BaseDataBo>) emitter -> YJApiNetTools.getInstance().getAsync(messageboxUrl, emitter, BaseDataBo.class));
    }

    public Observable<BaseYJBo> fetchMsgWithParams(String op,String entryType,Bundle bundle) {
        // This URL does not go through appendAppCont, unlike every other endpoint in this class.
        final String url = Constants.getUpdateAddressUrl(op, entryType,bundle);
        // compose attaches RxThreadUtil's scheduler transformer, so the thread setup comes with
        // the returned Observable.
        return Observable.create((ObservableOnSubscribe<BaseYJBo>) emitter -> YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class)).compose(RxThreadUtil.applySchedulers());
    }

}
