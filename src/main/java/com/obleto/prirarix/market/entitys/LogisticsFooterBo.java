/*
 * Holds the footer row of the logistics list, with an order status text and a description. Its
 * item type is the fixed value 4, and getType returns 0.
 */
package com.obleto.prirarix.market.entitys;

public class LogisticsFooterBo implements LogisticsListItem {
    /**
     * orderStatusVal：状态
     * orderDesc：描述
     * */
    private String orderStatusVal;
    private String orderDesc;

    @Override
    public int getType() {
        // The fixed 0 is not equal to any TYPE constant in the shown logistics classes.
        return 0;
    }

    @Override
    public int getItemType() {
        // The adapter uses 4 to pick the footer layout, whatever the field values are.
        return 4;
    }

    public String getOrderStatusVal() {
        return orderStatusVal;
    }

    public void setOrderStatusVal(String orderStatusVal) {
        this.orderStatusVal = orderStatusVal;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

}
