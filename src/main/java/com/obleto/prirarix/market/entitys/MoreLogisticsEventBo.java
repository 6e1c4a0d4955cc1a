package com.obleto.prirarix.market.entitys;

/**
 * Event asking for the rest of one order's logistics, posted when its row expands with no
 * sub items loaded yet.
 */
public class MoreLogisticsEventBo {
    private final int position;
    private final String orderId;

    public MoreLogisticsEventBo(int position, String orderId) {
        this.position = position;
        this.orderId = orderId;
    }

    public int getPosition() {
        return position;
    }

    public String getOrderId() {
        return orderId;
    }
}
