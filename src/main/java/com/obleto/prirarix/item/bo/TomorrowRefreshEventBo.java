/*
 * Event object carrying one integer refresh type, set at construction and changeable later through
 * its setter; the value is not checked, so any int is accepted.
 */
package com.obleto.prirarix.item.bo;

/**
 * 刷新明日预览 通知事件
 */
public class TomorrowRefreshEventBo {
    private int refreshType;

    /**
     * @param type 1：更新商品ID 逻辑，2：直接完全刷新
     */
    public TomorrowRefreshEventBo(int type) {
        this.refreshType = type;
    }

    public int getRefreshType() {
        return refreshType;
    }

    public void setRefreshType(int refreshType) {
        this.refreshType = refreshType;
    }
}
