/*
 * Shop profile entity: id, name, description, logo, phone, WeChat QR code, background, WeChat
 * nickname and logo, real name, system status, and two switches. Most fields are read-only here.
 * Only userStatus, wxLogo and wxNickName have setters. vipToShopSwitch is exposed only as the
 * boolean vipToShopOn, and toString prints every field.
 */
package com.obleto.prirarix.item.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class ShopInfoEntity extends BaseYJBo {
    private int shopId;
    private String shopName;
    private String shopDesc;

    private String shopLogo;
    private String userTel;
    private String shopWxQRcode;
    /**
     * 店铺背景图片
     */
    private String shopBg;
    /**
     * 微信昵称
     */
    private String wxNickName;
    /**
     * 微信Logo地址
     */
    private String wxLogo;

    /**
     * 实名认证的人名
     */
    private String userName;

    /**
     * 系统状态（1:正常,2:停用）
     */
    private int userStatus;

    //vip强制开店开关(0:关 1:开)
    private int vipToShopSwitch;
    /**
     * Read through isYunMamaBizSwitch, and defaults to false.
     */
    private boolean yunMamaBizSwitch;

    /**
     * If instances are Java-serialized, this fixed id keeps the stream compatible across class
     * edits. Changing it makes previously serialized copies unreadable.
     */
    private static final long serialVersionUID = -2576690148552713690L;

    public int getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopDesc() {
        return shopDesc;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getUserTel() {
        return userTel;
    }

    public String getShopWxQRcode() {
        return shopWxQRcode;
    }

    public String getShopBg() {
        return shopBg;
    }

    public String getWxNickName() {
        return wxNickName;
    }

    public String getWxLogo() {
        return wxLogo;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public void setWxLogo(String wxLogo) {
        this.wxLogo = wxLogo;
    }

    public void setWxNickName(String wxNickName) {
        this.wxNickName = wxNickName;
    }

    public boolean vipToShopOn() {
        // True only when the switch is 1. The default of 0, or any other value, gives false.
        return 1 == vipToShopSwitch;
    }

    public boolean isYunMamaBizSwitch() {
        return yunMamaBizSwitch;
    }

    @Override
    public String toString() {
        // The output includes userTel and userName along with every other field.
        return "ShopInfoEntity{" +
                "shopId=" + shopId +
                ", shopName='" + shopName + '\'' +
                ", shopDesc='" + shopDesc + '\'' +
                ", shopLogo='" + shopLogo + '\'' +
                ", userTel='" + userTel + '\'' +
                ", shopWxQRcode='" + shopWxQRcode + '\'' +
                ", shopBg='" + shopBg + '\'' +
                ", wxNickName='" + wxNickName + '\'' +
                ", wxLogo='" + wxLogo + '\'' +
                ", userName='" + userName + '\'' +
                ", userStatus=" + userStatus +
                ", vipToShopSwitch=" + vipToShopSwitch +
                ", yunMamaBizSwitch=" + yunMamaBizSwitch +
                '}';
    }
}
