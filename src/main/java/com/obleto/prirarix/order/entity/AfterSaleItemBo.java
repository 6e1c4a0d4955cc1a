package com.obleto.prirarix.order.entity;

/**
 * The goods an after-sale request is about.
 */
public class AfterSaleItemBo implements java.io.Serializable {
    private String itemId;
    // 商品名称及规格
    private String itemModel;

    public String getItemId() {
        return itemId;
    }

    public String getItemModel() {
        return itemModel;
    }
}
