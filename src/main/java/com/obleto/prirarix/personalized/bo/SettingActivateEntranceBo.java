/*
 * A public data field carries jump, mini program and entrance settings for an entrance on the
 * settings screen. There are no accessors, and data may be null.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * @功能描述 设置界面的邀约等级入口
 */

public class SettingActivateEntranceBo extends BaseYJBo{

    public SettingActivateEntranceRo data;

    public static class SettingActivateEntranceRo {

        public int jumpType; // 会员分享列表 1：预览会员列表；2：加V列表
        public int miniProgramType; // 小程序版本，0-正式版，1-开发版，2-体验版，默认0
        public String wxAppId;
        public String appUserName;
        public String entranceText;
        public String jumpValue; // 设置APP跳转url
    }
}
