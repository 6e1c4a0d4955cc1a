/*
 * Getters for an item's VIP and regular price, minimum commission and deposit, commission flag,
 * profit text and category.
 */
package com.obleto.prirarix.personalized.itemlist;

public interface ItemPrice {

    double getItemVipPrice();

    double getItemPrice();

    double getMinCommission();

    double getMinDepositPrice();

    boolean isShowCommission();

    String getProfitTxt();

    int getItemCategory();
}
