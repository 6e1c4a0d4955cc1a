/*
 * Describes one category node: its id, level, parent id, order, name, images, status, comment, and
 * an error code with a message, plus two lists of child entries. It is a mutable bean with a
 * getter and setter per field. Only getChildList substitutes an empty list for null;
 * getAllchildList returns the raw field, which may be null. The child entries are ChildListBean
 * objects, which hold no lists of their own.
 */
package com.obleto.prirarix.item.bo;

import java.util.ArrayList;
import java.util.List;

public class CategoryDataBean {
    private String comment;
    private int categoryLevelId;
    private int categoryLevel;
    private String categoryLevelImg;
    /**
     * The error code and message sit on each node, since this class does not extend BaseYJBo.
     */
    private int errorCode;
    private String categoryLevelName;
    private String errorMessage;
    private int parentLevelId;
    private int levelOrderId;
    private String headImg;
    private int categoryLevelStatus;
    /**
     * Child entries; read them through getChildList, which never returns null.
     */
    private List<ChildListBean> childList;

    /**
     * A second child list kept separately from childList; nothing here keeps the two lists in
     * step.
     */
    private List<ChildListBean> allchildList;

    /**
     * Returns null when unset, unlike getChildList, so callers must check before iterating.
     */
    public List<ChildListBean> getAllchildList() {
        return allchildList;
    }

    public void setAllchildList(List<ChildListBean> allchildList) {
        this.allchildList = allchildList;
    }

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

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getCategoryLevelName() {
        return categoryLevelName;
    }

    public void setCategoryLevelName(String categoryLevelName) {
        this.categoryLevelName = categoryLevelName;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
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

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getCategoryLevelStatus() {
        return categoryLevelStatus;
    }

    public void setCategoryLevelStatus(int categoryLevelStatus) {
        this.categoryLevelStatus = categoryLevelStatus;
    }

    /**
     * While the field is null, each call creates a new empty list, so adding to the returned list
     * stores nothing; use setChildList to attach entries.
     */
    public List<ChildListBean> getChildList() {
        return childList == null ? new ArrayList<>() : childList;
    }

    public void setChildList(List<ChildListBean> childList) {
        this.childList = childList;
    }
}
