/*
 * Model with only the base setup; HomeTabPresenter registers it under its request id.
 */
package com.obleto.prirarix.item.view.main.presenter;

import com.obleto.prirarix.base.model.BaseYJModel;

public class HomeTabModel extends BaseYJModel {
    public HomeTabModel() {
        super();
    }
}
