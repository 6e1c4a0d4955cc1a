/*
 * Groups the presenter base and the view callbacks for the security centre screens. The abstract
 * presenter passes a context and an int tag to BasePresenter and adds loadOfficialRecruit, whose
 * result type, OfficialRecruitBo, is what ChooseVerifyView.onOfficialRecruitLoaded receives. Each
 * view interface extends BaseYJView and declares one screen's callbacks, mostly void methods that
 * report a loaded value, a boolean outcome, or an error code or message.
 */
package com.obleto.prirarix.user.activity.setting.contract;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.personalized.bo.ApplicationInfoBo;
import com.obleto.prirarix.personalized.bo.OfficialRecruitBo;

/**
 * 项目名称： MVP基类设置Interface
 */

public interface SecurityCentreContract {
    /**
     * Subclasses must implement loadOfficialRecruit. Other contracts nest types with this same
     * name, so refer to it through SecurityCentreContract.
     */
    abstract class AbstractSettingPresenter extends BasePresenter {
        public AbstractSettingPresenter(Context context, int TAG) {
            super(context, TAG);
        }

        public abstract void loadOfficialRecruit();
    }

    /**
     * Declares no methods, so implementing it adds no obligations.
     */
    interface SecurityCentreAction {

    }

    interface CheckPayWDView extends BaseYJView{
        void onPayWdChecked(boolean isSet);

        void onPayWdCheckFailed();

    }

    interface VerifyPhoneView extends BaseYJView{
        /**
         * 学徒身份——忘记支付密码（验证手机号）短信验证码获取成功
         *
         * @param phone 手机号
         * @param code  验证码
         */
        void onVerifyCodeSent(String phone, String code);

        /**
         * The only member in this contract that returns a value: the view gives a boolean verdict
         * on the phone string instead of being handed a result.
         */
        boolean checkPhoneNumber(String phone);

        void onPhoneVerifyResult(boolean verified);

        void onPhoneVerifyChecked(boolean verified);

        void onPhoneVerifyFailed(int errorCode);
    }

    interface ChangePhoneCardView extends BaseYJView{
        void onChangePhoneCardChecked(boolean isOpen);

        void onChangePhoneCardSuccess();

        /**
         * The final modifier on an interface parameter does not bind implementations, which may
         * declare the parameter either way.
         */
        void checkChangePhoneCard(final String password);

        void onChangePhoneCardError();

        /**
         * 学徒身份——忘记支付密码-——身份证验证结果
         * @param verified 验证是否成功
         */
        void onChangePhoneCardResult(boolean verified);

        /**
         * 学徒身份——忘记支付密码-身份证验证
         */
       void onChangePhoneCardNext();
    }

    interface UpdatePhoneInfoView extends BaseYJView{
        void onPhoneInfoUpdated(String phone);
    }

    interface UpdateIdentityCardView extends BaseYJView{
        /**
         * @param auth true -- 认证中
         *            false -- 已实名认证
         */
        void onIdentityCardUpdated(boolean auth);

        void onIdentityCardUpdateFailed();
    }


    interface SetUpPwdView extends BaseYJView{

        /**
         * 学徒设置支付密码结果
         */
        void onPasswordSetResult(boolean success );

        void onPasswordSetSuccess();

        void onPasswordSetFailed(int errorCode);

    }

    interface WchatBindView extends BaseYJView{
        void onWechatBindSuccess();
        /**
         * Failure carries both an int code and a message, while the phone and password views pass
         * only a code.
         */
        void onWechatBindFailed(int errorCode, String errorMsg);
    }

    interface ChooseVerifyView extends BaseYJView{
        /*** 顾问信息获取成功
         *
         * @param recruitBo 顾问信息
         */
        void onOfficialRecruitLoaded(OfficialRecruitBo recruitBo);

        void onChooseVerifyError(String errorMsg);
    }

    interface ApplicationInfoView extends BaseYJView{
            /*** 我要认证初始化
             *
             * @param isApply true 已提交资料——灰色背景展示查看信息按钮
             * @param name    提交的姓名
             */
            void onApplicationInfoResult(boolean isApply, String name);

            /*** 认证申请信息加载完成
             *
             * @param isPhone           是否为手机号
             * @param applicationInfoBo 申请信息
             */
            void onApplicationInfoLoaded(boolean isPhone,ApplicationInfoBo applicationInfoBo);

            void onApplicationInfoError(String errorMsg);

    }


}
