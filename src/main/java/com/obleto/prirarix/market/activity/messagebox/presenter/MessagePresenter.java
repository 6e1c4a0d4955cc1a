/*
 * Presenter that fetches several kinds of message-box data from one MessageModel and hands each
 * result to the matching view interface. Each load method passes a model observable to subscribe2
 * with a BaseYJSubscriber. On success, doNext calls that view's show method. On a business error,
 * doNextError routes to an empty or error state, and some methods also route onError there. Both
 * the model and every view are looked up by presenterId, and views are fetched only inside the
 * callbacks when a result arrives.
 */
package com.obleto.prirarix.market.activity.messagebox.presenter;

import android.content.Context;
import android.os.Bundle;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.market.activity.messagebox.contract.MessageContract;
import com.obleto.prirarix.market.activity.messagebox.model.MessageModel;
import com.obleto.prirarix.market.entitys.AwardMessageBo;
import com.obleto.prirarix.market.entitys.MessageBo;
import com.obleto.prirarix.market.entitys.OfficialMessageBo;
import com.obleto.prirarix.market.entitys.OfficialStickMessageBo;
import com.obleto.prirarix.personalized.bo.WinPrizeTimeBo;

/**
 * Implements the coupon-presenter contract from MessageContract; a single presenterId keys the
 * model registry and all views, so the one instance serves whichever of these views are registered
 * under that id.
 */
public class MessagePresenter extends MessageContract.AbstractCouponPresenter {
    public MessagePresenter(Context mContext, int presenterId) {
        super(mContext,presenterId);
        // Registers the model under the same presenterId that every load method passes to
        // getModel2(presenterId, MessageModel.class), so this must happen before any load call
        // runs.
        putModel(presenterId, new MessageModel());
    }

    @Override
    public void loadOfficialMessage(int userId) {
        // Both a business error (doNextError) and a thrown failure (onError) show the empty
        // preferential state, so the view gets no error code or message here.
        subscribe2(getModel2(presenterId,MessageModel.class).getOfficialMessage(userId), new BaseYJSubscriber<OfficialMessageBo>() {
            @Override
            public void doNext(OfficialMessageBo officialMessageBo) {
                getView(presenterId, MessageContract.PreferentialView.class).showPreferentialMessages(officialMessageBo);
            }

            @Override
            public void doNextError(int code, String msg) {
                getView(presenterId, MessageContract.PreferentialView.class).showPreferentialEmpty();
            }

            @Override
            public void onError(Throwable throwable) {
                getView(presenterId, MessageContract.PreferentialView.class).showPreferentialEmpty();
            }
        });
    }

    @Override
    public void searchPreferentialMessage(String code, int userId) {
        // Shares PreferentialView and showPreferentialMessages with loadOfficialMessage, so search
        // results replace the listing in the same view. No onError override here, so a thrown
        // failure is left to BaseYJSubscriber's own handling rather than showing the empty state.
        subscribe2(getModel2(presenterId,MessageModel.class).getOfficialMessageByCode(code,userId), new BaseYJSubscriber<OfficialMessageBo>() {
            @Override
            public void doNext(OfficialMessageBo officialMessageBo) {
                getView(presenterId, MessageContract.PreferentialView.class).showPreferentialMessages(officialMessageBo);
            }

            @Override
            public void doNextError(int code, String msg) {
                getView(presenterId, MessageContract.PreferentialView.class).showPreferentialEmpty();
            }
        });
    }

    @Override
    public void loadAwardMessage(int userId) {
        // Same three-way routing as loadOfficialMessage, but to AwardMessageView's award list;
        // loadWinPrizeTime later feeds the same view through different methods.
        subscribe2(getModel2(presenterId,MessageModel.class).getAwardMessage(userId), new BaseYJSubscriber<AwardMessageBo>() {
            @Override
            public void doNext(AwardMessageBo awardMessageBo) {
                getView(presenterId, MessageContract.AwardMessageView.class).showAwardMessages(awardMessageBo);
            }

            @Override
            public void doNextError(int code, String msg) {
                getView(presenterId, MessageContract.AwardMessageView.class).showAwardEmpty();
            }

            @Override
            public void onError(Throwable throwable) {
                getView(presenterId, MessageContract.AwardMessageView.class).showAwardEmpty();
            }
        });

    }

    @Override
    public void loadMyAssets(int userId) {
        // The model call is getMessagePage and the result is a MessageBo, the same type used by
        // loadInviteMessage and loadOrderHelperMessage; which view receives it is the only
        // difference.
        subscribe2(getModel2(presenterId,MessageModel.class).getMessagePage(userId), new BaseYJSubscriber<MessageBo>() {
            @Override
            public void doNext(MessageBo myAssetsMessageBo) {
                getView(presenterId, MessageContract.MyAssetsView.class).showAssets(myAssetsMessageBo);
            }

            @Override
            public void doNextError(int code, String msg) {
                getView(presenterId, MessageContract.MyAssetsView.class).showAssetsEmpty();
            }

            @Override
            public void onError(Throwable throwable) {
                getView(presenterId, MessageContract.MyAssetsView.class).showAssetsEmpty();
            }
        });
    }

    @Override
    public void loadInviteMessage(int userId) {
        // Fetches through getMessageDetail and sends any failure, business or thrown, to
        // showInviteEmpty.
        subscribe2(getModel2(presenterId,MessageModel.class).getMessageDetail(userId), new BaseYJSubscriber<MessageBo>() {
            @Override
            public void doNext(MessageBo inviteMessageBo) {
                getView(presenterId, MessageContract.InviteMessageView.class).showInviteMessages(inviteMessageBo);
            }

            @Override
            public void doNextError(int code, String msg) {
                getView(presenterId, MessageContract.InviteMessageView.class).showInviteEmpty();
            }

            @Override
            public void onError(Throwable throwable) {
                getView(presenterId, MessageContract.InviteMessageView.class).showInviteEmpty();
            }
        });
    }

    @Override
    public void loadOfficialMessagePage(int sourceId, int userId) {
        // Results go to OfficialView.showOfficialMessages, the same target as
        // loadOfficialMessageDetail, so whichever response arrives last is what the view shows.
        // Thrown failures are not overridden here, unlike in loadOfficialMessageDetail.
        subscribe2(getModel2(presenterId,MessageModel.class).getOfficialMessageRange(sourceId,userId), new BaseYJSubscriber<OfficialMessageBo>() {
            @Override
            public void doNext(OfficialMessageBo officialMessageBo) {
                getView(presenterId, MessageContract.OfficialView.class).showOfficialMessages(officialMessageBo);
            }

            @Override
            public void doNextError(int code, String msg) {
                getView(presenterId, MessageContract.OfficialView.class).showOfficialEmpty();
            }
        });
    }

    @Override
    public void loadStickMessage() {
        // Takes no user id; the model call has no parameters. Only business errors map to
        // showStickEmpty.
        subscribe2(getModel2(presenterId,MessageModel.class).getOfficialStickMessage(), new BaseYJSubscriber<OfficialStickMessageBo>() {
            @Override
            public void doNext(OfficialStickMessageBo officialStickMessageBo) {
                getView(presenterId, MessageContract.StickMessageView.class).showStickMessages(officialStickMessageBo);
            }

            @Override
            public void doNextError(int code, String msg) {
                getView(presenterId, MessageContract.StickMessageView.class).showStickEmpty();
            }
        });
    }

    @Override
    public void loadOrderHelperMessage(int userId) {
        // Uses getMessageItem; only doNextError is overridden, so showOrderHelperEmpty covers
        // business errors only.
        subscribe2(getModel2(presenterId, MessageModel.class).getMessageItem(userId), new BaseYJSubscriber<MessageBo>() {
            @Override
            public void doNext(MessageBo orderHelperMessageBo) {
                getView(presenterId, MessageContract.OrderHelperView.class).showOrderHelper(orderHelperMessageBo);
            }

            @Override
            public void doNextError(int code, String msg) {
                getView(presenterId, MessageContract.OrderHelperView.class).showOrderHelperEmpty();
            }
        });
    }

    @Override
    public void loadOfficialMessageDetail(int id) {
        // Looks up one official message by id; both failure paths end in showOfficialEmpty.
        subscribe2(getModel2(presenterId,MessageModel.class).getOfficialMessageById(id), new BaseYJSubscriber<OfficialMessageBo>() {
            @Override
            public void doNext(OfficialMessageBo officialMessageBo) {
                getView(presenterId, MessageContract.OfficialView.class).showOfficialMessages(officialMessageBo);
            }

            @Override
            public void doNextError(int code, String msg) {
                getView(presenterId, MessageContract.OfficialView.class).showOfficialEmpty();
            }

            @Override
            public void onError(Throwable throwable) {
                getView(presenterId, MessageContract.OfficialView.class).showOfficialEmpty();
            }
        });
    }

    @Override
    public void loadWinPrizeTime(String startTime, String endTime) {
        subscribe2(getModel2(presenterId,MessageModel.class).getWinPrizeTime(startTime, endTime), new BaseYJSubscriber<WinPrizeTimeBo>() {
            @Override
            public void doNext(WinPrizeTimeBo winPrizeTimeBo) {
                // A missing body or missing data is treated as a business error with code 9002 and
                // an empty message. For example, a response whose getData() is null ends in
                // showAwardError("") instead of calling showAwardTimeType with null.
                if (winPrizeTimeBo == null || winPrizeTimeBo.getData() == null) {
                    doNextError(9002, "");
                    return;
                }
                getView(presenterId, MessageContract.AwardMessageView.class).showAwardTimeType(winPrizeTimeBo.getData());
            }

            @Override
            public void doNextError(int code, String msg) {
                // Only the message reaches the view; the code (9001, 9002 or a server code) is
                // dropped, so the view cannot tell these cases apart.
                getView(presenterId, MessageContract.AwardMessageView.class).showAwardError(msg);
            }

            @Override
            public void onError(Throwable throwable) {
                // A thrown failure is turned into code 9001 with an empty message and goes through
                // the same showAwardError path. The Throwable itself is discarded.
                doNextError(9001,"");
            }
        });
    }

    @Override
    public void requestLiveWinners(String startTime, String endTime, Bundle bundle) {
        // The Bundle is passed to the model along with the time range; this presenter never reads
        // or changes it.
        subscribe2(getModel2(presenterId,MessageModel.class).getMessageWithParams(startTime, endTime, bundle), new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo baseYJBo) {
                // The response body is ignored; success is signalled only as true with code 0 and
                // a null message.
                getView(presenterId, MessageContract.LiveWinnersView.class).showLiveWinners(true, 0, null);
            }

            @Override
            public void doNextError(int code, String msg) {
                // On a business error the server's code and message go to the view unchanged,
                // alongside false.
                getView(presenterId, MessageContract.LiveWinnersView.class).showLiveWinners(false, code, msg);
            }

            @Override
            public void onError(Throwable throwable) {
                // A thrown failure reaches the view as false with code -1 and a null message,
                // through the same doNextError path.
                doNextError(-1, null);
            }
        });
    }
}
