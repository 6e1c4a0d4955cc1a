/*
 * Serializable record of one item line holding des, num, itemId, guige, imageUrl and an
 * OrderItemExtRo. All fields are public and set by the single constructor; only itemId has a
 * getter.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class BoGofBo implements Serializable{

    public String des;
    public int num;
    public int itemId = 0;
    public String guige;
    public String imageUrl;
    /**
     * Java serialization of this object also serializes this reference, so a non-null
     * OrderItemExtRo must itself be serializable.
     */
    public OrderItemExtRo orderItemExtRo;

    public BoGofBo(String des, int num, int itemId, String guige, String imageUrl, OrderItemExtRo orderItemExtRo) {
        this.des = des;
        this.num = num;
        this.itemId = itemId;
        this.guige = guige;
        this.imageUrl = imageUrl;
        this.orderItemExtRo = orderItemExtRo;
    }

    public int getItemId() {
        return itemId;
    }
}
