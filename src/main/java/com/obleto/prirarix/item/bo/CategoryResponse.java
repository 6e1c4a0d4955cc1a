package com.obleto.prirarix.item.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * 明日预告一级类别 (the first-level categories of the tomorrow preview): each category's id, name
 * and the show type its page loads with; select marks the tab the screen has picked.
 */
public class CategoryResponse extends BaseYJBo {
    private List<CategoryBo> data;

    public List<CategoryBo> getData() {
        return data;
    }

    public static class CategoryBo {
        private int categoryId;
        private String categoryName;
        private int showType;
        private boolean select;

        public int getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public int getShowType() {
            return showType;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
