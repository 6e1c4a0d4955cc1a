/*
 * Connects FoundMessageModel's Observables to screen callbacks, with the model and the views both
 * looked up by presenterId. Each public method fetches the model registered under that id and
 * passes its Observable to subscribe2 along with an anonymous subscriber. On success the
 * subscriber hands the parsed result to a FoundMessageContract view. On failure it calls that
 * view's error callback. The methods use four different view interfaces, so whatever is registered
 * under presenterId must be obtainable as each interface whose method is called.
 */
package com.obleto.found.ui.foundmessage.presenter;

import android.content.Context;

import com.obleto.found.ui.foundmessage.contract.FoundMessageContract;
import com.obleto.found.ui.foundmessage.model.FoundMessageModel;
import com.obleto.foundlib.bo.FoundAnnounceResponse;
import com.obleto.foundlib.bo.FoundMessageListBo;
import com.obleto.foundlib.bo.FoundMessageNumBo;
import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;

import org.json.JSONObject;

public class FoundMessagePresenter extends BasePresenter
{

    public FoundMessagePresenter(Context context, int presenterId)
    {
        super(context, presenterId);
        // Registered in the constructor so that getModel2(presenterId, ...) in the load methods
        // always finds it.
        putModel(presenterId, new FoundMessageModel());
    }

    /**
     * Both failure paths end in the same onMessageNumError callback. doNextError handles a failure
     * reported with a code and message, and onError handles a thrown error. In both cases the
     * code, the message and the Throwable are dropped.
     */
    public void loadMessageNum(int userId, int terminal, int cityGroupId, int operatorId, int promoterId, int areaId, int messageType, int recentDays)
    {
        subscribe2(getModel2(presenterId, FoundMessageModel.class).getFoundMessageNum(userId, terminal, cityGroupId, operatorId, promoterId, areaId, messageType, recentDays),
                new BaseYJSubscriber<FoundMessageNumBo>() {
                    @Override
                    public void doNext(FoundMessageNumBo foundMessageNumBo)
                    {
                        // The view is looked up when the result arrives, not when the request
                        // starts, so it is whatever is registered under presenterId at that
                        // moment.
                        getView(presenterId, FoundMessageContract.FoundMessageDataView.class).onMessageNumLoaded(foundMessageNumBo);
                    }

                    @Override
                    public void doNextError(int code, String message)
                    {
                        getView(presenterId, FoundMessageContract.FoundMessageDataView.class).onMessageNumError();
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        getView(presenterId, FoundMessageContract.FoundMessageDataView.class).onMessageNumError();
                    }
                });
    }

    /**
     * Follows the same pattern as loadMessageNum, but reports to FoundMessageListDataView. Both
     * failure paths call showLoadError without passing any details.
     */
    public void loadMessageList(int userId, int terminal, int cityGroupId, int operatorId, int promoterId, int areaId, int messageType, int selectType)
    {
        subscribe2(getModel2(presenterId, FoundMessageModel.class).getFoundMessageList(userId, terminal, cityGroupId, operatorId, promoterId, areaId, messageType, selectType),
                new BaseYJSubscriber<FoundMessageListBo>() {
                    @Override
                    public void doNext(FoundMessageListBo o)
                    {
                        getView(presenterId, FoundMessageContract.FoundMessageListDataView.class).onMessageListLoaded(o);
                    }

                    @Override
                    public void doNextError(int code, String message)
                    {
                        getView(presenterId, FoundMessageContract.FoundMessageListDataView.class).showLoadError();
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        getView(presenterId, FoundMessageContract.FoundMessageListDataView.class).showLoadError();
                    }
                });
    }

    /**
     * itemId is not part of the request. It is captured by the anonymous subscriber and handed
     * back in onAcceptInvitationResult so the view can tell which item the result belongs to. This
     * subscriber overrides doNextError but not onError, so a thrown error is left to
     * BaseJsonSubscriber's own handling.
     */
    public void acceptInvitation(final int itemId, int copywritingId, int type, int operatorId)
    {
        subscribe2(getModel2(presenterId, FoundMessageModel.class).acceptInvitation(copywritingId, type, operatorId),
                new BaseJsonSubscriber() {
                    @Override
                    public void doNext(JSONObject o)
                    {
                        // The parsed JSONObject is ignored; reaching doNext is all that is
                        // reported as success.
                        getView(presenterId, FoundMessageContract.AcceptInvitationView.class).onAcceptInvitationResult(itemId);
                    }

                    @Override
                    public void doNextError(int code, String message)
                    {
                        getView(presenterId, FoundMessageContract.AcceptInvitationView.class).onAcceptInvitationFailed();
                    }
                });
    }

    /**
     * Takes no filters because the model's announcement request takes none. Both failure paths
     * lead to onAnnounceError.
     */
    public void loadAnnounceList()
    {
        subscribe2(getModel2(presenterId, FoundMessageModel.class).getFoundAnnounce(), new BaseYJSubscriber<FoundAnnounceResponse>() {
            @Override
            public void doNext(FoundAnnounceResponse foundAnnounceResponse)
            {
                getView(presenterId, FoundMessageContract.FoundAnnounceListView.class).onAnnounceLoaded(foundAnnounceResponse);
            }

            @Override
            public void doNextError(int code, String message)
            {
                getView(presenterId, FoundMessageContract.FoundAnnounceListView.class).onAnnounceError();
            }

            @Override
            public void onError(Throwable e)
            {
                getView(presenterId, FoundMessageContract.FoundAnnounceListView.class).onAnnounceError();
            }
        });
    }
}
