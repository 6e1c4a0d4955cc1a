/*
 * Enumerates search channels, each with a numeric search type, a share title and a string channel
 * id derived from the type. setSearchType replaces the id and reparses the number from it. Enum
 * constants are single shared instances, so both setters change the channel for every user of that
 * constant.
 */
package com.obleto.prirarix.item.view.search.element;

import com.obleto.xaop.annotation.CatchException;

public enum ChannelType {
    GLOBAL(1, ""),//全站频道
    SUBJECT(2, "超市"),//超市
    SHOP(6, "店铺");//店铺

    private int searchType;
    private String originalChannelId;//原始频道
    private String shareTitle;//分享时候标题
    ChannelType(int searchType, String shareTitle) {
        this.searchType = searchType;
        this.shareTitle = shareTitle;
        // Every type except 6 gets a "$" prefix; e.g. GLOBAL gives "$1" and SHOP gives "6".
        originalChannelId = (searchType != 6 ? "$" : "") + searchType;
    }

    @CatchException
    private int parseChannelId(String channelIdStr) {
        // Parses the text after the first "$", or the whole string when indexOf returns -1; e.g.
        // "$2" gives 2 and "6" gives 6.
        return Integer.parseInt(channelIdStr.substring(channelIdStr.indexOf("$") + 1));
    }

    /**
     * The channel id is always the current search type.
     */
    public int getChannelId() {
        return getSearchType();
    }

    public String getOriginalChannelId() {
        return this.originalChannelId;
    }

    public int getSearchType() {
        return this.searchType;
    }

    public String getShareTitle() {
        return this.shareTitle;
    }

    public void setSearchType(String originalChannelId) {
        this.originalChannelId = originalChannelId;
        this.searchType = parseChannelId(originalChannelId);
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

}
