/*
 * Carries a refresh code plus one of two extras, chosen by constructor: a tab position or a
 * refresh-tab flag. timeId is not a constructor argument. It starts at -1 and changes only through
 * setTimeId.
 */
package com.obleto.prirarix.personalized.eventbusbo;

public class RefreshEnentBo {
    public RefreshEnentBo(int refreshType) {
        this.refreshType = refreshType;
    }

    public static final int REF_TYPE99 = 99;    // 用户信息
    public static final int REF_TYPE01 = 1;     // 刷新首页Tab
    public static final int REF_TYPE04 = 4;     // 刷新首页Tab
    public static final int REF_TYPE101 = 101;  // 奖品池列表
    public static final int REF_TYPE103 = 103;  // 支付状态

    public static final int REF_TYPE102 = 102;  // 支付回调

    public static final int REF_TYPE106 = 106;  // 店主直播间

    public static final int REFRESH_TYPE104 = 104;  // 司庆 104 刷新抽奖，1不是只刷新抽奖

    public static final int REFRESH_TYPE105 = 105;  // 司庆 105 刷新抽奖，关与本司庆当前抽奖


    public static final int TYPE_CONFIG = 16;


    private int refreshType;

    private int tablePosition;

    /**
     * Leaves isRefreshTab false.
     */
    public RefreshEnentBo(int refreshType, int tablePosition) {
        this.refreshType = refreshType;
        this.tablePosition = tablePosition;
    }

    /**
     * Starts at -1 rather than the int default 0, so the unset state differs from an assigned 0.
     */
    private int timeId = -1;   // 1表示 刷新司庆 并且刷新抽奖

    // 当刷新order列表时，刷新支付按钮选择
    private boolean isRefreshTab;

    /**
     * Leaves tablePosition 0.
     */
    public RefreshEnentBo(int refreshType, boolean isRefreshTab) {
        this.refreshType = refreshType;
        this.isRefreshTab = isRefreshTab;
    }

    public int getRefreshType() {
        return refreshType;
    }

    public int getTablePosition() {
        return tablePosition;
    }

    public void setTablePosition(int tablePosition) {
        this.tablePosition = tablePosition;
    }

    public int getTimeId() {
        return timeId;
    }

    public void setTimeId(int timeId) {
        this.timeId = timeId;
    }

    public boolean isRefreshTab() {
        return isRefreshTab;
    }

    /**
     * Prints only refreshType, timeId and isRefreshTab, not tablePosition. For example, new
     * RefreshEnentBo(1) prints RefreshEnentBo{refreshType=1, timeId=-1, isRefreshTab=false}.
     */
    @Override
    public String toString() {
        return "RefreshEnentBo{" +
                "refreshType=" + refreshType +
                ", timeId=" + timeId +
                ", isRefreshTab=" + isRefreshTab +
                '}';
    }
}
