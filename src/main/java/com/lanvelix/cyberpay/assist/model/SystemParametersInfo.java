/*
 * Process-wide singleton for system parameters such as app version, server time, public and
 * encryption keys, hotline, update address, announcement and IP address. It also holds two lists
 * of SystemCardInfo, one for ordinary cards and one for credit cards. A nested holder class
 * creates the instance on the first getInstance call, and the private constructor prevents any
 * other instance.
 */
package com.lanvelix.cyberpay.assist.model;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 类的功能描述：系统参数信息
 *
 */
public class SystemParametersInfo {
    private String appVersion = "";     //apk版本号
    private String serverTime = "";     //服务器当前时间
    private String publicKey = "";      //公钥
    private String encryptKey = "";     //密码加密密钥
    private String mobileVersion = "";
    private String hotline = "";          //热线电话
    private String updateUrl = "";
    private String announcement = "";   //公告信息
    private String ipAddress = "";   //IP地址

    /**
     * Both lists start empty and non-null, but setCardList and setCreditCardList replace the
     * reference, so passing null makes the matching getter return null.
     */
    private List<SystemCardInfo> cardList = new ArrayList<SystemCardInfo>();
    private List<SystemCardInfo> creditCardList = new ArrayList<SystemCardInfo>();

    /**
     * 单一实例
     */
    static class SinglePAYSystemInfo {
        private static SystemParametersInfo instance = new SystemParametersInfo();

        private SinglePAYSystemInfo() {

        }
    }

    // 不允许再从外部对该对象进行实例化
    private SystemParametersInfo() {

    }
    // 唯一对外访问入口
    public static SystemParametersInfo getInstance() {
        return SinglePAYSystemInfo.instance;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    public void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
    }

    public void setHotline(String hotline) {
        this.hotline = hotline;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    /**
     * Returns the live list, not a copy, so callers that add or remove items change the shared
     * singleton's state.
     */
    public List<SystemCardInfo> getCardList() {
        return cardList;
    }

    public void setCardList(List<SystemCardInfo> cardList) {
        this.cardList = cardList;
    }

    public List<SystemCardInfo> getCreditCardList() {
        return creditCardList;
    }

    public void setCreditCardList(List<SystemCardInfo> creditCardList) {
        this.creditCardList = creditCardList;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }
}
