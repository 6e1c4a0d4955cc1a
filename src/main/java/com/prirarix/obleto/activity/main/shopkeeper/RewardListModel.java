/*
 * Wraps reward endpoints as RxJava Observables. Each method builds its URL once when called, and
 * the request itself runs only on subscription, when YJApiNetTools.getAsync receives the emitter
 * and the class to parse into.
 */
package com.prirarix.obleto.activity.main.shopkeeper;

import com.prirarix.obleto.comm.URIConstants;
import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class RewardListModel extends BaseYJModel{

    public Observable<RewardItemBo> getRewardList(int rewardType, int pageIndex, int pageSize) {
        final String url = URIConstants.getRewardListUrl(rewardType, pageIndex, pageSize);
        // Observable.create repeats the subscribe body for every subscriber, so each subscription
        // sends a new request to the same prebuilt URL.
        return Observable.create(new ObservableOnSubscribe<RewardItemBo>() {
            @Override
            public void subscribe(ObservableEmitter<RewardItemBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, RewardItemBo.class);
            }
        });
    }

    public Observable<RewardDetailBo> getRewardDetail(int rewardId) {
        final String url = URIConstants.getRewardDetailUrl(rewardId);
        return Observable.create(new ObservableOnSubscribe<RewardDetailBo>() {

            @Override
            public void subscribe(ObservableEmitter<RewardDetailBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, RewardDetailBo.class);
            }
        });
    }

}
