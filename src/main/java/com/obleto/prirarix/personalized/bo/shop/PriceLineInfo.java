/*
 * Holds the images, prices and shop activity texts used to show a struck-through price, and picks
 * one background image out of three candidates. The String fields start as empty strings, so their
 * getters return "" until a setter stores something else. The price fields are plain doubles that
 * are stored and returned unchanged. getBackgroundImageUrl is the only method with logic; every
 * other member is a getter or setter.
 */
package com.obleto.prirarix.personalized.bo.shop;

import com.prirarix.utils.EmptyUtils;

/**
 * 功能描述：划线价图片信息
 */

public class PriceLineInfo {
    /**
     * Each image defaults to "" rather than null, so getBackgroundImageUrl tests a String that is
     * present even when no setter has been called.
     */
    private String hasPriceLineImg = "";
    private String noPriceLineImg = "";
    private String promotionMarkingImg = "";
    /**优惠券优惠价格*/
    private double optimalPrice;
    /**当前选购的规格中满足优惠券使用条件中价格最低的单品价格*/
    private double minItemVipPrice;
    /**当前选购的规格中满足优惠券使用条件中价格最低的单品划线价减会员价*/
    private double reducePrice;
    /**店铺活动文描述*/
    private String activityPriceText = "";
    /**店铺活动结束时间文案*/
    private String activityEndText = "";

    public String getActivityEndText() {
        return activityEndText;
    }

    public String getActivityPriceText() {
        return activityPriceText;
    }

    /**
     * Tests hasPriceLineImg, then noPriceLineImg, then promotionMarkingImg with
     * EmptyUtils.isNotEmpty and returns the first that passes. Order decides ties: if
     * hasPriceLineImg is "a.png" and promotionMarkingImg is "b.png", the result is "a.png".
     */
    public String getBackgroundImageUrl() {
        if (EmptyUtils.isNotEmpty(hasPriceLineImg)){
            return hasPriceLineImg;
        }

        if (EmptyUtils.isNotEmpty(noPriceLineImg)){
            return noPriceLineImg;
        }

        if (EmptyUtils.isNotEmpty(promotionMarkingImg)){
            return promotionMarkingImg;
        }
        // Reached only when all three images fail the check, so callers get "" and never null from
        // this method.
        return "";
    }

    public String getHasPriceLineImg() {
        return hasPriceLineImg;
    }

    public double getMinItemVipPrice() {
        return minItemVipPrice;
    }

    public String getNoPriceLineImg() {
        return noPriceLineImg;
    }

    public double getOptimalPrice() {
        return optimalPrice;
    }

    public String getPromotionMarkingImg() {
        return promotionMarkingImg;
    }

    public double getReducePrice() {
        return reducePrice;
    }

    public void setActivityEndText(String activityEndText) {
        this.activityEndText = activityEndText;
    }

    public void setActivityPriceText(String activityPriceText) {
        this.activityPriceText = activityPriceText;
    }

    public void setHasPriceLineImg(String hasPriceLineImg) {
        this.hasPriceLineImg = hasPriceLineImg;
    }

    public void setMinItemVipPrice(double minItemVipPrice) {
        this.minItemVipPrice = minItemVipPrice;
    }

    public void setNoPriceLineImg(String noPriceLineImg) {
        this.noPriceLineImg = noPriceLineImg;
    }

    public void setOptimalPrice(double optimalPrice) {
        this.optimalPrice = optimalPrice;
    }

    public void setPromotionMarkingImg(String promotionMarkingImg) {
        this.promotionMarkingImg = promotionMarkingImg;
    }

    public void setReducePrice(double reducePrice) {
        this.reducePrice = reducePrice;
    }
}
