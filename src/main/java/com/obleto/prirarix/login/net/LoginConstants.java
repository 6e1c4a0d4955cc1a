/*
 * Static builders for login and registration endpoint URLs. Each one appends a path, and for some
 * also query text, to a base URL from IBaseUrl. Arguments are concatenated into the query string
 * exactly as passed, so callers must supply values already fit for a URL.
 */
package com.obleto.prirarix.login.net;

import com.prirarix.yunjicore.utils.YJUniconDeviceID;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.report.user.MUserManagers;

public class LoginConstants extends BaseYJConstants {

    public static String getVipSeasonSwitchUrl(){
        String url = IBaseUrl.BASE_USERAPP + "checkVipToSeasonSwitch.json?strVersion=1";
        return url;
    }

    public static String getWeixinStatusUrl() {
        String url = IBaseUrl.BASE_USERAPP + "weixin/checkWeixinStatus.json";
        return url;
    }

    /**
     * 获取季卡月卡链接
     */
    public static String getSeasonCardUrl() {
        String url = IBaseUrl.BASE_USERAPP + "getSeasonCardUrl.json";
        return url;
    }

    public static String getLoginByAccountUrl() {
        String url = IBaseUrl.BASE_USERAPP + "loginByAccount.json";
        return url;
    }

    /**
     * Generates the device id anew on each call and appends commonQueryParams from the base class.
     * It then adds androidFlag=1 and clientVersion from MUserManagers.reportDate. With code "abc",
     * the query starts code=abc&did=.
     */
    public static String getLoginByWxUrl(String code) {

        String didValue= YJUniconDeviceID.generateUniqueDeviceId();

        String url = IBaseUrl.BASE_USERAPP + "loginByWxForAPP.json?code=" + code + "&did=" + didValue + "&wxLoginChannel=yunjiapp&" + commonQueryParams();
        url += "&androidFlag=1&clientVersion=" + MUserManagers.reportDate;

        return url;
    }

    /**
     * registerByPhonePre.json  请求参数: countryCode(区号)  phone  smsCode(验证码)  did  regSource=7
     */
    public static String getRegisterByPhonePreUrl(String countryCode, String phone, String smsCode,String did){

        // Here the did value comes from the caller, unlike in the WeChat login URL, and regSource
        // is fixed at 7.
        String url = IBaseUrl.BASE_USERAPP + "registerByPhonePre.json?countryCode="+countryCode + "&phone="+ phone + "&smsCode=" + smsCode +"&did=" + did + "&regSource=7";

        return url;
    }

    /**
     * 成为会员注册
     */
    public static String getRegisterMemberByWeChatUrl(String countryCode, String phone, String smsCode,String shopId,String ticket){

        // activityType=16 and appCont=2 are fixed, and the common query parameters are appended
        // last.
        String url = IBaseUrl.BASE_USERAPP + "registerMemberByWeChat.json?shopId=" + shopId + "&ticket=" + ticket + "&countryCode="+countryCode + "&phone="+ phone + "&smsCode=" + smsCode+"&activityType=16&appCont=2&"+commonQueryParams();
        return url;
    }

    public static String getWeixinNicknameUrl() {
        // The only URL here built on BASE_NEW_APP rather than BASE_USERAPP.
        String url = IBaseUrl.BASE_NEW_APP + "weixin/checkAndgetWeixinNicknameByCode.json";
        return url;
    }
}
