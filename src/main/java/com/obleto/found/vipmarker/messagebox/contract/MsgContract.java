/*
 * Declares the contract between the VIP message-box presenters and the screens they drive: a
 * presenter base class plus one view interface per request. Most views pair a method that receives
 * the parsed response with a failure method. LiveWinnersView instead reports through a single
 * call, and the two list views add nothing to BaseYJView.
 */
package com.obleto.found.vipmarker.messagebox.contract;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.vipperson.bo.VipAwardNewMsgBo;
import com.obleto.prirarix.vipperson.bo.VipMessageNewLogisticsRsp;
import com.obleto.prirarix.vipperson.bo.VipMessageResponse;

public interface MsgContract {

    abstract class AbstractMsgPrenter extends BasePresenter {

        /**
         * Adds no state of its own; context and targetTag go straight to BasePresenter.
         */
        public AbstractMsgPrenter(Context context, int targetTag) {
            super(context, targetTag);
        }
    }

    interface MsgAction {
    }

    /**
     * vip主页小红点.
     */
    interface IVipLatestMessageIdView extends BaseYJView {

        void showLatestMessageId(BaseDataBo baseDataBo);

        void showLatestMessageIdFailed();
    }

    /**
     * 中奖者名单.
     */
    interface LiveWinnersView extends BaseYJView {

        /**
         * One method serves every outcome, with the flag, type and message passed through as the
         * caller sets them.
         */
        void showLiveWinners(boolean good, int type, String msg);
    }

    /**
     * 获取大的奖项类别id.
     */
    interface MsgNewAwardMaxIDView extends BaseYJView {

        void showMaxAwardId(BaseDataBo baseData);

        void onMaxAwardIdFailed();
    }

    /**
     * 获取新的通知.
     */
    interface MsgNewAwardView extends BaseYJView {

        void showNewAward(VipAwardNewMsgBo baseData);

        void onNewAwardFailed();
    }

    /**
     * 获取奖项列表.
     */
    interface MsgNewAwardListView extends BaseYJView {
    }

    /**
     * 获取物流list.
     */
    interface MsgLogisticsListView extends BaseYJView {
    }

    /**
     * 获取最新的物流消息.
     */
    interface MsgNewLogisticsView extends BaseYJView {
        void showNewLogistics(VipMessageNewLogisticsRsp vipMessageNewLogisticsRsp);

        /**
         * Unlike the other failure methods, this one receives an error code and message, so the
         * view can tell failures apart.
         */
        void onNewLogisticsFailed(int errorCode, String msg);
    }

    /**
     * 获取订单列表.
     */
    interface MsgOrderListView extends BaseYJView {
        void showOrderList(VipMessageResponse vipMessageResponse);

        void onOrderListFailed();
    }

}
