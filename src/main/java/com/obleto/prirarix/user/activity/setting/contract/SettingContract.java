/*
 * Declares the view callbacks for the settings screens, one interface per feature, such as message
 * push, account switching, account logout, code-free payment and bank card entry. The nested
 * presenter base only forwards a context and an int tag to BasePresenter, and SettingAction
 * declares nothing, so the view interfaces below carry the whole contract. Most views pair a
 * loaded or success callback that carries a Bo entity with a failure callback. A failure callback
 * passes an int code and a message, or nothing at all.
 */
package com.obleto.prirarix.user.activity.setting.contract;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.AccountSwitchImgBo;
import com.obleto.prirarix.personalized.bo.CapitalPushSwitchBo;
import com.obleto.prirarix.personalized.bo.OfficialRecruitBo;
import com.obleto.prirarix.personalized.bo.SettingActivateEntranceBo;
import com.obleto.prirarix.personalized.bo.ShowSwitchButtonBo;
import com.obleto.prirarix.personalized.bo.WithoutCodePayBo;
import com.obleto.prirarix.user.activity.entitys.LogoutSwitchBo;
import com.obleto.prirarix.user.activity.entitys.LogoutUserDetailsBo;
import com.obleto.prirarix.user.activity.entitys.WechatCopywritingBo;
import com.obleto.prirarix.vipperson.bo.VipShopInfoEntity;
import com.obleto.prirarix.vipperson.bo.VipUserInfoEntity;

/**
 * Description: 个人中心设置契约接口类
 */

public interface SettingContract {
    /**
     * Unlike the security centre presenter base, this one declares no abstract method, so a
     * subclass needs only the constructor.
     */
    abstract class AbstractSettingPresenter extends BasePresenter {
        public AbstractSettingPresenter(Context context, int TAG) {
            super(context, TAG);
        }
    }

    interface SettingAction {

    }

    interface SettingMsgView extends BaseYJView {

        /**
         * Push settings arrive either as a generic BaseYJBo or as a CapitalPushSwitchBo. The show,
         * hide, error and refresh callbacks take no data.
         */
        void onSettingMsgShown();

        void onSettingMsgHidden();
        /**
         * 设置消息推送
         *
         * @param bo 标识
         */
        void onSettingMsgUpdated(BaseYJBo bo);

        void onCapitalPushSwitchLoaded(CapitalPushSwitchBo switchBo);

        void onSettingMsgError();

        void onSettingMsgRefreshed();
    }

    /*** 权益倾斜页面开关设置隐藏/显示*/
    interface Vip2ShopSwitchV extends BaseYJView {
        /**
         * Both outcomes take no arguments, so the view learns only success or failure.
         */
        void onVip2ShopSwitchSuccess();

        void onVip2ShopSwitchFailed();
    }

    /*** 兔粉开关设置隐藏/显示*/
    interface IActiveTzView extends BaseYJView {
        //开启/隐藏兔粉
        void onActivateEntranceLoaded(SettingActivateEntranceBo bo);
        //接口请求失败
        void onActivateEntranceFailed();
    }

    /** 邀请商户开关设置隐藏/显示*/
    interface IVipInviteShopView extends BaseYJView {
        //获取邀请商户信息
        void onVipInviteShopLoaded(VipShopInfoEntity bo);
        //邀请商户请求失败
        void onVipInviteShopFailed();
    }
    /*** 获取当前角色开通功能权限*/
    interface ICurrentConsumerView extends BaseYJView {
        void onCurrentConsumerLoaded(VipUserInfoEntity bo);

        void onCurrentConsumerFailed();
    }


    /*** 学徒切换商家、VIP开关设置隐藏/显示*/
    interface ISwitchingIdentityView extends BaseYJView {
        void onSwitchButtonLoaded(ShowSwitchButtonBo bo);

        /**
         * Failure passes the int code and message through to the view.
         */
        void onSwitchingIdentityFailed(int errCode, String errMsg);
    }

    /**我要认证 绑定微信号*/
    interface IBindingWechatView extends BaseYJView{
        /**
         * Loading passes an OfficialRecruitBo, the same entity that
         * SecurityCentreContract.ChooseVerifyView receives.
         */
        void onBindingWechatLoaded(OfficialRecruitBo bo);
        void onBindingWechatSuccess();
    }

    /**指令验证*/
    interface ICheckTicketView extends BaseYJView{
        void onCheckTicketSuccess();
        /**
         * Failure adds a third string, thirdUrl, beside the code and message. Success takes
         * nothing.
         */
        void onCheckTicketFailed(int errCode,String errMsg,String thirdUrl);
    }

    /**
     * 切换账号图标
     */
    interface IAccountSwitchImgView extends BaseYJView{
        void onAccountSwitchImgLoaded(AccountSwitchImgBo bo);
        void onAccountSwitchImgFailed();
    }

    /**
     * 注销账号首页
     */
    interface ILogOutView extends BaseYJView{

    }
    /**
     *注销账号
     */
    interface IAccountLogoutView extends BaseYJView{
        /**
         * Success hands back a plain BaseYJBo rather than a typed entity. Failure passes the code
         * and message.
         */
        void onAccountLogoutSuccess(BaseYJBo bo);
        void  onAccountLogoutFailed(int errorCode,String errorMsg);
    }
    /**
     * 填写注销账号验证码
     */
    interface ILogoutSwitchView extends BaseYJView {
        void  onLogoutSwitchLoaded(LogoutSwitchBo bo);
        void  onLogoutSwitchFailed(int errorCode,String errorMsg);
    }
    /***
     * 注销账号未完成交易
     */
    interface ICancelUserDetailsView  extends BaseYJView{
        void onCancelUserDetailsLoaded(LogoutUserDetailsBo bo);
        void onCancelUserDetailsFailed(int errorCode,String errorMsg);
    }
    /***
     * 微信信息加载
     */
    interface IWechatCopywritingView extends BaseYJView{
        /**
         * Along with the WechatCopywritingBo, the view is handed an int consumerType on each load.
         */
        void onWechatCopywritingLoaded(WechatCopywritingBo bo, int consumerType);
        void onWechatCopywritingFailed(int code, String msg);
    }

    /**
     * 无码支付开关 免密支付
     */
    interface IWithoutCodePayInfoView extends BaseYJView{
       /**
        * Declares only a loaded callback. This view has no failure method of its own.
        */
       void onWithoutCodePayInfoLoaded(WithoutCodePayBo bo);

    }
    /**
     * 无码支付开关 免密支付 设置删除
     */
    interface IWithoutCodePayUpdateView extends BaseYJView{
        /**
         * Success carries a message string, and failure carries nothing.
         */
        void onWithoutCodePayUpdated(String msg);
        void onWithoutCodePayUpdateFailed();

    }

    /**
     *提供手机号码，验证码
     */
    interface IVerifyPayCodeView extends BaseYJView{
        void onVerifyPayCodeSuccess();
        void onVerifyPayCodeFailed(int code,String msg);
    }
    /**
     * 绑定银行卡
     */
    interface IBindBankCardView extends BaseYJView{
        /**
         * Binding reports back a URL string rather than a Bo.
         */
        void onBindBankCardResult(String url);
    }
    /*** 银行卡入口*/
    interface IBankCardEntryView extends BaseYJView{
        /**
         * Takes four values in one call: an outcome flag, mobile, name and a select flag.
         */
        void onBankCardEntryResult(boolean success, String mobile,String name,boolean select);
    }

    /**
     * 开关商学
     */
    interface ISwitchChangeView extends BaseYJView{
        /**
         * Reports an int type together with two flags, isShow and isYj, in one call.
         */
        void onSwitchChanged(int type, boolean isShow, boolean isYj);
    }
}
