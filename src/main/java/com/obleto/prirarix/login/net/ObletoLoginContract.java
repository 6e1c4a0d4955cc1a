/*
 * Groups the view callbacks for the login and registration screens with an abstract presenter
 * base. Each view interface extends BaseYJView and receives either the result or the error of one
 * request. A screen therefore implements only the interfaces for the calls it makes.
 */
package com.obleto.prirarix.login.net;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.LoginVerificationCodeBo;
import com.obleto.prirarix.personalized.bo.RecruitedInfoBo;

import org.json.JSONObject;

/**
 * @desc 云集登陆接口
 */
public interface ObletoLoginContract {

    /**
     * checkVipToSeasonSwitch.json 是否是季卡开关
     */
    interface IVipToSeasonSwitchView extends BaseYJView {
        /**
         * Receives the switch value read from checkVipToSeasonSwitch.json.
         */
        void onVipToSeasonSwitch(int switchValue);
    }

    /**
     * Declares no methods, as does IObleToCommandView.
     */
    interface UserLoginAction {

    }

    interface IObleToCommandView extends BaseYJView {

    }


    /**
     * 获取季卡月卡 链接
     */
    interface ISeasonCardView extends BaseYJView {
        /**
         * Success carries both the switch value and the card URL; failure carries only a message.
         */
        void onSeasonCardResult(int switchValue, String seaCardUrl);

        void onSeasonCardError(String message);
    }


    /**
     * 获取注册短信
     */
    interface ISmsCodeView extends BaseYJView {
        void onSmsCodeSent(int type, String phone, String areaCode, String message, String num);

        /**
         * Receives the parsed verification code response together with textCodeUrl.
         */
        void onSmsCodeResult(LoginVerificationCodeBo bo, String textCodeUrl);
    }

    /**
     * 检查手机号是否注册
     */
    interface ICheckPhoneRegisterView extends BaseYJView {
        /**
         * The phone number is echoed back with isExist, which tells whether it is already
         * registered.
         */
        void onPhoneRegisterChecked(String phone, boolean isExist);
    }

    /**
     * 一键登陆
     */
    interface IOneKeyView extends BaseYJView {
        /**
         * Success passes loginFlag, jumpFlag and the raw JSON response. The error callback takes
         * an int code, an int message and a String msg.
         */
        void onOneKeyLogin(int loginFlag, int jumpFlag, JSONObject jsonObject);

        void onOneKeyLoginError(int code, int message, String msg);
    }

    interface IPhoneLoginView extends BaseYJView {
        /**
         * Failure gives a code and a message; success passes the raw JSON object along with a
         * message.
         */
        void onPhoneLoginError(int code, String msg);

        void onPhoneLoginSuccess(JSONObject object, String msg);
    }


    /**
     * 获取招募令
     */
    interface IRecruitedInfoView extends BaseYJView {
        void onRecruitedInfoError(String msg);

        void onRecruitedInfo(RecruitedInfoBo recruitedInfoBo);
    }

    /**
     * registerByPhonePre.json 获取短信验证
     */
    interface IRegisterByPhonePreView extends BaseYJView {
        /**
         * Receives the bare BaseYJBo that ObletoLoginModel.registerByPhonePre emits, or a code and
         * message on failure.
         */
        void onRegisterByPhonePre(BaseYJBo baseYJBo);

        void onRegisterByPhonePreError(int code, String msg);
    }

    /**
     * 注册会员通知回调
     */
    interface IRegisterMemberByWeChatView extends BaseYJView {
        /**
         * The error callback takes no arguments, so no failure details reach the view.
         */
        void onRegisterMemberResult(int code, String message);

        void onRegisterMemberError();
    }

    abstract class AbsInvitationLoginPresenter extends BasePresenter {

        /**
         * Passes context and token straight to BasePresenter and adds no state of its own.
         */
        public AbsInvitationLoginPresenter(Context context, int token) {
            super(context, token);
        }

    }
}
