/*
 * Holds one page of items with its paging numbers and the texts used to share the list, all
 * read-only through getters and unset fields left at their defaults.
 */
package com.prirarix.obleto.bo;

import com.obleto.prirarix.personalized.bo.ItemBo;
import java.util.List;

/**
 * One page of items, with the total and the share texts of the list.
 */
public class AllItemsResponse extends BaseObject {
    /**
     * This count and pageSize stay 0 when the response omits them.
     */
    private int totalCount;
    private int pageSize;
    /**
     * Returned as is, so it is null when the response carries no list.
     */
    private List<ItemBo> itemList;
    private String shareTitle;
    private String shareContent;
    private String shareImg;
    private String shareUrl;

    public int getTotalCount() {
        return totalCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<ItemBo> getItemList() {
        return itemList;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
