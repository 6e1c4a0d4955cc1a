/*
 * Groups a presenter base class and the view callbacks used by the invite screens.
 * AbstractShopInvitePresenter declares four load operations that a concrete subclass must supply.
 * Each view interface lists the callbacks through which results, empty data and errors reach its
 * screen. ACT_SecretBooks implements ISecretBooksView and starts its loads through a
 * ShopInvitePresenter's loadInviteLabels.
 */
package com.obleto.prirarix.community.activity.invite;

import android.content.Context;

import com.prirarix.yunjicore.utils.LoadingDialog;
import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.community.entitys.InviteShopBo;
import com.obleto.prirarix.community.entitys.OpenShopInviteBo;
import com.obleto.prirarix.community.entitys.RecruitGoodsListBo;
import com.obleto.prirarix.personalized.bo.CoinValueBo;
import com.obleto.prirarix.personalized.bo.DaySignShakeBo;
import com.obleto.prirarix.personalized.bo.RecruitActiveDocBo;
import com.obleto.prirarix.personalized.bo.RecruitInviteLabelBo;
import com.obleto.prirarix.personalized.bo.RecruitQrcodeBo;
import com.obleto.prirarix.personalized.bo.RecruitedLimitInfoBO;
import com.obleto.prirarix.personalized.bo.SubjectIdBo;

public interface ShopInviteContract {

    abstract class AbstractShopInvitePresenter extends BasePresenter{
        /**
         * Both values go straight to BasePresenter.
         */
        public AbstractShopInvitePresenter(Context ctx, int viewId) {
            super(ctx, viewId);
        }

        public abstract void loadInviteShop(boolean isShow, LoadingDialog dialog);

        public abstract void loadInviteLabels();

        public abstract void loadDaySignShake();

        public abstract void loadRecruitGoodsList(int pageNow, int pageSize);
    }

    /**
     * Declares no methods, so implementing it adds nothing.
     */
    interface ShopInviteAction{

    }

    interface NewShopInviteView extends BaseYJView{
        void onNewShopError();
        void onGoodsListLoaded(RecruitGoodsListBo goodsListBo);
        void onGoodsListEmpty();
        void onInviteShopLoaded(InviteShopBo inviteShopBo);
        void onDaySignLoaded(DaySignShakeBo inviteShopBo);
        void onLoadStart();
    }

    interface ShopInviteView extends BaseYJView{
        void onShopInviteError();
        void onQrcodeLoaded(RecruitQrcodeBo bo);
        void onQrcodeEmpty();
        void onOpenShopInviteLoaded(OpenShopInviteBo openShopInviteBo);
    }

    interface IOpenShopHomeView extends BaseYJView{
        void onLoadStart();
        void onLoadError();
        void onLoadFinish();
        void onSubjectIdLoaded(SubjectIdBo subjectIdBo);
        void onCoinValueLoaded(CoinValueBo coinValueBo);
        void onDaySignLoaded(DaySignShakeBo bo);
    }

    interface ISubjectIdView extends BaseYJView{
        void onSubjectIdEmpty();
        void onSubjectIdLoaded(SubjectIdBo subjectIdBo);
        void onActiveDocLoaded(RecruitActiveDocBo activeDocBo);
        void onSubjectIdError();
    }
    // 邀请秘籍
    interface ISecretBooksView extends BaseYJView{
        /**
         * ACT_SecretBooks implements this by showing the error view with its reload action.
         */
        void retryLoad();
        /**
         * labelBo may be null; ACT_SecretBooks treats null or an empty list as no data.
         */
        void onLabelsLoaded(RecruitInviteLabelBo labelBo);
    }

    interface RecruitedLimitView extends BaseYJView{
        void onRecruitedLimitLoaded(RecruitedLimitInfoBO limitInfoBO);
        void onRecruitedLimitError();
    }
}
