/*
 * Wraps the four VIP invite requests as RxJava observables. Each method resolves its address and
 * logs it when it is called, but the request itself starts inside Observable.create only when
 * something subscribes, and each new subscription makes a fresh call. The emitter is handed to
 * YJApiNetTools, which emits the parsed object or the error.
 */
package com.obleto.prirarix.community.activity.vipinvite.net;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.community.common.Constants;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.InviteVipAdvertBo;
import com.obleto.prirarix.personalized.bo.InviteVipConfigBo;
import com.obleto.prirarix.personalized.bo.InviteVipGoodsListBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class InviteVipModel extends BaseYJModel {

    /**
     * 获取VIP人数
     */
    public Observable<String> getInviteLink() {
        // Uses the VIP count address and emits the raw response string, which
        // InviteVipPresenter.loadVipCount then parses for its data field.
        final String subUrl = BaseYJConstants.vipCountUrl();
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                YJApiNetTools.getInstance().getStringAsync(subUrl, e);
            }
        });
    }

    /**
     * 查询推荐商品列表
     */
    public Observable<InviteVipGoodsListBo> queryVipRecommendList(int shopId) {
        // The shop id is built into the address here, when the method is called, not at subscribe
        // time.
        final String subUrl = Constants.getVipRecommendListUrl(shopId);
        YjLog.appInfoLog("InviteVipModel", "queryVipRecommendList url:  "+subUrl);
        return Observable.create(new ObservableOnSubscribe<InviteVipGoodsListBo>() {
            @Override
            public void subscribe(ObservableEmitter<InviteVipGoodsListBo> e) {
                // The response is parsed by class into InviteVipGoodsListBo, and any later
                // subscription sends the request again to the same address.
                YJApiNetTools.getInstance().getAsync(subUrl, e, InviteVipGoodsListBo.class);
            }
        });
    }

    /**
     * 获取邀请好友中的广告信息
     */
    public Observable<InviteVipAdvertBo> getVipInvitationAdvert() {
        final String subUrl = Constants.getVipInvitationSubUrl();
        YjLog.appInfoLog("InviteVipModel","vipInvitationSub url:  "+subUrl);
        return Observable.create(new ObservableOnSubscribe<InviteVipAdvertBo>() {
            @Override
            public void subscribe(ObservableEmitter<InviteVipAdvertBo> e) {
                YJApiNetTools.getInstance().getAsync(subUrl, e, InviteVipAdvertBo.class);
            }
        });
    }

    /**
     * 获取生意金配置信息
     */

    public Observable<InviteVipConfigBo> getVipCoinInfo() {
        final String subUrl = Constants.getVipCoinInfoUrl();
        YjLog.appInfoLog("InviteVipModel", "getVipCoinInfo url:  "+subUrl);
        return Observable.create(new ObservableOnSubscribe<InviteVipConfigBo>() {
            @Override
            public void subscribe(ObservableEmitter<InviteVipConfigBo> e) {
                YJApiNetTools.getInstance().getAsync(subUrl, e, InviteVipConfigBo.class);
            }
        });
    }
}
