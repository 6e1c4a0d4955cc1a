/*
 * Groups the recruit-screen contract: an empty action interface, an abstract presenter base that
 * forwards context and id to BasePresenter, and a view offering empty-state and data callbacks.
 */
package com.prirarix.vip.user;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.vipperson.bo.Vip2ShopTipBo;

public interface VipMineContract {

    interface MainAction {

    }

    abstract class VipMainPresenter extends BasePresenter {

        public VipMainPresenter(Context context, int presenterId) {
            super(context, presenterId);
        }
    }

    interface IRecruitView extends BaseYJView {
        void showEmpty();

        void showRecruitData(Vip2ShopTipBo.DataBean dataBean);
    }
}
