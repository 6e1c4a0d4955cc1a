/*
 * Declares the contract between the main screen's presenter and the views it drives: an abstract
 * presenter whose load methods start each request, and small view interfaces that each receive one
 * kind of result or failure. A screen implements only the view interfaces it needs. Most of them
 * extend BaseYJView, while IPopWinProvider instead extends LifecycleOwner and exposes an Activity,
 * a pop-up view and the bottom tab bar.
 */
package com.prirarix.obleto.activity.main.contract;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.prirarix.obleto.bo.FirstOrderInfoBo;
import com.prirarix.obleto.bo.SystemPopResponse;
import com.prirarix.obleto.bo.VipCountBo;
import com.prirarix.obleto.view.bottombar.BottomTabBar;
import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.personalized.bo.HeadlineUnreadBo;
import com.obleto.prirarix.personalized.bo.LatestMessageBo;
import com.obleto.prirarix.personalized.bo.Vip2ShopSwitchBo;
import com.obleto.prirarix.vipperson.bo.VipShopInfoEntity;

import java.util.List;

public interface MainContract {

    abstract class MainPresenter extends BasePresenter {

        /**
         * Passes the context and index straight to BasePresenter. The load methods return nothing,
         * so results reach the screen only through the view interfaces below.
         */
        public MainPresenter(Context context, int mIndex) {
            super(context, mIndex);
        }

        public abstract void loadCloseStore();

        public abstract void loadVipCount(int vipUserType);

        public abstract void loadVip2ShopSwitch();

        public abstract void loadIdentityInfo();

        public abstract void loadRenewalTicket();

        public abstract void loadBrandZoneBubble();

        public abstract void loadFirstOrderInfo(int type, String param);

        public abstract void loadGrayScheme();

        public abstract void loadLatestMessage(int consumerId);

        public abstract void loadSystemPop(int showFrom);

    }

    interface MainAction {
    }

    interface ITabChangeView{
        /**
         * The tab is identified by a String rather than an int index, together with an action
         * type.
         */
        void onTabChanged(String position, int actionType);
    }

    interface IFirstOrderInfoView extends BaseYJView{

        void showFirstOrderInfo(FirstOrderInfoBo bo);

        /**
         * This failure callback carries an error code and message, unlike IVipCountView and
         * IVipToShopSwitchView, whose failure callbacks take no arguments.
         */
        void showFirstOrderError(int code, String errorMessage);
    }

    interface ICartNum extends BaseYJView{
        void showCartNum(int num);
    }

    interface IVipCountView extends BaseYJView{
        void showVipCount(VipCountBo bo);

        void onVipCountFailed();
    }

    interface IVipToShopSwitchView extends BaseYJView{

        void showVipToShopSwitch(Vip2ShopSwitchBo bo);

        void onVipToShopSwitchFailed();
    }

    interface IPopWinProvider extends LifecycleOwner {
        Activity getContext();

        View getPopView();

        BottomTabBar getBottomTabBar();

    }

    interface IHeadlineUpdateView extends BaseYJView {
        void updateHeadlines(List<HeadlineUnreadBo> bos);
    }

    interface PopupSequenceListView extends BaseYJView {

        void showSystemPop(SystemPopResponse bos);

        void showPopupMessage(String id);

        void hidePopup();

    }

    interface LatestMessageView extends BaseYJView {

        void showLatestMessage(LatestMessageBo bo, boolean cached);

        void clearLatestMessage();
    }

    interface ICloseStoreView extends BaseYJView{
        void showCloseStoreInfo(VipShopInfoEntity entity);

        void dismissCloseStore();
    }


}
