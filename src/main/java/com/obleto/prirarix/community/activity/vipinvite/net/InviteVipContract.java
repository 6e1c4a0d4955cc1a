/*
 * Declares the interfaces that join the VIP invite screen to its presenter. InviteVipView receives
 * goods, advert and config results, each with a matching error callback, and IVipCountView
 * receives the invited VIP count. AbstractInviteVipPresenter passes the context and presenter id
 * through to BasePresenter.
 */
package com.obleto.prirarix.community.activity.vipinvite.net;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.personalized.bo.InviteVipAdvertBo;
import com.obleto.prirarix.personalized.bo.InviteVipConfigBo;
import com.obleto.prirarix.personalized.bo.InviteVipGoodsListBo;

public interface InviteVipContract {
    /**
     * A host must implement this to receive load results, because the presenter casts its
     * looked-up view to it.
     */
    interface InviteVipView extends BaseYJView {
        void showGoodsList(InviteVipGoodsListBo inviteVipGoodsListBo);

        void showAdvert(InviteVipAdvertBo inviteVipAdvertBo);

        void showAdvertError();

        void showConfigError();

        void showConfig(InviteVipConfigBo inviteVipConfigBo);

        void showGoodsError();
    }

    interface IVipCountView extends BaseYJView {
        void showVipCount(int count);
    }

    abstract class AbstractInviteVipPresenter extends BasePresenter {
        public AbstractInviteVipPresenter(Context mContext, int presenterId) {
            super(mContext, presenterId);
        }
    }

    interface InviteVipAction {

    }
}
