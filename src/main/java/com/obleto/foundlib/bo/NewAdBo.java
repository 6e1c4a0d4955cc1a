/*
 * Describes one ad or banner entry through plain accessors: id, image, title, type codes, label,
 * config type, an external link or id, and an optional UserTextBo. It does not extend BaseYJBo and
 * appears nested inside other responses, such as RecommendItemBo.AdOrTextBo.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.personalized.bo.UserTextBo;

public class NewAdBo {

    /**
     * 推荐位信息
     */
    private UserTextBo userTextBo;
    /**
     * 广告id
     */
    private int adId;

    /**
     * 广告图片
     */
    private String adImg;

    /**
     * 广告标题
     */
    private String adTitle;

    /**
     * 广告类型：1置顶 2已购 3.广告 （取广告类型为3的广告）
     */
    private int adType;

    /**
     * banner 和 广告 区分 （取1的banner）
     */
    private int adTypeId;

    /**
     * 标签名称
     */
    private String labelName;

    /**
     * 1.短视频 2图文 3,弹窗
     */
    private int adConfigType;
    /**
     * 外链接
     */
    private String externalUrl;

    /**
     * 1.成就 2.大学 3.1688 4.钱包 5.优惠券列表 6.购物车 7. 优惠券详情 8. 订单详情
     * 9.主页tab 10.分类tab 11.个人中心tab 12. 已购tab 13，邀请有礼 14.官方群 15.社群大群 16社群小群
     * 17.礼金 18.爆款 19.搜索 20天天特价 21精选
     */
    private int externalId;

    /**
     * 标签类型：1团长分佣 2官方直播 3社交属性 4.特权属性
     */
    private int labelType;

    public int getAdId() {
        return adId;
    }

    public String getAdImg() {
        return adImg;
    }

    public String getAdTitle() {
        return adTitle;
    }

    /**
     * A raw code kept as any int. Selecting entries of type 3 is left to whoever reads this value.
     */
    public int getAdType() {
        return adType;
    }

    /**
     * Stored independently of adType; the class enforces no combination of the two.
     */
    public int getAdTypeId() {
        return adTypeId;
    }

    public String getLabelName() {
        return labelName;
    }

    public int getAdConfigType() {
        return adConfigType;
    }

    /**
     * Both externalUrl and externalId are kept. Nothing here chooses which one applies or checks
     * that only one is set.
     */
    public String getExternalUrl() {
        return externalUrl;
    }

    /**
     * A code into the fixed list in the field's note; values outside 1 to 21 are stored unchanged.
     */
    public int getExternalId() {
        return externalId;
    }

    public int getLabelType() {
        return labelType;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public void setAdImg(String adImg) {
        this.adImg = adImg;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAdTypeId(int adTypeId) {
        this.adTypeId = adTypeId;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setAdConfigType(int adConfigType) {
        this.adConfigType = adConfigType;
    }

    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    public void setExternalId(int externalId) {
        this.externalId = externalId;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

    /**
     * May be null; it is set only through setUserTextBo.
     */
    public UserTextBo getUserTextBo() {
        return userTextBo;
    }

    public void setUserTextBo(UserTextBo userTextBo) {
        this.userTextBo = userTextBo;
    }
}
