/*
 * Wraps a list of first-level categories held in a field named data, exposed through
 * getCategoryList and setCategoryList, which read and replace that same reference.
 */
package com.prirarix.obleto.bo;

import java.util.List;

public class CategoryLevelResponse extends BaseObject {

	private List<FirstCategoryLevelBo> data;


    public List<FirstCategoryLevelBo> getCategoryList() {
        return data;
    }

    public void setCategoryList(List<FirstCategoryLevelBo> categoryList) {
        this.data = categoryList;
    }
}
