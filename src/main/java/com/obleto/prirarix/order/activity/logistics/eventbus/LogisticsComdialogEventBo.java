/*
 * Holds one int type value, set by the constructor and read back through getType.
 */
package com.obleto.prirarix.order.activity.logistics.eventbus;

public class LogisticsComdialogEventBo {

    public int type; //物流详情对话框事件类型

    public LogisticsComdialogEventBo(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
