/*
 * Bundles an item id, list position, top flag and int top status, all public and set together by
 * the only constructor.
 */
package com.obleto.prirarix.personalized.eventbusbo;

public class OperateGoodsEventBo {
    public int itemId;
    public int position;
    public boolean isTop;
    public int topStatus;

    public OperateGoodsEventBo(int itemId, int position, boolean isTop, int topStatus) {
        this.itemId = itemId;
        this.position = position;
        this.isTop = isTop;
        this.topStatus = topStatus;
    }

}
