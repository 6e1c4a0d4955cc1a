/*
 * Serializable record of a user's invitation and binding state, nickname, mobile, user name,
 * pay-password flag and head URL. It offers only getters, so other code can read these values but
 * no method here changes them. toString lists every field.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

/**
 * 用户邀约信息实体类
 */

public class SettingCheckInfo implements Serializable {
    /**
     * 0:没有被邀约，1:被邀约
     */
    private int invitationType = 0;

    /**
     * 用户昵称
     */
    private String nickname;

    /**
     * -1:没有返回是否绑定值，0:未绑定，1:已绑定
     */
    private int isBinding = -1;

    /**
     * 没绑定微信时，手机号码
     */
    private String mobile;

    /**
     * 微信号
     */
    private String userName;

    /**
     * 是否设置过支付密码，0-未设置，1-已设置
     */
    private int isPayPassWord;

    /**
     * 头像Url
     */
    private String headUrl;

    public String getHeadUrl() {
        return headUrl;
    }

    public int getInvitationType() {
        return invitationType;
    }

    /**
     * Check for -1 before reading the result as a 0/1 flag, since -1 is the starting value.
     */
    public int getIsBinding() {
        return isBinding;
    }

    public int getIsPayPassWord() {
        return isPayPassWord;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Writes mobile and userName in plain text, so any log of this object carries both.
     */
    @Override
    public String toString() {
        return "SettingCheckInfo{" +
                "invitationType=" + invitationType +
                ", nickname='" + nickname + '\'' +
                ", isBinding=" + isBinding +
                ", mobile='" + mobile + '\'' +
                ", userName='" + userName + '\'' +
                ", isPayPassWord=" + isPayPassWord +
                ", headUrl='" + headUrl + '\'' +
                '}';
    }
}
