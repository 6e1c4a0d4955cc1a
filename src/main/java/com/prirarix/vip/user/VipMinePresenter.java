/*
 * Loads recruit info for the VIP mine screen and passes the outcome to the IRecruitView registered
 * under the same presenterId. The request runs through the model this presenter registers itself,
 * and the subscription is handed to addDisposable. Every path ends in exactly one view call:
 * showRecruitData for a non-null payload, showEmpty for anything else.
 */
package com.prirarix.vip.user;

import android.content.Context;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.vipperson.bo.Vip2ShopTipBo;

public class VipMinePresenter extends VipMineContract.VipMainPresenter {


    public VipMinePresenter(Context mContext, int presenterId) {
        super(mContext,presenterId);
        // The model is registered under presenterId so that getModel2(presenterId, ...) in
        // loadRecruitInfo can find it.
        putModel(presenterId,new VipMineModel());
    }

    public void loadRecruitInfo(){
        addDisposable(subscribe2(getModel2(presenterId,VipMineModel.class).fetchShopTip(), new BaseYJSubscriber<Vip2ShopTipBo>() {
            @Override
            public void doNext(Vip2ShopTipBo vip2ShopTipBo) {
                // A response without data is treated as empty rather than as an error.
                if(vip2ShopTipBo.data == null){
                    ((VipMineContract.IRecruitView)getView(presenterId,VipMineContract.IRecruitView.class)).showEmpty();
                }else{
                    ((VipMineContract.IRecruitView)getView(presenterId,VipMineContract.IRecruitView.class)).showRecruitData(vip2ShopTipBo.data);
                }
            }

            @Override
            public void doNextError(int code, String msg) {
                ((VipMineContract.IRecruitView)getView(presenterId,VipMineContract.IRecruitView.class)).showEmpty();
            }

            // Prints the trace and runs the base handling, then funnels into doNextError with code
            // -999, so the view still ends on showEmpty.
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                super.onError(e);
                doNextError(-999, "");
            }
        }));
    }
}
