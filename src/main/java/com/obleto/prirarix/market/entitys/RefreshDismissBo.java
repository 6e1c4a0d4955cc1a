/*
 * A plain holder for one refresh flag: a package-visible field with a getter and a setter.
 */
package com.obleto.prirarix.market.entitys;

/**
 * 刷新界面bo
 */
public class RefreshDismissBo {
    boolean isRefresh;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

}
