/*
 * Process-wide holder for an SMS verification code and its accompanying message parameter,
 * reachable only through getInstance, with the nested holder class creating the single instance on
 * first access. clear resets both values to empty strings so a later verification starts without
 * stale data.
 */
package com.lanvelix.cyberpay.assist.model;

/**
 *
 * 类的功能描述：  短信验证码信息
 *
 */
public class CheckVercodeInfo {

    /**
     * 单一实例
     */
    static class SingleCheckVercodeInfo {
        private static CheckVercodeInfo instance = new CheckVercodeInfo();

        private SingleCheckVercodeInfo() {

        }
    }


    private String verifyCode = ""; // 短信验证码
    private String verifyMessage = ""; // 短信验证信息参数

    // 不允许再从外部对该对象进行实例化
    private CheckVercodeInfo() {

    }
    // 唯一对外访问入口
    public static CheckVercodeInfo getInstance() {
        return SingleCheckVercodeInfo.instance;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getVerifyMessage() {
        return verifyMessage;
    }

    public void setVerifyMessage(String verifyMessage) {
        this.verifyMessage = verifyMessage;
    }

    public void clear(){
        verifyCode = "";
        verifyMessage = "";
    }
}
