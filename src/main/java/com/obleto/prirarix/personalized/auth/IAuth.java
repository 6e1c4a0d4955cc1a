/*
 * Declares the identity data that saveAuth accepts and copies into an AuthVO. It covers ids, phone
 * forms, ticket, raw JSON, channel, registration time and the Auth code.
 */
package com.obleto.prirarix.personalized.auth;

public interface IAuth {

    int getConsumerId();

    int getShopId();

    String getPhone();

    String getTicket();

    String getNickName();

    String getJson();

    String getDid();

    /**
     * 获取注册渠道
     */
    String getRecruitChannel();

    /**
     * app用户身份值
     */
    int getAppCont();

    long getRegisterTime();


    /**
     * 获取简化的手机号码
     * @return
     */
    String getSimplePhone();
}
