/*
 * Store category tree. Each DataBean lists child DataBeans in subCategoryBos, so categories can
 * nest to any depth. Its getters turn a null name into "" and a null child list into a new empty
 * list. That list is not stored, so items added to it are lost.
 */
package com.obleto.prirarix.item.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

public class StoreClassifyBo extends BaseYJBo {

    public List<DataBean> data;

    public static class DataBean {

        public int categoryId;

        public String categoryName;

        public int parentId;

        public int categoryLevel;

        public int orderNo;

        public String getCategoryName(){
            return null == categoryName ? "":categoryName;
        }

        public List<DataBean> subCategoryBos;

        public List<DataBean> getSubCategoryBos(){
            return null == subCategoryBos ? new ArrayList<>():subCategoryBos;
        }
    }
}
