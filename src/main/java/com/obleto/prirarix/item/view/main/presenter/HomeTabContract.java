/*
 * Declares the callback a home tab view gets with classify tab data, or null.
 */
package com.obleto.prirarix.item.view.main.presenter;

import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.item.bo.main.ClassifyTaBo;

public interface HomeTabContract extends BaseYJView {
    void showClassifyTab(ClassifyTaBo vo);
}
