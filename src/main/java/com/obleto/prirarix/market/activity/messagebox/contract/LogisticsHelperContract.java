/*
 * Declares the pieces of the logistics-helper screen: an empty action interface, a presenter base
 * with three abstract loads (tips, one page of the list, and more entries for one list position),
 * and the view callbacks the presenter answers with for the list, extra entries, tips and two
 * kinds of error.
 */
package com.obleto.prirarix.market.activity.messagebox.contract;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.market.entitys.LogisticsListMoreResp;
import com.obleto.prirarix.market.entitys.LogisticsListResp;
import com.obleto.prirarix.market.entitys.TipsBo;

/**
 * 物流助手 Contract
 * <p>
 */

public interface LogisticsHelperContract {

    interface LogisticsHelperAction {

    }

    abstract class LogisticsHelperPresenter extends  BasePresenter {

        public LogisticsHelperPresenter(Context context, int tag) {
            super(context, tag);
        }

        public abstract void loadTips();

        public abstract void loadLogisticsList(int page);

        public abstract void loadLogisticsListMore(String lastMsgSendTime, int page);
    }

    interface LogisticsHelperView extends BaseYJView {

        void showLogisticsList(LogisticsListResp resp);

        void showLoadFailure(int code, String msg);

        /**
         * position is the adapter row the extra entries belong to, so the view can fold them into
         * that row.
         */
        void showMoreLogistics(int position ,LogisticsListMoreResp resp);

        void showRequestError(int code, String msg);

        void showTips(TipsBo resp);
    }
}
