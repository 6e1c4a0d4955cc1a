/*
 * Declares the presenter base and the view callbacks of the VIP invite flow. The presenter base
 * only forwards a context and id to BasePresenter. InviteView covers WeChat binding, code checks
 * and shop changes, RegisterView covers shop info and register errors, and ShopkeeperView covers
 * invite and login outcomes. InviteAction declares nothing.
 */
package com.obleto.prirarix.vipuser.invite.net;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.vipperson.bo.VipChangeShopBo;
import com.obleto.prirarix.vipperson.bo.VipShopInfoEntity;

public interface VipInviteContract {

    /**
     * Subclasses must call this constructor, because BasePresenter needs both the context and the
     * id the views and models are keyed by.
     */
    abstract class AbstractChatListPresenter extends BasePresenter {
        public AbstractChatListPresenter(Context context, int presenterId) {
            super(context, presenterId);
        }
    }


    interface InviteView extends BaseYJView {

        void onBindMerged();

        void onBindError(String errorMessage);

        void onSendCodeFailed();

        void onChangeShopResult(VipChangeShopBo shopInfoEntity);

        void onCheckError(String errorMessage);

        void onCheckSuccess(BaseYJBo yjBo);

    }


    interface RegisterView extends BaseYJView {

        void showShopInfo(VipShopInfoEntity data);

        /**
         * Receives the HTTP-level status code along with the message, unlike the other error
         * callbacks, which get only text.
         */
        void showRegisterError(int errorCode, String errorMessage);

    }


    interface ShopkeeperView extends BaseYJView {

        void onInviteSuccess();

        void onInviteError(String errorMessage);

        void onLoginSuccess();

        void onLoginFailed();

    }

    interface InviteAction{

    }




}
