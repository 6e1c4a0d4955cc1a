/*
 * Requests item details through ItemDetailModel and reports the outcome to the registered
 * ItemDetailV. A non-empty item goes to showItemDetail. An empty result or any error ends in
 * showLoadError. The model is registered under the request tag in the constructor and fetched
 * again under presenterId, so both keys must match for the lookup to succeed.
 */
package com.prirarix.obleto.activity.yunjibuy.presenter;

import android.content.Context;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.obleto.activity.yunjibuy.contract.ItemDetailContract;
import com.prirarix.obleto.activity.yunjibuy.model.ItemDetailModel;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.bo.ItemBo;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

public class ItemDetailPresenter extends ItemDetailContract.ItemDetailPresenter {

    public ItemDetailPresenter(Context context, int requestTag) {
        super(context, requestTag);

        // Registration has to happen here, before any requestItemDetail call looks the model up.
        putModel(requestTag, new ItemDetailModel());
    }

    public void requestItemDetail(int locationId, int shopId, int itemId) {
        // The Disposable from subscribeItemDetail is discarded here. Callers that need to cancel
        // should call subscribeItemDetail themselves.
        Observable<ItemBo> itemBoObservable = getModel2(presenterId, ItemDetailModel.class).fetchItemDetail(locationId, shopId, itemId);
        subscribeItemDetail(itemBoObservable);
    }

    public final Disposable subscribeItemDetail(Observable<ItemBo> itemBoObservable) {
        return subscribe2(itemBoObservable, new BaseYJSubscriber<ItemBo>() {
            @Override
            public void doNext(ItemBo itemBo) {
                // Empty items are routed through doNextError with code -100. This gives empty data
                // the same view outcome as a server-side failure.
                if (EmptyUtils.isNotEmpty(itemBo)) {
                    ((ItemDetailContract.ItemDetailV) getView(presenterId, ItemDetailContract.ItemDetailV.class)).showItemDetail(itemBo);
                } else {
                    doNextError(-100, "");
                }
            }

            // Transport errors and doNextError both end in showLoadError, so the view cannot tell
            // them apart.
            @Override
            public void onError(Throwable throwable) {
                ((ItemDetailContract.ItemDetailV) getView(presenterId, ItemDetailContract.ItemDetailV.class)).showLoadError();
            }

            @Override
            public void doNextError(int code, String message) {
                ((ItemDetailContract.ItemDetailV) getView(presenterId, ItemDetailContract.ItemDetailV.class)).showLoadError();
            }
        });
    }
}
