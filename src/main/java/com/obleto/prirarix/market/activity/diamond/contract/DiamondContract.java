/*
 * Declares the contract between the diamond screens and their presenter. One view shows a cart
 * amount; another shows remaining shop days and is told when a renewal finishes. The presenter's
 * only abstract step loads those remaining days.
 */
package com.obleto.prirarix.market.activity.diamond.contract;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.market.entitys.DiamondCartAmount;
import com.obleto.prirarix.market.entitys.ShopSurplusDaysBo;

/**
 * <p>
 * 钻石相关界面的契约接口
 */

public interface DiamondContract {

    /**
     * 钻石购物车的view
     */
    interface IDiamondCart extends BaseYJView {
        void showCartAmount(DiamondCartAmount diamondCartAmount);
    }

    /**
     * 钻石相关的presenter
     */
    abstract class AbstractDiamondPresenter extends BasePresenter {
        /**
         * Hands the context and task flag unchanged to BasePresenter.
         */
        public AbstractDiamondPresenter(Context context, int taskFlag) {
            super(context, taskFlag);
        }

        public abstract void loadSurplusDays();
    }

    /**
     * 钻石续费的接口
     */
    interface DiamondRenewView extends BaseYJView {
        void showSurplusDays(ShopSurplusDaysBo shopSurplusDays);

        void onRenewComplete();
    }

    interface DiamondAction {
    }
}
