/*
 * Groups the view callbacks that the found-message screens implement, one interface per kind of
 * request, each with a result method and a failure method, plus an abstract presenter base.
 */
package com.obleto.found.ui.foundmessage.contract;

import com.obleto.foundlib.bo.FoundAnnounceResponse;
import com.obleto.foundlib.bo.FoundMessageListBo;
import com.obleto.foundlib.bo.FoundMessageNumBo;
import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;

public interface FoundMessageContract {

    interface FoundMessageAction {

    }

    interface FoundAnnounceListView extends BaseYJView {

        void onAnnounceLoaded(FoundAnnounceResponse response);

        void onAnnounceError();
    }

    /**
     * Success, with the accepted item's id, and failure arrive through separate callbacks.
     */
    interface AcceptInvitationView extends BaseYJView {
        void onAcceptInvitationResult(int code);
        void onAcceptInvitationFailed();
    }

    interface FoundMessageListDataView extends BaseYJView {

        void onMessageListLoaded(FoundMessageListBo bo);

        void showLoadError();
    }

    /**
     * Every subclass passes null and 0 to BasePresenter, so no context or id is fixed by this
     * base.
     */
    abstract class AbstractFoundMessagePresenter extends BasePresenter {

        protected AbstractFoundMessagePresenter() {
            super(null, 0);
        }
    }

    interface FoundMessageDataView extends BaseYJView {

        void onMessageNumLoaded(FoundMessageNumBo bo);

        void onMessageNumError();
    }
}
