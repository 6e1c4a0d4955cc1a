/*
 * Holds a VIP's shop profile as received in a response: id, texts, image strings, contact data, a
 * user status and two switches. Most fields are read-only here; only the user status and the two
 * WeChat fields have setters. vipToShopOn turns the int switch into a boolean, and toString
 * renders every field for logging.
 */
package com.obleto.prirarix.vipperson.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * VIP店铺信息
 */
public class VipShopInfoEntity extends BaseYJBo{
    /**
     * Read only by Java serialization; changing it makes earlier serialized forms of this class
     * incompatible.
     */
    private static final long serialVersionUID = -2576690148552713690L;

    /**
     * 店铺id
     */
    private int shopId;

    /**
     * 店铺名称
     */
    private String shopName;

    /**
     * 店铺介绍
     */
    private String shopDesc;

    /**
     * 店铺头像
     */
    private String shopLogo;

    /**
     * 商家联系电话
     */
    private String userTel;

    /**
     * 微信二维码
     */
    private String shopWxQRcode;

    /**
     * 店铺首页背景图
     */
    private String shopBg;

    /**
     * 微信昵称
     */
    private String wxNickName;

    /**
     * 微信头像
     */
    private String wxLogo;

    /**
     * 登陆用户名
     */
    private String userName;

    /**
     * 用户状态
     */
    private int userStatus;

    /**
     * vip切换开关 1 开
     */
    private int vipToShopSwitch;
    /**
     * No setter exists in this class, so the field reads false unless something outside the class
     * writes it.
     */
    private boolean yunMamaBizSwitch;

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

    /**
     * Only the value 1 counts as on: 0, 2 or any other value returns false.
     */
    public boolean vipToShopOn() {
        return vipToShopSwitch == 1;
    }

    public boolean isYunMamaBizSwitch() {
        return yunMamaBizSwitch;
    }

    /**
     * Only userStatus, wxLogo and wxNickName can be changed through setters; the other fields have
     * getters only.
     */
    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public void setWxLogo(String wxLogo) {
        this.wxLogo = wxLogo;
    }

    public void setWxNickName(String wxNickName) {
        this.wxNickName = wxNickName;
    }

    /**
     * Prints the raw vipToShopSwitch int rather than the vipToShopOn result, so a value of 2 shows
     * as 2.
     */
    @Override
    public String toString() {
        return "VipShopInfoEntity{" +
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
