/*
 * Builds the red packet activity endpoint URLs by appending a fixed path to the marketing base
 * address and passing the result, with source, to appendAppContVersion.
 */
package com.obleto.prirarix.personalized.redrain.contract;

import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.IBaseUrl;

public class Constants extends BaseYJConstants{
    /**
     * Public and mutable, so changing it alters every URL built afterwards.
     */
    public static String source = "0";

    // 获取红包活动日期列表
    public static String getDateListUrl() {
        return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "querySpecialRedPackageActivityDates.json", source);
    }

    // 获取红包活动页面配置
    public static String getConfigUrl() {
        return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "querySpecialRedPackageConf.json", source);
    }

    // 领取奖励
    public static String getReceiveAwardUrl(int packgeNum) {
        // The packet count goes in as the hitPackageNum query parameter, e.g. 5 gives
        // ...ReceiveAward.json?hitPackageNum=5, before appendAppContVersion runs.
        return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "specialRedPackageReceiveAward.json?hitPackageNum=" + packgeNum, source);
    }

    // 减少抢红包次数
    public static String getMinusTimesUrl() {
        return appendAppContVersion(IBaseUrl.PLAY_APP_MARKETING + "specialRedPackageMinusTimes.json", source);
    }
}
