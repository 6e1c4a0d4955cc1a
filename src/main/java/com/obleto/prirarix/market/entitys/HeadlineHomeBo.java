/*
 * Turns one row of the headline home list into an item for a multi-type list adapter. Each row is
 * either a banner list, a channel list or a single headline, chosen by itemType, which defaults to
 * a single headline. Equality, hashing and ordering all rest on itemType alone.
 */
package com.obleto.prirarix.market.entitys;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HeadlineHomeBo implements MultiItemEntity, Comparable<HeadlineHomeBo> {
    public static final int HEADLINE_HOME_BANNER = 1;
    public static final int HEADLINE_HOME_CHANNEL = 2;
    public static final int HEADLINE_HOME_ITEM = 3;
    public HeadlineListBo headlineListBo;
    public List<HeadlineListBo> bannerList;
    public List<HeadlineChannelBo> channelList;
    /**
     * Callers building a banner or channel row must set itemType, or the row is treated as a
     * headline.
     */
    public int itemType = HEADLINE_HOME_ITEM;

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public boolean equals(Object inputPeople) {
        if (this == inputPeople) {
            return true;
        }
        //noinspection SimplifiableIfStatement
        if (inputPeople == null || getClass() != inputPeople.getClass()) {
            return false;
        }
        HeadlineHomeBo that = (HeadlineHomeBo) inputPeople;

        // Two rows of the same type are equal even when their content differs, so two headline
        // rows compare equal.
        return itemType == that.itemType;

    }

    @Override
    public int hashCode() {
        return itemType;
    }

    @Override
    public int compareTo(@NonNull HeadlineHomeBo bo) {
        // Subtraction gives ascending order; with the constants 1 to 3 it cannot overflow, so a
        // sort puts banner, then channel, then headline rows.
        return itemType - bo.itemType;
    }
}
