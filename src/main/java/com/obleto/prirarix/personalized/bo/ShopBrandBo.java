/*
 * Brand and shop data for a share, stored through getters and setters, plus a Bitmap attached with
 * setBitmap. getThumbnail is the only method with branches and yields brandImgs or an empty
 * string.
 */
package com.obleto.prirarix.personalized.bo;

import android.graphics.Bitmap;

import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.bsnet.BaseYJBo;

public class ShopBrandBo extends BaseYJBo {
    private String brandName;
    private String brandImgs;
    private int brandId;
    private int shopId;
    private String brandPoster;
    private int sellPersons;
    private String brandObjImg;
    private int bizType; //业务类型 1：正式，2：微店
    /**
     * Held by reference; setBitmap replaces it.
     */
    private Bitmap bitmap;

    public String getBrandImgs() {
        return brandImgs;
    }

    public void setBrandImgs(String brandImgs) {
        this.brandImgs = brandImgs;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getBrandPoster() {
        return brandPoster;
    }

    public void setBrandPoster(String brandPoster) {
        this.brandPoster = brandPoster;
    }

    public int getSellPersons() {
        return sellPersons;
    }

    public void setSellPersons(int sellPersons) {
        this.sellPersons = sellPersons;
    }

    public void setBrandObjImg(String brandObjImg) {
        this.brandObjImg = brandObjImg;
    }
    public String getBrandObjImg() {
        return brandObjImg;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }
    public int getBizType() {
        return bizType;
    }

    /**
     * Returns "" when StringUtils.isNullOrEmpty reports brandImgs as null or empty; otherwise
     * returns brandImgs unchanged whether or not it contains "?imageView2", so width and height do
     * not affect the result. Example: getThumbnail(200, 200) with brandImgs "a.jpg" returns
     * "a.jpg".
     */
    public String getThumbnail(int width, int height) {
        if (StringUtils.isNullOrEmpty(brandImgs)) {
            return "";
        }
        if (brandImgs.contains("?imageView2")) {
            return brandImgs;
        }

        return brandImgs;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
