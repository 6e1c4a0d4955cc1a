/*
 * Describes one child entry under a category node. It repeats CategoryDataBean's id, level, parent
 * id, order, name, image, status and comment fields. It adds a category type, a type, a general
 * link, a general type and a brand id. Unlike CategoryDataBean, it extends BaseYJBo and holds no
 * child lists, so the tree these classes form stops at this level. It is a mutable bean with one
 * getter and setter per field and no defaults or guards.
 */
package com.obleto.prirarix.item.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class ChildListBean extends BaseYJBo {
    private String comment;
    private int categoryLevelId;
    private int categoryLevel;
    private String categoryLevelImg;
    private String categoryLevelName;
    private int parentLevelId;
    private int levelOrderId;
    private int categoryLevelStatus;
    private int categoryType;
    private int type;
    private String generalLink;
    private int generalType;
    /**
     * Like every int field here, it reads as 0 when the value was never set, so 0 cannot be told
     * apart from a missing value.
     */
    private int brandId;

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    /**
     * The string getters here have no null guard and return null when the value is absent.
     */
    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getCategoryLevelId() {
        return categoryLevelId;
    }

    public void setCategoryLevelId(int categoryLevelId) {
        this.categoryLevelId = categoryLevelId;
    }

    public int getCategoryLevel() {
        return categoryLevel;
    }

    public void setCategoryLevel(int categoryLevel) {
        this.categoryLevel = categoryLevel;
    }

    public String getCategoryLevelImg() {
        return categoryLevelImg;
    }

    public void setCategoryLevelImg(String categoryLevelImg) {
        this.categoryLevelImg = categoryLevelImg;
    }

    public String getCategoryLevelName() {
        return categoryLevelName;
    }

    public void setCategoryLevelName(String categoryLevelName) {
        this.categoryLevelName = categoryLevelName;
    }

    public int getParentLevelId() {
        return parentLevelId;
    }

    public void setParentLevelId(int parentLevelId) {
        this.parentLevelId = parentLevelId;
    }

    public int getLevelOrderId() {
        return levelOrderId;
    }

    public void setLevelOrderId(int levelOrderId) {
        this.levelOrderId = levelOrderId;
    }

    public int getCategoryLevelStatus() {
        return categoryLevelStatus;
    }

    public void setCategoryLevelStatus(int categoryLevelStatus) {
        this.categoryLevelStatus = categoryLevelStatus;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGeneralLink() {
        return generalLink;
    }

    public void setGeneralLink(String generalLink) {
        this.generalLink = generalLink;
    }

    /**
     * The general type is stored separately from the general link; nothing here ties the two
     * values together.
     */
    public int getGeneralType() {
        return generalType;
    }

    public void setGeneralType(int generalType) {
        this.generalType = generalType;
    }
}
