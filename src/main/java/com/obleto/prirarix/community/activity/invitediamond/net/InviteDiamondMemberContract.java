/*
 * Groups the interfaces for the invite-member screens. The page view gets a success callback and
 * an error callback for each of its five data kinds, and the member-list view gets a single
 * callback. An abstract presenter base forwards the context and presenter id to BasePresenter. The
 * concrete presenter routes network results into these view callbacks.
 */
package com.obleto.prirarix.community.activity.invitediamond.net;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.community.entitys.InvitDPlanMemberRewardBo;
import com.obleto.prirarix.community.entitys.InvitDarkHorseMemberRewardBo;
import com.obleto.prirarix.community.entitys.InvitMemberGoodsBo;
import com.obleto.prirarix.community.entitys.InvitMemberRewardBo;
import com.obleto.prirarix.community.entitys.InvitTotalMemberRewardBo;
import com.obleto.prirarix.community.entitys.MemberInfoBo;

public interface InviteDiamondMemberContract {
    /**
     * Declares no methods.
     */
    interface InviteDiamondMemberAction {

    }

    /**
     * Each data kind has a pair of callbacks: show… receives a parsed response, and the matching
     * …Error runs on either a business error or a transport error.
     */
    interface InviteDiamondMemberView extends BaseYJView {
        void showMemberRewardError();

        void showDarkHorseError();

        void showTotalRewardError();

        void showGoodsError();

        void showPlanReward(InvitDPlanMemberRewardBo rewardBo);

        void showTotalReward(InvitTotalMemberRewardBo rewardBo);

        void showDarkHorseReward(InvitDarkHorseMemberRewardBo rewardBo);

        void showPlanRewardError();

        void showGoods(InvitMemberGoodsBo goodsBo);

        void showMemberReward(InvitMemberRewardBo rewardBo);
    }

    /**
     * On failure the presenter calls showMemberInfo with null, so implementations must handle a
     * null argument.
     */
    interface IInviterMemberListView extends BaseYJView {
        void showMemberInfo(MemberInfoBo infoBo);
    }

    /**
     * Adds nothing beyond the constructor. The presenter id it passes up is the key that later
     * model and view lookups use.
     */
    abstract class AbstractInviteDiamondMemberPresenter extends BasePresenter {

        public AbstractInviteDiamondMemberPresenter(Context context, int presenterId) {
            super(context, presenterId);
        }
    }
}
