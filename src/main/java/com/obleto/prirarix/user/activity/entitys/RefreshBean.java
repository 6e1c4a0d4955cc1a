/*
 * Carries a single public isRefresh flag that is set at construction.
 */
package com.obleto.prirarix.user.activity.entitys;

public class RefreshBean {
    public boolean isRefresh ;

    public RefreshBean(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
