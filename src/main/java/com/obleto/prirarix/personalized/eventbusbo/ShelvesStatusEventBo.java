/*
 * Pairs a string content id with an int shelf status. The constructor takes the id first, the
 * reverse of the field order.
 */
package com.obleto.prirarix.personalized.eventbusbo;

/**
 * @description: 商品上下架状态eventBus
 */
public class ShelvesStatusEventBo {

    public int shelvesStatus;
    public String contentId;

    public ShelvesStatusEventBo(String contentId, int shelvesStatus) {
        this.shelvesStatus = shelvesStatus;
        this.contentId = contentId;
    }
}
