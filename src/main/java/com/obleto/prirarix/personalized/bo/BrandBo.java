/*
 * Describes one brand as a data object: its id, name, several image fields, display order,
 * sales-person count, a selected flag and a type code, all read and written through plain
 * accessors. getThumbnail is the one accessor with logic of its own, turning a missing image into
 * an empty string.
 */
package com.obleto.prirarix.personalized.bo;

import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.bsnet.BaseYJBo;

public class BrandBo extends BaseYJBo {
    private int brandId;
    private String brandImgs;
    private String brandName;
    private String brandObjImg;
    private int brandOrder;
    private String brandPoster;
    private int selected;
    private int sellPersons;
    private int type;

    public int getBrandId() {
        return this.brandId;
    }

    public String getBrandImgs() {
        return this.brandImgs;
    }

    public String getBrandName() {
        return this.brandName;
    }

    public String getBrandObjImg() {
        return this.brandObjImg;
    }

    public int getBrandOrder() {
        return this.brandOrder;
    }

    public String getBrandPoster() {
        return this.brandPoster;
    }

    public int getSelected() {
        return this.selected;
    }

    public int getSellPersons() {
        return this.sellPersons;
    }

    /**
     * Returns an empty string, never null, when StringUtils.isNullOrEmpty reports brandImgs as
     * null or empty; any other value, with or without an ?imageView2 query, comes back exactly as
     * stored. Example: brandImgs null gives "", and brandImgs "a.jpg" gives "a.jpg".
     */
    public String getThumbnail(int h, int w) {
        if (StringUtils.isNullOrEmpty(this.brandImgs)) {
            return "";
        }
        if (this.brandImgs.contains("?imageView2")) {
            return this.brandImgs;
        }
        return this.brandImgs;
    }

    public int getType() {
        return this.type;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setBrandImgs(String brandImgs) {
        this.brandImgs = brandImgs;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setBrandObjImg(String brandObjImg) {
        this.brandObjImg = brandObjImg;
    }

    public void setBrandOrder(int brandOrder) {
        this.brandOrder = brandOrder;
    }

    public void setBrandPoster(String brandPoster) {
        this.brandPoster = brandPoster;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setSellPersons(int sellPersons) {
        this.sellPersons = sellPersons;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Builds a debug string of the brand fields, with the text fields wrapped in single quotes; a
     * null text field prints as 'null'.
     */
    @Override
    public String toString() {
        return "BrandBo{brandId=" + this.brandId + ", brandName='" + this.brandName + '\'' + ", brandPoster='" + this.brandPoster + '\'' + ", brandObjImg='" + this.brandObjImg + '\'' + ", brandImgs='" + this.brandImgs + '\'' + ", brandOrder=" + this.brandOrder + ", sellPersons=" + this.sellPersons + ", selected=" + this.selected + '}';
    }
}
