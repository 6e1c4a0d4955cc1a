/*
 * Connects the invite-member model to its views. Each request method takes an Observable from the
 * model registered under presenterId and hands it to the matching subscribe method. That method
 * attaches a BaseYJSubscriber through subscribe2. On success the subscriber looks up the view by
 * presenterId and calls its show method. A business error (doNextError) and a transport error
 * (onError) both lead to the same error callback. The member-list path differs: it reports both
 * kinds of failure as showMemberInfo(null). The constructor must register the model before any
 * request method runs, because getModel2 fetches it by the same id.
 */
package com.obleto.prirarix.community.activity.invitediamond.net;

import android.content.Context;

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.community.activity.invitediamond.net.InviteDiamondMemberContract.AbstractInviteDiamondMemberPresenter;
import com.obleto.prirarix.community.activity.invitediamond.net.InviteDiamondMemberContract.IInviterMemberListView;
import com.obleto.prirarix.community.activity.invitediamond.net.InviteDiamondMemberContract.InviteDiamondMemberView;
import com.obleto.prirarix.community.entitys.InvitDPlanMemberRewardBo;
import com.obleto.prirarix.community.entitys.InvitDarkHorseMemberRewardBo;
import com.obleto.prirarix.community.entitys.InvitMemberGoodsBo;
import com.obleto.prirarix.community.entitys.InvitMemberRewardBo;
import com.obleto.prirarix.community.entitys.InvitTotalMemberRewardBo;
import com.obleto.prirarix.community.entitys.MemberInfoBo;

import io.reactivex.rxjava3.core.Observable;

public class InviteDiamondMemberPresenter extends AbstractInviteDiamondMemberPresenter{
    public InviteDiamondMemberPresenter(Context mContext, int presenterId) {
        super(mContext, presenterId);
        // The model is stored under the presenter's own id, which is the key every request method
        // passes to getModel2.
        putModel(presenterId,new InviteDiamondMemberModel());
    }

    /**
     * Takes any Observable of this type, not only the model's, so another source can reuse the
     * same view callbacks.
     */
    public final void subscribeDarkHorseReward(Observable<InvitDarkHorseMemberRewardBo> observable) {
        subscribe2(observable, new BaseYJSubscriber<InvitDarkHorseMemberRewardBo>() {
            @Override
            public void doNext(InvitDarkHorseMemberRewardBo rewardBo) {
                ((InviteDiamondMemberView)getView(presenterId,InviteDiamondMemberView.class)).showDarkHorseReward(rewardBo);
            }

            // The error code and text are dropped. The view only learns that the request failed,
            // not why.
            @Override
            public void doNextError(int code, String text) {
                ((InviteDiamondMemberView)getView(presenterId,InviteDiamondMemberView.class)).showDarkHorseError();
            }

            // Transport and parse failures end in the same showDarkHorseError as business errors,
            // so the view cannot tell them apart.
            @Override
            public void onError(Throwable e) {
                ((InviteDiamondMemberView)getView(presenterId,InviteDiamondMemberView.class)).showDarkHorseError();
            }
        });
    }

    /**
     * The goods response is passed to showGoods as a whole, and the view extracts the item list
     * itself.
     */
    public final void subscribeGoods(Observable<InvitMemberGoodsBo> observable) {
        subscribe2(observable, new BaseYJSubscriber<InvitMemberGoodsBo>() {
            @Override
            public void doNext(InvitMemberGoodsBo invitationRewardBo) {
                ((InviteDiamondMemberView)getView(presenterId,InviteDiamondMemberView.class)).showGoods(invitationRewardBo);
            }

            // A business error shows the goods error state, and its code and message are ignored.
            @Override
            public void doNextError(int code, String text) {
                ((InviteDiamondMemberView)getView(presenterId,InviteDiamondMemberView.class)).showGoodsError();
            }

            @Override
            public void onError(Throwable e) {
                ((InviteDiamondMemberView)getView(presenterId,InviteDiamondMemberView.class)).showGoodsError();
            }
        });
    }

    /**
     * Same routing as the other subscribe methods. Both failure paths end in showPlanRewardError.
     */
    public final void subscribePlanReward(Observable<InvitDPlanMemberRewardBo> observable) {
        subscribe2(observable, new BaseYJSubscriber<InvitDPlanMemberRewardBo>() {
            @Override
            public void doNext(InvitDPlanMemberRewardBo invitationRewardBo) {
                ((InviteDiamondMemberView)getView(presenterId,InviteDiamondMemberView.class)).showPlanReward(invitationRewardBo);
            }

            @Override
            public void doNextError(int code, String text) {
                ((InviteDiamondMemberView)getView(presenterId,InviteDiamondMemberView.class)).showPlanRewardError();
            }

            @Override
            public void onError(Throwable e) {
                ((InviteDiamondMemberView)getView(presenterId,InviteDiamondMemberView.class)).showPlanRewardError();
            }
        });
    }

    /**
     * The member reward response goes to showMemberReward, and either kind of failure goes to
     * showMemberRewardError.
     */
    public final void subscribeMemberReward(Observable<InvitMemberRewardBo> observable) {
        subscribe2(observable, new BaseYJSubscriber<InvitMemberRewardBo>() {
            @Override
            public void doNext(InvitMemberRewardBo invitationRewardBo) {
                ((InviteDiamondMemberView)getView(presenterId,InviteDiamondMemberView.class)).showMemberReward(invitationRewardBo);
            }

            @Override
            public void doNextError(int code, String text) {
                ((InviteDiamondMemberView)getView(presenterId,InviteDiamondMemberView.class)).showMemberRewardError();
            }

            @Override
            public void onError(Throwable e) {
                ((InviteDiamondMemberView)getView(presenterId,InviteDiamondMemberView.class)).showMemberRewardError();
            }
        });
    }

    /**
     * Routes the total reward response to showTotalReward and either failure to
     * showTotalRewardError.
     */
    public final void subscribeTotalReward(Observable<InvitTotalMemberRewardBo> observable) {
        subscribe2(observable, new BaseYJSubscriber<InvitTotalMemberRewardBo>() {
            @Override
            public void doNext(InvitTotalMemberRewardBo invitationRewardBo) {
                ((InviteDiamondMemberView)getView(presenterId,InviteDiamondMemberView.class)).showTotalReward(invitationRewardBo);
            }

            @Override
            public void doNextError(int code, String text) {
                ((InviteDiamondMemberView)getView(presenterId,InviteDiamondMemberView.class)).showTotalRewardError();
            }

            @Override
            public void onError(Throwable e) {
                ((InviteDiamondMemberView)getView(presenterId,InviteDiamondMemberView.class)).showTotalRewardError();
            }
        });
    }

    /**
     * This path uses the list view, not the page view, so the view registered under presenterId
     * must implement IInviterMemberListView.
     */
    public final void subscribeMemberList(Observable<MemberInfoBo> observable) {
        subscribe2(observable, new BaseYJSubscriber<MemberInfoBo>() {
            @Override
            public void doNext(MemberInfoBo memberInfoBo) {
                ((IInviterMemberListView)getView(presenterId,IInviterMemberListView.class)).showMemberInfo(memberInfoBo);
            }

            // There is no separate error callback, so null stands for failure and the view must
            // check for it.
            @Override
            public void doNextError(int code, String text) {
                ((IInviterMemberListView)getView(presenterId,IInviterMemberListView.class)).showMemberInfo(null);
            }

            // A transport error is reported the same way as a business error, as
            // showMemberInfo(null).
            @Override
            public void onError(Throwable e) {
                ((IInviterMemberListView)getView(presenterId,IInviterMemberListView.class)).showMemberInfo(null);
            }
        });
    }

    /**
     * The store id is passed through to the model's URL unchanged. The result reaches showGoods or
     * showGoodsError.
     */
    public void requestGoodsInfo(String storeId) {
        Observable<InvitMemberGoodsBo> observable = getModel2(presenterId,InviteDiamondMemberModel.class).getItemInfoByStoreId(storeId);
        subscribeGoods(observable);
    }
    /**
     * Each call sends a new request, because the model's Observable issues one request per
     * subscription.
     */
    public void requestPlanReward() {
        Observable<InvitDPlanMemberRewardBo> observable = getModel2(presenterId,InviteDiamondMemberModel.class).queryInvitationReward();
        subscribePlanReward(observable);
    }

    public void requestMemberReward() {
        Observable<InvitMemberRewardBo> observable = getModel2(presenterId,InviteDiamondMemberModel.class)
                .queryInviteMemberReward();
        subscribeMemberReward(observable);
    }

    public void requestMemberList(int type, int page) {
        // The page size is fixed at 10, and the model picks the endpoint from type. For example,
        // requestMemberList(0, 3) asks the yearly free-open-shop URL for page 3 with size 10.
        Observable<MemberInfoBo> observable = getModel2(presenterId,InviteDiamondMemberModel.class).queryMemberList(type, page, 10);
        subscribeMemberList(observable);
    }

    /**
     * Fetches the total invite reward and routes it to showTotalReward or showTotalRewardError.
     */
    public void requestTotalReward() {
        Observable<InvitTotalMemberRewardBo> observable = getModel2(presenterId,InviteDiamondMemberModel.class).queryTotalInvitMemberReward();
        subscribeTotalReward(observable);
    }

    /**
     * The dark-horse reward comes from the model's assistant invite reward endpoint.
     */
    public void requestDarkHorseReward() {
        Observable<InvitDarkHorseMemberRewardBo> observable = getModel2(presenterId,InviteDiamondMemberModel.class).getAssistantInviteReward();
        subscribeDarkHorseReward(observable);
    }

}
