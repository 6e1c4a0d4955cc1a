/*
 * Groups the view callbacks that self-store screens implement, as nested interfaces that build on
 * one another. Six of them reach BaseYJView through IFailView, which adds showFailure. An
 * IHomeView implementer must therefore supply everything from IBaseView, IView, IFailView and
 * BaseYJView. MarkFlagView, StoreInfoView and IShopClassifyDetailView extend BaseYJView directly
 * and have no showFailure, while StoreAction has no members or supertype.
 */
package com.obleto.prirarix.item.view.selfstore.contract;

import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.item.bo.BrandItemBo;
import com.obleto.prirarix.item.bo.ReceiveShopCouponBo;
import com.obleto.prirarix.item.bo.ShopCouponBo;
import com.obleto.prirarix.item.bo.ShopsBo;
import com.obleto.prirarix.item.bo.StoreClassifyBo;
import com.obleto.prirarix.item.bo.StoreInfoBo;
import com.obleto.prirarix.item.bo.selfshop.FavoriteStoreBo;
import com.obleto.prirarix.item.bo.selfshop.SelfShopBo;
import com.obleto.prirarix.item.bo.selfshop.UpgradeBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;

import java.util.List;

public interface SelfShopContract {
    interface IView extends IFailView {
        void showFavorite(FavoriteStoreBo favoriteBo);
        void showCount(int count);
    }

    interface IHomeView extends IBaseView {
        void showShopInfo(SelfShopBo.ShopBo shopBo);
        void showTip(int modelItemId, String modelItemContent);
        void showBrand(BrandItemBo brandItemBo);
        void showCouponReceived(int shopCouponId, ShopCouponBo.DataBean dataBean, ReceiveShopCouponBo receiveShopCouponBo);
        void showCoupons(ShopCouponBo shopCouponBo);
    }

    /**
     * IHomeView and IClassifyView both extend this interface, so showBrandItem, showFavorite,
     * showCount and showFailure are shared by both.
     */
    interface IBaseView extends IView {
        void showBrandItem(BrandItemBo brandItemBo);

    }

    interface INowHomeView extends IFailView {
        void showNowHomeShops(ShopsBo.DataBean dataBean);
    }

    interface IClassifyView extends IBaseView {
        void showClassifies(List<StoreClassifyBo.DataBean> dataBeans);
        void showShops(ShopsBo.DataBean dataBeans);
    }

    /**
     * showUpgrades receives the total page count with each batch, so the view can tell when the
     * last page has arrived.
     */
    interface IUpgradeView extends IFailView {
        void showUpgrades(List<UpgradeBo> upgrades, int totalPages);
    }

    interface IFailView extends BaseYJView {
        void showFailure(int what, int optype, String msg);

    }

    interface MarkFlagView extends BaseYJView {
        void showMarkFlags(MarkAnalysis markAnalysis, List<ItemBo> itemBo);
    }


    interface StoreInfoView extends BaseYJView{
        void showStoreInfo(StoreInfoBo storeInfoBo);
        /**
         * Reports a failure as a plain message, unlike the showFailure callback of the IFailView
         * chain.
         */
        void showError(String message);
    }

    interface StoreAction{

    }

    interface IShopClassifyDetailView extends BaseYJView {
        void showBrandItems(BrandItemBo dataBean,String specialTopicId);

        void showEmpty();
    }

}
