package com.obleto.prirarix.item.model;

import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.item.bo.CategoryAddBrandBo;
import com.obleto.prirarix.item.comm.Constants;

import io.reactivex.rxjava3.core.Observable;

/**
 * The category requests: a root category's sub-categories together with their brands.
 */
public class CategoryModel extends BaseYJModel {

    public Observable<CategoryAddBrandBo> loadCategoryAddBrands(String rootId) {
        return createObservable(Constants.getSubCategoryAddBrandUrl(Integer.parseInt(rootId)), CategoryAddBrandBo.class);
    }
}
