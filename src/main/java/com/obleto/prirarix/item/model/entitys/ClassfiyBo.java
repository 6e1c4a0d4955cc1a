/*
 * Models a two-level category tree. The outer object holds a list of top-level categories. Each
 * category has a parent id, a name, a display type and two separate child lists. Each child entry
 * carries its own ids, image, name, status, order, error fields and link-related values. Only the
 * outer getter supplies an empty list in place of null; the inner lists have no such default.
 */
package com.obleto.prirarix.item.model.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

public class ClassfiyBo extends BaseYJBo{
    private List<CategoryList> categoryList;

    /**
     * On a null field this creates an empty ArrayList and stores it, so repeated calls return the
     * same instance and additions to it persist; after setLists(null) the next call makes a fresh
     * empty list.
     */
    public List<CategoryList> getLists() {
        if (categoryList == null) {
            categoryList = new ArrayList<>();
        }
        return categoryList;
    }

    /**
     * Stores the given reference directly, so later changes to the caller's list show through
     * getLists.
     */
    public void setLists(List<CategoryList> lists) {
        this.categoryList = lists;
    }

    @Override
    public String toString() {
        return "ClassfiyBo{" +
                "lists=" + categoryList +
                '}';
    }

    /**
     * One top-level category whose subCategoryList and data are independent child lists that both
     * start null and are never defaulted.
     */
    public static class CategoryList extends BaseYJBo{
        private int parentLevelId;
        private String parentLevelName;
        private int showType;
        private List<SubCategoryList> subCategoryList;
        /**
         * A second child list of the same element type, separate from subCategoryList and set only
         * through setData.
         */
        private List<CategoryList.SubCategoryList> data;

        public List<SubCategoryList> getSubCategoryList() {
            return subCategoryList;
        }

        public void setSubCategoryList(List<SubCategoryList> subCategoryList) {
            this.subCategoryList = subCategoryList;
        }

        public List<CategoryList.SubCategoryList> getData() {
            return data;
        }

        public void setData(List<CategoryList.SubCategoryList> data) {
            this.data = data;
        }

        public int getParentLevelId() {
            return parentLevelId;
        }

        public void setParentLevelId(int parentLevelId) {
            this.parentLevelId = parentLevelId;
        }

        public String getParentLevelName() {
            return parentLevelName;
        }

        public void setParentLevelName(String parentLevelName) {
            this.parentLevelName = parentLevelName;
        }

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        /**
         * Reads the same field as getSubCategoryList, so the two getter and setter pairs are
         * aliases: a set through either replaces what both getters return.
         */
        public List<SubCategoryList> getSubCategoryLists() {
            return subCategoryList;
        }

        public void setSubCategoryLists(List<SubCategoryList> lists) {
            this.subCategoryList = lists;
        }

        /**
         * Includes id, name, showType and subCategoryList, but not the data list.
         */
        @Override
        public String toString() {
            return "CategoryList{" +
                    "parentLevelId=" + parentLevelId +
                    ", parentLevelName='" + parentLevelName + '\'' +
                    ", showType=" + showType +
                    ", subCategoryList=" + subCategoryList +
                    '}';
        }

        /**
         * One child entry; unlike the two enclosing types it does not extend BaseYJBo.
         */
        public static class SubCategoryList {
            private int categoryLevelId;
            private String categoryLevelImg;
            private String parentLevelName;
            private int categoryLevelStatus;
            private String comment;
            private int errorCode;
            private String errorMessage;
            private int levelOrderId;
            private int parentLevelId;
            private String categoryLevelName;
            private int generalType; //跳转类型
            private int categoryType; //类目类型
            private String generalLink; //通用链接
            /**
             * categoryType, generalType and generalLink have getters but no setters here, so
             * unless their fields are written directly they read 0, 0 and null.
             */
            public int getCategoryType() {
                return categoryType;
            }

            public int getGeneralType() {
                return generalType;
            }

            public String getGeneralLink() {
                return generalLink;
            }

            public String getCategoryLevelName() {
                return categoryLevelName;
            }

            public void setCategoryLevelName(String name) {
                this.categoryLevelName = name;
            }

            public int getCategoryLevelId() {
                return categoryLevelId;
            }

            public void setCategoryLevelId(int categoryLevelId) {
                this.categoryLevelId = categoryLevelId;
            }

            public String getParentLevelName() {
                return parentLevelName;
            }

            public void setParentLevelName(String parentLevelName) {
                this.parentLevelName = parentLevelName;
            }

            public int getCategoryLevelStatus() {
                return categoryLevelStatus;
            }

            public void setCategoryLevelStatus(int categoryLevelStatus) {
                this.categoryLevelStatus = categoryLevelStatus;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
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

            public String getErrorMessage() {
                return errorMessage;
            }

            public void setErrorMessage(String errorMessage) {
                this.errorMessage = errorMessage;
            }

            public int getLevelOrderId() {
                return levelOrderId;
            }

            public void setLevelOrderId(int levelOrderId) {
                this.levelOrderId = levelOrderId;
            }

            public int getParentLevelId() {
                return parentLevelId;
            }

            public void setParentLevelId(int parentLevelId) {
                this.parentLevelId = parentLevelId;
            }

            @Override
            public String toString() {
                // Leaves out categoryLevelName, generalType, categoryType and generalLink.
                return "SubCategoryList{" +
                        "categoryLevelId=" + categoryLevelId +
                        ", parentLevelName='" + parentLevelName + '\'' +
                        ", categoryLevelStatus=" + categoryLevelStatus +
                        ", categoryLevelImg='" + categoryLevelImg + '\'' +
                        ", comment='" + comment + '\'' +
                        ", errorCode=" + errorCode +
                        ", errorMessage='" + errorMessage + '\'' +
                        ", levelOrderId=" + levelOrderId +
                        ", parentLevelId=" + parentLevelId +
                        '}';
            }
        }
    }
}
