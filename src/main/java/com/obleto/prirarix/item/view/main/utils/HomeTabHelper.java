/*
 * Lazy singleton holding the current home TabModel. getTabModel never returns null, because it
 * creates and stores an empty TabModel on demand. After that, isTabModelEmpty returns false even
 * if setTabModel was never called.
 */
package com.obleto.prirarix.item.view.main.utils;

import com.obleto.prirarix.item.bo.main_new.TabModel;

/**
 * 首页tab工具类
 */
public class HomeTabHelper {
    private static volatile HomeTabHelper instance;

    private TabModel tabModel;

    public static HomeTabHelper getInstance(){
        if (instance == null) {
            // 同步锁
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
        if (tabModel == null) tabModel = new TabModel();

        return tabModel;
    }

    public boolean isTabModelEmpty(){
        return tabModel == null;
    }
}
