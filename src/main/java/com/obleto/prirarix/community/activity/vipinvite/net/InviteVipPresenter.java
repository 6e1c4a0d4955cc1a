/*
 * Drives the VIP invite screen's loads. The constructor registers an InviteVipModel under the
 * presenter id, and each load method takes an observable from that model and subscribes it through
 * subscribe2 with a subscriber that forwards the result to the view. Views are looked up by
 * presenter id and cast to a contract interface, so the host must implement InviteVipView for the
 * config, goods and advert loads and IVipCountView for the count. For the config, goods and advert
 * loads, a server error code and a thrown error end in the same error callback.
 */
package com.obleto.prirarix.community.activity.vipinvite.net;

import android.content.Context;

import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.bo.InviteVipAdvertBo;
import com.obleto.prirarix.personalized.bo.InviteVipConfigBo;
import com.obleto.prirarix.personalized.bo.InviteVipGoodsListBo;

import io.reactivex.rxjava3.core.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteVipPresenter extends InviteVipContract.AbstractInviteVipPresenter {

    public InviteVipPresenter(Context mContext, int presenterId) {
        super(mContext, presenterId);
        // This must run before any load method, since each one fetches this model back by the same
        // id.
        putModel(presenterId, new InviteVipModel());
    }

    /**
     * Public and final, so any config observable, not only the one from the model, can be routed
     * to showConfig and showConfigError.
     */
    public final void subscribeConfig(Observable<InviteVipConfigBo> observable) {
        subscribe2(observable, new BaseYJSubscriber<InviteVipConfigBo>() {
            @Override
            public void doNext(InviteVipConfigBo inviteVipConfigBo) {
                ((InviteVipContract.InviteVipView) getView(presenterId, InviteVipContract.InviteVipView.class)).showConfig(inviteVipConfigBo);
            }

            // The error code and message are dropped, so the view only learns that the load
            // failed.
            @Override
            public void doNextError(int errCode, String msg) {
                ((InviteVipContract.InviteVipView) getView(presenterId, InviteVipContract.InviteVipView.class)).showConfigError();
            }

            @Override
            public void onError(Throwable e) {
                ((InviteVipContract.InviteVipView) getView(presenterId, InviteVipContract.InviteVipView.class)).showConfigError();
            }
        });
    }

    /**
     *  获取生意金配置信息
     */
    public void loadVipConfig() {
        subscribeConfig(getModel2(presenterId, InviteVipModel.class).getVipCoinInfo());
    }

    /**
     *  获取 自己的VIP人数
     */
    public void loadVipCount() {
        subscribe2(getModel2(presenterId, InviteVipModel.class).getInviteLink(), new BaseJsonSubscriber<String>() {
            @Override
            public void doNext(JSONObject jsonObject) {
                try {
                    // For a response body of {"data":5} this reads 5 and calls showVipCount(5). A
                    // missing or non-numeric field throws JSONException, which is only printed, so
                    // the view gets no callback.
                    int count = jsonObject.getInt("data");
                    ((InviteVipContract.IVipCountView) getView(presenterId, InviteVipContract.IVipCountView.class)).showVipCount(count);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Server errors are ignored here, so the count view receives no callback at all.
            @Override
            public void doNextError(int errCode, String msg) {

            }
        });
    }

    /**
     *  获取商品列表
     */
    public void loadRecommendGoods(int shopRole) {
        // shopRole is passed on as the shop id that the model builds into the request address.
        subscribe2(getModel2(presenterId, InviteVipModel.class).queryVipRecommendList(shopRole), new BaseYJSubscriber<InviteVipGoodsListBo>() {
            @Override
            public void doNext(InviteVipGoodsListBo inviteVipGoodsListBo) {
                ((InviteVipContract.InviteVipView) getView(presenterId, InviteVipContract.InviteVipView.class)).showGoodsList(inviteVipGoodsListBo);
            }

            @Override
            public void doNextError(int errCode, String msg) {
                ((InviteVipContract.InviteVipView) getView(presenterId, InviteVipContract.InviteVipView.class)).showGoodsError();
            }

            @Override
            public void onError(Throwable e) {
                ((InviteVipContract.InviteVipView) getView(presenterId, InviteVipContract.InviteVipView.class)).showGoodsError();
            }
        });
    }

    /**
     *  获取广告位
     */
    public void loadAdvert() {
        subscribe2(getModel2(presenterId, InviteVipModel.class).getVipInvitationAdvert(), new BaseYJSubscriber<InviteVipAdvertBo>() {
            @Override
            public void doNext(InviteVipAdvertBo inviteVipAdvertBo) {
                ((InviteVipContract.InviteVipView) getView(presenterId, InviteVipContract.InviteVipView.class)).showAdvert(inviteVipAdvertBo);
            }

            @Override
            public void doNextError(int errCode, String msg) {
                ((InviteVipContract.InviteVipView) getView(presenterId, InviteVipContract.InviteVipView.class)).showAdvertError();
            }

            @Override
            public void onError(Throwable e) {
                ((InviteVipContract.InviteVipView) getView(presenterId, InviteVipContract.InviteVipView.class)).showAdvertError();
            }
        });
    }
}
