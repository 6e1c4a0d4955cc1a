/*
 * Holds one shared TabModel for the process: the helper is built lazily under double-checked
 * locking, and getTabModel creates an empty model on first read if none was set.
 */
package com.obleto.prirarix.item.view.main_new.utils;

import com.obleto.prirarix.item.bo.main_new.TabModel;

public class HomeTabHelper {
    private static volatile HomeTabHelper instance;
    private TabModel tabModel;

    public static HomeTabHelper getInstance() {
        if (instance == null) {
            synchronized (HomeTabHelper.class) {
                if (instance == null) {
                    instance = new HomeTabHelper();
                }
            }
        }
        return instance;
    }

    public void setTabModel(TabModel tabModel) {
        this.tabModel = tabModel;
    }

    public TabModel getTabModel() {
        if (tabModel == null) {
            tabModel = new TabModel();
        }
        return tabModel;
    }

    /**
     * Reads the field directly, so unlike getTabModel it never creates a model.
     */
    public boolean isTabModelNull() {
        return tabModel == null;
    }
}
