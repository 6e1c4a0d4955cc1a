/*
 * Wraps four GET endpoints as cold RxJava Observables, each typed to the response class it is
 * parsed into. Each method resolves its request path when it is called. The Observable it returns
 * passes that path, the emitter and the response class to the shared YJApiNetTools instance. No
 * request is made until something subscribes, and every new subscription starts a new request on
 * the same path.
 */
package com.obleto.prirarix.community.activity.invite;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.community.common.Constants;
import com.obleto.prirarix.community.entitys.InviteShopBo;
import com.obleto.prirarix.community.entitys.RecruitGoodsListBo;
import com.obleto.prirarix.personalized.bo.DaySignShakeBo;
import com.obleto.prirarix.personalized.bo.RecruitInviteLabelBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class ShopInviteMode extends BaseYJModel {


    public Observable<InviteShopBo> fetchInviteShops(){
        // The path is resolved here, once per call rather than once per subscription, so a freshly
        // built path needs another call to this method.
        String apiPath = Constants.getAdvertOpenShopInvitationUrl();
        return Observable.create(new ObservableOnSubscribe<InviteShopBo>() {
            @Override
            public void subscribe(ObservableEmitter<InviteShopBo> e) {
                // This code emits nothing itself; the result or error has to reach the subscriber
                // through the emitter handed over here.
                YJApiNetTools.getInstance().getAsync(apiPath,e, InviteShopBo.class);
            }
        });
    }
    public Observable<RecruitInviteLabelBo> fetchInviteLabels(){
        String apiPath = BaseYJConstants.recruitInviteLabelListUrl();
        return Observable.create(new ObservableOnSubscribe<RecruitInviteLabelBo>() {
            @Override
            public void subscribe(ObservableEmitter<RecruitInviteLabelBo> e) {
                YJApiNetTools.getInstance().getAsync(apiPath,e, RecruitInviteLabelBo.class);
            }
        });
    }
    public Observable<DaySignShakeBo> fetchDaySignShake(){
        String apiPath = BaseYJConstants.signAdvertIsShakeUrl();
        return Observable.create(new ObservableOnSubscribe<DaySignShakeBo>() {
            @Override
            public void subscribe(ObservableEmitter<DaySignShakeBo> e) {
                YJApiNetTools.getInstance().getAsync(apiPath,e, DaySignShakeBo.class);
            }
        });
    }
    public Observable<RecruitGoodsListBo> fetchRecruitGoodsList(int start, int avgCommission){
        // Both arguments only feed the path builder, so paging needs a new call:
        // fetchRecruitGoodsList(20, 5) fixes its path once, and subscribing twice sends two
        // requests to that same path.
        String apiPath = Constants.getRecruitItemListUrl(start, avgCommission);
        return Observable.create(new ObservableOnSubscribe<RecruitGoodsListBo>() {
            @Override
            public void subscribe(ObservableEmitter<RecruitGoodsListBo> e) {
                YJApiNetTools.getInstance().getAsync(apiPath,e, RecruitGoodsListBo.class);
            }
        });
    }
}
