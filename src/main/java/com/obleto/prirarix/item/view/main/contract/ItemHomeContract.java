/*
 * Groups the view and presenter types for the sales home page modules. Each view interface extends
 * BaseYJView, directly or through IBaseYJView, and adds at most two callbacks that take the data
 * object of one module: a skin, a category block, a personalized card, similar products, or a
 * buoy. AbstractTomorrowPresenter only forwards its context and page id to BasePresenter. The
 * types keep no state of their own.
 */
package com.obleto.prirarix.item.view.main.contract;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.item.bo.BillingBo;
import com.obleto.prirarix.item.bo.main.TimeSessionDataBo;
import com.obleto.prirarix.personalized.bo.HontZoneBo;
import com.obleto.prirarix.personalized.bo.PersonalizedRecommendWrapper;
import com.obleto.prirarix.personalized.bo.SimilarRecommendResponse;
import com.obleto.prirarix.personalized.bo.SkinInfoBo;

/**
 * 销售 首页节点 契约类
 */
public interface ItemHomeContract {

    /**首页基础view*/
    interface IBaseYJView extends BaseYJView {

    }

    /**顶栏挂件*/
    interface MarkFlagView extends BaseYJView {
        // 顶栏挂件
    }


    /**首页摇摇乐悬浮挂件*/
    interface IHomeBarBuoyView extends BaseYJView {
        //首页摇摇乐悬浮挂件
        void showBuoy(HontZoneBo bo);
    }


    /**双排商品*/
    abstract class AbstractTomorrowPresenter extends BasePresenter {
        /**
         * Passes the context and page id to BasePresenter unchanged, so subclasses get the page id
         * through the base class.
         */
        public AbstractTomorrowPresenter(Context context, int pageId) {
            super(context, pageId);
        }
    }

    /**首页动作*/
    interface Action {

    }

    /**
     * 皮肤
     *
     */
    interface ISkinView extends IBaseYJView {

        void showSkin(SkinInfoBo bo);
    }

    /**类目*/
    interface IModuleView extends IBaseYJView {

        void showModule(BillingBo billingBo);
    }

    /**
     * 为你推荐
     */
    interface IPersonalizedCardView extends IBaseYJView {
        /**
         * Pairs with showCardItem, which is called with one wrapper and one card item at a time.
         */
        void clearCard();

        void showCardItem(PersonalizedRecommendWrapper bo, TimeSessionDataBo.ItemListBo cardItem);
    }

    /**猜你喜欢*/
    interface ISimilarProductRecommendationView extends IBaseYJView{
        void showSimilarProducts(SimilarRecommendResponse response);
        /**
         * The alternative to showSimilarProducts, for a response with nothing to show.
         */
        void showSimilarEmpty();
    }

}
