/*
 * Describes a brand: its id, name, order, images, poster, seller count and a selected state, plus
 * one helper that builds a sized thumbnail URL from brandImgs. Apart from getThumbnail, every
 * member is a plain getter or setter.
 */
package com.prirarix.obleto.bo;

import com.prirarix.obleto.utils.StringUtils;

public class BrandBo extends BaseObject {
    private String brandImgs; // 品牌展示图片
    private int brandOrder; // 品牌顺序
    private String brandPoster; // 品牌海报
    private int brandId; // 品牌id
    private String brandObjImg; // 品牌图片
    private String brandName; // 品牌名称
    private int sellPersons; // 代卖人数
    private int selected; // 是否已代卖选中状态（默认为0）

    /**
     * If StringUtils.isEmpty reports brandImgs as empty, this returns "". If the URL already
     * contains "?imageView2", it is returned unchanged and w and h are ignored. Otherwise the size
     * suffix is appended, so "a.jpg" with w=200 and h=100 becomes
     * "a.jpg?imageView2/0/w/200/h/100".
     */
    public String getThumbnail(int w, int h) {
        return StringUtils.isEmpty(brandImgs) ? "" : brandImgs.contains("?imageView2") ? brandImgs : brandImgs + "?imageView2/0/w/" + w + "/h/" + h;

    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandPoster() {
        return brandPoster;
    }

    public void setBrandPoster(String brandPoster) {
        this.brandPoster = brandPoster;
    }

    public String getBrandObjImg() {
        return brandObjImg;
    }

    public void setBrandObjImg(String brandObjImg) {
        this.brandObjImg = brandObjImg;
    }

    public String getBrandImgs() {
        return brandImgs;
    }

    public void setBrandImgs(String brandImgs) {
        this.brandImgs = brandImgs;
    }

    public int getBrandOrder() {
        return brandOrder;
    }

    public void setBrandOrder(int brandOrder) {
        this.brandOrder = brandOrder;
    }

    public int getSellPersons() {
        return sellPersons;
    }

    public void setSellPersons(int sellPersons) {
        this.sellPersons = sellPersons;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
