/*
 * Holds the hot category response as a list of categories, each with an id, image, name and the
 * counts iv and uv. Every field has a getter and a setter, so callers can build entries by hand as
 * well as parse them. The class comment gives a sample entry.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * des:热门类目
 */
public class HotCategoryBo extends BaseYJBo {
    /**
     * categoryLevelId : 1402
     * categoryLevelName : 服装
     * iv : 11690
     * uv : 105
     */

    private List<DataBean> data;

    /**
     * Returns the list as stored, so callers must handle null when the payload had no data.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Holds one category entry, whose int fields read 0 when absent.
     */
    public static class DataBean {
        private int categoryLevelId;
        private String categoryLevelImg;
        private String categoryLevelName;
        /**
         * iv and uv are stored as int and are not checked for sign or range.
         */
        private int iv;
        private int uv;

        public int getCategoryLevelId() {
            return categoryLevelId;
        }

        public String getCategoryLevelImg() {
            return categoryLevelImg;
        }

        public String getCategoryLevelName() {
            return categoryLevelName;
        }

        public int getIv() {
            return iv;
        }

        public int getUv() {
            return uv;
        }

        /**
         * The setters store values as given, with no validation.
         */
        public void setCategoryLevelId(int categoryLevelId) {
            this.categoryLevelId = categoryLevelId;
        }

        public void setCategoryLevelImg(String categoryLevelImg) {
            this.categoryLevelImg = categoryLevelImg;
        }

        public void setCategoryLevelName(String categoryLevelName) {
            this.categoryLevelName = categoryLevelName;
        }

        public void setIv(int iv) {
            this.iv = iv;
        }

        public void setUv(int uv) {
            this.uv = uv;
        }
    }
}
