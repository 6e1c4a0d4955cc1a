/*
 * Declares the loads ClassifyPresenter performs plus putView, whose presenterId key matches the
 * one ClassifyPresenter uses with getView when delivering results.
 */
package com.obleto.prirarix.item.model.presenter;

import android.content.Context;

import com.obleto.prirarix.base.view.BaseYJView;

public interface IClassifyPresenter {
    void loadCategoryAd(int categoryId);
    void loadAllCategoryLevels();
    void loadAllBrands();
    void loadCategoryAddBrands(int categoryId);
    void putView(int presenterId, BaseYJView view);

    void loadHost(Context context);
}
