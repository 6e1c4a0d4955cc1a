package com.obleto.foundlib.bo;

import java.io.Serializable;

/**
 * One of the goods a live room shows on its card: its small picture and its price, or its sale
 * price while it is in a flash sale.
 */
public class LiveItemBo implements Serializable {
    private String itemImgSmall;
    private double itemPrice;
    private double itemSalePrice;
    private boolean flashSale;

    public String getItemImgSmall() {
        return itemImgSmall;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public double getItemSalePrice() {
        return itemSalePrice;
    }

    public boolean isFlashSale() {
        return flashSale;
    }
}
