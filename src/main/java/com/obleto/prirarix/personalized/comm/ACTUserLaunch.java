/*
 * Opens account, invitation, registration and security screens through ARouter, mostly under the
 * /yjuser group, from one lazily created shared instance. Each method builds a path, attaches the
 * extras its target reads and navigates. A few use navigation(activity, requestCode) instead, so
 * the result comes back to the calling activity's onActivityResult. Several extras use key names
 * that differ from the parameter names, so the receiving screens depend on the keys, not on the
 * Java names.
 */
package com.obleto.prirarix.personalized.comm;

import android.app.Activity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obleto.prirarix.vipperson.bo.VipUserInfoEntity;

public class ACTUserLaunch {

    private ACTUserLaunch() {
    }

    /**
     * Volatile so the double-checked locking below hands other threads a fully built instance.
     */
    public static volatile ACTUserLaunch instance;

    /**
     * 单例
     *
     * @return ACTUserLaunch
     */
    public static ACTUserLaunch getInstance() {
        if (instance == null) {
            synchronized (ACTUserLaunch.class) {
                // Rechecked inside the lock because another thread may have created the instance
                // between the outer check and acquiring the lock.
                if (instance == null) {
                    instance = new ACTUserLaunch();
                }
            }
        }
        return instance;
    }

    /**
     * 绑定邀请人
     */
    public void openBindingInviter(int fromType, String inviteCode) {
        // The invite code is sent under the key regTicket, not inviteCode.
        ARouter.getInstance()
                .build("/yjuser/binding_inviter")
                .withInt("fromType", fromType)
                .withString("regTicket", inviteCode)
                .navigation();
    }

    /**
     * 指纹验证设置页; fromType 1 closes the page when the verification fails.
     */
    public void launchFingerprintSetting(int fromType) {
        ARouter.getInstance()
                .build("/yjuser/finger_verify")
                .withInt("fromType", fromType)
                .navigation();
    }

    /**
     * 分期充值
     */
    public void openCashStaging() {

        ARouter.getInstance()
                .build("/yjuser/cash_staging")
                .navigation();
    }


    /**
     * 关闭实名认证
     */
    public void openCloseAuthentication() {
        ARouter.getInstance()
                .build("/yjuser/close_authentication")
                .navigation();
    }

    /**
     * 赊购授信
     */
    public void openCreditGranting() {

        ARouter.getInstance()
                .build("/yjuser/creditgranting")
                .navigation();
    }

    /**
     * 个性化推荐
     */
    public void openIndividuation() {
        ARouter.getInstance().build("/yjuser/individuation").navigation();
    }

    /**
     * 邀请码
     */
    public void openInviteCode(int fromType) {
        ARouter.getInstance()
                .build("/yjuser/invitecode")
                .withInt("fromType", fromType)
                .navigation();
    }


    /**
     * 邀请好友
     */
    public void openInvitePhone(int fromSceneType) {

        // fromSceneType travels under the key fromType.
        ARouter.getInstance()
                .build("/yjuser/invite_phone")
                .withInt("fromType", fromSceneType)
                .navigation();
    }


    /**
     * 注销账户
     */
    public void openLogoutAccount() {
        ARouter.getInstance()
                .build("/yjuser/logout_account")
                .navigation();
    }

    /**
     * 消息盒子页面
     *
     * @param listType
     */
    public void openMessageList(int listType) {
        // Uses a path in the /market route group, unlike the /yjuser screens around it.
        ARouter.getInstance()
                .build("/market/messagebox/messagelist")
                .withInt("listType", listType)
                .navigation();
    }

    /**
     * 注册网页
     *
     * @param subjectType
     * @param protocolType
     * @param url
     */
    public void openRegisterWebview(int fromType, int subjectType, int protocolType, String url) {
        // Sends all four arguments; the two-argument variants below send only fromType and url.
        ARouter.getInstance()
                .build("/yjuser/register_webview")
                .withInt("fromType", fromType)
                .withInt("subjectType", subjectType)
                .withString("url", url)
                .withInt("protocolType", protocolType)
                .navigation();
    }

    /**
     * 注册网页
     */
    public void openRegisterWebviewByUrl(String url, int fromType) {
        // Passes a null activity and a requestCode of 0, which takes the plain navigation branch
        // below.
        openRegisterWebviewWithActivity(null, url, fromType, 0);
    }

    /**
     * 注册网页，传入activity时带requestCode跳转
     */
    public void openRegisterWebviewWithActivity(Activity activity, String url, int fromType, int requestCode) {

        Postcard postcard = ARouter.getInstance()
                .build("/yjuser/register_webview")
                .withInt("fromType", fromType)
                .withString("url", url);

        // With no activity there is nothing to return a result to, so plain navigation is used;
        // with an activity, the page starts for result and reports back under requestCode.
        if (activity == null) {
            postcard.navigation();
        } else {
            postcard.navigation(activity, requestCode);
        }

    }

    /**
     * 秘笈
     */
    public void openSecretBooks() {

        ARouter.getInstance()
               .build("/yjcommunity/secret_books")
               .navigation();
    }

    /**
     * 选择银行
     */
    public void openSelectBank(Activity activity, int requestCode) {
        // Always started for result, so the page reports back to the given activity under
        // requestCode.
        ARouter.getInstance()
               .build("/yjuser/select_bank")
               .navigation(activity, requestCode);
    }

    /**
     * 分享邀请好友
     */
    public void openShareInviteFriend() {

        ARouter.getInstance()
                .build("/yjuser/Share_InviteFriend")
                .navigation();
    }

    /**
     * 验证支付密码
     */
    public void openVerifyPayPwd() {

        ARouter.getInstance()
                .build("/yjuser/verify_pay_pwd")
                .navigation();
    }

    /**
     * 账户与安全
     */
    public void openVipAccountSecurity(VipUserInfoEntity userInfoEntity, int cancelUserSwitch,
                                       boolean isLoginSwitchForWechat) {

        // The user info entity is attached through withSerializable under userInfo, next to the
        // two switch values.
        ARouter.getInstance()
                .build("/yjuser/vipaccount_security")
                .withSerializable("userInfo", userInfoEntity)
                .withInt("cancelUserSwitch", cancelUserSwitch)
                .withBoolean("isLoginSwitchForWechat", isLoginSwitchForWechat)
                .navigation();
    }

    /**
     * vip管理
     */
    public void openVipManage() {
        ARouter.getInstance()
                .build("/market/vip_manage")
                .navigation();
    }

    /**
     * 微信卡列表
     */
    public void openWxCard() {
        ARouter.getInstance()
                .build("/yjuser/wxcard")
                .navigation();
    }

    //代办结果通知
    public void openDealInProgress() {
        ARouter.getInstance()
                .build("/yjuser/dealinprogress")
                .navigation();
    }
}
