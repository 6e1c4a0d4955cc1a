/*
 * Category-level record extending BaseObject; its getters and setters pass each field straight
 * through. Numeric fields use boxed Integer, so an absent value reads back as null rather than 0.
 * Assigning such a getter result to an int throws NullPointerException.
 */
package com.prirarix.obleto.bo;

public class CategoryLevelBo extends BaseObject {

    /**
     * Stored exactly as given. No range is checked, and no link between this level and
     * categoryLevelId or parentLevelId is enforced.
     */
    private Integer categoryLevel;
    private Integer categoryLevelId;
    private String categoryLevelImg;
    private String categoryLevelName;
    private Integer categoryLevelStatus;
    private String comment;
    private Integer itemCount;
    private Integer levelOrderId;
    private String parentCategoryName;
    /**
     * Nothing here ties parentLevelId to parentCategoryName; each is set on its own by its setter,
     * so they can disagree.
     */
    private Integer parentLevelId;

    public Integer getCategoryLevel() {
        return categoryLevel;
    }

    public Integer getCategoryLevelId() {
        return categoryLevelId;
    }

    public String getCategoryLevelImg() {
        return categoryLevelImg;
    }

    public String getCategoryLevelName() {
        return categoryLevelName;
    }

    public Integer getCategoryLevelStatus() {
        return categoryLevelStatus;
    }

    public String getComment() {
        return comment;
    }

    public Integer getItemCount() {
        return itemCount;
    }

    public Integer getLevelOrderId() {
        return levelOrderId;
    }

    public String getParentCategoryName() {
        return parentCategoryName;
    }

    public Integer getParentLevelId() {
        return parentLevelId;
    }

    public void setCategoryLevel(Integer categoryLevel) {
        this.categoryLevel = categoryLevel;
    }

    public void setCategoryLevelId(Integer categoryLevelId) {
        this.categoryLevelId = categoryLevelId;
    }

    public void setCategoryLevelImg(String categoryLevelImg) {
        this.categoryLevelImg = categoryLevelImg;
    }

    public void setCategoryLevelName(String categoryLevelName) {
        this.categoryLevelName = categoryLevelName;
    }

    public void setCategoryLevelStatus(Integer categoryLevelStatus) {
        this.categoryLevelStatus = categoryLevelStatus;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setItemCount(Integer itemCount) {
        this.itemCount = itemCount;
    }

    public void setLevelOrderId(Integer levelOrderId) {
        this.levelOrderId = levelOrderId;
    }

    public void setParentCategoryName(String parentCategoryName) {
        this.parentCategoryName = parentCategoryName;
    }

    public void setParentLevelId(Integer parentLevelId) {
        this.parentLevelId = parentLevelId;
    }
}
