/*
 * Turns an item's activity flags into display labels. getActivityMark fills a two-slot array with
 * a primary activity label and an optional secondary label, while getMarkText returns one label.
 * Both check activity channel 3 first and then the flags in the same priority order: earnest,
 * spike, clearance, special sale, discount. An item with several flags therefore gets the label of
 * the first one matched. Neither method keeps any state between calls.
 */
package com.obleto.prirarix.personalized.bo.item.interfaces;

import android.text.TextUtils;

import com.obleto.prirarix.personalized.bo.GoodsQrCodeBo;

public class ItemMarkUtils {

    /**
     * @param itemBo 商品
     * @return 活动标签，0个或1个或2个（拉新，预售等活动标签）
     */
    public static String[] getActivityMark(GoodsQrCodeBo.DataBean itemBo) {
        // A null item gives null rather than an array, so callers must handle a null result as
        // well as null slots.
        if (itemBo != null) {
            // Slot 0 holds the primary label and slot 1 the optional extra, and unset slots stay
            // null; for example, a spike item that is also advance sale gives {"秒杀", "预售"}, while
            // a plain earnest item gives {"定金预售", null}.
            String[] ms = new String[2];
            // Channel 3 wins over every flag and leaves slot 1 null.
            if (itemBo.getItemBizWordsBo() != null && itemBo.getItemBizWordsBo().getActivityChannel() == 3) {
                ms[0] = "云集众筹";
                return ms;
            }
            if (itemBo.isEarnest()) {
                ms[0] = "定金预售";
                // The mark text fills slot 1 only when the mark flag is set and the text is
                // non-empty.
                if (itemBo.isMark() && !TextUtils.isEmpty(itemBo.getMarkString())) {
                    ms[1] = itemBo.getMarkString();
                }
            } else if (itemBo.isSpike()) {
                ms[0] = "秒杀";
                // The limited flag replaces the spike label; it does not add a second one.
                if (itemBo.isXSQ()) {
                    ms[0] = "限量抢";
                }
                if (itemBo.isAdvanceSale()) {
                    ms[1] = "预售";
                }
            } else if (itemBo.isClearance()) {
                ms[0] = "清仓";
                // For clearance and special sale, the mark text takes precedence over the
                // advance-sale label, so slot 1 gets only one of them.
                if (itemBo.isMark() && !TextUtils.isEmpty(itemBo.getMarkString())) {
                    ms[1] = itemBo.getMarkString();
                } else if (itemBo.isAdvanceSale()) {
                    ms[1] = "预售";
                }
            } else if (itemBo.isSpecialSale()) {
                ms[0] = "特卖";
                if (itemBo.isMark() && !TextUtils.isEmpty(itemBo.getMarkString())) {
                    ms[1] = itemBo.getMarkString();
                } else if (itemBo.isAdvanceSale()) {
                    ms[1] = "预售";
                }
            } else if (itemBo.isDiscount()) {
                ms[0] = "折扣";
            } else {
                // With no matching activity, slot 0 is the empty string rather than null, and slot
                // 1 may still carry the mark text.
                ms[0] = "";
                if (itemBo.isMark() && !TextUtils.isEmpty(itemBo.getMarkString())) {
                    ms[1] = itemBo.getMarkString();
                }
            }
            return ms;
        }
        return null;
    }

    /**
     * 获取markText
     */
    public static String getMarkText(GoodsQrCodeBo.DataBean itemBo) {
        // itemBo must be non-null, because it is dereferenced at once.
        if (itemBo.getItemBizWordsBo() != null && itemBo.getItemBizWordsBo().getActivityChannel() == 3) {
            return "云集众筹";
        } else if (itemBo.isEarnest()) {
            return "定金预售";
        } else if (itemBo.isSpike()) {
            if (itemBo.isXSQ()) {
                return "限量抢";
            }
            return "秒杀";
        } else if (itemBo.isClearance()) {
            // Clearance, special sale and discount get longer labels here than in getActivityMark,
            // and group buy is labelled only here.
            return "限时清仓";
        } else if (itemBo.isSpecialSale()) {
            return "限时特卖";
        } else if (itemBo.isDiscount()) {
            return "限时折扣";
        } else if (itemBo.isGroupBuy()) {
            return "云集拼团";
        } else {
            // Null means that no activity flag is set.
            return null;
        }
    }
}
