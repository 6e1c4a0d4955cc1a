/*
 * View contract for the tab presenter: showTabs receives the loaded TabModel, which can be null.
 */
package com.obleto.prirarix.item.view.main_new.presenter;

import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.item.bo.main_new.TabModel;

public interface HomeTabContract extends BaseYJView {
    void showTabs(TabModel tabModel);
}
