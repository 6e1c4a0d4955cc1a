/*
 * Groups the message box screens' view callbacks and one shared presenter base. Most view
 * interfaces pair a data callback with an empty-state callback; the award view adds error and
 * time-range callbacks, and the live-winners view has a single callback carrying a flag, an id and
 * a URL. The presenter base declares every load these views answer to, most of them keyed by a
 * user id, and takes a context and an int tag in its constructor.
 */
package com.obleto.prirarix.market.activity.messagebox.contract;

import android.content.Context;
import android.os.Bundle;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.market.entitys.AwardMessageBo;
import com.obleto.prirarix.market.entitys.MessageBo;
import com.obleto.prirarix.market.entitys.OfficialMessageBo;
import com.obleto.prirarix.market.entitys.OfficialStickMessageBo;
import com.obleto.prirarix.personalized.bo.TimeTypeBo;

/**
 * 消息盒子 Contract
 * <p>
 */

public interface MessageContract {

    interface MessageAction {
    }

    interface OfficialView extends BaseYJView {

        void showOfficialEmpty();

        /**
         * Official and preferential messages share OfficialMessageBo, so one response type feeds
         * both views.
         */
        void showOfficialMessages(OfficialMessageBo messageBo);
    }

    interface PreferentialView extends BaseYJView {
        void showPreferentialMessages(OfficialMessageBo messageBo);

        void showPreferentialEmpty();
    }

    interface StickMessageView extends BaseYJView {

        void showStickMessages(OfficialStickMessageBo messageBo);

        void showStickEmpty();
    }

    interface AwardMessageView extends BaseYJView {

        void showAwardEmpty();

        void showAwardMessages(AwardMessageBo messageBo);

        void showAwardError(String msg);

        void showAwardTimeType( TimeTypeBo timeTypeBo);

    }

    interface InviteMessageView extends BaseYJView {

        void showInviteEmpty();

        void showInviteMessages(MessageBo messageBo);

    }

    interface OrderHelperView extends  BaseYJView {
        void showOrderHelperEmpty();

        void showOrderHelper(MessageBo messageBo);
    }

    interface MyAssetsView extends BaseYJView {

        void showAssetsEmpty();

        void showAssets(MessageBo messageBo);
    }

    interface LiveWinnersView extends BaseYJView {

        void showLiveWinners(boolean isLiveWinners, int lotteryId, String lotteryUrl);
    }

    /**
     * One presenter base serves all the views above; a subclass must implement all eleven loads.
     */
    abstract class AbstractCouponPresenter extends  BasePresenter {

        public AbstractCouponPresenter(Context context, int tag) {
            super(context, tag);
        }

        public abstract void loadOfficialMessage(int userId);

        /**
         * Takes a code alongside the user id, unlike the other user-id loads.
         */
        public abstract void searchPreferentialMessage(String code, int userId);

        public abstract void loadAwardMessage(int userId);

        public abstract void loadMyAssets(int userId);

        public abstract void loadInviteMessage(int userId);

        public abstract void loadOfficialMessagePage(int sourceId, int userId);

        public abstract void loadStickMessage();

        public abstract void loadOrderHelperMessage(int userId);

        public abstract void loadOfficialMessageDetail(int id);

        /**
         * Start and end times are passed as strings here and in requestLiveWinners, which also
         * carries a Bundle.
         */
        public abstract void loadWinPrizeTime(String startTime, String endTime);

        public abstract void requestLiveWinners(String startTime, String endTime, Bundle bundle);
    }
}
