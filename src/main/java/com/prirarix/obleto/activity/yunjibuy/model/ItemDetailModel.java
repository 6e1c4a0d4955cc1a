/*
 * Builds observables that load an ItemBo for a location, shop and item, using the URL from
 * BaseYJConstants.itemBoUrl. The URL is computed once per fetchItemDetail call.
 */
package com.prirarix.obleto.activity.yunjibuy.model;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class ItemDetailModel extends BaseYJModel {

    public ItemDetailModel() {
    }

    public Observable<ItemBo> fetchItemDetail(final int locationId, final int shopId, final int itemId) {
        final String url = BaseYJConstants.itemBoUrl(locationId, shopId, itemId);
        // The request runs only on subscription, and each subscriber triggers its own getAsync
        // call. That call receives the emitter and delivers the result or error through it.
        return Observable.create(new ObservableOnSubscribe<ItemBo>() {
            @Override
            public void subscribe(ObservableEmitter<ItemBo> e) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, e, ItemBo.class);
            }
        });
    }
}
