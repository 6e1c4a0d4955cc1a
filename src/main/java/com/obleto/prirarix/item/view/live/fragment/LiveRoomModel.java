/*
 * Wraps four live-goods GET endpoints as cold Observables. Each method builds its URL from
 * Constants when it is called, but the request starts only when the Observable is subscribed.
 * YJApiNetTools then parses the body into the given response class and delivers it to the emitter,
 * and each new subscription sends the request again.
 */
package com.obleto.prirarix.item.view.live.fragment;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.view.live.bo.MyLiveGoodsListResponse;
import com.obleto.prirarix.item.view.live.bo.QueryLiveGoodsListByIdsResponse;
import com.obleto.prirarix.personalized.comm.Constants;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.List;

public class LiveRoomModel extends BaseYJModel {
    public Observable<BaseYJBo> requestLiveGoods(String oldIds, int anchorId) {
        // Builds the URL with the batch-delete builder, passing the ID string and the anchor id
        // through unchanged.
        String url = Constants.getBatchDeleteItemsUrl(oldIds, anchorId);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> e) {
                YJApiNetTools.getInstance().getAsync(url ,e,BaseYJBo.class);
            }
        });
    }


    public Observable<BaseYJBo> requestLiveGoodsExtra(String oldIds, int anchorId) {
        // Builds the URL with the batch-insert builder; the ID string is passed through as given,
        // so its format is up to the caller.
        String url = Constants.getBatchInsertItemsUrl(oldIds, anchorId);
        return Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, BaseYJBo.class);
            }
        });
    }

    public Observable<QueryLiveGoodsListByIdsResponse> queryLiveGoodsListByIds(List<String> ids, int anchorConsumerId) {
        // Sends the ID list and anchor id in one query whose response separates the found items
        // from the not-found, not-bound and disabled IDs.
        String url = Constants.getItemsDetailUrl(ids, anchorConsumerId);
        return Observable.create(new ObservableOnSubscribe<QueryLiveGoodsListByIdsResponse>() {
            @Override
            public void subscribe(ObservableEmitter<QueryLiveGoodsListByIdsResponse> e) {
                YJApiNetTools.getInstance().getAsync(url, e, QueryLiveGoodsListByIdsResponse.class);
            }
        });
    }

    public Observable<MyLiveGoodsListResponse> queryMyLiveGoodsList(int page, int pageSize, int isRecommend, int anchorConsumerId) {
        // Page, page size and the recommend flag go into the URL unchanged; no range checks are
        // made here.
        String url = Constants.getMyItemListUrl(page, pageSize, isRecommend, anchorConsumerId);
        return Observable.create(new ObservableOnSubscribe<MyLiveGoodsListResponse>() {
            @Override
            public void subscribe(ObservableEmitter<MyLiveGoodsListResponse> e) {
                YJApiNetTools.getInstance().getAsync(url, e, MyLiveGoodsListResponse.class);
            }
        });
    }
}
