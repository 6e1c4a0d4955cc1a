/*
 * Groups a brand list, a category list and a title into one response payload. The getters guard
 * against missing values: each list comes back as a new empty list when unset, and the title falls
 * back to a fixed default text.
 */
package com.obleto.prirarix.item.bo;

import android.text.TextUtils;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

public class CategoryAddBrandBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        private List<BrandBo.DataBean> brandData;
        private List<CategoryDataBean> categoryData;

        public List<BrandBo.DataBean> getBrandData() {
            // A fresh list is created on each call while the field is null, so items added to the
            // returned list are not kept in the bean.
            return brandData == null ? new ArrayList<>() :brandData;
        }

        public String getBrandName() {
            // Both null and an empty title give the default text; the title is read and written
            // through the brand-name accessors.
            return TextUtils.isEmpty(title) ? "精选品牌" : title;
        }

        public void setBrandData(List<BrandBo.DataBean> brandData) {
            this.brandData = brandData;
        }

        public List<CategoryDataBean> getCategoryData() {
            return categoryData == null ? new ArrayList<>() : categoryData;
        }

        public void setCategoryData(List<CategoryDataBean> categoryData) {
            this.categoryData = categoryData;
        }

        public void setBrandName(String brandName) {
            this.title = brandName;
        }
    }
}
