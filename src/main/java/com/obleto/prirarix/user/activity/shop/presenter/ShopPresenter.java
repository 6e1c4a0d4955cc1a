/*
 * Routes shop description and name updates from the view through ShopModel and back to the
 * registered ModifyView. The constructor registers a ShopModel under the presenter id, both submit
 * methods fetch it by that id, and subscribeUpdate turns the result into one of the three view
 * callbacks.
 */
package com.obleto.prirarix.user.activity.shop.presenter;

import android.content.Context;

import com.prirarix.utils.EmptyUtils;
import com.obleto.prirarix.base.rxutil.BaseYJDataSubscriber;
import com.obleto.prirarix.user.activity.entitys.ShopUpdateBo;
import com.obleto.prirarix.user.activity.shop.contract.ShopContract;
import com.obleto.prirarix.user.activity.shop.model.ShopModel;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 店铺presenter
 *
 */
public class ShopPresenter extends ShopContract.ShopContractPresenter {

    public ShopPresenter( Context context, int presenterId){
        super(context, presenterId);
        putModel(presenterId, new ShopModel());
    }

    public void submitShopUpdate(String storeDesc){
        ShopModel shopModel = getModel2(presenterId, ShopModel.class);
        Observable<ShopUpdateBo> observable = shopModel.fetchShopUpdate(storeDesc);
        subscribeUpdate(observable);
    }
    public void submitShopModify(String newName){
        ShopModel shopModel = getModel2(presenterId, ShopModel.class);
        Observable<ShopUpdateBo> observable = shopModel.fetchShopModify(newName);
        subscribeUpdate(observable);
    }

    /**
     * Subscribes through subscribe2 and maps each outcome onto the ModifyView registered under
     * presenterId.
     */
    public final Disposable subscribeUpdate(Observable<ShopUpdateBo> observable){
        return subscribe2(observable, new BaseYJDataSubscriber<ShopUpdateBo>() {
            @Override
            public void doNextError(int errCode, String message) {
                // Transport-level failures ignore errCode and message and always show -1 with a
                // fixed network-error text.
                getView(presenterId, ShopContract.ModifyView.class).showError(-1, "网络错误");
            }

            @Override
            public void doNext(ShopUpdateBo shopUpdateBo) {
                getView(presenterId, ShopContract.ModifyView.class).showSuccess(shopUpdateBo);
            }

            @Override
            public void doNextErrorData(ShopUpdateBo shopUpdateBo) {
                // A response flagged as failed becomes a business error when its string error
                // field is non-empty, passing message then error; otherwise its numeric error code
                // and message go to showError.
                if(EmptyUtils.isNotEmpty(shopUpdateBo.getError())){
                    getView(presenterId, ShopContract.ModifyView.class).showBusinessError(shopUpdateBo.getErrorMessage(), shopUpdateBo.getError());
                }else {
                    getView(presenterId, ShopContract.ModifyView.class).showError(shopUpdateBo.getErrorCode(), shopUpdateBo.getErrorMessage());
                }
            }
        });
    }
}
