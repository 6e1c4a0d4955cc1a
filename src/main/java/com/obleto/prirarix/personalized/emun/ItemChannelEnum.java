/*
 * Maps each shelf channel to a Chinese label and an int code from 0 to 9. It offers lookups by
 * code or by label text, plus static checks that group codes into categories. Every lookup scans
 * values() in declaration order and returns null when nothing matches. The checks compare against
 * each constant's getCode(). Because status and code are public and have setters, changing a
 * constant's fields at runtime changes what every lookup and check returns.
 */
package com.obleto.prirarix.personalized.emun;

/**
 * 商品上架渠道
 */
public enum  ItemChannelEnum {

    SELF("自营", 0),
    SELLER_DELEGATE("代销",1),
    BAOSUICANG("保税仓", 2),
    BONDEDSELF("保税自营", 3),
    DIRECTMAIL("海外直邮", 4),
    HONGKONGMAIL("香港直邮", 5),
    OVERSEAS_SHOP("包税海外购", 6),
    ACONTENTMAIL("个物直邮", 7),
    NOTAXSUNMAIL("阳光直邮不包税", 8),
    TAXSUNMAIL("阳光直邮包税", 9);


    public String status;
    public int code;
    ItemChannelEnum(String status, int code) {
        this.status = status;
        this.code = code;
    }


    /**
     * Returns the first constant whose code equals the argument; a code outside 0 to 9, such as
     * 10, gives null.
     */
    public static ItemChannelEnum getItemChannelByCode(int code) {
        for (ItemChannelEnum itemChannel : ItemChannelEnum.values()) {
            if (itemChannel.getCode() == code) {
                return itemChannel;
            }
        }
        return null;
    }

    /**
     * value must not be null, since contains() is called on it. The constant with the longest status
     * that is a substring wins, so "保税自营" returns BONDEDSELF even though it contains "自营".
     */
    public static ItemChannelEnum getItemChannelEnum(String value) {
        ItemChannelEnum best = null;
        for (ItemChannelEnum itemChannel : ItemChannelEnum.values()) {
            // A value that holds no label, including an empty string, gives null. When two labels
            // have equal length, the earlier constant stays because the length test is strict.
            if (value.contains(itemChannel.status)
                    && (best == null || itemChannel.status.length() > best.status.length())) {
                best = itemChannel;
            }
        }
        return best;
    }

    /**
     * Same scan as getItemChannelByCode but returns the label, so 4 gives "海外直邮" and an unknown
     * code gives null.
     */
    public static String getStatusByCode(int code) {
        for (ItemChannelEnum itemChannelEnum : ItemChannelEnum.values()) {
            if (itemChannelEnum.getCode() == code) {
                return itemChannelEnum.getStatus();
            }
        }
        return null;
    }

    /**
     * 是否属于海淘跨境购
     * @param itemChannel
     * @return
     */
    public static boolean isAbroadItem(int itemChannel) {
        // True only for codes 3, 5 and 6; codes 2 and 4 are false here even though isKuaJing
        // accepts them.
        if (itemChannel == BONDEDSELF.getCode() || itemChannel == HONGKONGMAIL.getCode() || itemChannel == OVERSEAS_SHOP.getCode()) {
            return true;
        }
        return false;
    }

    /**
     * 是否是保税自营
     * @param itemChannel
     * @return
     */
    public static boolean isBondedItem(int itemChannel) {
        if (BONDEDSELF.getCode() == itemChannel) {
            return true;
        }
        return false;
    }

    /**
     * 是否是跨境商品
     * @param itemChannel
     * @return
     */
    public static boolean isKuaJing(int itemChannel) {
        // Accepts every code from 2 to 13: all constants except codes 0 and 1, plus the numbers 10
        // to 13, which no constant here carries.
        if (BAOSUICANG.getCode() == itemChannel || BONDEDSELF.getCode() == itemChannel || DIRECTMAIL.getCode() == itemChannel ||
                HONGKONGMAIL.getCode() == itemChannel || OVERSEAS_SHOP.getCode() == itemChannel || ACONTENTMAIL.getCode() == itemChannel
                || NOTAXSUNMAIL.getCode() == itemChannel || TAXSUNMAIL.getCode() == itemChannel || 10 == itemChannel
                || 11 == itemChannel || 12 == itemChannel  || 13 == itemChannel) {
            return true;
        }
        return false;
    }

    /**
     * 是否是代销商品
     * @param itemChannel
     * @return
     */
    public static boolean isSaleByProxy(int itemChannel) {
        // True for codes 1 and 2, so code 2 passes both this check and isKuaJing.
        if (SELLER_DELEGATE.getCode() == itemChannel || BAOSUICANG.getCode()==itemChannel) {
            return true;
        }else {
            return false;
        }
    }

    public int getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
