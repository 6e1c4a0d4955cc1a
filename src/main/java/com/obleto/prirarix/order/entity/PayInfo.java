/*
 * Holds one payment option for an order: name, icon, pay code, recommendation texts and flags,
 * sort position, a selection flag, two optional installment fee objects and a nested Extend of
 * extra fields. Almost every member is a plain accessor. getPayUrl is the one method with logic:
 * it builds a link for a given order from the stored url. The fields extend, slogan, sort and
 * useAlipayDisplay have getters but no setters in this class.
 */
package com.obleto.prirarix.order.entity;

import com.prirarix.yunjicore.utils.StringUtils;

/**
 * 描述：支付方式实体
 * 类名：PayInfo
 */

public class PayInfo {
    private Extend extend;
    private String icon;
    private int itemType;
    private AliCheckLaterFeeResponse.LaterFee laterFee;//蚂蚁花呗分期
    private String name;
    private int payCode;//支付方式
    private boolean recommend;//是否显示推荐
    private String recommendDetail;//推荐的额外详情
    private String recommendRemark;//推荐备注
    private String recommendTag;//推荐标签
    private boolean showTag;//是否显示标签
    private int sort;
    private String url;
    private AliCheckLaterFeeResponse.LaterFee yxhInstallment;//优享汇分期
    private int useAlipayDisplay;
    /**
     * Starts as an empty string, so getSlogan returns a non-null value as long as nothing has
     * written this field.
     */
    private String slogan = "";//口号文案

    /**
     * Selection state for this option, written by setSelect and read by isSelect. It defaults to
     * false.
     */
    private boolean isSelect;

    public Extend getExtend() {
        return extend;
    }

    public String getIcon() {
        return icon;
    }

    public int getItemType() {
        return itemType;
    }

    public AliCheckLaterFeeResponse.LaterFee getLaterFee() {
        return laterFee;
    }

    public String getName() {
        return name;
    }

    public int getPayCode() {
        return payCode;
    }

    /**
     * Returns url unchanged when it is null or empty. Otherwise it adds the order id: "/pay"
     * becomes "/pay?orderId=42", and "/pay?a=1" becomes "/pay?a=1&orderId=42". If url already
     * contains "orderId=", it is returned as is, even when that id differs from the argument.
     */
    public String getPayUrl(String orderId) {
        if(!StringUtils.isNullOrEmpty(url)){
            if(!(url.contains("?"))){
                return url + "?orderId=" + orderId;
            }
            if(!url.contains("orderId=")){
                return url + "&orderId=" + orderId;
            }
        }
        return url;
    }

    public String getRecommendDetail() {
        return recommendDetail;
    }

    public String getRecommendRemark() {
        return recommendRemark;
    }

    public String getRecommendTag() {
        return recommendTag;
    }

    public String getSlogan() {
        return slogan;
    }

    public int getSort() {
        return sort;
    }

    public String getUrl() {
        return url;
    }

    public int getUseAlipayDisplay() {
        return useAlipayDisplay;
    }

    public AliCheckLaterFeeResponse.LaterFee getYxhInstallment() {
        return yxhInstallment;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isShowTag() {
        return showTag;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLaterFee(AliCheckLaterFeeResponse.LaterFee laterFee) {
        this.laterFee = laterFee;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayCode(int payCode) {
        this.payCode = payCode;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public void setRecommendDetail(String recommendDetail) {
        this.recommendDetail = recommendDetail;
    }

    public void setRecommendRemark(String recommendRemark) {
        this.recommendRemark = recommendRemark;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setYxhInstallment(AliCheckLaterFeeResponse.LaterFee yxhInstallment) {
        this.yxhInstallment = yxhInstallment;
    }

    /**
     * Its fields are public and have no accessors, so callers read them directly. getExtend
     * returns whatever was stored, which may be null.
     */
    public static class Extend {
        public String appId;
        public String appletOriginalId;
        public String appletPayPath;
        public String appletType;
        public String gbText;
    }
}
