/*
 * Read-only queries that say which sale activities apply to an item, plus a mark flag paired with
 * a mark string and reward and advance-sale flags.
 */
package com.obleto.prirarix.personalized.bo.item.interfaces;

public interface ItemMarkProtocol {
    boolean isDiscount();

    boolean isEarnest();

    boolean isSpike();

    boolean isClearance();

    boolean isSpecialSale();

    boolean isGroupBuy();

    boolean isMark();

    String getMarkString();

    boolean isReward();

    boolean isAdvanceSale();
}
