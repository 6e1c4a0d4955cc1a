/*
 * Declares the callback interfaces for results of login, SMS code, invitation, recruitment, shop
 * and WeChat binding requests, plus one abstract presenter base. Each nested view extends
 * BaseYJView and most pair a success callback taking a result object with an error or empty
 * callback, so one request's outcomes can be routed to one view. Several interfaces have only a
 * success callback, and three declare nothing of their own. Nothing here holds state or fixes a
 * call order.
 */
package com.obleto.prirarix.user.activity.login.net;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.BindInviterBo;
import com.obleto.prirarix.personalized.bo.JoinObletoInfoBo;
import com.obleto.prirarix.personalized.bo.LoginInfoBo;
import com.obleto.prirarix.personalized.bo.LoginVerificationCodeBo;
import com.obleto.prirarix.personalized.bo.OfficialSeasonMemberDocInfoBo;
import com.obleto.prirarix.personalized.bo.RecruitActiveDocBo;
import com.obleto.prirarix.personalized.bo.RecruitedPhoneBo;
import com.obleto.prirarix.personalized.bo.RecruitedUrlBo;
import com.obleto.prirarix.personalized.bo.ShopIdBo;
import com.obleto.prirarix.personalized.bo.WeiXinResultBo;

public interface UserLoginContract {

    /**
     * Empty, so it declares no actions and is usable only as a type name.
     */
    interface UserLoginAction {
    }

    interface IBindInviterView extends BaseYJView {
        void showBindInviterResult(BindInviterBo bo);

        /**
         * The error callback gets a numeric code along with the message, unlike
         * showRecommendedError or showRecruitedError, which get only a message.
         */
        void showBindInviterError(int code, String msg);
    }

    interface ISeasonCardRegisterView extends BaseYJView {

        void showLoginInfo(LoginInfoBo bo);

        void showRegisterError(String msg);
    }

    /**
     * IVerifySmsCodeView and IRegisterByPhonePreView add nothing, so implementers have only what
     * BaseYJView declares.
     */
    interface IVerifySmsCodeView extends BaseYJView {
    }

    interface IRegisterByPhonePreView extends BaseYJView {
    }

    interface IOfficialSeasonMemberDocInfoView extends BaseYJView {
        void showMemberDocInfo(OfficialSeasonMemberDocInfoBo bo);

        void showMemberDocEmpty();
    }

    interface IChangeRecommendedView extends BaseYJView {
        void showRecommendedResult(BaseYJBo bo);

        void showRecommendedError(String msg);
    }

    interface IjoinObletoView extends BaseYJView {
        void showJoinObletoInfo(JoinObletoInfoBo bo);

        void showJoinObletoEmpty();
    }

    /**
     * The only view with success, error and empty callbacks for one result type, plus showShopId
     * for a separate ShopIdBo result, so an implementer handles two distinct replies.
     */
    interface IRecruitedUrlView extends BaseYJView {
        void showRecruitedUrl(RecruitedUrlBo bo);

        void showRecruitedUrlError(String msg);

        void showRecruitedUrlEmpty();

        void showShopId(ShopIdBo bo);
    }

    interface IRecruitActiveDocView extends BaseYJView {
        void showRecruitActiveDoc(RecruitActiveDocBo bo);

        void showRecruitActiveEmpty();
    }

    /**
     * Neither callback takes a result object: one gets a URL string and the other signals success
     * with no data.
     */
    interface IConfirmInvitePeopleInfoView extends BaseYJView {

        void showH5Page(String url);

        void showInviteSuccess();
    }

    interface ISmsCodeView extends BaseYJView {
        /**
         * Both callbacks carry a type string next to the outcome, so the implementer can tell by
         * that string which request answered.
         */
        void showVerificationCode(LoginVerificationCodeBo bo, String type);

        void showSmsCodeError(int code, String msg, String type);
    }

    interface ISsendSMSCodeView extends BaseYJView {
        void showSmsSendResult(BaseYJBo bo);
        void showSmsSendError(int code, String msg);
    }

    interface ISettingBindWeixinView extends BaseYJView{
        void showBindWeixinResult(WeiXinResultBo bo);
    }

    interface ISendBindingView extends BaseYJView{
        void showSendBindingResult(WeiXinResultBo bo);
    }

    /**
     * Receives a bare token string rather than a result object.
     */
    interface IVipLoginToeknView extends BaseYJView{
        void showVipToken(String loginToken);
    }

    interface ICheckWeiXinBindingView extends BaseYJView{
        void showWeiXinBindingResult(BaseYJBo BaseYJBo);
    }

    interface IWeiXinUnBindingView extends BaseYJView{
        void showWeiXinUnbound();
    }

    interface RecruitedInfoView extends BaseYJView{
        void showRecruitedPhone(RecruitedPhoneBo bo);
        void showRecruitedError(String msg);

    }

    /**
     * Adds no members and only forwards the context and mvpid to BasePresenter, so subclasses must
     * supply both.
     */
    abstract class AbsInvitationLoginPresenter extends BasePresenter {

        public AbsInvitationLoginPresenter(Context context, int mvpid) {
            super(context, mvpid);
        }

    }
}
