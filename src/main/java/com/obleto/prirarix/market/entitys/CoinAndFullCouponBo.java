/*
 * Plain holder of public String and int fields with no methods or checks; unset strings stay null,
 * ints 0.
 */
package com.obleto.prirarix.market.entitys;

public class CoinAndFullCouponBo {
    public String description;
    public String hdImageURL;
    public String path;
    public int scene;
    public String thumbImageURL;
    public String title;
    public String userName;
    public String webpageUrl;
    public int shareChannel;
    public String wechatAppId;
    public int shareSource;
    public int miniProgramType;
}
