/*
 * Plain holder for one service-notice tab, an int id and a name, readable and writable both
 * directly and through getters and setters.
 */
package com.obleto.prirarix.market.activity.messagebox.bo;

/**
 * 服务通知tab 业务
 */
public class ServiceNoticeTabBo {
    public int tabId;
    public String tabName;

    public int getTabId() {
        return tabId;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
